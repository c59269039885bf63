/*
 * Persists string and integer values under fixed keys in one injected SharedPreferences. Every
 * setter goes through setKey, which picks the typed put by the value's runtime type and applies
 * the edit. Every getter reads through getString or getInt, which return "" or 0 when the key is
 * absent. clearAllData empties the whole preferences file.
 */
package com.galdero.cooleranalytics.sharedPref.implementation

import android.content.SharedPreferences
import com.galdero.cooleranalytics.sharedPref.prefs.SharedPrefManager
import javax.inject.Inject

class SharedPrefManagerImpl @Inject constructor(private val sharedPreferences: SharedPreferences) :
    SharedPrefManager {

    /**
     * The key strings are the stored names, so renaming one makes values saved under the old name
     * unreadable.
     */
    companion object {
        private const val BD_TOKEN = "user.bd.token"
        private const val USER_NAME = "user.name"
        private const val USER_ID = "user.id"
        private const val ALERT_DATA = "user.alert.data"
        private const val COOLER_ID = "cooler.id"
        private const val SERIAL_NUMBER = "serial.number"
        private const val TAG_ID = "tag.id"
        private const val VISION_SERIAL_NUMBER = "vision.serial.number"
        private const val CLEAR_ALL = "clear.all"
    }

    override fun setBdToken(token: String) {
        setKey(BD_TOKEN, token)
    }

    override fun getBdToken(): String {
        return getString(BD_TOKEN)
    }

    override fun setUsername(username: String) {
        setKey(USER_NAME, username)
    }

    override fun getUsername(): String {
        return getString(USER_NAME)
    }

    override fun setUserId(userId: Int) {
        // This is stored with putInt, and getUserId reads it with getInt, so both sides must keep
        // the same type.
        setKey(USER_ID, userId)
    }

    override fun getUserId(): Int {
        return getInt(USER_ID)
    }


    override fun setAlertData(alertData: String) {
        setKey(ALERT_DATA, alertData)
    }

    override fun getAlertData(): String {
        return getString(ALERT_DATA)
    }

    override fun setCoolerId(coolerId: String) {
        setKey(COOLER_ID, coolerId)
    }

    override fun getCoolerId(): String {
        return getString(COOLER_ID)
    }

    override fun setSerialNumbers(serialNumbers: String) {
        setKey(SERIAL_NUMBER, serialNumbers)
    }

    override fun getSerialNumbers(): String {
        return getString(SERIAL_NUMBER)
    }

    override fun setTagId(tagId: String) {
        setKey(TAG_ID, tagId)
    }

    override fun getTagId(): String {
        return getString(TAG_ID)
    }

    override fun setVisionSerialNumber(serialNumber: String) {
        setKey(VISION_SERIAL_NUMBER, serialNumber)
    }

    override fun getVisionSerialNumber(): String {
        return getString(VISION_SERIAL_NUMBER)
    }

    override fun clearAllData() {
        // clear() removes every key in this preferences file, including keys that this class never
        // wrote.
        sharedPreferences.edit().clear().apply()
    }


    /**
     * Returns "" for a missing key, and the elvis turns a null result into "" as well, so callers
     * cannot tell an unset value from an empty one.
     */
    private fun getString(id: String): String {
        return sharedPreferences.getString(id, "") ?: ""
    }

    private fun getBoolean(id: String): Boolean {
        return sharedPreferences.getBoolean(id, false)
    }

    /**
     * A missing key yields 0, so a stored id of 0 looks the same as no id at all.
     */
    private fun getInt(id: String): Int {
        return sharedPreferences.getInt(id, 0)
    }

    /**
     * The when branches choose the put method from the runtime type, and anything else throws
     * RuntimeException before apply runs.
     */
    private fun setKey(id: String, value: Any?) {
        val prefsEditor: SharedPreferences.Editor = sharedPreferences.edit()
        when (value) {
            is Boolean -> prefsEditor.putBoolean(id, value)
            is Int -> prefsEditor.putInt(id, value)
            is Float -> prefsEditor.putFloat(id, value)
            is Long -> prefsEditor.putLong(id, value)
            is String -> prefsEditor.putString(id, value)
            is Enum<*> -> prefsEditor.putString(id, value.toString())
            // A null value deletes the key rather than storing anything.
            null -> prefsEditor.remove(id)
            is List<*>, is Set<*> -> prefsEditor.putStringSet(
                id, (value as? Collection<*>)?.map {
                    // Each list or set element is stored as its toString(), and toSet() merges
                    // duplicates.
                    it.toString()
                }?.toSet()
            )
            else -> throw RuntimeException("Attempting to save non-supported preference")
        }
        // apply() updates the in-memory values at once and writes them to disk in the background.
        prefsEditor.apply()
    }

}
