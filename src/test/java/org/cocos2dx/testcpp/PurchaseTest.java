/*
 * Follows a purchase from DeviceUnits.openpayById through MiCommplatform to the native side and to
 * the statistics server. A listed code becomes a store order. Only a paid answer passes the code
 * to NativeSinfo.paySucces and sends a pay report, and no order is made at all until login has
 * succeeded. A code that is not listed skips the store and reaches the game later, on the main
 * looper.
 */
package org.cocos2dx.testcpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

import java.util.UUID;

import org.cocos2dx.plugins.DeviceUnits;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StatisticsServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private static String buy(String code) {
		return Launch.nativeCalls(() -> {
			DeviceUnits.openpayById(code);
			// The store's answer is posted to the main looper, so idling inside the capture is
			// what brings paySucces into the captured output.
			Launch.idle();
		}).trim();
	}

	@Test
	public void aPaidItemReachesTheGameAndIsReported() throws Exception {
		Launch.app();
		// The default answer is unpaid (-18003), so the paid path needs this.
		MiCommplatform.getInstance().setPayAnswer(0);

		// Code 18 becomes product jinbi_2000 with count 1, and paySucces receives the code itself.
		assertEquals("NativeSinfo.paySucces(18)", buy("18"));
		MiBuyInfoOffline order = MiCommplatform.getInstance().getLastOrder();
		assertEquals("jinbi_2000", order.getProductCode());
		assertEquals(1, order.getCount());
		UUID.fromString(order.getCpOrderId()); // a fresh random order id, or this throws
		// The report names the item 2000金币 with num 1 and rmbNum 200, and is sent only after the
		// paid answer.
		assertEquals("/gamedata/pay.htm?userId=" + TelvavikStatisticsSDK.deviceId + "&platformId=mi&gameId=1"
				+ "&item=2000金币&num=1&payPlatformId=mi&rmbNum=200", StatisticsServer.next(10));
	}

	@Test
	public void anUnpaidItemIsNeitherDeliveredNorReported() throws Exception {
		Launch.app();

		// With the default unpaid answer nothing reaches native code, although the order itself
		// was still placed.
		assertEquals("", buy("18"));
		assertEquals("jinbi_2000", MiCommplatform.getInstance().getLastOrder().getProductCode());
		// Waits two seconds for a report that must not arrive.
		assertNull(StatisticsServer.next(2));
	}

	@Test
	public void nothingIsSentToTheStoreBeforeLoginSucceeded() throws Exception {
		// This has to be set before launch, because the launch is what asks the store to log in.
		MiCommplatform.getInstance().setLoginAnswer(-102, 0);
		Launch.app();
		MiCommplatform.getInstance().setPayAnswer(0);

		assertEquals("", buy("18"));
		assertNull(MiCommplatform.getInstance().getLastOrder());
	}

	@Test
	public void anUnlistedCodeGoesToTheGameThroughTheHandler() throws Exception {
		Launch.app();

		// Nothing is printed during the call itself: the code is only stored in TestCpp.itemid and
		// delivered on the next idle.
		assertEquals("", Launch.nativeCalls(() -> DeviceUnits.openpayById("3")));
		assertEquals(3, TestCpp.itemid);
		assertEquals("NativeSinfo.paySucces(3)", Launch.nativeCalls(Launch::idle).trim());
		assertNull(MiCommplatform.getInstance().getLastOrder());
		// The code is parsed as an integer, so a non-numeric code throws NumberFormatException to
		// the caller.
		assertThrows(NumberFormatException.class, () -> DeviceUnits.openpayById("abc"));
	}
}
