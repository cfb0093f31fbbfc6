/*
 * Shows one nearby store's page: a pull-to-refresh product list whose header holds a banner pager
 * that cycles by itself, an ads panel that can be hidden, and shortcuts for calling the store,
 * searching its goods, recharges and lottery. onCreateView reads the store and the user
 * credentials, then sends the banner and product requests, and their async callbacks fill the two
 * adapters. A single-thread scheduler posts a tick every five seconds to a main-thread Handler.
 * The Handler advances the pager unless a touch is in progress or the last release was under five
 * seconds ago, and the pager's touch listener writes the flags that decide this. The follow button
 * toggles the store's attentionflag through a request and redraws itself from that flag, and
 * onDestroyView stops the scheduler and drops any queued ticks.
 */
package com.brameria.mall.nearby.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.nearby.BaseFragment;
import com.brameria.mall.neighborhoodshops.activity.BuyLotteryActivity;
import com.brameria.mall.neighborhoodshops.activity.JiuyiPublicAdsActivity;
import com.brameria.mall.neighborhoodshops.activity.PhoneRechargeActivity;
import com.brameria.mall.neighborhoodshops.activity.ProductDetaileActivity;
import com.brameria.mall.neighborhoodshops.activity.QCoinRechargeActivity;
import com.brameria.mall.neighborhoodshops.activity.SearchGoodsActivity;
import com.brameria.mall.neighborhoodshops.adapter.BannerPagerAdapter;
import com.brameria.mall.neighborhoodshops.adapter.NeighborhoodShopsAdapter;
import com.brameria.mall.neighborhoodshops.bean.Banner;
import com.brameria.mall.neighborhoodshops.bean.BannerResponse;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.neighborhoodshops.bean.ProductResponse;
import com.brameria.mall.newfuncition.attention.activity.AttentiveFragmentActivity;
import com.brameria.mall.newfuncition.attention.bean.AttentiveResponse;
import com.brameria.mall.util.JPushUtil;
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
 * onClick casts getActivity() to AttentiveFragmentActivity or NearbyBusinessActivity, depending on
 * the fromPage argument, so the back button works only under one of those two hosts.
 */
public class BusinessDetailFragment extends BaseFragment {

	/**
	 * The list carries headview as its header and moreFootView as its footer; only pull-to-refresh
	 * is enabled.
	 */
	private XListView lv_neighborhood_shops;

	private Button attentiveView;

	private NeighborhoodShopsAdapter adapter;

	private SoftApplication softApplication;

	/**
	 * Holds the last list from a successful response, or an empty list after a failure; the same
	 * instance is handed to the adapter through setProductList.
	 */
	private List<Product> productList;

	private TextView titleTextView;

	/**
	 * Read once in onCreateView; attentionChange changes its attentionflag in place, so other
	 * holders of the same Store object see the toggle.
	 */
	private Store store;

	private RelativeLayout rl_public_ads;
	private TranslateAnimation showAnimation;
	/**
	 * The hide animation slides the ads panel up by its own height in 300 ms; only when it ends
	 * does HideAnimationListener set the panel to GONE, so the header shrinks after the slide and
	 * not before it.
	 */
	private TranslateAnimation hideAnimation;
	private DisplayMetrics dm;
	private BannerPagerAdapter bannerPageradapter;
	private SubViewPager subViewPager;
	private ScheduledExecutorService scheduledExecutor;// 循环播放广告定时器
	private int currentPosition = 0;// 当前viewpager的显示位置
	private boolean stopLoopBanner;// 标识广告的播放状态，是否停止
	private View headview;
	/**
	 * Time of the last ACTION_UP or ACTION_CANCEL on the pager; the handler skips auto-advance for
	 * 5000 ms after it.
	 */
	private long lastActionUpTime;
	private float mLastMotionX;
	private float mLastMotionY;
	private boolean mIsBeingDragged;
	/**
	 * Absolute finger movement summed since ACTION_DOWN, used to decide whether the gesture is
	 * mainly horizontal.
	 */
	private float xDistance;
	private float yDistance;

	/**
	 * Credentials copied in onCreateView and passed to every request; shopnum is the store's
	 * businessno.
	 */
	private String userid;
	private String telephone;
	private String password;
	private String shopnum;

