package com.brameria.mall.opendoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.addpackage.home.ExplositionWebActivity;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.widget.SubViewPager;
import com.brameria.mall.widget.XListView;
import com.hzblzx.miaodou.sdk.MiaodouKeyAgent;
import com.hzblzx.miaodou.sdk.core.model.MDVirtualKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.MallServer;

/**
 * The door page from the home tile: keys from the settings, banners, property notices, opening a
 * door through the Miaodou device.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorMainActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
		MiaodouKeyAgent.keyList = new ArrayList<MDVirtualKey>(); // a new process
	}

	@After
	public void tearDown() {
		MiaodouKeyAgent.setDeviceInRangeForTest(false);
		MallServer.stop();
	}

	/** The main tabs of the test's run. */
	static MainActivity main;

	/** Launched, logged in, the home page's door tile tapped: the door page the app starts. */
	public static ActivityController<OpenDoorMainActivity> openDoorPage() throws Exception {
		main = MallTestSupport.launch();
		MallTestSupport.logIn(main);
		while (MallTestSupport.nextStarted() != null) {
			// the main tabs the login screen started again
		}
		return tapDoorTile();
	}

	static ActivityController<OpenDoorMainActivity> tapDoorTile() {
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.top_business_attention).performClick();
		Intent[] next = new Intent[1];
		MallTestSupport.await("the door page", () -> (next[0] = MallTestSupport.nextStarted()) != null);
		assertEquals(OpenDoorMainActivity.class.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(OpenDoorMainActivity.class, next[0]).setup();
	}

	/** The settings button, 获取钥匙, back: the door page gets the settings' result and comes to the front. */
	static void getKeys(ActivityController<OpenDoorMainActivity> door) {
		door.get().findViewById(R.id.imv_setting).performClick();
		OpenDoorSettingActivity settings = MallTestSupport.follow(OpenDoorSettingActivity.class);
		door.pause();
		settings.findViewById(R.id.ll_middle).performClick();
		MallTestSupport.await("the keys", () -> "获取钥匙成功，共3把".equals(ShadowToast.getTextOfLatestToast()));
		settings.findViewById(R.id.ll_back).performClick();
		shadowOf(door.get()).receiveResult(new Intent(door.get(), OpenDoorSettingActivity.class),
				shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
		door.resume();
	}

	/** The title a row of a notices list shows. */
	static String title(XListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
	}

	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void keysBringTheCommunitysNoticesAndBanners() throws Exception {
		ActivityController<OpenDoorMainActivity> door = openDoorPage();
		View page = door.get().getWindow().getDecorView();
		assertEquals(View.VISIBLE, page.findViewById(R.id.imv_nokey).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.ll_wuyetongzhi).getVisibility());

		getKeys(door);
		XListView list = (XListView) page.findViewById(R.id.xListView);
		// the list's own header, the page's header and footer, 12 notices, the list's footer
		MallTestSupport.await("the notices", () -> list.getAdapter().getCount() == 3 + 12 + 1);
		assertEquals("电梯年检通知", title(list, 3));
		assertEquals(View.GONE, page.findViewById(R.id.imv_nokey).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_wuyetongzhi).getVisibility());
		assertEquals(3, MiaodouKeyAgent.keyList.size());

		// a notice opens its detail
		ListAdapter rows = list.getAdapter();
		list.performItemClick(rows.getView(4, null, list), 4, rows.getItemId(4));
		OpenDoorTipsDetailActivity detail = MallTestSupport.follow(OpenDoorTipsDetailActivity.class);
		assertEquals("门禁系统升级", ((TextView) detail.findViewById(R.id.tv_tips_title)).getText().toString());

		// the page opened again shows the community's banners, with a dot each; a banner opens its page
		door.get().findViewById(R.id.ll_back).performClick();
		assertTrue(door.get().isFinishing());
		door.pause().stop().destroy();
		ActivityController<OpenDoorMainActivity> again = tapDoorTile();
		SubViewPager pager = (SubViewPager) again.get().findViewById(R.id.subViewPager);
		MallTestSupport.await("the banners", () -> pager.getAdapter() != null);
		RelativeLayout rlPager = (RelativeLayout) again.get().findViewById(R.id.rl_pager);
		assertEquals(2, ((ViewGroup) rlPager.getChildAt(1)).getChildCount());
		tap(pager);
		ExplositionWebActivity web = MallTestSupport.follow(ExplositionWebActivity.class);
		assertEquals("物业服务中心 24小时热线", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
	}

	/** The open button, a second after the last tap (the app's clock is the real one). */
	private static void tapOpen(OpenDoorMainActivity door) throws InterruptedException {
		Thread.sleep(1000);
		ShadowToast.reset();
		door.findViewById(R.id.imv_bottom).performClick();
	}

	@Test
	public void openingADoorFailsWithNoDeviceAndSucceedsNearOne() throws Exception {
		ActivityController<OpenDoorMainActivity> door = openDoorPage();
		tapOpen(door.get());
		assertEquals("请先到设置内获取钥匙串！", ShadowToast.getTextOfLatestToast());

		getKeys(door);
		tapOpen(door.get());
		MallTestSupport.await("the failure", () -> "开门失败".equals(ShadowToast.getTextOfLatestToast()));

		MiaodouKeyAgent.setDeviceInRangeForTest(true);
		tapOpen(door.get());
		MallTestSupport.await("the door open", () -> "开门成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aCompletionOtherThanOpeningLeavesTheButtonWorking() throws Exception {
		ActivityController<OpenDoorMainActivity> door = openDoorPage();
		getKeys(door);
		// the device answers a scan with the completion of another action, not with the door opened
		door.get().openDoor();
		MiaodouKeyAgent.unregisterMiaodouAgent();
		MiaodouKeyAgent.setMDActionListener(door.get());
		door.get().onComplete(MiaodouKeyAgent.ACTION_SCAN, null);

		tapOpen(door.get());
		MallTestSupport.await("a new attempt", () -> "开门失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
