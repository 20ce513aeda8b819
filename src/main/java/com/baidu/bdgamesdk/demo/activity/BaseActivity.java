package com.baidu.bdgamesdk.demo.activity;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: the engine's player activity, which makes itself UnityPlayer.currentActivity.
 */
public class BaseActivity extends UnityPlayerActivity {
}
