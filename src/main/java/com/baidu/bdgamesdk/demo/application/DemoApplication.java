/*
 * Initializes the Baidu game SDK once at application start, before any activity runs.
 */
package com.baidu.bdgamesdk.demo.application;

import android.app.Application;

import com.baidu.gamesdk.BDGameSDK;

/**
 * 这个应用程序，在应该游戏启动的时候调用此方法，初始化百度游戏的SDK。
 */
public class DemoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化百度游戏的SDK
        BDGameSDK.initApplication(this);
    }
}
