/*
 * Stand-in for the store's game service SDK, which no registry serves: a sign-in answer.
 */
package com.huawei.gameservice.sdk.api;

public class UserResult extends Result {

	public String playerId;
	public String displayName;
	public String ts;
	/** appId + ts + playerId signed by the store. */
	public String gameAuthSign;
	public Integer isAuth;
	public Integer isChange;
	public Integer playerLevel;
}
