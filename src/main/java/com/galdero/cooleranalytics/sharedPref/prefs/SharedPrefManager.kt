/*
 * Declares the string and integer values, set/get pairs plus a full clear, that are kept between
 * launches; SharedPrefManagerImpl backs them with SharedPreferences.
 */
package com.galdero.cooleranalytics.sharedPref.prefs

interface SharedPrefManager {
    fun setBdToken(token: String)

    fun getBdToken(): String

    fun setUsername(username: String)

    fun getUsername(): String

    fun setUserId(userId: Int)

    fun getUserId(): Int

    fun setAlertData(alertData: String)

    fun getAlertData(): String

    fun setCoolerId(coolerId: String)

    fun getCoolerId(): String

    fun setSerialNumbers(serialNumbers: String)

    fun getSerialNumbers(): String

    fun setTagId(tagId: String)

    fun getTagId(): String

    fun setVisionSerialNumber(serialNumber: String)

    fun getVisionSerialNumber(): String

    fun clearAllData()
}
