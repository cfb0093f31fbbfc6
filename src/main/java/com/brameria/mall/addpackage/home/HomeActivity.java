/*
 * Builds the home screen: a looping banner pager, a "hot" item list and a list of nearby shops.
 * All three are loaded for the user's coordinates. Coordinates come from shared preferences. When
 * none are stored, or auto location is on, the shared location client is started and its result
 * arrives as a "location" broadcast. MyLocationReciver handles that broadcast and triggers
 * getHomeList and get91PublicAds. Both loaders send requests through getNetWorkDate and rebuild
 * adapters, visibility and header views in their callbacks. A single-thread scheduler posts ticks
 * to the main-thread handler to auto-advance the banner, and touch handling holds those ticks off.
 * After a successful list load, push alias and tags are registered for logged-in users. The
 * adapters made in dealLogicBeforeInitView must exist before the listeners set in initView and the
 * loads in dealLogicAfterInitView use them.
 */
package com.brameria.mall.addpackage.home;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.brameria.mall.R;
import com.brameria.mall.addpackage.ShengHuoCardActivity;
import com.brameria.mall.addpackage.lbs.LbsActivity;
import com.brameria.mall.addpackage.phonerecharge.PhoneChargeHomeActivity;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.bean.SimpleResponse;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.login.bean.UserInfo;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.neighborhoodshops.activity.AutoInputActivity;
import com.brameria.mall.neighborhoodshops.activity.BuyLotteryActivity;
import com.brameria.mall.neighborhoodshops.activity.JiuyiPublicAdsListActivity;
import com.brameria.mall.neighborhoodshops.activity.QCoinRechargeActivity;
import com.brameria.mall.newfuncition.shop.activity.BusinessHomeActivity;
import com.brameria.mall.newfuncition.user.activity.ChooseAreaActivity;
import com.brameria.mall.opendoor.OpenDoorMainActivity;
import com.brameria.mall.util.DensityUtil;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.CustomDialog;
import com.brameria.mall.widget.SubViewPager;
import com.brameria.mall.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HomeActivity extends BaseActivity{
	
	private ListView explositionListView;
	private ExplositionAdapter explositionAdapter;
	/**
	 * Replaced with each successful list response. The hot-item click listener indexes it directly
	 * by row position, because that ListView has no header rows.
	 */
	private List<HotData> hotDataList;
	
	private XListView lv_neighborhood_shops;
	private View headview;
	private RelativeLayout rl_pager;
	private HomeListAdapter adapter;
	private LinearLayout ll_back;
	private LinearLayout ll_nogps;
	private LinearLayout ll_nowifi;
	private RelativeLayout rl_content;
	private Button btn_relocation;
	private Button btn_reload;
	private Button btn_shequ;
	/**
	 * Set from the same response list that is handed to adapter, so the shop-row click can index
	 * either one with the same offset.
	 */
	private List<ShopData> shopDataList;
	private TextView pageInfo;
	private LinearLayout ll_shopnum;
	private DisplayMetrics dm;
	private SubViewPager subViewPager;
	private BannerPagerAdapter3 bannerPageradapter;
	private View moreFootView;
	private SoftApplication softApplication;
	private ProgressDialog progressDialog;
	private TextView titleTextView;
	private String password;
	private String shopnum;
	/**
	 * Holds the last loaded banners. onPageSelected uses its size to wrap the pager's large page
	 * numbers back onto the dot row.
	 */
	private List<Banner3> bannerList;
	private RelativeLayout rl_public_ads;
	private TranslateAnimation showAnimation;
	private TranslateAnimation hideAnimation;
	private TextView tv_currentpos;
	private TextView tv_bottom;
	/**
	 * Time of the last finger lift on the banner. The handler skips auto-advance until 5 s after
	 * this.
	 */
	private long lastActionUpTime;
	/**
	 * Null means no auto-advance cycle is running. onResume and the banner callback start one only
	 * when this is null, and onPause shuts it down and nulls it again.
	 */
	private ScheduledExecutorService scheduledExecutor;// 定时任务线程池
	/**
	 * True while a finger is down on the banner, so ticks arriving during a touch do not change
	 * the page.
	 */
	private boolean stopLoopBanner;
	/**
	 * Tracks onResume/onPause so that a banner response arriving while paused does not start a new
	 * cycle.
	 */
	private boolean paused;
	/**
	 * True when the current banner gesture has been judged horizontal. On release, the parent list
	 * is then allowed to intercept touches again.
	 */
	private boolean mIsBeingDragged;
	private float mLastMotionX;
	private float mLastMotionY;
	/**
	 * Running sums of horizontal and vertical finger travel since ACTION_DOWN, compared to decide
	 * who owns the gesture.
	 */
	private float xDistance;
	private float yDistance;
	private ImageView imv_search;
	/**
	 * The pager's page number. onPageSelected sets it, and every handler tick increments it, so it
	 * can grow well past the banner count. Positions are reduced with a modulo wherever a banner
	 * or dot is picked.
	 */
	private int currentPosition=0;
	/**
	 * One dot per banner, rebuilt on each banner load. Exactly one dot is enabled, marking the
	 * current banner.
	 */
	private ArrayList<ImageView> dots = null;
	private String city = "北京";
	/**
	 * A value of 0 in either coordinate means no location. Each loader then skips its request and
	 * shows a location failure instead.
	 */
	private double latitude;
	private double longitude;
	private String userid;
	private String telephone;
	private String currentCity = "北京";
	private String currentName = "";

	int page = 1; // 刚进入页面需要加载的数据
	public static int JPUSHCOUNT = 0;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_home);
	}

	@Override
	public void dealLogicBeforeInitView() {
		dm = new DisplayMetrics();
		// Fills dm with the default display's metrics.
		super.getWindowManager().getDefaultDisplay().getMetrics(dm);
		softApplication = (SoftApplication) getApplication();
		adapter = new HomeListAdapter(this);
		explositionAdapter = new ExplositionAdapter(this);
		adapter.setListener(new HomeListAdapter.OnTelephoneIconClickListener1() {
			@Override
			public void onTelephoneIconClick1(int position) {
				// Reads the adapter's own list because the position comes from the adapter. An
				// empty or missing list ends the tap with no dialog.
				List<ShopData> shopDataList = adapter.getShopDataList();
				if(shopDataList==null || shopDataList.size() <=0){
					return;
				}
				ShopData shopData = shopDataList.get(position);
				// Only an isfrozen value of exactly "n" lets the call dialog open, so a null flag
				// blocks it. This is the reverse of the row-tap rule, where only "y" blocks.
				if(shopData!=null && "n".equals(shopData.isfrozen)) {
					Store store = shopData.businessuser;
					//友盟分析电话
	    			HashMap<String, String> map=new HashMap<String, String>();
	    			map.put("phonenum", store.shopmobile);
	    			MobclickAgent.onEvent(HomeActivity.this, "telephone",map);
					showCallMerchantDialog(store);
				}
			}
		});
		// Created here, before initView, because the pager's click listener reads banners back
		// from this adapter.
		bannerPageradapter=new BannerPagerAdapter3(this);
		initShowAndHideAnimation();
	}

	private void initShowAndHideAnimation() {
		// Both animations move the view by its own height: show slides from one height above down
		// to rest, and hide does the reverse, each in 300 ms.
		showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
		hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
		showAnimation.setDuration(300);
		hideAnimation.setDuration(300);
	}
	
	private void hidePublicAds() {
		// The listener makes the ads view GONE when the slide ends. Without it, the view would
		// snap back into place, because a TranslateAnimation does not move the real layout.
		hideAnimation.setAnimationListener(new HideAnimationListener());
		rl_public_ads.startAnimation(hideAnimation);
	}


	private class HideAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			rl_public_ads.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
	}

	@Override
	public void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		tv_currentpos = (TextView) findViewById(R.id.tv_currentpos);
		imv_search = (ImageView) findViewById(R.id.imv_search);
		imv_search.setOnClickListener(this);
		btn_reload = (Button) findViewById(R.id.btn_reload); // 加载界面
		btn_reload.setOnClickListener(this);

		ll_nogps = (LinearLayout) findViewById(R.id.ll_nogps); // 无gps界面
		ll_nowifi = (LinearLayout) findViewById(R.id.ll_nowifi); // 无Wifi界面
		btn_relocation = (Button) findViewById(R.id.btn_relocation);
		btn_shequ = (Button) findViewById(R.id.btn_shequ);
		btn_relocation.setOnClickListener(this);
		btn_shequ.setOnClickListener(this);
		rl_content = (RelativeLayout) findViewById(R.id.rl_content); // 主页面内容

		findViewById(R.id.imv_lbsicon).setOnClickListener(this);

		// The header is inflated separately, and its children are looked up on headview rather
		// than on the activity. It only enters the screen once it is added to the shop list below.
		headview = View.inflate(this, R.layout.home_headview, null);
		rl_pager = (RelativeLayout) headview.findViewById(R.id.rl_pager);
		moreFootView = View.inflate(this, R.layout.neighborhood_shops_more_footview, null);
		titleTextView = (TextView) findViewById(R.id.titleText);

		tv_bottom = (TextView) findViewById(R.id.tv_bottom);
		findViewById(R.id.rl_e_pay).setOnClickListener(this);
		headview.findViewById(R.id.top_business_attention).setOnClickListener(this);
		headview.findViewById(R.id.ll_phone_recharge).setOnClickListener(this);
		headview.findViewById(R.id.ll_qq_recharge).setOnClickListener(this);
		headview.findViewById(R.id.ll_lottery_ticket).setOnClickListener(this);
		headview.findViewById(R.id.ll_buy_lottery).setOnClickListener(this);
		headview.findViewById(R.id.ll_call_merchant).setOnClickListener(this);
		headview.findViewById(R.id.ll_weixin_merchant).setOnClickListener(this);
		headview.findViewById(R.id.ll_csbl).setOnClickListener(this);
		headview.findViewById(R.id.ll_gssx).setOnClickListener(this);
		headview.findViewById(R.id.ll_mswm).setOnClickListener(this);
		headview.findViewById(R.id.ll_bmfw).setOnClickListener(this);
		
		ll_shopnum = (LinearLayout) headview.findViewById(R.id.ll_shopnum);
		pageInfo = (TextView) headview.findViewById(R.id.tv_businessnum);
		
		explositionListView = (ListView) headview.findViewById(R.id.explosionListView);
		// The tapped HotData goes to ExplositionWebActivity as a serializable extra, with
		// fromwhere "explosition" telling that screen which source it came from.
		explositionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				HotData hData = new HotData();
				hData=hotDataList.get(position);
				
		    	Bundle bundle=new Bundle();
		    	bundle.putSerializable("hotData", hData);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(HomeActivity.this, ExplositionWebActivity.class);
				intent.putExtra("fromwhere", "explosition");
				startActivity(intent);
				
			}
			
		});
		
		rl_public_ads = (RelativeLayout) headview.findViewById(R.id.rl_public_ads);
		rl_public_ads.setOnClickListener(this);
		headview.findViewById(R.id.iv_dismiss_ads).setOnClickListener(this);

		// The title shows the shop name only when user info is already available.
		if (softApplication.getUserInfo() != null)
			titleTextView.setText(softApplication.getUserInfo().shopname);
		lv_neighborhood_shops = (XListView) findViewById(R.id.xListView);
	
		lv_neighborhood_shops.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// With no network, the pull spinner is stopped here, because no callback will come
				// to stop it. With network, the spinner is stopped by getOnRefreshHomeList's
				// callback.
				if (!NetUtil.isNetDeviceAvailable(HomeActivity.this)) {
					lv_neighborhood_shops.stopRefresh();
					showWifiTip();
				} else {
					get91PublicAds();
					getOnRefreshHomeList();
				}

			}

			@Override
			public void onLoadMore() {
				
			}
		});
		// Loading more pages is switched off, so onLoadMore above is never needed. The whole list
		// arrives in one response.
		lv_neighborhood_shops.setPullLoadEnable(false);
		lv_neighborhood_shops.addHeaderView(headview);

		lv_neighborhood_shops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions count the list's header rows first, so the shop index is position
				// minus 2. For example, position 2 is the first shop; taps on the two header rows
				// open nothing. Only an isfrozen value of exactly "y" blocks the tap, so a null
				// flag still opens the shop.
				if(position >= 2 && !"y".equals(shopDataList.get(position - 2).isfrozen)){
					SoftApplication.setCurrentStore(shopDataList.get(position-2).businessuser);
					List<ShopData> shopDataListAdapter = adapter.getShopDataList();
					// The size test keeps index position-2 in range. With 3 shops, position 4
					// gives 3 >= 3 and index 2, the last shop, while position 5 gives 3 >= 4,
					// which is false, so nothing opens.
					if (shopDataListAdapter != null && shopDataListAdapter.size() >= position - 1 && position - 1 > 0) {
						ShopData shop = shopDataListAdapter.get(position - 2);
						Intent intent = new Intent();
						SoftApplication.setCurrentStore(shop.businessuser);
						intent.putExtra("shopnum", shop.businessuser.businessno);
						intent.putExtra("shopname", shop.businessuser.shopname);
						intent.putExtra("shopdata", shop);
						intent.setClass(HomeActivity.this, BusinessHomeActivity.class);
						startActivity(intent);
					}
				}
			}
		});
		
		
		subViewPager = (SubViewPager) headview.findViewById(R.id.subViewPager);
		// The banner area is sized from the screen width before any banner arrives, so the header
		// keeps its height while loading.
		changeSubViewHeight();
		subViewPager.setOnSimpleClickListener(new SubViewPager.onSimpleClickListener() {
			@Override
			public void setOnSimpleClickListenr(int position) {
				List<Banner3> bannerList = bannerPageradapter.getBannerList();
				if(bannerList==null || bannerList.size() == 0) {
					return;
				}
				// The pager's page number is reduced modulo the banner count. With 3 banners,
				// position 61 gives 61 % 3 = 1, the second banner.
				Banner3 banner = bannerList.get(position % bannerList.size());
				if(banner != null) {
					// The click is reported to the server and to analytics. The banner is then
					// parked on the application object, where the web screen opened with fromwhere
					// "headads" can find it.
					adsOnclick(banner.id);
					clickAds(banner.imgurl);
					
					softApplication.setCurrentBanner3(banner);
					Intent intent = new Intent(HomeActivity.this, ExplositionWebActivity.class);
					intent.putExtra("fromwhere", "headads");
					startActivity(intent);
				}
			}
		});
		subViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				Log.v("position", position + "");
				if (dots == null || dots.size() == 0) {
					return;
				}
				// All dots are disabled first and then the current one is enabled. With 4 banners,
				// page 82 lights dot 82 % 4 = 2.
				for (int i = 0; i < bannerList.size(); i++) {
					dots.get(i).setEnabled(false);
				}
				dots.get(position % bannerList.size()).setEnabled(true);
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
				// Every event is passed to the pager's gesture detector so its single-tap click
				// still fires. Returning false below leaves the pager's own swipe handling intact.
				subViewPager.getGestureDetector().onTouchEvent(event);
				final float x = event.getRawX();
				final float y = event.getRawY();

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A new touch freezes auto-advance and restarts the travel sums at this point.
					stopLoopBanner = true;
					xDistance = yDistance = 0f;
					mLastMotionX = x;
					mLastMotionY = y;
					break;
				case MotionEvent.ACTION_MOVE:
					// The last point only moves forward while the gesture counts as horizontal.
					// During vertical movement, each diff is measured from the last horizontal
					// point.
					final float xDiff = Math.abs(x - mLastMotionX);
					final float yDiff = Math.abs(y - mLastMotionY);

					xDistance += xDiff;
					yDistance += yDiff;

					// Horizontal travel at least as large as vertical (equal within 0.00001) stops
					// the parent list from taking the gesture, so a sideways swipe does not scroll
					// the list. Otherwise the parent may take over.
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
					// Records the lift time so the handler waits a further 5 s before
					// auto-advancing, and lets ticks through again.
					lastActionUpTime = System.currentTimeMillis();
					stopLoopBanner = false;
					if (mIsBeingDragged) {
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
					break;
				}

				return false;
			}
		});
	}
	
	private void changeSubViewHeight() {
		int w = DensityUtil.getWidth(this);
		// The banner height is 25/72 of the screen width. For example, a 720 px wide screen gives
		// 720 * 25 / 72 = 250 px.
		int h = w * 25 / 72;
		ViewGroup.LayoutParams params = rl_pager.getLayoutParams();
		params.height = h;
		rl_pager.setLayoutParams(params);
	}

	/**
	 * Every 5 s a background thread posts message 0. currentPosition is advanced and the page
	 * changed on the main thread in handler.
	 */
	private void startCycle() {
		scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutor.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				// 每5秒切换到下一张轮播图
				handler.sendEmptyMessage(0);
			}
		}, 5, 5, TimeUnit.SECONDS);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The counter advances on every tick, even when the page change below is skipped
				// because a touch is active or recent.
				currentPosition ++;
				if (!stopLoopBanner && System.currentTimeMillis() - lastActionUpTime > 5 * 1000) {
					subViewPager.setCurrentItem(currentPosition);
				}
				break;
			case 1:
				// Message 1 comes from MyThread, so the location client is started on the main
				// thread.
				MainActivity.mLocationClient.start();
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Static, so it is shared by every instance for as long as the class stays loaded. The loaders
	 * use it to restart the location client at most once when they find no coordinates.
	 */
	private static int loccount = 1;

	@Override
	public void dealLogicAfterInitView() {
		
		tv_currentpos.setOnClickListener(this);
		// A stored place name is shown at once. Without one, the location client is started, and
		// its answer arrives through MyLocationReciver as the "location" broadcast.
		if(SharedPrefHelper.getInstance().getName()!=null&&!SharedPrefHelper.getInstance().getName().equals("")){
			tv_currentpos.setText(SharedPrefHelper.getInstance().getName());
		}else{
			MainActivity.mLocationClient.start();
		}
		
		enterPage();
		lv_neighborhood_shops.setAdapter(adapter);
		explositionListView.setAdapter(explositionAdapter);
		
  		// With auto location, loading waits until the location broadcast reports "ok". Otherwise
  		// the stored coordinates are read and the list loads right away.
  		if (SharedPrefHelper.getInstance().isAutoLocation()) {
  			new Thread(new MyThread()).start();
  		}else {
			setLatitudeAndLongitude2SP();
			getHomeList();
		}
         	
	}
	
	/**
	 * This ListView sits inside the outer list's header, so it is given a fixed height. That
	 * height is the sum of each item's unconstrained measured height plus the dividers between
	 * them. For example, 3 rows of 120 px with a 2 px divider give 360 + 2 * 2 = 364 px.
	 */
	private void changeListHeight(){
		if(explositionAdapter!=null){
			   int totalHeight = 0;
			   for(int i=0; i<explositionAdapter.getCount(); i++)
			   {
			    View listItem = explositionAdapter.getView(i, null, explositionListView);
			    listItem.measure(0,0);
			    totalHeight = totalHeight + listItem.getMeasuredHeight();
			   }
			   ViewGroup.LayoutParams params = explositionListView.getLayoutParams();
			   // Callers hide this list when it is empty, so the count-1 divider term only matters
			   // when there are rows.
			   params.height = totalHeight + (explositionListView.getDividerHeight()) * (explositionAdapter.getCount() - 1);            
			   ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 10);          
			   explositionListView.setLayoutParams(params);
		}
		
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.imv_lbsicon:
		case R.id.tv_currentpos:
			// isgps is cleared by a "nogps" broadcast. Until an "ok" broadcast sets it again, the
			// place picker stays closed. Request code 0 is the one onActivityResult handles.
			if (!isgps) {
				showToast("请检查网络,重新定位");
			} else {
				Intent intent = new Intent(HomeActivity.this, LbsActivity.class);// 跳转地址选择编辑框
				startActivityForResult(intent, 0);
			}
			break;
		case R.id.imv_search:
			Intent search = new Intent(this,HomeSearchGoodsActivity.class);
			search.putExtra("shopnum", shopnum);
			startActivity(search);
			break;
		case R.id.btn_reload:
			if (!NetUtil.isNetDeviceAvailable(HomeActivity.this)) {
				showToast(R.string.network_is_not_available);
				return;
			} else {
				// The no-network panel is hidden before the reload, so the content is visible when
				// the callbacks fill it.
				hideWifiTip();
				getOnRefreshHomeList();
				get91PublicAds();
			}
			break;
		case R.id.btn_relocation:
			if (!NetUtil.isNetDeviceAvailable(HomeActivity.this)) {
				showToast(R.string.network_is_not_available);
				return;
			} else {
				// Only restarts the location client. The reload itself happens when the receiver
				// gets the "ok" broadcast.
				MainActivity.mLocationClient.start();
			}
			break;
		case R.id.iv_dismiss_ads:
			hidePublicAds();
			break;
		case R.id.ll_csbl:
			turnToCSBL();
			break;
		case R.id.ll_gssx:
			turnToGSSX();
			break;
		case R.id.ll_mswm:
			turnToMSWM();
			break;
		case R.id.ll_bmfw:
			turnToBMFW();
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
			// Needs both user info and a logged-in state. Otherwise the login screen opens
			// instead, which is the same gate the turnTo helpers use.
			if (softApplication.getUserInfo() != null && softApplication.isLogin()) {
				Intent intent = new Intent(this, ShengHuoCardActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, LoginActivity.class);// 跳转登录页面
				startActivity(intent);
			}
			break;
		case R.id.ll_buy_lottery:
			turnToBuyLottery();
			break;
		case R.id.ll_call_merchant:
			showCallMerchantDialog();
			break;
		case R.id.ll_weixin_merchant:
			showMerchantWeiXinDialog();
			break;
		case R.id.rl_e_pay:
			startActivity(new Intent(this, AutoInputActivity.class));
			break;
		case R.id.rl_public_ads:
			startActivity(new Intent(this, JiuyiPublicAdsListActivity.class));
			break;
		case R.id.btn_shequ:
			startActivity(new Intent(this, ChooseAreaActivity.class));
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private void showMerchantWeiXinDialog() {
		UserInfo userInfo = softApplication.getUserInfo();
		final CustomDialog showWeixinDialog = new CustomDialog(this, R.layout.weixin_merchant_dialog, R.style.Theme_dialog);
		final TextView tv_weixin_number = (TextView) showWeixinDialog.findViewById(R.id.tv_weixin_number);
		tv_weixin_number.setText(userInfo.wxnum);
		// A long press copies the displayed number to the clipboard, closes the dialog and
		// confirms with a toast.
		tv_weixin_number.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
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
	
	private void showCallMerchantDialog() {
		UserInfo userInfo = softApplication.getUserInfo();
		final CustomDialog showNumberDialog = new CustomDialog(this,R.layout.call_merchant_dialog,R.style.Theme_dialog);
		Button btn_call_confirm = (Button) showNumberDialog.findViewById(R.id.btn_call_confirm);
		Button btn_call_cancel = (Button) showNumberDialog.findViewById(R.id.btn_call_cancel);
		final TextView tv_phone_number = (TextView) showNumberDialog.findViewById(R.id.tv_phone_number);
		
		// The shop's mobile number is preferred, and the fixed-line number is shown only when the
		// mobile number is null.
		if (userInfo.shopmobile != null) {
			tv_phone_number.setText(userInfo.shopmobile);
		}else {
			tv_phone_number.setText(userInfo.shopfixed);
		}
		
		//dialog 拨打电话
	    btn_call_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showNumberDialog.dismiss();
				String strMobile = tv_phone_number.getText().toString();
		    	// ACTION_CALL dials straight away, without an extra confirmation, using whatever
		    	// text the dialog is showing.
		    	Intent intent = new Intent("android.intent.action.CALL",     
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
	
	private void turnToAttention() {
		if (softApplication.getUserInfo() != null && softApplication.isLogin()) {
			Intent intent = new Intent(this, OpenDoorMainActivity.class);
			startActivity(intent);
		}else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
	}
	
	private void turnToBuyLottery() {
		if (softApplication.getUserInfo() != null && softApplication.isLogin()) {
			Intent intent = new Intent(this, BuyLotteryActivity.class);
			startActivity(intent);
		}else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
	}
	
	private void turnToQCoinRecharge() {
		if (softApplication.getUserInfo() != null && softApplication.isLogin()) {
			Intent intent = new Intent(this, QCoinRechargeActivity.class);
			startActivity(intent);
		}else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
	}

	private void turnToPhoneRecharge() {
		if (softApplication.getUserInfo() != null && softApplication.isLogin()) {
			Intent intent = new Intent(this, PhoneChargeHomeActivity.class);
			startActivity(intent);
		}else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
	}
	
	private void turnToCSBL() {
		// The four category helpers differ only in the "category" extra, "1" through "4", which
		// ShopCategoryActivity receives.
		Intent intent = new Intent(this, ShopCategoryActivity.class);
		intent.putExtra("category", "1");
		startActivity(intent);
	}
	
	private void turnToGSSX() {
		Intent intent = new Intent(this, ShopCategoryActivity.class);
		intent.putExtra("category", "2");
		startActivity(intent);
	}
	
	private void turnToMSWM() {
		Intent intent = new Intent(this, ShopCategoryActivity.class);
		intent.putExtra("category", "3");
		startActivity(intent);
	}
	
	private void turnToBMFW() {
		Intent intent = new Intent(this, ShopCategoryActivity.class);
		intent.putExtra("category", "4");
		startActivity(intent);
	}

	/**
	 * Loads banners for the current coordinates. It needs network, stored credentials and non-zero
	 * latitude and longitude. Without coordinates it only shows a location failure, and unlike the
	 * list loaders it never restarts the location client.
	 */
	private void get91PublicAds() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			showWifiTip();
		} else {
			userid = softApplication.getUserInfo().userid;
			telephone = softApplication.getUserInfo().telephone;
			password = SharedPrefHelper.getInstance().getLoginPassword();
			city = SharedPrefHelper.getInstance().getCity();
			if (latitude != 0 && longitude != 0) {
			Request request = RequestMaker
					.getInstance()
					.getBannerListRequest3(userid, telephone, password,latitude, longitude);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<BannerResponse3>() {

						@Override
						public void onComplete(BannerResponse3 result,
								String resultString) {
							if (result != null) {
								if (result.success) {
									if (result.bannerList != null) {
										bannerList = result.bannerList;
										bannerPageradapter
												.setBannerList(result.bannerList);
										subViewPager
												.setAdapter(bannerPageradapter);
										// The dot list and row are rebuilt on every successful
										// load, so the dot count always matches the newest banner
										// count.
										dots = new ArrayList<ImageView>();
										LinearLayout ll_dots = new LinearLayout(
												HomeActivity.this);
										ll_dots.removeAllViews();
										ll_dots.setGravity(Gravity.CENTER);
										ll_dots.setOrientation(LinearLayout.HORIZONTAL);
										LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.WRAP_CONTENT,
												LinearLayout.LayoutParams.WRAP_CONTENT);
										
										ll_dots.setAlpha(0.6f);
										for (int i = 0; i < result.bannerList
												.size(); i++) {
											ImageView dotView = new ImageView(
													HomeActivity.this);
											dotView.setImageResource(R.drawable.dotselector);
											dotView.setEnabled(false);
											dotView.setAlpha(0.6f);
											dots.add(dotView);
											// One layout params object is reused for every dot,
											// giving each dot a 15 px left margin.
											mLayoutParams.leftMargin = 15;
											ll_dots.addView(dotView,
													mLayoutParams);
										}

										RelativeLayout.LayoutParams rl_lpara = new RelativeLayout.LayoutParams(
												RelativeLayout.LayoutParams.FILL_PARENT,
												RelativeLayout.LayoutParams.WRAP_CONTENT);
										rl_lpara.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
										rl_lpara.bottomMargin = 20;
										// The new row is added last, so it lands at index 1 when
										// the holder already has one other child. Removing index 1
										// first keeps repeated loads from stacking dot rows.
										if (rl_pager.getChildAt(1) != null)
											rl_pager.removeViewAt(1);
										rl_pager.addView(ll_dots, rl_lpara);
										// Starting at banner count times 20 lets the user swipe
										// backwards many times before reaching page 0. With 3
										// banners, the pager starts at page 60, and 60 % 3 = 0 is
										// the first banner.
										subViewPager
												.setCurrentItem(result.bannerList
														.size() * 20);
										adapter.notifyDataSetChanged();
										// Starts auto-advance only if onResume has not already
										// done so and the screen is in the foreground.
										if (scheduledExecutor == null && !paused) {
											startCycle();
										}
									}

								} else {
									showToast(result.returnmessage);
								}
							}

						}
					});
		}else {
			showToast("定位失败");
		}
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// Pairs with onPause. The cycle and the receiver are started here and torn down there, so
		// there is at most one of each while resumed.
		if (scheduledExecutor == null) {
			startCycle();
		}// 开启轮播
		reciver = new MyLocationReciver();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("location");
		// Registered on the application context for the "location" action, and unregistered from
		// the same context in onPause.
		getApplicationContext().registerReceiver(reciver, myIntentFilter);
	}
	
	private void clickAds(String path) {
		Map<String, String> map=new HashMap<String,String>();
		map.put("ImageName",path);
		MobclickAgent.onEvent(this, "Ads",map);
	}
	
	private void enterPage() {
		if (softApplication.isLogin() && softApplication.getUserInfo()!=null) {
			Map<String, String> map = new HashMap<String,String>();
			// A logged-in visit is tagged "shopname(businessno)". Otherwise the event is sent with
			// an empty key and "()".
			map.put("ShopName", softApplication.getUserInfo().shopname+"("+softApplication.getUserInfo().businessno+")");
			MobclickAgent.onEvent(this, "BusinessHome", map);
		}else {
			Map<String, String> map = new HashMap<String,String>();
			map.put("", "()");
			MobclickAgent.onEvent(this, "BusinessHome", map);
		}
	}

	class MyLocationReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String state = intent.getStringExtra("state");
			// On "ok", the coordinates are read back from preferences, the place and city are
			// shown, the client is stopped, both tip panels are hidden, and the list and banners
			// reload.
			if (state.equals("ok")) {
				isgps = true;
				setLatitudeAndLongitude2SP();
				String city = intent.getStringExtra("city");// 获取当前城市
				currentCity = city;
				String currentname = intent.getStringExtra("name");// 获取定位返回的地址名称
				currentName = currentname;
				tv_currentpos.setText(currentName);
				MainActivity.mLocationClient.stop();
				hideGpsTip();
				hideWifiTip();
				getHomeList();
				get91PublicAds();
			} else {
				if (state.equals("nowifi")) {
					showToast("网络不可用");
					tv_currentpos.setText("");
					showWifiTip();
					MainActivity.mLocationClient.stop();
				} else if (state.equals("nogps")) {

					tv_currentpos.setText("");
					showGpsTip();
					showToast("定位不可用");
					isgps = false;
					MainActivity.mLocationClient.stop();

				}
				else {
					MainActivity.mLocationClient.stop();
				}
			}

		}
	}

	private MyLocationReciver reciver;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Code 0 is the place picker started from onClickEvent. Missing data, a missing extra
			// or an empty name all lead to no reload.
			String name = (data != null && data.getExtras() != null) ? data.getExtras().getString("name") : null;
			if (resultCode == RESULT_OK && name != null && (!name.equals(""))) {
				// 更新当前地址
				setLatitudeAndLongitude2SP();
				tv_currentpos.setText(name);
				getOnRefreshHomeList();
				get91PublicAds();
			}
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	// 显示加载进度框
	@Override
	public void showProgressDialog() {
		// Any dialog already showing is dismissed first, so repeated loads never stack progress
		// dialogs.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");
		// show() can throw when the activity's window is no longer valid. The exception is only
		// logged, so a late load does not crash the screen.
		try{
			progressDialog.show();
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}
	
	// 关闭加载进度框
	@Override
	public void dismissProgressDialog() {
		try{
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void showCallMerchantDialog(Store store) {
		final CustomDialog showNumberDialog = new CustomDialog(this,R.layout.call_merchant_dialog,R.style.Theme_dialog);
		Button btn_call_confirm = (Button) showNumberDialog.findViewById(R.id.btn_call_confirm);
		Button btn_call_cancel = (Button) showNumberDialog.findViewById(R.id.btn_call_cancel);
		final TextView tv_phone_number = (TextView) showNumberDialog.findViewById(R.id.tv_phone_number);
		
		// Same dialog as the one for the logged-in user's shop, but filled from the tapped shop's
		// Store record.
		if (store.shopmobile != null) {
			tv_phone_number.setText(store.shopmobile);
		}else {
			tv_phone_number.setText(store.shopfixed);
		}
		
		//dialog 拨打电话
	    btn_call_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showNumberDialog.dismiss();
				String strMobile = tv_phone_number.getText().toString();
		    	Intent intent = new Intent("android.intent.action.CALL",     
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

	//下拉刷新
	private void getOnRefreshHomeList(){
		// The pull-to-refresh loader. It sends the same request as getHomeList but shows no
		// progress dialog, and it must stop the pull spinner on every path, including the
		// no-location branch.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			showWifiTip();
		} else {
			userid = softApplication.getUserInfo().userid;
			telephone = softApplication.getUserInfo().telephone;
			password = SharedPrefHelper.getInstance().getLoginPassword();
			city = SharedPrefHelper.getInstance().getCity();
			if (latitude != 0 && longitude != 0) {
			Request request = RequestMaker.getInstance().getHomeListRequest(userid, telephone, password,
							latitude, longitude,city);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HomeListResponse>() {

				@Override
				public void onComplete(HomeListResponse result,
						String resultString) {
					// The spinner is stopped before any result checks, so it also stops when the
					// result is null or failed.
					lv_neighborhood_shops.stopRefresh();
					if (result != null) {
						if (result.success) {
							if (result.hotDataList != null) {
								hotDataList = result.hotDataList;
								// An empty hot list still resets the adapter and height, then
								// hides the list. A non-empty one is re-measured and shown.
								if(hotDataList.size() == 0){
									explositionAdapter.setHotDataList(hotDataList);
									explositionListView.setAdapter(explositionAdapter);
									explositionAdapter.notifyDataSetChanged();
									changeListHeight();
									explositionListView.setVisibility(View.GONE);
								}else {
									explositionAdapter.setHotDataList(hotDataList);
									explositionListView.setAdapter(explositionAdapter);
									explositionAdapter.notifyDataSetChanged();
									changeListHeight();
									explositionListView.setVisibility(View.VISIBLE);
								}

							}
							
							if (result.shopDataList != null) {
								shopDataList = result.shopDataList;
								
								// With no shops, the count header is hidden and the bottom text
								// shown over a white background. Otherwise the count is written
								// and the background made transparent.
								if(shopDataList.size() == 0){
									adapter.setShopDataList(shopDataList);
									// Re-setting the adapter, not only notifying it, makes the
									// list rebuild from the first row.
									lv_neighborhood_shops.setAdapter(adapter);
									ll_shopnum.setVisibility(View.GONE);
									tv_bottom.setVisibility(View.VISIBLE);
									adapter.notifyDataSetChanged();
									lv_neighborhood_shops.setBackgroundColor(getResources().getColor(R.color.white));
									
								}else{
									shopDataList = result.shopDataList;
									adapter.setShopDataList(shopDataList);
									lv_neighborhood_shops.setAdapter(adapter);
									pageInfo.setText("周边共"+result.shopDataList.size()+"个商家");
									ll_shopnum.setVisibility(View.VISIBLE);
									tv_bottom.setVisibility(View.GONE);
									lv_neighborhood_shops
											.setBackgroundColor(getResources()
													.getColor(R.color.transparent));
									adapter.notifyDataSetChanged();
								}

								// In this loader, push tags are stored and push is set up only
								// when the response carries a shop list. getHomeList does this
								// regardless.
								if (result.pushtaglist != null) {  //推送
									// The set removes duplicate tags. The stored tag set is
									// replaced, not merged, on each load.
									Set<String> set = new HashSet<String>();
									for (int i = 0; i < result.pushtaglist.size(); i++) {// 所有参数
										set.add(result.pushtaglist.get(i));
									}
									SharedPrefHelper.getInstance().setTagList(
											set);
								}
								if (softApplication.isLogin()) {
									initPush();
								}
							}

						} else {
							showToast(result.returnmessage);
						}
					}

				}
			});
		} else {
			lv_neighborhood_shops.stopRefresh();
			showToast("定位失败");
			// Restarts the location client once at most. After loccount reaches 0, later failures
			// only show the toast.
			if (loccount > 0) {
				MainActivity.mLocationClient.start();
				loccount--;
			}
		}
		}

	
	}
	
	//一般请求
	private void getHomeList() {
		// The initial loader. It shows a progress dialog only once the network and location checks
		// pass, and its callback dismisses it.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			showWifiTip();
		} else {
			userid = softApplication.getUserInfo().userid;
			telephone = softApplication.getUserInfo().telephone;
			password = SharedPrefHelper.getInstance().getLoginPassword();
			city = SharedPrefHelper.getInstance().getCity();
			if (latitude != 0 && longitude != 0) {
				showProgressDialog();
			Request request = RequestMaker.getInstance().getHomeListRequest(userid, telephone, password,
							latitude, longitude,city);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HomeListResponse>() {

				@Override
				public void onComplete(HomeListResponse result,
						String resultString) {
					dismissProgressDialog();
					if (result != null) {
						if (result.success) {
							
							if (result.hotDataList != null) {
								hotDataList = result.hotDataList;
								if(hotDataList.size() == 0){
									explositionAdapter.setHotDataList(hotDataList);
									explositionListView.setAdapter(explositionAdapter);
									explositionAdapter.notifyDataSetChanged();
									changeListHeight();
									explositionListView.setVisibility(View.GONE);
								}else {
									explositionAdapter.setHotDataList(hotDataList);
									explositionListView.setAdapter(explositionAdapter);
									explositionAdapter.notifyDataSetChanged();
									changeListHeight();
									explositionListView.setVisibility(View.VISIBLE);
								}

							}
							
							if (result.shopDataList != null) {

								shopDataList = result.shopDataList;
								if(shopDataList.size() == 0){
									adapter.setShopDataList(shopDataList);
									lv_neighborhood_shops.setAdapter(adapter);
									ll_shopnum.setVisibility(View.GONE);
									tv_bottom.setVisibility(View.VISIBLE);
									adapter.notifyDataSetChanged();
									lv_neighborhood_shops.setBackgroundColor(getResources().getColor(R.color.white));
									
								}else{
									shopDataList = result.shopDataList;
									adapter.setShopDataList(shopDataList);
									lv_neighborhood_shops.setAdapter(adapter);
									pageInfo.setText("周边共"+result.shopDataList.size()+"个商家");
									ll_shopnum.setVisibility(View.VISIBLE);
									tv_bottom.setVisibility(View.GONE);
									lv_neighborhood_shops
											.setBackgroundColor(getResources()
													.getColor(R.color.transparent));
									adapter.notifyDataSetChanged();
								}
							}

							if (result.pushtaglist != null) {  //推送
								Set<String> set = new HashSet<String>();
								for (int i = 0; i < result.pushtaglist.size(); i++) {// 所有参数
									set.add(result.pushtaglist.get(i));
								}
								SharedPrefHelper.getInstance().setTagList(
										set);
							}
							if (softApplication.isLogin()) {
								initPush();
							}
						} else {
							showToast(result.returnmessage);
						}
					}

				}
			});
		} 
		else {
			showToast("定位失败");
			if (loccount > 0) {
				MainActivity.mLocationClient.start();
				loccount--;
			}
		}
		}

	}
	
	// 初始化推送
	private void initPush() {
		// Push is resumed first. The alias and tags are then set on the main thread through
		// mHandler, and notification builder 1 is configured with auto-cancel, lights and the
		// default sound, vibration and lights.
		JPushInterface.resumePush(getApplicationContext());
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_SUCCESS));
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(  
				getApplicationContext());  
		builder.statusBarDrawable = R.drawable.ic_launcher;  
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  
	                //设置为铃声、震动与指示灯都要  
	        
		builder.notificationDefaults = Notification.DEFAULT_ALL;  
		JPushInterface.setPushNotificationBuilder(1, builder);  
	}

	public static final int MSG_SET_SUCCESS = 666;

	/**
	 * Each MSG_SET_SUCCESS registers the logged-in user's pushname as alias, with the tag set last
	 * stored in preferences. The result arrives in mTagsAliasCallback.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_SUCCESS:
				JPushInterface.setAliasAndTags(getApplicationContext(),
						SoftApplication.softApplication.getUserInfo().pushname,// Alias  
						SharedPrefHelper.getInstance().getTagList(),// Tag
						mTagsAliasCallback);
				break;
			default:
			}
		}
	};
	
	
	private final TagAliasCallback mTagsAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Code 0 needs no action. The delayed retry goes back through mHandler, which reads
			// the current stored tags again, and the alias attached to the message is not read
			// there. Any other code is shown as a toast.
			switch (code) {
			case 0:
				break;
			case 6002:
				// 60秒后重试
				if (NetUtil.isNetDeviceAvailable(softApplication)) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_SUCCESS, alias), 1000 * 60);
				}else{
					showToast(R.string.network_is_not_available);
				}
				break;
			default:
				String logs = "Failed with errorCode = " + code;
				showToast(logs);
			}
		}
	};
	
	
	/**
	 * This loads the stored coordinates and city into fields. Nothing stored yet (empty text)
	 * reads as 0, which the loaders treat as no location.
	 */
	private void setLatitudeAndLongitude2SP() {
		String latitude2 = SharedPrefHelper.getInstance().getLatitude();
		// Parsing a stored text that is not a number would make parseDouble throw here.
		latitude = StringUtil.isNullOrEmpty(latitude2) ? 0 : Double.parseDouble(latitude2);
		String longitude2 = SharedPrefHelper.getInstance().getLongitude();
		longitude = StringUtil.isNullOrEmpty(longitude2) ? 0 : Double.parseDouble(longitude2);
		city = SharedPrefHelper.getInstance().getCity();
	}
	
    /**
     * Starts true and is changed only by location broadcasts: false on "nogps", true on "ok".
     */
    private boolean isgps=true;
