/*
 * Stand-in for the native game library "game" that the host activity loads. It is not the game:
 * every native method that the Java layer declares is exported here, and each call prints one
 * line through Java's System.out naming the class, the method and the arguments (objects by their
 * toString), so that a run or a test can read what reached the game.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <sys/utsname.h>

static void append(JNIEnv *env, char *buf, size_t size, const char *text)
{
    size_t used = strlen(buf);
    if (used + 1 < size)
        snprintf(buf + used, size - used, "%s", text);
}

static void appendObject(JNIEnv *env, char *buf, size_t size, jobject obj)
{
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, stringClass, "valueOf",
            "(Ljava/lang/Object;)Ljava/lang/String;");
    jobject value = obj;
    if (obj != NULL && (*env)->IsInstanceOf(env, obj, (*env)->FindClass(env, "[Ljava/lang/Object;"))) {
        jclass arrays = (*env)->FindClass(env, "java/util/Arrays");
        jmethodID toString = (*env)->GetStaticMethodID(env, arrays, "toString",
                "([Ljava/lang/Object;)Ljava/lang/String;");
        value = (*env)->CallStaticObjectMethod(env, arrays, toString, obj);
    }
    jstring text = (jstring)(*env)->CallStaticObjectMethod(env, stringClass, valueOf, value);
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    append(env, buf, size, chars);
    (*env)->ReleaseStringUTFChars(env, text, chars);
}

static void appendNumber(JNIEnv *env, char *buf, size_t size, const char *format, double value)
{
    char number[64];
    snprintf(number, sizeof number, format, value);
    append(env, buf, size, number);
}

/* Prints the line through System.out, so that it lands where the Java side's output goes. */
static void print(JNIEnv *env, const char *line)
{
    jclass systemClass = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, systemClass, outField);
    jclass streamClass = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, streamClass, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

#define BEGIN(name) char line[4096]; line[0] = 0; append(env, line, sizeof line, "game: " name "(")
#define SEP() append(env, line, sizeof line, ", ")
#define END() append(env, line, sizeof line, ")"); print(env, line)

