/*
 * Robolectric tests for the app and device queries that ApplicationInfo answers, and for its exit
 * dialog; each test first launches the game through Host. They check names and ids against
 * BuildConfig and resources, and the device and phone JSON against telephony and network state set
 * by the test. They also check that repeated dormancy requests share one wake lock, and that only
 * the positive button finishes the game and kills the process.
 */
package com.seltenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.seltenix.template.BuildConfig;

import java.util.Locale;

import org.cocos2dx.lib.ApplicationInfo;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;

/** Jobs 6 and 7: device and app queries, the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

	@Test
	public void appQueriesAnswerFromTheManifestAndResources() throws Exception {
		AppActivity game = Host.launch(true);

		assertEquals(game.getString(game.getApplicationInfo().labelRes), ApplicationInfo.getApplicationName());
		assertEquals(BuildConfig.APPLICATION_ID, ApplicationInfo.getPackageName());
		assertEquals(BuildConfig.VERSION_NAME, ApplicationInfo.getAppVersion());
		assertEquals("appmarket://details?id=" + BuildConfig.APPLICATION_ID, ApplicationInfo.getStoreUrl());
		String udid = ApplicationInfo.getOpenUDID();
		// The id must be 32 upper-case hex digits, and a second call must return the same id.
		assertTrue(udid, udid.matches("[0-9A-F]{32}"));
		assertEquals(udid, ApplicationInfo.getOpenUDID());
		assertEquals("100000001", ApplicationInfo.getInfoByKey("APP_ID"));
		// A key with no matching string resource gives an empty string, not an exception.
		assertEquals("", ApplicationInfo.getInfoByKey("no_such_string"));
		assertEquals(Locale.getDefault().getCountry(), ApplicationInfo.getInfoByKey("Country"));
	}

	@Test
	public void deviceQueriesDescribeThePhoneAndItsNetwork() throws Exception {
		AppActivity game = Host.launch(true);
		// Granting READ_PHONE_STATE and setting a SIM operator gives the phone query telephony
		// data to read.
		shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("operator");
		ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);

		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id");

		// No telephony id, and the placeholder MAC that current systems report: ANDROID_ID is the id.
		JSONObject device = new JSONObject(ApplicationInfo.showDeviceInfo());
		assertEquals("02:00:00:00:00:00", device.getString("mac"));
		assertEquals("android-id", device.getString("device_id"));
		JSONObject phone = new JSONObject(ApplicationInfo.getInfoByKey("DeviceInfo"));
		for (String key : new String[]{"Phone.Brand", "Phone.Model", "Android.Os.Version", "Sim.Service", "TotalMem",
				"AvailMem", "CPUModel", "CPUFrequency", "Resolution", "OpenGL-Version"}) {
			assertTrue(key, phone.has(key));
		}
		// The test's default active network is not Wi-Fi, so IsWife reads False, yet the device
		// still counts as connected.
		assertEquals("False", phone.getString("IsWife"));
		assertTrue(ApplicationInfo.isNetConnected());

		// Switching to a connected Wi-Fi network flips IsWife to True; clearing the active network
		// then makes isNetConnected false.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("True", new JSONObject(ApplicationInfo.getPhoneInfo()).getString("IsWife"));
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(ApplicationInfo.isNetConnected());
	}

	@Test
	public void dormancyHoldsOneWakeLock() throws Exception {
		Host.launch(true);

		// A second request for dormancy must reuse the first wake lock rather than make another;
		// false releases it.
		ApplicationInfo.setDormancyStatus(true);
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		ApplicationInfo.setDormancyStatus(true);
		assertSame(lock, ShadowPowerManager.getLatestWakeLock());
		assertTrue(lock.isHeld());
		ApplicationInfo.setDormancyStatus(false);
		assertFalse(lock.isHeld());
	}

	@Test
	public void theExitDialogLeavesTheGameOnlyWithButton1() throws Exception {
		AppActivity game = Host.launch(true);

		ApplicationInfo.showExitDialog();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ApplicationInfo.getApplicationName(), shadowOf(dialog).getTitle());
		assertEquals(ApplicationInfo.getInfoByKey("custom_dialog_title"), shadowOf(dialog).getMessage());
		assertEquals(ApplicationInfo.getInfoByKey("custom_dialog_button1"),
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		// The negative button only closes the dialog; the game keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Lets work that the click queued on the main looper run before the checks.
		Host.idle();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());

		ApplicationInfo.showExitDialog();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertTrue(game.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
