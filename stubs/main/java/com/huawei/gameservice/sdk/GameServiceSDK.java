/*
 * Stand-in for the store's game service SDK (sign-in, player info and billing), which no registry
 * serves. It answers from its input, at once, through the handler it is given:
 * - init asks the handler for the game sign and answers 0 when it gets one;
 * - login answers the current player (8 before init), signed by the store's key below over
 *   appId + ts + playerId; LOGIN_RSA_PUBLIC in the app's strings is its public half;
 * - startPay answers unpaid ("30000") unless a test's own call to payNext says otherwise; a paid
 *   answer carries the order fields of the request, a new orderID and the store's sign.
 * A test's own call to answerNext sets the code of the next answer to one call, and changeAccount
 * plays the user who switches account in the SDK's window.
 */
package com.huawei.gameservice.sdk;

import android.app.Activity;

import com.android.huawei.pay.util.HuaweiPayUtil;
import com.huawei.gameservice.sdk.api.GameEventHandler;
import com.huawei.gameservice.sdk.api.PayResult;
import com.huawei.gameservice.sdk.api.Result;
import com.huawei.gameservice.sdk.api.UserResult;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GameServiceSDK {

	/** The store's private key (PKCS#8, Base64), made for this build. */
	private static final String SIGN_KEY = "MIIEuwIBADANBgkqhkiG9w0BAQEFAASCBKUwggShAgEAAoIBAQC46E7vDSgSSQBYUoIrFfpiE7Qbad/9QnDDz6JMpdazoszcfGjGVWhfQ9cCbzrAw07ekJKIAPVkRFjC4cOv5F2NiO5cS6R9CyO3n2+rKZciDiLsM+rj6kXsQC0EFcwjiwky0g7Qxakci6DGQah/4s078N6HAcwRN6eg2CY1sfekh0B2EJT/xZBY79I60PmXaupma9bw9MFpAmpfqkYRiXnqdSjStw/M1gxoP2GxuamwSbwAzmZvbjMfXbTUJdz0nQAhmBK7lKC+w5gryLTbSgkVpENxEzhGN/oasBEFkmWUy/2p41f1m21AqdA8tvjboxgt8zdj0NXnNoq6n5OlgdbRAgMBAAECgf9tPtNj6SIDq53IkPbW/eUwjPOcPrFXsClvhv0cy95Nw6HFortEcrF3l10w0wajXMD8Pe5U7DwPQVIv0bML+KBNPtmVLhvAxRQVKN2RAsGIHVIEu6fLgF5PdpsiDr7NQRfuLq0SK7X+Z4BVofUrmZQoFedjXGx0v60KGqp4ju0BBuZ0eRyXlyOjdqxjVnKtsgViGduPYEqWRVXBYUcZ3Bhdm1/qaprrmbbrrcS573BZpM2R8oc4FRNBe2FY/6JIRq9mhAvGCT41TYu1N+pwWcX7UJQDWBegvdcmUMgwjaUojxX6bQ7s50+XGVPjQv7WPAUaMQUTCsMWUFteEq8W/5ECgYEA46qQdzE2+uSJZuctgmWR4YHNg0yi4t5EazegCMvmXHCw0pULrxeMpwqIX4Vm1CDZ5N1dBHXhansVDYZG/YghALDqGikICImsDLGqz8rj7H0eNGErZERinsxUKAgwXJsxw+QiC7y8pH5tIkUZivTakSm0/FSxxIu4BqVKwVWWlhkCgYEAz+tzTzQxGe7v1clAunJYfEcA7xW/ttRDawNJOzA/WFV1OdopcDewafwmZcWUJDRSYmmu/q2e52HBBK75j9Iwu9yp1InyixmCl7rVVBVy3q2IEr0aAOhNlQmL1zWEKnfGqkPUs0v5421WoUurKuDksnQEehSEeaeH63IeJj3WrXkCgYBEYD7BPYu4sJi/yiC18BFvPA/gJk0pe/3qgatT2QFXtBS3OkJnFNiOdrBcl/E5NqCahw1fwJOx6kN5a2G41YCr93Zn4vjhr493xIh7ngD0TuOacbCZjZxc+xsvZr43ofjBT6wWAFpbwQi/6Sbxv/ZA8NjFjB5T3G6puE0KYc03SQKBgAUzJzwY2w2B+z+Ge/btuybIg8525ceFwXXgrCktyLfF01uyCA1FZ0UPSEqNSWoqYNETQYwe/XVd7XzXf2hIYm2gVCL7nDQ8XBa9Vm525tuIzXlif078gEw04+lq7jY9rps9fQlK4iH87wizosE8xJtt6VrAPpvoQ67wuK5OJ5tJAoGBAIEU9vXAH0kX2jZ3G+UodyGlAaZQNfnKV0i7jjerN19llqdu4MyzdnaQmelUB+Ivx2EnpRQVfPTsF+N0+0IvQTrRF1bC9Tzm0R/DprYdiegYA1OxLUXDDE7V364OmT4VtpeELyDZ3Uo+TqK5lhpSUwmvwjpuSktvDqLjtb4YDGCC";

	private static final Map<String, Integer> nextCodes = new HashMap<String, Integer>();
	private static String nextPayCode = null;
	private static String appId = null;
	private static GameEventHandler loginHandler = null;

	public static String playerId = "900086000000000001";
	public static String displayName = "Player";

	public static boolean initialised = false;
	public static boolean floatWindowShown = false;
	/** What init asked the game to sign, and the sign it got. */
	public static String signedData = null;
	public static String gameSign = null;
	public static Map<String, Object> payInfo = null;
	public static HashMap<String, String> playerInfo = null;

	/** A test's call: the next answer to call (init, login, checkUpdate, addPlayerInfo) has this code. */
	public static void answerNext(String call, int rtnCode) {
		nextCodes.put(call, rtnCode);
	}

	/** A test's call: the next payment answers this returnCode ("0" pays). */
	public static void payNext(String returnCode) {
		nextPayCode = returnCode;
	}

	/** The user switches to another account: a game signed in is told to sign in again. */
	public static void changeAccount(String newPlayerId, String newDisplayName) {
		playerId = newPlayerId;
		displayName = newDisplayName;
		if (loginHandler != null) {
			UserResult change = new UserResult();
			change.isChange = 1;
			loginHandler.onResult(change);
		}
	}

	public static void init(Activity activity, String appId, String cpId, GameEventHandler handler) {
		String ts = String.valueOf(System.currentTimeMillis());
		signedData = appId + cpId + ts;
		gameSign = handler.getGameSign(appId, cpId, ts);
		GameServiceSDK.appId = appId;
		int code = answer("init", gameSign == null || gameSign.length() == 0 ? 1 : 0);
		initialised = code == 0;
		handler.onResult(result(code));
	}

	public static void login(Activity activity, GameEventHandler handler, int gameType) {
		int code = answer("login", initialised ? 0 : 8);
		if (code != 0) {
			handler.onResult(result(code));
			return;
		}
		loginHandler = handler;
		UserResult user = new UserResult();
		user.playerId = playerId;
		user.displayName = displayName;
		user.ts = String.valueOf(System.currentTimeMillis());
		user.gameAuthSign = sign(appId + user.ts + playerId);
		user.isAuth = 1;
		handler.onResult(user);
	}

	public static void checkUpdate(Activity activity, GameEventHandler handler) {
		handler.onResult(result(answer("checkUpdate", 0)));
	}

	public static void addPlayerInfo(Activity activity, HashMap<String, String> info, GameEventHandler handler) {
		playerInfo = info;
		handler.onResult(result(answer("addPlayerInfo", info.containsKey("gameRank") ? 0 : 4)));
	}

	public static void getPlayerLevel(Activity activity, GameEventHandler handler) {
		UserResult user = new UserResult();
		user.playerLevel = playerInfo == null ? 0 : Integer.valueOf(playerInfo.get("gameRank"));
		handler.onResult(user);
	}

	public static void startPay(Activity activity, Map<String, Object> info, GameEventHandler handler) {
		payInfo = info;
		String code = nextPayCode == null ? "30000" : nextPayCode;
		nextPayCode = null;
		PayResult pay = new PayResult();
		Map<String, String> answer = pay.getResultMap();
		if ("0".equals(code)) {
			answer.put("errMsg", "success");
			answer.put("amount", (String) info.get("amount"));
			answer.put("requestId", (String) info.get("requestId"));
			answer.put("userName", (String) info.get("userName"));
			answer.put("orderID", UUID.randomUUID().toString().replace("-", ""));
			answer.put("sign", sign(HuaweiPayUtil.getSignData(answer)));
		}
		answer.put("returnCode", code);
		handler.onResult(pay);
	}

	public static void showFloatWindow(Activity activity) {
		floatWindowShown = true;
	}

	public static void hideFloatWindow(Activity activity) {
		floatWindowShown = false;
	}

	public static void destroy(Activity activity) {
		initialised = false;
		loginHandler = null;
	}

	private static int answer(String call, int code) {
		Integer next = nextCodes.remove(call);
		return next == null ? code : next;
	}

	private static Result result(int code) {
		Result result = new Result();
		result.rtnCode = code;
		return result;
	}

	private static String sign(String data) {
		try {
			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.getDecoder().decode(SIGN_KEY))));
			signature.update(data.getBytes("UTF-8"));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
