package com.pt.newsbee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper while the app's background requests to the stand-in complete. */
public final class Wait {

	private Wait() {
	}

	/** Runs the main looper, clock moving on, until the condition holds or ten seconds pass. */
	public static boolean until(BooleanSupplier condition) {
		// At most 200 rounds of 50 ms on the looper clock plus 50 ms of sleep: about ten seconds.
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				// The real sleep lets the app's background threads finish their requests.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return false;
	}

	/** Runs the main looper for about the given time. */
	public static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// Waits on the wall clock, so it is capped by the same ten seconds as until.
		until(() -> System.currentTimeMillis() >= end);
	}

	/** Waits until the activity starts an activity of the given class, and returns its intent. */
	public static Intent forActivity(Activity from, Class<?> target) {
		Intent[] started = new Intent[1];
		until(() -> {
			// getNextStartedActivity consumes each intent, so ones for other classes are dropped.
			Intent next = shadowOf(from).getNextStartedActivity();
			if (next != null && next.getComponent() != null
					&& next.getComponent().getClassName().equals(target.getName())) {
				started[0] = next;
			}
			return started[0] != null;
		});
		if (started[0] == null) {
			throw new AssertionError("no " + target.getSimpleName() + " started");
		}
		return started[0];
	}
}
