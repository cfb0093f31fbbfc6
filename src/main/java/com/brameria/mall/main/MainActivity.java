/*
 * Runs the app's main screen as a TabHost of five child activities and also drives app upgrade,
 * location and push-alias retries. onCreate sets up the location client, builds the tabs, shows
 * the stored cart count on the cart tab, and registers a receiver that re-fetches that count. It
 * then asks the server about a new version. An accepted upgrade downloads on a worker thread,
 * which posts progress codes to a main-thread handler that updates a notification. Once the
 * download ends, the file's package name and signatures are checked before the installer opens.
 * Location fixes are saved to the application and broadcast as "location" intents.
 */
package com.brameria.mall.main;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brameria.mall.R;
import com.brameria.mall.ShopOrderActivity;
import com.brameria.mall.addpackage.NewPersonalCenterActivity;
import com.brameria.mall.addpackage.home.HomeActivity;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.neighborhoodshops.activity.ShoppingCartActivity;
import com.brameria.mall.neighborhoodshops.bean.ProductOrderResponse;
import com.brameria.mall.shark.activity.SharkActivity;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.welcome.WelcomeActivity2;
import com.brameria.mall.widget.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 主页
 */
public class MainActivity extends TabActivity implements TabHost.OnTabChangeListener{

	// TAB
	private static final String TAB_A = "1"; 
	/**
	 * Tab ids "1" to "5" are the tags passed to newTabSpec in initView and compared in
	 * onTabChanged, so the two places must stay in step.
	 */
	private static final String TAB_B = "2"; 
	private static final String TAB_C = "3"; 
	private static final String TAB_D = "4";
	private static final String TAB_E = "5";
	/** 哪一个TAB */
	private TabHost mTabHost;
	/**各个sub_tab标签项*/
	private View subTabView1,subTabView2,subTabView3,subTabView4,subTabView5;
	/**tabHost标签项图标*/
	private ImageView iv_tab_1,iv_tab_2,iv_tab_3,iv_tab_4,iv_tab_5;
	/**tabHost标签项文字*/
	private TextView tv_tab_1,tv_tab_2,tv_tab_3,tv_tab_4,tv_tab_5,shopcar_amount;
	//版本升级
	private NotificationManager notificationManager;
	private Notification notification;
	/**
	 * Download progress as a percentage from 0 to 100. The download thread writes it and the
	 * handler reads it when drawing the notification progress bar.
	 */
	private int hadDownloadSize;
	private File downloadAppFile;
	/**
	 * Exit flag for the download loop. The confirm click resets it to false before each download,
	 * and the loop sets it to true at end of stream.
	 */
	private boolean cancelDownload;
	private String infoString;//升级内容
	/**
	 * The handler is created while the activity is built on the main thread, so it runs its
	 * messages there. The download thread only posts codes to it and never touches views directly.
	 * Notification id 0 here is the same id used by showDownLoadNotice.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_UPDATE:
				// The bar's maximum is 100 to match hadDownloadSize, which is already a
				// percentage.
				notification.contentView.setProgressBar(R.id.pg_upgrade, 100, hadDownloadSize, false);
				notificationManager.notify(0,notification);
				break;
			case PROGRESS_COMPLETE:
				notificationManager.cancel(0);
				// A file that fails the package and signature check is deleted, so no unverified
				// archive stays in the download directory.
				if (isSignedByThisApp(downloadAppFile)) {
					installLoadedApkFile(downloadAppFile);
				} else {
					if (downloadAppFile != null) {
						downloadAppFile.delete();
					}
					showToast("升级失败");
				}
				break;
			case NO_SD_CARD:
				showToast("升级失败，请插入SD卡");
				break;
			case DOWNLOAD_FAILED:
				notificationManager.cancel(0);
				showToast("升级失败");
				break;
			}
		};
	};
	/**
	 * Message codes sent from downLoadNewApp to the handler above.
	 */
	public static final int PROGRESS_UPDATE = 2;
	public static final int PROGRESS_COMPLETE = 3;
	public static final int NO_SD_CARD = 1;
	public static final int DOWNLOAD_FAILED = 4;
	private SoftApplication softApplication;
	
