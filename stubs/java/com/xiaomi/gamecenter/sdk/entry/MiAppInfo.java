package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the game center SDK's app settings (see MiCommplatform): only the app type is kept. */
public class MiAppInfo {

	private MiAppType appType;

	public void setAppId(String appId) {
	}

	public void setAppKey(String appKey) {
	}

	public void setAppType(MiAppType appType) {
		this.appType = appType;
	}

	public MiAppType getAppType() {
		return appType;
	}
}
