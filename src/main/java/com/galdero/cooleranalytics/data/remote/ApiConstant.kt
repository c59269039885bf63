/*
 * Central table of endpoint paths, form field keys and fixed field values for the remote API.
 * NetworkService reads the URL paths in its @POST annotations, and callers build the
 * String-to-String form maps it takes using keys from the nested objects. The text of each key is
 * the exact field name the server receives. Several objects reuse the same key text, such as
 * bdToken, under different constant names.
 */
package com.galdero.cooleranalytics.data.remote

class ApiConstant {
    /**
     * Unlike every other value here this is an instance property, not a const, so it is read
     * through an ApiConstant instance rather than through the class name.
     */
    val ANDROID = "Android"
    /**
     * Constants sit in companion objects of nested interfaces so they can be read as
     * ApiConstant.StatusCode.X. Of these, 400, 401 and 422 are HTTP statuses, while the 5000-range
     * values fall outside the HTTP status code range.
     */
    interface StatusCode{
        companion object{
            const val BAD_REQUEST = 400
            const val UNAUTHORIZED = 401
            const val MISSING_PARAMETER = 422
            const val LOGIN = 5001
            const val USER_REGISTRATION = 5002
            const val FORGOT_PASSWORD = 5003
        }
    }

    interface URL{
        companion object {
            const val FORGOT_PASSWORD = "Controllers/LoginController.ashx"
            const val LOGIN = "Controllers/mobilev2/bd/login2"
            const val PLANOGRAM = "controllers/mobile/info/bdV3"
            const val VERSION_CHECK = "IrHandler/versionCheck"
            const val LOCALIZATION_DOWNLOAD = "Controllers/mobilev2/get/localization"
            const val INFO_BD_URL = "controllers/mobilev2/infoV2/bd"
            const val ASSET_DETAIL = "Controllers/mobilev2/outlet/assets"
            const val COOLER_HISTORY_V2 = "controllers/mobile/info/coolerhistoryV2"
            const val DASHBOARD = "controllers/mobile/info/dashboardV2"
            const val COOLER_IMAGE = "controllers/portal/TelemetryAppAPI"
            const val LOGOUT = "controllers/mobileV2/bd/logout"


        }
    }

    object FORGOT_PWD {
        const val EMAIL = "Email"
        const val IS_RESET_PASSWORD = "isResetPassword"
        const val APPLICATION_TYPE_ID = "applicationTypeId"
    }

    object ForgotPassword {
        const val USERNAME = "Username"
        const val ACTION = "action"
    }

    object Login {
        const val PASSWORD = "password"
        const val GW_MAC = "gwMAC"
        const val GW_REG_FLAG = "gwRegFlag"
        const val LIMIT = "limit"
        const val BD_ID = "bdId"
        const val APP_INFO ="AppInfo"
    }

    object Planogram {
        const val LIMIT = "limit"
        const val BD_TOKEN = "bdToken"
    }

    object VersionCheck {
        const val AUTH_TOKEN = "authToken"
        const val APP_IDENTIFIER = "appIdentifier"
        const val TEXT = "text"
        const val APPLICATION_VERSION = "applicationVersion"
        const val API_VERSION_RESPONSE = "apiVersionResponse"
        const val DOWNLOAD_LINK = "downloadLink"

    }
    object Localization {
        const val APP_ID = "appId"
        /**
         * BD_ID here sends the key bdToken, the same text as Planogram.BD_TOKEN.
         */
        const val BD_ID = "bdToken"
    }

    object Outlet {
        const val BD_TOKEN = "bdToken"
        const val PAGE_NUMBER = "pageNumber"
        const val USERNAME = "userName"
    }

    object Asset {
        const val BD_TOKEN = "bdToken"
        const val PAGE_NUMBER = "pageNumber"
        const val USERNAME = "userName"
        const val STORE_ID = "storeId"
    }
    object ChartHourDaily {
        const val ACTION = "action"
        const val BD_TOKEN = "bdToken"
        const val COOLER_ID = "coolerId"
        const val DATE = "date"
        const val HOURLY = "Hourly"
    }
    object RedElement  {
        const val BD_TOKEN = "bdToken"
        const val COOLER_ID = "coolerId"
        const val TAG_ID = "tagId"
    }

    object TelemetryData{
        /**
         * The token key for this endpoint is apiauthToken rather than bdToken, although the
         * constant is still named BD_TOKEN.
         */
        const val BD_TOKEN = "apiauthToken"
        const val ACTION = "action"
        const val DEVICE_TYPE = "DeviceType"
        const val SERIAL_NUMBER = "serialNumber"

    }

    object SUMMARY{
        const val ACTION = "action"
        const val API_AUTH_TOKEN = "apiauthToken"
        const val SERIAL_NUMBER = "serialNumber"
        const val DAYS = "days"
        const val SMART_DEVICE_TYPE = "smartDeviceType"
    }
    /**
     * These are field values, not keys. The day counts are strings because the form maps
     * NetworkService takes hold only String values.
     */
    object SUMMARYVALUE{
        const val ACTION = "getTelemerty"
        const val DAYS_7 = "7"
        const val DAYS_30 = "30"
    }
}
