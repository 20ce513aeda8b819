/*
 * Checks how U3DActivity links the game's scripts to the Baidu SDK stub, using only what the two
 * stubs log. Each test gets a fresh activity from Robolectric, built and set up in launch. The
 * stubs keep their state in static fields, so launch clears the two listeners before setup
 * registers them again, and restorePlatformAnswers restores the login and pay codes that tests
 * change. Assertions read ShadowLog entries under BDGameSDK.TAG for calls made into the SDK and
 * under UnityPlayer.TAG for messages sent back to the scripts.
 */
package com.baidu.bdgamesdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.baidu.bdgamesdk.demo.activity.U3DActivity;
import com.baidu.bdgamesdk.demo.application.DemoApplication;
import com.baidu.gamesdk.BDGameSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class U3DActivityTest {
    private U3DActivity activity;

    @Before
    public void launch() {
        // Cleared first so that the assertNotNull checks can only pass if this activity's setup
        // registered the listeners, not an earlier test.
        BDGameSDK.sessionInvalidListener = null;
        BDGameSDK.changeAccountListener = null;
        activity = Robolectric.buildActivity(U3DActivity.class).setup().get();
    }

    @After
    public void restorePlatformAnswers() {
        // These are the stub's starting answers: 0 signs in, and -31 answers every payment as
        // unpaid.
        BDGameSDK.loginResultCode = 0;
        BDGameSDK.payResultCode = -31;
    }

    /**
     * Returns the messages logged under the tag, in logging order, or an empty list if none were
     * logged.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String lastLog(String tag) {
        List<String> messages = logs(tag);
        // Gives null when nothing was logged under the tag, so an assertEquals against it fails
        // instead of throwing.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * The stub signs in uid "10001" with a random UUID token, so the expected text, such as
     * "10001_" followed by that token, must be read after the login under test.
     */
    private static String signedInAccount() {
        return BDGameSDK.getLoginUid() + "_" + BDGameSDK.getLoginAccessToken();
    }

    @Test
    public void startInitialisesTheSdkAndRegistersBothListeners() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DemoApplication);
        List<String> sdk = logs(BDGameSDK.TAG);
        // The expected order is initApplication first, then init with the setting's values.
        assertEquals("initApplication " + DemoApplication.class.getName(), sdk.get(0));
        assertEquals("init appID=0 appKey=YOUR_APP_KEY domain=RELEASE orientation=LANDSCAPE", sdk.get(1));
        assertNotNull(BDGameSDK.sessionInvalidListener);
        assertNotNull(BDGameSDK.changeAccountListener);
    }

    @Test
    public void loginAnswersUnityByResultCode() {
        activity.login();
        assertEquals("Main Camera.platformLoginSuccess(" + signedInAccount() + ")", lastLog(UnityPlayer.TAG));
        assertEquals("showFloatView", lastLog(BDGameSDK.TAG));

        // Both -20 and -21 are expected to answer relogin(). The count of 3 shows that each of the
        // three login calls sent exactly one message.
        BDGameSDK.loginResultCode = -20;
        activity.login();
        assertEquals("Main Camera.relogin()", lastLog(UnityPlayer.TAG));

        BDGameSDK.loginResultCode = -21;
        activity.login();
        assertEquals(3, logs(UnityPlayer.TAG).size());
        assertEquals("Main Camera.relogin()", lastLog(UnityPlayer.TAG));
    }

    @Test
    public void payHandsTheOrderToTheSdk() {
        // Both calls log the same trailing fields, so assertNotEquals shows that the two orders
        // differ only in their serial.
        activity.pay("bd_12bd_3", "600", "gems", "ext");
        activity.pay("bd_12bd_3", "600", "gems", "ext");
        List<String> orders = logs(BDGameSDK.TAG);
        String first = orders.get(orders.size() - 2);
        String second = orders.get(orders.size() - 1);
        assertTrue(first, first.endsWith(" productName=gems totalPriceCent=600 ratio=1 extInfo=ext cpUid=123"));
        assertNotEquals(first, second);

        // An empty price is expected to become 0 cents. "9.99" is expected to throw, so the price
        // must be given in whole cents.
        activity.pay("bd_1", "", "gems", "ext");
        assertTrue(lastLog(BDGameSDK.TAG).contains(" totalPriceCent=0 "));
        assertThrows(NumberFormatException.class, () -> activity.pay("bd_1", "9.99", "gems", "ext"));
    }

    @Test
    public void payAnswersUnityByResultCode() {
        // With -31 the expected answer is paycallbackerror. The loop expects -32 to give error,
        // -30 to give cancel, 0 to give paycallback, and 5 to give error.
        activity.pay("bd_1", "100", "gems", "ext");
        assertEquals("Main Camera.paycallbackerror()", lastLog(UnityPlayer.TAG));
        int[] codes = {-32, -30, 0, 5};
        String[] answers = {"paycallbackerror", "paycallbackcancel", "paycallback", "paycallbackerror"};
        for (int i = 0; i < codes.length; i++) {
            BDGameSDK.payResultCode = codes[i];
            activity.pay("bd_1", "100", "gems", "ext");
            assertEquals("Main Camera." + answers[i] + "()", lastLog(UnityPlayer.TAG));
        }
    }

    @Test
    public void exitTellsUnity() {
        activity.exit();
        assertEquals("Main Camera.BaiduQuitBack()", lastLog(UnityPlayer.TAG));
    }

    @Test
    public void startAnnouncementAsksTheSdk() {
        activity.StartAnnouncement();
        assertEquals("getAnnouncementInfo", lastLog(BDGameSDK.TAG));
    }

    @Test
    public void invalidSessionLogsInAgain() {
        // A non-zero code is expected to send nothing to Unity. Code 0 is expected to log in
        // again.
        BDGameSDK.sessionInvalidListener.onResponse(-1, "", null);
        assertEquals(0, logs(UnityPlayer.TAG).size());
        BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
        assertEquals("Main Camera.platformLoginSuccess(" + signedInAccount() + ")", lastLog(UnityPlayer.TAG));
    }

    @Test
    public void accountSwitchSendsReloginWithTheNewAccount() {
        // Signs in first so that the uid and token read by signedInAccount are set.
        BDGameSDK.login((resultCode, resultDesc, extraData) -> { });
        BDGameSDK.changeAccountListener.onResponse(0, "", null);
        assertEquals("Main Camera.relogin(" + signedInAccount() + ")", lastLog(UnityPlayer.TAG));
        assertEquals("showFloatView", lastLog(BDGameSDK.TAG));
    }

    @Test
    public void finishClosesTheFloatView() {
        activity.finish();
        assertEquals("closeFloatView", lastLog(BDGameSDK.TAG));
    }
}
