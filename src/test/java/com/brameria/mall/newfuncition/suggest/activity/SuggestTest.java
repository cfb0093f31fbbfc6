/*
 * Opens the feedback screen from the personal-centre tab, picks a category and submits. It checks
 * the validation messages in order before the form is sent.
 */
package com.brameria.mall.newfuncition.suggest.activity;

import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.launch;
import static com.brameria.mall.MallTestSupport.logIn;
import static com.brameria.mall.MallTestSupport.nextStarted;
import static com.brameria.mall.MallTestSupport.touchTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * 意见反馈(1055): 选类别、填内容和联系方式后提交。
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	@Test
	public void sendFeedback() {
		MainActivity main = launch();
		logIn(main);
		nextStarted();
		touchTab(main, 4);
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.rl_suggest).performClick();
		SuggestActivity suggest = follow(SuggestActivity.class);

		suggest.findViewById(R.id.st_suggest_type).performClick();
		// Item 2 of the type dialog is the one labelled 新需求, which the type line then shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("类型:新需求", ((TextView) suggest.findViewById(R.id.tv_suggest_type)).getText().toString());
		// Content is checked before contact: with both fields empty, only the content message is
		// shown.
		suggest.findViewById(R.id.bnt_suggest_ok).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) suggest.findViewById(R.id.edit_suggest_content)).setText("希望晚上也能配送");
		suggest.findViewById(R.id.bnt_suggest_ok).performClick();
		assertEquals("请输入您的联系方式", ShadowToast.getTextOfLatestToast());
		// After the two refusals the screen stays open.
		assertFalse(suggest.isFinishing());

		((EditText) suggest.findViewById(R.id.edit_suggest_contact)).setText("13800000000");
		suggest.findViewById(R.id.bnt_suggest_ok).performClick();
		// The screen finishes only after the submit, so the test waits for that rather than
		// checking at once.
		await("the feedback sent", () -> suggest.isFinishing());
		// showedToast searches every toast shown, not just the latest, so a toast after the
		// success message does not fail this check.
		assertTrue(ShadowToast.showedToast("您的建议已成功提交！"));
	}
}
