/*
 * Renders the account header of the personal centre from the locally stored UserInfo and opens the
 * centre's sub-pages. showUserInfo paints the cached values at once. getPersonalInfo then fetches
 * fresh balances, writes them back into the stored user and repaints; both run on every resume and
 * after the recharge, store-notice, reward-remind and real-name pages return. Any click first
 * requires a login. The store entry seeds the application's current store from the user's binding
 * before opening its card.
 */
package com.brameria.mall.addpackage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.addpackage.chooseaddress.ChooseAddressActivity;
import com.brameria.mall.addpackage.voucher.VoucherActivity;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.login.activity.StoreIntrosActivity;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.login.bean.UserInfo;
import com.brameria.mall.mineorder.activity.MineOrderActivity;
import com.brameria.mall.newfuncition.helps.activity.UseHelpActivity;
import com.brameria.mall.newfuncition.suggest.activity.SuggestActivity;
import com.brameria.mall.newfuncition.user.activity.ChooseAreaActivity;
import com.brameria.mall.newfuncition.user.activity.SearchBindActivity;
import com.brameria.mall.personalcenter.activity.AccountRechargeActivity;
import com.brameria.mall.personalcenter.activity.BalanceActivity;
import com.brameria.mall.personalcenter.activity.ModifyPasswordActivity;
import com.brameria.mall.personalcenter.activity.ModifyPayPasswordActivity;
import com.brameria.mall.personalcenter.activity.RealnameAuthActivity;
import com.brameria.mall.personalcenter.activity.RewardRemindActivity;
import com.brameria.mall.personalcenter.activity.SettingActivity;
import com.brameria.mall.personalcenter.activity.ShippingAddressActivity;
import com.brameria.mall.personalcenter.activity.ShowRealNameActivity;
import com.brameria.mall.personalcenter.activity.StoreNotificationActivity;
import com.brameria.mall.personalcenter.bean.PersonalInfo;
import com.brameria.mall.personalcenter.bean.PersonalInfoResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;

/**
 * 我的(主页第5个标签): 账号、余额, 以及个人中心各页面的入口
 */
public class NewPersonalCenterActivity extends BaseActivity {

	// 返回后刷新的请求码
	private static final int REQUEST_REALNAME = 10;
	private static final int REQUEST_STORE_NOTICE = 2;
	private static final int REQUEST_REWARD_REMIND = 3;
	private static final int REQUEST_RECHARGE = 4;

