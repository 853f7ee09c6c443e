package com.lanbevex.lylx.yijie;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.dialog.OneKeyRegDialog;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The game as a player meets it: launched, logged in as a new user, its log read for what it heard. */
public class GameSession {

	/** Launches the game and logs a new user in through the login dialog's one-key register. */
	public static MainActivity loggedIn() {
		MainActivity main = AppStart.launch();
		// The login dialog opens at once, so its button can be clicked without waiting.
		main.Login();
		ShadowDialog.getLatestDialog().findViewById(R.id.register_login).performClick();
		// One-key register opens its dialog only after the looper has run, so this polls for up to
		// 5 s.
		assertTrue(AppStart.loopUntil(() -> ShadowDialog.getLatestDialog() instanceof OneKeyRegDialog, 5000));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// Login success is seen only through the log line the game prints under tag lylx.
		assertTrue(AppStart.loopUntil(() -> heard("onLoginSuccess"), 5000));
		return main;
	}

	/** Whether the game printed a line holding text (MainActivity's pay listener prints what it hears). */
	public static boolean heard(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("lylx")) {
			// Matches any part of a message, so a line printed earlier in the same log counts too.
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** Waits for the next start of the given activity (the queue of started activities is the application's). */
	public static Intent next(Activity any, Class<? extends Activity> type) {
		// An array so the lambda can hand its result out.
		Intent[] found = new Intent[1];
		assertTrue(type.getSimpleName(), AppStart.loopUntil(() -> {
			// Each call takes the next start off the queue, so starts of other activities seen
			// while waiting are dropped.
			ShadowActivity.IntentForResult next = shadowOf(any).getNextStartedActivityForResult();
			found[0] = next == null ? null : next.intent;
			return found[0] != null && found[0].getComponent().getClassName().equals(type.getName());
		}, 5000));
		return found[0];
	}
}
