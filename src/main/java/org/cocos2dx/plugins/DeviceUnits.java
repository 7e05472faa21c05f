/*
 * Static bridge from the game engine to Android. It shares files, sends the app home, opens market
 * pages and URLs, launches other apps, reports the device model and this app's signing hash, and
 * routes item purchases. Most calls go through Cocos2dxActivity._SINS, and many swallow every
 * exception, so a failed intent simply does nothing. The purchase flow keeps state: openpayById
 * stores its key in paykeyval and uses arrid, set by setArrId, to index its pay id table, and
 * paySuccess later reads paykeyval to choose an analytics event.
 */
package org.cocos2dx.plugins;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.testcpp.TestCpp;

public class DeviceUnits {

	public static SensorManager stateManager = null;
	public static final String TAG = "TurboRuby";
	/**
	 * Sets the row index that openpayById uses in its pay id table; it starts at 0.
	 */
	public static void setArrId(int id)
	{
		arrid=id;
	}
	/**
	 * Shares an image file through the system chooser, using title as both subject and chooser
	 * title; any exception, such as no app handling the intent, is ignored.
	 */
	public static void openShare(String title,String context,String filepath)
	{
		try {
			Intent intent=new Intent(Intent.ACTION_SEND);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri fileUri = Uri.fromFile(new File(filepath));
			intent.putExtra(Intent.EXTRA_STREAM,fileUri);
			intent.putExtra(Intent.EXTRA_TEXT,context);
			intent.putExtra(Intent.EXTRA_SUBJECT,title);					
			intent.setType("image/*");
			Cocos2dxActivity._SINS.startActivity(Intent.createChooser(intent,title));		
		} catch (Exception e) {
		
		}
	}
	public static void openFaceBack(String val)
	{
	}
	/**
	 * Moves the game to the background by starting the home screen, without finishing the
	 * activity.
	 */
	public static void callAppToBack(String val)
	{
		  Intent home=new Intent(Intent.ACTION_MAIN);  
		  home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          home.addCategory(Intent.CATEGORY_HOME);            
          Cocos2dxActivity._SINS.startActivity(home);    

	}
	
	/**
	 * Computes and logs this app's signing hash; NativeSinfo receives the fixed literal below, not
	 * sign.
	 */
	public static void openCheckSigne(String val)
	{
		final String sign =getSign(Cocos2dxActivity._SINS);
		Log.e(" key  ", sign);
		new NativeSinfo().updateSing("8845ef7c22a12ef4374a8ffc496a8ff5");
	}
	
	 /**
	  * Matching is case-sensitive, so a model such as "sm-g960f" matches no brand and is passed on
	  * unchanged; setting i to maxid ends the loop after the first hit.
	  */
	 public static void getPhoneName(String in){
	        String mtype = Build.MODEL; // 手机型号
	        String[] keyvals = {"Acer","Coolpad","Haier","Hitachi","ZTE","SONY","SonyERSSION","SAMSUNG","Philips","LENOVO","Motorola","Ericsson","Millet"};
	        String[] namevals={"宏基","酷派","海尔","日立","中兴","索尼","索爱","三星","飞利浦","联想","摩托罗拉","爱立信","小米"};
	        // The two arrays pair by index.
	        int maxid =keyvals.length;
	        // replace only the first matching brand name
	        for(int i = 0;i<maxid;i++){
	            if(mtype.contains(keyvals[i])){
	                mtype =mtype.replace(keyvals[i], namevals[i]);
	                i = maxid;
	            }
	        }
	     new NativeSinfo().setPhoneName(mtype);
	    }
	 /**
	  * Scans the installed packages for this app's own entry and returns the MD5 hex of its first
	  * signature, or null if no entry matches.
	  */
	 public static String getSign(Context appContext) {
	        // 包管理操作管理类
	        PackageManager pm = appContext.getPackageManager();
	        // 获取到所有安装了的应用程序的签名信息
	        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
	        for (PackageInfo packageinfo : packages) {
	            // 获取到应用程序的包名
	            String packageName = packageinfo.packageName;
	            if (packageName.equals(appContext.getPackageName())) {
	                // Only signatures[0] is hashed; any further signers are ignored.
	                return toMd5(packageinfo.signatures[0].toByteArray());
	            }
	        }
	        return null;
	    }
	 /**
	  * Every Java platform must provide MD5, so the checked exception is only rethrown unchecked.
	  */
	 private static String toMd5(byte[] bytes) {
	        try {
	            MessageDigest algorithm = MessageDigest.getInstance("MD5");
	            algorithm.reset();
	            algorithm.update(bytes);
	            byte[] messageDigest = algorithm.digest();
	            String hexString = toHexString(messageDigest, "");
	            Log.e("getSign", hexString);
	            return hexString;
	        } catch (NoSuchAlgorithmException e) {
	            throw new RuntimeException(e);
	        }
	    }
	 // bytes below 0x10 give a single hex digit
	 private static String toHexString(byte[] keyData,String ls) {
	        // Joins each byte's unpadded hex with separator ls; for example, bytes 0x0A and 0xFF
	        // with an empty separator give "aff".
	        StringBuilder hexStringBuffer = new StringBuilder();

	        for (byte keyDatum : keyData) {
	            // Masking with 0xFF turns a negative byte such as -1 into 255, so it prints "ff"
	            // rather than "ffffffff".
	            String hexCharacter = Integer.toHexString(keyDatum & 0xFF);
	            hexStringBuffer.append(hexCharacter).append(ls);
	        }

	        return hexStringBuffer.toString();
	    }

