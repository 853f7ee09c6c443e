package com.garnorio.ccpay.user.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.CCPaySdk;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.dialog.OneKeyRegDialog;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.component.CarryLoadingListView;
import com.lanbevex.lylx.yijie.AppStart;
import com.lanbevex.lylx.yijie.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logs a fresh one-key account into the game and opens the user centre from the floating bar. */
public final class UserCentre {
	public static MainActivity main;

	private UserCentre() {
	}

	/**
	 * Launches the game, logs in through Login() and the login dialog's one-key register (whose account screenshot
	 * goes to the SD card); returns the user name.
	 */
	public static String login() {
		// The one-key account screenshot goes to the SD card, so external storage is mounted
		// before the game starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main = AppStart.launch();
		main.Login();
		ShadowDialog.getLatestDialog().findViewById(R.id.register_login).performClick();
		AppStart.loopUntil(() -> ShadowDialog.getLatestDialog() instanceof OneKeyRegDialog, 5000);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// barLayout is set once the login completes, so its presence ends the wait.
		AppStart.loopUntil(() -> CCPaySdk.getInstance().barLayout != null, 5000);
		return UserSession.getUserInfo().username;
	}

	/** Clicks the floating bar and starts the activity it asks for; waits until the profile is shown. */
	public static UserInfoActivity open() {
		CCPaySdk.getInstance().barLayout.findViewById(R.id.show_suspersion).performClick();
		// Clicking the bar only records an intent. The activity is built from that intent, which
		// started() waits for.
		UserInfoActivity centre = Robolectric.buildActivity(UserInfoActivity.class, started(UserInfoActivity.class)).setup().get();
		// A non-empty user name means the profile has loaded.
		AppStart.loopUntil(() -> ((TextView) centre.findViewById(R.id.userName)).length() > 0, 5000);
		return centre;
	}

	/** The intent of the next activity started, after the looper ran until it is one of the given class (or 5 s). */
	public static Intent started(Class<? extends Activity> type) {
		AppStart.loopUntil(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			// Intents for other activities ahead of the wanted one are taken off the queue. This
			// way the intent returned below is of the requested class.
			if (next != null && !next.getComponent().getClassName().equals(type.getName())) {
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			return next != null && next.getComponent().getClassName().equals(type.getName());
		}, 5000);
		// If no such intent shows within 5 s, this returns whatever is next in the queue, which
		// may be null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Clicks a view of the page shown (the fragment added last) and lets the looper run. */
	public static void click(Activity activity, int id) {
		find(activity, id).performClick();
		// There is no condition; the looper just runs 300 ms for the click's work.
		AppStart.loopUntil(() -> false, 300);
	}

	/** A view of the page shown: the fragment added last. */
	public static <T extends View> T find(Activity activity, int id) {
		Fragment page = null;
		// The loop keeps the last visible fragment, so the page added last wins. If no fragment is
		// visible, page stays null and the lookup below throws a NullPointerException.
		for (Fragment fragment : ((UserInfoActivity) activity).getSupportFragmentManager().getFragments()) {
			if (fragment != null && fragment.isVisible()) {
				page = fragment;
			}
		}
		return page.getView().findViewById(id);
	}

	/** Whether the latest toast shows the text, after the looper ran until it does (or 5 s). */
	public static boolean toasted(String text) {
		return AppStart.loopUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
	}

	/** The list of the page shown. */
	public static ListView list(Activity activity) {
		return ((CarryLoadingListView) find(activity, R.id.CarryLoadingListView)).getListView();
	}

	/** Rows the list of the page shown holds, after the looper ran until it held at least min (or 5 s). */
	public static int rows(Activity activity, int min) {
		// Footer views such as the loading row are part of the adapter count but are not rows.
		AppStart.loopUntil(() -> list(activity).getAdapter().getCount() - list(activity).getFooterViewsCount() >= min, 5000);
		// The extra 300 ms lets rows arriving after min is reached be counted too.
		AppStart.loopUntil(() -> false, 300);
		return list(activity).getAdapter().getCount() - list(activity).getFooterViewsCount();
	}

	/** Scrolls the list of the page shown to its end and lets it come to rest. */
	public static void scrollToEnd(Activity activity) {
		ListView list = list(activity);
		list.smoothScrollToPosition(list.getCount() - 1);
		AppStart.loopUntil(() -> false, 1000);
	}
}
