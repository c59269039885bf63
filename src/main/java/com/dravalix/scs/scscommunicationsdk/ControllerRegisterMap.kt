/*
 * Parses one controller register-map JSON object into read-only properties: display scale, value
 * range, named values, permissions, precision, offset and units. All parsing happens once in the
 * init block, so every property is fixed after construction. Missing keys fall back to defaults
 * rather than failing, but a malformed namedValues entry throws. DataItemResponseImpl reads scale,
 * precision, named values and units from these objects to format register values.
 */
package com.dravalix.scs.scscommunicationsdk

import org.json.JSONObject

class ControllerRegisterMap(
    controllerRegisterMapJson: JSONObject
) {
    val defaultValue: String
    val displayScale: Double
    val maxValue: Float
    val namedValues: Map<Int, String>
    val offset: Int
    val permissions: Map<Int, String>
    /**
     * Read as a number and defaulting to 1.0 when the key is absent or not numeric.
     */
    val precision = controllerRegisterMapJson.optDouble("precision", 1.0)
    val units: String

    val minValue: Float
    /**
     * Only the exact units string "temp" counts as a temperature, the same string
     * DataItemResponseImpl checks before skipping scaling.
     */
    fun isTemperature() = units == "temp"

    init {
        // displayScale arrives as a string: an absent key gives "" and keeps 1.0, unparsable text
        // also falls back to 1.0, and "0.1" gives 0.1.
        val scale = controllerRegisterMapJson.optString("displayScale")
        var calculatedScale = 1.0
        if( scale != "")
        {
            calculatedScale = scale.toDoubleOrNull() ?: 1.0
        }
        val minValueString = controllerRegisterMapJson.optString("minValue")
        // A missing minValue or maxValue leaves that bound at 0.0f.
        var calculatedMinValue = 0.0f
        if( minValueString != "")
        {
            calculatedMinValue = CommsSDKUtil.stringValueToFloat(minValueString)
        }
        val maxValueString = controllerRegisterMapJson.optString("maxValue")
        var calculatedMaxValue = 0.0f
        if( maxValueString != "")
        {
            calculatedMaxValue = CommsSDKUtil.stringValueToFloat(maxValueString)
        }

        val tempNamedValues = HashMap<Int, String>()
        val namedValuesObject = controllerRegisterMapJson.optJSONArray("namedValues")
        if (namedValuesObject != null) {
            // Each entry must have an integer "value" and a string "name", or getInt or getString
            // throws and construction fails; a repeated value keeps the last name.
            for (i in 0 until namedValuesObject.length()) {
                val namedObject = namedValuesObject.getJSONObject(i)
                val key = namedObject.getInt("value")
                val value = namedObject.getString("name")
                tempNamedValues[key] = value
            }
        }
        val tempPermissions = HashMap<Int, String>()
        val permissionsArray = controllerRegisterMapJson.optJSONArray("permissions")
        if (permissionsArray != null) {
            val length = permissionsArray.length()
            for (i in 0 until length) {
                // Permissions are keyed by array position, so the first string is at key 0.
                tempPermissions[i] = permissionsArray.optString(i)
            }
        }
        permissions = tempPermissions
        defaultValue = controllerRegisterMapJson.optString("defaultValue")
        displayScale = calculatedScale
        offset = controllerRegisterMapJson.optInt("offset")
        units = controllerRegisterMapJson.optString("units")
        minValue = calculatedMinValue
        maxValue = calculatedMaxValue
        namedValues = tempNamedValues
    }
}
