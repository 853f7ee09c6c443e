/*
 * Forwards messages from the Android side to Unity scene objects through
 * UnityPlayer.UnitySendMessage. SendMessage packs a message type and text for the fixed
 * SDKInterface object, and the Call overloads pass any method name and parameters.
 */
package com.lanbevex.lylx;

import com.unity3d.player.UnityPlayer;

public class U3DInterface {
	//和U3d游戏的交互接口
	public static final String callBackMethodName = "OnMessage";
	public static final String u3dObjName = "SDKInterface";
	
	//SDK向U3D发送消息的接口
	public static void SendMessage(MessageType msgType, String msg)
	{
		CommonBaseActivity.Print("U3DInterface.SendMessage-----mstType: "+msgType.ordinal()+"; msg: "+msg);
		// The receiver gets "ordinal;msg", so type ordinal 2 with "ok" arrives as "2;ok".
		UnityPlayer.UnitySendMessage(u3dObjName, callBackMethodName, msgType.ordinal() + ";" + msg);
	}
	
	public static void Call(String gameObjectName, String methodName, String params)
	{
		CommonBaseActivity.Print("U3DInterface.Call: "+gameObjectName+", " + methodName + ", "+params);
		UnityPlayer.UnitySendMessage(gameObjectName, methodName, params);
	}
	
	public static void Call(String methodName, String params)
	{
		CommonBaseActivity.Print("U3DInterface.Call: "+methodName + ", "+params);
		UnityPlayer.UnitySendMessage(u3dObjName, methodName, params);
	}
	
}
