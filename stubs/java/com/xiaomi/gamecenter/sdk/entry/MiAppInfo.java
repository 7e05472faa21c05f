package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the game center SDK's app settings (see MiCommplatform). */
public class MiAppInfo {

	private String appId;
	private String appKey;
	private MiAppType appType;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppType(MiAppType appType) {
		this.appType = appType;
	}

	public MiAppType getAppType() {
		return appType;
	}
}
