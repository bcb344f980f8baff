/*
 * Robolectric tests for sign-in, sign-out and player info through Protocol and GameServiceSDK. A
 * successful login reaches the C++ side with the player id and a sign that must verify under
 * LOGIN_RSA_PUBLIC over APP_ID, a third value and the player id. With a Java listener set, a sign
 * that fails to verify shows a toast and reaches no one. Error codes from init, login and the
 * update check map to cancel or failure callbacks, and SaveUserInfo passes on only its non-empty
 * fields.
 */
package com.seltenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.api.GameEventHandler;
import com.huawei.gameservice.sdk.api.Result;
import com.seltenix.huawei.RSAUtil;
import com.seltenix.onlinegeneral.Protocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.ApplicationInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 5: sign in and out, player info. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/** The public half of BUOY_SECRET. */
	private static final String GAME_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuwFairIeekbqQFMIaw6gOVCBjE2VL1VYulfKF7JgZiG/zRLSZHoaALwSROPooO5A9k5QmB87reOhu+CU7xld24wZKj45qGD7Dy04DcKTEFf6BpROvypaF277L4zEEweCobPuc4XGthQ3mMc61EwT9twV3LLxlYgd/rrdXZJJ4HdIRg9LsI5f/eu/QPWV+oeSMvGWfP7YWJ6l6h7MZDJovlpCblTSQMz9AIAug6jf1ZFcd48xRUzfeS2yIJfw8rdwbj+FsOIVs/l9V9w3pOd9SFbV5YTS/kkZLvHaqC/2knL+gHwnghAiBOf4LiYactuXVNAP4L4YNffGhq5SivT2kQIDAQAB";

	/** The calls without the platform type that Platform passes first: 2 for the update check's. */
	private static List<String> reached() {
		List<String> reached = new ArrayList<String>();
		for (String call : Host.calls()) {
			// Drops the single digit and the comma after the open paren; for example,
			// "OnLoginFailedCallBack(0, x, 5)" becomes "OnLoginFailedCallBack(x, 5)".
			reached.add(call.replaceFirst("\\(\\d, ", "("));
		}
		return reached;
	}

	@Test
	public void signInReachesTheGameWithTheStoresSign() throws Exception {
		Host.launch(true);

		Protocol.Login(0, "1");

		assertEquals(1, Host.calls().size());
		// Splitting on the callback prefix, comma-space, newline or close paren leaves the player
		// id at 1, the sign at 2 and the signed value at 3.
		String[] call = Host.calls().get(0).split("OnLoginSuccessCallBack\\(\\d, |, |\n|\\)");
		String playerId = call[1];
		assertEquals(GameServiceSDK.playerId, playerId);
		assertTrue(RSAUtil.verify((ApplicationInfo.getInfoByKey("APP_ID") + call[3] + playerId).getBytes("UTF-8"),
				ApplicationInfo.getInfoByKey("LOGIN_RSA_PUBLIC"), call[2]));
		assertTrue(Protocol.isLogined());
		assertEquals(GameServiceSDK.displayName, Protocol.GetUserName());

		Protocol.Logout();
		assertFalse(Protocol.isLogined());
		// After logout the SDK holds signedData and gameSign, and that sign must verify with the
		// game's public key.
		assertTrue(RSAUtil.verify(GameServiceSDK.signedData.getBytes("UTF-8"), GAME_PUBLIC_KEY, GameServiceSDK.gameSign));
	}

	@Test
	public void withAListenerTheSignIsCheckedFirst() throws Exception {
		Host.launch(true);
		RecordingListener listener = new RecordingListener();
		Protocol.SetJavaListener(listener);

		Protocol.Login(0, "1");
		Host.idle();
		assertEquals(1, listener.calls.size());
		assertTrue(listener.calls.get(0).startsWith("OnLoginSuccessCallBack(" + GameServiceSDK.playerId + ", "));

		// The store answers for another app id: its sign does not verify with this app's id.
		GameServiceSDK.init(Host.controller.get(), "another-app", "", new GameEventHandler() {
			@Override
			public void onResult(Result result) {
			}

			@Override
			public String getGameSign(String appId, String cpId, String ts) {
				return "sign";
			}
		});
		Protocol.Login(0, "1");
		Host.idle();
		assertEquals(1, listener.calls.size());
		// The failed check shows a toast and calls neither the listener nor the C++ side.
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertTrue(Host.calls().isEmpty());
	}

	@Test
	public void aChangedAccountSignsInAgainAndAnEmptyNameReadsEmpty() throws Exception {
		Host.launch(true);
		Protocol.Login(0, "1");
		Host.calls().clear();

		// A changed account reports a fresh login for the new player id; an empty display name
		// reads back as an empty user name.
		GameServiceSDK.changeAccount("900086000000000002", "");

		assertEquals(1, Host.calls().size());
		assertTrue(reached().get(0).startsWith("OnLoginSuccessCallBack(900086000000000002, "));
		assertEquals("", Protocol.GetUserName());
	}

	@Test
	public void signInErrorsCancelOrFail() throws Exception {
		Host.launch(true);
		// Login codes 7 and 2 are reported as cancels, and 5 as a failure carrying its code; none
		// of them leaves the player signed in.
		for (int code : new int[]{7, 2, 5}) {
			GameServiceSDK.answerNext("login", code);
			Protocol.Login(0, "1");
		}
		assertEquals(Arrays.asList("OnLoginCancelCallBack(取消登录)", "OnLoginCancelCallBack(一般错误/取消登录)",
				"OnLoginFailedCallBack(网络错误, 5)"), reached());
		assertFalse(Protocol.isLogined());
	}

	@Test
	public void signInBeforeTheSdkIsReadyFailsAndInitialisesItAgain() throws Exception {
		// An init answered with 2 leaves the SDK uninitialised; the next Login fails with code 8
		// and initialises the SDK again, so a second Login succeeds.
		GameServiceSDK.answerNext("init", 2);
		Host.launch(true);
		assertFalse(GameServiceSDK.initialised);

		Protocol.Login(0, "1");

		assertEquals(Arrays.asList("OnLoginFailedCallBack(一般错误/初始化失败, 2)", "OnLoginFailedCallBack(服务尚未初始化, 8)"),
				reached());
		assertTrue(GameServiceSDK.initialised);
		Protocol.Login(0, "1");
		assertTrue(Protocol.isLogined());
	}

	@Test
	public void sdkInitAndUpdateErrorsReachTheGame() throws Exception {
		List<String> reached = new ArrayList<String>();
		// Each launch produces one callback for its init code: 2, 3 and 4 as failures, and 7 as a
		// cancel.
		for (int code : new int[]{2, 3, 7, 4}) {
			GameServiceSDK.answerNext("init", code);
			Host.launch(true);
			reached.addAll(reached());
		}
		assertEquals(Arrays.asList("OnLoginFailedCallBack(一般错误/初始化失败, 2)", "OnLoginFailedCallBack(初始化失败，游戏中心版本过低, 3)",
				"OnLoginCancelCallBack(取消登录)", "OnLoginFailedCallBack(初始化失败, 4)"), reached);

		Host.launch(true);
		GameServiceSDK.answerNext("checkUpdate", 7);
		Protocol.Login(0, "1");
		GameServiceSDK.answerNext("checkUpdate", 5);
		Protocol.Login(0, "1");
		// Two Logins give four calls, and the update answers are the second and fourth of them.
		reached = reached();
		assertEquals(4, reached.size());
		assertEquals("OnLoginCancelCallBack(取消更新)", reached.get(1));
		assertEquals("OnLoginFailedCallBack(更新失败, 5)", reached.get(3));
	}

	@Test
	public void playerInfoReachesTheSdk() throws Exception {
		Host.launch(true);

		// Rank, role and area reach playerInfo as strings; neither the fifth argument nor the
		// empty sixth appears.
		Protocol.SaveUserInfo(7, 12, "Hero", "s1", "Server 1", "");

		HashMap<String, String> expected = new HashMap<String, String>();
		expected.put("gameRank", "12");
		expected.put("gameRole", "Hero");
		expected.put("gameArea", "s1");
		assertEquals(expected, GameServiceSDK.playerInfo);
	}

	@Test
	public void playerInfoLeavesEmptyFieldsOutAndShowsAFailure() throws Exception {
		Host.launch(true);
		GameServiceSDK.answerNext("addPlayerInfo", 5);

		// The empty role and area are left out and the sixth argument becomes gameSociaty; an
		// addPlayerInfo answer of 5 shows a toast carrying that code.
		Protocol.SaveUserInfo(7, 13, "", "", "", "Guild");
		Host.idle();

		HashMap<String, String> expected = new HashMap<String, String>();
		expected.put("gameRank", "13");
		expected.put("gameSociaty", "Guild");
		assertEquals(expected, GameServiceSDK.playerInfo);
		assertEquals("add player info failed:5", ShadowToast.getTextOfLatestToast());
	}
}
