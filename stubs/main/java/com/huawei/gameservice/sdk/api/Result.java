/*
 * Stand-in for the store's game service SDK, which no registry serves: an answer and its code.
 */
package com.huawei.gameservice.sdk.api;

public class Result {

	public int rtnCode;
}