	//广播接收
	private MainBroadcastReceiver broadcastReceiver;
	public static final String MINE_ORDER_BROADCASR_ACTION = "MINE_ORDER_BROADCASR_ACTION"; // 我的订单刷新广播
	public static final String PERSONAL_CENTER_BROADCASR_ACTION = "PERSONAL_CENTER_BROADCASR_ACTION"; // 个人中心刷新广播
	/**
	 * These defaults stay in place until MyLocationListener gets its first network or GPS fix.
	 */
	private double latitude=0.0;
	private double longitude=0.0;
	private String city = "北京";
	private String address = "北京";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initLocation();//定位
		
		//隐藏软件盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		//设置主页面布局
		setContentView(R.layout.main);
		//获取Application
		softApplication = (SoftApplication) getApplication();
		// The application keeps this list so it can close this activity when the app quits.
		SoftApplication.unDestroyActivityList.add(this);// 退出程序时一并关闭
		initView();//初始化View
		
		//购物车里面的商品数量
		int shopCarAmount = SharedPrefHelper.getInstance().getCartquantity();
		// The badge is capped at two digits: a stored count of 150 shows "99", and a count of 0
		// hides the badge.
		shopcar_amount.setText(shopCarAmount > 99 ? 99 +"" : shopCarAmount + "");
		if(shopCarAmount == 0){
			shopcar_amount.setVisibility(View.GONE);
		}else{
			shopcar_amount.setVisibility(View.VISIBLE);
		}
		
		broadcastReceiver=new MainBroadcastReceiver();
		IntentFilter filter=new IntentFilter();
		// The action is the class's simple name, "MainActivity". Senders must use that action and
		// put "refreshShopCar" in the "what" extra to trigger a cart refresh.
		filter.addAction(MainActivity.class.getSimpleName());
		registerReceiver(broadcastReceiver, filter);
				
