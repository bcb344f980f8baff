/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity, which no registry serves. It keeps the
 * static context, hands the activity to Cocos2dxHelper and runs GL-thread work on the main looper.
 * The renderer is not rebuilt: the content view is a plain empty view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Cocos2dxActivity extends Activity {

	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		Cocos2dxHelper.init(this);
		setContentView(new View(this));
	}

	/** The main looper stands in for the engine's GL thread. */
	public void runOnGLThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
