/*
 * Gives the native side hooks for app start, pause, resume and event timing, but every method body
 * is empty, so each call returns at once without effect.
 */
package org.cocos2dx.plugins;

import android.content.Context;

public class AnalysisManager {

	public static void initApp() {
	}
	

	public static void onPause(Context s) {		
	}

	public static void onResume(Context s) {
	}
	
	public static void JNIStartEvent(String eventID, String label)
	{
	}
	public static void JNIEndEvent(String eventID, String label)
	{
	}
	public static void JNIOnEvent(final String eventID, final String label)
	{
	}
	public static void onResume(String val)
	{
	}
	public static void onPause(String val)
	{
	}
	

}
