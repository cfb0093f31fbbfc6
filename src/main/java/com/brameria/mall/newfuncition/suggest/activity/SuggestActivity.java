/*
 * Collects a feedback text, a contact detail and a category, then sends them to the server with
 * the logged-in user's id, phone and saved password. The category defaults to "1" and changes only
 * through the choice dialog, which stores the chosen row as a one-based string. The submit handler
 * checks both inputs before it builds the request. It closes the screen only when the server
 * reports success.
 */
package com.brameria.mall.newfuncition.suggest.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.bean.BaseResponse;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.util.StringUtil;

/**
 * 意见反馈界面
 */
public class SuggestActivity extends BaseActivity {
	private String userid;
	private EditText suggestContact, suggestContent;
	/**
	 * Feedback category sent with the request, kept as a one-based number in string form; each
	 * dialog row maps to its index plus one.
	 */
	private String backtype;
	private TextView suggestType;
	private String password;
	private String telephone;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.new_layout_suggest);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The default "1" matches the first dialog row, which is also the row the dialog shows as
		// checked.
		backtype = "1";
	}

	@Override
	public void initView() {
		findViewById(R.id.new_suggest_back).setOnClickListener(this);
		findViewById(R.id.bnt_suggest_ok).setOnClickListener(this);
		findViewById(R.id.st_suggest_type).setOnClickListener(this);
		suggestType = (TextView) findViewById(R.id.tv_suggest_type);
		// One 200-character LengthFilter is shared by both fields, so typing past 200 characters
		// is blocked in each of them.
		InputFilter[] filters = { new InputFilter.LengthFilter(200) };
		suggestContact = (EditText) findViewById(R.id.edit_suggest_contact);
		suggestContent = (EditText) findViewById(R.id.edit_suggest_content);
		suggestContact.setFilters(filters);
		suggestContent.setFilters(filters);
	}

	@Override
	public void dealLogicAfterInitView() {
		// These credentials are read once here and reused for every submit made from this screen.
		userid = softApplication.getUserInfo().userid;
		telephone = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.new_suggest_back:
			finish();
			break;
		case R.id.st_suggest_type:
			showChooseMoneyDialog();
			break;
		case R.id.bnt_suggest_ok:
			postSuggest();
			break;
		default:
			break;
		}
	}

	// 提交反馈
	private void postSuggest() {
		// Both inputs are trimmed, so text made only of spaces counts as empty and is rejected
		// below.
		String content = suggestContent.getText().toString().trim();
		String contact = suggestContact.getText().toString().trim();
		// Content is checked before contact, so when both are empty only the content prompt
		// appears.
		if (StringUtil.isNullOrEmpty(content)) {
			showToast("请输入反馈内容");
		} else if (StringUtil.isNullOrEmpty(contact)) {
			showToastLong("请输入您的联系方式");
		} else {
			Request NetRequest = RequestMaker.getInstance().getSuggestRequest(
					userid, telephone, password, backtype, content, contact);
			getNetWorkDate(NetRequest,
					new HttpRequestAsyncTask.OnCompleteListener<BaseResponse>() {

						@Override
						public void onComplete(BaseResponse datas,
								String message) {
							// A null response is ignored without any message, and the screen stays
							// open so the user can try again.
							if (datas != null) {
								if (datas.success) {
									showToast("您的建议已成功提交！");
									SuggestActivity.this.finish();
								} else {
									showToast(datas.returnmessage);
								}

							}

						}
					});

		}

	}

	private void showChooseMoneyDialog() {
		final String[] items = { "功能意见 ", "界面意见 ", "新需求", "操作意见 ", "其他" };
		ContextThemeWrapper ctw = new ContextThemeWrapper(SuggestActivity.this,
				R.style.dialog);// 换成你想要的style就行了
		AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.my_single_choice, items);
		View v = LayoutInflater.from(this).inflate(
				R.layout.layout_custom_title, null);
		TextView tv = (TextView) v.findViewById(R.id.tv_title);
		tv.setText("请选择类别");
		builder.setCustomTitle(v);
		// Tapping a row saves it and closes the dialog at once; there is no separate confirm step.
		builder.setSingleChoiceItems(adapter, 0,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int item) {
						// Index to code, e.g. tapping "新需求" at index 2 gives backtype "3", and the
						// label shows that row's text.
						backtype = (item + 1) + "";
						suggestType.setText("类型:" + items[item]);
						dialog.cancel();
					}
				}).show();
	}
}
