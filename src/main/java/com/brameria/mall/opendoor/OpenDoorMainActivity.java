/*
 * Runs a door-opening screen with two parts: a list of property notices topped by a banner
 * carousel, and a button that unlocks doors over Bluetooth through MiaodouKeyAgent, using keys
 * stored in the local database. onCreate starts the SDK, builds the views and sends the first
 * requests. onResume reloads keys and sounds, registers this activity as the SDK listener and
 * starts a five-second banner timer; onPause shuts the timer and sounds down again. A tap on the
 * door button starts a device scan, and the SDK then calls back scaningDevices, findAvaliableKey,
 * and onComplete or onError, while isOpening and canClick block a second attempt in between.
 * Network replies come back through SoftApplication.requestNetWork callbacks, which refill the
 * notice adapter, the banner adapter and its dot row.
 */
package com.brameria.mall.opendoor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hzblzx.miaodou.sdk.MiaodouKeyAgent;
import com.hzblzx.miaodou.sdk.core.bluetooth.MDActionListener;
import com.hzblzx.miaodou.sdk.core.model.MDVirtualKey;
import com.brameria.mall.OpenDoorAdsDetailActivity;
import com.brameria.mall.R;
import com.brameria.mall.addpackage.home.ExplositionWebActivity;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.db.AppDataBaseHelper;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.util.DensityUtil;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.SubViewPager;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implements MDActionListener so the SDK's scan and unlock callbacks land on this activity, and
 * one onClick dispatches every button by view id.
 */
public class OpenDoorMainActivity extends Activity implements MDActionListener, View.OnClickListener
{
	private ImageView imv_bottom; // 底部开门的按钮
	private ImageView imv_setting; // 设置按钮
	private LinearLayout ll_wuyetongzhi; // 物业通知
	private ImageView imv_nokey; // 无钥匙时显示

	private View headview; // 头部视图
	private View footview; // 底部视图
	private XListView listView;
	private SubViewPager subViewPager;
	private RelativeLayout rl_pager;
	private RelativeLayout rl_public_ads;
	private TranslateAnimation showAnimation, hideAnimation; // 显示隐藏的动画

	/**
	 * Created in initView while onCreate runs on the main thread, so ROTATE_START posted from
	 * scaningDevices is handled on that thread's message queue.
	 */
	private DoorRotateHandler mRotateHandler; // 旋转状态的handler
	/**
	 * Set together with the adapter's data in both list callbacks, so the index computed in
	 * onItemClick points at the same notice the row shows.
	 */
	List<OpenDoorInfo> orderList; // 物业通知列表

	public static final int ROTATE_START = 100; // 开始
	public static final int ROTATE_STOP = 200; // 停止

	private SoundPool soundPool; // 播放声音
	private int soundPoolShake; // 摇一摇的声音
	private int soundPoolDoor; // 开门的声音

	private AppDataBaseHelper appDataBaseHelper;
	private SQLiteDatabase db;
	private SoftApplication softApplication;
	private ProgressDialog progressDialog;
	private OpenDoorListAdapter adapter;
	private OpenDoorBannerPagerAdapter bannerPageradapter;
	/**
	 * Pager item index; the timer thread increments it and onPageSelected overwrites it, so
	 * auto-advance continues from wherever the user last swiped.
	 */
	private int currentPosition = 0;
	// 保存点的数组
	private ArrayList<ImageView> dots = null;

	/**
	 * Set when a finger lifts from the banner; the timer handler skips auto-advance until more
	 * than 5000 ms have passed since this time.
	 */
	private long lastActionUpTime;
	private List<OpenDoorBanner> bannerList; // 图片列表
	private boolean stopLoopBanner; // 控制无操作5秒后播放的标记
	private ScheduledExecutorService scheduledExecutor; // 定时器循环播放任务
	private boolean isResumedState; // 界面是否处于前台

	// banner触摸滑动的状态
	private float mLastMotionX;
	private float mLastMotionY;
	/**
	 * True once the current move is judged horizontal; only then does lifting the finger hand
	 * touch interception back to the parent list.
	 */
	private boolean mIsBeingDragged;
	/**
	 * Movement summed over one gesture and reset to zero on ACTION_DOWN, so the
	 * horizontal-or-vertical decision uses the whole drag rather than one step.
	 */
	private float xDistance;
	private float yDistance;

