/*
 * Shows a shop's home screen: a pull-to-refresh product list whose header holds a looping banner
 * pager, an ad strip that can be hidden and shortcut entries to other screens. The BaseActivity
 * hooks build the adapters and animations, then inflate and wire the views, then record an
 * analytics visit and request banners and products; initView relies on softApplication and
 * bannerPageradapter being set by dealLogicBeforeInitView. Each request callback swaps data into
 * an adapter on the UI. Banner auto-scroll is shared state: a scheduled executor ticks the
 * handler, while the touch and page listeners update currentPosition, stopLoopBanner and
 * lastActionUpTime, which decide whether a tick moves the pager.
 */
package com.brameria.mall.neighborhoodshops.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.bean.UserInfo;
import com.brameria.mall.neighborhoodshops.adapter.BannerPagerAdapter;
import com.brameria.mall.neighborhoodshops.adapter.NeighborhoodShopsAdapter;
import com.brameria.mall.neighborhoodshops.bean.Banner;
import com.brameria.mall.neighborhoodshops.bean.BannerResponse;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.neighborhoodshops.bean.ProductResponse;
import com.brameria.mall.newfuncition.attention.activity.BusinessAttentionActivity;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.CustomDialog;
import com.brameria.mall.widget.SubViewPager;
import com.brameria.mall.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 近邻商铺——首页
 */

public class NeighborhoodShopsActivity extends BaseActivity {

	private TextView titleTextView;

	private XListView lv_neighborhood_shops;

	private NeighborhoodShopsAdapter adapter;

	private View headview;

	private SoftApplication softApplication;

	private DisplayMetrics dm;

	private List<Product> productList;

	private View moreFootView;

	private RelativeLayout rl_public_ads;

	private BannerPagerAdapter bannerPageradapter;

	private String userid;

	private String telephone;

	private String password;

	private String shopnum;

	private TranslateAnimation showAnimation;

	private TranslateAnimation hideAnimation;

	/**
	 * Time in milliseconds of the last finger lift or cancel on the banner; the handler skips
	 * auto-scrolling until more than 5 seconds have passed since it.
	 */
	private long lastActionUpTime;

	/**
	 * Raw screen coordinates of the last touch point, reset on ACTION_DOWN and moved forward only
	 * while the gesture counts as horizontal.
	 */
	private float mLastMotionX;

	private float mLastMotionY;

	private SubViewPager subViewPager;

	private boolean mIsBeingDragged;

	/**
	 * Movement summed over one gesture, compared against xDistance to decide whether the banner or
	 * the list owns the swipe.
	 */
	private float yDistance;

	private float xDistance;

	/**
	 * Stays null until the first banner response with a list, which is what stops a refresh from
	 * starting a second loop.
	 */
	private ScheduledExecutorService scheduledExecutor;

	private boolean stopLoopBanner;

	/**
	 * Pager page the loop advances from; onPageSelected copies user swipes into it and the handler
	 * increments it on each tick.
	 */
	private int currentPosition = 0;

