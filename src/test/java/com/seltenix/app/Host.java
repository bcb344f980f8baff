package com.seltenix.app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.seltenix.huawei.GameBoxUtil;
import com.seltenix.onlinegeneral.Protocol;
import com.seltenix.onlinegeneral.ShadowProtocol;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.GameEnterActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Plays the host's part: launches the app as the launcher does, answers the permission prompts as
 * a user would, and starts the activity that GameEnterActivity's intent resolves to.
 */
public final class Host {

	public static GameEnterActivity enter;
	public static ActivityController<? extends Activity> controller;

	/** @return the main activity, created, started and resumed */
	public static AppActivity launch(boolean grant) throws Exception {
		// The project's statics outlive a test in Robolectric's sandbox: each launch starts clean.
		if (Protocol.sPlatform != null) {
			Protocol.SetJavaListener(null);
		}
		GameBoxUtil.SetJavaListener(null);
		ShadowProtocol.calls.clear();

		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("launch: " + launcher);
		boolean asks = app.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
		enter = Robolectric.buildActivity(GameEnterActivity.class, launcher).setup().get();
		if (asks) {
			answerPrompts(app, grant);
		}

		Intent next = shadowOf(enter).getNextStartedActivity();
		ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
		System.out.println("start: " + target.activityInfo.name + " for " + next);
		controller = Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), next)
				.setup();
		return (AppActivity) controller.get();
	}

	/** Answers the permission prompt with OK and the system request as the user chose. */
	private static void answerPrompts(Application app, boolean grant) {
		answerDialog();
		ShadowActivity.PermissionsRequest request = shadowOf(enter).getLastRequestedPermission();
		System.out.println("system request: " + shadowOf(enter).getNextStartedActivity().getAction() + " "
				+ Arrays.toString(request.requestedPermissions) + (grant ? " granted" : " denied"));
		int[] results = new int[request.requestedPermissions.length];
		if (grant) {
			shadowOf(app).grantPermissions(request.requestedPermissions);
		} else {
			Arrays.fill(results, PackageManager.PERMISSION_DENIED);
		}
		enter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		if (!grant) {
			answerDialog();
		}
	}

	private static void answerDialog() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("dialog: " + shadowOf(dialog).getMessage() + " -> OK");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
	}

	public static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/** Runs what waits on the main looper, then gives the calls that have reached the C++ side. */
	public static List<String> calls() {
		idle();
		return ShadowProtocol.calls;
	}
}