	/**
	 * Reloaded from the database on every resume; openDoor does nothing while this is null or
	 * empty.
	 */
	private List<Map<String, Object>> localKeyList; // 保存的钥匙的列表

	/**
	 * Reread from shared preferences before each decision; when it is not set, the screen shows
	 * the no-key image instead of requesting notices.
	 */
	private String communityId = ""; // 获取本地存储中获取的小区的id
	protected boolean isOpening;// 保证只有一次能够处理开门的请求，现在的开门有动画+声音，所以只能一次
	private boolean canClick = true;// 扫描开门过程中不可点击

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_door_main);
		softApplication = (SoftApplication) getApplication();
		SoftApplication.unDestroyActivityList.add(this);
		// The same helper singleton supplies this database handle, which initOpenDoor reuses on
		// every resume to read the saved keys.
		db = AppDataBaseHelper.getInstance(this).getWritableDatabase();
		appDataBaseHelper = AppDataBaseHelper.getInstance(this);

		Log.v("testopendoor", "onCreate()****************************");

		// The SDK and Bluetooth are set up once here; the listener is attached in onResume, and
		// onDestroy reverses the setup with unregisterMiaodouAgent.
		MiaodouKeyAgent.init(this); // 初始化SDK
		MiaodouKeyAgent.registerBluetooth(this); // 初始化蓝牙
		communityId = SharedPrefHelper.getInstance().getCommunityId();
		// initView must run first because dealLogicAfterInitView uses headview, subViewPager,
		// imv_nokey and listView, which initView assigns.
		initView(); // 控件初始化
		dealLogicAfterInitView();
	}

	/**
	 * Called from every onResume. It syncs the shake-sensor flag, rebuilds the SoundPool that
	 * onPause released, and pushes the stored keys into the SDK.
	 */
	private void initOpenDoor()
	{
		if (SharedPrefHelper.getInstance().openCanShake())
		{
			MiaodouKeyAgent.setNeedSensor(true);
		}
		else
		{
			MiaodouKeyAgent.setNeedSensor(false);
		}

		// 创建一个SoundPool
		soundPool = new SoundPool(10, AudioManager.STREAM_RING, 5);
		// 加载一个声音资源，该函数返回音频id
		soundPoolShake = soundPool.load(this, R.raw.shake1, 1);
		// SoundPool.load returns immediately and decodes in the background, so a play call made
		// before decoding finishes may stay silent.
		soundPoolDoor = soundPool.load(this, R.raw.door, 1);

		communityId = SharedPrefHelper.getInstance().getCommunityId();

		// 将本地保存的钥匙添加到SDK中
		List<MDVirtualKey> keyList = new ArrayList<MDVirtualKey>();
		// Each row supplies userid, lockname, communityid and lockid, and each is turned into text
		// with String.valueOf to build one virtual key.
		localKeyList = appDataBaseHelper.getOpenDoorList(db);
		if (localKeyList != null && localKeyList.size() > 0)
		{
			for (int i = 0; i < localKeyList.size(); i++)
			{
				MDVirtualKey key = MiaodouKeyAgent.makeVirtualKey(this,
						String.valueOf(localKeyList.get(i).get("userid")),
						String.valueOf(localKeyList.get(i).get("lockname")),
						String.valueOf(localKeyList.get(i).get("communityid")),
						String.valueOf(localKeyList.get(i).get("lockid")));

				keyList.add(key);
			}
			// The SDK key list is replaced only when at least one row exists; with no rows,
			// whatever list the SDK held before stays in place.
			MiaodouKeyAgent.keyList = keyList;
		}
	}

	/*******************************************
	 * 功能: 初始化视图
	 ********************************************/
	public void initView()
	{
		headview = View.inflate(this, R.layout.headview_opendoor_main, null); // 初始化头部视图
		footview = View.inflate(this, R.layout.footview_opendoor_main, null); // 初始化底部视图

		subViewPager = (SubViewPager) headview.findViewById(R.id.subViewPager); // 顶部图片
		rl_pager = (RelativeLayout) headview.findViewById(R.id.rl_pager); // 顶部图片的父布局
		// Needs rl_pager assigned first because it resizes that layout's height.
		changeSubViewHeight();

		imv_nokey = (ImageView) footview.findViewById(R.id.imv_nokey);

		imv_bottom = (ImageView) findViewById(R.id.imv_bottom); // 开门的按钮
		imv_bottom.setOnClickListener(this);

		imv_setting = (ImageView) findViewById(R.id.imv_setting); // 设置按钮
		imv_setting.setOnClickListener(this);
		ll_wuyetongzhi = (LinearLayout) headview.findViewById(R.id.ll_wuyetongzhi); // 物业通知
		headview.findViewById(R.id.tv_all_tips).setOnClickListener(this);

		imv_bottom.setDrawingCacheEnabled(true);
		mRotateHandler = new DoorRotateHandler(); // 旋转状态的handler
		listView = (XListView) findViewById(R.id.xListView); // 下面列表
		// On pull-to-refresh without a network, the indicator stops at once. Otherwise banners
		// reload, and notices reload only when a community id exists; in that case the notice
		// callback stops the indicator, and without an id the indicator stops here and the no-key
		// image shows.
		listView.setXListViewListener(new XListView.IXListViewListener()
		{
			@Override
			public void onRefresh()
			{ // 下拉刷新
				if (!NetUtil.isNetDeviceAvailable(OpenDoorMainActivity.this))
				{
					listView.stopRefresh();
				}
				else
				{ // 请求数据
					getPublicAds();
					if (StringUtil.isNotNull(communityId))
					{
						getOnRefreshOpenDoorInfo();
						ll_wuyetongzhi.setVisibility(View.VISIBLE);
						imv_nokey.setVisibility(View.GONE);
					}
					else
					{
						listView.stopRefresh();
						imv_nokey.setVisibility(View.VISIBLE);
						ll_wuyetongzhi.setVisibility(View.GONE);
					}

				}
			}

			@Override
			public void onLoadMore()
			{
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (orderList != null && orderList.size() > 0)
				{
					// Example: a tap at position 3 maps to orderList index 0; taps on positions 0
					// to 2, or past the end of the list, fall outside the range and are ignored.
					int index = position - 3; // 减去列表头部的个数
					if (index < 0 || index >= orderList.size())
					{
						return;
					}
					Intent intent = new Intent();
					intent.setClass(OpenDoorMainActivity.this, OpenDoorTipsDetailActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("tips", orderList.get(index));
					intent.putExtras(b);
					startActivity(intent);
				}
			}
		});
		// Load-more is switched off, so the empty onLoadMore is never needed for paging.
		listView.setPullLoadEnable(false);
		// headview goes in before footview, so the banner and notice header sit above the no-key
		// image; both headers count toward the offset subtracted in onItemClick.
		listView.addHeaderView(headview);
		listView.addHeaderView(footview);
	}

	/*******************************************
	 * 功能: 初始化后的逻辑处理及网络请求首次请求
	 ********************************************/
	public void dealLogicAfterInitView()
	{
		// Runs after initView. It wires the listeners, then sends the first banner and notice
		// requests.
		findViewById(R.id.ll_back).setOnClickListener(this);

		adapter = new OpenDoorListAdapter(this); // 列表适配器
		rl_public_ads = (RelativeLayout) headview.findViewById(R.id.rl_public_ads); // 公共广告
																					// 的父视图
		rl_public_ads.setOnClickListener(this);
		bannerPageradapter = new OpenDoorBannerPagerAdapter(this); // banner图
		initShowAndHideAnimation();
		// Lights the dot for the selected page. Pager positions are mapped onto the dots modulo
		// the banner count.
		subViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				currentPosition = position;
				// 消除原来小点的显示状态,设置先的显示状态
				Log.v("position", "" + position);
				if ((dots == null) || (dots.size() == 0))
					return;
				for (int i = 0; i < bannerList.size(); i++)
				{
					dots.get(i).setEnabled(false);
				}
				// Example: with 4 banners, pager item 81 gives 81 % 4 = 1, so the second dot is
				// enabled after every dot was first disabled.
				dots.get(position % bannerList.size()).setEnabled(true);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});

		// Keeps a sideways banner swipe from being taken over by the vertical list, and pauses
		// auto-advance while a finger is down.
		subViewPager.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{

				// Every event goes to the pager's gesture detector before the drag logic; the
				// listener returns false, so the pager still receives the event itself.
				subViewPager.getGestureDetector().onTouchEvent(event);
				float x = event.getRawX();
				float y = event.getRawY();
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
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
						// Ties count as horizontal. Example: a move of dx 12, dy 5 marks a drag
						// and tells the parent not to intercept, so the list does not scroll while
						// the banner is swiped.
						if (xDistance > yDistance
								|| Math.abs(xDistance - yDistance) < 1e-5f)
						{
							mIsBeingDragged = true;
							mLastMotionX = x;
							mLastMotionY = y;
							v.getParent().requestDisallowInterceptTouchEvent(true);
						}
						else
						{
							mIsBeingDragged = false;
							v.getParent().requestDisallowInterceptTouchEvent(false);
						}
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						// UP and CANCEL both record the lift time and clear the pause flag, so
						// auto-advance resumes only after the 5000 ms wait in the handler.
						lastActionUpTime = System.currentTimeMillis();
						stopLoopBanner = false;
						if (mIsBeingDragged)
						{
							v.getParent().requestDisallowInterceptTouchEvent(false);
						}
						break;
				}
				return false;
			}
		});
		// A simple tap opens the tapped banner in the web page, found by position modulo the
		// adapter's list size, with a "fromwhere" extra marking where it came from.
		subViewPager.setOnSimpleClickListener(new SubViewPager.onSimpleClickListener()
		{
			@Override
			public void setOnSimpleClickListenr(int position)
			{
				List<OpenDoorBanner> bannerList = bannerPageradapter.getBannerList();
				if (bannerList == null || bannerList.size() == 0)
					return;
				OpenDoorBanner banner = bannerList.get(position % bannerList.size());
				if (banner != null)
				{
					// 跳到广告页面
					Intent intent = new Intent(OpenDoorMainActivity.this,
							ExplositionWebActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("banner", banner);
					intent.putExtra("fromwhere", "opendoor"); // 这个添加一个标记
					intent.putExtras(b);
					startActivity(intent);
				}
			}
		});
		// The banner request is sent whether or not a community id exists; the notice request
		// below depends on it.
		getPublicAds(); // 获取网络数据

		communityId = SharedPrefHelper.getInstance().getCommunityId();
		if (StringUtil.isNotNull(communityId))
		{ // 获取开门列表
			getOpenDoorInfo(); // 获取数据
			imv_nokey.setVisibility(View.GONE);
			ll_wuyetongzhi.setVisibility(View.VISIBLE);
		}
		else
		{
			ll_wuyetongzhi.setVisibility(View.GONE);
			imv_nokey.setVisibility(View.VISIBLE);
			// With no community id, the adapter gets null data and is still attached, so the
			// header rows appear with an empty notice list.
			adapter.setDataList(null);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 按屏幕宽度改变ViewPager父布局的高度
	 */
	private void changeSubViewHeight()
	{
		int w = DensityUtil.getWidth(this);
		// Keeps the banner area at 463:640 of the screen width. Example: width 1080 gives 1080 *
		// 463 / 640 = 781 after integer division.
		int h = w * 463 / 640;
		ViewGroup.LayoutParams params = rl_pager.getLayoutParams();
		params.height = h;
		rl_pager.setLayoutParams(params);
	}

	private void initShowAndHideAnimation()
	{
		// Both slides use the view's own height: show moves from -100% up to 0, hide moves from 0
		// to -100%, each over 300 ms.
		showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		showAnimation.setDuration(300);
		hideAnimation.setDuration(300);
	}

	private void hidePublicAds()
	{
		// The listener sets the view to GONE when the slide ends, so the ads area does not
		// reappear at its layout position once the animation finishes.
		hideAnimation.setAnimationListener(new HideAnimationListener());
		rl_public_ads.startAnimation(hideAnimation);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ll_back:
				finish();
				break;
			case R.id.imv_setting:
				// Request code 111 is the one onActivityResult matches to refresh the screen after
				// settings close.
				startActivityForResult(new Intent(this, OpenDoorSettingActivity.class), 111);
				break;
			case R.id.imv_bottom:
				communityId = SharedPrefHelper.getInstance().getCommunityId();
				if (!StringUtil.isNotNull(communityId))
				{
					showToast("\u8bf7\u5148\u5230\u8bbe\u7f6e\u5185\u83b7\u53d6\u94a5\u5319\u4e32\uff01");
				}
				else
				{
					// Three guards apply in order: a tap within one second of the last accepted
					// tap is dropped, then canClick blocks taps during a scan, then isOpening
					// blocks a second unlock.
					if (!Buttonclicks.isFastClick())
					{
						if (canClick && !isOpening)
						{
							openDoor();
						}
					}
				}
				break;
			case R.id.tv_all_tips:
				startActivity(new Intent(this, OpenDoorTipsActivity.class));
				break;
			case R.id.rl_public_ads:
				startActivity(new Intent(this, OpenDoorAdsDetailActivity.class));
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			// onActivityResult runs before onResume, so the list and header state are updated
			// here, and onResume then reloads the keys from the database.
			case 111:
				if (resultCode == RESULT_OK)
				{
					isOpening = false;
					communityId = SharedPrefHelper.getInstance().getCommunityId();
					if (StringUtil.isNotNull(communityId))
					{ // 获取开门列表
						getOpenDoorInfo();
						imv_nokey.setVisibility(View.GONE);
						ll_wuyetongzhi.setVisibility(View.VISIBLE);
					}
					else
					{
						ll_wuyetongzhi.setVisibility(View.GONE);
						imv_nokey.setVisibility(View.VISIBLE);
						adapter.setDataList(null);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}
				break;

			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showToast(String info)
	{
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	private void showToast(int resId)
	{
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/*******************************************
	 * 功能: 获取banner图的接口
	 ********************************************/
	private void getPublicAds()
	{
		// Without a network a toast is shown; with no logged-in user the method returns silently,
		// and no request is sent in either case.
		if (!NetUtil.isNetDeviceAvailable(softApplication))
		{
			showToast(R.string.network_is_not_available);
			return;
		}
		if (softApplication.getUserInfo() == null)
			return;
		String userid = softApplication.getUserInfo().userid;
		String telephone = softApplication.getUserInfo().telephone;
		String password = SharedPrefHelper.getInstance().getLoginPassword();
		SharedPrefHelper.getInstance().getCity();
		String communityid = communityId;

		// Uses the current communityId field, which may be empty; the request is still built and
		// sent.
		Request request = RequestMaker.getInstance().getOpenDoorBannerRequest(userid, telephone,
				password, communityid);

		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<OpenDoorBannerResponse>()
		{
			public void onComplete(OpenDoorBannerResponse result, String resultString)
			{
				if (result != null)
				{
					if (result.success)
					{
						if (result.bannerList != null)
						{
							// The field copy is kept for onPageSelected's dot loop. A new dot list
							// and a new dot row are built for each successful reply.
							bannerList = result.bannerList;
							bannerPageradapter.setBannerList(result.bannerList);
							subViewPager.setAdapter(bannerPageradapter); // 设置适配器
							dots = new ArrayList<ImageView>();
							LinearLayout ll_dots = new LinearLayout(OpenDoorMainActivity.this);
							ll_dots.removeAllViews();
							ll_dots.setGravity(Gravity.CENTER);
							ll_dots.setOrientation(LinearLayout.HORIZONTAL);
							RelativeLayout.LayoutParams rl_lpara = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.MATCH_PARENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							ll_dots.setAlpha(0.6f);
							for (int i = 0; i < result.bannerList.size(); i++)
							{
								ImageView dotView = new ImageView(OpenDoorMainActivity.this);
								dotView.setImageResource(R.drawable.dotselector);
								dotView.setEnabled(false);
								dotView.setAlpha(0.6f);
								dots.add(dotView);
								mLayoutParams.leftMargin = 15;
								ll_dots.addView(dotView, mLayoutParams);
							}
							rl_lpara.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							rl_lpara.bottomMargin = 20;
							// Removes the child at index 1 before adding the new row, so a
							// repeated reply replaces the earlier dot row instead of stacking
							// another one.
							if (rl_pager.getChildAt(1) != null)
							{
								rl_pager.removeViewAt(1);
							}
							rl_pager.addView(ll_dots, rl_lpara);
							// Starts the pager far from item 0. Example: 4 banners give item 80,
							// and 80 % 4 = 0, so the first banner and first dot are shown.
							subViewPager.setCurrentItem((result.bannerList.size()) * 20);
							adapter.notifyDataSetChanged();

							// 开启定时器
							if (scheduledExecutor == null && isResumedState)
							{
								startCycle();
							}
						}
					}
					else
					{
						showToast(result.returnmessage);
					}
				}
			}
		});
	}

	/*******************************************
	 * 功能: 获取开门列表网络接口
	 ********************************************/
	private void getOpenDoorInfo()
	{
		if (!NetUtil.isNetDeviceAvailable(softApplication))
		{
			showToast(R.string.network_is_not_available);
			return;
		}
		if (softApplication.getUserInfo() == null)
			return;
		String userid = softApplication.getUserInfo().userid;
		String telephone = softApplication.getUserInfo().telephone;
		String password = SharedPrefHelper.getInstance().getLoginPassword();
		// The dialog is dismissed at the top of the callback, before the result is checked.
		showProgressDialog();
		Request request = RequestMaker.getInstance().getOpenDoorListRequest(userid, telephone,
				password, communityId);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<OpenDoorListResponse>()
		{
			public void onComplete(OpenDoorListResponse result, String resultString)
			{
				dismissProgressDialog();
				if (result != null)
				{
					if (result.success)
					{
						orderList = result.list;
						adapter.setDataList(result.list);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
					else
					{
						showToast(result.returnmessage);
					}
				}
			}
		});
	}

	/*******************************************
	 * 功能: 下拉的时候获取列表信息
	 ********************************************/
	private void getOnRefreshOpenDoorInfo()
	{
		// Same request as getOpenDoorInfo, but without a progress dialog; its callback stops the
		// pull-to-refresh indicator instead.
		if (!NetUtil.isNetDeviceAvailable(softApplication))
		{
			showToast(R.string.network_is_not_available);
			return;
		}
		if (softApplication.getUserInfo() == null)
			return;
		String userid = softApplication.getUserInfo().userid;
		String telephone = softApplication.getUserInfo().telephone;
		String password = SharedPrefHelper.getInstance().getLoginPassword();

		Request request = RequestMaker.getInstance().getOpenDoorListRequest(userid, telephone,
				password, communityId);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<OpenDoorListResponse>()
		{
			public void onComplete(OpenDoorListResponse result, String resultString)
			{
				listView.stopRefresh();
				if (result != null)
				{
					if (result.success)
					{
						orderList = result.list;
						adapter.setDataList(result.list);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();

					}
					else
					{
						showToast(result.returnmessage);
					}
				}
			}
		});
	}

	/**
	 * Each call makes a new single-thread executor. It fires first after 5 seconds and then every
	 * 5 seconds, incrementing currentPosition off the main thread and posting message 0 so the
	 * page change runs on the main thread.
	 */
	private void startCycle()
	{
		scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
		// 每隔5秒发送ViewPager信息
		scheduledExecutor.scheduleAtFixedRate(new Runnable()
		{
			@Override
			public void run()
			{
				currentPosition++;
				handler.sendEmptyMessage(0);
			}
		}, 5, 5, TimeUnit.SECONDS);
	}

	/**
	 * Bound to the main thread, because it is created as a field while the activity is built.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
				case 0:
					// A tick moves the pager only if no finger is down and the last lift was more
					// than 5000 ms ago. Example: a lift at t and a tick at t + 3 s means the pager
					// stays put.
					if (!stopLoopBanner && System.currentTimeMillis() - lastActionUpTime > 5000)
					{
						subViewPager.setCurrentItem(currentPosition);
					}
					break;
				case 1:
					// Message 1 starts the location client held as a static field on MainActivity.
					MainActivity.mLocationClient.start();
			}
		};
	};

	@Override
	protected void onResume()
	{
		super.onResume();
		// Keys and sounds are rebuilt before the listener is attached, so SDK callbacks find a
		// live SoundPool and the current key list.
		initOpenDoor();
		isOpening = false;
		isResumedState = true;
		MiaodouKeyAgent.setMDActionListener(this); // 为代理对象设置事件回调监听
		// onPause nulls the executor, so every resume starts a fresh timer.
		if (scheduledExecutor == null)
		{
			startCycle();
		}
		if (SharedPrefHelper.getInstance().openCanShake())
		{
			MiaodouKeyAgent.setNeedSensor(true);
		}
		else
		{
			MiaodouKeyAgent.setNeedSensor(false);
		}

		Log.v("testopendoor", "onResume()****************************");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		isResumedState = false;
		// Shut down and nulled here, which is what lets onResume and the banner callback tell that
		// no timer is running.
		scheduledExecutor.shutdownNow();
		scheduledExecutor = null;
		// Released on every pause and recreated by initOpenDoor on the next resume.
		soundPool.release();
		Log.v("testopendoor", "onPause()****************************");
		MiaodouKeyAgent.setNeedSensor(false);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		MiaodouKeyAgent.unregisterMiaodouAgent(); // 反初始化，停止蓝牙扫描、解绑服务等
		Log.v("testopendoor", "onDestroy()****************************");

	}

	/*******************************************
	 * 功能: 有本地钥匙时开始扫描设备开门
	 ********************************************/
	public void openDoor()
	{
		// Unlocking starts only when stored keys exist; otherwise nothing happens and isOpening
		// stays false.
		Log.v("testopendoor", "openDoor()****************************");
		if (localKeyList == null || localKeyList.size() == 0)
		{
			return;
		}
		else
		{
			// isOpening is set before the scan starts, and onComplete or onError clears it again.
			isOpening = true;
			MiaodouKeyAgent.scanDevices();
		}
	}

	/**
	 * 开始开门动画
	 */
	private void startRotateDoorOpenView()
	{
		// Clearing first restarts the rotation from the beginning if it is already running.
		Log.v("testopendoor", "startRotateDoorOpenView()****************************");
		stopRotateDoorSwitchView();
		Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.door_open_rotate_anim);
		rotateAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
				if (SharedPrefHelper.getInstance().openCanShake())
				{
					// The shake sound plays only when shake-to-open is enabled; the rotation runs
					// either way.
					soundPool.play(soundPoolShake, 1, 1, 1, 0, 1);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
			}
		});
		imv_bottom.startAnimation(rotateAnimation);
	}

	/**
	 * stop rotate animation
	 */
	private void stopRotateDoorSwitchView()
	{
		Log.v("testopendoor", "stopRotateDoorSwitchView()****************************");
		imv_bottom.clearAnimation();
	}

	/**
	 * 播放开门声音
	 */
	private void openSuccess()
	{
		// Plays the door sound and ends the attempt, so the next tap can open again.
		soundPool.play(soundPoolDoor, 1, 1, 1, 0, 1);
		isOpening = false;
	}

	/**
	 * onComplete passes false, so a finished non-opening action ends the attempt without a toast.
	 */
	public void openFailure(boolean showMessage)
	{
		if (showMessage)
		{
			showOpenFailure();
		}
		isOpening = false;
	}

	/**
	 * Ends the attempt after running showOpenInvalid.
	 */
	private void openInvalid()
	{
		showOpenInvalid();
		isOpening = false;
	}

	/**
	 * Ends the attempt and shows a short toast.
	 */
	private void noAvaliableDevice()
	{
		isOpening = false;
		UiKitUtil.showShortToast(this, "\u65e0\u53ef\u7528\u8bbe\u5907");
	}

	/**
	 * Plays the door sound and shows a short toast through UiKitUtil.
	 */
	protected void playTips()
	{
		soundPool.play(soundPoolDoor, 1, 1, 1, 0, 1);
		UiKitUtil.showShortToast(this, "\u5f00\u95e8\u6210\u529f");
	}

	/**
	 * 开门成功提示
	 */
	protected void showOpenSuccess()
	{

		playTips();
	}

	/**
	 * 开门失败提示
	 */
	protected void showOpenFailure()
	{
		UiKitUtil.showShortToast(this, "\u5f00\u95e8\u5931\u8d25");
	}

	/**
	 * 开门异常提示
	 */
	protected void showOpenInvalid()
	{
	}

	/**
	 * app开始执行扫描操作
	 */
	@Override
	public void scaningDevices()
	{
		// The SDK reports that scanning started. The community id is checked again; with it
		// present, taps are blocked and the rotation starts through the handler.
		Log.v("testopendoor", "scaningDevices()****************************");
		communityId = SharedPrefHelper.getInstance().getCommunityId();

		if (!StringUtil.isNotNull(communityId))
		{
			showToast("\u8bf7\u5148\u5230\u8bbe\u7f6e\u5185\u83b7\u53d6\u94a5\u5319\u4e32\uff01");
		}
		else
		{
			canClick = false;
			mRotateHandler.sendEmptyMessage(ROTATE_START); // 开始旋转
		}
	}

	/**
	 * 发现可用的钥匙
	 */
	@Override
	public void findAvaliableKey(MDVirtualKey mdVirtualKey)
	{
		// The key the SDK found is passed straight back to it to unlock.
		MiaodouKeyAgent.openDoor(mdVirtualKey); // 调用openDoor开门
	}

	/**
	 * 开门成功回调
	 */
	@Override
	public void onComplete(int action, MDVirtualKey key)
	{
		// Taps are re-enabled whatever the action code, matching where scaningDevices blocked
		// them.
		canClick = true;
		Log.v("testopendoor", "onComplete()****************************");
		// Only action 1008 plays the door sound; any other action ends the attempt without it.
		if (action == 1008)
		{ // 如果是开门逻辑
			openSuccess();
			Toast.makeText(this, "\u5f00\u95e8\u6210\u529f", Toast.LENGTH_SHORT).show();
		}
		else
		{
			openFailure(false);
		}
	}

	/**
	 * Any error re-enables taps, ends the attempt and shows the same failure toast as
	 * showOpenFailure.
	 */
	@Override
	public void onError(int action, int errCode)
	{
		Log.v("testopendoor", "onError()****************************");
		canClick = true;
		isOpening = false;
		UiKitUtil.showShortToast(this, "\u5f00\u95e8\u5931\u8d25");
	}

	/********************************************************
	 * 功能说明： 网络请求
	 * 
	 * @param request
	 ********************************************************/
	private void getNetWorkDate(Request request, HttpRequestAsyncTask.OnCompleteListener onCompleteListener)
	{
		// Sends only when a network is available, which repeats the check the callers already
		// make; replies arrive on the given listener.
		if (NetUtil.isNetDeviceAvailable(softApplication))
		{
			softApplication.requestNetWork(request, onCompleteListener);
		}
		else
		{
			showToast(R.string.network_is_not_available);
		}
	}

	/**************************************
	 * 功能: 显示dialog
	 **************************************/
	private void showProgressDialog()
	{
		// Any dialog still showing is dismissed before a new one is made. A BadTokenException from
		// show, which happens when the window cannot take a dialog, is caught and printed.
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("\u52a0\u8f7d\u4e2d...");
		try
		{
			progressDialog.show();
		}
		catch (WindowManager.BadTokenException e)
		{
			e.printStackTrace();
		}
	}

	/**************************************
	 * 功能: 取消dialog
	 **************************************/
	private void dismissProgressDialog()
	{
		// The null check makes repeated calls harmless once the dialog is gone.
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * The last accepted tap time is static, so it is shared by every instance of this activity.
	 */
	private static class Buttonclicks
	{
		private static long lastClickTime;

		/**
		 * Example: taps at 0, 600 and 1100 ms are accepted, rejected and accepted; a rejected tap
		 * does not move lastClickTime, so the 1100 ms tap is measured from 0.
		 */
		private synchronized static boolean isFastClick()
		{
			long time = System.currentTimeMillis();
			if (time - lastClickTime < 1000)
			{ // 一秒内的多次点击操作无效
				return true;
			}
			else
			{
				lastClickTime = time;
				return false;
			}
		}
	}

	/**************************************************************
	 * 功能说明: 开门状态声音等处理的handler
	 **************************************************************/
	private class DoorRotateHandler extends Handler
	{
		/**
		 * ROTATE_START runs the rotation and sound; ROTATE_STOP only clears isOpening and leaves
		 * any running animation alone.
		 */
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case ROTATE_START:
					Log.v("testopendoor", "ROTATE_START****************************");
					startRotateDoorOpenView();
					break;
				case ROTATE_STOP:
					Log.v("testopendoor", "ROTATE_STOP****************************");
					isOpening = false;
					break;
			}
		}
	}

	/**
	 * 动画监听类
	 */
	private class HideAnimationListener implements Animation.AnimationListener
	{
		/**
		 * Hides the ads area once the slide-out ends.
		 */
		@Override
		public void onAnimationEnd(Animation animation)
		{
			rl_public_ads.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
		}

		@Override
		public void onAnimationStart(Animation animation)
		{
		}
	}

}
