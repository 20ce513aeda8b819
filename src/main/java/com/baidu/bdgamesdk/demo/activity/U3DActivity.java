/*
 * Bridges a Unity game to the Baidu game SDK. onCreate initializes the SDK, and only when init
 * reports code 0 does it register the account-switch and session-invalid listeners. The public
 * login, exit and pay methods each post their SDK call to the UI thread of
 * UnityPlayer.currentActivity. Every SDK result that is handled is sent back to Unity as a named
 * message through Utils.sendUnityMessage. An invalid session re-runs login, and a login success or
 * an account switch shows the floating view, which finish later closes.
 */
package com.baidu.bdgamesdk.demo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.bdgamesdk.demo.utils.Utils;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.unity3d.player.UnityPlayer;

import java.util.UUID;

public class U3DActivity extends BaseActivity {
    /**
     * Holds this activity so the anonymous Runnable and callback classes can pass it to SDK calls,
     * since inside them `this` refers to the inner object.
     */
    private Activity activity;

    /*
     * 以下登录，支付，退出接口需要替换为游戏自己的登录，支付接口
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Init runs only after super.onCreate, so the activity is set up before the SDK receives
        // it.
        init();
    }

    // 初始化
    private void init() {
        // Relies on UnityPlayer.currentActivity already being set, and posts the SDK setup to its
        // UI thread instead of running it on the calling thread.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // 设置游戏appId,appKey,orientation
                BDGameSDKSetting setting = new BDGameSDKSetting();
                setting
                        .setAppID(0);// 百度游戏-游戏详情页面的appId
                setting
                        .setAppKey("YOUR_APP_KEY");// 百度游戏-游戏详情页面的appKey
                setting.setDomain(BDGameSDKSetting.Domain.RELEASE);
                setting
                        .setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
                BDGameSDK.init(activity, setting, new IResponse<Void>() {

                    @Override
                    public void onResponse(int resultCode, String resultDesc,
                                           Void extraData) {

                        // Only code 0 registers the two listeners; any other code is ignored, so
                        // neither an account switch nor an invalid session will ever reach Unity.
                        switch (resultCode) {
                            case 0: {
                                // 游戏初始化成功
                                setSuspendWindowChangeAccountListener();
                                // 设置当用户登录密码或者登录状态有异常时的回调接口。需要游戏引导用户重新登录。
                                setSessionInvalidListener();
                            }
                            break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    private void setSessionInvalidListener() {
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, String resultDesc,
                                   Void extraData) {
                // Only code 0 starts a new login, which again posts itself to the UI thread before
                // calling the SDK.
                if (resultCode == 0) {
                    System.out.println("会话失效，重新登录");
                    U3DActivity.this.login();
                }
            }
        });
    }

    /**
     * Unlike the other public entry points, this calls the SDK directly on the caller's thread
     * without runOnUiThread.
     */
    public void StartAnnouncement() {
            BDGameSDK.getAnnouncementInfo(this);
    }

