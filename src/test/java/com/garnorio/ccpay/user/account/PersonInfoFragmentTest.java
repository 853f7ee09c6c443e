/*
 * Exercises the profile page of the user centre and the pages it opens: balance refresh, nickname,
 * phone and e-mail binding, password change, help and logout. Each test logs in a fresh one-key
 * account through UserCentre.login, then opens the centre from the floating bar. Every lookup goes
 * to the fragment shown last. Some tests change the session stored in UserSession preferences to
 * see how pages behave when the token or profile is stale. Server-side state such as issued codes
 * and balances is set or read through ApiServer.
 */
package com.garnorio.ccpay.user.account;

import static com.garnorio.ccpay.user.app.UserCentre.click;
import static com.garnorio.ccpay.user.app.UserCentre.find;
import static com.garnorio.ccpay.user.app.UserCentre.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.apicenter.ApiServer;
import com.garnorio.ccpay.CCPaySdk;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.user.app.UserCentre;
import com.garnorio.ccpay.user.app.UserInfoActivity;
import com.garnorio.ccpay.user.dialog.LoginDialog;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.view.EdittextDeleteLayout;
import com.garnorio.component.ListController;
import com.lanbevex.lylx.yijie.AppStart;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoFragmentTest {

	/**
	 * Reads text from the page shown at that moment, so the result changes as pages are pushed or
	 * popped.
	 */
	private static String text(UserInfoActivity centre, int id) {
		return ((TextView) find(centre, id)).getText().toString();
	}

	/**
	 * Writes into the inner editText when the id names an EdittextDeleteLayout, or else into the
	 * EditText itself.
	 */
	private static void type(UserInfoActivity centre, int id, String text) {
		Object view = find(centre, id);
		(view instanceof EdittextDeleteLayout ? ((EdittextDeleteLayout) view).editText : (EditText) view).setText(text);
	}

	@Test
	public void profileShowsTheAccountAndRefreshShowsTheNewBalance() {
		String username = UserCentre.login();
		UserInfoActivity centre = UserCentre.open();
		assertEquals(username, text(centre, R.id.userName));
		// A one-key account starts with no phone, so the not-bound text is shown.
		assertEquals(centre.getString(R.string.nobind), text(centre, R.id.phone));

		// The credit only changes the server's balance; the page shows it only after a refresh.
		ApiServer.credit(username, "12.5");
		click(centre, R.id.refresh_layout);
		// Checked with startsWith because the shown balance may carry more digits after 12.5.
		assertTrue(AppStart.loopUntil(() -> text(centre, R.id.balance).startsWith("12.5"), 5000));
	}

	@Test
	public void profileTheServerRefusesShowsTheFailure() {
		UserCentre.login();
		// Replaces the stored token with one the server refuses, while the login state on the bar
		// stays the same.
		UserSession.getUserPrefs().edit().putString("token", "0123456789abcdef0123456789abcdef").commit();
		CCPaySdk.getInstance().barLayout.findViewById(R.id.show_suspersion).performClick();
		// The activity is built from the intent the bar click started; only the profile loader's
		// failure state is checked.
		UserInfoActivity centre = Robolectric.buildActivity(UserInfoActivity.class, UserCentre.started(UserInfoActivity.class)).setup().get();
		PersonInfoFragment person = (PersonInfoFragment) centre.getSupportFragmentManager()
				.findFragmentByTag(PersonInfoFragment.class.getName());
		assertTrue(AppStart.loopUntil(() -> person.loader.getState() == ListController.LOAD_FAILED, 5000));
	}

	/** The stored profile is gone while the token stays: refresh, the nickname page and a nickname change go on. */
	@Test
	public void centreGoesOnWhenTheStoredProfileIsGone() {
		UserCentre.login();
		UserInfoActivity centre = UserCentre.open();
		// Removes only the stored profile; the token stays, so requests still go out.
		UserSession.getUserPrefs().edit().remove("userinfo").commit();
		click(centre, R.id.refresh_layout);
		AppStart.loopUntil(() -> false, 1000);

		click(centre, R.id.layout_nickName);
		// With no stored profile, the nickname page opens with an empty field.
		assertEquals("", ((EdittextDeleteLayout) find(centre, R.id.edittext)).editText.getText().toString());
		type(centre, R.id.edittext, "小明");
		click(centre, R.id.confirm);
		assertTrue(toasted(centre.getString(R.string.update_success)));
		// The update succeeds but does not write a profile back to the preferences.
		assertNull(UserSession.getUserInfo());
	}

	@Test
	public void nicknameChangeShowsOnTheProfile() {
		UserCentre.login();
		UserInfoActivity centre = UserCentre.open();
		click(centre, R.id.layout_nickName);
		type(centre, R.id.edittext, "小明");
		click(centre, R.id.confirm);

		assertTrue(AppStart.loopUntil(() -> "小明".equals(text(centre, R.id.nickName)), 5000));
		// The new nickname is written both to the page and to the stored profile.
		assertEquals("小明", UserSession.getUserInfo().nick_name);
	}

	@Test
	public void phoneIsBoundWithTheCodeSentToIt() {
		// Built from the fresh username, so each run binds a number no earlier account holds.
		String phone = "139" + UserCentre.login().substring(2);
		UserInfoActivity centre = UserCentre.open();
		click(centre, R.id.layout_phone);
		type(centre, R.id.edittext, phone);
		click(centre, R.id.get_code);
		assertTrue(AppStart.loopUntil(() -> ApiServer.issuedCode(phone) != null, 5000));
		// The get-code button stays disabled while its countdown runs.
		assertFalse(find(centre, R.id.get_code).isClickable());

		// Picks a code that cannot match: 111111 if the issued code is 000000, or else 000000.
		type(centre, R.id.edite_code, "000000".equals(ApiServer.issuedCode(phone)) ? "111111" : "000000");
		click(centre, R.id.confirm);
		assertTrue(toasted("验证码错误"));

		type(centre, R.id.edite_code, ApiServer.issuedCode(phone));
		click(centre, R.id.confirm);
		assertTrue(AppStart.loopUntil(() -> centre.getString(R.string.isbind).equals(text(centre, R.id.phone)), 5000));
		assertEquals(phone, UserSession.getUserInfo().phone);

		click(centre, R.id.layout_phone);
		// Once a phone is bound, the phone page opens with that number filled in.
		assertEquals(phone, text(centre, R.id.edittext));
		click(centre, R.id.confirm);
		// Confirming from the bound-number page leads to a page titled with R.string.bind_phone.
		assertEquals(centre.getString(R.string.bind_phone), text(centre, R.id.title));
	}

	@Test
	public void emailIsBoundWithTheCodeSentToIt() {
		String email = UserCentre.login() + "@mail.example";
		UserInfoActivity centre = UserCentre.open();
		click(centre, R.id.layout_email);
		// A malformed address is refused before any request, so no countdown starts and the button
		// stays clickable.
		type(centre, R.id.edittext, "nobody@");
		click(centre, R.id.get_code);
		assertTrue(toasted("邮箱格式不正确"));
		assertTrue(find(centre, R.id.get_code).isClickable());

		type(centre, R.id.edittext, email);
		click(centre, R.id.get_code);
		assertTrue(AppStart.loopUntil(() -> ApiServer.issuedCode(email) != null, 5000));
		type(centre, R.id.edite_code, ApiServer.issuedCode(email));
		click(centre, R.id.confirm);
		assertTrue(AppStart.loopUntil(() -> centre.getString(R.string.isbind).equals(text(centre, R.id.email)), 5000));
		assertEquals(email, UserSession.getUserInfo().email);
	}

	@Test
	public void passwordChangeNeedsTheOldPasswordAndAMatchingRetype() {
		UserCentre.login();
		// The password the one-key registration stored in the profile is the current old password.
		String password = UserSession.getUserInfo().default_password;
		UserInfoActivity centre = UserCentre.open();
		click(centre, R.id.layout_updatepwd);
		type(centre, R.id.old_pwd, password);
		type(centre, R.id.new_pwd, "abc123");
		type(centre, R.id.retype_pwd, "abc124");
		click(centre, R.id.confirm);
		EditText retype = ((EdittextDeleteLayout) find(centre, R.id.retype_pwd)).editText;
		// A mismatched retype is caught on the form as a field error, before any request.
		assertEquals(centre.getString(R.string.print_retype), String.valueOf(retype.getError()));

		type(centre, R.id.old_pwd, password + "x");
		type(centre, R.id.retype_pwd, "abc123");
		click(centre, R.id.confirm);
		// The retype now matches, so the wrong old password reaches the server and is refused.
		assertTrue(toasted("原密码错误"));

		type(centre, R.id.old_pwd, password);
		click(centre, R.id.confirm);
		assertTrue(toasted(centre.getString(R.string.update_success)));
	}

	@Test
	public void helpOpensTheQaPageWithTheSession() throws Exception {
		UserCentre.login();
		UserInfoActivity centre = UserCentre.open();
		click(centre, R.id.layout_help);
		Intent page = UserCentre.started(BrowserActivity.class);
		assertEquals("http://android-api.example/help/payment/QA", page.getStringExtra("httpUrl"));

		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
		assertEquals(browser.getString(R.string.help), ((TextView) browser.findViewById(R.id.title)).getText().toString());
		String loaded = shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith("http://android-api.example/help/payment/QA?"));
		// The token must appear as a full query parameter, with an ampersand on each side.
		assertTrue(loaded, loaded.contains("&authorization_token=" + UserSession.getToken() + "&"));

		// A one-element array lets the lambda store the Uri it receives.
		Uri[] uploaded = {null};
		WebChromeClient client = shadowOf((WebView) browser.findViewById(R.id.webView)).getWebChromeClient();
		// The chrome client is the app's own subclass; this finds its public openFileChooser
		// overload that takes a single ValueCallback. setAccessible allows the call even if the
		// subclass itself is not accessible from here.
		Method openFileChooser = client.getClass().getMethod("openFileChooser", ValueCallback.class);
		openFileChooser.setAccessible(true);
		openFileChooser.invoke(client, (ValueCallback<Uri>) uri -> uploaded[0] = uri);
		ShadowActivity.IntentForResult chooser = shadowOf(browser).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/1");
		// Returning the chooser result with a picture Uri must reach the callback given to
		// openFileChooser.
		shadowOf(browser).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
		assertEquals(picture, uploaded[0]);
	}

	@Test
	public void logoutClearsTheSessionHidesTheBarAndTellsUnity() {
		UserCentre.login();
		UserInfoActivity centre = UserCentre.open();
		// The bar's parent is the view whose visibility logout changes.
		View bar = (View) CCPaySdk.getInstance().barLayout.getParent();
		// Clearing earlier messages makes index 0 the message sent by logout.
		UnityPlayer.sentMessages.clear();
		click(centre, R.id.exit_login);

		assertTrue(AppStart.loopUntil(() -> UnityPlayer.sentMessages.size() > 0, 5000));
		assertEquals("1;null", UnityPlayer.sentMessages.get(0)[2]);
		assertTrue(centre.isFinishing());
		assertEquals(View.INVISIBLE, bar.getVisibility());
		assertEquals("", UserSession.getToken());
		assertNull(UserSession.getUserInfo());

		// With the session cleared, Login opens the login dialog again.
		UserCentre.main.Login();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
	}
}
