package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the game center SDK's app types (see MiCommplatform). */
public enum MiAppType {
	offline
}
