/*
 * Connects a cocos2d-x activity to the game service SDK through one shared instance. getInstance
 * binds the activity, and onCreate loads the signing key, builds a main-looper toast Handler and
 * initialises the SDK, so it must run before login, SaveUserInfo or payHuaWei. Each SDK handler
 * signs its requests with createGameSign and turns results into login or pay callbacks. Each
 * callback goes straight to testListener when one is set, or else is posted to the GL thread as a
 * static Protocol call. AddQueryProductID caches product data in productList, and payHuaWei looks
 * it up to build a payment.
 */
package com.seltenix.huawei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.huawei.pay.util.HuaweiPayUtil;
import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.api.GameEventHandler;
import com.huawei.gameservice.sdk.api.PayResult;
import com.huawei.gameservice.sdk.api.Result;
import com.huawei.gameservice.sdk.api.UserResult;
import com.huawei.gameservice.sdk.util.StringUtil;
import com.seltenix.frame.utils.Log;
import com.seltenix.onlinegeneral.Protocol;
import com.seltenix.onlinegeneral.test.TestListener;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.ApplicationInfo;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 华为SDK接口
 */
public class Platform {
    private final static String TAG = Protocol.class.getName();

    // 实例化
    private static Platform mPlatform = new Platform();
    /**
     * Cleared at the start of login and in logout, and set true only when a login result comes
     * back with isAuth equal to IS_AUTH.
     */
    public boolean isLogined = false; // 是否已经登录
    // 更新UI Handler
    private Handler uiHandler = null;

    /**
     * Read from the BUOY_SECRET key in onCreate; createGameSign signs with it, so a sign requested
     * before onCreate runs uses a null key.
     */
    private String buoyPrivateKey = null;

    /**
     * Maps a product id to its ProductInfo. Every getInstance call replaces it with a new empty
     * map, dropping anything AddQueryProductID stored earlier.
     */
    HashMap<String, ProductInfo> productList = null;

    /**
     * Used for every SDK call, toast and GL-thread post; when it is null, the callback methods
     * post nothing to Protocol.
     */
    private Cocos2dxActivity appActivity;

    private String displayName = null;

    /**
     * Used only by the static mPlatform initializer, so all callers share that single instance.
     */
    private Platform() {

    }

    // 登入取消，和登入回调状态
    private int GAME_TYPE = 1;
    /**
     * GAME_TYPE above is passed as the last argument of GameServiceSDK.login; IS_AUTH is the value
     * that UserResult.isAuth or isChange must equal in the login result.
     */
    private int IS_AUTH = 1;

    private Platform(Cocos2dxActivity appActivity) {
        this.appActivity = appActivity;
    }

