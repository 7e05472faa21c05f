/*
 * Calls the static helpers of DeviceUnits after a real launch and checks what they do. It reads
 * the intents they start through the activity's Robolectric shadow, and the strings they pass to
 * NativeSinfo through Launch.nativeCalls. The helpers get no activity argument, yet they start
 * intents on the launched one, so Launch.app has to run before each test. Package-manager state,
 * such as installed activities and signing certificates, is set through shadows before the call
 * under test.
 */
package org.cocos2dx.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Base64;

import java.io.File;

import org.cocos2dx.testcpp.Launch;
import org.cocos2dx.testcpp.TestCpp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceUnitsTest {

	/** A DER-encoded X.509 certificate with an EC key, whose MD5 has a byte below 0x10. */
	private static final byte[] CERTIFICATE = Base64.decode("MIIBMDCB16ADAgECAgg4O2qYUWsswjAKBggqhkjOPQQDAjAMMQowCAYDVQQDEwFhMCAXDTI2"
			+ "MTIxNjAxNDAzMFoYDzIxMjYxMTIyMDE0MDMwWjAMMQowCAYDVQQDEwFhMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEwJwxZs6n"
			+ "MacbZpKxjba5gwE79v15hqudr0LbH6JaabK0nj8Qu305qSsTpqOvBUOVs0MYQaVj45K5hHUV2vOmzKMhMB8wHQYDVR0OBBYEFGj4"
			+ "ZLs/Swsc9f+r/Ddf0mhO2xkfMAoGCCqGSM49BAMCA0gAMEUCIExcCbcffKHq0hKynNIjEqwGIwDWF30eb0+RIIlBOPGFAiEAlMBl"
			+ "qsDPhdVvgdgu0jBVBCJ70xmgFnqlWKhhkBcD6hw=", Base64.DEFAULT);

	private TestCpp activity;
	private ShadowActivity started;

	@Before
	public void launch() throws Exception {
		activity = Launch.app();
		// getNextStartedActivity removes and returns intents in the order they were started, and
		// returns null once none are left.
		started = shadowOf(activity);
	}

	@Test
	public void openShareSendsTheImageTextAndSubjectThroughAChooser() {
		DeviceUnits.openShare("Title", "Text", "/sdcard/shot.png");

		Intent chooser = started.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent as its EXTRA_INTENT, so the share details are
		// checked on that inner intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("Text", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Title", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void callAppToBackShowsTheHomeScreen() {
		DeviceUnits.callAppToBack("");

		Intent home = started.getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// getFlags is compared as a whole, so NEW_TASK must be the only flag set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
	}

	@Test
	public void marketCallsOpenThePackagesPageAndABlankNameMeansThisApp() {
		DeviceUnits.downloadOnMarket("com.other.game");
		assertEquals(Uri.parse("market://details?id=com.other.game"), started.getNextStartedActivity().getData());
		// A name made only of spaces counts as blank, and the page opened is the one for
		// com.telvavik.babirun.mi.
		DeviceUnits.openMarket(" ");
		Intent own = started.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, own.getAction());
		assertEquals(Uri.parse("market://details?id=com.telvavik.babirun.mi"), own.getData());
		// A null name must neither throw nor start anything.
		DeviceUnits.evaluationApp(null);
		assertNull(started.getNextStartedActivity());
	}

	@Test
	public void openWebBrowerViewsTheUrl() {
		DeviceUnits.openWebBrower("https://example.com/news");

		Intent view = started.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/news"), view.getData());
	}

	@Test
	public void opAppWidthPrameLaunchesAnInstalledPackageOnly() {
		ComponentName main = new ComponentName("com.other.game", "com.other.game.Main");
		// Robolectric's package manager knows no other apps, so the target app and its launcher
		// activity are registered here by hand.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// This filter makes com.other.game.Main a MAIN/LAUNCHER activity, which is the component
		// the last assertion expects to be started.
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);

		// A package that is not installed starts nothing and does not throw.
		DeviceUnits.opAppWidthPrame("com.not.installed", "");
		assertNull(started.getNextStartedActivity());
		DeviceUnits.opAppWidthPrame("com.other.game", "");
		assertEquals(main, started.getNextStartedActivity().getComponent());
	}

	@Test
	public void openCheckSigneHashesTheSigningCertificateAndHandsOnTheFixedSign() {
		// Replaces the certificates Robolectric reports for this app with the single test
		// certificate. Its MD5 contains the byte 02, which is written as 2, so the expected hex
		// has 31 characters instead of 32.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] {new Signature(CERTIFICATE)};

		// MD5 ae dd 3b 9d 2d e4 2a 9e c2 dd 1d ae 02 26 23 3a, each byte without a leading zero
		assertEquals("aedd3b9d2de42a9ec2dd1dae226233a", DeviceUnits.getSign(activity));
		// The value passed to updateSing is not the hash computed above, so openCheckSigne passes
		// a fixed sign rather than the result of getSign.
		assertEquals("NativeSinfo.updateSing(8845ef7c22a12ef4374a8ffc496a8ff5)",
				Launch.nativeCalls(() -> DeviceUnits.openCheckSigne("")).trim());
	}

	@Test
	public void getPhoneNameSwapsTheFirstBrandOnly() {
		// The expected result replaces SONY with 索尼 but leaves SAMSUNG as it is, so only one brand
		// in the model is swapped.
		ShadowBuild.setModel("SAMSUNG SONY X");
		assertEquals("NativeSinfo.setPhoneName(SAMSUNG 索尼 X)", Launch.nativeCalls(() -> DeviceUnits.getPhoneName("")).trim());
		// In mixed case, Samsung X comes back unchanged.
		ShadowBuild.setModel("Samsung X");
		assertEquals("NativeSinfo.setPhoneName(Samsung X)", Launch.nativeCalls(() -> DeviceUnits.getPhoneName("")).trim());
	}

	@Test
	public void getPublicKeyReadsACertificateOnly() {
		// Only one run of colon-separated key bytes is checked, with contains, so the rest of the
		// returned text is not pinned down by this test.
		assertTrue(DeviceUnits.getPublicKey(CERTIFICATE).contains("04:c0:9c:31:66:ce:a7:31:a7:1b:66:92:b1:8d:b6"));
		// Bytes that do not form a certificate give null rather than an exception.
		assertNull(DeviceUnits.getPublicKey(new byte[] {1, 2, 3}));
	}
}
