/*
 * Tests PullService by starting it the way its alarm does, then reading back the alarm it
 * schedules and the notifications it posts. localTime moves the JVM's default zone so the current
 * instant reads as a chosen weekday and hour, and tearDown restores that zone. Login ages go into
 * the same "data" preferences before start().
 */
package com.lanbevex.lylx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanbevex.lylx.yijie.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Local pushes from the shipped assets/PushData.txt, at a wall-clock time each test picks through the time zone. */
@RunWith(RobolectricTestRunner.class)
public class PullServiceTest {
	/**
	 * Long arithmetic matters: 29 * DAY is about 2.5 billion ms, which is past int's range.
	 */
	private static final long HOUR = 60 * 60 * 1000L;
	private static final long DAY = 24 * HOUR;

	private final Application app = RuntimeEnvironment.getApplication();
	private TimeZone zone;
	private long now;

	@Before
	public void setUp() {
		zone = TimeZone.getDefault();
		now = System.currentTimeMillis() / 1000 * 1000;
		// The service posts nothing while the game is in front (see the last test), so each test
		// starts in the background. The activity name is stored here because start() carries no
		// extras.
		PullService.isAppOnBackgound = true;
		app.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
				.putString("mainActivityName", MainActivity.class.getName()).commit();
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	/** Makes the local time now the given weekday and hour (a zone without summer time). */
	private void localTime(int dayOfWeek, int hour) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		utc.setTimeInMillis(now);
		// Example: UTC now is Monday 03:30 and Wednesday 10:00 is wanted. floorMod(4 - 2, 7) gives
		// 2 days; add 10 h and subtract 3.5 h for an offset of 2 d 6.5 h, so local time is
		// Wednesday 10:00:00. The offset stays under 7 days (about 605 million ms), so the int
		// cast holds.
		long offset = Math.floorMod(dayOfWeek - utc.get(Calendar.DAY_OF_WEEK), 7) * DAY + hour * HOUR - now % DAY;
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "game"));
	}

	private void prefs(String key, long value) {
		app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
	}

	/** The alarm's start: no extras, as SetPushAlarm sends it. */
	private ServiceController<PullService> start() {
		return Robolectric.buildService(PullService.class, new Intent(app, PullService.class)).create().startCommand(0, 1);
	}

	private long alarmAt() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().triggerAtTime;
	}

	private void assertAlarmAt(long expected) {
		// Allows 5 s either way. The failure message gives the alarm's distance from now in
		// minutes.
		assertTrue("alarm at " + (alarmAt() - now) / 60000 + " min", Math.abs(alarmAt() - expected) < 5000);
	}

	private Notification posted(int id) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	@Test
	public void messageIsPostedAtOnceEvenWithPushOff() {
		ServiceController<PullService> service = start();
		service.get().IsPush(false);
		// A start with a msg extra posts that text at once as notification 0, even after
		// IsPush(false).
		service.withIntent(new Intent(app, PullService.class).putExtra("msg", "世界BOSS即将出现")).startCommand(0, 2);
		Notification notification = posted(0);
		assertEquals("世界BOSS即将出现", shadowOf(notification).getContentText().toString());
		assertEquals(app.getString(app.getApplicationInfo().labelRes), shadowOf(notification).getContentTitle().toString());
		assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void dailyPeriodIsDueAtNoon() {
		localTime(Calendar.WEDNESDAY, 10);
		ServiceController<PullService> service = start();
		// At Wednesday 10:00 the daily push is two hours away, at noon. The second start command
		// stands for the alarm firing.
		assertAlarmAt(now + 2 * HOUR);
		service.startCommand(0, 2);
		assertEquals("午间体力已送达,快来领取吧!", shadowOf(posted(0)).getContentText().toString());
	}

	@Test
	public void weeklyPeriodIsDueOnSaturdayEvening() {
		localTime(Calendar.SATURDAY, 13);
		ServiceController<PullService> service = start();
		// Saturday 13:00 plus 7 h is the 20:00 weekly push.
		assertAlarmAt(now + 7 * HOUR);
		service.startCommand(0, 2);
		assertEquals("周末活动已开启,勇士快来参战!", shadowOf(posted(0)).getContentText().toString());
	}

	@Test
	public void onceAfterDaysAwayNamesTheDays() {
		localTime(Calendar.WEDNESDAY, 10);
		// First login 29 days back, and last login one hour short of 7 days back, put the absence
		// push one hour ahead. It is posted as id 1 and names 7 days.
		prefs("firstLoginTime", now - 29 * DAY);
		prefs("lastLoginTime", now - 7 * DAY + HOUR);
		ServiceController<PullService> service = start();
		assertAlarmAt(now + HOUR);
		service.startCommand(0, 2);
		assertEquals("你已经7天没有上线了,伙伴们都在等你!", shadowOf(posted(1)).getContentText().toString());
	}

	@Test
	public void nothingIsDueOutsideTheServeWindow() {
		localTime(Calendar.WEDNESDAY, 10);
		// With first login moved to 31 days back nothing is due: the alarm is a day out and even
		// the noon push is not posted.
		prefs("firstLoginTime", now - 31 * DAY);
		prefs("lastLoginTime", now - 7 * DAY + HOUR);
		ServiceController<PullService> service = start();
		assertAlarmAt(now + DAY);
		service.startCommand(0, 2);
		assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
	}

	@Test
	public void pushOffHoldsBackADuePushUntilOn() {
		localTime(Calendar.WEDNESDAY, 10);
		ServiceController<PullService> service = start();
		service.get().IsPush(false);
		// IsPush(false) is saved as isPush in "data". While it is off the due push is held back,
		// and once it is on the next start posts it.
		assertFalse(app.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isPush", true));
		service.startCommand(0, 2);
		assertNull(posted(0));
		service.get().IsPush(true);
		service.startCommand(0, 3);
		assertEquals("午间体力已送达,快来领取吧!", shadowOf(posted(0)).getContentText().toString());
	}

	@Test
	public void nothingIsPostedWhileTheGameIsInFront() {
		localTime(Calendar.WEDNESDAY, 10);
		ServiceController<PullService> service = start();
		PullService.isAppOnBackgound = false;
		service.startCommand(0, 2);
		assertNull(posted(0));
	}
}
