/*
 * Robolectric checks of the game's start through Host, read from static state: a launch must
 * finish the entry activity and leave the game activity in Protocol and Cocos2dxActivity with the
 * GameServiceSDK stub initialised, a launch with false must show two alert dialogs yet still start
 * the game, and the activity's life cycle must hide, show and then tear down the SDK.
 */
package com.seltenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.huawei.gameservice.sdk.GameServiceSDK;
import com.seltenix.onlinegeneral.Protocol;

import java.util.List;

import org.cocos2dx.lib.ApplicationInfo;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 1: the start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherStartsTheGameWithTheSdkInitialised() throws Exception {
		AppActivity game = Host.launch(true);

		assertTrue(Host.enter.isFinishing());
		assertSame(game, Protocol.appActivity);
		assertSame(game, Cocos2dxActivity.getContext());
		assertTrue(GameServiceSDK.initialised);
		assertTrue(GameServiceSDK.floatWindowShown);
	}

	@Test
	public void deniedStoragePermissionIsExplainedAndTheGameStillStarts() throws Exception {
		AppActivity game = Host.launch(false);

		List<Dialog> shown = ShadowAlertDialog.getShownDialogs();
		// ShadowAlertDialog records each dialog shown during the test; the second, at index 1,
		// must carry the prompt text that ApplicationInfo gives for that key.
		assertEquals(2, shown.size());
		assertEquals(ApplicationInfo.getInfoByKey("sdk_persion_prompt_three"),
				shadowOf((android.app.AlertDialog) shown.get(1)).getMessage());
		assertSame(game, Protocol.appActivity);
	}

	@Test
	public void lifeCycleReachesTheSdk() throws Exception {
		Host.launch(true);
		ActivityController<?> controller = Host.controller;

		controller.pause();
		assertFalse(GameServiceSDK.floatWindowShown);
		controller.resume();
		assertTrue(GameServiceSDK.floatWindowShown);
		controller.pause().stop().destroy();
		assertFalse(GameServiceSDK.initialised);
	}
}
