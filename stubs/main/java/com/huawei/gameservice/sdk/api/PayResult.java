/*
 * Stand-in for the store's game service SDK, which no registry serves: a payment's answer.
 */
package com.huawei.gameservice.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class PayResult extends Result {

	private final Map<String, String> resultMap = new HashMap<String, String>();

	public Map<String, String> getResultMap() {
		return resultMap;
	}
}
