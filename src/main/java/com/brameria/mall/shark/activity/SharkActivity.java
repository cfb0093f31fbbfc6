/*
 * Shows the shake-to-win screen: it loads the user's remaining shake count, and on each device
 * shake it animates the image and asks the server for a prize. A win opens one of two reusable
 * dialogs, one for a coin prize and one for a merchant product. Shaking is switched off while a
 * result is handled and switched on again after a miss or when a dialog closes. The product dialog
 * can open a detail screen with a Product built from the award, and the coin dialog and the share
 * area open a share sheet. Analytics events record page entries, share clicks and successful
 * shares.
 */
package com.brameria.mall.shark.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.cacheimage.NetWorkImageView;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.shark.bean.ShakeNumResponse;
import com.brameria.mall.shark.bean.SharkAward;
import com.brameria.mall.shark.bean.SharkAwardResponse;
import com.brameria.mall.widget.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 摇奖页面
 */
public class SharkActivity extends BaseActivity {

	/**
	 * Image for both share sheets; SHARE_DEFAULT_URL below serves as title link, link and site
	 * link for both.
	 */
	public static final String SHARE_IMAGE_URL = "http://m.shopmall.example/pictureManager/images/icon120.png";
	public static final String SHARE_DEFAULT_URL = "http://m.shopmall.example:8080/91ShopMall/controller/download/toDownPage.shtml";
	private ImageView iv_shark;
	private TextView tv_share_numb;
	/**
	 * Both dialogs are built once before the views are set up and reused for every win; their
	 * listeners are bound again on each show so they capture the latest award.
	 */
	private CustomDialog showShangJiaAwardDialog;
	private CustomDialog showJiuYiDialog;

	@Override
	public void setContentLayout() {
		// ShareSDK is started before the layout and stopped in onDestroy, so the share sheets can
		// be opened at any point in between.
		ShareSDK.initSDK(this);
		setContentView(R.layout.shark_activity);
	}

	@Override
	public void dealLogicBeforeInitView() {
		showShangJiaAwardDialog = new CustomDialog(SharkActivity.this,
				R.layout.shark_sjjiangpin_dialog, R.style.Theme_dialog);
		showJiuYiDialog = new CustomDialog(SharkActivity.this,
				R.layout.shark_jiuyibi_dialog, R.style.Theme_dialog);
	}