	private boolean isAttentived = false;

	private View moreFootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nearby_shops_detail, null);
		dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		softApplication = (SoftApplication) getActivity().getApplication();
		// Every later store access dereferences this object, so the application's nearby business
		// must be set before this fragment builds its view.
		store = SoftApplication.softApplication.getNearbyBusiness().store;

		adapter = new NeighborhoodShopsAdapter(getActivity(), getScreenWidth());
		adapter.setOnPicClickListener(new NeighborhoodShopsAdapter.OnPicClickListener() {

			@Override
			public void onPicClicked(List<Product> productList, int position) {
				// Guards against a position beyond the list, for instance after a refresh has
				// replaced it with a shorter one.
				if (productList != null && position < productList.size()) {
					Product product = productList.get(position);
					Intent intent = new Intent();
					intent.setClass(getActivity(), ProductDetaileActivity.class);
					intent.putExtra("p", product);
					intent.putExtra("frompage", "BusinessDetailFragment");
					startActivity(intent);
				}

			}
		});

		bannerPageradapter = new BannerPagerAdapter(getActivity());
		headview = View.inflate(getActivity(), R.layout.nearby_shops_headview, null);

		moreFootView = View.inflate(getActivity(), R.layout.neighborhood_shops_more_footview, null);

		titleTextView = (TextView) view.findViewById(R.id.titleText);
		view.findViewById(R.id.ll_back).setOnClickListener(this);
		attentiveView = (Button) view.findViewById(R.id.attention_button);
		attentiveView.setOnClickListener(this);
		initAttentionView();

		// Sends the analytics event; onResume also calls enterPage, so the first display records
		// it twice.
		enterPage();
		headview.findViewById(R.id.ll_call_merchant0).setOnClickListener(this);
		headview.findViewById(R.id.ll_weixin_merchant0).setOnClickListener(this);
		headview.findViewById(R.id.ll_phone_recharge).setOnClickListener(this);
		headview.findViewById(R.id.ll_qq_recharge).setOnClickListener(this);
		headview.findViewById(R.id.ll_lottery_ticket).setOnClickListener(this);
		TextView tv_store_weixin = (TextView) headview.findViewById(R.id.tv_store_weixin0);
		tv_store_weixin.setText(store.wxnum);

		rl_public_ads = (RelativeLayout) headview.findViewById(R.id.rl_public_ads);
		rl_public_ads.setOnClickListener(this);
		headview.findViewById(R.id.iv_dismiss_ads).setOnClickListener(this);

		titleTextView.setText(store.shopname);
		lv_neighborhood_shops = (XListView) view.findViewById(R.id.xListView);
		lv_neighborhood_shops.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

				// Without a network the refresh spinner stops at once; otherwise banners and
				// products reload, and only the product callback stops the spinner.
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

		lv_neighborhood_shops.setPullLoadEnable(false);
		lv_neighborhood_shops.addHeaderView(headview);
		lv_neighborhood_shops.addFooterView(moreFootView);

		subViewPager = (SubViewPager) headview.findViewById(R.id.subViewPager);
		subViewPager.setOnSimpleClickListener(new SubViewPager.onSimpleClickListener() {

			@Override
			public void setOnSimpleClickListenr(int position) {
				List<Banner> bannerList = bannerPageradapter.getBannerList();
				if (bannerList != null && !bannerList.isEmpty()) {
					// Pager positions start at size*20 and keep growing, so the modulo maps them
					// back to a real banner; with 3 banners, position 61 gives banner 1.
					Banner banner = bannerList.get(position % bannerList.size());
					if (banner != null) {
						clickAds(banner.imagepath);
						// The ads activity is started without extras; the banner reaches it only
						// through setCurrentBanner.
						softApplication.setCurrentBanner(banner);
						Intent intent = new Intent(getActivity(), JiuyiPublicAdsActivity.class);
						BusinessDetailFragment.this.startActivity(intent);
					}
				}
			}
		});
		subViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the counter in step with swipes, so the next tick moves on from the page
				// the user left.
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
			public boolean onTouch(View v, MotionEvent event) {
				// Every event goes to the gesture detector so that simple taps reach the
				// onSimpleClickListener; returning false below lets the pager still scroll.
				subViewPager.getGestureDetector().onTouchEvent(event);
				final float x = event.getRawX();
				final float y = event.getRawY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Pauses auto-advance while a finger is down.
					stopLoopBanner = true;
					BusinessDetailFragment.this.xDistance = BusinessDetailFragment.this.yDistance = 0f;
					mLastMotionX = x;
					mLastMotionY = y;

					break;
				case MotionEvent.ACTION_MOVE:
					// The last position moves only in the horizontal branch, so during vertical
					// motion each diff is measured from the last horizontal point. Example: down
					// at (0,0), move to (10,4) gives totals 10 and 4, horizontal; then (12,13)
					// adds 2 and 9 for 12 and 13, so the parent may intercept again.
					final float xDiff = Math.abs(x - mLastMotionX);
					final float yDiff = Math.abs(y - mLastMotionY);
					xDistance += xDiff;
					yDistance += yDiff;
					// 横向滑动为主时不让父控件拦截触摸事件
					if (xDistance > yDistance || Math.abs(xDistance - yDistance) < 0.00001f) {
						mIsBeingDragged = true;
						mLastMotionX = x;
						mLastMotionY = y;
						v.getParent().requestDisallowInterceptTouchEvent(true);
					} else {
						mIsBeingDragged = false;
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Marks the start of the five-second pause before auto-advance resumes.
					lastActionUpTime = System.currentTimeMillis();
					stopLoopBanner = false;
					if (mIsBeingDragged) {
						// Hands touch interception back to the list once a horizontal drag ends.
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
					break;
				}
				return false;
			}
		});

		// getUserInfo() is dereferenced here directly, while the request methods test it for null
		// later.
		userid = softApplication.getUserInfo().userid;
		telephone = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();
		shopnum = store.businessno;
		get91PublicAds();
		getProductsList();
		initShowAndHideAnimation();
		return view;
	}

	private void initShowAndHideAnimation() {
		// The show animation moves from one own-height above into place; the hide animation moves
		// from place to one height above.
		showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		showAnimation.setDuration(300);
		hideAnimation.setDuration(300);
	}

	private void hidePublicAds() {
		hideAnimation.setAnimationListener(new HideAnimationListener());
		rl_public_ads.startAnimation(hideAnimation);
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The counter grows on every tick, even a skipped one, so after ticks skipped while
			// paused without a swipe the next advance can jump several pages; a swipe resets it
			// through onPageSelected.
			BusinessDetailFragment.this.currentPosition++;
			if (!BusinessDetailFragment.this.stopLoopBanner
					&& System.currentTimeMillis() - BusinessDetailFragment.this.lastActionUpTime > 5000) {
				BusinessDetailFragment.this.subViewPager.setCurrentItem(BusinessDetailFragment.this.currentPosition);
			}

		};
	};

	/**
	 * 启动轮播广告
	 */
	private void startCycle() {
		// Created once: get91PublicAds starts the cycle only while this field is null, and
		// onDestroyView nulls it again.
		scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
		// 每隔5秒钟切换一张图片
		scheduledExecutor.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				// The scheduler thread does no view work; it only posts a message, and the Handler
				// updates the pager on the looper of the thread that built the fragment.
				handler.sendEmptyMessage(0);
			}
		}, 5, 5, TimeUnit.SECONDS);

	}

	private class HideAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {

			rl_public_ads.setVisibility(View.GONE);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			// A fromPage of "attentive" means the page came from the attention list, and that host
			// activity is finished; otherwise the list fragment of NearbyBusinessActivity comes
			// back.
			Bundle bund = getArguments();
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(this);
			BaseFragment fragment;
			if (bund != null && "attentive".equals(bund.getString("fromPage"))) {
				fragment = ((AttentiveFragmentActivity) getActivity()).fragment;
				getActivity().finish();
			} else {
				fragment = ((NearbyBusinessActivity) getActivity()).fragment;
			}
			// An already added fragment is shown in the same transaction that removes this one;
			// otherwise it is added to nearLayout in a new transaction.
			if (fragment.isAdded()) {
				transaction.show(fragment).commit();// 显示
			} else {
				getActivity().getSupportFragmentManager().beginTransaction().add(R.id.nearLayout, fragment).commit();
			}

			break;
		case R.id.iv_dismiss_ads:
			hidePublicAds();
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
		case R.id.attention_button:
			attentionChange();
			break;
		case R.id.ll_call_merchant0:
			showCallMerchantDialog();
			break;
		case R.id.ll_weixin_merchant0:
			// This entry opens goods search limited to this store's shopnum.
			Intent search = new Intent(getActivity(), SearchGoodsActivity.class);
			search.putExtra("shopnum", shopnum);
			startActivity(search);

			break;

		default:
			break;
		}
	}

	private void turnToBuyLottery() {
		Intent intent = new Intent(getActivity(), BuyLotteryActivity.class);
		startActivity(intent);

	}

	private void attentionChange() {

		// The request carries the current flag; the local flag changes only after a successful
		// response.
		Request request = RequestMaker.getInstance().getAttentiveRequest(userid, telephone, password, shopnum,
				store.attentionflag);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<AttentiveResponse>() {

			@Override
			public void onComplete(AttentiveResponse result, String resultString) {
				if (result != null) {
					if (result.success) {
						// "1" becomes "2" and any other value becomes "1"; initAttentionView
						// treats "2" as followed, so a new flag of "1" is reported as an unfollow.
						store.attentionflag = "1".equals(store.attentionflag) ? "2" : "1";
						showToast("1".equals(store.attentionflag) ? "取消关注成功" : "关注成功");
						initAttentionView();
						// Push alias and tags are reset from the attention list that the server
						// returns.
						JPushUtil.setPushAliasAndTags(getActivity(), result.attentionlist);
					} else {
						showToast(result.returnmessage);
					}
				}

			}
		});

	}

	private void turnToQCoinRecharge() {
		Intent intent = new Intent(getActivity(), QCoinRechargeActivity.class);
		startActivity(intent);

	}

	private void turnToPhoneRecharge() {
		Intent intent = new Intent(getActivity(), PhoneRechargeActivity.class);
		startActivity(intent);

	}

	/**
	 * 商家微信对话框
	 */
	@SuppressLint("NewApi")
	private void showMerchantWeiXinDialog() {
		final CustomDialog showWeixinDialog = new CustomDialog(getActivity(), R.layout.weixin_merchant_dialog,
				R.style.Theme_dialog);
		final TextView tv_weixin_number = (TextView) showWeixinDialog.findViewById(R.id.tv_weixin_number);
		tv_weixin_number.setText(store.wxnum);
		// A long press copies the number to the clipboard and closes the dialog.
		tv_weixin_number.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(tv_weixin_number.getText().toString());
				showWeixinDialog.dismiss();
				showToast("微信号码复制成功！");
				return false;
			}
		});

		showWeixinDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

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
	 * 拨打电话对话框
	 */
	private void showCallMerchantDialog() {
		final CustomDialog showNumberDialog = new CustomDialog(getActivity(), R.layout.call_merchant_dialog,
				R.style.Theme_dialog);
		Button btn_call_confirm = (Button) showNumberDialog.findViewById(R.id.btn_call_confirm);
		Button btn_call_cancel = (Button) showNumberDialog.findViewById(R.id.btn_call_cancel);

		final TextView tv_phone_number = (TextView) showNumberDialog.findViewById(R.id.tv_phone_number);
		// The mobile number wins whenever it is not null, even when empty; otherwise the fixed
		// line is shown.
		if (store.shopmobile != null) {
			tv_phone_number.setText(store.shopmobile);
		} else {
			tv_phone_number.setText(store.shopfixed);
		}

		btn_call_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNumberDialog.dismiss();
				String strMobile = tv_phone_number.getText().toString();
				// ACTION_CALL dials without confirmation and needs the CALL_PHONE permission.
				Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + strMobile));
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

	private void get91PublicAds() {

		// Without a network a toast is shown; without user info nothing happens at all.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else if (softApplication.getUserInfo() != null) {

			Request request = RequestMaker.getInstance().getBannerListRequest(userid, telephone, password, shopnum);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<BannerResponse>() {

				@Override
				public void onComplete(BannerResponse result, String resultString) {

					if (result != null) {
						if (result.success) {

							if (result.bannerList != null) {
								// The banner adapter is set again on each successful load; the
								// product adapter is notified as well.
								bannerPageradapter.setBannerList(result.bannerList);
								subViewPager.setAdapter(bannerPageradapter);
								adapter.notifyDataSetChanged();
								// 设置主界面广告默认播放位置
								subViewPager.setCurrentItem(result.bannerList.size() * 20);
								// Later refreshes reload banners but never start a second
								// scheduler.
								if (scheduledExecutor == null) {
									startCycle();
								}
							}

						} else {
							showToast(result.returnmessage);
						}
					}

				}
			});
		}

	}

	/**
	 * 获取商品列表，第一次进入
	 */
	private void getProductsList() {

		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else if (softApplication.getUserInfo() != null) {

			Request request = RequestMaker.getInstance().getProductsListRequest(userid, telephone, password, shopnum);

			// The progress dialog appears only on the first load; refreshes use the list's pull
			// header instead.
			showProgressDialog("正在获取产品列表...");

			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ProductResponse>() {

				@Override
				public void onComplete(ProductResponse result, String resultString) {
					// Dismissed before any branch, so a failed or null result never leaves the
					// dialog open.
					dismissProgressDialog();
					lv_neighborhood_shops.setBackgroundResource(R.color.bg_color);
					if (result != null) {
						if (result.success) {

							if (result.productList != null) {
								// A success with a null list keeps whatever list was shown before.
								productList = result.productList;
								adapter.setProductList(productList);
								lv_neighborhood_shops.setAdapter(adapter);
								adapter.notifyDataSetChanged();

							}
						} else {
							// A server-side failure clears the list and shows the server's
							// message.
							productList = new ArrayList<Product>();
							adapter.setProductList(productList);
							lv_neighborhood_shops.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							showToast(result.returnmessage);
						}
					} else {
						List<Product> productList = new ArrayList<Product>();
						adapter.setProductList(productList);
						lv_neighborhood_shops.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}
			});
		}

	}

	private void getOnRefreshProductsList() {

		// No network check here, because onRefresh checks before calling.
		if (softApplication.getUserInfo() != null) {

			Request request = RequestMaker.getInstance().getProductsListRequest(userid, telephone, password, shopnum);

			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ProductResponse>() {

				@Override
				public void onComplete(ProductResponse result, String resultString) {
					// Ends the pull-to-refresh spinner for every outcome, including a null result.
					lv_neighborhood_shops.stopRefresh();

					if (result != null) {
						if (result.success) {

							if (result.productList != null) {
								productList = result.productList;
								adapter.setProductList(productList);
								lv_neighborhood_shops.setAdapter(adapter);
								adapter.notifyDataSetChanged();

							}
						} else {
							productList = new ArrayList<Product>();
							adapter.setProductList(productList);
							lv_neighborhood_shops.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							showToast(result.returnmessage);
						}
					} else {
						List<Product> productList = new ArrayList<Product>();
						adapter.setProductList(productList);
						lv_neighborhood_shops.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	@SuppressLint("NewApi")
	private void initAttentionView() {

		// Only "2" shows the cancel style; "1", null or any other value shows the add style.
		if ("2".equals(store.attentionflag)) {
			attentiveView.setBackgroundResource(R.drawable.attention_button_cancel);
		} else {
			attentiveView.setBackgroundResource(R.drawable.attention_button_add);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Records a store visit on every resume, including returns from the pages this fragment
		// opens.
		enterPage();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (scheduledExecutor != null) {
			// shutdownNow stops new ticks, and removing the Handler's messages drops ticks already
			// queued, so none reach subViewPager after the view is gone.
			scheduledExecutor.shutdownNow();
			scheduledExecutor = null;
		}
		handler.removeCallbacksAndMessages(null);
	}

	private void enterPage() {
		Map<String, String> map = new HashMap<String, String>();
		// The event value has the form "shopname(businessno)".
		map.put("ShopName", store.shopname + "(" + store.businessno + ")");
		MobclickAgent.onEvent(getActivity(), "BusinessHome", map);
	}

	private void clickAds(String path) {
		Map<String, String> map = new HashMap<String, String>();
		// The analytics event records the clicked banner's image path.
		map.put("ImageName", path);
		MobclickAgent.onEvent(getActivity(), "Ads", map);
	}

}
