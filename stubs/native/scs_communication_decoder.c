/*
 * Stand-in for the SCS SDK's native library libscs_communication_decoder, which can't be had.
 * It is not the maker's library and does none of its work: the library verification always
 * refuses, so SCSCommunicationFactory.create ends in the SDK's own SCSError (the licence check
 * stays in force), and the event decoder decodes nothing.
 * Built by build/android.sh into <build dir>/native/libscs_communication_decoder.so.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL
Java_com_dravalix_scs_scscommunicationsdk_LibraryVerifierImpl_verify(JNIEnv *env, jobject self, jobject assets)
{
    return JNI_FALSE;
}

JNIEXPORT jstring JNICALL
Java_com_dravalix_scs_scscommunicationsdk_DecoderImpl_decode(JNIEnv *env, jobject self, jlong scsClock,
        jlong collectionUtc, jint collectionTzOffset, jint protocolVersion, jobjectArray blocks,
        jintArray objects, jstring collectionTimeZone, jstring timeZoneDBPath)
{
    return NULL;
}