    /**
     * Filled from UserResult.displayName on every successful login result, even when the result is
     * not authenticated.
     */
    public void setDisplayName(String name) {

        this.displayName = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * 华为
     * @param appActivity
     * @return 得到Instance
     */
    public static Platform getInstance(Cocos2dxActivity appActivity) {
        // mPlatform is set by its static initializer, so this check passes. Each call rebinds the
        // activity and resets productList, so products must be added after the last getInstance
        // call.
        if (mPlatform != null) {
            mPlatform.SetActivity(appActivity);
            mPlatform.SetHashMap();
        }
        return mPlatform;
    }

    public void SetActivity(Cocos2dxActivity appActivity) {
        this.appActivity = appActivity;
    }

    public void SetHashMap() {
        productList = new HashMap<String, ProductInfo>();
    }

    private TestListener testListener;

    /**
     * When non-null, every login and pay outcome goes to this listener synchronously on the
     * calling thread instead of to Protocol on the GL thread.
     */
    public void SetJavaListener(TestListener listener) {
        testListener = listener;
    }

    // 回调时传出的平台类型
    private int IPLATFORMTYPE = 0;
    /**
     * Handles results of the payment started by payHuaWei, deciding success, cancel or failure
     * from the string returnCode in the result map.
     */
    private GameEventHandler payHandler = new GameEventHandler() {
        @SuppressWarnings("deprecation")
        @Override
        public void onResult(Result resultParam) {
            PayResult result = (PayResult) resultParam;
            Map<String, String> resMap = result.getResultMap();
            // Success needs returnCode "0" and errMsg "success"; returnCode "0" with any other
            // errMsg produces no callback at all.
            if ("0".equals(resMap.get("returnCode"))) {
                if ("success".equals(resMap.get("errMsg"))) {
                    // With isCheckReturnCode "yes", returnCode stays in the map and so is part of
                    // the signed data; otherwise it is removed as well. The flag itself is removed
                    // in both branches.
                    if (resMap.containsKey("isCheckReturnCode")
                            && "yes".equals(resMap.get("isCheckReturnCode"))) {
                        resMap.remove("isCheckReturnCode");
                    } else {
                        resMap.remove("isCheckReturnCode");
                        resMap.remove("returnCode");
                    }
                    // The sign entry is taken out before getSignData builds the string, so the
                    // signature does not cover itself; both are handed on for the receiver to
                    // check.
                    String sign = resMap.remove("sign");
                    String signData = HuaweiPayUtil.getSignData(resMap);

                    String userName = resMap.get("userName");
                    String orderID = resMap.get("orderID");
                    String requestId = resMap.get("requestId");
                    String amount = resMap.get("amount");
                    Log.e("HUAWEI__PAY", "支付成功");

                    // Argument order is amount, requestId, userName, orderID, the rebuilt sign
                    // data, then the removed signature.
                    paySuccess(amount,requestId, userName,orderID, signData,sign);
                }
            } else {
                // Codes "30000" and "200001" count as cancellation; the message text comes from
                // the HuaWeiResultCode pay table.
                if ("30000".equals(resMap.get("returnCode")) || "200001".equals(resMap.get("returnCode"))) {
                    payCancel(HuaWeiResultCode.getPayErrorCode().get(resMap.get("returnCode")));
                } else {
                    // Integer.parseInt throws NumberFormatException if returnCode is absent or not
                    // numeric, so that case reaches no callback.
                    final int iErrorCode = Integer.parseInt(resMap.get("returnCode"));
                    final String sErrorMsg = HuaWeiResultCode.getPayErrorCode().get(
                            resMap.get("returnCode"));
                    payFailed(sErrorMsg,iErrorCode);
                }
            }
        }

        // The payment handler supplies no game signature and returns null.
        @Override
        public String getGameSign(String appId, String cpId, String ts) {
            return null;
        }

    };

    public void onCreate() {
        Log.e("Platform", "+++++++++++onCreate");
        // 初始化
        buoyPrivateKey = ApplicationInfo.getInfoByKey("BUOY_SECRET");
        // 在activity的onCreate函数中进行游戏SDK的初始化操作
        // 实例化Handler对象。该对象用于进行线程间的信息传递
        uiHandler =  new Handler(appActivity.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                // Shows a long toast only when the message carries a non-empty errorMsg, which is
                // what handleError sends.
                if (msg.getData() != null) {
                    String errorMsg = msg.getData().getString("errorMsg");
                    if (!StringUtil.isNull(errorMsg)) {
                        Toast.makeText(appActivity, errorMsg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
        // Runs last because init's getGameSign needs buoyPrivateKey and its failure callbacks need
        // appActivity.
        init();
    }

    public void onStart() {
    }

    public void onRestart() {
        Log.e("Platform", "+++++++++++onRestart");
    }

    public void onResume() {
        Log.e("Platform", "+++++++++++onResume");
        // Paired with onPause, so the floating window is visible only while the activity is
        // resumed.
        GameServiceSDK.showFloatWindow(appActivity);
    }

    public void onPause() {
        Log.e("Platform", "+++++++++++onPause");
        GameServiceSDK.hideFloatWindow(appActivity);
    }

    public void onStop() {
        Log.e("Platform", "+++++++++++onStop");
    }

    public void onDestroy() {
        Log.e("Platform", "+++++++++++onDestroy");
        // 在activity的onDestroy函数中进行游戏SDK的销毁操作
        if (appActivity.isTaskRoot()) {
            // The SDK is torn down only when this activity is the task root; other activities
            // leave it alive.
            GameServiceSDK.destroy(appActivity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    /*
     * 初始化SDK
     */
    private void init() {
        // Result codes: 0 only logs, 7 is reported as loginCancel, and 2, 3 and any other code are
        // reported through loginfailed. Because IPLATFORMTYPE is 0 until login sets it, init
        // failures report platform type 0.
        GameServiceSDK.init(appActivity, ApplicationInfo.getInfoByKey("APP_ID"),
                ApplicationInfo.getInfoByKey("CP_ID"),
                new GameEventHandler() {
                    @Override
                    public void onResult(Result result) {
                        if (result.rtnCode == 0) {
                            Log.e("HUAWEI__LOGIN", "初始化成功");
                        } else if (result.rtnCode == 2) {
                            Log.e("HUAWEI__LOGIN", "一般错误/初始化失败");
                            loginfailed(IPLATFORMTYPE,"一般错误/初始化失败",result.rtnCode);
                        } else if (result.rtnCode == 3) {
                            Log.e("HUAWEI__LOGIN", "游戏中心版本低/初始化失败");
                            loginfailed(IPLATFORMTYPE,"初始化失败，游戏中心版本过低",result.rtnCode);
                        } else if (result.rtnCode == 7) {
                            Log.e("HUAWEI__LOGIN", "取消操作/初始化失败");
                            loginCancel(IPLATFORMTYPE,HuaWeiResultCode.getLoginErrorCode().get(result.rtnCode));
                        } else {
                            Log.e("HUAWEI__LOGIN", "初始化失败");
                            loginfailed(IPLATFORMTYPE,"初始化失败",result.rtnCode);
                        }
                    }

                    @Override
                    public String getGameSign(String appId, String cpId, String ts) {
                        // appId, cpId and ts are joined with no separator before signing; for
                        // example "A", "C" and "9" are signed as "AC9".
                        return createGameSign(appId + cpId + ts);
                    }
                });
    }

    public void login(int iPlatformType) {
        // Reset before the request so a failed or pending login never leaves an earlier true value
        // in place.
        isLogined = false;
        // Stored in a field because the asynchronous handler below and init's handler report with
        // this value.
        IPLATFORMTYPE = iPlatformType;
        GameServiceSDK.login(appActivity, new GameEventHandler() {

            @Override
            public void onResult(Result result) {
                if (result.rtnCode == 0) {
                    UserResult userResult = (UserResult) result;
                    String ts = userResult.ts;
                    String playerId = userResult.playerId;
                    String gameAuthSign = userResult.gameAuthSign;

                    setDisplayName(userResult.displayName);
                    // isAuth is boxed, so it is null-checked first. A result that matches neither
                    // isAuth nor isChange produces no callback.
                    if (userResult.isAuth != null && userResult.isAuth == IS_AUTH) {
                        Log.e("HUAWEI__LOGIN", ts + "+++" + playerId);
                        Log.e("HUAWEI__LOGIN", "++成功++" + displayName);
                        isLogined = true ;
                        loginSuccess(IPLATFORMTYPE,playerId,gameAuthSign,ts);

                    } else if (userResult.isChange != null && userResult.isChange == IS_AUTH) {
                        // Starts login again with platform type 1, which overwrites IPLATFORMTYPE
                        // whatever type the first call used.
                        login(1);
                    }
                } else if (result.rtnCode == 7 || result.rtnCode == 2) {
                    // 登入取消
                    loginCancel(IPLATFORMTYPE,HuaWeiResultCode.getLoginErrorCode().get(result.rtnCode));
                } else {
                    // 登入失败
                    Log.e("HUAWEI__LOGIN", HuaWeiResultCode.getLoginErrorCode().get(result.rtnCode));
                    // Codes 7 and 2 are handled above as cancellation. Every other non-zero code
                    // is reported as a failure, and code 8 also re-runs init after the failure
                    // callback.
                    loginfailed(IPLATFORMTYPE,HuaWeiResultCode.getLoginErrorCode().get(result.rtnCode),result.rtnCode);

                    // 返回码为8时重新init
                    if (result.rtnCode == 8) {
                        Platform.this.init();
                    }
                }

            }

            @Override
            public String getGameSign(String appId, String cpId, String ts) {
                return createGameSign(appId + cpId + ts);
            }
        }, GAME_TYPE);
        // Requested as soon as login is issued, without waiting for the login result; its outcomes
        // report with platform type 2.
        checkUpdate();
    }

    private void checkUpdate() {
        // Code 0 is silent, 7 becomes loginCancel and any other code becomes loginfailed, both
        // with platform type 2.
        GameServiceSDK.checkUpdate(appActivity, new GameEventHandler() {
            @Override
            public void onResult(Result result) {
                if (result.rtnCode == 7) {
                    Log.e("HUAWEI__CHECKUPDATE", "取消更新");
                    loginCancel(2,"取消更新");
                } else if (result.rtnCode != 0) {
                    Log.e("HUAWEI__CHECKUPADTE", "更新失败");
                    loginfailed(2,"更新失败",result.rtnCode);
                }
            }

            @Override
            public String getGameSign(String appId, String cpId, String ts) {
                return createGameSign(appId + cpId + ts);
            }
        });
    }

    /**
     * 保存用户信息
     *
     * @param iPlayerID
     * @param iPlayerLevel
     * @param sUserName
     * @param sServerId
     * @param sServerName
     * @param sGroup
     */
    public void SaveUserInfo(int iPlayerID, int iPlayerLevel, String sUserName,
                             String sServerId, String sServerName, String sGroup) {
        android.util.Log.d("Platform", "保存信息");
        android.util.Log.d("Platform", "iPlayerID:" + iPlayerID);
        android.util.Log.d("Platform", "iPlayerLevel:" + iPlayerLevel);
        android.util.Log.d("Platform", "sUserName:" + sUserName);
        android.util.Log.d("Platform", "sServerId:" + sServerId);
        android.util.Log.d("Platform", "sServerName:" + sServerName);
        android.util.Log.d("Platform", "sGroup:" + sGroup);
        // gameRank is always sent; role, area and guild are added only when non-empty. iPlayerID
        // and sServerName are only logged.
        HashMap<String, String> playerInfo = new HashMap<String, String>();
        playerInfo.put("gameRank", String.valueOf(iPlayerLevel)); // 游戏等级，必传字段
        if (!TextUtils.isEmpty(sUserName)) {
            playerInfo.put("gameRole", sUserName);            // 游戏角色
        }
        if (!TextUtils.isEmpty(sServerId)) {
            playerInfo.put("gameArea", sServerId);
        }
        if (!TextUtils.isEmpty(sGroup)) {
            playerInfo.put("gameSociaty", sGroup);            // 游戏公会、家族信息
        }
        GameServiceSDK.addPlayerInfo(appActivity, playerInfo, new GameEventHandler() {
            @Override
            public void onResult(Result result) {
                if (result.rtnCode != 0) {
                    // Failure appears as a toast, for example "add player info failed:3"; success
                    // is only logged.
                    handleError("add player info failed:" + result.rtnCode);
                }else{
                    Log.e("Platform","保存信息成功");
                }
            }

            @Override
            public String getGameSign(String appId, String cpId, String ts) {
                return createGameSign(appId + cpId + ts);
            }
        });
    }

    private void getPlayerLevel() {
        GameServiceSDK.getPlayerLevel(appActivity, new GameEventHandler() {
            @Override
            public void onResult(Result result) {
                if (result.rtnCode == 0) {
                    UserResult userResult = (UserResult)result;
                    handleError("player level:" + userResult.playerLevel);
                }
            }

            @Override
            public String getGameSign(String appId, String cpId, String ts) {
                return createGameSign(appId + cpId + ts);
            }
        });
    }


    /**
     * Verifies gameAuthSign over the UTF-8 data with the LOGIN_RSA_PUBLIC key. Any exception,
     * including null data, yields false instead of propagating.
     */
    protected boolean checkSign(String data, String gameAuthSign) {
        boolean checkRes = false;
        try {
            checkRes = RSAUtil.verify(data.getBytes("UTF-8"), ApplicationInfo.getInfoByKey(
                    "LOGIN_RSA_PUBLIC"), gameAuthSign);
        } catch (Exception e) {
            checkRes = false;
        }
        return checkRes;
    }

    /**
     * 生成sign
     *
     * @param data 待签名数据
     */
    private String createGameSign(String data) {
        String sign = null;
        try {
            // If signing throws, the stack trace is printed and null is returned to the SDK as the
            // signature.
            sign = RSAUtil.sha256WithRsa(data.getBytes("UTF-8"), buoyPrivateKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sign;
    }

    /**
     * 是否已经登陆
     *
     * @return 为true则已经登录
     */
    public boolean isLogined() {
        return isLogined;
    }

    // 退出sdk，此处无操作
    public static void exit() {
    }

    /**
     * 登出
     */
    public void logout() {
        // Only clears the local flag; no SDK logout is requested.
        isLogined = false;
    }

    /**
     * 支付接口，此处只输出日志
     * @param serverId
     * @param payNumber
     * @param isChangeed
     * @param ysdkExt
     */
    public void pay(String serverId, String payNumber, boolean isChangeed, String ysdkExt) {
        // Only logs; real payments go through payHuaWei.
        Log.i(TAG, "支付接口调用----------------LKC");
    }

    /*
    * 初始化SDK
    */
    public void initSDK() {

    }

    public void RestorePayment() {
        Log.i(TAG, "RestorePayment----查询订单");
        // Does nothing when no activity is bound.
        if (appActivity != null) {
            // Protocol.restoreInfo is reported as the consume stream id, with "0" for the product
            // and empty strings elsewhere.
            final String sConsumeStreamId = Protocol.restoreInfo;
            if (testListener != null) {
                testListener.OnPaySuccessCallBack("0", sConsumeStreamId, "", "", "", "");
            } else {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Pay success is delivered before restore success, in that order, on the
                        // GL thread; the test path gets only the pay success.
                        Protocol.OnPaySuccessCallBack("0", sConsumeStreamId, "", "", "", "");
                        Protocol.OnRestorePaymentSuccessCallBack();
                    }
                });
            }
        }
    }

    /*
     * 登入取消回调处理
     */
    public void loginCancel(final int iPlatformType,final String sErrorMsg) {
        // The test listener sees a cancel as a login failure with code 0, while Protocol gets a
        // distinct cancel callback.
        Log.i(TAG, "登入取消回调处理");
        if (testListener != null) {
            testListener.OnLoginFailedCallBack(iPlatformType,sErrorMsg, 0);
        } else {
            Log.i(TAG, "testListener is null!");
            if (appActivity == null) {
                Log.i(TAG, "appActivity is null!");
            } else {
                // Posted to the cocos2d-x GL thread instead of running on the thread that
                // delivered the SDK result.
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Protocol.OnLoginCancelCallBack(iPlatformType, sErrorMsg);
                    }
                });
            }
        }
    }

    /*
    * 支付取消回调处理
    */
    public void payCancel(final String sErrorMsg) {
        // Test path reports code 0. With neither listener nor activity, the cancel is dropped
        // silently.
        Log.i(TAG, "支付取消回调处理");
        if (testListener != null) {
            testListener.OnPayFailedCallBack(sErrorMsg, 0);
        } else {
            if (appActivity != null) {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Protocol.OnPayCancelCallBack(sErrorMsg);
                    }
                });
            }
        }

    }

    /*
     * 登入成功回调处理
     */
    public void loginSuccess(final int iPlatformType,final String sUserID,final String sLoginToken,final String ts) {
        Log.i(TAG, "登入成功回调处理");
        if (testListener != null) {
            Log.i(TAG, "测试监听对象为空");
            // Only this test path verifies the login signature, over APP_ID, ts and user id joined
            // with no separator; for example APP_ID "A", ts "5" and user "U" check "A5U". A failed
            // check shows a toast and sends no callback.
            boolean checkResult = checkSign(ApplicationInfo.getInfoByKey("APP_ID") + ts + sUserID, sLoginToken);
            if (checkResult) {
                testListener.OnLoginSuccessCallBack(iPlatformType, sUserID, sLoginToken);
            } else {
                handleError("登录失败");
            }
        } else {
            if (appActivity != null) {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Token and timestamp are joined by a newline, for example "sig\n1700", so
                        // the receiver can split them and verify the login itself.
                        Protocol.OnLoginSuccessCallBack(iPlatformType, sUserID, sLoginToken + "\n" + ts);
                    }
                });
            }
        }
    }

    /*
     * 登陆失败回调处理
     */
    public void loginfailed(final int iPlatformType,final String sErrorMsg, final int iErrorCode) {
        // Called for SDK init, login and update failures; the error code is passed through
        // unchanged.
        Log.i(TAG, "登入失败回调处理");
        if (testListener != null) {
            testListener.OnLoginFailedCallBack(iPlatformType,sErrorMsg, iErrorCode);
        } else {
            Log.i(TAG, "testListener is null!");
            if (appActivity == null) {
                Log.i(TAG, "appActivity is null!");
            } else {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Protocol.OnLoginFailedCallBack(iPlatformType,sErrorMsg,iErrorCode);
                    }
                });
            }
        }
    }

    /*
     * 支付完成回调处理
     */

    public void paySuccess(final String sProductId,
                           final String sConsumeStreamId,
                           final String sUserID,
                           final String sOrderId,
                           final String sPurchaseData,
                           final String sSignature) {
        Log.i(TAG, "支付成功回调处理");
        // With no listener and no activity, the success is not reported anywhere.
        if (testListener != null) {
            testListener.OnPaySuccessCallBack(sProductId, sConsumeStreamId, sUserID, sOrderId, sPurchaseData, sSignature);
        } else {
            if (appActivity != null) {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Protocol.OnPaySuccessCallBack(sProductId, sConsumeStreamId, sUserID, sOrderId, sPurchaseData, sSignature);
                    }
                });
            }
        }
    }

    /*
     * 支付失败回调处理
     */
    public void payFailed(final String sErrorMsg, final int iErrorCode) {
        // Receives SDK return codes from payHandler and -1 from payHuaWei when product data is
        // missing.
        Log.i(TAG,"支付失败回调处理");
        if(testListener !=null){
            testListener.OnPayFailedCallBack(sErrorMsg,iErrorCode);
        }else {
            if (appActivity != null){
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Protocol.OnPayFailedCallBack(sErrorMsg, iErrorCode);
                    }
                });
            }
        }
    }

    /*
    * 功能同Toast 	错误输出
  	*/
    private void handleError(String errorMsg) {
        // uiHandler is created in onCreate, so calling this earlier throws NullPointerException.
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("errorMsg", errorMsg);
        msg.setData(data);
        uiHandler.sendMessage(msg);
    }

    /**
     * 测试商品信息临时保存 带调试信息
     *
     * @param sProductID
     * @param fPrice
     * @param sTitle
     * @param sDescription
     */
    public void AddQueryProductID(String sProductID, float fPrice, String sTitle, String sDescription) {
        // An existing entry is updated in place, so adding the same id twice keeps one entry
        // holding the latest values.
        if (productList != null) {
            ProductInfo productInfo = productList.get(sProductID);
            if (productInfo == null) {
                productInfo = new ProductInfo();
                productList.put(sProductID, productInfo);
            }

            productInfo.setsProductID(sProductID);
            productInfo.setfPrice(fPrice);
            productInfo.setsTitle(sTitle);
            productInfo.setsDescription(sDescription);

            android.util.Log.d("Platform", "添加商品信息接口调用");
            android.util.Log.d("Platform", "sProductID:" + productInfo.getsProductID());
            android.util.Log.d("Platform", "fPrice:" + productInfo.getfPrice());
            android.util.Log.d("Platform", "sTitle:" + productInfo.getsTitle());
            android.util.Log.d("Platform", "sDescription:" + productInfo.getsDescription());

        } else {
            // productList stays null only until getInstance has been called, so products added
            // before then are lost.
            Log.e(TAG, "AddQueryProductID-----添加不到商品信息");
        }
    }

    public void payHuaWei(final String sProductID, String requestId, final String userName
            , final String sign, final String sServerID) {

        // Missing product data of either kind is reported as payFailed with code -1 and no SDK
        // call.
        if (productList == null) {
            payFailed("商品信息异常",-1);
        } else {
            ProductInfo productInfo = productList.get(sProductID);
            if (productInfo == null) {
                payFailed("商品信息异常",-1);
                return;
            }
            float fPrice = productInfo.getfPrice();
            // The price is formatted with two decimals; for example 6.0f becomes "6.00" and 12.5f
            // becomes "12.50".
            String price = String.format("%.2f", fPrice);
            String productName = productInfo.getsTitle();
            String productDesc = productInfo.getsDescription();
            Log.e("Platform","payHuaWei+++++++");
            Log.e("Platform",price);
            // The SDK result comes back through payHandler, which produces the pay callbacks.
            GameBoxUtil.pay(appActivity, price, productName
                    , productDesc,requestId, payHandler, userName, sign, sServerID);
        }

    }
}