/**
 * 显示wifi提示框
 */
void showWifiTip() {
	rl_content.setVisibility(View.GONE);
	ll_nowifi.setVisibility(View.VISIBLE);
	ll_nogps.setVisibility(View.GONE);
}
/**
 * 隐藏wifi提示框
 */
void hideWifiTip() {
	rl_content.setVisibility(View.VISIBLE);
	ll_nowifi.setVisibility(View.GONE);
	ll_nogps.setVisibility(View.GONE);
}

/***
 * 显示gps提示窗口
 */
void showGpsTip() {
	rl_content.setVisibility(View.GONE);
	ll_nowifi.setVisibility(View.GONE);
	ll_nogps.setVisibility(View.VISIBLE);

}

/**
 * 隐藏gps提示框
 */
void hideGpsTip() {
	rl_content.setVisibility(View.VISIBLE);
	ll_nowifi.setVisibility(View.GONE);
	ll_nogps.setVisibility(View.GONE);
}

	/**
	 * Waits 100 ms, then posts message 1 so the handler starts the location client on the main
	 * thread rather than on this thread.
	 */
	class MyThread implements Runnable { // thread
		public void run() {
			try {
				Thread.sleep(100);
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		// Stops the banner scheduler and clears the field, so the next onResume builds a new one.
		// The receiver registered in onResume is removed here.
		scheduledExecutor.shutdownNow();
		scheduledExecutor = null;
		getApplicationContext().unregisterReceiver(reciver);
	}
	
	/**
	 * Reports a banner click to the server. Only a failed response is shown to the user, and
	 * success shows nothing.
	 */
	private void adsOnclick(String id) {
		if(!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			showWifiTip();
		} else {
			userid= softApplication.getUserInfo().userid;
			telephone = softApplication.getUserInfo().telephone;
			password= SharedPrefHelper.getInstance().getLoginPassword();
				Request request = RequestMaker.getInstance().getHomeAdsOnClickRequest(userid,telephone,password,id);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SimpleResponse>() {

					@Override
					public void onComplete(SimpleResponse result,
							String resultString) {
						if (result != null) {
							if (!result.success) {
								showToast(result.returnmessage);
							}
						}
					}
				});
		}
	}
	
	
}