JNIEXPORT void JNICALL Java_com_telvinix_alawarservices_WelberexFrameworkWrapper_onOfferComplete(JNIEnv *env, jclass clazz, jobject offerId, jint amount, jobject toolsId)
{
    BEGIN("WelberexFrameworkWrapper.onOfferComplete");
    appendObject(env, line, sizeof line, offerId);
    SEP();
    appendNumber(env, line, sizeof line, "%.0f", (double)amount);
    SEP();
    appendObject(env, line, sizeof line, toolsId);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_facebook_FacebookCallback_OnLoginSuccessful(JNIEnv *env, jclass clazz, jobject facebookIdentity, jobject userId)
{
    BEGIN("FacebookCallback.OnLoginSuccessful");
    appendObject(env, line, sizeof line, facebookIdentity);
    SEP();
    appendObject(env, line, sizeof line, userId);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_facebook_FacebookCallback_OnLogoutSuccessful(JNIEnv *env, jclass clazz, jobject userId)
{
    BEGIN("FacebookCallback.OnLogoutSuccessful");
    appendObject(env, line, sizeof line, userId);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_facebook_FacebookCallback_OnRequestsSent(JNIEnv *env, jclass clazz, jobject requestIds, jobject recipientIds, jobject message)
{
    BEGIN("FacebookCallback.OnRequestsSent");
    appendObject(env, line, sizeof line, requestIds);
    SEP();
    appendObject(env, line, sizeof line, recipientIds);
    SEP();
    appendObject(env, line, sizeof line, message);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_facebook_FacebookCallback_onFacebookShared(JNIEnv *env, jclass clazz, jint code, jobject message)
{
    BEGIN("FacebookCallback.onFacebookShared");
    appendNumber(env, line, sizeof line, "%.0f", (double)code);
    SEP();
    appendObject(env, line, sizeof line, message);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_game_NetworkStateReceiver_onNetworkStateChanged(JNIEnv *env, jclass clazz, jboolean connected)
{
    BEGIN("NetworkStateReceiver.onNetworkStateChanged");
    append(env, line, sizeof line, connected ? "true" : "false");
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_offers_manager_OffersManager_OnOfferInstalled(JNIEnv *env, jclass clazz, jobject appId, jdouble creditsCount)
{
    BEGIN("OffersManager.OnOfferInstalled");
    appendObject(env, line, sizeof line, appId);
    SEP();
    appendNumber(env, line, sizeof line, "%g", creditsCount);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_playservices_PlayServicesCallback_OnGiftRequestHandled(JNIEnv *env, jclass clazz, jobject provider, jobject requestId, jobject payload, jobject senderSocialId)
{
    BEGIN("PlayServicesCallback.OnGiftRequestHandled");
    appendObject(env, line, sizeof line, provider);
    SEP();
    appendObject(env, line, sizeof line, requestId);
    SEP();
    appendObject(env, line, sizeof line, payload);
    SEP();
    appendObject(env, line, sizeof line, senderSocialId);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_playservices_PlayServicesCallback_OnQuestCompleted(JNIEnv *env, jclass clazz, jobject provider, jobject questId, jobject milestoneId, jobject reward, jobject questName)
{
    BEGIN("PlayServicesCallback.OnQuestCompleted");
    appendObject(env, line, sizeof line, provider);
    SEP();
    appendObject(env, line, sizeof line, questId);
    SEP();
    appendObject(env, line, sizeof line, milestoneId);
    SEP();
    appendObject(env, line, sizeof line, reward);
    SEP();
    appendObject(env, line, sizeof line, questName);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_playservices_PlayServicesCallback_OnRequestReceived(JNIEnv *env, jclass clazz, jobject provider)
{
    BEGIN("PlayServicesCallback.OnRequestReceived");
    appendObject(env, line, sizeof line, provider);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_playservices_PlayServicesCallback_OnSignInFailed(JNIEnv *env, jclass clazz, jobject provider, jobject errorReason)
{
    BEGIN("PlayServicesCallback.OnSignInFailed");
    appendObject(env, line, sizeof line, provider);
    SEP();
    appendObject(env, line, sizeof line, errorReason);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_playservices_PlayServicesCallback_OnSignInSucceeded(JNIEnv *env, jclass clazz, jobject provider)
{
    BEGIN("PlayServicesCallback.OnSignInSucceeded");
    appendObject(env, line, sizeof line, provider);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_playservices_PlayServicesCallback_OnSignOutSucceeded(JNIEnv *env, jclass clazz, jobject provider)
{
    BEGIN("PlayServicesCallback.OnSignOutSucceeded");
    appendObject(env, line, sizeof line, provider);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_playservices_PlayServicesCallback_OnWishRequestHandled(JNIEnv *env, jclass clazz, jobject provider, jobject requestId, jobject senderSocialId)
{
    BEGIN("PlayServicesCallback.OnWishRequestHandled");
    appendObject(env, line, sizeof line, provider);
    SEP();
    appendObject(env, line, sizeof line, requestId);
    SEP();
    appendObject(env, line, sizeof line, senderSocialId);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_purchase_manager_PurchaseManager_OnAlreadyPurchased(JNIEnv *env, jclass clazz, jobject productId, jobject additionalInfo)
{
    BEGIN("PurchaseManager.OnAlreadyPurchased");
    appendObject(env, line, sizeof line, productId);
    SEP();
    appendObject(env, line, sizeof line, additionalInfo);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_purchase_manager_PurchaseManager_OnFail(JNIEnv *env, jclass clazz, jobject productId, jint error, jobject additionalInfo)
{
    BEGIN("PurchaseManager.OnFail");
    appendObject(env, line, sizeof line, productId);
    SEP();
    appendNumber(env, line, sizeof line, "%.0f", (double)error);
    SEP();
    appendObject(env, line, sizeof line, additionalInfo);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_purchase_manager_PurchaseManager_OnSuccessfull(JNIEnv *env, jclass clazz, jobject productId, jobject additionalInfo)
{
    BEGIN("PurchaseManager.OnSuccessfull");
    appendObject(env, line, sizeof line, productId);
    SEP();
    appendObject(env, line, sizeof line, additionalInfo);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_purchase_manager_PurchaseManager_ResponseProductInfo(JNIEnv *env, jclass clazz, jobject productId, jobject purchaseInfo)
{
    BEGIN("PurchaseManager.ResponseProductInfo");
    appendObject(env, line, sizeof line, productId);
    SEP();
    appendObject(env, line, sizeof line, purchaseInfo);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_resourcesmanager_ResourcesManager_setResourcesPaths(JNIEnv *env, jclass clazz, jobject mainFilePath, jobject patchFilePath)
{
    BEGIN("ResourcesManager.setResourcesPaths");
    appendObject(env, line, sizeof line, mainFilePath);
    SEP();
    appendObject(env, line, sizeof line, patchFilePath);
    END();
}

JNIEXPORT jstring JNICALL Java_com_telvinix_sf_CAndroidApplication_getArchName(JNIEnv *env, jclass clazz)
{
    BEGIN("CAndroidApplication.getArchName");
    END();
    struct utsname machine;
    uname(&machine);
    return (*env)->NewStringUTF(env, machine.machine);
}

JNIEXPORT jboolean JNICALL Java_com_telvinix_sf_CAndroidApplication_isDebugAssembly(JNIEnv *env, jclass clazz)
{
    BEGIN("CAndroidApplication.isDebugAssembly");
    END();
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_telvinix_sf_CAndroidApplication_onBackButton(JNIEnv *env, jclass clazz)
{
    BEGIN("CAndroidApplication.onBackButton");
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_sf_CAndroidApplication_onChar(JNIEnv *env, jclass clazz, jint unicodeChar)
{
    BEGIN("CAndroidApplication.onChar");
    appendNumber(env, line, sizeof line, "%.0f", (double)unicodeChar);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_sf_CAndroidApplication_onKeyDown(JNIEnv *env, jclass clazz, jint key)
{
    BEGIN("CAndroidApplication.onKeyDown");
    appendNumber(env, line, sizeof line, "%.0f", (double)key);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_sf_CAndroidApplication_onKeyUp(JNIEnv *env, jclass clazz, jint key)
{
    BEGIN("CAndroidApplication.onKeyUp");
    appendNumber(env, line, sizeof line, "%.0f", (double)key);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_sf_CAndroidApplication_onMenuButton(JNIEnv *env, jclass clazz)
{
    BEGIN("CAndroidApplication.onMenuButton");
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_sf_CAndroidApplication_onPinch(JNIEnv *env, jclass clazz, jfloat x, jfloat y, jfloat scale, jfloat velocity, jint phase)
{
    BEGIN("CAndroidApplication.onPinch");
    appendNumber(env, line, sizeof line, "%g", (double)x);
    SEP();
    appendNumber(env, line, sizeof line, "%g", (double)y);
    SEP();
    appendNumber(env, line, sizeof line, "%g", (double)scale);
    SEP();
    appendNumber(env, line, sizeof line, "%g", (double)velocity);
    SEP();
    appendNumber(env, line, sizeof line, "%.0f", (double)phase);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_sf_CAndroidApplication_onSearchButton(JNIEnv *env, jclass clazz)
{
    BEGIN("CAndroidApplication.onSearchButton");
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_sf_CAndroidApplication_onTextEdited(JNIEnv *env, jclass clazz, jint result)
{
    BEGIN("CAndroidApplication.onTextEdited");
    appendNumber(env, line, sizeof line, "%.0f", (double)result);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_sf_CAndroidApplication_onTouchBegin(JNIEnv *env, jclass clazz, jint pointerId, jfloat x, jfloat y)
{
    BEGIN("CAndroidApplication.onTouchBegin");
    appendNumber(env, line, sizeof line, "%.0f", (double)pointerId);
    SEP();
    appendNumber(env, line, sizeof line, "%g", (double)x);
    SEP();
    appendNumber(env, line, sizeof line, "%g", (double)y);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_sf_CAndroidApplication_onTouchEnd(JNIEnv *env, jclass clazz, jint pointerId, jfloat x, jfloat y)
{
    BEGIN("CAndroidApplication.onTouchEnd");
    appendNumber(env, line, sizeof line, "%.0f", (double)pointerId);
    SEP();
    appendNumber(env, line, sizeof line, "%g", (double)x);
    SEP();
    appendNumber(env, line, sizeof line, "%g", (double)y);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_sf_CAndroidApplication_onTouchMove(JNIEnv *env, jclass clazz, jint pointerId, jfloat x, jfloat y)
{
    BEGIN("CAndroidApplication.onTouchMove");
    appendNumber(env, line, sizeof line, "%.0f", (double)pointerId);
    SEP();
    appendNumber(env, line, sizeof line, "%g", (double)x);
    SEP();
    appendNumber(env, line, sizeof line, "%g", (double)y);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_tools_TelvinixTools_onErrorResponseCallback(JNIEnv *env, jclass clazz, jobject _code, jobject _response, jobject _id)
{
    BEGIN("TelvinixTools.onErrorResponseCallback");
    appendObject(env, line, sizeof line, _code);
    SEP();
    appendObject(env, line, sizeof line, _response);
    SEP();
    appendObject(env, line, sizeof line, _id);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_tools_TelvinixTools_onSuccessResponseCallback(JNIEnv *env, jclass clazz, jobject _code, jobject _response, jobject _id)
{
    BEGIN("TelvinixTools.onSuccessResponseCallback");
    appendObject(env, line, sizeof line, _code);
    SEP();
    appendObject(env, line, sizeof line, _response);
    SEP();
    appendObject(env, line, sizeof line, _id);
    END();
}

JNIEXPORT void JNICALL Java_com_telvinix_twitter_TwitterWrapperCallback_onTweet(JNIEnv *env, jclass clazz, jint code, jobject toolID)
{
    BEGIN("TwitterWrapperCallback.onTweet");
    appendNumber(env, line, sizeof line, "%.0f", (double)code);
    SEP();
    appendObject(env, line, sizeof line, toolID);
    END();
}
