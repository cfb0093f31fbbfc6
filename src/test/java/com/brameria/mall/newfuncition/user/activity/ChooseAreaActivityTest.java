/*
 * Checks the community chooser from two starting points. From the personal centre, the user's city
 * and community are shown, another community is picked and confirmed, the server stores the new
 * area and the user is sent to log in again. After a new account is registered, the first
 * community of the located city is bound. The second test builds the chooser itself with a
 * frompage extra of regist.
 */
package com.brameria.mall.newfuncition.user.activity;

import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.regist.activity.RegistActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.MallServer;

/**
 * Choosing the community: the cities (3034), an area of the city, the binding (3003).
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseAreaActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Picks an area in the area dialog that the screen shows. */
	private static void pickArea(final int index) {
		// Both the dialog and its list view must exist before an item can be clicked.
		await("the area dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		AlertDialog areas = ShadowAlertDialog.getLatestAlertDialog();
		// The index is both the position and the id of the clicked item.
		areas.getListView().performItemClick(null, index, index);
	}

	/** The personal centre's 我的社区. */
	private static ChooseAreaActivity openMyCommunity(MainActivity main) {
		// Tab 4 is the personal centre, whose current activity holds the community row.
		MallTestSupport.touchTab(main, 4);
		Activity centre = main.getLocalActivityManager().getCurrentActivity();
		centre.findViewById(R.id.rl_community).performClick();
		return follow(ChooseAreaActivity.class);
	}

	@Test
	public void fromThePersonalCentreTheUserChangesTheCommunityAndLogsInAgain() {
		MainActivity main = launch();
		MallTestSupport.logIn(main);
		ChooseAreaActivity choose = openMyCommunity(main);
		assertEquals("我的社区", text(choose, R.id.tv_title));
		assertEquals("北京市", text(choose, R.id.tv_city));
		assertEquals("望京花园", text(choose, R.id.tv_area));

		// 城市列表到了, 用户所在城市的社区对话框自动打开
		pickArea(1);
		// Position 1 of the Beijing list is 南湖西园, replacing the 望京花园 shown before.
		assertEquals("南湖西园", text(choose, R.id.tv_area));
		choose.findViewById(R.id.tv_sure).performClick();
		await("the change dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_change_bind_login) != null);
		// The server has stored area A00102 by the time the change dialog shows, before its login
		// button is tapped.
		assertEquals("A00102", MallServer.areaOf(MallTestSupport.PHONE));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_change_bind_login).performClick();
		follow(LoginActivity.class);
		// Going to login also finishes the chooser.
		assertTrue(choose.isFinishing());

		// 再启动, 自动登录: 我的社区是选过的社区, 区域对话框里选着它
		MainActivity next = launch();
		await("the automatic login", () -> SoftApplication.softApplication.isLogin());
		ChooseAreaActivity again = openMyCommunity(next);
		assertEquals("南湖西园", text(again, R.id.tv_area));
		await("the area dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		// The chooser marks the stored community: item 1 is checked in the area dialog.
		assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
	}

	@Test
	public void aNewAccountBindsTheLocatedCityFirstCommunityAndGoesToLogin() {
		MallTestSupport.placeDevice(LocationManager.NETWORK_PROVIDER);
		MainActivity main = launch();
		// 注册一个新账号
		MallTestSupport.touchTab(main, 1);
		follow(LoginActivity.class).findViewById(R.id.ll_regist).performClick();
		RegistActivity regist = follow(RegistActivity.class);
		((EditText) regist.findViewById(R.id.et_phone)).setText("13900000001");
		regist.findViewById(R.id.btn_get_checkcode).performClick();
		// The code is read from the server's record for the number, so the test must wait for it
		// after the request.
		await("the SMS code", () -> MallServer.lastSmsCode("13900000001") != null);
		((EditText) regist.findViewById(R.id.et_checkcode)).setText(MallServer.lastSmsCode("13900000001"));
		((EditText) regist.findViewById(R.id.et_password)).setText("123456");
		regist.findViewById(R.id.btn_register).performClick();
		follow(LoginActivity.class);

		// 注册后的选择社区页(RegistActivity.handleRegist 打开它的方式)
		Intent intent = new Intent(regist, ChooseAreaActivity.class);
		intent.putExtra("frompage", "regist");
		// setup() drives the activity through create, start and resume.
		ChooseAreaActivity choose = Robolectric.buildActivity(ChooseAreaActivity.class, intent).setup().get();
		// Index 0 gives 望京花园, the first community of the located city, stored as A00101.
		pickArea(0);
		assertEquals("北京市", text(choose, R.id.tv_city));
		assertEquals("望京花园", text(choose, R.id.tv_area));
		while (MallTestSupport.nextStarted() != null) {
		}
		choose.findViewById(R.id.tv_sure).performClick();
		follow(LoginActivity.class);
		assertTrue(choose.isFinishing());
		assertEquals("A00101", MallServer.areaOf("13900000001"));
	}
}
