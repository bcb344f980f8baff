/*
 * Holds back the app's start until external storage permission is settled. onCreate reads up to
 * three optional prompt strings and, if write permission is missing, chooses one of three paths:
 * show prompt_one and then request, show prompt_two as a rationale when the system advises it, or
 * request with no prompt. onRequestPermissionsResult records the outcome through
 * Log.setIsHasReadPersion and, on denial, may show prompt_three first. Both outcomes of the result
 * end in StartAppActivity, which forwards to the app's own activity and finishes this one. The
 * prompts are kept in fields because the result callback reads prompt_three after onCreate has
 * returned.
 */
package org.cocos2dx.lib;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.seltenix.frame.utils.Log;

public class GameEnterActivity extends Activity {

	Intent intent = null;
	String prompt_one = "";
	String prompt_two = "";
	String prompt_three = "";

	public static final int REQUEST_CODE_ASK_PERMISSIONS = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing resource gives "", so each prompt is optional, and which ones are non-empty
		// selects the flow below.
		prompt_one = getInfoByKey("sdk_persion_prompt_one");
		prompt_two = getInfoByKey("sdk_persion_prompt_two");
		prompt_three = getInfoByKey("sdk_persion_prompt_three");
		if (!hasWritePermission()) {
			// prompt_one wins over prompt_two: if both are defined, only the prompt_one dialog
			// appears.
			if (!TextUtils.isEmpty(prompt_one)) {
				requestPermissionAfterPrompt(prompt_one);
			} else if (!TextUtils.isEmpty(prompt_two)) {
				requestPermissionWithRationale(prompt_two);
			} else {
				// With no prompts the system request starts at once, and its answer arrives in
				// onRequestPermissionsResult under REQUEST_CODE_ASK_PERMISSIONS.
				ActivityCompat.requestPermissions(GameEnterActivity.this, new String[]{
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE
				}, REQUEST_CODE_ASK_PERMISSIONS);
			}
		} else {

			Log.setIsHasReadPersion(true);
			StartAppActivity();
		}
	}

	/**
	 * getIdentifier returns 0 when this package has no string resource of that name, and that case
	 * maps to "".
	 */
	public String getInfoByKey(String key) {
		int id = getResources().getIdentifier(key, "string", getPackageName());
		if (id > 0) {
			return getString(id);
		}
		return "";
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_ASK_PERMISSIONS:
				// Only the write permission is checked and grantResults are not read, so a read
				// grant on its own counts as a denial.
				if (hasWritePermission()) {
					Log.setIsHasReadPersion(true);
					StartAppActivity();
				} else {
					Log.setIsHasReadPersion(false);
					// On denial the app still starts. If prompt_three is set, the launch waits
					// until its OK is pressed.
					if (!TextUtils.isEmpty(prompt_three)) {
						showMessageOK(prompt_three, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								StartAppActivity();
							}
						});

					} else {
						StartAppActivity();
					}
				}

				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void StartAppActivity() {
		// A launcher start (MAIN plus LAUNCHER) gets a fresh intent. Any other start copies the
		// incoming intent but drops LAUNCHER and the explicit component, so the intent resolves by
		// action instead of coming back here.
		if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
			intent = new Intent();
		} else {
			intent = new Intent(getIntent());
			intent.removeCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(null);
		}
		// The action is the package name, so the target activity needs an intent filter with that
		// action and the DEFAULT category added below.
		intent.setAction(getPackageName());
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		// Finishing removes this gate from the back stack once the real activity has been started.
		finish();
	}


	private void requestPermissionAfterPrompt(String prompt) {
		if (!hasWritePermission()) {
			showMessageOK(prompt, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ActivityCompat.requestPermissions(GameEnterActivity.this, new String[]{
							Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE},
							REQUEST_CODE_ASK_PERMISSIONS);
				}
			});
		} else {
			Log.setIsHasReadPersion(true);
			StartAppActivity();
		}
	}

	private void requestPermissionWithRationale(String prompt) {

		if (!hasWritePermission()) {

			// The rationale dialog appears only when the system advises it. Otherwise the request
			// goes out with no prompt.
			if (ActivityCompat.shouldShowRequestPermissionRationale(GameEnterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showMessageOK(prompt_two,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ActivityCompat.requestPermissions(GameEnterActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
										Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
							}
						});
			} else {
				ActivityCompat.requestPermissions(GameEnterActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,}, REQUEST_CODE_ASK_PERMISSIONS);
			}
		} else {
			Log.setIsHasReadPersion(true);
			StartAppActivity();
		}

	}

	/**
	 * The dialog can't be cancelled, even by touching outside it, so OK is the only way out and
	 * its listener always runs.
	 */
	private void showMessageOK(String message, DialogInterface.OnClickListener okListener) {
		Dialog dialog = new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton("OK", okListener)
				.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private boolean hasWritePermission() {
		return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}
}
