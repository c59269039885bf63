/*
 * Keeps the application context and debug flag in shared static fields, then starts logging,
 * localization and communication from them in that order. getContext and isDebug only read these
 * fields, so they return null and false until one of the init overloads has run.
 */
package com.zendeto.androidlelibrary.init;

import android.content.Context;

import com.bugfender.sdk.MyBugfender;

import app.cooler.CommunicationFactory;
import localization.LocalizationManager;

public class SDKInsigma {

    private static Context context = null;
    private static boolean debugMode;

    public static Context getContext(){
        return context;
    }

    public static boolean isDebug(){ return debugMode; }

    public static void init(final Context contextBase , String key, boolean debug) {
        context = contextBase;
        debugMode = debug;
        MyBugfender.init(context, key, debugMode);
        LocalizationManager.init(context, 0);
        CommunicationFactory.initialize(context);
    }

    /**
     * Same order of steps as the keyed overload, but logging is started with the debug flag only
     * and no key.
     */
    public static void init(final Context contextBase , boolean debug) {
        context = contextBase;
        debugMode = debug;
        MyBugfender.init(context,debugMode);
        LocalizationManager.init(context, 0);
        CommunicationFactory.initialize(context);
    }

    public static final void enableCrashReporting(){
        MyBugfender.enableCrashReporting();
    }

}
