package app.cooler;

import android.content.Context;
import android.util.Log;

import com.dravalix.scs.scscommunicationsdk.SCSCommunication;
import com.dravalix.scs.scscommunicationsdk.SCSCommunicationFactory;
import com.dravalix.scs.scscommunicationsdk.SCSError;
import com.zendeto.androidlelibrary.BuildConfig;

/**
 * Holds the one SCS SDK instance of the program, made with the SDK key of the build. The SDK
 * refuses to start without a valid key and a verified library (SCSError, an Error, not an
 * Exception): that refusal is logged and leaves no communication, so its callers carry on
 * without SCS coolers.
 */
public final class CommunicationFactory {
    private static final String TAG = "CommunicationFactory";

    private static SCSCommunication communication = null;
    private static boolean initialized = false;

    private CommunicationFactory() {
    }

    public static synchronized void initialize(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            communication = SCSCommunicationFactory.INSTANCE.create(context.getApplicationContext(), BuildConfig.SCS_KEY, 0L);
        } catch (SCSError error) {
            Log.e(TAG, "SCS SDK refused: " + error.getMessage());
        }
    }

    /**
     * @return the SDK instance, or null when the SDK refused to start.
     */
    public static synchronized SCSCommunication getCommunication(Context context) {
        initialize(context);
        return communication;
    }
}
