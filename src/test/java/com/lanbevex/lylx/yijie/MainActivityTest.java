/*
 * Covers what MainActivity offers Unity besides login and pay. Each test launches the game, calls
 * one Unity-facing method, and checks the effect through Robolectric shadows, the clipboard,
 * preferences, logs or a recording Extend. The role tests install the recorder after launch, so
 * only later calls are captured.
 */
package com.lanbevex.lylx.yijie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belsanex.cn.ganga.ccpay.stub.AdapterFactory;
import com.belsanex.cn.ganga.ccpay.stub.Extend;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.dataeye.support.DebugLog;
import com.dataeye.support.SdkConfig;
import com.lanbevex.lylx.PullService;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** What the game shell offers Unity besides login and pay. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();

	/** The calls the framework hands on to the adapter's Extend, as "key=value" (role data as "role=..."). */
	private static List<String> extendCalls() throws Exception {
		Method factory = SFOnlineHelper.class.getDeclaredMethod("factory");
		factory.setAccessible(true);
		Field extend = AdapterFactory.class.getDeclaredField("extend");
		extend.setAccessible(true);
		final List<String> calls = new ArrayList<>();
		extend.set(factory.invoke(null), new Extend() {
			@Override
			public void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
				calls.add("role=" + roleId + " " + roleName + " " + roleLevel + " " + zoneId + " " + zoneName);
				super.setRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
			}

			@Override
			public void setData(Context context, String key, Object value) {
				calls.add(key + "=" + value);
				super.setData(context, key, value);
			}
		});
		return calls;
	}

	@Test
	public void exitEndsTheGameWhenTheChannelHasNoExitDialog() {
		MainActivity main = AppStart.launch();
		main.Exit();
		assertTrue(main.isFinishing());
	}

	@Test
	public void channelIdFromTheManifestGoesToTheLogoScene() {
		MainActivity main = AppStart.launch();
		UnityPlayer.sentMessages.clear();
		main.GetChannelID();
		// The channel name and id are joined by a space and sent to sdk_logo's ReceiveChannelID.
		assertArrayEquals(new String[] { "sdk_logo", "ReceiveChannelID", "default 0" }, UnityPlayer.sentMessages.get(0));
	}

	@Test
	public void defaultChannelHandsOnOnlyTheRoleData() throws Exception {
		MainActivity main = AppStart.launch();
		List<String> calls = extendCalls();
		// The info string is space-separated. The role call gets its first five fields, from id
		// 10086 through the zone name.
		main.UpdatePlayerInfo("10086 龙骑士 35 2 二区 6480 3 星辰");
		main.UpdateLevel(36);
		// On the default channel, the level update and the remaining fields cause no Extend call.
		assertEquals(List.of("role=10086 龙骑士 35 2 二区"), calls);
	}

	@Test
	public void namedChannelSendsCreateRoleOnceThenServerAndLevelKeys() throws Exception {
		// Channel meta-data is set on the package's application info before launch, so the game
		// reads _49you.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("channel", "_49you");
		MainActivity main = AppStart.launch();
		List<String> calls = extendCalls();
		main.UpdatePlayerInfo("10086 龙骑士 35 2 二区 6480 3 星辰");
		main.UpdatePlayerInfo("10086 龙骑士 35 2 二区 6400 3 星辰");
		main.UpdateLevel(36);
		List<String> keys = new ArrayList<>();
		for (String call : calls) {
			keys.add(call.substring(0, call.indexOf('=')));
		}
		// The first info sends role, createRole and enterServer. The second sends only role and
		// enterServer, because createRole goes once. UpdateLevel then sends levelUp.
		assertEquals(List.of("role", "createRole", "enterServer", "role", "enterServer", "levelUp"), keys);
		JSONObject level = new JSONObject(calls.get(5).substring("levelUp=".length()));
		assertEquals("36", level.getString("roleLevel"));
		// levelUp takes roleLevel 36 from UpdateLevel, but balance and party from the latest info:
		// 6400 and 星辰 are its sixth and eighth fields.
		assertEquals("6400", level.getString("balance"));
		assertEquals("星辰", level.getString("partyName"));
	}

	@Test
	public void clipboardGetsTheText() {
		MainActivity main = AppStart.launch();
		main.setClipboard("邀请码 XW2026");
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("邀请码 XW2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void gameStartsLocalPushAndMarksForegroundAndBackground() {
		MainActivity main = AppStart.launch();
		Intent start = null;
		for (Intent intent : shadowOf(app).getAllStartedServices()) {
			if (PullService.class.getName().equals(intent.getComponent().getClassName())) {
				start = intent;
			}
		}
		assertEquals(MainActivity.class.getName(), start.getStringExtra("mainActivityName"));
		long before = System.currentTimeMillis();
		Robolectric.buildService(PullService.class, start).create().startCommand(0, 1);
		assertEquals(MainActivity.class.getName(), app.getSharedPreferences("data", Context.MODE_PRIVATE).getString("mainActivityName", null));
		// Starting the service with the game's own intent stores the activity name and sets
		// lastLoginTime no earlier than just before the start.
		assertTrue(app.getSharedPreferences("data", Context.MODE_PRIVATE).getLong("lastLoginTime", 0) >= before);

		assertFalse(PullService.isAppOnBackgound);
		instrumentation.callActivityOnPause(main);
		// Pausing marks the app as in the background for PullService, and resuming clears the
		// mark.
		assertTrue(PullService.isAppOnBackgound);
		instrumentation.callActivityOnResume(main);
		assertFalse(PullService.isAppOnBackgound);
	}

	@Test
	public void statsStartWithTheServersDataEyeAppAndCountSessions() throws Exception {
		// The statistics config is reset so its start during this launch can be observed. Info
		// logging is switched on so session events reach the DCLOG tag, and finally switches it
		// off again.
		SdkConfig.initialized = false;
		SdkConfig.appId = "";
		DebugLog.infoEnabled = true;
		try {
			MainActivity main = AppStart.launch();
			assertTrue(AppStart.loopUntil(() -> SdkConfig.initialized, 10000));
			String manifestAppId = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("DC_APPID");
			assertEquals(32, SdkConfig.appId.length());
			// The 32-character id in use is not the manifest's DC_APPID.
			assertNotEquals(manifestAppId, SdkConfig.appId);

			ShadowLog.clear();
			instrumentation.callActivityOnPause(main);
			instrumentation.callActivityOnResume(main);
			List<String> logged = new ArrayList<>();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DCLOG")) {
				if (item.type == Log.INFO && item.msg.startsWith("on")) {
					// Keeps info lines starting with "on", cut at the first comma, which leaves
					// the event and the activity name.
					logged.add(item.msg.split(",")[0]);
				}
			}
			assertEquals(List.of("onPause " + MainActivity.class.getName(), "onResume " + MainActivity.class.getName()), logged);
		} finally {
			DebugLog.infoEnabled = false;
		}
	}
}
