/*
 * Exercises CCPay login from the game's side: Unity's Login(), one-key registration, password
 * login, logout from the user centre, and what the game is told through UnityPlayer's recorded
 * messages. Every test starts from a fresh launch, and the static helpers are shared steps that
 * other tests reuse. Most steps wait through AppStart.loopUntil because network answers arrive on
 * the main looper. nextUnityMessage consumes messages in order, so a test must read each message
 * its steps cause before checking the next; logOut consumes the logout message itself.
 */
package com.garnorio.ccpay.user.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.garnorio.apicenter.ApiServer;
import com.garnorio.ccpay.CCPaySdk;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.account.PersonInfoFragment;
import com.garnorio.ccpay.user.account.PhoneBindFragment;
import com.garnorio.ccpay.user.app.UserInfoActivity;
import com.garnorio.ccpay.user.app.UserTopUpActivity;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.view.BarLayout;
import com.garnorio.ccpay.view.DragLinearLayout;
import com.garnorio.component.ListController;
import com.lanbevex.lylx.yijie.AppStart;
import com.lanbevex.lylx.yijie.LoginHelper;
import com.lanbevex.lylx.yijie.MainActivity;
import com.unity3d.player.UnityPlayer;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
	MainActivity main;

	@Before
	public void startGame() {
		// AppStart.launch first cancels queued requests, restarts the API server and marks the
		// game logged out.
		main = newGame();
	}

	/** The game as a new process starts it on a phone with an SD card: nobody logged in, no floating bar, no message to Unity yet. */
	public static MainActivity newGame() {
		// With external storage mounted, a one-key login leaves a single entry in a ccplay folder
		// there, which the password-change test counts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = AppStart.launch();
		// Messages sent during launch are dropped, so the first message nextUnityMessage returns
		// is one caused by the test's own steps.
		UnityPlayer.sentMessages.clear();
		return main;
	}

	public static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	public static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The next message Unity receives, as "ordinal;message". */
	public static String nextUnityMessage() {
		assertTrue(AppStart.loopUntil(() -> !UnityPlayer.sentMessages.isEmpty(), 5000));
		// Each recorded message is an array whose third element is the argument handed to Unity;
		// the first two name the target object and method, as the channel-id test shows. remove(0)
		// consumes it.
		return UnityPlayer.sentMessages.remove(0)[2];
	}

	/** The message ON_LOGIN (0) or ON_CHANGE_USER (2) carries for the session saved now. */
	public static String loginMessage(int type) {
		// For example, type 0 with user id 42 and token t1 gives
		// "0;&package=0&channel=default&sdk=ccpay&app=xwzz&uin=42&sess=t1". UserSession is read at
		// call time, so call it after the login it describes.
		return type + ";&package=0&channel=default&sdk=ccpay&app=xwzz&uin=" + UserSession.getUserId() + "&sess="
				+ UserSession.getToken();
	}

	/** Unity's Login() without a saved session: the login dialog. */
	public static LoginDialog loginDialog(MainActivity main) {
		main.Login();
		assertTrue(latestDialog() instanceof LoginDialog && latestDialog().isShowing());
		return (LoginDialog) latestDialog();
	}

	/** One-key registration from the login dialog: the dialog showing the new account. */
	static Dialog oneKeyDialog(MainActivity main) {
		loginDialog(main).findViewById(R.id.register_login).performClick();
		// The one-key account comes back from the server, so its dialog appears only after the
		// looper delivers the answer.
		assertTrue(AppStart.loopUntil(() -> latestDialog() instanceof OneKeyRegDialog, 5000));
		return latestDialog();
	}

	/** Logs in with a new one-key account; returns its user name and password as shown. */
	static String[] oneKeyRegister(MainActivity main) {
		Dialog shown = oneKeyDialog(main);
		String[] account = {text(shown, R.id.user_name), text(shown, R.id.pwd)};
		shown.findViewById(R.id.confirm).performClick();
		return account;
	}

	/** The activity the given one started last, created and resumed. */
	public static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the queue, so the next call sees the start
		// after it. The class check fails at once if something else was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the user centre from the floating bar, once the bar shows. */
	public static UserInfoActivity openUserCentre(MainActivity main) {
		assertTrue(AppStart.loopUntil(() -> CCPaySdk.getInstance().barLayout != null
				&& CCPaySdk.getInstance().barLayout.isShown(), 5000));
		CCPaySdk.getInstance().barLayout.findViewById(R.id.show_suspersion).performClick();
		return startedActivity(main, UserInfoActivity.class);
	}

	/** Logs out in the user centre once it has loaded the profile: the game hears ON_LOGOUT and is logged out. */
	public static void logOut(MainActivity main) {
		UserInfoActivity centre = openUserCentre(main);
		PersonInfoFragment person = (PersonInfoFragment) centre.getSupportFragmentManager()
				.findFragmentByTag(PersonInfoFragment.class.getName());
		// Exit is pressed only after the profile fragment's loader reaches LOAD_MORE, the state
		// this helper treats as a loaded profile.
		assertTrue(AppStart.loopUntil(() -> person.loader.getState() == ListController.LOAD_MORE, 5000));
		centre.findViewById(R.id.exit_login).performClick();
		// Logout is complete once the saved token is empty and the user centre is finishing. 1 is
		// ON_LOGOUT's ordinal, and it is sent with a null message.
		assertTrue(AppStart.loopUntil(() -> UserSession.getToken().isEmpty() && centre.isFinishing(), 5000));
		assertEquals("1;null", nextUnityMessage());
		assertFalse(LoginHelper.instance().isLogin());
	}

	@Test
	public void oneKeyAccountChangesItsPasswordAndLogsInLaterWithIt() {
		Dialog shown = oneKeyDialog(main);
		String name = text(shown, R.id.user_name);
		shown.findViewById(R.id.update_pwd).performClick();
		Dialog change = latestDialog();
		assertEquals("", text(change, R.id.pwd));
		assertEquals(main.getString(R.string.update_confir), text(change, R.id.update_pwd));
		((TextView) change.findViewById(R.id.pwd)).setText("neu123");
		change.findViewById(R.id.update_pwd).performClick();
		// The wait needs a OneKeyRegDialog other than the change dialog itself, so it ends only
		// when a new dialog shows the updated account.
		assertTrue(AppStart.loopUntil(() -> latestDialog() instanceof OneKeyRegDialog && latestDialog() != change, 5000));
		assertEquals("neu123", text(latestDialog(), R.id.pwd));
		latestDialog().findViewById(R.id.confirm).performClick();
		assertEquals(loginMessage(0), nextUnityMessage());
		assertEquals(1, new File(Environment.getExternalStorageDirectory(), "ccplay").list().length);
		String uin = UserSession.getUserId();
		String firstToken = UserSession.getToken();
		logOut(main);

		LoginDialog dialog = loginDialog(main);
		assertEquals(name, text(dialog, R.id.user_name));
		((TextView) dialog.findViewById(R.id.login_pwd)).setText("neu123");
		dialog.findViewById(R.id.confirm).performClick();
		String message = nextUnityMessage();
		assertEquals(loginMessage(0), message);
		assertEquals(uin, UserSession.getUserId());
		// Same user but a new token: a password login starts a fresh session instead of reusing
		// the one-key token.
		assertNotEquals(firstToken, UserSession.getToken());
	}

	@Test
	public void savedSessionLogsStraightInWithTheSameToken() {
		oneKeyRegister(main);
		String first = nextUnityMessage();
		Dialog before = latestDialog();
		main.Login();
		// With a saved session, Login() sends the identical message again, token included, and
		// opens no new dialog.
		assertEquals(first, nextUnityMessage());
		assertSame(before, latestDialog());
	}

	@Test
	public void wrongPasswordOrEmptyFieldIsRefused() {
		String[] account = oneKeyRegister(main);
		nextUnityMessage();
		logOut(main);
		LoginDialog dialog = loginDialog(main);
		TextView name = dialog.findViewById(R.id.user_name);
		TextView password = dialog.findViewById(R.id.login_pwd);

		password.setText("");
		dialog.findViewById(R.id.confirm).performClick();
		// An empty password is caught first; a blank name with a valid password is caught next.
		// Both are reported as errors on the fields.
		assertEquals(main.getString(R.string.print_pwd), password.getError().toString());
		name.setText(" ");
		password.setText(account[1]);
		dialog.findViewById(R.id.confirm).performClick();
		assertEquals(main.getString(R.string.print_username), name.getError().toString());
		// The same dialog is still the latest, so neither refused input opened a progress dialog
		// or reached the server.
		assertSame("no request (its progress dialog) was started", dialog, latestDialog());

		name.setText(account[0]);
		password.setText(account[1] + "x");
		dialog.findViewById(R.id.confirm).performClick();
		// A wrong password does reach the server. Its refusal arrives as a toast, the dialog stays
		// up and nothing is sent to Unity.
		assertTrue(AppStart.loopUntil(() -> "用户名或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000));
		assertTrue(dialog.isShowing());
		assertTrue(UnityPlayer.sentMessages.isEmpty());
	}

	@Test
	public void anotherAccountAfterALogoutIsALogin() {
		oneKeyRegister(main);
		nextUnityMessage();
		logOut(main);
		oneKeyRegister(main);
		// After a real logout the game is logged out, so a new account arrives as ON_LOGIN (0)
		// rather than as a change of user.
		assertEquals(loginMessage(0), nextUnityMessage());
		assertTrue("the bar hidden at logout shows again", CCPaySdk.getInstance().barLayout.isShown());
	}

	/** The CCPay session ends without a logout (an expired token clears it) while the game is still logged in. */
	@Test
	public void anotherAccountWhileTheGameIsLoggedInIsAChangeOfUser() {
		oneKeyRegister(main);
		String first = nextUnityMessage();
		// clearSession ends only the CCPay session and the game still counts as logged in, so the
		// next account arrives as ON_CHANGE_USER (2).
		UserSession.clearSession();
		oneKeyRegister(main);
		String second = nextUnityMessage();
		assertEquals(loginMessage(2), second);
		// Comparing from "&uin=" onward skips the type prefix, which differs anyway, and checks
		// that another user and token were sent.
		assertNotEquals(first.substring(first.indexOf("&uin=")), second.substring(second.indexOf("&uin=")));
	}

	@Test
	public void floatingWindowsAttachAndTheBarGoesWithTheGameActivity() {
		DragLinearLayout plain = new DragLinearLayout(main);
		plain.attachToWindow();
		assertTrue(AppStart.loopUntil(plain::isAttachedToWindow, 1000));

		oneKeyRegister(main);
		assertTrue(AppStart.loopUntil(() -> CCPaySdk.getInstance().barLayout != null
				&& CCPaySdk.getInstance().barLayout.isAttachedToWindow(), 5000));
		BarLayout bar = CCPaySdk.getInstance().barLayout;
		// Destroying the game activity must detach the bar and clear the SDK's barLayout
		// reference.
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
		assertTrue(AppStart.loopUntil(() -> !bar.isAttachedToWindow(), 1000));
		assertNull(CCPaySdk.getInstance().barLayout);
	}

	@Test
	public void afterLoginTheBarShowsAndTheRechargePopupOpensTopUp() {
		// Queues a message on the API server; after login its text appears as the recharge popup's
		// content.
		ApiServer.addMessage("首充双倍", "首次充值CC币双倍到帐", true, true);
		try {
			oneKeyRegister(main);
			nextUnityMessage();
			assertTrue(AppStart.loopUntil(() -> latestDialog() instanceof RechargePopupDialog && latestDialog().isShowing(), 5000));
			Dialog popup = latestDialog();
			assertEquals("首次充值CC币双倍到帐", text(popup, R.id.content));
			// Here the popup's cancel button is the one that leads to top-up, as the
			// started-activity check below shows.
			popup.findViewById(R.id.cancel).performClick();
			assertTrue(AppStart.loopUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 5000));
			assertEquals(UserTopUpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

			UserInfoActivity centre = openUserCentre(main);
			assertTrue(latestDialog() instanceof BindPhoneDialog && latestDialog().isShowing());
			latestDialog().findViewById(R.id.confirm).performClick();
			// Confirming BindPhoneDialog starts an activity that is asked, through the
			// fragmentClass extra, to host PhoneBindFragment.
			assertEquals(PhoneBindFragment.class, shadowOf(centre).getNextStartedActivity().getSerializableExtra("fragmentClass"));
		} finally {
			// Stopped in finally so the server ends even when an assertion fails; the next launch
			// starts it again.
			ApiServer.stop();
		}
	}
}
