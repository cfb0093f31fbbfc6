package com.brameria.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.MallServer;

/**
 * Runs the app as its user does: the replacement server in-process, the screens started by the
 * intents the app itself sends, and the main looper driven until the answers arrive.
 */
public class MallTestSupport {

	/** A fresh server with the seeded state. */
	public static void startServer() {
		MallServer.stop();
		MallServer.start();
	}

	/** Lets the app's threads, timers and server calls run until the condition holds. */
	public static void await(String what, BooleanSupplier condition) {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	/** The next screen the app started. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the app to start the given screen and brings it up. */
	public static <T extends Activity> T follow(Class<T> screen) {
		final Intent[] next = new Intent[1];
		await(screen.getSimpleName(), () -> (next[0] = nextStarted()) != null);
		assertNotNull(next[0].getComponent());
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(screen, next[0]).setup().get();
	}
}
