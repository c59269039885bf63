/*
 * Routes app logging to the Bugfender SDK behind a static on/off flag, and sets up crash reporting
 * and device metadata. An init overload stores the flag, starts Bugfender with a key, caps local
 * log storage and attaches device strings for the MAC address and the install and update times.
 * Until an init overload runs, the flag stays false and nothing is sent. The nested Log class
 * forwards tagged messages and stack traces only while the flag is true. Its overloads that take a
 * log type also require LIVE, QA or ALL. Helpers turn throwables into stack-trace text and read
 * the Android ID and package timestamps, returning an empty string when anything fails.
 */
package com.bugfender.sdk;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.zendeto.androidlelibrary.config.DateUtils;
import com.zendeto.androidlelibrary.init.SDKInsigma;
import devices.DeviceUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

/**
 * Wrapper around Bugfender that only sends logs when debug logging is enabled.
 */
public class MyBugfender {
    /**
     * Only the two init overloads write this, and every Log method reads it; while it is false, no
     * Log call reaches Bugfender. It is also passed to Bugfender.init as that SDK's own debug
     * argument.
     */
    private static  boolean debugEnabled =false;

    /**
     * Plain int levels for the Log overloads that take a logType: 1, 2 and 3 let a message
     * through, while NONE (4) or any other number drops it silently.
     */
    public interface LogType{
        public static final int LIVE=1;
        public static final int QA=2;
        public static final int ALL=3;
        public static final int NONE=4;
    }

