/*
 * Stores app settings as key-value pairs in the default SharedPreferences, reached through typed
 * private put and get helpers wrapped by public accessors. Each write opens an editor and commits
 * at once; failures are logged, not thrown. Reads with a null context return the caller's default.
 * The key strings are the storage format, so renaming one leaves earlier saved values under the
 * old name.
 */
package devices;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bugfender.sdk.MyBugfender;

import java.io.File;

public final class SettingsPrefs {


//-------------------------------------------------
// Private Methods
//-------------------------------------------------
	private static SharedPreferences getPreferences(Context context) {
		// Every call fetches the app-wide default file for the context, so all accessors here
		// share one store.
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	private static SharedPreferences.Editor getEditor(Context context) {
		return getPreferences(context).edit();
	}

	//=================================================
	// Helper Methods  
	//=================================================
	private static void putBoolean(Context context, String key, boolean value) {
		try {
			// A null context makes the lookup throw inside the try, so the value is dropped and
			// only logged; the other put helpers behave the same.
			SharedPreferences.Editor editor=getEditor(context);
			editor.putBoolean(key, value);
			// commit writes synchronously and returns a success flag, which is ignored here.
			editor.commit();
		}
		catch (Exception e) {
			MyBugfender.Log.e("SPreferences",e);
		}
	}



	//-------------------------------------------------
	// Private Methods
	//-------------------------------------------------
	private static void putInt(Context context, String key, int value) {
		try {
			SharedPreferences.Editor editor=getEditor(context);
			editor.putInt(key, value);
			editor.commit();
		}
		catch (Exception e) {
			MyBugfender.Log.e("SPreferences",e);
		}
	}

	/**
	 * A null context returns the default without touching preferences. getString and getLong
	 * follow the same rule.
	 */
	private static int getInt(Context context, String key, int defaultValue) {

		if (context == null) {
			return defaultValue;
		}

		return getPreferences(context).getInt(key, defaultValue);
	}

	private static void putLong(Context context, String key, long value) {
		try {
			SharedPreferences.Editor editor=getEditor(context);
			editor.putLong(key, value);
			editor.commit();
		}
		catch (Exception e) {
			MyBugfender.Log.e("SPreferences",e);
		}
	}




//-------------------------------------------------
// Private Methods
//-------------------------------------------------
	private static void putString(Context context, String key, String value) {
		try {
			SharedPreferences.Editor editor=getEditor(context);
			editor.putString(key, value);
			editor.commit();
		}
		catch (Exception e) {
			MyBugfender.Log.e("SPreferences",e);
		}
	}


//-------------------------------------------------
// Private Methods
//-------------------------------------------------
	private static String getString(Context context, String key, String defaultValue) {
		// Same null-context rule as getInt; a non-string value stored under the key makes
		// getString throw ClassCastException.
		return context != null ? getPreferences(context).getString(key, defaultValue) : defaultValue;
	}

	private static long getLong(Context context, String key, long defaultValue) {
		return context != null ? getPreferences(context).getLong(key, defaultValue) : defaultValue;
	}

	/**
	 * Returns the caller's defaultValue when nothing is stored or the context is null.
	 */
	public static int getLocationAccuracyMode(Context context, int defaultValue) {
		return getInt(context, "LocationAccuracyMode", defaultValue);
	}

	public static void setLocationAccuracyMode(Context context, int value) {
		putInt(context, "LocationAccuracyMode",value);
	}

	/**
	 * Coordinates are kept as strings; the getters below return "0" when none was saved.
	 */
	public static void setLatitude(Context context, String value) {
		putString(context, "sp_latitude",value);
	}

	public static String getLatitude(Context context) {
		return getString(context, "sp_latitude", "0");
	}

	public static void setLongitude(Context context, String value) {
		putString(context, "sp_longitude",value);
	}

	public static String getLongitude(Context context) {
		return getString(context, "sp_longitude", "0");
	}



	public static void setAccuracy(Context context, String value) {
		putString(context, "sp_accuracy",value);
	}

	public static String getAccuracy(Context context) {
		return getString(context, "sp_accuracy", "0");
	}


	public static String getImageFolder(Context c) {
		String imageFolder="";
		imageFolder = getString(c,"ImageFolder", "");
		// An empty value, which is also what a null context yields, or one of at most two
		// characters such as "/a", is treated as unset and replaced by the app folder.
		if (imageFolder.length() <= 2) {
			imageFolder = DeviceUtils.getAppFolder(c);
		}else if(!new File(imageFolder).exists()){
			imageFolder = DeviceUtils.getAppFolder(c);
		}
		return imageFolder;
	}

	public static int getPrefixIndex(Context context) {
		return getInt(context, "Prefix_Index", 0);
	}

	public static void setPrefixIndex(Context context, int value) {
		putInt(context, "Prefix_Index",value);
	}

	public static void setServerConnectionTimeout(Context context, long value) {
		putLong(context, "ServerConnectionTimeout", value);
	}

	public static long getServerConnectionTimeout(Context context) {
		// Defaults to 180 when unset or the context is null.
		return getLong(context, "ServerConnectionTimeout", 180L);
	}

	public static void setDeviceConnectionTimeout(Context context, long value) {
		putLong(context, "DeviceConnectionTimeout", value);
	}

	public static long getDeviceConnectionTimeout(Context context) {
		// Defaults to 30 under the same rule.
		return getLong(context, "DeviceConnectionTimeout", 30);
	}


	public static void setCalibratedTXPower(Context context, int value) {
		putInt(context,"CalibratedTXPower", value);
	}

	public static int getCalibratedTXPower(Context context) {
		// Defaults to -59 when unset.
		return getInt(context, "CalibratedTXPower", -59);
	}

	public static void setBdToken(Context context, String value) {
		putString(context,"BdToken", value);
	}

	public static String getBdToken(Context context) {
		// Returns an empty string when no token is stored or the context is null.
		return getString(context, "BdToken", "");
	}

	public static void setUnauthorizedLoginRequired(Context context, boolean value) {
		putBoolean(context,"UnauthorizedLoginRequired", value);
	}

	public static String getLanguagePath(Context context) {
		return getString(context, "LanguagePath", "");
	}

	public static String getLanguageName(Context context) {
		return getString(context, "LanguageName", "");
	}

	public static int getUserId(Context context) {
		return getInt(context, "UserId", 0);
	}
}
