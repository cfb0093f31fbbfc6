/*
 * Drives the app from launch through login to the help screen and opens each of its three entries.
 * For each, it checks that the page shows the right title and loads a bundled HTML asset whose
 * text contains that title's first two characters.
 */
package com.brameria.mall.newfuncition.helps.activity;

import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.launch;
import static com.brameria.mall.MallTestSupport.logIn;
import static com.brameria.mall.MallTestSupport.nextStarted;
import static com.brameria.mall.MallTestSupport.touchTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import server.MallServer;

/**
 * 使用帮助: 三个条目各打开说明页, 页面是随应用带的 HTML。
 */
@RunWith(RobolectricTestRunner.class)
public class UseHelpTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	@Test
	public void eachHelpEntryOpensItsPage() throws Exception {
		MainActivity main = launch();
		logIn(main);
		nextStarted();
		// Tab 4 is the one whose current activity holds the help row.
		touchTab(main, 4);
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.rl_use_help).performClick();
		UseHelpActivity help = follow(UseHelpActivity.class);
		// rows and titles are parallel arrays: entry i must open a page titled titles[i].
		int[] rows = { R.id.help_jiuyibi_coin, R.id.help_coupon, R.id.help_send_service };
		String[] titles = { "生活币介绍", "代金券使用说明", "配送服务说明" };
		for (int i = 0; i < rows.length; i++) {
			help.findViewById(rows[i]).performClick();
			HelpInstructionActivity page = follow(HelpInstructionActivity.class);
			assertEquals(titles[i], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
			String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
			assertTrue(url, url.startsWith("file:///android_asset/help/"));
			try (InputStream in = page.getAssets().open(url.substring("file:///android_asset/".length()))) {
				// Only the first two characters of the title must appear in the page text.
				assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(titles[i].substring(0, 2)));
			}
		}
	}
}
