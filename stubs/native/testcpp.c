/*
 * Stand-in for the game's native library libtestcpp (the game's C++ code on the Cocos2d-x engine,
 * not rebuilt): NativeSinfo's three native methods print the method and its value through the
 * JVM's System.out.
 */
#include <jni.h>
#include <stdio.h>

static void show(JNIEnv *env, const char *method, jstring value) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	char line[512];
	snprintf(line, sizeof line, "NativeSinfo.%s(%s)", method, chars ? chars : "null");
	if (chars) (*env)->ReleaseStringUTFChars(env, value, chars);
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_org_cocos2dx_plugins_NativeSinfo_updateSing(JNIEnv *env, jobject self, jstring value) {
	show(env, "updateSing", value);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_plugins_NativeSinfo_setPhoneName(JNIEnv *env, jobject self, jstring value) {
	show(env, "setPhoneName", value);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_plugins_NativeSinfo_paySucces(JNIEnv *env, jobject self, jstring value) {
	show(env, "paySucces", value);
}
