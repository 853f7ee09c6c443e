/*
 * Connects the Unity game to the SFOnlineHelper SDK. Unity-facing calls such as Init, Login, Pay,
 * UpdateLevel, UpdatePlayerInfo and Exit are forwarded to the SDK. Login results come back through
 * the SFOnlineLoginListener callbacks and are passed on to Unity through U3DInterface. onCreate
 * reads the channel and market metadata, and later calls use these values to choose per-channel
 * data keys and pay formatting. The LoginHelper singleton holds the current user and login flag.
 * Init must run before Login, because Login uses the helper without a null check. Each lifecycle
 * override calls super first and then forwards to SFOnlineHelper.
 */
package com.lanbevex.lylx.yijie;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.unity3d.player.UnityPlayer;
import com.lanbevex.lylx.CommonActivityWithJPush;
import com.lanbevex.lylx.MessageType;
import com.lanbevex.lylx.U3DInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CommonActivityWithJPush implements SFOnlineLoginListener
{
	/**
	 * Placeholders until onCreate overwrites both fields from manifest metadata.
	 */
	String channel = "default";
	String market = "0";
	
	LoginHelper helper;
	
	/**
	 * Role fields cached by UpdatePlayerInfo; UpdateLevel reuses them in its JSON, so before any
	 * UpdatePlayerInfo these defaults are sent.
	 */
	String roleId="0";
	String roleName="无";
	String roleLevel="1";
	String zoneId="1";
	String zoneName="1";
	String balance="0";
	String vip="0";
	String partyName="0";
	/**
	 * Set true on each login success and cleared by the first UpdatePlayerInfo for that channel
	 * group, so first-entry data is sent once per login.
	 */
	boolean entryGame = true;
	/**
	 * Lets the anonymous exit listener reach the superclass Exit, since super inside the listener
	 * would refer to the listener's own superclass.
	 */
	private void CallBaseExit()
	{
		super.Exit();
	}
	
	/**
	 * Builds a query fragment starting with '&', with the user id and token URL-encoded; with no
	 * online user it shows a toast and returns null. For example, market "3" and channel "abc"
	 * give "&package=3&channel=abc&sdk=...".
	 */
	private String createLoginURL() throws UnsupportedEncodingException 
	{
		if(helper != null && helper.getOnlineUser() != null)
		{
			SFOnlineUser user = helper.getOnlineUser();
					
			return "&package=" + market + "&channel=" + channel + "&sdk=" + user.getChannelId() +
					"&app=" + user.getProductCode() + "&uin=" + URLEncoder.encode(user.getChannelUserId(),"utf-8") + 
					"&sess=" + URLEncoder.encode(user.getToken(),"utf-8");
		}
		else
			Toast.makeText(this, "未登录", Toast.LENGTH_SHORT).show();
		return null;
	}
	
	@Override
	public void Exit() 
	{
		Print("易接.Exit");
		if(channel.equalsIgnoreCase("caohua"))
		{
			SFOnlineHelper.setData(this, "usercenter", "");
		}
		// If the SDK shows its own exit flow, a confirmed exit switches to portrait and finishes;
		// if it provides none, the base class exit runs instead.
		SFOnlineHelper.exit(this, new SFOnlineExitListener() {
			
			@Override
			public void onSDKExit(boolean isExit) {
				if(isExit){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					MainActivity.this.finish();
				}
			}
			
			@Override
			public void onNoExiterProvide() 
			{
				CallBaseExit();
			}
		  });
	}

	public void GetChannelID() 
	{
		Print("易接.GetChannelID: " + channel + "," + market);
		// Unity receives "channel market" as one space-separated string.
		U3DInterface.Call("sdk_logo", "ReceiveChannelID", channel+" "+market);
	}

	@Override
	public void Init() 
	{
		super.Init();
		Print("易接.Init: channelId:" + IUtils.getChannelId(this));
		helper = LoginHelper.instance();
	}

	@Override
	public void Login() 
	{
		if(helper.isLogin())
			Print("易接.Login");
		// The result arrives asynchronously in onLoginSuccess or onLoginFailed, with "Login" as
		// the custom params.
		SFOnlineHelper.login(this, "Login");
	}

	/**
	 * param needs at least four space-separated tokens, or indexing throws. For "6 Gems abc x" the
	 * amount becomes 600, the extra field becomes "abc|channel|market", and for the two listed
	 * channels payName becomes "60Gems".
	 */
	@Override
	public void Pay(String param) 
	{
		Print("易接.充值:" + param);
		String[] paramArray =  param.split(" ");
		int amount = Integer.parseInt(paramArray[0]);
		String payName = paramArray[1];
		if(channel.equalsIgnoreCase("lenovoand") || channel.equalsIgnoreCase("wyh"))
		{
			payName = amount*10+payName;
		}
		int payAmounts = amount*100;
		
		Print(payName+", " + payAmounts);
		
		SFOnlineHelper.pay(this, payAmounts, payName, 1, 
				paramArray[2]+"|"+ channel +"|"+market, 
				paramArray[3],  
				new SFOnlinePayResultListener() 
		{		 
			 // Pay callbacks only log; nothing is reported back to Unity.
			 @Override
			 public void onSuccess(String msg)
			 {
				 Print("易接充值成功:" + msg);
			 }
		
			 @Override
			 public void onFailed(String msg)
			 {
				 Print("易接充值失败:" + msg);
			 }
		
			 @Override
			 public void onOderNo(String orderNo)
			 {
				 Print("易接 订单号:"+orderNo);
			 }
		});
	}

	/**
	 * Always stores the level. One channel gets a name/level pair; the listed group gets the
	 * cached role as JSON under a channel-specific key; other channels send nothing.
	 */
	public void UpdateLevel(int level) 
	{
		Print("易接.UpdateLevel:" + level + "," + roleName);
		roleLevel = level+"";
		if(channel.equalsIgnoreCase("yaya")){
		  SFOnlineHelper.setData(this, roleName, level);
		}else if (channel.equalsIgnoreCase("caohua")||channel.equalsIgnoreCase("frame")||channel.equalsIgnoreCase("xyzz")||
				channel.equalsIgnoreCase("49you")||channel.equalsIgnoreCase("49youhf")) {
			JSONObject jsobj=new JSONObject();
			try {
				jsobj.put("roleId", roleId);
				jsobj.put("roleName", roleName);
				jsobj.put("roleLevel", roleLevel);
				jsobj.put("zoneId", zoneId);
				jsobj.put("zoneName", zoneName);
				jsobj.put("balance", balance);
				jsobj.put("zoneId", zoneId);
				jsobj.put("partyName",partyName );
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// For example, the first channel in the group uses "levelup", the next two use
			// "gameinfo" and the last two use "levelUp".
			String key = "levelup";
    		if (channel.equalsIgnoreCase("caohua")) {
    			key = "levelup";
			}else if (channel.equalsIgnoreCase("frame")||channel.equalsIgnoreCase("xyzz")) {
    			key = "gameinfo";
			}else if(channel.equalsIgnoreCase("49you")||channel.equalsIgnoreCase("49youhf")) {
				key = "levelUp";
			}
    		SFOnlineHelper.setData(this,key, jsobj.toString());
    		Print("UpdateLevel----channel="+channel+"    key="+key);
		}
	}

	/**
	 * Expects eight space-separated tokens in field order, and fewer throws; only the first five
	 * go to setRoleData.
	 */
	public void UpdatePlayerInfo(String param) throws JSONException 
	{
		Print("易接.UpdatePlayerInfo:" + param);
		String[] array = param.split(" ");
		roleId = array[0];
		roleName = array[1];
		roleLevel = array[2];
		zoneId = array[3];
		zoneName =array[4];
		balance = array[5];
		vip = array[6];
		partyName = array[7];
		//角色唯一标识(角色Id), 角色名称, 角色等级, 所在服务器ID, 所在服务器名称
		SFOnlineHelper.setRoleData(this, array[0] , array[1], array[2], array[3], array[4]);
		
		if(channel.equalsIgnoreCase("frame")||channel.equalsIgnoreCase("xyzz")||channel.equalsIgnoreCase("49you")||
				channel.equalsIgnoreCase("49youhf") || channel.equalsIgnoreCase("yishi"))
		{
			String key = "enterServer";
			JSONObject jsobj=new JSONObject();
			jsobj.put("roleId", roleId);
			jsobj.put("roleName", roleName);
			jsobj.put("roleLevel", roleLevel);
			jsobj.put("zoneId", zoneId);
			jsobj.put("zoneName", zoneName);
			jsobj.put("balance", balance);
			jsobj.put("zoneId", zoneId);
			jsobj.put("partyName", partyName);
			// On the first call after login, four channels also send "createRole" before
			// "enterServer", while "yishi" sends "gameinfo"; later calls send "enterServer".
			if(entryGame){
				if (channel.equalsIgnoreCase("frame")||channel.equalsIgnoreCase("xyzz")||channel.equalsIgnoreCase("49you")||
						channel.equalsIgnoreCase("49youhf")) {
					SFOnlineHelper.setData(this, "createRole", jsobj.toString());
					key = "enterServer";
				}else if (channel.equalsIgnoreCase("yishi")) {
					key = "gameinfo";
				}
				entryGame = false;
			}
			SFOnlineHelper.setData(this, key, jsobj.toString());
			Print("UpdatePlayerInfo----key="+key+"    channel="+channel);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SFOnlineHelper.onCreate(this);
		SFOnlineHelper.setLoginListener(this, this);
		// Drops the first character of each metadata value, so "x123" becomes "123".
		channel = IUtils.getMetaDataString(this, "channel").substring(1);
		market = IUtils.getMetaDataString(this, "market").substring(1);
		Print("易接.OnCreate:" + channel+","+market);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		SFOnlineHelper.onDestroy(this);
	}

	@Override
	public void onLoginFailed(String reason, Object customParams)
	{
		Print("易接.onLoginFailed:" + reason + ", " + customParams);
	}

	@Override
	public void onLoginSuccess(SFOnlineUser user, Object customParams)
	{
		if(helper != null)
		{
			MessageType type = MessageType.ON_LOGIN;

			// Compares against the stored user before setOnlineUser overwrites it; a different
			// channel user id while logged in is reported as a user change.
			if(helper.isLogin() && !TextUtils.equals(LoginHelper.user.getChannelUserId(), user.getChannelUserId()))
			{
				type = MessageType.ON_CHANGE_USER;
			}

			helper.setOnlineUser(user);
			helper.setLogin(true);
			
			entryGame = true;
			
			try 
			{
				String param = createLoginURL();
				Print("易接.onLoginSuccess:" + param);
				U3DInterface.SendMessage(type, param);
			}
			catch (Exception e)
			{
				Log.e("lylx", "onLoginSuccess.ERROR:" + e.toString());
			}
		}
	}

	@Override
	public void onLogout(Object customParams)
	{
		Print("易接.onLogout");
		
		if(helper != null)
		{
			helper.setOnlineUser(null);
			helper.setLogin(false);

			// The logout message reaches Unity 200 ms later, with the literal string "null" as its
			// payload.
			helper.getHandler(this).postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					U3DInterface.SendMessage(MessageType.ON_LOGOUT, "null");
				}
				
			}, 200);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		SFOnlineHelper.onPause(this);
	}

	@Override
	public void onRestart()
	{
		super.onRestart();
		SFOnlineHelper.onRestart(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		SFOnlineHelper.onResume(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		SFOnlineHelper.onStop(this);
	}
	
	/**
	 * Runs on the UI thread of Unity's current activity and stores text as a plain clip labelled
	 * "data".
	 */
	protected void setClipboard(final String text) 
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			@Override
			@SuppressLint("NewApi")
			public void run() 
			{
				ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);  
				clipboard.setPrimaryClip(ClipData.newPlainText("data", text));
			}
		});
    }
}
