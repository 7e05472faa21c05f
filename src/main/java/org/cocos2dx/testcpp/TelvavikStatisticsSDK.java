/*
 * Reports player logins and purchases to a statistics server as HTTP GET query strings. login must
 * run first: it fills the shared static deviceId, gameName, platformId and gameId fields, and
 * payCount later reads them. Callers set the three payItem fields before calling payCount. Both
 * reporting methods build their URL inside a new background thread and call httpQueryGet there, so
 * the caller never waits on the network. The server's reply is only logged. httpQueryPost uses the
 * same client setup but sends a plain-text UTF-8 body.
 */
package org.cocos2dx.testcpp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class TelvavikStatisticsSDK {
	
	/**
	 * These keep their "001" defaults until login overwrites them. deviceId becomes the string
	 * form of a UUID built from device identifiers.
	 */
	public static  String  deviceId = "001";
	public static  String  platformId = "001";
	public static  String  gameId = "001";
	public static  String  gameName = "";
	
	/**
	 * These are read when the payCount worker thread builds its URL, not when payCount is called,
	 * so they must already hold the purchase being reported.
	 */
	public static  String  payItemName = "";
	public static  String  payItemNum = "1";
	public static  String  payItemMoney = "";
	
	// 统计服务器地址，可由系统属性 telvavik.statistics.url 指定
	private static String serverUrl = System.getProperty("telvavik.statistics.url", "http://203.0.113.10:8080");
	/**
	 * Both URLs are computed once, when the class is initialised, so a change to serverUrl or to
	 * the system property after that point has no effect on them.
	 */
	private static String loginUrl = serverUrl + "/gamedata/login.htm";
	private static String payUrl = serverUrl + "/gamedata/pay.htm";
	/**
	 * 
	 * 统计玩家登陆数据
	 * 
	 */
	public static void login(final Activity mainActivity){
		TelephonyManager tm = (TelephonyManager) mainActivity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice, tmSerial, androidId;
	    // Prefixing "" turns a null identifier into the text "null", so the hashCode calls below
	    // always have a string to work on.
	    tmDevice = "" + tm.getDeviceId();
	    tmSerial = "" + tm.getSimSerialNumber();
	    androidId = "" + android.provider.Settings.Secure.getString(mainActivity.getContentResolver(),
               android.provider.Settings.Secure.ANDROID_ID);
	    // The high 64 bits are the ANDROID_ID hash, an int widened to long. The low 64 bits put
	    // the device id hash in the top 32 bits and OR in the SIM serial hash. For example, hashes
	    // 1 and 2 give a low half of 0x0000000100000002.
	    UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
	    deviceId = deviceUuid.toString();
	    
	    gameName = TelvavikStatisticsSDK.getApplicationName(mainActivity);
	    
	    try {
			ApplicationInfo appInfo = mainActivity.getPackageManager()  
					.getApplicationInfo(mainActivity.getPackageName(),  
					PackageManager.GET_META_DATA);
			// Reads manifest meta-data entries. If the game id entry is absent, getInt returns 0,
			// so gameId becomes "0". If the platform id entry is absent, getString gives null.
			platformId = appInfo.metaData.getString("com.telvavik.platformid");
			gameId = String.valueOf(appInfo.metaData.getInt("com.telvavik.gameid"));
	   } catch (PackageManager.NameNotFoundException e) {
		   e.printStackTrace();
	   }
	    Thread thread = new Thread(new Runnable() {  
            @Override  
            public void run() {  
            	// loginType is always sent as 1.
            	String loginU = loginUrl + "?userId="+deviceId+"&platformId="+platformId+"&gameId="+gameId+"&loginType=1";
            	String loginBackStr = httpQueryGet(loginU);
            	Log.d("TelvavikStatisticsSDK", "loginUrl:" + loginU);
        		Log.d("TelvavikStatisticsSDK", "loginBackStr:" + loginBackStr);
            }  
        });  
        thread.start();
	}
	
	/**
	 * 应用名称
	 */
	public static String getApplicationName(Activity mainActivity) {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			// The label comes from the manifest's application entry, and getApplicationLabel
			// returns it as a CharSequence.
			packageManager = mainActivity.getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(mainActivity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		return (String) packageManager.getApplicationLabel(applicationInfo);
	}
	
	
	public static void payCount(){
		Thread thread = new Thread(new Runnable() {  
            @Override  
            public void run() {  
            	// platformId is sent twice, as both platformId and payPlatformId. For example, a
            	// "jinbi_1000" purchase sends item=1000金币, num=1 and rmbNum=100.
            	String payU = payUrl + "?userId="+deviceId
            			+"&platformId="+platformId
            			+"&gameId="+gameId
            			+"&item="+TelvavikStatisticsSDK.payItemName
            			+"&num="+TelvavikStatisticsSDK.payItemNum
            			+"&payPlatformId="+platformId
            			+"&rmbNum="+TelvavikStatisticsSDK.payItemMoney;
            	String payBackStr = httpQueryGet(payU);
            	Log.d("TelvavikStatisticsSDK", "payUrl:" + payU);
        		Log.d("TelvavikStatisticsSDK", "payBackStr:" + payBackStr);
            }  
        });  
        thread.start();
	}
	

	/**
	 * http初始化get方法
	 * @return 响应内容，失败时为空字符串
	 */
	public static String  httpQueryGet(String url){
		HttpGet httpGet = null;
		HttpResponse httpResponse = null;
		String returnMess = "";
		// The three settings are each 10 000 ms: the time to connect, the time to wait for data on
		// the socket, and the time to wait for a connection from the manager.
		BasicHttpParams httpParams = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000);
		ConnManagerParams.setTimeout(httpParams, 10 * 1000);
		// A new client is built on every call, and finally shuts down its connection manager, so
		// no connection outlives the call.
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
		try {   
		    httpGet = new HttpGet(url);   
		    httpResponse = httpClient.execute(httpGet);
		    // Only a 200 response yields its body. Any other status, and any exception, leaves the
		    // return value as "".
		    if (httpResponse.getStatusLine().getStatusCode() == 200) {
		        HttpEntity entity = httpResponse.getEntity();  
		        returnMess = EntityUtils.toString(entity); 
		    } else {
		        Log.e("TelvavikStatisticsSDK", "Demo http status code " + httpResponse.getStatusLine().getStatusCode());
		    } 
		    
		} catch (ClientProtocolException e) {   
			e.printStackTrace();   
		} catch (IOException e) {   
		    e.printStackTrace();   
		} catch (Exception e) {   
		    e.printStackTrace();   
		} finally {
		    if (httpGet != null) {   
		        // Aborting releases the connection even when the response entity was never read,
		        // for example on a non-200 status.
		        httpGet.abort();   
		    }   
		    httpClient.getConnectionManager().shutdown();   
		}
		
		Log.d("TelvavikStatisticsSDK", "response:"+returnMess);
		
		return returnMess;
	}
	
	/**
	 * http初始化post方法
	 * @return 响应内容，失败时为空字符串
	 */
	public static String  httpQueryPost(String url, String clearBody){
		HttpPost httpPost = null;
		HttpResponse httpResponse = null;
		String returnMess = "";
		BasicHttpParams httpParams = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000);
		ConnManagerParams.setTimeout(httpParams, 10 * 1000);
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
		try {   
		    httpPost = new HttpPost(url);
		    Log.d("TelvavikStatisticsSDK", "Demo Post " + url);
		    Log.d("TelvavikStatisticsSDK", "Demo Post " + clearBody);
		    // The body is sent as-is in a UTF-8 text/plain entity, with no form encoding.
		    httpPost.setHeader("Content-Type", "text/plain; charset=UTF-8");
		    httpPost.setEntity(new StringEntity(clearBody, "utf-8"));
		    
		    
		    httpResponse = httpClient.execute(httpPost);
		    if (httpResponse.getStatusLine().getStatusCode() == 200) {
		        HttpEntity entity = httpResponse.getEntity();  
		        returnMess = EntityUtils.toString(entity); 
		    } else {
		        Log.e("TelvavikStatisticsSDK", "Demo http status code " + httpResponse.getStatusLine().getStatusCode());
		    } 
		    
		} catch (ClientProtocolException e) {   
			e.printStackTrace();   
		} catch (IOException e) {   
		    e.printStackTrace();   
		} catch (Exception e) {   
		    e.printStackTrace();   
		} finally {
		    if (httpPost != null) {   
		        httpPost.abort();   
		    }   
		    httpClient.getConnectionManager().shutdown();   
		}
		
		Log.d("TelvavikStatisticsSDK", "response:"+returnMess);
		
		return returnMess;
	}
}
