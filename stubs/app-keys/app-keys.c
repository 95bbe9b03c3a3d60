/*
 * Stand-in for the native library "app-keys" that NativeApiKeysLibrary loads, built for this
 * machine by build-android.sh. It holds no key: it hands back the environment variables
 * INTERCOM_API_KEY and INTERCOM_APP_ID, or an empty string where they are unset.
 */
#include <jni.h>
#include <stdlib.h>

static jstring env_string(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

JNIEXPORT jstring JNICALL
Java_com_tellevex_generic_NativeApiKeysLibrary_getIntercomAPIKey(JNIEnv *env, jobject self) {
    return env_string(env, "INTERCOM_API_KEY");
}

JNIEXPORT jstring JNICALL
Java_com_tellevex_generic_NativeApiKeysLibrary_getIntercomAppId(JNIEnv *env, jobject self) {
    return env_string(env, "INTERCOM_APP_ID");
}