		//版本升级
		notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// This notification object is reused by showDownLoadNotice and the handler, so it must
		// exist before an upgrade dialog can be confirmed.
		notification = new Notification();
		getVersionUpgrade();
	}

	
	/**
	 * 网络请求加载数据
	 * @param request
	 * @param listener
	 */
	private void getNetWorkDate(Request request, HttpRequestAsyncTask.OnCompleteListener<?> listener) {
		// With no network the request is dropped and the listener is never called, so callers get
		// no callback at all.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
		} else {
			SoftApplication.softApplication.requestNetWork(request, listener);
		}
	}
	
	/**
	 * 检查软件升级
	 */
	private void getVersionUpgrade() {
		// 无网络时不检查版本升级
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			return;
		}
		// The upgrade request carries the user id, phone and password, so no check runs until a
		// user is logged in.
		if(SoftApplication.softApplication.getUserInfo() == null){
			return;
		}
		String userId = SoftApplication.softApplication.getUserInfo().userid;
		String phone = SoftApplication.softApplication.getUserInfo().telephone;
		String password = SharedPrefHelper.getInstance().getLoginPassword();
		
		Request request = RequestMaker.getInstance().getAppUpgradeRequest(userId, phone,password);
		// Only a response that is present, successful and has hasnewversion set leads to the
		// upgrade dialog.
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<AppUpgradeInfoResponse>() {

			@Override
			public void onComplete(AppUpgradeInfoResponse result, String json) {

				//当新版本有成功返回后, 进行版本升级提示
				if (result != null && result.success && result.hasnewversion) {
					appUpgrade(result);
				}
			}
		});
	}

	/**
	 * app更新通知
	 */
	private void appUpgrade(AppUpgradeInfoResponse response){
		// 处理app升级后下载问题
		if(response != null && response.hasnewversion){
			this.infoString=response.content;
			// Passing false means cancelling the dialog only closes it and does not quit the app.
			appUpgradDialog(false, response.newdownpath);
		}
		 
	}
	
	/**
	 * 显示notice信息
	 */
	private void showDownLoadNotice() {
		
		Intent intent = new Intent(this, WelcomeActivity2.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Tapping the download notice opens WelcomeActivity2 as a launcher entry, not this
		// activity.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
		// mNotification(图标，notice标题，时间等)
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "生活半小时";
		// The progress layout is attached here, before the download thread starts, so
		// PROGRESS_UPDATE always finds a contentView to update.
		notification.contentView = new RemoteViews(getPackageName(),R.layout.app_upgrade_notice);
		notification.contentIntent = contentIntent;
		notificationManager.notify(0, notification);
	}
	
	/**
	 * 下载最新的APP
	 * 
	 * @param extension
	 */
	private void downLoadNewApp(String extension, String downLoadUrl) {
		// Without mounted external storage, the upgrade flag is cleared so the user can try again,
		// and the handler shows a toast.
		boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		if (!sdCardExist) {
			SoftApplication.softApplication.isAppUpgrading = false;
			handler.sendEmptyMessage(NO_SD_CARD);
			return;
		}
		InputStream inputStream = null;
		FileOutputStream fos = null;
		// Sizes are doubles so the percentage division below is done in floating point rather than
		// integer division.
		double fileSize = 0;
		double hasDownLoadFileSize = 0;
		try {
			File appFile = new File(getFileCacheDirectory());
			if (!appFile.exists()) {
				appFile.mkdirs();
			}
			URL url = new URL(downLoadUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			inputStream = conn.getInputStream();
			// The size comes from the response's Content-Length header; HttpURLConnection returns
			// -1 when the server does not send it.
			fileSize = conn.getContentLength();
			// The file is named by the extension argument, for example "temp.apk", so each
			// download overwrites the previous one.
			downloadAppFile = new File(getFileCacheDirectory() + "/" + extension);
			fos = new FileOutputStream(downloadAppFile);
			long notifUpdataPeriod = System.currentTimeMillis();
			
			byte[] buffer = new byte[1024];
			// 读到末尾时通知安装并结束循环
			do {
				int len = inputStream.read(buffer);
				if (len != -1) {
					fos.write(buffer, 0, len);
					hasDownLoadFileSize += len;
					// Example: after 512000 bytes of a 2048000-byte file, 512000 / 2048000 * 100 =
					// 25.
					hadDownloadSize = (int) (hasDownLoadFileSize / fileSize * 100);
					// Progress messages are limited to about one every 500 ms, so the notification
					// is not redrawn for every 1 KB buffer.
					if ((System.currentTimeMillis() - notifUpdataPeriod) > 500) {
						handler.sendEmptyMessage(PROGRESS_UPDATE);
						notifUpdataPeriod = System.currentTimeMillis();
					}
				} else {
					// End of stream ends the loop by setting cancelDownload; the handler then
					// verifies the file and starts installation.
					handler.sendEmptyMessage(PROGRESS_COMPLETE);
					cancelDownload = true;
					fos.flush();
				}
			} while (!cancelDownload);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(DOWNLOAD_FAILED);
		} finally {
			// The upgrade flag is cleared on every exit path, so a later confirm click can start a
			// new download.
			SoftApplication.softApplication.isAppUpgrading = false;
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 下载新版本的对话框
	 * 
	 * @param isServerDown
	 * @param upgradeUrl
	 */
	private void appUpgradDialog(final boolean isServerDown, final String upgradeUrl) {
		final CustomDialog dialog = new CustomDialog(this, R.layout.app_upgrade_dialog, R.style.Theme_dialog);
		Button btn_confirm = (Button) dialog.findViewById(R.id.btn_upgrade_confirm);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_upgrade_cancel);
		TextView tv_info = (TextView) dialog.findViewById(R.id.tv_show_update);
		
		tv_info.setText(infoString);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isAppUpgrading lives in the application and is cleared by downLoadNewApp. It
				// stops a second confirm click from starting a parallel download while one is
				// running.
				if (SoftApplication.softApplication.isAppUpgrading) {
					showToast("当前正在升级，您不需要重新下载！");
				} else {
					showDownLoadNotice();
					//防止阻塞UI线程
					new Thread(){
						public void run() {
							SoftApplication.softApplication.isAppUpgrading = true;
							cancelDownload = false;
							if (upgradeUrl != null) {
								// The suffix runs from the last "." to the end of the URL: a URL
								// ending in "mall.apk" yields ".apk", so the file is saved as
								// "temp.apk".
								String suffixName = upgradeUrl.substring(upgradeUrl.lastIndexOf("."), upgradeUrl.length());
								downLoadNewApp("temp"+suffixName, upgradeUrl);
							}
						};
					}.start();
				}
				// The dialog closes in both branches, whether a download starts or is refused.
				dialog.dismiss();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 强制升级时选择取消，直接退出软件
				if (isServerDown) {
					SoftApplication.softApplication.quit();
				}
			}
		});
		dialog.show();
	}
	
	/**
	 * 初始化View
	 */
	private void initView() {
		/**从左至右开始一个个Tab添加*/
		// HOME
		subTabView1 = View.inflate(this, R.layout.main_tabhost_tab_item, null);
		iv_tab_1 = (ImageView) subTabView1.findViewById(R.id.iv_tab_a);
		tv_tab_1 = (TextView) subTabView1.findViewById(R.id.tv_tab_a);
		tv_tab_1.setText("首页");
		
		// One listener is shared by tabs two to five; the home tab gets none, so it opens without
		// a login.
		MyOnTouchListener onTouchListener = new MyOnTouchListener();
		
		// SHOPPING CART
		subTabView2 = View.inflate(this, R.layout.main_tabhost_tab_item, null);
		iv_tab_2 = (ImageView) subTabView2.findViewById(R.id.iv_tab_a);
		tv_tab_2 = (TextView) subTabView2.findViewById(R.id.tv_tab_a);
		// The cart-count badge lives inside the cart tab's indicator view, which is why onCreate
		// and refreshShopAmount update this field.
		shopcar_amount = (TextView) subTabView2.findViewById(R.id.iv_tab_amount);
		tv_tab_2.setText("购物车");
		subTabView2.setOnTouchListener(onTouchListener);
		
		// SHAKE
		subTabView3 = View.inflate(this, R.layout.main_tabhost_tab_item, null);
		iv_tab_3 = (ImageView) subTabView3.findViewById(R.id.iv_tab_a);
		tv_tab_3 = (TextView) subTabView3.findViewById(R.id.tv_tab_a);
		tv_tab_3.setText("摇一摇");
		subTabView3.setOnTouchListener(onTouchListener);
		
		//ORDER
		subTabView4 = View.inflate(this, R.layout.main_tabhost_tab_item, null);
		iv_tab_4 = (ImageView) subTabView4.findViewById(R.id.iv_tab_a);
		tv_tab_4 = (TextView) subTabView4.findViewById(R.id.tv_tab_a);
		tv_tab_4.setText("订单");
		subTabView4.setOnTouchListener(onTouchListener);
		
		//MINE
		subTabView5 = View.inflate(this, R.layout.main_tabhost_tab_item, null);
		iv_tab_5 = (ImageView) subTabView5.findViewById(R.id.iv_tab_a);
		tv_tab_5 = (TextView) subTabView5.findViewById(R.id.tv_tab_a);
		tv_tab_5.setText("我的");
		subTabView5.setOnTouchListener(onTouchListener);
		
		/** 初始化TabHost */
		mTabHost = getTabHost();
		// Tab changes are handled here, and onTabChanged(TAB_A) is called directly at the end to
		// paint the first tab as selected.
		mTabHost.setOnTabChangedListener(this);
		
		/**tao1*/
		TabHost.TabSpec tab1 = mTabHost.newTabSpec(TAB_A).setIndicator(subTabView1).setContent(new Intent(this, HomeActivity.class));
		mTabHost.addTab(tab1);
		
		/**tao2*/
		Intent shopCarIntent = new Intent(this, ShoppingCartActivity.class);
		// The child cart activity reads the "fromPage" extra, which tells it that it was opened as
		// a tab.
		shopCarIntent.putExtra("fromPage", "meiyou");
		
		shopCarIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		TabHost.TabSpec tap2 = mTabHost.newTabSpec(TAB_B).setIndicator(subTabView2).setContent(shopCarIntent);
		mTabHost.addTab(tap2);
		
		/**tao3*/
		Intent sharkIntent = new Intent(this, SharkActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		TabHost.TabSpec tap3 = mTabHost.newTabSpec(TAB_C).setIndicator(subTabView3).setContent(sharkIntent);
		mTabHost.addTab(tap3);
		
		/**tao4*/
		Intent orderIntent = new Intent(this, ShopOrderActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TabHost.TabSpec tap4 = mTabHost.newTabSpec(TAB_D).setIndicator(subTabView4).setContent(orderIntent);
		mTabHost.addTab(tap4);
		
		/**tao5*/
		Intent moreIntent = new Intent(this, NewPersonalCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TabHost.TabSpec tap5 = mTabHost.newTabSpec(TAB_E).setIndicator(subTabView5).setContent(moreIntent);
		mTabHost.addTab(tap5);
		
		getTabWidget().setBackgroundResource(R.color._new_bottombar_bg);
		onTabChanged(TAB_A);
		mTabHost.setOnTabChangedListener(this);
	}
	
	@Override
	public void onTabChanged(String tabId) {
		if(TAB_A.equals(tabId)){
			subTabView1.setBackgroundColor(0);
			tv_tab_1.setTextColor(getResources().getColor(R.color._new_main_icon_red));
			iv_tab_1.setImageResource(R.drawable.icon1_down);
		}else{
			subTabView1.setBackgroundColor(0);
			tv_tab_1.setTextColor(getResources().getColor(R.color._new_main_icon_grey));
			iv_tab_1.setImageResource(R.drawable.icon1_up);
		}
		if(TAB_B.equals(tabId)){
			subTabView1.setBackgroundColor(0);
			tv_tab_2.setTextColor(getResources().getColor(R.color._new_main_icon_red));
			iv_tab_2.setImageResource(R.drawable.icon2_down);
		}else{
			subTabView2.setBackgroundColor(0);
			tv_tab_2.setTextColor(getResources().getColor(R.color._new_main_icon_grey));
			iv_tab_2.setImageResource(R.drawable.icon2_up);
		}
		if(TAB_C.equals(tabId)){
			subTabView1.setBackgroundColor(0);
			tv_tab_3.setTextColor(getResources().getColor(R.color._new_main_icon_red));
			iv_tab_3.setImageResource(R.drawable.icon3_down);
		}else{
			subTabView3.setBackgroundColor(0);
			tv_tab_3.setTextColor(getResources().getColor(R.color._new_main_icon_grey));
			iv_tab_3.setImageResource(R.drawable.icon3_up);
		}
		if(TAB_D.equals(tabId)){
			subTabView1.setBackgroundColor(0);
			tv_tab_4.setTextColor(getResources().getColor(R.color._new_main_icon_red));
			iv_tab_4.setImageResource(R.drawable.icon4_down);
		}else{
			subTabView4.setBackgroundColor(0);
			tv_tab_4.setTextColor(getResources().getColor(R.color._new_main_icon_grey));
			iv_tab_4.setImageResource(R.drawable.icon4_up);
		}
		if(TAB_E.equals(tabId)){
			subTabView1.setBackgroundColor(0);
			tv_tab_5.setTextColor(getResources().getColor(R.color._new_main_icon_red));
			iv_tab_5.setImageResource(R.drawable.icon5_down);
		}else{
			subTabView5.setBackgroundColor(0);
			tv_tab_5.setTextColor(getResources().getColor(R.color._new_main_icon_grey));
			iv_tab_5.setImageResource(R.drawable.icon5_up);
		}
	}
	
	class MyOnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// When no user is logged in, ACTION_UP is consumed and the login screen opens, so the
			// tab switch never happens. When a user is logged in, it returns false and the tab
			// widget handles the touch as usual.
			boolean isConsumeEvent = false;
			switch(event.getAction()){
			case MotionEvent.ACTION_UP:
				if(!SoftApplication.softApplication.isLogin()) {
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					startActivity(intent);
					isConsumeEvent = true;
				} 
				break;
			}
			return isConsumeEvent;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean b;
		// Only the back key's ACTION_DOWN is intercepted, to ask before exiting. All other key
		// events, including the back key's ACTION_UP, go to the default dispatch.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			showSystemExitDialog();
			b = true;
		} else {
			b = super.dispatchKeyEvent(event);
		}
		return b;
	}
	
	/**
	 * 提示是否退出系统
	 */
	private void showSystemExitDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).setMessage("您确定退出吗？").setTitle("退出提示")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Quitting is left to the application, which closes the activities it has
						// recorded, including this one.
						SoftApplication.softApplication.quit();
						dialog.dismiss();
					}
				}).create();
		dialog.show();
	}

	/**
	 * 显示Toast
	 * 
	 * @param info
	 */
	public void showToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示Toast
	 * 
	 * @param info
	 */
	public void showToastLong(String info) {
		Toast.makeText(this, info, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示Toast
	 * 
	 * @param resId
	 */
	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示Toast
	 * 
	 * @param resId
	 */
	public void showToastLong(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 获取apk下载路径
	 * 
	 * @return
	 */
	public static String getFileCacheDirectory() {
		// If the external storage directory is null, the path falls back to "/mnt/sdcard";
		// otherwise files go to "<storage>/91mall/apk".
		File appCacheDir = Environment.getExternalStorageDirectory();
		String downLoadPath = "/mnt/sdcard";
		if (appCacheDir != null) {
			downLoadPath = appCacheDir.getAbsolutePath() + "/91mall/apk";
		}
		return downLoadPath;
	}
	
	/**
	 * 安装apk新版本文件
	 * 
	 * @param appFile
	 */
	private void installLoadedApkFile(File appFile) {
		// The check is repeated here, so this method refuses to install any unverified file
		// whoever calls it.
		if (!isSignedByThisApp(appFile)) {
			return;
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// Opens the system package installer on the downloaded file through a file URI, in a new
		// task.
		intent.setDataAndType(Uri.fromFile(appFile), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * 判断apk文件的包名与签名是否与当前应用一致
	 */
	private boolean isSignedByThisApp(File apkFile) {
		// A null or missing file is never treated as valid.
		if (apkFile == null || !apkFile.exists()) {
			return false;
		}
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// The archive must parse and declare this app's own package name; an archive for any
			// other package fails here.
			if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
				return false;
			}
			PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (archiveInfo.signatures == null || archiveInfo.signatures.length == 0
					|| installedInfo.signatures == null || installedInfo.signatures.length == 0) {
				return false;
			}
			// The signatures are compared as sets, so their order does not matter, but both sides
			// must hold exactly the same certificates.
			return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			// A missing installed package for the app's own name returns false instead of
			// throwing.
			return false;
		}
	}

	
	/**
	 * 百度地图-定位
	 */
	public static LocationClient mLocationClient;
	/**
	 * These fields are static, so a newly created MainActivity replaces the client and listener
	 * the previous one registered.
	 */
	public static MyLocationListener mMyLocationListener;
	
	public static LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	public static String tempcoor="gcj02";
	
	
	public void initLocation(){
		mLocationClient = new LocationClient(this);
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener); 
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);
		// The bd09ll coordinate type and the address option set the coordinate system of the fix
		// and make it carry city, district and street.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		mLocationClient.setLocOption(option);
	}
	
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
				
			// With no network or a null fix, the "location" broadcast says "nowifi" and the stored
			// location is left as it was.
			if(!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication) || location == null){
				showToast("网络不可用");
				Intent mIntent = new Intent("location");
				mIntent.putExtra("state", "nowifi");
				sendBroadcast(mIntent);
				return ; 
			}
			// Only network and GPS fixes get past this point. Any other fix type reports "nogps" and
			// leaves the stored location unchanged.
			if (location.getLocType() != BDLocation.TypeNetWorkLocation && location.getLocType() != BDLocation.TypeGpsLocation){
				showToast("定位不可用");
				Intent mIntent = new Intent("location");
				mIntent.putExtra("state", "nogps");
				sendBroadcast(mIntent);
				return ; 
			}
            
            // This text is only printed to standard output at the end and does not affect what is
            // stored or broadcast.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");//时间
           
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            latitude = location.getLatitude();
            sb.append(location.getLatitude());//纬度
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            longitude = location.getLongitude();
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation){
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\ndirection : ");
                sb.append("\naddr : ");
                // The city is set only in these two branches, and only network and GPS fixes reach
                // this point, so every fix that gets here updates it.
                city = location.getCity();
                sb.append(location.getAddrStr());
                sb.append(location.getDirection());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
               sb.append("\naddr : ");
               sb.append(location.getAddrStr());
               city = location.getCity();
               //运营商信息
               sb.append("\noperationers : ");
               sb.append(location.getOperators());
            }
            address = location.getAddrStr(); 
            
            // Latitude, longitude, city and address are saved as strings; String.valueOf turns a
            // null city or address into "null".
            SoftApplication.softApplication.setLonAndLatAndCityToSharedPref(String.valueOf(latitude),String.valueOf(longitude),String.valueOf(city),String.valueOf(address));
            
            // Listeners for "location" get the city, the district plus street as "name", and state
            // "ok".
            Intent mIntent = new Intent("location");
            mIntent.putExtra("city", location.getCity());
            mIntent.putExtra("name", location.getDistrict()+location.getStreet());//位置
            mIntent.putExtra("state", "ok");
            sendBroadcast(mIntent);
           System.out.println(sb.toString());
           System.out.println("city===="+city);
           System.out.println("经度++"+latitude+"++++++++纬度+++"+longitude);
        }
    }
	
	@Override
	protected void onResume() {
		// The cart badge is fetched again each time this screen comes to the front, for example
		// after returning from another screen.
		refreshShopAmount();
		super.onResume();
	}
	
	private void refreshShopAmount(){
		if(!NetUtil.isNetDeviceAvailable(softApplication)){
			showToast(R.string.network_is_not_available);
		}else if(softApplication.getUserInfo() != null){
			String userId = softApplication.getUserInfo().userid;
			String phone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			
			Request request = RequestMaker.getInstance().getMineShoppingCartListRequest(userId,phone,password,1);
			getNetWorkDate(request,new HttpRequestAsyncTask.OnCompleteListener<ProductOrderResponse>() {
						
						@Override
						public void onComplete(ProductOrderResponse result, String json) {
							if(result != null && result.success){
								// The count is stored so onCreate can show it next time before any
								// network reply arrives.
								SharedPrefHelper.getInstance().setCartquantity(result.cartquantity);
								shopcar_amount.setText(result.cartquantity > 99 ? 99 +"" : result.cartquantity+ "");
								if(result.cartquantity == 0){
									shopcar_amount.setVisibility(View.GONE);
								}else{
									shopcar_amount.setVisibility(View.VISIBLE);
								}
						}
					}
				});
		}
	}
	
	private class MainBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a "what" extra equal to "refreshShopCar" triggers a refresh; other values are
			// ignored.
			String what=intent.getStringExtra("what");
			
			if("refreshShopCar".equals(what)){

				refreshShopAmount();
			}
			
		}
	}
	
	/**
	 * 极光推送
	 */
	public static final int MSG_SET_SUCCESS=666;
	public static int JPUSHCOUNT=0;
	
	/**
	 * 设置回调：如果多次出现6002，就表示设置失败了，这时候需要做重试，重试次数自己决定。
	 * （当设置的时候出现网络问题，比如网络断开，或者网络质量较差的时候，由于 tag/alias 设置是对网络要求不严格但是对结果要求比较严格的设置，所以设置时候应该确保设置成功，出现这种错误的时候，需要开发者自己做重试处理。）
	 */
	private final TagAliasCallback mTagsAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			
			// A code of 0 needs no action.
			case 0:
				break;

			case 6002:
				// 60秒后重试
				if (NetUtil.isNetDeviceAvailable(softApplication)) {
					// Retries after 60000 ms. mHandler ignores the alias put in msg.obj and reads
					// pushname from the user info again.
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_SUCCESS, alias), 1000 * 60);
				} else {
					showToast(R.string.network_is_not_available);
				}
				break;

			// Any other result code is shown to the user as a raw toast.
			default:
				String logs = "Failed with errorCode = " + code;
				showToast(logs);
			}

		}

	};

	//推送别名
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case MSG_SET_SUCCESS:
				// Registers the alias and tags again with the same callback, so each new 6002 with
				// a working network schedules another retry a minute later. This needs
				// getUserInfo() to be non-null when the message runs.
				JPushInterface.setAliasAndTags(getApplicationContext(), SoftApplication.softApplication.getUserInfo().pushname, SharedPrefHelper.getInstance().getTagList(), mTagsAliasCallback);
				break;
			}
		}
	};
	
}
