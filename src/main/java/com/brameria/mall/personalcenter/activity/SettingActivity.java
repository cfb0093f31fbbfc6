/*
 * Settings screen that shows the app version and cache size, turns push delivery on or off, clears
 * caches, opens the about page, and checks for, downloads and installs an upgrade. The version
 * name read in dealLogicBeforeInitView is shown by initView, and the notification objects made in
 * dealLogicAfterInitView must exist before any download starts. The upgrade runs in a chain: a
 * server check, then a confirm dialog, then a background thread that streams the APK to external
 * storage. That thread posts message codes to the handler, which updates the notification and,
 * when the file is complete, checks it against this app's package and signatures before starting
 * the installer.
 */
package com.brameria.mall.personalcenter.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RemoteViews;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.main.AppUpgradeInfoResponse;
import com.brameria.mall.util.DataCleanManager;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.welcome.WelcomeActivity2;
import com.brameria.mall.widget.CustomDialog;
import com.brameria.mall.widget.switchbutton.SwitchButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 描述:系统设置
 */
public class SettingActivity extends BaseActivity {
	/**
	 * Filled before initView; stays null if the package lookup throws, leaving the version label
	 * empty.
	 */
	private String versionName;
	private TextView tv_clean_data;
	/**
	 * Reset to false by each download thread and checked after every buffer read; a true value
	 * stops the copy loop.
	 */
	private boolean cancelDownload;
	private NotificationManager notificationManager;
	/**
	 * Upgrade description from the server response, shown in the dialog text.
	 */
	private String infoString;
	private Notification notification;
	/**
	 * Download progress as a whole percent (0–100), written by the download thread and read by the
	 * handler for the progress bar.
	 */
	private int hadDownloadSize;
	/**
	 * Target APK file, kept so the handler can pass it to installLoadedApkFile on
	 * PROGRESS_COMPLETE.
	 */
	private File downloadAppFile;
	/**
	 * Message codes the download thread sends to the handler, one for each outcome or progress
	 * step.
	 */
	public final static int NO_SD_CARD = 1;
	public final static int PROGRESS_UPDATE = 2;
	public final static int PROGRESS_COMPLETE = 3;
	public final static int DOWNLOAD_FAILED = 4;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.setting_activity);
	}

	@Override
	public void dealLogicBeforeInitView() {
		try {
			versionName = getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.rl_about_us).setOnClickListener(this);
		findViewById(R.id.rl_refresh_banben).setOnClickListener(this);
		findViewById(R.id.rl_clean).setOnClickListener(this);
		tv_clean_data = (TextView) findViewById(R.id.tv_clean_data);

		TextView banBen_numb = (TextView) findViewById(R.id.tv_banben_num);
		banBen_numb.setText(versionName);

		// The switch starts from the saved preference; each toggle saves the new value and then
		// resumes or stops JPush to match it.
		boolean pushNotify = SharedPrefHelper.getInstance().isPushNotify();
		SwitchButton switch_button = (SwitchButton) findViewById(R.id.switch_button);
		switch_button.setChecked(pushNotify);
		switch_button
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						SharedPrefHelper.getInstance().setPushNotify(isChecked);
						if (isChecked) {
							JPushInterface
									.resumePush(getApplicationContext());
						} else {
							JPushInterface.stopPush(getApplicationContext());
						}

					}
				});
	}

	@Override
	public void dealLogicAfterInitView() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Shared by showDownLoadNotice and the handler, which both post it under notification id
		// 0.
		notification = new Notification();

		try {
			// Computed once on entry and recomputed after a clean, so the label tracks the current
			// cache size.
			tv_clean_data.setText(DataCleanManager
					.getTotalCacheSize(getApplicationContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.rl_clean:
			try {
				DataCleanManager.clearAllCache(getApplicationContext());
				// After the general caches are removed, the bitmap loader's own cache is also
				// cleared and flushed, then the size is measured again.
				SoftApplication.bitmapUtils.clearCache();
				SoftApplication.bitmapUtils.flushCache();
				tv_clean_data.setText(DataCleanManager
						.getTotalCacheSize(getApplicationContext()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.rl_refresh_banben:
			try {
				getVersionUpgrade();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.rl_about_us:
			Intent intent = new Intent(SettingActivity.this,
					AboutUsActivity.class);
			startActivity(intent);
			break;
		}
	}

	/** 获得当前版本名 */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		String version = packInfo.versionName;
		return version;
	}

	/** 检查版本更新 */
	private void getVersionUpgrade() {
		// With no network or no logged-in user the check does nothing and gives no toast.
		if (NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			if (SoftApplication.softApplication.getUserInfo() != null) {
				String userid = SoftApplication.softApplication.getUserInfo().userid;
				String telephone = SoftApplication.softApplication
						.getUserInfo().telephone;
				String password = SharedPrefHelper.getInstance()
						.getLoginPassword();
				Request request = RequestMaker.getInstance()
						.getAppUpgradeRequest(userid, telephone, password);
				getNetWorkDate(request,
						new HttpRequestAsyncTask.OnCompleteListener<AppUpgradeInfoResponse>() {
							public void onComplete(
									AppUpgradeInfoResponse result,
									String resultString) {
								// A null result (failed request or parse) also gives no feedback;
								// only a successful reply with hasnewversion opens the dialog.
								if (result != null) {
									if (result.success && result.hasnewversion) {
										appUpgrade(result);
									} else {
										showToast("亲,已是最新版本了!");
									}
								}
							}
						});
			}
		}
	}

	private void appUpgrade(AppUpgradeInfoResponse response) {
		if (response != null && response.hasnewversion) {
			infoString = response.content;
			// Always non-forced from this screen, so cancelling only closes the dialog and never
			// quits the app.
			appUpgradDialog(false, response.newdownpath);
		}
	}

	private void appUpgradDialog(final boolean forcedUpgrade,
			final String upgradeUrl) {
		final CustomDialog upgradeDialog = new CustomDialog(this,
				R.layout.app_upgrade_dialog, R.style.Theme_dialog);

		Button btn_upgrade_confirm = (Button) upgradeDialog
				.findViewById(R.id.btn_upgrade_confirm);
		Button btn_upgrade_cancel = (Button) upgradeDialog
				.findViewById(R.id.btn_upgrade_cancel);
		TextView tv_show_update = (TextView) upgradeDialog
				.findViewById(R.id.tv_show_update);
		tv_show_update.setText(infoString);

		btn_upgrade_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The application-wide flag blocks a second download while one is running; the
				// dialog closes in both branches.
				if (SoftApplication.softApplication.isAppUpgrading) {
					showToast("当前正在升级，您不需要重新下载！");
				} else {
					showDownLoadNotice();
					new Thread() {
						@Override
						public void run() {
							// Set inside the thread; downLoadNewApp's finally block clears it
							// again on every exit path.
							SoftApplication.softApplication.isAppUpgrading = true;
							cancelDownload = false;
							if (upgradeUrl != null) {
								String suffixName = upgradeUrl.substring(
										upgradeUrl.lastIndexOf("."),
										upgradeUrl.length());
								downLoadNewApp("temp" + suffixName, upgradeUrl);
							}
						}
					}.start();
				}
				upgradeDialog.dismiss();
			}
		});

		btn_upgrade_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				upgradeDialog.dismiss();
				// A forced upgrade that the user declines closes the whole application.
				if (forcedUpgrade) {
					SoftApplication.softApplication.quit();
				}
			}
		});
		upgradeDialog.show();
	}

	// 显示通知
	private void showDownLoadNotice() {
		Intent noticeIntent = new Intent(this, WelcomeActivity2.class);
		noticeIntent.setAction(Intent.ACTION_MAIN);
		noticeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				noticeIntent, 0);
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "生活半小时";
		notification.contentView = new RemoteViews(getPackageName(),
				R.layout.app_upgrade_notice);
		notification.contentIntent = pendingIntent;
		// Id 0 is the same id the handler uses to update and cancel this notification.
		notificationManager.notify(0, notification);
	}

	// 获取文件下载文件夹路径
	public static String getFileCacheDirectory() {
		File sdcardDir = Environment.getExternalStorageDirectory();
		// Falls back to the fixed path only when the storage directory is null; otherwise the apk
		// subfolder under external storage is used.
		String fileDirectory = "/mnt/sdcard";
		if (sdcardDir != null) {
			fileDirectory = sdcardDir.getAbsolutePath() + "/91mall/apk";
		}
		return fileDirectory;
	}

	private void downLoadNewApp(String appName, String downLoadUrl) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			boolean isSDCardExists = Environment.MEDIA_MOUNTED
					.equals(Environment.getExternalStorageState());
			// The flag is cleared before the early return so a later attempt is not blocked.
			if (!isSDCardExists) {
				SoftApplication.softApplication.isAppUpgrading = false;
				handler.sendEmptyMessage(NO_SD_CARD);
				return;
			}
			File directory = new File(getFileCacheDirectory());
			if (!directory.exists()) {
				directory.mkdirs();
			}
			URL url = new URL(downLoadUrl);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			is = connection.getInputStream();
			// Kept as double so the division below is floating point, e.g. 51200 of 204800 bytes
			// gives (51200/204800)*100 = 25.
			double fileSize = connection.getContentLength();
			double hasDownLoadFileSize = 0;
			downloadAppFile = new File(getFileCacheDirectory() + "/" + appName);
			fos = new FileOutputStream(downloadAppFile);
			long notifUpdataPeriod = System.currentTimeMillis();// 记录上一次apk下载中通知栏更新的时间
			int len = 0;
			byte[] buffer = new byte[1024];
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				hasDownLoadFileSize += len;
				hadDownloadSize = (int) ((hasDownLoadFileSize / fileSize) * 100);
				// Progress messages are limited to about one every 500 ms, so the notification is
				// not redrawn for every 1 KB buffer.
				if (System.currentTimeMillis() - notifUpdataPeriod > 500) {
					handler.sendEmptyMessage(PROGRESS_UPDATE);
					notifUpdataPeriod = System.currentTimeMillis();
				}
				if (cancelDownload) {
					break;
				}
			}
			// A cancelled download returns without PROGRESS_COMPLETE, so no install starts.
			if (cancelDownload) {
				return;
			}
			fos.flush();
			handler.sendEmptyMessage(PROGRESS_COMPLETE);
			cancelDownload = true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a network or file error, cancels the notification through
			// DOWNLOAD_FAILED.
			handler.sendEmptyMessage(DOWNLOAD_FAILED);
		} finally {
			// Runs on every exit, including after a cancel or an error, so a new upgrade can
			// start.
			SoftApplication.softApplication.isAppUpgrading = false;
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 更新ui,下载，安装
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case NO_SD_CARD:
				showToast("升级失败，请插入SD卡");
				break;
			case PROGRESS_UPDATE:
				// Maximum 100 matches the percent scale of hadDownloadSize.
				notification.contentView.setProgressBar(R.id.pg_upgrade, 100,
						hadDownloadSize, false);
				notificationManager.notify(0, notification);
				break;
			case PROGRESS_COMPLETE:
				notificationManager.cancel(0);
				installLoadedApkFile(downloadAppFile);
				break;
			case DOWNLOAD_FAILED:
				notificationManager.cancel(0);
				showToast("升级失败");
				break;
			}
		};
	};

	// 安装已经下载完毕的app
	private void installLoadedApkFile(File file) {
		// A missing file or one that fails the package and signature check is deleted and reported
		// as a failed upgrade.
		if (file == null || !isSignedLikeThisApp(file)) {
			if (file != null) {
				file.delete();
			}
			showToast("升级失败");
			return;
		}
		Intent intent = new Intent();
		// The new-task flag lets the installer screen start as its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// 执行动作
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		// 执行的数据类型
		startActivity(intent);
	}

	// 校验下载的apk与当前应用包名和签名一致
	private boolean isSignedLikeThisApp(File file) {
		PackageManager packageManager = getPackageManager();
		PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(
				file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// The archive must parse, carry at least one signature and declare this app's package
		// name.
		if (archiveInfo == null || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0
				|| !getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = packageManager.getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			if (installedInfo.signatures == null) {
				return false;
			}
			// Set equality ignores order and repeats, so the downloaded APK passes only if it has
			// exactly the installed app's signers.
			return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