	private TextView tv_phone;
	private TextView tv_name;
	private TextView tv_balance;
	private TextView tv_other_amount;
	private TextView tv_jymoney;
	private TextView tv_store_name;
	private TextView tv_realname_state;
	/**
	 * Hidden while logged out, so logout is only reachable with a session.
	 */
	private View btn_logout;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.personal_center_new);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		tv_other_amount = (TextView) findViewById(R.id.tv_other_amount);
		tv_jymoney = (TextView) findViewById(R.id.tv_jymoney);
		tv_store_name = (TextView) findViewById(R.id.tv_store_name);
		tv_realname_state = (TextView) findViewById(R.id.tv_realname_state);
		btn_logout = findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(this);
		// All these rows share onClickEvent, which branches on the view id.
		int[] ids = { R.id.ll_account, R.id.btn_recharge, R.id.rl_mine_order, R.id.rl_voucher, R.id.rl_attention,
				R.id.rl_balance, R.id.rl_address, R.id.rl_shipping_address, R.id.rl_store, R.id.rl_community,
				R.id.rl_reward_remind, R.id.rl_store_notice, R.id.rl_realname, R.id.rl_modify_password,
				R.id.rl_modify_pay_password, R.id.rl_suggest, R.id.rl_use_help, R.id.rl_setting };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void dealLogicAfterInitView() {
		showUserInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cached values are shown first, so the header is filled even if the refresh fails or is
		// skipped.
		showUserInfo();
		getPersonalInfo();
	}

	/**
	 * 显示本地保存的用户信息
	 */
	private void showUserInfo() {
		// Logged out: every field gets a placeholder, so nothing from a previous account stays on
		// screen.
		if (!softApplication.isLogin()) {
			tv_phone.setText("未登录");
			tv_name.setText("点击登录");
			tv_balance.setText("￥0.00");
			tv_other_amount.setText("￥0.00");
			tv_jymoney.setText("0");
			tv_store_name.setText("");
			tv_realname_state.setText("");
			btn_logout.setVisibility(View.GONE);
			return;
		}
		UserInfo userInfo = softApplication.getUserInfo();
		tv_phone.setText("账号：" + userInfo.telephone);
		tv_name.setText("姓名：" + (StringUtil.isNotNull(userInfo.receivename) ? userInfo.receivename : "未填写"));
		// A missing amount counts as 0 before formatting.
		tv_balance.setText("￥" + StringUtil.get2BitsDoubleValue(userInfo.amount == null ? 0 : userInfo.amount));
		tv_other_amount.setText("￥"
				+ StringUtil.get2BitsDoubleValue(userInfo.otheramount == null ? 0 : userInfo.otheramount));
		tv_jymoney.setText(String.valueOf(userInfo.jymoney));
		tv_store_name.setText(StringUtil.isNotNull(userInfo.businessname) ? userInfo.businessname : "未绑定");
		tv_realname_state.setText(isVerified(userInfo) ? "已认证" : "未认证");
		btn_logout.setVisibility(View.VISIBLE);
	}

	/**
	 * verifyflag: 2已认证(登录返回; 实名认证成功后 RealnameAuthActivity 记为 "2")
	 */
	private boolean isVerified(UserInfo userInfo) {
		// Only the exact string "2" counts; null or any other flag reads as unverified.
		return "2".equals(userInfo.verifyflag);
	}

	/**
	 * 从服务器取最新余额(1025), 存入本地用户信息
	 */
	private void getPersonalInfo() {
		// Skipped silently without a login or a network; the cached header stays as it is.
		if (!softApplication.isLogin() || !NetUtil.isNetDeviceAvailable(softApplication)) {
			return;
		}
		UserInfo userInfo = softApplication.getUserInfo();
		String password = SharedPrefHelper.getInstance().getLoginPassword();
		Request request = RequestMaker.getInstance().getPersonalInfoRequest(userInfo.userid, userInfo.telephone,
				password);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<PersonalInfoResponse>() {

			@Override
			public void onComplete(PersonalInfoResponse result, String resultString) {
				// The login is checked again because the user may log out while the request runs.
				// Only amount, otheramount and jymoney are copied into the stored user; the other
				// UserInfo fields are kept.
				if (result != null && result.success && result.personalInfo != null && softApplication.isLogin()) {
					PersonalInfo info = result.personalInfo;
					UserInfo userInfo = softApplication.getUserInfo();
					userInfo.amount = info.amount;
					userInfo.otheramount = info.otheramount;
					userInfo.jymoney = info.jymoney;
					// The merged user is handed to updateUserInfo before the header is repainted.
					softApplication.updateUserInfo(userInfo);
					showUserInfo();
				}
			}
		});
	}

	@Override
	public void onClickEvent(View v) {
		// While logged out, a click on any row, including the account row, opens the login page
		// instead of its target.
		if (!softApplication.isLogin()) {
			turnToLogin();
			return;
		}
		UserInfo userInfo = softApplication.getUserInfo();
		switch (v.getId()) {
		case R.id.ll_account:
			// Once logged in, the account row has no action of its own.
			break;
		case R.id.btn_recharge:
			startActivityForResult(new Intent(this, AccountRechargeActivity.class), REQUEST_RECHARGE);
			break;
		case R.id.rl_mine_order:
			startActivity(new Intent(this, MineOrderActivity.class));
			break;
		case R.id.rl_voucher:
			startActivity(new Intent(this, VoucherActivity.class));
			break;
		case R.id.rl_attention:
			startActivity(new Intent(this, HomeAttentionActivity.class));
			break;
		case R.id.rl_balance:
			startActivity(new Intent(this, BalanceActivity.class));
			break;
		case R.id.rl_address:
			startActivity(new Intent(this, ChooseAddressActivity.class));
			break;
		case R.id.rl_shipping_address:
			startActivity(new Intent(this, ShippingAddressActivity.class));
			break;
		case R.id.rl_store:
			turnToStore(userInfo);
			break;
		case R.id.rl_community:
			Intent areaIntent = new Intent(this, ChooseAreaActivity.class);
			areaIntent.putExtra("frompage", "myCenter");
			startActivity(areaIntent);
			break;
		case R.id.rl_reward_remind:
			startActivityForResult(new Intent(this, RewardRemindActivity.class), REQUEST_REWARD_REMIND);
			break;
		case R.id.rl_store_notice:
			startActivityForResult(new Intent(this, StoreNotificationActivity.class), REQUEST_STORE_NOTICE);
			break;
		case R.id.rl_realname:
			// Verified users see their real name; others go to authentication, and its return
			// triggers a refresh.
			if (isVerified(userInfo)) {
				startActivity(new Intent(this, ShowRealNameActivity.class));
			} else {
				startActivityForResult(new Intent(this, RealnameAuthActivity.class), REQUEST_REALNAME);
			}
			break;
		case R.id.rl_modify_password:
			startActivity(new Intent(this, ModifyPasswordActivity.class));
			break;
		case R.id.rl_modify_pay_password:
			startActivity(new Intent(this, ModifyPayPasswordActivity.class));
			break;
		case R.id.rl_suggest:
			startActivity(new Intent(this, SuggestActivity.class));
			break;
		case R.id.rl_use_help:
			startActivity(new Intent(this, UseHelpActivity.class));
			break;
		case R.id.rl_setting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case R.id.btn_logout:
			showLogoutDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 我的门店: 已绑定时先把登录返回的门店信息存为当前门店再打开门店名片, 未绑定时去查找绑定门店
	 */
	private void turnToStore(UserInfo userInfo) {
		// No business number means no bound store, so the user is sent to search for one and bind
		// it.
		if (StringUtil.isNullOrEmpty(userInfo.businessno)) {
			startActivity(new Intent(this, SearchBindActivity.class));
			return;
		}
		Store store = softApplication.getStore();
		// The current store is replaced only when it is absent or has a different business number,
		// so a store already loaded for the same number keeps its own fields.
		if (store == null || !userInfo.businessno.equals(store.businessno)) {
			store = new Store();
			store.businessno = userInfo.businessno;
			store.businessname = userInfo.businessname;
			// Falls back to the business name when no shop name was returned.
			store.shopname = StringUtil.isNotNull(userInfo.shopname) ? userInfo.shopname : userInfo.businessname;
			store.shopaddress = userInfo.shopaddress;
			store.shopfixed = userInfo.shopfixed;
			store.shopmobile = userInfo.shopmobile;
			store.wxnum = userInfo.wxnum;
			store.codeurl = userInfo.codeurl;
			store.sendflag = userInfo.sendflag;
			softApplication.setStore(store);
		}
		startActivity(new Intent(this, StoreIntrosActivity.class));
	}

	private void turnToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("fromPage", NewPersonalCenterActivity.class.getName());
		startActivity(intent);
	}

	/**
	 * 退出登录: 关闭所有页面, 回到登录页
	 */
	private void showLogoutDialog() {
		// Inside the tab host the dialog is attached to the parent activity, otherwise to this
		// one.
		Activity owner = getParent() != null ? getParent() : this;
		new AlertDialog.Builder(owner).setTitle("提示").setMessage("确定退出当前账号吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						softApplication.logout();
						softApplication.quit();
						startActivity(new Intent(NewPersonalCenterActivity.this, LoginActivity.class));
					}
				}).setNegativeButton("取消", null).create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each of these codes repaints from the cache and refetches the balances, whatever the
		// resultCode.
		switch (requestCode) {
		case REQUEST_REALNAME:
		case REQUEST_STORE_NOTICE:
		case REQUEST_REWARD_REMIND:
		case REQUEST_RECHARGE:
			showUserInfo();
			getPersonalInfo();
			break;
		default:
			break;
		}
	}
}