    // 登录
    public void login() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                BDGameSDK.login(new IResponse<Void>() {

                    @Override
                    public void onResponse(int resultCode, String resultDesc, Void extraData) {
                        Log.d("login", "this resultCode is " + resultCode);
                        // Every code but 0 (a cancel or a failure) sends "relogin" to Unity, as -20 does.
                        switch (resultCode) {
                            case -20: {
                                Utils.sendUnityMessage("relogin", "");
                            }
                            break;
                            case 0: {
                                // 得到的值为：uid+"_"+accessToken
                                String result = BDGameSDK.getLoginUid() + "_" + BDGameSDK.getLoginAccessToken();
                                Utils.sendUnityMessage("platformLoginSuccess", result);

                                // The floating view appears only after a successful login; finish
                                // closes it.
                                BDGameSDK.showFloatView(activity);
                            }
                            break;
                            default: {
                                Utils.sendUnityMessage("relogin", "");
                            }
                            break;
                        }
                    }
                });
            }
        });
    }

    // 退出
    public void exit() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Unity receives BaiduQuitBack only when the SDK fires onGameExit; this method
                // does not finish the activity itself.
                BDGameSDK.gameExit(activity,
                        new OnGameExitListener() {
                            @Override
                            public void onGameExit() {
                                Utils.sendUnityMessage("BaiduQuitBack", "");
                            }
                        });
            }
        });
    }

    // （可选）设置悬浮窗切换账号登录的回调
    private void setSuspendWindowChangeAccountListener() {
        BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, String resultDesc,
                                   Void extraData) {
                // Only code 0 is handled, and every other code is dropped silently.
                switch (resultCode) {
                    case 0: {
                        // 得到的值为：uid+"_"+accessToken
                        String result = BDGameSDK.getLoginUid() + "_" + BDGameSDK.getLoginAccessToken();
                        // Uses the same "relogin" callback as a failed login, but here the payload
                        // is uid_token rather than an empty string.
                        Utils.sendUnityMessage("relogin", result);

                        // 显示浮点
                        BDGameSDK.showFloatView(activity);

                        break;
                    }
                }
            }
        });
    }

    // 调用支付接口
    public void pay(final String usercode, final String amount,
                    final String goodsName, final String extInfo) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String replaceKey = "bd_";
                // replace removes every "bd_" in the string, not only a leading one, so "bd_1001"
                // becomes "1001". A null usercode would throw here.
                String cpUid = usercode.replace(replaceKey, "");
                PayOrderInfo order = buildOrderInfo(cpUid, amount, goodsName,
                        extInfo);
                if (order != null) {
                    // 构建订单信息，交给SDK去处理
                    BDGameSDK.pay(order, null, new IResponse<PayOrderInfo>() {

                        @Override
                        public void onResponse(int resultCode,
                                               String resultDesc, PayOrderInfo extraData) {
                            // Codes -32, -31 and any unlisted code map to paycallbackerror, -30
                            // maps to paycallbackcancel, and 0 maps to paycallback. No message
                            // carries a payload.
                            switch (resultCode) {
                                case -32: {
                                    Utils.sendUnityMessage("paycallbackerror", "");
                                }
                                break;
                                case -31: {
                                    Utils.sendUnityMessage("paycallbackerror", "");
                                }
                                break;
                                case -30: {
                                    Utils.sendUnityMessage("paycallbackcancel", "");
                                }
                                break;
                                case 0: {
                                    Utils.sendUnityMessage("paycallback", "");
                                }
                                break;
                                default: {
                                    Utils.sendUnityMessage("paycallbackerror", "");
                                }
                                break;
                            }
                        }
                    });
                }
            }
        });
    }

    private PayOrderInfo buildOrderInfo(String cpUid, String amount,
                                        String goodsName, String extInfo) {
        // A new random UUID is made on every call, so retrying a payment creates a new order
        // serial.
        String cooperatorOrderSerial = UUID.randomUUID().toString();// 生成订单号
        String value = amount;// 商品金额，单位分，为空时按0处理
        int ratio = 1;
        // TextUtils.isEmpty is true for both null and "", so both become a price of 0.
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }

        PayOrderInfo order = new PayOrderInfo();
        order.setCooperatorOrderSerial(cooperatorOrderSerial);
        order.setProductName(goodsName);// 商品名

        // The amount must be a whole number of cents, so "600" means 600 cents. A value such as
        // "6.00" makes parseLong throw NumberFormatException, which propagates out of run() on the
        // UI thread.
        long totalPriceCent = Long.parseLong(value);
        // The total price is set directly in cents from the parsed amount.
        order.setTotalPriceCent(totalPriceCent);
        // The ratio is always 1 here.
        order.setRatio(ratio);
        order.setExtInfo(extInfo);
        order.setCpUid(cpUid);

        return order;
    }

    @Override
    public void finish() {
        System.out.println("\u9000\u51fa\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
        // The SDK floating view is closed only after super.finish has run.
        super.finish();
        // 关闭百度sdk的悬浮框
        BDGameSDK.closeFloatView(this);
    }

}
