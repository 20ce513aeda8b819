// Stand-in for the Baidu game platform SDK, a sign-in and billing service that is not served: no
// server, no window. It logs what the game hands it, signs in one demo account and answers
// every payment unpaid (-31). The platform's side (a test playing it) may set the codes that
// login and pay answer, and may fire the kept listeners.
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {
    public static final String TAG = "BDGameSDK";

    public static int loginResultCode = 0;
    public static int payResultCode = -31;
    public static IResponse<Void> sessionInvalidListener;
    public static IResponse<Void> changeAccountListener;

    private static String loginUid;
    private static String loginAccessToken;

    public static void initApplication(Application application) {
        Log.i(TAG, "initApplication " + application.getClass().getName());
    }

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
        Log.i(TAG, "init appID=" + setting.appID + " appKey=" + setting.appKey + " domain="
                + setting.domain + " orientation=" + setting.orientation);
        response.onResponse(0, "init", null);
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void login(IResponse<Void> response) {
        if (loginResultCode == 0) {
            loginUid = "10001";
            loginAccessToken = UUID.randomUUID().toString();
        }
        response.onResponse(loginResultCode, "login", null);
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static String getLoginAccessToken() {
        return loginAccessToken;
    }

    public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
        Log.i(TAG, "pay " + order);
        response.onResponse(payResultCode, "pay", order);
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        listener.onGameExit();
    }

    public static void showFloatView(Activity activity) {
        Log.i(TAG, "showFloatView");
    }

    public static void closeFloatView(Activity activity) {
        Log.i(TAG, "closeFloatView");
    }

    public static void getAnnouncementInfo(Activity activity) {
        Log.i(TAG, "getAnnouncementInfo");
    }
}
