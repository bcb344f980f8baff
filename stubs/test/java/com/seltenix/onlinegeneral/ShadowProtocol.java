/*
 * Stand-in for the game's C++ side, which is not rebuilt: a Robolectric shadow that receives
 * Protocol's native callbacks (registered for every test in robolectric.properties). Each call is
 * printed and kept in order, so that the example and the tests can read what reached the C++ side.
 */
package com.seltenix.onlinegeneral;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Protocol.class)
public class ShadowProtocol {

	public static final List<String> calls = new ArrayList<String>();

	private static void reached(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			call.append(i == 0 ? "" : ", ").append(args[i]);
		}
		call.append(')');
		System.out.println("native <- " + call);
		calls.add(call.toString());
	}

	/**
	 * Each method in this shadow only records its name and arguments and returns. Under
	 * Robolectric it replaces Protocol's native method of the same signature, so none of the
	 * game's native code runs.
	 */
	@Implementation
	protected static void OnLoginSuccessCallBack(int iPlatformType, String sUserID, String sToken) {
		reached("OnLoginSuccessCallBack", iPlatformType, sUserID, sToken);
	}

	@Implementation
	protected static void OnLoginFailedCallBack(int iPlatformType, String sErrorMsg, int iErrorCode) {
		reached("OnLoginFailedCallBack", iPlatformType, sErrorMsg, iErrorCode);
	}

	@Implementation
	protected static void OnLoginCancelCallBack(int iPlatformType, String sErrorMsg) {
		reached("OnLoginCancelCallBack", iPlatformType, sErrorMsg);
	}

	@Implementation
	protected static void OnPaySuccessCallBack(String sProductID, String sConsumeStreamId, String sTransactionID,
			String sOrderSign, String sUserName, String sExtra) {
		reached("OnPaySuccessCallBack", sProductID, sConsumeStreamId, sTransactionID, sOrderSign, sUserName, sExtra);
	}

	@Implementation
	protected static void OnPayFailedCallBack(String sErrorMsg, int iErrorCode) {
		reached("OnPayFailedCallBack", sErrorMsg, iErrorCode);
	}

	@Implementation
	protected static void OnPayCancelCallBack(String sErrorMsg) {
		reached("OnPayCancelCallBack", sErrorMsg);
	}

	@Implementation
	protected static void OnQueryPaymentSuccessCallBack() {
		reached("OnQueryPaymentSuccessCallBack");
	}

	@Implementation
	protected static void OnQueryPaymentFailedCallBack(String sErrorMsg, int iErrorCode) {
		reached("OnQueryPaymentFailedCallBack", sErrorMsg, iErrorCode);
	}

	@Implementation
	protected static void OnRestorePaymentSuccessCallBack() {
		reached("OnRestorePaymentSuccessCallBack");
	}

	@Implementation
	protected static void OnRestorePaymentFailedCallBack(String sErrorMsg, int iErrorCode) {
		reached("OnRestorePaymentFailedCallBack", sErrorMsg, iErrorCode);
	}
}
