/*
 * Schedules and shows local notifications from rules in the PushData.txt asset. Each start runs
 * onStartCommand, which records any extras and then calls StartService. StartService shows the
 * message that the previous Init chose, when pushing is on and the app is in the background, and
 * then runs Init. Init re-reads the rules, picks the next message and shortens sleepTime to the
 * soonest due time. SetPushAlarm then wakes the service again after sleepTime. The fields
 * isCanPush, content, pushID and sleepTime carry that choice from one start to the next, while
 * login times and the on/off switch persist in the "data" preferences.
 */
package com.lanbevex.lylx;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.IBinder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PullService extends Service {
	
	private int icon;
	private int labelRes;
	private String mainActivityName;
	private final String fileName = "PushData.txt";
	private final String dataName = "data";
	/**
	 * One day in milliseconds (86,400,000); the longest wait between wake-ups, which SetSleepTime
	 * can only shorten.
	 */
	private final long DefaultSleepTime = 24 * 60 * 60 * 1000;
	private long sleepTime = DefaultSleepTime;
	private boolean isPush = true;
	/**
	 * Set by Init only when some rule falls due within the current wait, so the next StartService
	 * pushes only when a rule was matched.
	 */
	private boolean isCanPush = false;
	
	private String content;
	/**
	 * Notification id; once-type messages use 1, which SaveLastLoginTime cancels, and the others
	 * use 0.
	 */
	private int pushID = 0;
	private long lastLoginTime;
	private AlarmManager am;
	
	/**
	 * Set in onCreate and cleared in onDestroy, so GetInstance returns null while the service is
	 * not running.
	 */
	public static PullService instance = null;
	/**
	 * StartService pushes the scheduled content only while this is true.
	 */
	public static boolean isAppOnBackgound = true;
	
	public static PullService GetInstance()
	{
		return instance;
	}

	@Override 
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		try {
			if (intent != null) {
				if (intent.hasExtra("mainActivityName")) {
					mainActivityName = intent.getStringExtra("mainActivityName");
					// Persisted so that onCreate can restore the activity to open after the
					// service is recreated.
					SaveData("mainActivityName", mainActivityName);
				}
				if (intent.hasExtra("lastLoginTime")) {
					SaveLastLoginTime();
				}
				if(intent.hasExtra("msg")){
					PushMsg(intent.getStringExtra("msg"));
				}
			}
			// StartService must run before SetPushAlarm, because its Init step computes the
			// sleepTime the alarm uses.
			StartService();
			SetPushAlarm();
		} catch (Exception e) {
			CommonBaseActivity.Print(" --- kot push.onStartCommand exception: " + e.getMessage());
			e.printStackTrace();
		}
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}
	
	private void StartService()
	{
		CommonBaseActivity.Print("pullService : StartService——Start check: " + isCanPush + "--" + content + "--" + mainActivityName + ":" + this.getPackageName() + "---是否后台运行:" + isAppOnBackgound);
		if (isPush) {
			// content is still the value Init picked on the previous start; the Init call below
			// replaces it.
			if(isCanPush && isAppOnBackgound) {
	     		PushMsg(content);
	     	}
		}
		Init();
		CommonBaseActivity.Print("------------------ PullService : StartService : " + isCanPush + "--" +  content + "--" + sleepTime);
	}
	
	private void SetPushAlarm() {
		Intent intent = new Intent();  
        intent.setClass(this, PullService.class);  
        // Request code 0 and the same explicit intent give an equal PendingIntent each time, so
        // am.set replaces the earlier alarm rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        am = (AlarmManager) getSystemService(ALARM_SERVICE);  
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + sleepTime, pendingIntent);
	}
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),0);
			icon = appInfo.icon;
			labelRes = appInfo.labelRes;
			SharedPreferences data = getSharedPreferences(dataName, MODE_PRIVATE);
			mainActivityName = data.getString("mainActivityName", null);
			// With no saved login, the current time is used, so the five-day period window and the
			// once offsets count from service creation.
			lastLoginTime = data.getLong("lastLoginTime", System.currentTimeMillis());
			isPush = data.getBoolean("isPush", true);
			CommonBaseActivity.Print(" ------------------ PullService : onCreate: " + mainActivityName + " : " + lastLoginTime + " : " + isPush);
		} catch (Exception e) {
			e.getMessage();
			e.printStackTrace();
		}
	}
	
	public void IsPush(boolean isPush) {
		// Logs the value before the change.
		CommonBaseActivity.Print("PullService.IsPush: " + this.isPush);
		this.isPush = isPush;
		SharedPreferences.Editor editor = getSharedPreferences(dataName, MODE_PRIVATE).edit();
		editor.putBoolean("isPush", isPush);
		editor.commit();
	}
	
	public void SaveLastLoginTime()
	{
		CommonBaseActivity.Print("save last login time!");
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1);
		lastLoginTime = System.currentTimeMillis();
		SharedPreferences.Editor editor = getSharedPreferences(dataName, MODE_PRIVATE).edit();
		editor.putLong("lastLoginTime", lastLoginTime);
		editor.commit();
	}
	
	public void PushMsg(String msg)
	{
		// Any exception while building or posting is logged below, and no notification is posted.
		try {
			CommonBaseActivity.Print(" ---------- kot PullService::notifyPushMsg:" + mainActivityName);
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			Notification notification = new Notification(icon, getResources().getText(labelRes), System.currentTimeMillis());
        	notification.flags = Notification.FLAG_AUTO_CANCEL;
        	notification.defaults = Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE;
        	PrintTime(System.currentTimeMillis());
        	
    		Intent intent = new Intent();
    		intent.setComponent(new ComponentName(getPackageName(), mainActivityName));
    		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    		// Request code labelRes with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
    		// notification and updates it in place.
    		PendingIntent pi_message = PendingIntent.getActivity(this, labelRes, intent, PendingIntent.FLAG_UPDATE_CURRENT); 
    		
    		notification.setLatestEventInfo(this, getResources().getText(labelRes), msg, pi_message);
        	// A later notification with the same pushID replaces the one already shown.
        	nm.notify(pushID, notification);
		} catch (Exception e) {
    		CommonBaseActivity.Print(" --- kot push.notifyPushMsg exception: " + e.toString());
    		e.printStackTrace();
		}
	}
	
	private String PrintTime(long millTime)
	{		
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS");
		String t = format.format(millTime);
		CommonBaseActivity.Print(" --- PullService。PrintCalendar: "+ t);
		return " --- PullService。PrintCalendar: " + t;
	}
	
	private boolean SetSleepTime(Calendar calendar)
	{
		return SetSleepTime(calendar.getTimeInMillis());
	}
	
	/**
	 * Accepts a target only if it is in the future and sooner than the current wait, so successive
	 * calls keep the minimum. Example: with sleepTime at 24 h, a target 2 h away sets sleepTime to
	 * 2 h and returns true; a later target 5 h away is then rejected.
	 */
	private boolean SetSleepTime(long time)
	{
		boolean result = false;
		long sub = time - System.currentTimeMillis();
		if (sub < sleepTime && sub > 0) {
			isCanPush = true;
			result = true;
			sleepTime = sub;
		}
		return result;
	}
	
	/**
	 * Tries each day offset from the last login in order and returns the first one whose time
	 * falls inside the current wait, or 0 when none does. Example: if the last login was two hours
	 * short of three days ago, offsets [1, 3, 7] reject 1 as past and return 3, due in 2 hours.
	 */
	private int HandleOnce(JSONArray days) throws JSONException
	{
		int lastDay = 0;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(lastLoginTime);
		for (int i = 0; i < days.length(); i++) {
			int day = days.getInt(i);
			calendar.add(Calendar.DAY_OF_MONTH, day);
			if (SetSleepTime(calendar)) {
				lastDay = day;
				break;
			}
			// Undoes the offset so the next one is measured from the login time again.
			calendar.add(Calendar.DAY_OF_MONTH, -day);
		}
		return lastDay;
	}
	
	/**
	 * Targets the given HH:mm:ss time, with loop "d" meaning every day and "w" followed by digits
	 * listing weekdays. Returns true only if that time shortened the wait; empty inputs and other
	 * loop codes return false.
	 */
	private boolean HandlePeriod(String time, String loop) throws ParseException
	{
		boolean result = true;
		if (time.isEmpty() || loop.isEmpty()) {
			return false;
		}
		String lowerLoop = loop.toLowerCase();
		Calendar now = Calendar.getInstance();
		Calendar calendar = Calendar.getInstance();
		Date date = new SimpleDateFormat("HH:mm:ss").parse(time); 
		int hour = date.getHours();
		int minute = date.getMinutes();
		int second = date.getSeconds();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, 0);
		
		if (loop.equalsIgnoreCase("d")) {
			if (calendar.before(now)) {
				// The time has already passed today, so the next occurrence is tomorrow.
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			result = SetSleepTime(calendar);
		} else {
			result = false;
			if (loop.length() > 1) {
				switch (lowerLoop.charAt(0)) {
				case 'w':
					// each following digit is a weekday (0 = Sunday)
					for (int i = 1; i < loop.length(); i++) {
						int w = loop.charAt(i);
						// Calendar numbers Sunday as 1, so digit 0 maps to 1; for "w15" the digits
						// select Monday and Friday.
						calendar.set(Calendar.DAY_OF_WEEK, (w- '0') + 1);
						if (calendar.before(now)) {
							// That weekday and time are already past this week, so the next one is
							// a week later.
							calendar.add(Calendar.DAY_OF_WEEK, 7);
						}
						if(SetSleepTime(calendar)){
							return true;
						}
						// back to today, and settle the week fields before the next DAY_OF_WEEK
						calendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
						calendar.getTimeInMillis();
					}
					break;
				default:
					break;
				}
			}
		}
		return result;
	}
	/**
	 * Returns true, blocking pushes, before the open time or once days have passed since the later
	 * of the open time and the first run after it. Returns false inside that window or when no
	 * open time is given. Example: with days 3 and a first run after opening, pushes are allowed
	 * for three days after that first run.
	 */
	private boolean HandleServe(String openServeTime, int days) throws ParseException
	{
		boolean result = false;
		CommonBaseActivity.Print("HandleServe: " + openServeTime + "," + days);
		if (!openServeTime.isEmpty()) {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(openServeTime); 
			Calendar now = Calendar.getInstance();
			Calendar serve = Calendar.getInstance();
			serve.setTime(date);
			if (now.after(serve)) {
				SharedPreferences data = getSharedPreferences(dataName, MODE_PRIVATE);
				long firstLoginTime = data.getLong("firstLoginTime", 0);
				// The first call after the open time records now as the first login and keeps it.
				if (firstLoginTime == 0) {
					firstLoginTime = System.currentTimeMillis();
					SharedPreferences.Editor editor = data.edit();
					editor.putLong("firstLoginTime", firstLoginTime);
					editor.commit();
				}
				if (firstLoginTime > serve.getTimeInMillis()) {
					serve.setTimeInMillis(firstLoginTime);
				}
				serve.add(Calendar.DAY_OF_MONTH, days);
				if (now.before(serve)) {
					return false;
				}
			}
			result = true;
			CommonBaseActivity.Print("在推送时段之外!");
			isCanPush = false;
		}
		return result;
 	}
	
	/**
	 * Resets to a one-day wait with nothing due, then feeds each rule from the asset through
	 * SetSleepTime. Because each accepted rule is sooner than all earlier ones, content and pushID
	 * end up describing the soonest due rule. A read or parse error is logged and keeps whatever
	 * was scheduled before it.
	 */
	private void Init()
	{
		isCanPush = false;
		sleepTime = DefaultSleepTime;
		pushID = 0;
		try {
			JSONObject push = new JSONObject(new String(read(getResources().getAssets().open(fileName))));
			if (push.length() > 0) {
				JSONObject serve = push.optJSONObject("serve");
				if (serve != null) {
					if (HandleServe(serve.optString("open"), serve.optInt("days"))) {
						// Outside the serve window nothing is scheduled, and the service just
						// wakes again after a day.
						return;
					}
				}
				
				long nowTime = System.currentTimeMillis();
				// periodic pushes only within five days of the last login
				if (nowTime < (lastLoginTime + 5 * 24 * 60 * 60 * 1000)) {
					JSONArray periods = push.getJSONArray("period");
					for (int i = 0; i < periods.length(); i++) {
						JSONObject period = periods.getJSONObject(i);
						if (HandlePeriod(period.optString("time"), period.optString("loop"))) {
							content = period.optString("content");
						}
					}
				}
				JSONArray onces = push.getJSONArray("once");
				for (int i = 0; i < onces.length(); i++) {
					JSONObject once = onces.getJSONObject(i);
					int lastDay = HandleOnce(once.getJSONArray("time"));
					if (lastDay != 0) {
						pushID = 1;
						// Fills the "(day)" placeholder with the matched offset, so offset 3 turns
						// "(day)" into "3".
						content = (once.optString("content")).replaceAll("\\(day\\)", lastDay + "");
					}
				}
			}			
		} catch(Exception e) {
			CommonBaseActivity.Print(" --- kot push.Init exception: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	private void SaveData(String key, String value)
	{
		SharedPreferences.Editor editor = getSharedPreferences(dataName, MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * Reads the whole stream in 1 KB chunks; if reading fails, it returns the bytes read so far.
	 */
	public byte[] read(InputStream inputStream) throws Exception {  
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
		try {
			byte [] buffer = new byte [1024];  
			int len;
			while ((len = inputStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);  
			}
			inputStream.close();  
		} catch(Exception e) {
			System.out.println(" --- kot push.notifyPushMsg exception");
			e.printStackTrace();
		}
		return outStream.toByteArray();
	}
	
	@Override
	public void onDestroy()
	{
		CommonBaseActivity.Print(" ------------------ PullService : onDestroy");
		instance = null;
		super.onDestroy();
	}

}
