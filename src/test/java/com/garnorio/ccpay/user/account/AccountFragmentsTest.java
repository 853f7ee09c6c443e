/*
 * Drives the account pages of the user activity through the login dialog: phone and user-name
 * registration, and password recovery by phone or e-mail. Each test starts from a new game held in
 * main. registerPage stores the opened activity in register, and submit reads it, so submit only
 * works after registerPage. Codes are never guessed: typeSentCode presses the page's get-code
 * button and then reads from ApiServer the code issued for that phone or address. Every flow ends
 * by checking the login message sent to Unity and the session it left behind.
 */
package com.garnorio.ccpay.user.account;

import static com.garnorio.ccpay.user.dialog.LoginDialogTest.loginDialog;
import static com.garnorio.ccpay.user.dialog.LoginDialogTest.loginMessage;
import static com.garnorio.ccpay.user.dialog.LoginDialogTest.logOut;
import static com.garnorio.ccpay.user.dialog.LoginDialogTest.nextUnityMessage;
import static com.garnorio.ccpay.user.dialog.LoginDialogTest.openUserCentre;
import static com.garnorio.ccpay.user.dialog.LoginDialogTest.startedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garnorio.apicenter.ApiServer;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.app.UserInfoActivity;
import com.garnorio.ccpay.user.dialog.LoginDialog;
import com.garnorio.ccpay.user.dialog.LoginDialogTest;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.view.EdittextDeleteLayout;
import com.lanbevex.lylx.yijie.AppStart;
import com.lanbevex.lylx.yijie.MainActivity;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentsTest {
	/**
	 * Replaced before every test, so no test sees another's activity.
	 */
	MainActivity main;
	/**
	 * Set only by registerPage; submit reads it to check that the activity finishes.
	 */
	UserInfoActivity register;

	@Before
	public void startGame() {
		main = LoginDialogTest.newGame();
	}

	/** The view of the fragment the activity shows, once it is there. */
	static View page(UserInfoActivity activity, Class<? extends Fragment> type) {
		// Both the fragment and its view must exist: a fragment found by tag before its view is
		// created would give a null page.
		assertTrue(AppStart.loopUntil(() -> {
			Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(type.getName());
			return fragment != null && fragment.getView() != null;
		}, 5000));
		// Reached only after the wait succeeded, so the lookup cannot return null here.
		return activity.getSupportFragmentManager().findFragmentByTag(type.getName()).getView();
	}

	static EditText field(View page, int id) {
		View view = page.findViewById(id);
		// Some ids name an EdittextDeleteLayout wrapper, whose inner editText takes the text; any
		// other view must be an EditText or the cast throws.
		return view instanceof EdittextDeleteLayout ? ((EdittextDeleteLayout) view).editText : (EditText) view;
	}

	/** Asks for a code on the page and types the one the server sent to the phone or e-mail. */
	static void typeSentCode(View page, String target) {
		page.findViewById(R.id.get_code).performClick();
		// The code is read from ApiServer for this target; if none is issued within 5 s the
		// assertion fails.
		assertTrue(AppStart.loopUntil(() -> ApiServer.issuedCode(target) != null, 5000));
		field(page, R.id.edite_code).setText(ApiServer.issuedCode(target));
	}

	static String newPhone() {
		// The suffix lies in 10000000 to 99999999, so every number has 11 digits; for example
		// nextInt giving 0 yields 13910000000.
		return "139" + (10000000 + new Random().nextInt(90000000));
	}

	/** Opens a page of the login dialog (register, find_pwd) in the user activity. */
	UserInfoActivity open(LoginDialog dialog, int button) {
		dialog.findViewById(button).performClick();
		return startedActivity(main, UserInfoActivity.class);
	}

	/** Finds the password of the phone or e-mail, returns to the dialog and logs in with the new one. */
	void findPasswordAndLogIn(String account, Class<? extends Fragment> resetPage) {
		// Read before logging out, so the final check can prove that the new password reaches the
		// same account.
		String uin = UserSession.getUserId();
		logOut(main);
		LoginDialog dialog = loginDialog(main);
		UserInfoActivity find = open(dialog, R.id.find_pwd);
		View code = page(find, FindPasswordFragment.class);
		field(code, R.id.edittext).setText(account);
		typeSentCode(code, account);
		code.findViewById(R.id.confirm).performClick();
		View reset = page(find, resetPage);
		field(reset, R.id.new_pwd).setText("found1");
		field(reset, R.id.retype_pwd).setText("found1");
		reset.findViewById(R.id.confirm).performClick();
		// A successful reset finishes the activity, which returns control to the still-open login
		// dialog.
		assertTrue(AppStart.loopUntil(find::isFinishing, 5000));

		// The dialog is not a fragment, so its decor view serves as the page for field lookups.
		field(dialog.getWindow().getDecorView(), R.id.user_name).setText(account);
		field(dialog.getWindow().getDecorView(), R.id.login_pwd).setText("found1");
		dialog.findViewById(R.id.confirm).performClick();
		// The login result arrives as a message to Unity; the expected text is the one
		// loginMessage builds from 0.
		String message = nextUnityMessage();
		assertEquals(loginMessage(0), message);
		assertEquals(uin, UserSession.getUserId());
	}

	/** The login dialog's register page (phone registration) in the user activity. */
	View registerPage() {
		register = open(loginDialog(main), R.id.register);
		return page(register, PhoneRegisterFragment.class);
	}

	/** Submits a register page: the new account logs in through the login dialog, its login name saved. */
	void submit(View form, String loginName) {
		form.findViewById(R.id.confirm).performClick();
		String message = nextUnityMessage();
		assertEquals(loginMessage(0), message);
		// The same expected message as in findPasswordAndLogIn; here the register activity must
		// also be finishing.
		assertTrue(register.isFinishing());
		assertEquals(loginName, UserSession.getUsername());
	}

	/** Fills the phone register page up to the code the server sent. */
	static void fillPhoneRegister(View form, String phone) {
		field(form, R.id.edittext_phone).setText(phone);
		field(form, R.id.edittext_pwd).setText("pw1234");
		typeSentCode(form, phone);
	}

	void phoneRegister(String phone) {
		View form = registerPage();
		fillPhoneRegister(form, phone);
		submit(form, phone);
	}

	@Test
	public void phoneRegisterWithTheSentCodeLogsIn() {
		View form = registerPage();
		Button getCode = form.findViewById(R.id.get_code);
		// A 7-digit number fails the phone-format check, so the toast appears and no code is
		// requested.
		field(form, R.id.edittext_phone).setText("1391234");
		getCode.performClick();
		assertEquals(main.getString(R.string.phone_format), ShadowToast.getTextOfLatestToast());

		String phone = newPhone();
		fillPhoneRegister(form, phone);
		// While the countdown runs, the button is not clickable and its label starts with the
		// countdown prefix.
		assertTrue(AppStart.loopUntil(() -> !getCode.isClickable() && getCode.getText().toString().startsWith("重新发送("), 2000));
		// Advancing the main looper 60 seconds runs the countdown to its end, which restores the
		// first label and clickability.
		shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
		assertEquals("获取验证码", getCode.getText().toString());
		assertTrue(getCode.isClickable());
		submit(form, phone);
	}

	@Test
	public void userNameRegisterLogsIn() {
		// The phone page links to the user-name register page, shown in the same activity.
		registerPage().findViewById(R.id.register_user).performClick();
		View form = page(register, RegisterFragment.class);
		// The random suffix, from 0 to 999999, gives each run its own name.
		String name = "player" + new Random().nextInt(1000000);
		field(form, R.id.edittextname).setText(name);
		field(form, R.id.edittext_pwd).setText("pw1234");
		submit(form, name);
	}

	@Test
	public void passwordFoundByPhoneLogsIn() {
		String phone = newPhone();
		phoneRegister(phone);
		findPasswordAndLogIn(phone, ResetPasswordByPhoneFragment.class);
	}

	@Test
	public void passwordFoundByEmailLogsIn() {
		// Registration logs in, which the user centre needs before an e-mail can be bound.
		phoneRegister(newPhone());
		String email = "p" + new Random().nextInt(1000000) + "@mail.example";
		UserInfoActivity centre = openUserCentre(main);
		page(centre, PersonInfoFragment.class).findViewById(R.id.layout_email).performClick();
		View bind = page(centre, EmailBindFragment.class);
		field(bind, R.id.edittext).setText(email);
		typeSentCode(bind, email);
		bind.findViewById(R.id.confirm).performClick();
		// Finding the password by e-mail needs the address bound first, so the test waits until
		// the stored profile shows it.
		assertTrue(AppStart.loopUntil(() -> email.equals(UserSession.getUserInfo().email), 5000));
		findPasswordAndLogIn(email, ResetPasswordByEmailFragment.class);
	}
}
