/*
 * Sends SDK results to the Unity GameObject "Main Camera" and swallows any exception it throws.
 */
package com.baidu.bdgamesdk.demo.utils;

import com.unity3d.player.UnityPlayer;

public class Utils {
	public static void sendUnityMessage(String callback, String message){
		try {
            // The callback argument is the method name Unity invokes on that object, and the
            // message is its single string argument.
            UnityPlayer.UnitySendMessage("Main Camera", callback, message);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
