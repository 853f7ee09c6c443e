/*
 * Checks that AppStart.launch ends with the game activity resumed and that CCPaySdk holds the
 * application context.
 */
package com.lanbevex.lylx.yijie;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.garnorio.ccpay.CCPaySdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherReachesResumedGameActivityWithSdkInitialised() {
		MainActivity main = AppStart.launch();
		assertTrue(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).contains(main));
		assertSame(main.getApplicationContext(), CCPaySdk.getInstance().context);
	}
}
