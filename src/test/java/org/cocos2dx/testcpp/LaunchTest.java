/*
 * Checks what a launch does: TestCpp initialises the store as an offline app, becomes the engine's
 * current activity, and after the login answer sends one login report keyed by
 * TelvavikStatisticsSDK.deviceId.
 */
package org.cocos2dx.testcpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchInitialisesTheStoreAndReportsTheLogin() throws Exception {
		TestCpp activity = Launch.app();

		assertEquals(MiAppType.offline, MiCommplatform.getInstance().getAppInfo().getAppType());
		assertSame(activity, Cocos2dxActivity._SINS);
		assertEquals("/gamedata/login.htm?userId=" + TelvavikStatisticsSDK.deviceId
				+ "&platformId=mi&gameId=1&loginType=1", Launch.loginReport);
	}
}
