// Stand-in for the Unity engine's UnityPlayer (Unity's classes.jar): the current game activity and
// the messages the Java side sends to the game's scripts. Each message is printed and kept in
// sentMessages as {gameObject, method, message}.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
	public static Activity currentActivity;

	public static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<String[]>());

	/**
	 * Unity passes this to the named game object's script method; this stub never delivers it,
	 * only prints and records it.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
		sentMessages.add(new String[] { gameObject, method, message });
	}
}
