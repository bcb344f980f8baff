/*
 * Stand-in for the store's game service SDK, which no registry serves.
 */
package com.huawei.gameservice.sdk.util;

public class StringUtil {

	public static boolean isNull(String s) {
		return s == null || s.length() == 0;
	}
}
