package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

/**
 * Stand-in for the store's game center SDK (a sign-in and billing service, not rebuilt). Like the
 * SDK it answers later, on the main looper: login succeeds with an account uid, and pay answers
 * unpaid (-18003), unless a test's own call sets another answer. It keeps the app info that Init
 * gave it and the last order, so that a test can see what was asked for.
 */
public class MiCommplatform {

	private static MiCommplatform instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final MiAppInfo appInfo;
	private int loginCode = 0;
	private long accountUid = 1;
	private int payCode = -18003;
	private MiBuyInfoOffline lastOrder;

	private MiCommplatform(MiAppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public static void Init(Context context, MiAppInfo appInfo) {
		instance = new MiCommplatform(appInfo);
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, final OnLoginProcessListener listener) {
		final int code = loginCode;
		final MiAccountInfo account = new MiAccountInfo(accountUid);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.finishLoginProcess(code, account);
			}
		});
	}

	public void miUniPayOffline(Activity activity, MiBuyInfoOffline order, final OnPayProcessListener listener) {
		lastOrder = order;
		final int code = payCode;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.finishPayProcess(code);
			}
		});
	}

	public MiAppInfo getAppInfo() {
		return appInfo;
	}

	public MiBuyInfoOffline getLastOrder() {
		return lastOrder;
	}

	public void setLoginAnswer(int code, long uid) {
		loginCode = code;
		accountUid = uid;
	}

	public void setPayAnswer(int code) {
		payCode = code;
	}
}
