package com.lanbevex.lylx.yijie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.android.volley.RequestQueue;
import com.garnorio.apicenter.ApiServer;
import com.garnorio.ccpay.CCPaySdk;
import com.solbetix.net.NetRequest;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app the way Android's launcher does, under Robolectric: the launcher activity of the
 * manifest, the activity it hands on to, then Unity's first call, Init().
 * Run with: mvn -B -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/**
	 * Runs the test outside a build tool; the exit code is 0 only when every test passed, so a
	 * script can check it.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(AppStart.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Launches the app as a new process does (the game not logged in, no floating bar, no request of an earlier
	 * launch in this JVM still to answer) and returns the game activity after Unity's Init().
	 */
	public static MainActivity launch() {
		// Runs first, so answers to requests of an earlier launch in this JVM can't arrive during
		// this one.
		cancelRequests();
		ApiServer.start();
		// Static state outlives a launch in the same JVM, so it is reset here rather than trusted.
		LoginHelper.instance().setLogin(false);
		CCPaySdk.getInstance().barLayout = null;
		// setPackage limits the query to this app's own launcher activity; get(0) throws if the
		// manifest declares none.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		ActivityController<? extends Activity> splash;
		try {
			// setup() takes the splash through create, start and resume, as a real launch would.
			splash = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// Runs the main looper's tasks due within 3 s of simulated time; if the splash waits
		// longer, next is null.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		// Tears the splash down only if it finished itself, as the system would.
		if (splash.get().isFinishing()) {
			splash.pause().stop().destroy();
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Called directly because no Unity player is here to make the call.
		main.Init();
		return main;
	}

	/** Cancels the requests still in the app's Volley queue, whose answers would reach the next launch's session. */
	private static void cancelRequests() {
		try {
			// The field is static, hence get(null); it is read by reflection because it isn't
			// visible here.
			Field queue = NetRequest.class.getDeclaredField("queue");
			queue.setAccessible(true);
			// Null while no request has been made in this JVM.
			if (queue.get(null) != null) {
				((RequestQueue) queue.get(null)).cancelAll(request -> true);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until the condition holds (network answers arrive on it), at most ms. */
	public static boolean loopUntil(Callable<Boolean> condition, long ms) {
		// The deadline is wall-clock time; each round also advances the looper's clock by 100 ms,
		// so simulated time runs ahead.
		long end = System.currentTimeMillis() + ms;
		try {
			// The condition is checked before the deadline, so one that already holds returns true
			// even with ms = 0.
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					return false;
				}
				shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
				// Gives background threads (network) real time to post their answers.
				Thread.sleep(20);
			}
			return true;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void start() {
		launch();
		// The condition never holds, so this just runs the looper for about 1.5 s to let answers
		// arrive; the false result is ignored.
		loopUntil(() -> false, 1500);
		Collection<Activity> resumed = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED);
		for (Activity activity : resumed) {
			System.out.println("Resumed activity: " + activity.getClass().getName());
		}
		System.out.println("Messages Unity received: " + UnityPlayer.sentMessages.size());
		for (String[] message : UnityPlayer.sentMessages) {
			// Each message is {object, method, argument}.
			System.out.println("  " + message[0] + "." + message[1] + "(" + message[2] + ")");
		}
	}
}
