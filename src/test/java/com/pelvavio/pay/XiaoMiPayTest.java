/*
 * Checks that XiaoMiPay turns each login and pay result code from MiCommplatform into the matching
 * PayInterface callback. Each test sets the code MiCommplatform will answer with, calls login or
 * pay, then idles the main looper so the posted answer runs. The Answers list records each
 * callback in order, so one assertion checks both which callbacks ran and their sequence.
 */
package com.pelvavio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.ArrayList;
import java.util.Arrays;

import org.cocos2dx.testcpp.Launch;
import org.cocos2dx.testcpp.TestCpp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XiaoMiPayTest {

	/** Writes down each callback that is reached. */
	private static class Answers extends ArrayList<String> implements PayInterface.LoginCallBack, PayInterface.PayCallBack {
		public void login_success(String uid) { add("login_success " + uid); }
		public void login_fail() { add("login_fail"); }
		public void login_cancel() { add("login_cancel"); }
		public void login_executed() { add("login_executed"); }
		public void pay_success(String tradeCode) { add("pay_success " + tradeCode); }
		public void pay_fail() { add("pay_fail"); }
		public void pay_cancel() { add("pay_cancel"); }
		public void pay_executed() { add("pay_executed"); }
	}

	/**
	 * JUnit makes a new test instance for each test method, so every test starts with an empty
	 * list.
	 */
	private final Answers answers = new Answers();
	private TestCpp activity;

	@Before
	public void launch() throws Exception {
		// The launch also logs in, but it passes its own callback, not this private Answers, so
		// nothing from the launch is recorded here.
		activity = Launch.app();
	}

	@Test
	public void eachLoginCodeReachesItsCallback() {
		// The codes 0, -102, -12 and -18006 map to success, fail, cancel and executed; 5 is
		// unknown, and the expected list shows it landing on login_fail.
		for (int code : new int[] {0, -102, -12, -18006, 5}) {
			// The uid 9876543210 is beyond the int range, so the expected "login_success
			// 9876543210" also shows that the uid reaches the callback without truncation.
			MiCommplatform.getInstance().setLoginAnswer(code, 9876543210L);
			XiaoMiPay.getInstance().login(activity, answers);
			// The answer is only posted to the main looper; without idling, nothing would be
			// recorded for this code before the next one is set.
			Launch.idle();
		}
		assertEquals(Arrays.asList("login_success 9876543210", "login_fail", "login_cancel", "login_executed",
				"login_fail"), answers);
	}

	@Test
	public void eachPayCodeReachesItsCallback() {
		// 0 succeeds, -18004 cancels, -18006 is executed, -18003 fails, and the unknown 5 fails as
		// well.
		for (int code : new int[] {0, -18004, -18006, -18003, 5}) {
			MiCommplatform.getInstance().setPayAnswer(code);
			XiaoMiPay.getInstance().pay(activity, new PayData("fuhuo"), answers);
			Launch.idle();
		}
		// MiCommplatform's pay answer carries only a code, so pay_success receives a null trade
		// code.
		assertEquals(Arrays.asList("pay_success null", "pay_cancel", "pay_executed", "pay_fail", "pay_fail"), answers);
	}

	@Test
	public void payWithoutACallbackThrowsBeforeTheStoreIsAsked() {
		assertThrows(RuntimeException.class, () -> XiaoMiPay.getInstance().pay(activity, new PayData("fuhuo"), null));
		// MiCommplatform records each order as soon as pay reaches it, so a null last order shows
		// that the exception came before the store was called.
		assertNull(MiCommplatform.getInstance().getLastOrder());
	}
}