	@Override
	public void initView() {
		iv_shark = (ImageView) findViewById(R.id.iv_shark);
		tv_share_numb = (TextView) findViewById(R.id.tv_share_numb);
		findViewById(R.id.ll_share).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// The remaining count is fetched once per creation; after a draw it is refreshed from the
		// award reply instead.
		getShakeNum();
		setOnSensorShakeListener(new OnSensorShakeListener() {
			@Override
			public void onSensorShake() {
				// Each shake plays the shake animation and sends one award request; the listener
				// is switched off only when a successful reply arrives.
				Animation anim = AnimationUtils.loadAnimation(SharkActivity.this,
						R.anim.shark_anim);
				iv_shark.startAnimation(anim);
				getSharkAward();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shaking is turned on at every return to the screen, matching the unregistration in
		// onPause.
		registSensorListenerByHand(true);
		umEnterShakePage();
	}

	/**
	 * 获取摇奖点数
	 */
	private void getShakeNum() {
		// Nothing is requested when no user is logged in, and the count text keeps its laid-out
		// value.
		if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			Request request = RequestMaker.getInstance().getShakeNum(userid,
					telephone, password);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<ShakeNumResponse>() {

						@Override
						public void onComplete(ShakeNumResponse result, String resultString) {
							if (result != null) {
								if (result.success) {
									// Non-positive counts show as 0; for example, residue -1 shows
									// "0" and residue 3 shows "3". A failed or missing reply also
									// shows "0", and on failure the server message is toasted as
									// well.
									if (result.residue > 0) {
										tv_share_numb.setText(result.residue + "");
									} else {
										tv_share_numb.setText("0");
									}
								} else {
									showToast(result.returnmessage);
									tv_share_numb.setText("0");
								}
							} else {
								tv_share_numb.setText("0");
							}
						}
					});
		}
	}

	/**
	 * 摇一摇后获取中奖信息
	 */
	private void getSharkAward() {
		// The login credentials and the stored coordinates go with the request; without a
		// logged-in user a shake only plays the animation.
		if (softApplication.getUserInfo() != null) {
			String latitude = SharedPrefHelper.getInstance().getLatitude();
			String longitude = SharedPrefHelper.getInstance().getLongitude();
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			Request request = RequestMaker.getInstance().getSharkAwardRequest(
					userid, telephone, password, longitude, latitude);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<SharkAwardResponse>() {

						@Override
						public void onComplete(SharkAwardResponse result, String resultString) {
							if (result != null) {
								if (result.success) {
									// The sensor is turned off before the result is handled so
									// further shakes cannot start another draw while it is shown;
									// after a miss it is turned back on right away, and after a
									// win the dialogs' dismiss listeners turn it back on.
									unregistSensorListener();
									if ("0".equals(result.sharkAward.prizeflag)) {
										showToast("没有中奖，再来一次吧");
										registSensorListenerByHand(true);
									} else if ("1".equals(result.sharkAward.prizeflag)) {
										// prizetype "1" is a coin prize with its own dialog; "2"
										// and "3" share the merchant product dialog.
										if ("1".equals(result.sharkAward.prizetype)) {
											// 生活币
											showJiuYiDialog(result);
										}
										if ("2".equals(result.sharkAward.prizetype)) {
											// 商家奖品
											showShangJiaDialog(result);
										}
										if ("3".equals(result.sharkAward.prizetype)) {
											// 菜品券
											showShangJiaDialog(result);
										}
									}
									// The remaining count comes from the award reply, so no
									// separate count request is needed after a draw.
									tv_share_numb.setText(result.sharkAward.residue+ "");
								} else {
									showToast(result.returnmessage);
								}
							} else {
								showToast("服务器没返回");
							}
						}
					});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Shaking stops while the screen is not in front, and any open prize dialog is closed.
		unregistSensorListener();
		if (showShangJiaAwardDialog != null
				&& showShangJiaAwardDialog.isShowing()) {
			showShangJiaAwardDialog.dismiss();
		}
		if (showJiuYiDialog != null && showJiuYiDialog.isShowing()) {
			showJiuYiDialog.dismiss();
		}
	}

	/**
	 * 展示商家奖品
	 * 
	 * @param result
	 */
	private void showShangJiaDialog(final SharkAwardResponse result) {
		showShangJiaAwardDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						registSensorListenerByHand(true);
					}
				});
		TextView tv_award_title = (TextView) showShangJiaAwardDialog
				.findViewById(R.id.tv_award_title);
		tv_award_title.setText("此奖品由“" + result.sharkAward.store.shopname
				+ "”提供");
		showShangJiaAwardDialog.findViewById(R.id.tv_cancel)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (showShangJiaAwardDialog.isShowing()) {
							showShangJiaAwardDialog.dismiss();
						}
					}
				});
		// 商家奖品图片
		NetWorkImageView nwiv_icon = (NetWorkImageView) showShangJiaAwardDialog
				.findViewById(R.id.nwiv_icon);
		nwiv_icon.loadBitmap(result.sharkAward.imagepath, R.drawable.nopic);
		// 商品名称
		TextView tv_shop_name = (TextView) showShangJiaAwardDialog
				.findViewById(R.id.tv_shop_name);
		tv_shop_name.setText(result.sharkAward.prodname);
		// 原价
		TextView tv_yuanjia = (TextView) showShangJiaAwardDialog
				.findViewById(R.id.tv_yuanjia);
		// The strike-through marks the original price; with prodvalue 20 and unit 斤 it reads ￥20/斤
		// crossed out, beside the selling price in the same format.
		tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tv_yuanjia.setText("￥" + result.sharkAward.prodvalue + "/"
				+ result.sharkAward.unit);
		// 现价
		TextView tv_active_price = (TextView) showShangJiaAwardDialog
				.findViewById(R.id.tv_active_price);
		tv_active_price.setText("￥" + result.sharkAward.sellprice + "/"
				+ result.sharkAward.unit);
		// 点击进入详情
		Button bt_award_desc = (Button) showShangJiaAwardDialog
				.findViewById(R.id.bt_award_desc);
		bt_award_desc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before navigating, and navigation runs only if it was
				// still showing, so a quick second tap does nothing.
				if (showShangJiaAwardDialog.isShowing()) {
					showShangJiaAwardDialog.dismiss();
					trunToAwardDetail(result);
				}
			}
		});
		showShangJiaAwardDialog.show();
	}

	/*
	 * 跳转到奖品详情
	 */
	private void trunToAwardDetail(SharkAwardResponse awardResponse) {
		// Copies the award into a Product so the detail screen can show it like a shop item. It is
		// marked as not an activity item, with the selling price as activity price, empty activity
		// texts and an Integer.MAX_VALUE purchase limit.
		Product product = new Product();
		product.prodnum = awardResponse.sharkAward.prodid;
		product.prodname = awardResponse.sharkAward.prodname;
		product.unit = awardResponse.sharkAward.unit;
		product.valueprice = awardResponse.sharkAward.prodvalue;
		product.sellprice = awardResponse.sharkAward.sellprice;
		product.prodad = awardResponse.sharkAward.prodad;
		product.proddesc = awardResponse.sharkAward.proddesc;
		product.imagepath = awardResponse.sharkAward.imagepath;
		// 非活动商品
		product.isactivity = false;
		product.activityprice = awardResponse.sharkAward.sellprice;
		product.activitybegin = "";
		product.activityend = "";
		product.title = "";
		product.content = "";
		product.limitquantity = Integer.MAX_VALUE; // 限购数量
		Intent intent = new Intent();
		// Intent extras are looked up by key, so the keys prizetype, p and store must match those
		// read in SharkProductDetaileActivity.
		intent.putExtra("prizetype", awardResponse.sharkAward.prizetype);
		intent.putExtra("p", product);
		intent.putExtra("store", awardResponse.sharkAward.store);
		intent.setClass(SharkActivity.this, SharkProductDetaileActivity.class);
		startActivity(intent);
		// Shaking is also turned off as the detail screen opens; onResume turns it on again on
		// return.
		unregistSensorListener();
	}

	/**
	 * 显示玖益币
	 * 
	 * @param response
	 */
	private void showJiuYiDialog(final SharkAwardResponse response) {
		// Closing this dialog by cancel, by the share button or otherwise turns shaking back on.
		showJiuYiDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						registSensorListenerByHand(true);
					}
				});
		TextView tv_cancel = (TextView) showJiuYiDialog
				.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showJiuYiDialog.dismiss();
			}
		});
		TextView tv_jiuyibi_number = (TextView) showJiuYiDialog
				.findViewById(R.id.tv_jiuyibi_number);
		// prizemoney is shown as received; for example, 5 reads 我的运气真好，摇到了5个生活币！
		tv_jiuyibi_number.setText("我的运气真好，摇到了"
				+ response.sharkAward.prizemoney + "个生活币！");
		TextView tv_jy_share = (TextView) showJiuYiDialog
				.findViewById(R.id.tv_jy_share);
		tv_jy_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the share sheet opens; the click is counted here, and
				// success is counted only in the share callback.
				showJiuYiDialog.dismiss();
				umShareClick();
				showShare0(false, null, response.sharkAward);
			}
		});
		showJiuYiDialog.show();
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		// The share area counts the click and then opens the general share sheet.
		case R.id.ll_share:
			umShareClick();
			showShare(false, null);
			break;

		default:
			break;
		}
	}

	// ---------------------------onekeyShare--------------------------

	private void showShare0(boolean silent, String platform, SharkAward award) {
		// Same share setup as showShare, except that the text names the coins just won from award.
		final OnekeyShare oks = new OnekeyShare();
		// 地址
		oks.setAddress("12345678901");
		// 分享上显示的标题
		oks.setTitle("生活半小时摇一摇 ，摇出好运来");
		// 标题的超链接
		oks.setTitleUrl(SHARE_DEFAULT_URL);
		oks.setUrl(SHARE_DEFAULT_URL);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(SHARE_DEFAULT_URL);
		// 分享的文本
		oks.setText("生活半小时摇一摇，可以摇出小区周边超低价商品和生活币，我刚刚摇到了" + award.prizemoney
				+ "个生活币！小伙伴们快来试试手气吧！");
		// imageUrl是分享显示的图片
		oks.setImageUrl(SHARE_IMAGE_URL);
		oks.setSilent(silent);
		// 收集数据
		oks.setCallback(new PlatformActionListener() {
			public void onError(Platform platform, int action,
					Throwable throwable) {
			}

			// Only completed shares are counted; errors and cancels are ignored.
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> stringObjectHashMap) {
				umShareSuccess();
			}

			public void onCancel(Platform platform, int action) {
			}
		});
		// 启动分享
		oks.show(SharkActivity.this);
	}

	/**
	 * Shares a general invitation with no prize amount in the text.
	 */
	private void showShare(boolean silent, String platform) {
		final OnekeyShare oks = new OnekeyShare();
		// 地址
		oks.setAddress("12345678901");
		// 分享上显示的标题
		oks.setTitle("生活半小时摇一摇 ，摇出好运来");
		// 标题的超链接
		oks.setTitleUrl(SHARE_DEFAULT_URL);
		oks.setUrl(SHARE_DEFAULT_URL);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(SHARE_DEFAULT_URL);
		// 分享的文本
		oks.setText("生活半小时摇一摇，可以摇出小区周边超低价商品和生活币！小伙伴们快来试试手气吧！");
		// imageUrl是分享显示的图片
		oks.setImageUrl(SHARE_IMAGE_URL);
		oks.setSilent(silent);
		// 收集数据
		oks.setCallback(new PlatformActionListener() {
			public void onError(Platform platform, int action,
					Throwable throwable) {
			}

			public void onComplete(Platform platform, int action,
					HashMap<String, Object> stringObjectHashMap) {
				umShareSuccess();
			}

			public void onCancel(Platform platform, int action) {
			}
		});
		// 启动分享
		oks.show(SharkActivity.this);
	}

	@Override
	protected void onDestroy() {
		// ShareSDK is stopped before the base teardown runs, pairing with initSDK in
		// setContentLayout.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	/**
	 * UM统计进入摇一摇页面
	 */
	private void umEnterShakePage() {
		// 进入摇一摇页面
		Map<String, String> map = new HashMap<String, String>();
		map.put("shakeView", "摇一摇页面");
		// Logged on each onResume, so every return to the screen counts as an entry.
		MobclickAgent.onEvent(this, "Shake", map);
	}

	/**
	 * UM统计通过摇一摇进行分享点击次数
	 */
	private void umShareClick() {
		Map<String, String> map = new HashMap<String, String>();
		// Both share events use the ShareNumber event id and differ only in the ShareByShake
		// value, which tells clicks and successes apart.
		map.put("ShareByShake", "分享点击");
		MobclickAgent.onEvent(this, "ShareNumber", map);
	}

	/**
	 * UM统计通过摇一摇进行分享成功次数
	 */
	private void umShareSuccess() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("ShareByShake", "分享成功");
		MobclickAgent.onEvent(this, "ShareNumber", map);
	}

}