    /**
     * Enables Bugfender crash reporting: an uncaught exception is sent to Bugfender as an issue,
     * then handed on to the handler that was in place before.
     */
    public static final void enableCrashReporting() {
        try {
            // Captured before the new handler is installed so the lambda can chain to it; reading
            // it afterwards would return the lambda itself and make it call itself.
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                // The issue title carries the thread name, for example "Crash in main", and the
                // body is the full stack trace text from android.util.Log.
                Bugfender.sendIssue("Crash in " + thread.getName(), android.util.Log.getStackTraceString(error));
                // When there is no earlier handler, nothing else runs after the issue is sent.
                if (previous != null) previous.uncaughtException(thread, error);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return StackTrace
     */
    public static String ExceptionToString(Exception e) {
        // Prints the trace into a StringWriter through a PrintWriter and returns the collected
        // text. A null exception, or a failure while printing (including running out of memory),
        // yields an empty string rather than null.
        try {
            if (e != null) {
                final Writer writer = new StringWriter();
                final PrintWriter printWriter = new PrintWriter(writer);
                e.printStackTrace(printWriter);
                return writer.toString();
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return "";
    }

    /**
     * @return StackTrace
     */
    private static String outOfMemoryToString(OutOfMemoryError e) {
        // Same steps as ExceptionToString, typed for OutOfMemoryError so the Log overloads that
        // take that error get the same text-building behaviour.
        try {
            if (e != null) {
                final Writer writer = new StringWriter();
                final PrintWriter printWriter = new PrintWriter(writer);
                e.printStackTrace(printWriter);
                return writer.toString();
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return "";
    }
    /**
     * Method to get android Id
     */
    public static synchronized String getAndroidId(Context context) {
        try {
            // Concatenating with "" turns a null setting into the four-letter string "null", so
            // callers get "" only when the lookup throws, for example on a null context.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Method to get app first install time
     */
    public static synchronized String getFirstInstall(Context context) {
        try {
            // Looks up this app's own package with no flags and wraps firstInstallTime, in
            // milliseconds since the epoch, in a Date to be formatted with the given pattern. A
            // failed lookup, such as NameNotFoundException or a null context, returns "".
            return DateUtils.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", new Date(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Method to get app last update time
     */
    public static synchronized String getLastUpdate(Context context) {
        try {
            // Same path as getFirstInstall, reading lastUpdateTime instead.
            return DateUtils.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", new Date(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * This method is used to initialize the BugFender with the default app key.
     *
     * @param context context of the app.
     */
    public static void init(final Context context, boolean debug) {
        try {
            debugEnabled =debug;
            Bugfender.init(context, "YOUR_BUGFENDER_APP_KEY", debugEnabled);
            // 30 * 1024 * 1024 = 31,457,280 bytes, i.e. 30 MiB of logs kept on the device.
            Bugfender.setMaximumLocalStorageSize(30 * 1024 * 1024);
            Bugfender.setDeviceString("GWMAC", DeviceUtils.getDeviceMacAddress(context));
            // Builds one string such as "FirstInstall : <time> LastUpdate : <time>"; a failed
            // lookup leaves that part empty rather than aborting init.
            Bugfender.setDeviceString("DateTime", "FirstInstall : " + MyBugfender.getFirstInstall(context) + " LastUpdate : " + MyBugfender.getLastUpdate(context));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This method is used to set log to user id
     */
    public static synchronized void setLogUserId(Context context, String userId) {
        try {
            // Stored under the "UserId" key, next to the "GWMAC" and "DateTime" strings that init
            // sets.
            Bugfender.setDeviceString("UserId", userId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This method is used to initialize the BugFender with the app key.
     *
     * @param context context of the app.
     * @param appKey  - bugfender app key, the default key is used when empty
     */
    public static void init(final Context context, String appKey, boolean debug) {
        try {
            debugEnabled =debug;
            // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
            // key used by the two-argument init.
            if (TextUtils.isEmpty(appKey)) {
                Bugfender.init(context, "YOUR_BUGFENDER_APP_KEY", debugEnabled);
            } else {
                Bugfender.init(context, appKey, debugEnabled);
            }
            // From here on, the steps match the other init overload.
            Bugfender.setMaximumLocalStorageSize(30 * 1024 * 1024);
            Bugfender.setDeviceString("GWMAC", DeviceUtils.getDeviceMacAddress(context));
            Bugfender.setDeviceString("DateTime", "FirstInstall : " + MyBugfender.getFirstInstall(context) + " LastUpdate : " + MyBugfender.getLastUpdate(context));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void debug(final String message, final String stackTrace) {
    }

    /**
     * Method names mirror android.util.Log (d, e, i, v, w), but output goes only to Bugfender, and
     * only while debugEnabled is true.
     */
    public static class Log {

        /**
         * Sends a debug message to Bugfender when debug logging is enabled.
         */
        public static void d(String tag, String message) {
            try {
                if(debugEnabled){
                    // Appending "" turns a null tag or message into the text "null" before it
                    // reaches Bugfender.
                    Bugfender.d(tag + "", message + "");
                }else {
                    if (SDKInsigma.isDebug()) {

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Sends an error message to Bugfender when debug logging is enabled.
         */
        public static void e(String tag, String message) {
            try {
                if(debugEnabled){
                    Bugfender.e(tag + "", message + "");
                }else {
                    if (SDKInsigma.isDebug()) {

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Sends an info message to Bugfender when debug logging is enabled.
         */
        public static void i(String tag, String message) {
            try {
                if(debugEnabled){
                    Bugfender.i(tag + "", message + "");
                }else {
                    if (SDKInsigma.isDebug()) {

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Sends a verbose (trace) message to Bugfender when debug logging is enabled.
         */
        public static void v(String tag, String message) {
            try {
                if(debugEnabled){
                    // Verbose maps to Bugfender's trace level, t.
                    Bugfender.t(tag + "", message + "");
                }else {
                    if (SDKInsigma.isDebug()) {
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Sends a warning message to Bugfender when debug logging is enabled.
         */
        public static void w(String tag, String message) {
            try {
                if(debugEnabled){
                    Bugfender.w(tag + "", message + "");
                }else {
                    if (SDKInsigma.isDebug()) {

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public static void d(String tag, String message, int logType) {
            if(debugEnabled){
                // Example: logType 2 (QA) sends the message, while 4 (NONE) or 0 sends nothing,
                // even with debugging on.
                if (logType == MyBugfender.LogType.ALL
                        || logType == MyBugfender.LogType.LIVE
                        || logType == MyBugfender.LogType.QA) {
                    Bugfender.d(tag + "", message + "");
                }
            }else {
                if (SDKInsigma.isDebug()) {
                }
            }

        }

        public static void e(String tag, String message, int logType) {
            try {
                if(debugEnabled){
                    if (logType == MyBugfender.LogType.ALL
                            || logType == MyBugfender.LogType.LIVE
                            || logType == MyBugfender.LogType.QA) {
                        Bugfender.e(tag + "", message + "");
                    }
                }else {
                    if (SDKInsigma.isDebug()) {
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        public static void i(String tag, String message, int logType) {
            if(debugEnabled){
                if (logType == MyBugfender.LogType.ALL
                        || logType == MyBugfender.LogType.LIVE
                        || logType == MyBugfender.LogType.QA) {
                    Bugfender.i(tag + "", message + "");
                }
            }else {
                if (SDKInsigma.isDebug()) {
                }
            }

        }

        public static void v(String tag, String message, int logType) {
            if(debugEnabled){
                if (logType == MyBugfender.LogType.ALL
                        || logType == MyBugfender.LogType.LIVE
                        || logType == MyBugfender.LogType.QA) {
                    Bugfender.t(tag + "", message + "");
                }
            }else {
                if (SDKInsigma.isDebug()) {
                }
            }
        }

        public static void w(String tag, String message, int logType) {
            try {
                if(debugEnabled){
                    if (logType == MyBugfender.LogType.ALL
                            || logType == MyBugfender.LogType.LIVE
                            || logType == MyBugfender.LogType.QA) {
                        Bugfender.w(tag + "", message + "");
                    }
                }else {
                    if (SDKInsigma.isDebug()) {
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        public static void e(String tag, Exception e, int logType) {
            try {
                // The trace text is built before the flag is checked; a null exception gives "",
                // so an empty message is sent.
                final String STACKTRACE = ExceptionToString(e);

                if(debugEnabled){
                    if (logType == MyBugfender.LogType.ALL
                            || logType == MyBugfender.LogType.LIVE
                            || logType == MyBugfender.LogType.QA) {
                        Bugfender.e(tag + "", STACKTRACE + "");
                    }
                }else {
                    if (SDKInsigma.isDebug()) {
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        /**
         * Sends the whole stack trace as the message, with no text of its own.
         */
        public static void e(String tag, Exception e) {
            try {
                final String STACKTRACE = ExceptionToString(e);

                if(debugEnabled){
                    Bugfender.e(tag + "", STACKTRACE + "");
                }else {
                    if (SDKInsigma.isDebug()) {
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public static void e(String tag, OutOfMemoryError e) {
            try {
                // Uses the OutOfMemoryError helper, whose own failure also yields "" instead of
                // throwing.
                final String STACKTRACE = outOfMemoryToString(e);

                if(debugEnabled){
                    Bugfender.e(tag + "", STACKTRACE + "");
                }else {
                    if (SDKInsigma.isDebug()) {
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public static void e(String tag, String message, Exception e) {
            try {
                final String STACKTRACE = ExceptionToString(e);

                if(debugEnabled){
                    // Message and trace are joined with one space; for example, "save failed" with
                    // a null exception gives "save failed " with a trailing space.
                    Bugfender.e(tag + "", message + " " + STACKTRACE);
                }else {
                    if (SDKInsigma.isDebug()) {
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public static void e(String tag, String message, OutOfMemoryError e) {
            try {
                final String STACKTRACE = outOfMemoryToString(e);

                if(debugEnabled){
                    // Joins message and trace the same way as the Exception overload above.
                    Bugfender.e(tag + "", message + " " + STACKTRACE);
                }else {
                    if (SDKInsigma.isDebug()) {
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
