/*
 * Converts a login reply JSON object to and from LoginResponse with Moshi's streaming JsonReader
 * and JsonWriter. One options table lists 39 JSON keys. fromJson matches each incoming key against
 * that table by index, decodes the value with one of seven shared type adapters, and holds it in a
 * nullable local. toJson writes every property back under the same keys in the same order. The
 * first 35 keys are required and feed the constructor, while message, error, success and code are
 * optional and are laid over the built object afterwards.
 */
package com.galdero.cooleranalytics.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Every element adapter is looked up from the given Moshi while this object is constructed, so a
 * type Moshi cannot handle fails here rather than on the first parse. After that, no state
 * outlives a single call.
 */
class LoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponse>() {
    /**
     * A name's position in this list is the index selectName returns, and the when branches in
     * fromJson are keyed to those positions: userName is 0, ClientCode is 9 and code is 38.
     * Inserting or moving a name shifts every later index, so every branch after it must be
     * renumbered to match. Matching is exact, so a key spelled clientCode returns -1 and is
     * skipped. ThirdPartyDeviceCode sits at 31, between two iOS keys, and branches 31 and 32
     * follow that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userName", "firstName",
        "lastName", "primaryEmail", "roleName", "isLimitLocation", "isClientRole", "bdToken",
        "userId", "ClientCode", "HasInstallationModuleSmartDeviceAdd",
        "HasInstallationModuleSmartDeviceView", "HasInstallationModuleSmartDeviceDelete",
        "HasInstallationModuleSmartHubAdd", "HasInstallationModuleSmartHubDelete",
        "HasConfigurationModule", "InstallationAppVersion",
        "InstallationAppVersionMustUpdate", "InstallationAndroidAppVersion",
        "InstallationAndroidAppVersionMustUpdate", "ImberaAndroidAppVersion",
        "ImberaAndroidAppVersionMustUpdate", "ImberaAndroidAppUpdatelink", "ImberaiOSAppVersion",
        "ImberaiOSAppVersionMustUpdate", "ImberaiOSAppUpdatelink", "SollatekAndroidAppVersion",
        "SollatekAndroidAppVersionMustUpdate", "SollatekAndroidAppUpdateLink",
        "SollatekiOSAppVersion", "SollatekiOSAppVersionMustUpdate", "ThirdPartyDeviceCode",
        "SollatekiOSAppUpdateLink", "PermissionConfig", "whitelist", "message", "error", "success",
        "code")

    /**
     * This one adapter serves all 14 String fields, not only userName. The trailing name is just
     * the label passed with the lookup, and the same holds for the other adapters below.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userName")

    /**
     * Shared by all 15 Boolean fields, including the module flags, every MustUpdate flag and
     * success.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java,
                emptySet(), "isLimitLocation")

    /**
     * Shared by userId and the five integral version fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "userId")

    /**
     * Used only for InstallationAppVersion, the one version field read as a fractional number.
     * Every other version goes through longAdapter.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java,
                emptySet(), "installationAppVersion")

    /**
     * The element type is built with Types.newParameterizedType so Moshi sees
     * List<PermissionConfig> rather than a raw List. Each element is then decoded by whatever
     * adapter Moshi supplies for PermissionConfig.
     */
    private val listOfPermissionConfigAdapter:
            JsonAdapter<List<PermissionConfig>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PermissionConfig::class.java),
                emptySet(), "permissionConfig")

    /**
     * Inner elements are typed Any, so Moshi's object adapter picks their runtime types, and JSON
     * numbers come back as Double. For example, [[7,"x"]] becomes a list holding a list of 7.0 and
     * "x".
     */
    private val listOfListOfNullableAnyAdapter:
            JsonAdapter<List<List<Any?>>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                Types.newParameterizedType(List::class.java, Any::class.java)), emptySet(),
				"whitelist")

    /**
     * Used only for the optional code field.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "code")

    /**
     * A null value is refused with a NullPointerException, so callers that may pass null must use
     * nullSafe(). Otherwise every call writes all 39 keys in the same order as options, including
     * the four that fromJson treats as optional.
     */
    override fun toJson(writer: JsonWriter, value: LoginResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userName")
        stringAdapter.toJson(writer, value.userName)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("primaryEmail")
        stringAdapter.toJson(writer, value.primaryEmail)
        writer.name("roleName")
        stringAdapter.toJson(writer, value.roleName)
        writer.name("isLimitLocation")
        booleanAdapter.toJson(writer, value.isLimitLocation)
        writer.name("isClientRole")
        booleanAdapter.toJson(writer, value.isClientRole)
        writer.name("bdToken")
        stringAdapter.toJson(writer, value.bdToken)
        writer.name("userId")
        longAdapter.toJson(writer, value.userId)
        // The Kotlin property clientCode goes out under the capitalised key. Keys written here
        // must be spelled exactly as in options, or reading the output back with fromJson would
        // skip them and then fail the required-key check.
        writer.name("ClientCode")
        stringAdapter.toJson(writer, value.clientCode)
        writer.name("HasInstallationModuleSmartDeviceAdd")
        booleanAdapter.toJson(writer, value.hasInstallationModuleSmartDeviceAdd)
        writer.name("HasInstallationModuleSmartDeviceView")
        booleanAdapter.toJson(writer, value.hasInstallationModuleSmartDeviceView)
        writer.name("HasInstallationModuleSmartDeviceDelete")
        booleanAdapter.toJson(writer, value.hasInstallationModuleSmartDeviceDelete)
        writer.name("HasInstallationModuleSmartHubAdd")
        booleanAdapter.toJson(writer, value.hasInstallationModuleSmartHubAdd)
        writer.name("HasInstallationModuleSmartHubDelete")
        booleanAdapter.toJson(writer, value.hasInstallationModuleSmartHubDelete)
        writer.name("HasConfigurationModule")
        booleanAdapter.toJson(writer, value.hasConfigurationModule)
        writer.name("InstallationAppVersion")
        doubleAdapter.toJson(writer, value.installationAppVersion)
        writer.name("InstallationAppVersionMustUpdate")
        booleanAdapter.toJson(writer, value.installationAppVersionMustUpdate)
        writer.name("InstallationAndroidAppVersion")
        longAdapter.toJson(writer, value.installationAndroidAppVersion)
        writer.name("InstallationAndroidAppVersionMustUpdate")
        booleanAdapter.toJson(writer, value.installationAndroidAppVersionMustUpdate)
        writer.name("ImberaAndroidAppVersion")
        longAdapter.toJson(writer, value.imberaAndroidAppVersion)
        writer.name("ImberaAndroidAppVersionMustUpdate")
        booleanAdapter.toJson(writer, value.imberaAndroidAppVersionMustUpdate)
        writer.name("ImberaAndroidAppUpdatelink")
        stringAdapter.toJson(writer, value.imberaAndroidAppUpdatelink)
        // The model property's spelling differs in case from this JSON key. Only the key string
        // has to match options.
        writer.name("ImberaiOSAppVersion")
        longAdapter.toJson(writer, value.imberaiOsappVersion)
        writer.name("ImberaiOSAppVersionMustUpdate")
        booleanAdapter.toJson(writer, value.imberaiOsappVersionMustUpdate)
        writer.name("ImberaiOSAppUpdatelink")
        stringAdapter.toJson(writer, value.imberaiOsappUpdatelink)
        writer.name("SollatekAndroidAppVersion")
        longAdapter.toJson(writer, value.sollatekAndroidAppVersion)
        writer.name("SollatekAndroidAppVersionMustUpdate")
        booleanAdapter.toJson(writer, value.sollatekAndroidAppVersionMustUpdate)
        writer.name("SollatekAndroidAppUpdateLink")
        stringAdapter.toJson(writer, value.sollatekAndroidAppUpdateLink)
        writer.name("SollatekiOSAppVersion")
        longAdapter.toJson(writer, value.sollatekiOSAppVersion)
        writer.name("SollatekiOSAppVersionMustUpdate")
        booleanAdapter.toJson(writer, value.sollatekiOSAppVersionMustUpdate)
        // This key is written between the two iOS keys, mirroring its index 31 in options.
        writer.name("ThirdPartyDeviceCode")
        stringAdapter.toJson(writer, value.thirdPartyDeviceCode)
        writer.name("SollatekiOSAppUpdateLink")
        stringAdapter.toJson(writer, value.sollatekiOSAppUpdateLink)
        writer.name("PermissionConfig")
        listOfPermissionConfigAdapter.toJson(writer,
                value.permissionConfig)
        // Any Double values inside the nested lists are written back as JSON numbers through the
        // same object adapter that produced them.
        writer.name("whitelist")
        listOfListOfNullableAnyAdapter.toJson(writer,
                value.whitelist)
        // message, error, success and code are optional when reading, yet they are written on
        // every call like the required fields.
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    /**
     * The capacity of 35 is exact: "GeneratedJsonAdapter(" is 21 characters, "LoginResponse" is 13
     * and the closing parenthesis is 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LoginResponse").append(')')
    }

    /**
     * The reader must sit at the start of an object, or beginObject throws. The method consumes
     * exactly one object and returns a LoginResponse with all 35 required fields set. A key that
     * is present with a null value fails inside the loop, while a key that is absent fails only
     * after the object ends.
     */
    override fun fromJson(reader: JsonReader): LoginResponse {
        reader.beginObject()
        // Each local starts as null, meaning the key has not been seen yet. This nullability only
        // tracks presence and does not describe the model's own types.
        var userName: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var primaryEmail: String? = null
        var roleName: String? = null
        var isLimitLocation: Boolean? = null
        var isClientRole: Boolean? = null
        var bdToken: String? = null
        var userId: Long? = null
        var clientCode: String? = null
        var hasInstallationModuleSmartDeviceAdd: Boolean? = null
        var hasInstallationModuleSmartDeviceView: Boolean? = null
        var hasInstallationModuleSmartDeviceDelete: Boolean? = null
        var hasInstallationModuleSmartHubAdd: Boolean? = null
        var hasInstallationModuleSmartHubDelete: Boolean? = null
        var hasConfigurationModule: Boolean? = null
        var installationAppVersion: Double? = null
        var installationAppVersionMustUpdate: Boolean? = null
        var installationAndroidAppVersion: Long? = null
        var installationAndroidAppVersionMustUpdate: Boolean? = null
        var imberaAndroidAppVersion: Long? = null
        var imberaAndroidAppVersionMustUpdate: Boolean? = null
        var imberaAndroidAppUpdatelink: String? = null
        var imberaiOSAppVersion: Long? = null
        var imberaiOSAppVersionMustUpdate: Boolean? = null
        var imberaiOSAppUpdatelink: String? = null
        var sollatekAndroidAppVersion: Long? = null
        var sollatekAndroidAppVersionMustUpdate: Boolean? = null
        var sollatekAndroidAppUpdateLink: String? = null
        var sollatekiOSAppVersion: Long? = null
        var sollatekiOSAppVersionMustUpdate: Boolean? = null
        var thirdPartyDeviceCode: String? = null
        var sollatekiOSAppUpdateLink: String? = null
        var permissionConfig: List<PermissionConfig>? = null
        var whitelist: List<List<Any?>>? = null
        var message: String? = null
        var error: String? = null
        var success: Boolean? = null
        var code: Int? = null
        // A key that appears twice is simply assigned again, so the last occurrence wins.
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any name not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1, selectName leaves the name unconsumed, so skipName must run before
                    // skipValue. skipValue then drops the whole value, including any nested array
                    // or object.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key present with a JSON null is rejected at once through unexpectedNull,
                    // which gets the Kotlin property name first and the JSON key second. For
                    // example, {"userName":null} fails here, while leaving userName out fails only
                    // in the checks after endObject.
                    userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName",
                            "userName", reader)
                }
                1 -> {
                    firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
                            "firstName", reader)
                }
                2 -> {
                    lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
                            "lastName", reader)
                }
                3 -> {
                    primaryEmail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("primaryEmail", "primaryEmail", reader)
                }
                4 -> {
                    roleName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roleName",
                            "roleName", reader)
                }
                5 -> {
                    isLimitLocation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLimitLocation",
                            "isLimitLocation", reader)
                }
                6 -> {
                    isClientRole = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isClientRole",
                            "isClientRole", reader)
                }
                7 -> {
                    // This if form has the same effect as the elvis throw used for the other keys.
                    bdToken = stringAdapter.fromJson(reader)
                    if (bdToken == null) {
                        throw Util.unexpectedNull("bdToken", "bdToken", reader)
                    }
                }
                8 -> {
                    userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                            "userId", reader)
                }
                9 -> {
                    // The error names both spellings, the property clientCode and the key
                    // ClientCode, because they differ in case.
                    clientCode = stringAdapter.fromJson(reader)
                    if (clientCode == null) {
                        throw Util.unexpectedNull("clientCode", "ClientCode", reader)
                    }
                }
                10 -> {
                    hasInstallationModuleSmartDeviceAdd =
                            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasInstallationModuleSmartDeviceAdd",
                                    "HasInstallationModuleSmartDeviceAdd", reader)
                }
                11 -> {
                    hasInstallationModuleSmartDeviceView =
                            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasInstallationModuleSmartDeviceView", "HasInstallationModuleSmartDeviceView", reader)
                }
                12 -> {
                    hasInstallationModuleSmartDeviceDelete =
                            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasInstallationModuleSmartDeviceDelete", "HasInstallationModuleSmartDeviceDelete", reader)
                }
                13 -> {
                    hasInstallationModuleSmartHubAdd =
                            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasInstallationModuleSmartHubAdd", "HasInstallationModuleSmartHubAdd", reader)
                }
                14 -> {
                    hasInstallationModuleSmartHubDelete =
                            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasInstallationModuleSmartHubDelete", "HasInstallationModuleSmartHubDelete", reader)
                }
                15 -> {
                    hasConfigurationModule = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasConfigurationModule", "HasConfigurationModule", reader)
                }
                16 -> {
                    // The one value read as a Double, so a fractional value here is kept as it is.
                    installationAppVersion = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("installationAppVersion", "InstallationAppVersion", reader)
                }
                17 -> {
                    installationAppVersionMustUpdate =
                            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("installationAppVersionMustUpdate", "InstallationAppVersionMustUpdate", reader)
                }
                18 -> {
                    installationAndroidAppVersion = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("installationAndroidAppVersion", "InstallationAndroidAppVersion", reader)
                }
                19 -> {
                    installationAndroidAppVersionMustUpdate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("installationAndroidAppVersionMustUpdate", "InstallationAndroidAppVersionMustUpdate", reader)
                }
                20 -> {
                    imberaAndroidAppVersion = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imberaAndroidAppVersion", "ImberaAndroidAppVersion", reader)
                }
                21 -> {
                    imberaAndroidAppVersionMustUpdate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imberaAndroidAppVersionMustUpdate", "ImberaAndroidAppVersionMustUpdate", reader)
                }
                22 -> {
                    imberaAndroidAppUpdatelink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imberaAndroidAppUpdatelink", "ImberaAndroidAppUpdatelink", reader)
                }
                23 -> {
                    // The local keeps the JSON key's casing, but the error reports the model
                    // property's spelling, which is the same name used as the constructor argument
                    // below.
                    imberaiOSAppVersion = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imberaiOsappVersion", "ImberaiOSAppVersion", reader)
                }
                24 -> {
                    imberaiOSAppVersionMustUpdate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imberaiOsappVersionMustUpdate", "ImberaiOSAppVersionMustUpdate", reader)
                }
                25 -> {
                    imberaiOSAppUpdatelink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imberaiOsappUpdatelink", "ImberaiOSAppUpdatelink", reader)
                }
                26 -> {
                    sollatekAndroidAppVersion = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sollatekAndroidAppVersion", "SollatekAndroidAppVersion", reader)
                }
                27 -> {
                    sollatekAndroidAppVersionMustUpdate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sollatekAndroidAppVersionMustUpdate", "SollatekAndroidAppVersionMustUpdate", reader)
                }
                28 -> {
                    sollatekAndroidAppUpdateLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sollatekAndroidAppUpdateLink", "SollatekAndroidAppUpdateLink", reader)
                }
                29 -> {
                    sollatekiOSAppVersion = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sollatekiOSAppVersion", "SollatekiOSAppVersion", reader)
                }
                30 -> {
                    sollatekiOSAppVersionMustUpdate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sollatekiOSAppVersionMustUpdate", "SollatekiOSAppVersionMustUpdate", reader)
                }
                31 -> {
                    thirdPartyDeviceCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thirdPartyDeviceCode", "ThirdPartyDeviceCode", reader)
                }
                32 -> {
                    sollatekiOSAppUpdateLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sollatekiOSAppUpdateLink", "SollatekiOSAppUpdateLink", reader)
                }
                33 -> {
                    // Only a JSON null for the whole list is rejected here. An empty array []
                    // yields an empty list, which is non-null and passes the required-key check.
                    permissionConfig = listOfPermissionConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permissionConfig", "PermissionConfig", reader)
                }
                34 -> {
                    // The same rule applies here: null is refused, [] is accepted, and individual
                    // inner elements may still be null because they are typed Any?.
                    whitelist = listOfListOfNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("whitelist", "whitelist", reader)
                }
                35 -> {
                    // message, error, success and code may be absent, but each still refuses an
                    // explicit JSON null, just as the required keys do.
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                }
                36 -> {
                    error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error", reader)
                }
                37 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                }
                38 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
            }
        }
        // endObject consumes the closing brace, so the reader is left just past this object. The
        // checks below see every key, because unknown keys were already skipped in the loop.
        reader.endObject()
        // The checks run in declaration order, so when several keys are missing only the first is
        // reported. For example, if both firstName and userId are absent, the error names
        // firstName.
        if (userName == null) {
            throw Util.missingProperty("userName", "userName", reader)
        }
        if (firstName == null) {
            throw Util.missingProperty("firstName", "firstName", reader)
        }
        if (lastName == null) {
            throw Util.missingProperty("lastName", "lastName", reader)
        }
        if (primaryEmail == null) {
            throw Util.missingProperty("primaryEmail", "primaryEmail", reader)
        }
        if (roleName == null) {
            throw Util.missingProperty("roleName", "roleName", reader)
        }
        if (isLimitLocation == null) {
            throw Util.missingProperty("isLimitLocation", "isLimitLocation", reader)
        }
        if (isClientRole == null) {
            throw Util.missingProperty("isClientRole", "isClientRole", reader)
        }
        if (bdToken == null) {
            throw Util.missingProperty("bdToken", "bdToken", reader)
        }
        if (userId == null) {
            throw Util.missingProperty("userId", "userId", reader)
        }
        // Like the null case, the missing-key error reports the property as clientCode and the
        // JSON key as ClientCode.
        if (clientCode == null) {
            throw Util.missingProperty("clientCode", "ClientCode", reader)
        }
        if (hasInstallationModuleSmartDeviceAdd == null) {
            throw Util.missingProperty("hasInstallationModuleSmartDeviceAdd",
                    "HasInstallationModuleSmartDeviceAdd", reader)
        }
        if (hasInstallationModuleSmartDeviceView == null) {
            throw Util.missingProperty("hasInstallationModuleSmartDeviceView",
                    "HasInstallationModuleSmartDeviceView", reader)
        }
        if (hasInstallationModuleSmartDeviceDelete == null) {
            throw Util.missingProperty("hasInstallationModuleSmartDeviceDelete",
                    "HasInstallationModuleSmartDeviceDelete", reader)
        }
        if (hasInstallationModuleSmartHubAdd == null) {
            throw Util.missingProperty("hasInstallationModuleSmartHubAdd",
                    "HasInstallationModuleSmartHubAdd", reader)
        }
        if (hasInstallationModuleSmartHubDelete == null) {
            throw Util.missingProperty("hasInstallationModuleSmartHubDelete",
                    "HasInstallationModuleSmartHubDelete", reader)
        }
        if (hasConfigurationModule == null) {
            throw Util.missingProperty("hasConfigurationModule", "HasConfigurationModule", reader)
        }
        if (installationAppVersion == null) {
            throw Util.missingProperty("installationAppVersion", "InstallationAppVersion", reader)
        }
        if (installationAppVersionMustUpdate == null) {
            throw Util.missingProperty("installationAppVersionMustUpdate",
                    "InstallationAppVersionMustUpdate", reader)
        }
        if (installationAndroidAppVersion == null) {
            throw Util.missingProperty("installationAndroidAppVersion",
                    "InstallationAndroidAppVersion", reader)
        }
        if (installationAndroidAppVersionMustUpdate == null) {
            throw Util.missingProperty("installationAndroidAppVersionMustUpdate",
                    "InstallationAndroidAppVersionMustUpdate", reader)
        }
        if (imberaAndroidAppVersion == null) {
            throw Util.missingProperty("imberaAndroidAppVersion", "ImberaAndroidAppVersion", reader)
        }
        if (imberaAndroidAppVersionMustUpdate == null) {
            throw Util.missingProperty("imberaAndroidAppVersionMustUpdate",
                    "ImberaAndroidAppVersionMustUpdate", reader)
        }
        if (imberaAndroidAppUpdatelink == null) {
            throw Util.missingProperty("imberaAndroidAppUpdatelink", "ImberaAndroidAppUpdatelink",
                    reader)
        }
        if (imberaiOSAppVersion == null) {
            throw Util.missingProperty("imberaiOsappVersion", "ImberaiOSAppVersion", reader)
        }
        if (imberaiOSAppVersionMustUpdate == null) {
            throw Util.missingProperty("imberaiOsappVersionMustUpdate",
                    "ImberaiOSAppVersionMustUpdate", reader)
        }
        if (imberaiOSAppUpdatelink == null) {
            throw Util.missingProperty("imberaiOsappUpdatelink", "ImberaiOSAppUpdatelink", reader)
        }
        if (sollatekAndroidAppVersion == null) {
            throw Util.missingProperty("sollatekAndroidAppVersion", "SollatekAndroidAppVersion",
                    reader)
        }
        if (sollatekAndroidAppVersionMustUpdate == null) {
            throw Util.missingProperty("sollatekAndroidAppVersionMustUpdate",
                    "SollatekAndroidAppVersionMustUpdate", reader)
        }
        if (sollatekAndroidAppUpdateLink == null) {
            throw Util.missingProperty("sollatekAndroidAppUpdateLink",
                    "SollatekAndroidAppUpdateLink", reader)
        }
        if (sollatekiOSAppVersion == null) {
            throw Util.missingProperty("sollatekiOSAppVersion", "SollatekiOSAppVersion", reader)
        }
        if (sollatekiOSAppVersionMustUpdate == null) {
            throw Util.missingProperty("sollatekiOSAppVersionMustUpdate",
                    "SollatekiOSAppVersionMustUpdate", reader)
        }
        if (thirdPartyDeviceCode == null) {
            throw Util.missingProperty("thirdPartyDeviceCode", "ThirdPartyDeviceCode", reader)
        }
        if (sollatekiOSAppUpdateLink == null) {
            throw Util.missingProperty("sollatekiOSAppUpdateLink", "SollatekiOSAppUpdateLink",
                    reader)
        }
        // An empty PermissionConfig array passes this check. Only a missing key fails it.
        if (permissionConfig == null) {
            throw Util.missingProperty("permissionConfig", "PermissionConfig", reader)
        }
        if (whitelist == null) {
            throw Util.missingProperty("whitelist", "whitelist", reader)
        }
        // After the checks every required local is non-null, so Kotlin smart-casts each one to its
        // non-null type for these arguments. The four optional values are left out here and are
        // applied below.
        val result = LoginResponse(
            userName = userName,
            firstName = firstName,
            lastName = lastName,
            primaryEmail = primaryEmail,
            roleName = roleName,
            isLimitLocation = isLimitLocation,
            isClientRole = isClientRole,
            bdToken = bdToken,
            userId = userId,
            clientCode = clientCode,
            hasInstallationModuleSmartDeviceAdd = hasInstallationModuleSmartDeviceAdd,
            hasInstallationModuleSmartDeviceView = hasInstallationModuleSmartDeviceView,
            hasInstallationModuleSmartDeviceDelete = hasInstallationModuleSmartDeviceDelete,
            hasInstallationModuleSmartHubAdd = hasInstallationModuleSmartHubAdd,
            hasInstallationModuleSmartHubDelete = hasInstallationModuleSmartHubDelete,
            hasConfigurationModule = hasConfigurationModule,
            installationAppVersion = installationAppVersion,
            installationAppVersionMustUpdate = installationAppVersionMustUpdate,
            installationAndroidAppVersion = installationAndroidAppVersion,
            installationAndroidAppVersionMustUpdate =
                    installationAndroidAppVersionMustUpdate,
            imberaAndroidAppVersion = imberaAndroidAppVersion,
            imberaAndroidAppVersionMustUpdate = imberaAndroidAppVersionMustUpdate,
            imberaAndroidAppUpdatelink = imberaAndroidAppUpdatelink,
            imberaiOsappVersion = imberaiOSAppVersion,
            imberaiOsappVersionMustUpdate = imberaiOSAppVersionMustUpdate,
            imberaiOsappUpdatelink = imberaiOSAppUpdatelink,
            sollatekAndroidAppVersion = sollatekAndroidAppVersion,
            sollatekAndroidAppVersionMustUpdate = sollatekAndroidAppVersionMustUpdate,
            sollatekAndroidAppUpdateLink = sollatekAndroidAppUpdateLink,
            sollatekiOSAppVersion = sollatekiOSAppVersion,
            sollatekiOSAppVersionMustUpdate = sollatekiOSAppVersionMustUpdate,
            thirdPartyDeviceCode = thirdPartyDeviceCode,
            sollatekiOSAppUpdateLink = sollatekiOSAppUpdateLink,
            permissionConfig = permissionConfig,
            whitelist = whitelist
        )
        // Each optional value replaces the object's own value only when its key was read. For
        // example, JSON without code leaves result.code as the object already held it, while
        // "code":200 sets it to 200. These lines need message, error, success and code to be
        // writable properties of LoginResponse.
        result.message = message ?: result.message
        result.error = error ?: result.error
        result.success = success ?: result.success
        result.code = code ?: result.code
        // The returned object already carries any optional values that were present in the JSON.
        return result
    }
}