	/**
	 * Parses the bytes as an X.509 certificate and returns its public key's toString text, or null
	 * when parsing fails.
	 */
	public static String getPublicKey(byte[] signature)
	{
		String publicKey;
		try {
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature));
			publicKey = cert.getPublicKey().toString();
			Log.d("TRACK", publicKey);
		} catch (CertificateException e) {
			e.printStackTrace();
			publicKey = null;
		}
		return publicKey;
	}

	/**
	 * Reads the key and the serial number but keeps neither; only a parse failure has a visible
	 * effect, a printed stack trace.
	 */
	public static void parseSignature(byte[] signature)
	{
		try {
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature));
			cert.getPublicKey().toString();
			cert.getSerialNumber().toString();
		} catch (CertificateException e) {
			e.printStackTrace();
		}
	}

	// two lowercase hex chars per byte
	private static String toCharsString(byte[] sigBytes)
	{
		byte[] sig = sigBytes;
		int count = sig.length;
		char[] text = new char[count * 2];
		for (int j = 0; j < count; j++) {
			byte v = sig[j];
			// Shifting and then masking keeps the high nibble in 0..15 even for negative bytes;
			// for example, byte 0xA5 (-91) gives 'a' and then '5'.
			int d = (v >> 4) & 0xf;
			text[j * 2] = (char) (d >= 10 ? ('a' + d - 10) : ('0' + d));
			d = v & 0xf;
			text[j * 2 + 1] = (char) (d >= 10 ? ('a' + d - 10) : ('0' + d));
		}
		return new String(text);
	}

	/**
	 * A blank or whitespace-only name falls back to this app's own package; a null name throws
	 * inside the try and is swallowed, so nothing opens. openMarket and evaluationApp repeat the
	 * same steps.
	 */
	public static void downloadOnMarket(String packagename)
	{
		String packagenames = packagename;
		try {
			if (packagename.trim().isEmpty()) {
				packagenames = Cocos2dxActivity._SINS.getPackageName();
			}
			Uri uri = Uri.parse("market://details?id=" + packagenames);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Cocos2dxActivity._SINS.startActivity(intent);
		} catch (Exception e) {
		
		}
	}

	public static void openMarket(String packagename)
	{
		String packagenames = packagename;
		try {
			if (packagename.trim().isEmpty()) {
				packagenames = Cocos2dxActivity._SINS.getPackageName();
			}
			Uri uri = Uri.parse("market://details?id=" + packagenames);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Cocos2dxActivity._SINS.startActivity(intent);
		} catch (Exception e) {
		
		}
	}

	public static void evaluationApp(String packagename)
	{
		String packagenames = packagename;
		try {
			if (packagename.trim().isEmpty()) {
				packagenames = Cocos2dxActivity._SINS.getPackageName();
			}
			Uri uri = Uri.parse("market://details?id=" + packagenames);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Cocos2dxActivity._SINS.startActivity(intent);
		} catch (Exception e) {
		
		}
	}

	/**
	 * Unlike the market methods, this intent gets no NEW_TASK flag; a URL that no app handles
	 * fails silently.
	 */
	public static void openWebBrower(String url)
	{
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			Cocos2dxActivity._SINS.startActivity(intent);
		} catch (Exception e) {
		
		}
	}

	/**
	 * Starts the named package's launch intent; any exception is ignored.
	 */
	public static void opAppWidthPrame(String packagename, String prame)
	{
		try {
			Intent intent = Cocos2dxActivity._SINS.getPackageManager().getLaunchIntentForPackage(packagename);
			Cocos2dxActivity._SINS.startActivity(intent);
		} catch (Exception e) {
		
		}
	}
	
	/**
	 * Holds the last key passed to openpayById, which paySuccess reads; it stays empty until the
	 * first purchase request.
	 */
	private static String paykeyval="";
	public static void openpayById(String val)
	{
		paykeyval =val;
		// A single row of pay ids, read at arrid with a fixed column for each item key: for
		// example, key "18" uses column 1 and gives "6" when arrid is 0.
		String[][] keyvals={{"5","6","7","4","0","1","-1","8","2","3"}};
		
		
		String payid ="";
		String eventId="";
		if(val.equals("17"))
		{
			payid=keyvals[arrid][0];
			eventId="get_libao_succes";
		}else if(val.equals("18"))
		{
			payid=keyvals[arrid][1];
			eventId="get_hero1_succes";
		}
		else if(val.equals("19"))
		{
			payid=keyvals[arrid][2];
			eventId="get_hero2_succes";
		}
		else if(val.equals("14"))
		{
			payid=keyvals[arrid][3];
			eventId="get_hero3_succes";
		}
		else if(val.equals("10"))
		{
			payid=keyvals[arrid][4];
			eventId="get_pet1_succes";
		}
		else if(val.equals("11"))
		{
			payid=keyvals[arrid][5];
			eventId="get_pet2_succes";
		}
		else if(val.equals("16"))
		{
			payid=keyvals[arrid][6];
			eventId="get_pet3_succes";
		}
		else if(val.equals("20"))
		{
			payid=keyvals[arrid][7];
			eventId="get_jiasu_succes";
		}
		else if(val.equals("12"))
		{
			payid=keyvals[arrid][8];
			eventId="get_jiasu_succes";
		}
		else if(val.equals("13"))
		{
			payid=keyvals[arrid][9];
			eventId="get_jiasu_succes";
		}
		else
		{
			// Keys outside the table are parsed as an int item id and sent to the handler as
			// message 0; a non-numeric key throws NumberFormatException here. On this path there
			// is no analytics event and no payItem call.
			TestCpp.itemid =Integer.parseInt(val);
			TestCpp.active.handler.sendEmptyMessage(0);
			return;
		}
		
		// Keys 20, 12 and 13 all log the same event name.
		Log.e(TAG,eventId);
		AnalysisManager.JNIOnEvent(eventId,"");
		Cocos2dxActivity._SINS.payItem(val,payid);
	}
	
	public static void paySuccess(){
		Log.e(TAG,"paySuccess");
		String eventId="";
		// endsWith("0") is checked first, so keys such as "10" or "20" take the vip event. A key
		// that matches nothing leaves eventId empty, and both calls below still run.
		if(paykeyval.endsWith("0")){
			eventId="get_vip_success";
		}else if(paykeyval.equals("1")){
			eventId="get_xinshoulibao_success";
		}else if(paykeyval.equals("2")){
			eventId="get_yinbidafangsong_success";
		}else if(paykeyval.equals("3")){
			eventId="get_2kyinbi_success";
		}else if(paykeyval.equals("4")){
			eventId="get_5kyinbi_success";
		}else if(paykeyval.equals("5")){
			eventId="get_12kyinbi_success";
		}
		AnalysisManager.JNIOnEvent(eventId,"");
		new NativeSinfo().paySucces(paykeyval);
	}
	
	/**
	 * Row index into openpayById's table, changed only through setArrId.
	 */
	private static int arrid=0;
	/**
	 * Empty hook; initItem and showItem below forward straight to the running activity.
	 */
	public static void  initTemperature(String val)
	{
		
	}
	public static void  initItem(String val)
	{
		Cocos2dxActivity._SINS.initItem();
	};
	public static void  showItem(String val)
	{
		Cocos2dxActivity._SINS.showItem();
	};
	
	

}
