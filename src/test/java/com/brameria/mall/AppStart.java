/*
 * Starts a local server, places the device, then launches the app's manifest launcher under
 * Robolectric with native graphics on a 360 by 740 dp screen. It follows the flow to MainActivity
 * and waits for the home page's list and banners, then waits a fixed time for the pictures.
 * Finally it prints the activities reached and every visible text, and saves the decor view as a
 * PNG.
 */
package com.brameria.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.main.MainActivity;
import com.brameria.mall.widget.SubViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.MallServer;

/**
 * The start command (README): the replacement server, then the manifest's launcher under
 * Robolectric, on to the main tabs; prints the screen reached and its texts, and writes
 * target/app-start.png. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class AppStart {

	@Test
	public void start() throws Exception {
		MallTestSupport.startServer();
		// 本机位置: 望京一带(网络定位)
		MallTestSupport.placeDevice(LocationManager.NETWORK_PROVIDER);

		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.brameria.mall");
		// The launcher class is read from the launch intent, so the test starts whatever activity
		// the manifest declares.
		Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class), launcher).setup().get();
		System.out.println("launcher: " + splash.getClass().getName());
		MainActivity main = MallTestSupport.follow(MainActivity.class);
		// MainActivity hosts its tabs through a LocalActivityManager, so the home page is the
		// current child activity there.
		final Activity home = main.getLocalActivityManager().getCurrentActivity();
		// The list must hold more than two rows before the home page counts as loaded.
		MallTestSupport.await("the home page's shops", () -> ((ListView) home.findViewById(R.id.xListView)).getCount() > 2);
		MallTestSupport.await("the home page's banners", () -> ((SubViewPager) home.findViewById(R.id.subViewPager)).getAdapter() != null);
		// Picasso fetches the server's pictures on its own threads
		final long loaded = System.currentTimeMillis();
		// This condition only becomes true three seconds after the mark above, which gives the
		// picture threads time to finish.
		MallTestSupport.await("the pictures", () -> System.currentTimeMillis() > loaded + 3000);

		System.out.println("reached: " + main.getClass().getName() + " / "
				+ home.getClass().getName());
		View screen = main.getWindow().getDecorView();
		printTexts(screen);
		File png = new File("target/app-start.png");
		// The bitmap matches the decor view's laid-out size, so drawing into it captures the whole
		// screen.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + png.getAbsolutePath());
		MallServer.stop();
	}

	private static void printTexts(View view) {
		// Hidden views are skipped together with all their children, so only visible texts are
		// printed.
		if (!view.isShown()) {
			return;
		}
		// Empty TextViews print nothing; a TextView that is also a ViewGroup is printed and then
		// descended into.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
