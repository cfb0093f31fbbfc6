/*
 * Order review screen: the order number comes from the "ordersn" intent extra, and the user rates
 * speed, service and quality with three rating bars and writes a comment. Pressing the confirm
 * button posts the ratings and text with the logged-in user's credentials. A successful reply
 * shows a toast, returns RESULT_OK and closes the screen, while a failure shows the server's
 * message.
 */
package com.brameria.mall.addpackage.evaluation;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.util.NetUtil;

/**
 * 
 * 订单评价页面
 * 
 */
public class ServiceEvaluationActivity extends BaseActivity {
	private String ordersn;// 订单单号
	private RatingBar rb_speed;
	private RatingBar rb_service;
	private EditText et_evaluation;
	private RatingBar rb_quality;
	private Button btn_sure;
	private LinearLayout ll_back;
	// 服务态度
	private int service = 0;
	// 产品质量
	private int quality = 0;
	// 配送速度
	private int speed = 0;
	// 评价内容
	private String content = "";

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_service_evaluation);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Read before the views are set up; it is null if the extra is missing, and is then passed
		// on as the order id.
		ordersn = getIntent().getStringExtra("ordersn");
	}

	@Override
	public void initView() {
		rb_speed = (RatingBar) findViewById(R.id.speed_ratingBar);
		rb_service = (RatingBar) findViewById(R.id.service_ratingBar);
		et_evaluation = (EditText) findViewById(R.id.et_evaluation);
		rb_quality = (RatingBar) findViewById(R.id.quality_ratingBar);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Listeners are attached here rather than in initView, so the views must already have been
		// found.
		btn_sure.setOnClickListener(this);
		ll_back.setOnClickListener(this);

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_sure:
			postServiceEvaluation();
			break;
		}
	}

	/**
	 * 上传服务评价
	 */
	private void postServiceEvaluation() {

		// Without a network connection or a logged-in user nothing is sent; the no-network case
		// shows a toast, the no-user case does nothing.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			if (softApplication.getUserInfo() != null) {
				showProgressDialog("正在提交订单评价...");
				String userid = softApplication.getUserInfo().userid;
				String telephone = softApplication.getUserInfo().telephone;
				String password = SharedPrefHelper.getInstance().getLoginPassword();
				String orderid = ordersn;
				// The comment is sent untrimmed and may be empty.
				content = et_evaluation.getText().toString();
				// The float rating is cast to int, dropping any fraction, so a rating of 3.5 is
				// sent as 3.
				speed = (int) rb_speed.getRating();
				quality = (int) rb_quality.getRating();
				service = (int) rb_service.getRating();

				Request request = RequestMaker.getInstance().postServiceEvaluationRequest(userid, telephone, password,
						orderid, service, quality, speed, content);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ServiceEvaluationResponse>() {

					@Override
					public void onComplete(ServiceEvaluationResponse result, String resultString) {
						// The progress dialog is closed for every reply; a null result closes it
						// with no message.
						dismissProgressDialog();
						if (null != result) {
							if (result.success) {
								Log.v("result", result.toString());
								Toast.makeText(ServiceEvaluationActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
								setResult(RESULT_OK);
								finish();
							} else {
								showToast(result.returnmessage);
							}
						}
					}
				});
			}
		}
	}
}
