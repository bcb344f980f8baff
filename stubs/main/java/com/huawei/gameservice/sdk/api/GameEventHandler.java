/*
 * Stand-in for the store's game service SDK (sign-in and billing), which no registry serves:
 * the handler that the SDK answers through.
 */
package com.huawei.gameservice.sdk.api;

public interface GameEventHandler {

	void onResult(Result result);

	/** Signs appId + cpId + ts with the game's private key. */
	String getGameSign(String appId, String cpId, String ts);
}
