/*
 * Implements TestListener by appending a short text of each callback to calls, keeping only some
 * of its arguments, so tests can compare the order and content of what Protocol handed over.
 */
package com.seltenix.app;

import android.app.Activity;

import com.huawei.gameservice.sdk.api.GameEventHandler;
import com.seltenix.onlinegeneral.test.TestListener;

import java.util.ArrayList;
import java.util.List;

/** A Java listener as the game hands one in: keeps each call it gets, in order. */
public class RecordingListener implements TestListener {

	/**
	 * Filled in call order; tests read it directly and never clear it.
	 */
	public final List<String> calls = new ArrayList<String>();
	/** What getHuaWeiInfo answers. */
	public String huaWeiSign = "listener-sign";

	@Override
	public void OnLoginSuccessCallBack(int iPlatformType, String sUserID, String sToken) {
		calls.add("OnLoginSuccessCallBack(" + sUserID + ", " + sToken + ")");
	}

	@Override
	public void OnLoginFailedCallBack(int iPlatformType, String sErrorMsg, int iErrorCode) {
		calls.add("OnLoginFailedCallBack(" + sErrorMsg + ")");
	}

	@Override
	public void OnPaySuccessCallBack(String sProductID, String sConsumeStreamId, String sServerID, String sOrderSign,
			String sUserName, String sExtra) {
		// Only the product id and stream id are kept; the other four arguments are dropped.
		calls.add("OnPaySuccessCallBack(" + sProductID + ", " + sConsumeStreamId + ")");
	}

	@Override
	public void OnPayFailedCallBack(String sErrorMsg, int iErrorCode) {
		calls.add("OnPayFailedCallBack(" + sErrorMsg + ", " + iErrorCode + ")");
	}

	@Override
	public String getHuaWeiInfo(Activity activity, String price, String productName, String productDesc,
			String requestId, GameEventHandler callBack, String userName) {
		// Records the price and request id, then returns huaWeiSign, which a test can change
		// before paying to set the order sign.
		calls.add("getHuaWeiInfo(" + price + ", " + requestId + ")");
		return huaWeiSign;
	}
}
