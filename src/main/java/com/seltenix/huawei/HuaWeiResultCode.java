/*
 * Supplies two tables that map result codes to Chinese messages: payment codes keyed by their
 * string form and login codes keyed by int. Each call builds a new HashMap, so a caller may change
 * its copy without affecting later calls.
 */
package com.seltenix.huawei;

import java.util.HashMap;

public class HuaWeiResultCode {
	/**
	 * Both 30000 and 200001 mean the user cancelled payment, and a code not listed makes get
	 * return null.
	 */
	public static HashMap<String, String> getPayErrorCode()
	{
		HashMap<String, String> payErrCode = new HashMap<String, String>();
		payErrCode.put("0", "成功");
		payErrCode.put("-1", "失败");
		payErrCode.put("200100", "支付客服端初始化失败");
		payErrCode.put("200101", "支付参数检测失败");
		payErrCode.put("200102", "获取华为账号信息失败，建议游戏重新登录");
		payErrCode.put("200103", "获取游戏券信息失败");
		payErrCode.put("30000", "用户中途取消支付");
		payErrCode.put("30001", "参数或者参数类型错误");
		payErrCode.put("30002", "支付结果查询超时（建议查询服务器是否支付成功）");
		payErrCode.put("30004", "非法请求");
		payErrCode.put("30005", "网络连接异常");
		payErrCode.put("30006", "系统升级");
		payErrCode.put("30007", "订单过期（在支付页停留时间超时）");
		payErrCode.put("30008", "登录账号失败");
		payErrCode.put("30099", "系统错误");
		payErrCode.put("200001", "用户中途取消支付");
		return payErrCode;
	}
	
	/**
	 * Codes 2 and 7 both cover a cancelled login, and lookups need an Integer key rather than its
	 * string.
	 */
	public static HashMap<Integer, String> getLoginErrorCode()
	{
		HashMap<Integer, String> loginErrCode = new HashMap<Integer, String>();
		loginErrCode.put(0, "成功");
		loginErrCode.put(1, "签名错误");
		loginErrCode.put(2, "一般错误/取消登录");
		loginErrCode.put(3, "游戏中心版本低");
		loginErrCode.put(4, "参数错误");
		loginErrCode.put(5, "网络错误");
		loginErrCode.put(6, "账号鉴权失败");
		loginErrCode.put(7, "取消登录");
		loginErrCode.put(8, "服务尚未初始化");
		return loginErrCode;
	}
}
