/*
 * Registers itself with ActivityManager and builds one Protocol on this activity in onCreate, then
 * forwards every later life-cycle callback, activity result and new intent to it. Each forward
 * runs after the framework's own handling, except in onDestroy, where Protocol is told first.
 */
package com.seltenix.app;

import android.content.Intent;
import android.os.Bundle;

import com.seltenix.frame.ui.ActivityManager;
import com.seltenix.onlinegeneral.Protocol;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity, started by GameEnterActivity. It makes the Protocol that the C++ side
 * calls and hands its life-cycle on to it.
 */
public class AppActivity extends Cocos2dxActivity {

	/**
	 * Set only in onCreate, so every other callback depends on onCreate having run first, or it
	 * would meet null.
	 */
	private Protocol protocol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
		protocol = new Protocol(this);
		protocol.onCreate();
	}

	@Override
	protected void onStart() {
		super.onStart();
		protocol.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		protocol.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		protocol.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		protocol.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		protocol.onStop();
	}

	@Override
	protected void onDestroy() {
		// Unlike the other callbacks, Protocol hears this before super.onDestroy, so it still sees
		// a live activity.
		protocol.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		protocol.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		protocol.onNewIntent(intent);
	}
}
