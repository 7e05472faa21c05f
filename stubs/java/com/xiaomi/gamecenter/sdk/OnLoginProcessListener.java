package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/** Stand-in for the game center SDK's login listener (see MiCommplatform). */
public interface OnLoginProcessListener {

	void finishLoginProcess(int code, MiAccountInfo account);
}
