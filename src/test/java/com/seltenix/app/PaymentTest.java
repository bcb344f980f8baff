/*
 * Robolectric tests for Protocol's payment path. Pay with a registered product builds the map
 * handed to GameServiceSDK and reports the result to the C++ side, or to a Java listener when one
 * is set. They cover an unknown product, a cancelled and a failed payment, an empty order sign
 * filled from the listener, screen orientation, and the query and restore answers before and after
 * sign-in.
 */
package com.seltenix.app;

import static org.junit.Assert.assertEquals;

import com.huawei.gameservice.sdk.GameServiceSDK;
import com.seltenix.huawei.GameBoxUtil;
import com.seltenix.onlinegeneral.Protocol;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.ApplicationInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 3 and 4: products and payment, restore and query. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	private static void addGems() {
		// Registers product gems at price 6, which Pay sends as amount "6.00" with this name and
		// description.
		Protocol.AddQueryProductID("gems", 6, "Gems", "60 gems");
	}

	@Test
	public void aPaidProductReachesTheGame() throws Exception {
		Host.launch(true);
		addGems();
		// "0" here leads to a success; below, "30005" leads to a failure carrying that code.
		GameServiceSDK.payNext("0");

		Protocol.Pay("gems", "req-1", "s1", "order-sign");

		Map<String, Object> expected = new HashMap<String, Object>();
		expected.put("amount", "6.00");
		expected.put("productName", "Gems");
		expected.put("productDesc", "60 gems");
		expected.put("requestId", "req-1");
		expected.put("userName", ApplicationInfo.getInfoByKey("USER_NAME"));
		expected.put("applicationID", ApplicationInfo.getInfoByKey("APP_ID"));
		expected.put("userID", ApplicationInfo.getInfoByKey("PAY_ID"));
		expected.put("sign", "order-sign");
		expected.put("serviceCatalog", "X6");
		expected.put("extReserved", "s1");
		// Portrait gives screentOrient 1; the landscape test below expects 2.
		expected.put("screentOrient", 1);
		assertEquals(expected, GameServiceSDK.payInfo);

		assertEquals(1, Host.calls().size());
		// The order id and the last field change from run to run, so they are split out and fed
		// back into the expected text. Splitting on comma-space or close paren puts the order id
		// at index 3 and the last field at index 5.
		String[] paid = Host.calls().get(0).split(", |\\)");
		String user = ApplicationInfo.getInfoByKey("USER_NAME");
		assertEquals("OnPaySuccessCallBack(6.00, req-1, " + user + ", " + paid[3] + ", amount=6.00&errMsg=success&orderID="
				+ paid[3] + "&requestId=req-1&userName=" + user + ", " + paid[5] + ")", Host.calls().get(0));
	}

	@Test
	public void unpaidUnknownAndFailedPaymentsReachTheGame() throws Exception {
		Host.launch(true);
		addGems();

		// An unregistered product fails with code -1, while req-2, sent before any payNext in this
		// test, is reported as a cancel.
		Protocol.Pay("coins", "req-1", "s1", "order-sign");
		Protocol.Pay("gems", "req-2", "s1", "order-sign");
		GameServiceSDK.payNext("30005");
		Protocol.Pay("gems", "req-3", "s1", "order-sign");

		assertEquals(Arrays.asList("OnPayFailedCallBack(商品信息异常, -1)", "OnPayCancelCallBack(用户中途取消支付)",
				"OnPayFailedCallBack(网络连接异常, 30005)"), Host.calls());
	}

	@Test
	@Config(qualifiers = "land")
	public void anEmptyOrderSignComesFromTheListenerInLandscape() throws Exception {
		Host.launch(true);
		RecordingListener listener = new RecordingListener();
		Protocol.SetJavaListener(listener);
		GameBoxUtil.SetJavaListener(listener);
		addGems();

		// An empty order sign makes Pay ask the listener's getHuaWeiInfo, whose answer becomes the
		// sign; the cancel then goes to the listener with code 0.
		Protocol.Pay("gems", "req-1", "s1", "");

		assertEquals("listener-sign", GameServiceSDK.payInfo.get("sign"));
		assertEquals(2, GameServiceSDK.payInfo.get("screentOrient"));
		assertEquals(Arrays.asList("getHuaWeiInfo(6.00, req-1)", "OnPayFailedCallBack(用户中途取消支付, 0)"), listener.calls);
	}

	@Test
	public void restoreReportsThePaymentWhenSignedIn() throws Exception {
		Host.launch(true);
		Protocol.Login(0, "1");
		Host.calls().clear();

		// When signed in, restore reports a payment success with empty fields, followed by the
		// restore success.
		Protocol.QueryRestoreTransactions();

		assertEquals(Arrays.asList("OnPaySuccessCallBack(0, RestorePayment, , , , )", "OnRestorePaymentSuccessCallBack()"),
				Host.calls());
	}

	@Test
	public void queryAndRestoreAnswerWhetherSignedIn() throws Exception {
		Host.launch(true);
		Protocol.Logout();

		Protocol.QueryPayment();
		Protocol.QueryRestoreTransactions();
		assertEquals(Arrays.asList("OnQueryPaymentFailedCallBack(账号未登入, -2)", "OnRestorePaymentFailedCallBack(账号未登入, -2)"),
				Host.calls());

		Protocol.Login(0, "1");
		Host.calls().clear();
		Protocol.QueryPayment();
		assertEquals(Arrays.asList("OnQueryPaymentSuccessCallBack()"), Host.calls());

		RecordingListener listener = new RecordingListener();
		Protocol.SetJavaListener(listener);
		Host.calls().clear();
		Protocol.QueryRestoreTransactions();
		// With a listener set, the restore's payment success goes to the listener and nothing
		// reaches the C++ side.
		assertEquals(Arrays.asList("OnPaySuccessCallBack(0, RestorePayment)"), listener.calls);
		assertEquals(0, Host.calls().size());
	}
}