	/**
	 * Built with no Looper argument, so it is bound to the thread that creates the activity, and
	 * handleMessage runs on the UI thread where the pager may be changed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			currentPosition++;
			// The counter grows on every tick, but the page changes only when no touch is active
			// and the last lift is over 5 seconds old: a lift 3000 ms before the tick keeps the
			// current page.
			if (!stopLoopBanner
					&& System.currentTimeMillis() - lastActionUpTime > 5*1000) {
				subViewPager.setCurrentItem(currentPosition);
			}
		};
	};

	@Override
	public void setContentLayout() {
		setContentView(R.layout.neighborhood_shops);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Fills dm with the real display metrics of the default display.
		dm = new DisplayMetrics();
		super.getWindowManager().getDefaultDisplay().getMetrics(dm);
		softApplication = (SoftApplication) getApplication();

		adapter = new NeighborhoodShopsAdapter(this, getScreenWidth());
		
		adapter.setOnPicClickListener(new NeighborhoodShopsAdapter.OnPicClickListener() {
			@Override
			public void onPicClicked(List<Product> productList, int position) {
				if (null != productList) {
					// Positions past the end of the list are ignored rather than read; a null list
					// also opens nothing.
					if (position >= productList.size())
					return;
					Product product = productList.get(position);
					Intent intent = new Intent();
					// The product travels as an Intent extra under key "p", so
					// ProductDetaileActivity must read the same key and Product must be a
					// Serializable or Parcelable type for this overload.
					intent.putExtra("p", product);
					intent.setClass(NeighborhoodShopsActivity.this, ProductDetaileActivity.class);
					startActivity(intent);
				}
			}
		});
		bannerPageradapter = new BannerPagerAdapter(this);
		initShowAndHideAnimation();
	}

	/**
	 * 创建下拉广告的显示与影藏动画
	 */
	private void initShowAndHideAnimation() {
		// Both animations move only vertically by the view's own height: show slides from one
		// height above (-1) down to its place, hide slides from its place up by one height, each
		// over 300 ms.
		showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
				Animation.RELATIVE_TO_SELF, 0);
		hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1);
		showAnimation.setDuration(300);
		hideAnimation.setDuration(300);
	}

	/**
	 * 带动画效果的隐藏下拉广告
	 */
	private void hidePublicAds() {
		// A TranslateAnimation moves only the drawing, not the layout, so the listener sets the
		// strip GONE when the animation ends; without it the strip would reappear in place.
		hideAnimation.setAnimationListener(new HideAnimationListener());
		rl_public_ads.startAnimation(hideAnimation);
	};

	@Override
	public void initView() {
		// Header and footer are inflated without a parent and attached to the list below.
		headview = View.inflate(this, R.layout.neighborhood_shops_headview,
				null);
		moreFootView = View.inflate(this,
				R.layout.neighborhood_shops_more_footview, null);
		titleTextView = (TextView) findViewById(R.id.titleText);
		findViewById(R.id.rl_e_pay).setOnClickListener(this);
		headview.findViewById(R.id.top_business_attention).setOnClickListener(
				this);
		headview.findViewById(R.id.ll_phone_recharge).setOnClickListener(this);
		headview.findViewById(R.id.ll_qq_recharge).setOnClickListener(this);
		headview.findViewById(R.id.ll_lottery_ticket).setOnClickListener(this);
		headview.findViewById(R.id.ll_call_merchant).setOnClickListener(this);
		headview.findViewById(R.id.ll_weixin_merchant).setOnClickListener(this);

		rl_public_ads = (RelativeLayout) headview
				.findViewById(R.id.rl_public_ads);
		rl_public_ads.setOnClickListener(this);
		headview.findViewById(R.id.iv_dismiss_ads).setOnClickListener(this);
		// The title shows the shop name only when a user is present on the application.
		if (softApplication.getUserInfo() != null) {
			titleTextView.setText(softApplication.getUserInfo().shopname);
		}

		lv_neighborhood_shops = (XListView) findViewById(R.id.xListView);
		lv_neighborhood_shops.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// With no network the pull indicator is stopped at once; otherwise the product
				// refresh callback stops it when its response arrives.
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					lv_neighborhood_shops.stopRefresh();
				} else {
					get91PublicAds();
					getOnRefreshProductsList();
				}
			}

			@Override
			public void onLoadMore() {

			}
		});
		// Load-more is switched off, matching the empty onLoadMore above.
		lv_neighborhood_shops.setPullLoadEnable(false);
		// Header and footer are added here, before any setAdapter call in the request callbacks,
		// which older ListView versions require.
		lv_neighborhood_shops.addHeaderView(headview);
		lv_neighborhood_shops.addFooterView(moreFootView);
		subViewPager = (SubViewPager) headview
				.findViewById(R.id.subViewPager);

		subViewPager
				.setOnSimpleClickListener(new SubViewPager.onSimpleClickListener() {

					@Override
					public void setOnSimpleClickListenr(int position) {
						List<Banner> bannerList = bannerPageradapter
								.getBannerList();
						if (bannerList != null) {
							// The modulo maps the pager's large virtual position onto a real
							// banner: with 3 banners, position 61 gives 61 % 3 = 1, the second
							// banner.
							Banner banner = bannerList
									.get(position % bannerList.size());
							if (banner != null) {
								// The image path is sent as the ad id to analytics, and the banner
								// is stored on the application because the Intent carries no
								// extras.
								clickAds(banner.imagepath);
								softApplication.setCurrentBanner(banner);
								Intent intent = new Intent(
										NeighborhoodShopsActivity.this,
										JiuyiPublicAdsActivity.class);
								startActivity(intent);
							}
						}

					}
				});
		subViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// Keeps the loop continuing from the page a user swiped to instead of
						// jumping back.
						currentPosition = position;
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
		subViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				// The event goes to the pager's gesture detector first so its simple-click
				// listener still fires; returning false below lets the pager handle the event as
				// usual.
				subViewPager.getGestureDetector().onTouchEvent(ev);
				float x = ev.getRawX();
				float y = ev.getRawY();
		        switch (ev.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		            // A new touch pauses auto-scroll and clears the distances summed for the
		            // previous gesture.
		            stopLoopBanner = true;
		            xDistance = yDistance = 0f;
		            mLastMotionX = x;
		            mLastMotionY = y;
		            break;
		        case MotionEvent.ACTION_MOVE:
		            final float xDiff = Math.abs(x - mLastMotionX);
		            final float yDiff = Math.abs(y - mLastMotionY);
		            xDistance += xDiff;
		            yDistance += yDiff;
		            // The swipe counts as horizontal when summed x movement is larger than y or
		            // they are equal, e.g. x 12 and y 5 gives true, and the list parent is then
		            // told not to intercept so it cannot turn the swipe into a vertical scroll.
		            if (xDistance > yDistance || Math.abs(xDistance-yDistance)<0.00001f) {
		                mIsBeingDragged = true;
		                mLastMotionX = x;
		                mLastMotionY = y;
		                v.getParent().requestDisallowInterceptTouchEvent(true);
		            } else {
		                mIsBeingDragged = false;
		                v.getParent().requestDisallowInterceptTouchEvent(false);
		            }
		            break;
		        case MotionEvent.ACTION_CANCEL:
		        case MotionEvent.ACTION_UP:
		            // Lifting or cancelling records the time so auto-scroll waits another 5
		            // seconds, and hands interception back to the list if it had been blocked.
		            lastActionUpTime = System.currentTimeMillis();
		            stopLoopBanner = false;
		            if (mIsBeingDragged)
		                v.getParent().requestDisallowInterceptTouchEvent(false);
		            break;
		        }
		        return false;
			}
		});
	}

	private void startCycle() {
		// The worker thread only posts an empty message every 5 seconds after a 5-second delay;
		// all pager changes happen in the handler on the UI thread.
		scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutor.scheduleAtFixedRate(new Runnable() {
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 5, 5, TimeUnit.SECONDS);
	}
	
	@Override
	public void dealLogicAfterInitView() {
		// 进入首页
		enterPage();
		// The banner and product requests run independently; each returns early when there is no
		// network or no user.
		get91PublicAds();
		getProductsList();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_dismiss_ads:
			hidePublicAds();
			break;

		case R.id.top_business_attention:
			turnToAttention();
			break;

		case R.id.ll_phone_recharge:
			turnToPhoneRecharge();
			break;

		case R.id.ll_qq_recharge:
			turnToQCoinRecharge();
			break;

		case R.id.ll_lottery_ticket:
			turnToBuyLottery();
			break;

		case R.id.ll_call_merchant:
			showCallMerchantDialog();
			break;

		case R.id.ll_weixin_merchant:
			// shopnum is filled in by the request methods, so it is null here if none of them ran
			// with a user present.
			Intent i = new Intent(this, SearchGoodsActivity.class);
			i.putExtra("shopnum", shopnum);
			startActivity(i);
			break;

		default:
			break;
		}

	}

	/**
	 * 展示联系商家微信号的对话框
	 */
	@SuppressLint("NewApi")
	private void showMerchantWeiXinDialog() {
		UserInfo userInfo = softApplication.getUserInfo();
		final CustomDialog showWeixinDialog = new CustomDialog(this,
				R.layout.weixin_merchant_dialog, R.style.Theme_dialog);
		final TextView tv_weixin_number = (TextView) showWeixinDialog
				.findViewById(R.id.tv_weixin_number);
		// Long-pressing the WeChat number copies it to the system clipboard, closes the dialog and
		// confirms with a toast.
		tv_weixin_number.setText(userInfo.wxnum);
		tv_weixin_number.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(tv_weixin_number.getText().toString());
				showWeixinDialog.dismiss();
				showToast("微信号码复制成功！");
				return false;
			}
		});
		showWeixinDialog.findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (showWeixinDialog.isShowing()) {
							showWeixinDialog.dismiss();
						}

					}
				});
		showWeixinDialog.show();
	}

	/**
	 * 展示联系商家电话的号码对话框
	 */
	private void showCallMerchantDialog() {
		UserInfo userInfo = softApplication.getUserInfo();
		final CustomDialog showNumberDialog = new CustomDialog(this,
				R.layout.call_merchant_dialog, R.style.Theme_dialog);
		Button btn_call_confirm = (Button) showNumberDialog
				.findViewById(R.id.btn_call_confirm);
		Button btn_call_cancel = (Button) showNumberDialog
				.findViewById(R.id.btn_call_cancel);
		final TextView tv_phone_number = (TextView) showNumberDialog
				.findViewById(R.id.tv_phone_number);
		// The mobile number is preferred; the fixed-line number is shown only when the mobile
		// field is null.
		if (userInfo.shopmobile != null) {
			tv_phone_number.setText(userInfo.shopmobile);
		} else {
			tv_phone_number.setText(userInfo.shopfixed);
		}
		btn_call_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNumberDialog.dismiss();

				// 打电话
				String strMobile = tv_phone_number.getText().toString();
				// ACTION_CALL places the call directly without the dialer screen, which the
				// platform allows only with the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + strMobile));
				startActivity(intent);
			}
		});
		btn_call_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNumberDialog.dismiss();
			}
		});
		showNumberDialog.show();
	}

	/**
	 * 跳转到关注首页
	 */
	private void turnToAttention() {
		Intent intent = new Intent(this, BusinessAttentionActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳转到买彩票页面
	 */
	private void turnToBuyLottery() {
		Intent intent = new Intent(this, BuyLotteryActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳转到Q币充值页面
	 */
	private void turnToQCoinRecharge() {
		Intent intent = new Intent(this, QCoinRechargeActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳转到话费充值页面
	 */
	private void turnToPhoneRecharge() {
		Intent intent = new Intent(this, PhoneRechargeActivity.class);
		startActivity(intent);
	}

	/**
	 * 获取九一拨打广告
	 */
	private void get91PublicAds() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		if (softApplication.getUserInfo() == null) {
			return;
		}
		// Each request reads fresh credentials: user id, telephone and shop number from the
		// application's user, password from shared preferences.
		userid = softApplication.getUserInfo().userid;
		telephone = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();
		shopnum = softApplication.getUserInfo().businessno;
		Request request = RequestMaker.getInstance().getBannerListRequest(
				userid, telephone, password, shopnum);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<BannerResponse>() {
			public void onComplete(BannerResponse result, String resultString) {
				if (result != null) {
					if (result.success) {
						if (result.bannerList != null) {
							bannerPageradapter.setBannerList(result.bannerList);
							subViewPager.setAdapter(bannerPageradapter);
							adapter.notifyDataSetChanged();
							// The pager starts at size * 20 so it is far from item zero; with 4
							// banners it starts at 80, and 80 % 4 = 0 maps to the first banner.
							subViewPager
									.setCurrentItem(result.bannerList.size() * 20);
							// Only the first successful banner response starts the loop; later
							// refreshes reuse it.
							if (scheduledExecutor == null) {
								startCycle();
							}
						}
					} else {
						showToast(result.returnmessage);
					}
				}

			};
		});
	}

	/**
	 * 获取产品列表
	 */
	private void getProductsList() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		if (softApplication.getUserInfo() == null) {
			return;
		}
		userid = softApplication.getUserInfo().userid;
		telephone = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();
		shopnum = softApplication.getUserInfo().businessno;
		Request request = RequestMaker.getInstance().getProductsListRequest(
				userid, telephone, password, shopnum);
		// The blocking progress dialog is shown only for the first load; the refresh path relies
		// on the pull indicator instead.
		showProgressDialog("正在获取产品列表...");
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ProductResponse>() {
			public void onComplete(ProductResponse result, String resultString) {
				dismissProgressDialog();
				//获取结束，去掉加载背景图
				lv_neighborhood_shops.setBackgroundResource(com.brameria.mall.R.color.bg_color);
				if (result != null) {
					if (result.success) {
						if (result.productList != null) {
							productList = result.productList;
							adapter.setProductList(result.productList);
							lv_neighborhood_shops.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					} else {
						// A failed response swaps in an empty list so earlier products disappear,
						// then shows the server message.
						result.productList = new ArrayList<Product>();
						adapter.setProductList(result.productList);
						lv_neighborhood_shops.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						showToast(result.returnmessage);
					}
				} else {
					// A null result also empties the list, but without any message.
					adapter.setProductList(new ArrayList<Product>());
					lv_neighborhood_shops.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			};
		});
	}

	/**
	 * 下拉刷新get产品列表
	 */
	private void getOnRefreshProductsList() {
		// No network check here because onRefresh checks before calling; the pull indicator is
		// stopped first in the callback whatever the result.
		if (softApplication.getUserInfo() == null) {
			return;
		}
		userid = softApplication.getUserInfo().userid;
		telephone = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();
		shopnum = softApplication.getUserInfo().businessno;
		Request request = RequestMaker.getInstance().getProductsListRequest(
				userid, telephone, password, shopnum);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ProductResponse>() {
			public void onComplete(ProductResponse result, String resultString) {
				lv_neighborhood_shops.stopRefresh();
				if (result != null) {
					if (result.success) {
						if (result.productList != null) {
							productList = result.productList;
							adapter.setProductList(result.productList);
							lv_neighborhood_shops.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					} else {
						result.productList = new ArrayList<Product>();
						adapter.setProductList(result.productList);
						lv_neighborhood_shops.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						showToast(result.returnmessage);
					}
				} else {
					adapter.setProductList(new ArrayList<Product>());
					lv_neighborhood_shops.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			};
		});
	}

	/**
	 * Finishes hiding the ad strip once hideAnimation ends.
	 */
	private class HideAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation arg0) {
		}

		@Override
		public void onAnimationEnd(Animation arg0) {
			rl_public_ads.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// 进入首页
		enterPage();
	}

	@Override
	protected void onDestroy() {
		// The executor is stopped first so no new ticks arrive, then pending handler messages are
		// dropped so none reaches the pager after the activity is destroyed.
		if (scheduledExecutor != null) {
			scheduledExecutor.shutdownNow();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 统计广告点击次数
	 */
	private void clickAds(String advertisingId) {
		// Sends an "Ads" analytics event with the banner's image path under the attribute
		// "ImageName".
		Map<String, String> map = new HashMap<String, String>();
		map.put("ImageName", advertisingId);
		MobclickAgent.onEvent(this, "Ads", map);
	}

	/**
	 * 统计进入首页的次数
	 */
	private void enterPage() {

		// The attribute joins shop name and business number, so shop "A" with number "7" is logged
		// as "A(7)".
		Map<String, String> map = new HashMap<String, String>();
		map.put("ShopName",
				softApplication.getUserInfo().shopname
						+ "("
						+ softApplication.getUserInfo().businessno + ")");
		MobclickAgent.onEvent(this, "BusinessHome", map);

	}

}
