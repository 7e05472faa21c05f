/*
 * Initializes the Mi game center SDK once, when the application starts, with the app id, key and
 * offline app type, so that later MiCommplatform login and payment calls find it set up.
 */
package com.pelvavio.pay;

import android.app.Application;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;

public class FightLandlordsApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId("YOUR_MI_APP_ID");
		appInfo.setAppKey("YOUR_MI_APP_KEY");
		appInfo.setAppType(MiAppType.offline);
		MiCommplatform.Init(this, appInfo);		
	}

  
}
