/*
 * Shows the draw announcements for one lottery, chosen by the "lotterynum" and "lotteryName"
 * extras. dealLogicBeforeInitView reads the extras and creates the adapter, initView puts the
 * lottery name in front of the layout's tip text, and dealLogicAfterInitView requests the list.
 * The adapter is attached only when a successful response with a non-null list arrives.
 */
package com.brameria.mall.neighborhoodshops.activity.lottery;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.neighborhoodshops.adapter.LotteryAnnouncementAdapter;
import com.brameria.mall.neighborhoodshops.bean.PrizenoticeResponse;
import com.brameria.mall.util.NetUtil;

/**
 * 彩种开奖公告
 */
public class LotteryAnnouncementActivity extends BaseActivity {
	LotteryAnnouncementAdapter adapter;
	private TextView tv_tips;
	private ListView listview;
	private String lotterynum;
	private String lotteryName;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.history_reward_record);
	}

	@Override
	public void dealLogicBeforeInitView() {
		adapter = new LotteryAnnouncementAdapter(this);
		Intent intent = getIntent();
		lotterynum = intent.getStringExtra("lotterynum");
		lotteryName = intent.getStringExtra("lotteryName");
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back_0).setOnClickListener(this);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		listview = (ListView) findViewById(R.id.listview);
		// The lottery name is placed before whatever text the layout gives tv_tips.
		tv_tips.setText(lotteryName + tv_tips.getText().toString().trim());
	}

	@Override
	public void dealLogicAfterInitView() {
		getLotteryAnnouncementList();
	}

	private void getLotteryAnnouncementList() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			// Without user info, no request is made and no message is shown.
			if (softApplication.getUserInfo() != null) {
				String userid = softApplication.getUserInfo().userid;
				String telephone = softApplication.getUserInfo().telephone;
				String password = SharedPrefHelper.getInstance().getLoginPassword();
				showProgressDialog("正在加载...");
				Request request =
						RequestMaker.getInstance().getLotteryAnnouncementListRequest(userid, telephone, password,
								lotterynum);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<PrizenoticeResponse>() {
					@Override
					public void onComplete(PrizenoticeResponse result, String resultString) {
						// The progress dialog closes whatever the outcome; a failed or empty
						// response leaves the list blank.
						dismissProgressDialog();
						if (result != null && result.success) {
							if (result.prizenoticelist != null) {
								adapter.setPrizenoticelist(result.prizenoticelist);
								// The adapter is attached on the first successful response and not
								// before, so the list stays empty until then.
								listview.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						}
					}
				});
			}
		}
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_back_0:
			finish();
			break;
		}
	}
}
