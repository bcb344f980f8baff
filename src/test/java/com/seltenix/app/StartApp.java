package com.seltenix.app;

import com.huawei.gameservice.sdk.GameServiceSDK;
import com.seltenix.onlinegeneral.Protocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app under Robolectric, as a device's launcher and user would, then signs
 * in as the game's C++ side does. Not run by a plain mvn test; see README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppActivity game = Host.launch(true);
		System.out.println("running: " + game.getClass().getName() + ", SDK initialised: " + GameServiceSDK.initialised
				+ ", float window shown: " + GameServiceSDK.floatWindowShown);
		Protocol.Login(0, "1");
		Host.idle();
		System.out.println("signed in: " + Protocol.isLogined() + " as \"" + Protocol.GetUserName() + "\"");
	}
}
