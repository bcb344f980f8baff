/*
 * Stand-in for the store's pay utility, which no registry serves: makes the text that a payment's
 * answer is signed over.
 */
package com.android.huawei.pay.util;

import java.util.Map;
import java.util.TreeMap;

public class HuaweiPayUtil {

	/** The entries sorted by key as k=v joined with &, empty values left out. */
	public static String getSignData(Map<String, String> params) {
		StringBuilder data = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (entry.getValue() == null || entry.getValue().length() == 0) {
				continue;
			}
			data.append(data.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
		}
		return data.toString();
	}
}
