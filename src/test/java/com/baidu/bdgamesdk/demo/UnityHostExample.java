package com.baidu.bdgamesdk.demo;

import com.baidu.bdgamesdk.demo.activity.U3DActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the game engine: launches U3DActivity as Android would and calls what the game's scripts call.
 * Run: mvn -B test -Dtest=UnityHostExample -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        // setup() runs create, start and resume, as Android would before the game's scripts call
        // in.
        U3DActivity activity = Robolectric.buildActivity(U3DActivity.class).setup().get();
        activity.login();
        activity.pay("bd_12bd_3", "600", "100 gems", "vip");
        activity.StartAnnouncement();
        activity.exit();
        activity.finish();
    }
}
