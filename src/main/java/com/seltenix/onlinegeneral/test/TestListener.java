package com.seltenix.onlinegeneral.test;

import android.app.Activity;

import com.huawei.gameservice.sdk.api.GameEventHandler;

/**
 * Java-side listener set through Protocol.SetJavaListener. Payment failure here takes the message
 * and then an int code, while the native OnPayFailedCallBack takes a string and then the platform
 * type.
 */
public interface TestListener {
    /**
     * 登录成功回调
     * */
    void OnLoginSuccessCallBack(int iPlatformType,String sUserID,String sToken);
    /**
     * 登录失败回调
     * */
    void OnLoginFailedCallBack(int iErrorCode,String sErrorMsg,int iPlatformType);
    /**
     * 支付成功回调
     * */
    void OnPaySuccessCallBack(String sProductID,String sConsumeStreamId,String sServerID,String sOrderSign,
             String sUserName,String sExtra);
    /**
     * 支付失败回调
     * */
    void OnPayFailedCallBack(String sErrorMsg,int iErrorCode);
    /**
     * 得到华为方平台信息
     * */
    String getHuaWeiInfo(Activity activity, String hostId, String accessToken, String defaultUserkey, String scopeKey,
                         GameEventHandler callBack, String currentUserKey);
      
}
