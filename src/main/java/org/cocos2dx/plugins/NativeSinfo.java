/*
 * Three native methods, each passing one string to native code; calling any of them before its
 * library is loaded throws UnsatisfiedLinkError.
 */
package org.cocos2dx.plugins;

/**
 * Hands values to the game's native code, in the library that TestCpp loads.
 */
public class NativeSinfo {

	public native void updateSing(String sign);

	public native void setPhoneName(String name);

	public native void paySucces(String code);
}
