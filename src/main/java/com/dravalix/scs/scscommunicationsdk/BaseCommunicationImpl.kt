/*
 * Checks two signed JSON inputs against the SDK key and uses them to turn Bluetooth scan results
 * into cooler objects. processBottlerSettings verifies a settings file and stores its bottlers in
 * settings. updateBottlersEnabledStatus copies enabled flags into those bottlers, and
 * isBottlerEnabled reads them back. loadIdentifiersFile fills identifiersUpdateMap and records a
 * load status. getSCSScannedBluetoothDevice flags each scan result from these, and getSCSCooler
 * builds the cooler through the factory on the main thread. Settings must be loaded before
 * scanning or building coolers, because those paths dereference settings with !!.
 */
package com.dravalix.scs.scscommunicationsdk

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Base64

import java.io.FileNotFoundException
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.SignatureException
import java.security.cert.CertificateException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * Construction throws SCSError code 4 when the SDK key is empty or libraryVerifier rejects the app
 * assets. The context is held only weakly, so each later getString or factory call expects it to
 * still be alive.
 */
internal abstract class BaseCommunicationImpl(
                                                                                                        context: Context,
                                                                                                        private val sdkKey: String,
                                                                                                        validatedUtcTimestampMs: Long,
                                                                                                        _includeCoolersWithNoAssetNumber: Boolean,
                                                                                                        support1700: Boolean, supportLancer : Boolean, supportMonitor : Boolean,
                                                                                                        internal val fileHelper: FileHelper,
                                                                                                        private val securityUtils: SecurityUtils,
                                                                                                        private val coolerImplFactory: CoolerImplFactory,
                                                                                                        private val bluetoothConnectionRetries: Int, libraryVerifier : LibraryVerifier
) {
    /**
     * Assigned after construction. getSCSScannedBluetoothDevice dereferences it with !!, so it
     * must be set before the first scan result is handled.
     */
    var scannedBluetoothDeviceFactory: SCSScannedBluetoothDeviceFactory? = null

    /**
     * On the main-looper paths, getSCSCooler reads its isTrustedTime from here and passes it to
     * the factory.
     */
    var timeUtils: TimeUtils? = null

    /**
     * Supplies the main-thread executor that getSCSCooler posts creation work to when it is called
     * from another thread.
     */
    var appExecutors: AppExecutors? = null

    /**
     * Passed to each cooler the factory creates and dereferenced with !!, so it must be set before
     * getSCSCooler is called.
     */
    var bleConnectionManager: BleConnectionManagerImpl? = null

    /**
     * Stays null until processBottlerSettings succeeds. getBottlerList, isBottlerEnabled,
     * updateBottlersEnabledStatus and getSCSCooler all dereference it with !!.
     */
    protected var settings: Settings? = null

    /**
     * Forwarded unchanged to every factory call, as are the rename and filter strings below.
     */
    internal var callerIsWDTL = false

    private var publicKey: PublicKey? = null
    /**
     * The three support flags are fixed at construction and passed to each cooler the factory
     * builds.
     */
    private val supports1700 : Boolean = support1700


    private val supportsLancer : Boolean = supportLancer

    private val supportsMonitor : Boolean = supportMonitor

    /**
     * Only loadIdentifiersFile changes this. The update map is consulted during scanning only
     * while the status is LOADED.
     */
    private var identifiersFileStatus: SCSLoadIdentifiersFileStatus = SCSLoadIdentifiersFileStatus.NOT_LOADED

    internal var mConnectionFilter = ""

    internal var mCoolerRename = ""

    /**
     * Exposed as a read-only List. The bottler data the methods below work with lives in settings.
     */
    val bottlers: List<SCSBottler> = ArrayList()

    /**
     * Keyed by the uppercased controllerId from the update file. A successful parse replaces the
     * whole map, and a thrown error leaves the previous map in place.
     */
    private var identifiersUpdateMap = HashMap<String, CoolerIdentifierUpdate>()

    var weakContext: WeakReference<Context>

    var includeCoolersWithNoAssetNumber = false


    /**
     * weakContext is assigned first because both rejection paths below read their message text
     * through it.
     */
    init {
        Thread.currentThread().toString()
        weakContext = WeakReference(context)
        includeCoolersWithNoAssetNumber = _includeCoolersWithNoAssetNumber

        if (sdkKey != "") {
            Handler()

            // Verification runs only for a non-empty key; an empty key skips it and fails with the
            // same error code.
            if (!libraryVerifier.verify(weakContext.get()!!.assets)) {
                val msg: String = weakContext.get()!!.getString(R.string.scsc_security_error_key)
                throw SCSError(4, msg)
            }
        } else {
            val msg: String = weakContext.get()!!.getString(R.string.scsc_sdkkey_error)
            throw SCSError(4, msg)
        }
    }

    /**
     * Returns update entries keyed by controllerId, but only when the stored checksum matches and
     * the encrypted key matches the expected value. Exceptions are mapped to SCSError codes: JSON
     * problems to 7, IO to 6, invalid keys to 3 and the other crypto failures to 4.
     * loadIdentifiersFile turns those codes into statuses.
     */
    private fun parseIdentifiersUpdate( jsonString: String, sdkKey: String
    ): HashMap<String, CoolerIdentifierUpdate> {
        val identifiersUpdateHashMap = HashMap<String, CoolerIdentifierUpdate>()
        try {

            // Carriage returns, line feeds and tabs are removed from the whole text, including
            // inside string values, before it is parsed.
            val json = JSONObject(jsonString.replace("(\\r\\n|\\n|\\r|\\t)".toRegex(), ""))

            val checkSum = json.getString("checksum")

            val encryptedSdkKey = json.getString("encryptedSDKKey")

            val coolers = json.getString("coolers")

            // The checksum covers the encrypted key followed by the coolers text, so a change to
            // either one makes verification fail.
            val calculatedCheckSum =
                securityUtils.calculateCheckSum(encryptedSdkKey + coolers)

            // Parsing happens before the checksum check, so malformed coolers text raises
            // JSONException (code 7) even when the checksum would also fail.
            val jsonArray = JSONArray(coolers)

            // A checksum mismatch returns an empty map instead of throwing. loadIdentifiersFile
            // then reports LOADED, and no scanned device will match.
            if (!securityUtils.verify(checkSum, calculatedCheckSum)) {
                weakContext.get()!!.getString(R.string.scsc_invalid_identifiers_update_file_error)
                return identifiersUpdateHashMap
            }

            if (securityUtils.verify(encryptedSdkKey, sdkKey)) {

                for (i in 0 until jsonArray.length()) {
                    val nextCooler = jsonArray.getJSONObject(i)
                    // The key is uppercased with the default locale. A controllerId that appears
                    // twice keeps only its later entry.
                    val beaconName = nextCooler.getString("controllerId").uppercase(Locale.getDefault())


                    // oemSerial is optional and becomes an empty string when absent. Every other
                    // field read with get* is required, and a missing one raises JSONException.
                    val coolerIdentifierUpdate = CoolerIdentifierUpdate(
                        oemId = nextCooler.getInt("oemId"),
                        bottlerId = nextCooler.getInt("bottlerId"),
                        brandId = nextCooler.getInt("brandId"),
                        controllerId = nextCooler.getString("controllerId").uppercase(Locale.getDefault()),
                        oemSerial = nextCooler.optString("oemSerial"),
                        beaconUuid = nextCooler.getString("beaconUuid"),
                        coolerId = nextCooler.getString("coolerId"),
                        assetNumberHex = 0x0181,
                        assetNumberDecimal = 385
                    )

                    identifiersUpdateHashMap[beaconName] = coolerIdentifierUpdate
                }

                return identifiersUpdateHashMap
            } else {
                weakContext.get()!!.getString(R.string.scsc_invalid_identifiers_update_file_error)
                // A key mismatch throws code 7, which loadIdentifiersFile reports as INVALID.
                throw SCSError(
                    7,
                    weakContext.get()!!.getString(R.string.scsc_invalid_identifiers_update_file_error)
                )
            }
        } catch (e: NoSuchAlgorithmException) {
            Timber.e(e)
            throw SCSError(
                4,
                weakContext.get()!!.getString(R.string.scsc_security_error)
            )
        } catch (e: UnsupportedEncodingException) {
            Timber.e(e)
            throw SCSError(
                4,
                weakContext.get()!!.getString(R.string.scsc_security_error)
            )
        } catch (e: SignatureException) {
            Timber.e(e)
            throw SCSError(
                4,
                weakContext.get()!!.getString(R.string.scsc_security_error)
            )
        } catch (e: JSONException) {
            Timber.e(e)
            throw SCSError(
                7,
                weakContext.get()!!.getString(R.string.scsc_invalid_identifiers_update_file_error)
            )
        } catch (e: InvalidKeyException) {
            Timber.e(e)
            throw SCSError(
                3,
                weakContext.get()!!.getString(R.string.scsc_invalid_certificate_error)
            )
        } catch (e: CertificateException) {
            Timber.e(e)
            throw SCSError(
                4,
                weakContext.get()!!.getString(R.string.scsc_security_error)
            )
        } catch (e: IOException) {
            Timber.e(e)
            // Code 6 is reported by loadIdentifiersFile as NOT_FOUND.
            throw SCSError(
                6,
                weakContext.get()!!.getString(R.string.scsc_missing_identifiers_update_file_error)
            )
        }
    }

    /**
     * Returns a read-only view of the bottlers in settings, so the caller sees later flag changes
     * made by updateBottlersEnabledStatus.
     */
    fun getBottlerList(): List<SCSBottler> {
        return Collections.unmodifiableList(settings!!.bottlers())
    }

    /**
     * Asks securityUtils for the key only while none is cached; after the first success, every
     * call returns the cached key. IO failure maps to SCSError 2, certificate failure to SCSError
     * 3, and anything else to SCSException -1.
     */
    @Throws(SCSException::class)
    fun getPublicKey(): PublicKey? {
        if (publicKey == null) {
            try {
                publicKey = securityUtils.publicKey
            } catch (e: IOException) {
                Timber.e(e)
                throw SCSError(
                    2,
                    weakContext.get()!!.getString(R.string.scsc_missing_certificate_error)
                )
            } catch (e: CertificateException) {
                Timber.e(e)
                throw SCSError(
                    3,
                    weakContext.get()!!.getString(R.string.scsc_invalid_certificate_error)
                )
            } catch (e: Exception) {
                Timber.e(e)
                throw SCSException(
                    -1,
                    weakContext.get()!!.getString(R.string.scsc_security_error)
                )
            }
        }

        return publicKey
    }

    /**
     * Chooses between two factory calls. A device flagged for an identifier update, while the map
     * is non-empty, gets its update entry and is created with identifierUpdateRequired false.
     * Otherwise an invalid device returns null at once, and a valid one is created with no update
     * entry. Any exception during creation is logged and yields null.
     */
    fun getSCSCooler(discoveredBluetoothDevice: SCSScannedBluetoothDevice): SCSCooler? {
        var cooler: SCSCooler?

        val callable = if (discoveredBluetoothDevice.identifierUpdateRequired
            && !identifiersUpdateMap.isEmpty()) {
            Callable<Any?> {
                // The update entry is looked up by the SHA-256 hash of the device name; when no
                // entry matches, null is passed.
                coolerImplFactory.create(bleConnectionManager!!,
                    weakContext.get()!!,
                    discoveredBluetoothDevice.bluetoothDevice,
                    discoveredBluetoothDevice.rssi, mCoolerRename, mConnectionFilter, callerIsWDTL, settings!!,
                    timeUtils!!.isTrustedTime, includeCoolersWithNoAssetNumber, supports1700,supportsLancer, supportsMonitor,
                    identifiersUpdateMap[securityUtils.hashString_SHA256(discoveredBluetoothDevice.bluetoothDeviceName)],
                    identifierUpdateRequired = false,
                    bluetoothConnectionRetries
                )
            }
        } else {
            if (!discoveredBluetoothDevice.isValid()) {
                return null
            } else {
                Callable<Any?> {
                    coolerImplFactory.create(bleConnectionManager!!,
                        weakContext.get()!!,
                        discoveredBluetoothDevice.bluetoothDevice,
                        discoveredBluetoothDevice.rssi, mCoolerRename,  mConnectionFilter, callerIsWDTL,  settings!!,
                        timeUtils!!.isTrustedTime, includeCoolersWithNoAssetNumber, supports1700,supportsLancer, supportsMonitor,
                        null,
                        discoveredBluetoothDevice.isValid(),
                        bluetoothConnectionRetries
                    )
                }
            }
        }

        cooler = try {

            // Without a main looper, the cooler is built directly on the calling thread. In that
            // case trusted time and validity are passed as true and no update entry is given,
            // whichever callable was chosen above.
            if (Looper.getMainLooper() != null) {
                if (Thread.currentThread() === Looper.getMainLooper().thread) {
                    callable.call() as SCSCooler?
                } else {
                    // futureTask.get blocks the calling thread until the main thread has run the
                    // factory. A failure inside the factory surfaces as ExecutionException and is
                    // caught below.
                    val futureTask = FutureTask(callable)

                    appExecutors!!.mainThread().execute(futureTask)

                    futureTask.get() as SCSCooler?
                }
            } else {
                coolerImplFactory.create(bleConnectionManager!!,
                    weakContext.get()!!,
                    discoveredBluetoothDevice.bluetoothDevice, discoveredBluetoothDevice.rssi, mCoolerRename, mConnectionFilter, callerIsWDTL,
                    settings!!, true, includeCoolersWithNoAssetNumber, supports1700,supportsLancer, supportsMonitor, null, true,
                    bluetoothConnectionRetries
                )
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }

        return cooler
    }

    @Throws(NoSuchAlgorithmException::class)
    fun getSCSScannedBluetoothDevice(bluetoothDevice: BluetoothDevice, bluetoothDeviceName: String?, rssi: Int, scannedTime: Long): SCSScannedBluetoothDevice? {
        var scsBluetoothDeviceName: String?
        var assetNumber = 0
        var identifierUpdateRequired = false
        var oemId = false

        bluetoothDevice.name?.let {
            scsBluetoothDeviceName = bluetoothDevice.name
        } ?: run {
            scsBluetoothDeviceName = bluetoothDeviceName
        }

        // A reading of exactly -90 is excluded. Devices that fail either test go to the factory
        // with assetNumber 0 and both flags false.
        if (rssi > -90 && scsBluetoothDeviceName?.length == 19) {
            assetNumber = try {
                scsBluetoothDeviceName!!.substring(13, 16).toInt()
            } catch (e: NumberFormatException) {
                -1
            }

            // A device is flagged only while the identifiers file is LOADED and the hash of its
            // name is a key in the map. A flagged device skips the bottler check and keeps oemId
            // false.
            identifierUpdateRequired = identifiersFileStatus == SCSLoadIdentifiersFileStatus.LOADED && identifiersUpdateMap[securityUtils.hashString_SHA256(scsBluetoothDeviceName!!)] != null

            if (!identifierUpdateRequired) {
                // assetNumber is compared against bottler ids in settings, so a parse result of -1
                // matches only a bottler with that id.
                oemId = isBottlerEnabled(assetNumber)
            }
        }

        return scannedBluetoothDeviceFactory!!.create(bluetoothDevice, scsBluetoothDeviceName, rssi, scannedTime, oemId, assetNumber, identifierUpdateRequired)
    }

    /**
     * The file name is appended directly to folderName, so the folder needs a trailing separator.
     * For example, data/ gives data/identifier_update.json. The expected key passed to the parser
     * is the checksum of sdkKey, not sdkKey itself.
     */
    open fun loadIdentifiersFile(folderName: String): SCSLoadIdentifiersFileStatus {
        try {
            SystemClock.currentThreadTimeMillis()
            val identifiersFile = folderName + "identifier_update.json"
            identifiersUpdateMap = parseIdentifiersUpdate(
                fileHelper.getFileContents(weakContext.get()!!, identifiersFile, false),
                securityUtils.calculateCheckSum(sdkKey)
            )
            SystemClock.currentThreadTimeMillis()
            identifiersFileStatus = SCSLoadIdentifiersFileStatus.LOADED
        } catch (e: SCSException) {
            identifiersFileStatus = SCSLoadIdentifiersFileStatus.INVALID
        } catch (e: SCSError) {
            // Code 6 and any code not listed map to NOT_FOUND; only code 7 maps to INVALID.
            identifiersFileStatus = when (e.errorCode) {
                6 -> SCSLoadIdentifiersFileStatus.NOT_FOUND
                7 -> SCSLoadIdentifiersFileStatus.INVALID
                else -> SCSLoadIdentifiersFileStatus.NOT_FOUND
            }
        } catch (e: FileNotFoundException) {
            identifiersFileStatus = SCSLoadIdentifiersFileStatus.NOT_FOUND
        } catch (e: Throwable) {
            // any other failure keeps the last known status
        }
        // Returns the stored field. After a failure caught by the final branch, it returns
        // whatever status the previous call left.
        return identifiersFileStatus
    }

    /**
     * Runs the same checksum and key checks as the identifier file, but bottlers is Base64 text,
     * and its decoded UTF-8 form is both checksummed and parsed. Each bottler needs bottlerId,
     * bottlerName, peripherals, commands and parameters. Failed checks and JSON errors throw
     * SCSError 1.
     */
    @Throws(SCSException::class)
    fun processBottlerSettings( fileContents: String, sdkKey: String
    ) {
        try {
            val json = JSONObject(fileContents.replace("(\\r\\n|\\n|\\r|\\t)".toRegex(), ""))
            val checkSum = json.getString("checksum")
            val encryptedSdkKey = json.getString("encryptedSDKKey")
            val bottlers = json.getString("bottlers")
            val data: ByteArray = Base64.decode(bottlers, Base64.DEFAULT)
            val decodedBottlers =  String( data, Charsets.UTF_8)
            val calculatedCheckSum = securityUtils.calculateCheckSum(encryptedSdkKey + decodedBottlers)
            val bottlersArray = JSONArray(decodedBottlers)

            val bottlerList = ArrayList<SCSBottler>()

            if (securityUtils.verify(checkSum, calculatedCheckSum)) {

                if (securityUtils.verify(encryptedSdkKey, sdkKey)) {

                    for (bottlerIndex in 0 until bottlersArray.length()) {
                        val bottlerObject = bottlersArray.getJSONObject(bottlerIndex)
                        val bottlerId = bottlerObject.getInt("bottlerId")
                        val bottlerName = bottlerObject.getString("bottlerName")
                        val peripherals = ArrayList<String>()
                        val peripheralsArray = bottlerObject.getJSONArray("peripherals")

                        for (periperalIndex in 0 until peripheralsArray.length()) {
                            peripherals.add(peripheralsArray.getString(periperalIndex))
                        }

                        val bottlerCommands = ArrayList<String>()
                        val commands = bottlerObject.getJSONArray("commands")

                        for (commandsIndex in 0 until commands.length()) {
                            bottlerCommands.add(commands.getString(commandsIndex))
                        }

                        val bottlerParameters = ArrayList<BottlerParameterImpl>()
                        val parameters = bottlerObject.getJSONArray("parameters")

                        for (parametersIndex in 0 until parameters.length()) {
                            val parameterObject = parameters.getJSONObject(parametersIndex)
                            val parameterId = parameterObject.getString("parameterId")
                            // When the limits are absent, optDouble gives NaN; when permission is
                            // absent, optBoolean gives false.
                            val minValue = parameterObject.optDouble("minValue")
                            val maxValue = parameterObject.optDouble("maxValue")
                            val permission = parameterObject.optBoolean("permission")

                            bottlerParameters.add(BottlerParameterImpl(parameterId, minValue, maxValue, permission))
                        }

                        bottlerList.add(BottlerImpl(bottlerId, bottlerName, peripherals, bottlerParameters, bottlerCommands))

                        // Settings is rebuilt from the growing list after each bottler, so the
                        // last pass holds them all. With an empty bottlers array the loop never
                        // runs and settings keeps its earlier value.
                        settings = SettingsFactory.create(bottlerList)

                        if (settings != null) {
                            // A count of zero raises SCSException 15.
                            if (settings!!.bottlerCount() == 0) {
                                throw SCSException(15, weakContext.get()!!.getString(R.string.scsc_no_bottler_id_found_error))
                            }
                        }
                    }
                } else {
                    throw SCSError(1, weakContext.get()!!.getString(R.string.scsc_invalid_settings_file_error))
                }
            } else {
                throw SCSError(1, weakContext.get()!!.getString(R.string.scsc_invalid_settings_file_error))
            }

        } catch (e: NoSuchAlgorithmException) {
            Timber.e(e)
            throw SCSError(4, weakContext.get()!!.getString(R.string.scsc_security_error))
        } catch (e: UnsupportedEncodingException) {
            Timber.e(e)
            throw SCSError(4, weakContext.get()!!.getString(R.string.scsc_security_error))
        } catch (e: SignatureException) {
            Timber.e(e)
            throw SCSError(4, weakContext.get()!!.getString(R.string.scsc_security_error))
        } catch (e: JSONException) {
            Timber.e(e)
            throw SCSError(1, weakContext.get()!!.getString(R.string.scsc_invalid_settings_file_error))
        } catch (e: InvalidKeyException) {
            Timber.e(e)
            throw SCSError(3, weakContext.get()!!.getString(R.string.scsc_invalid_certificate_error))
        } catch (e: CertificateException) {
            Timber.e(e)
            throw SCSError(4, weakContext.get()!!.getString(R.string.scsc_security_error))
        } catch (e: IOException) {
            // IO failures are logged but not rethrown, so the caller gets no error for them.
            Timber.e(e)
        }
    }

    /**
     * Copies enabled flags onto settings bottlers with the same id, stopping at the first match;
     * ids that are not in settings are ignored. Unless at least one input bottler is enabled,
     * SCSException 16 is thrown before anything changes; this includes an empty list. Example:
     * with input ids 3 enabled and 5 disabled, settings bottler 3 becomes true and bottler 5
     * becomes false.
     */
    @Throws(SCSException::class)
    fun updateBottlersEnabledStatus(bottlers: List<SCSBottler>) {

        val bottlersEnabledPresent = bottlers.any { it.bottlerEnabled }

        if (bottlersEnabledPresent) {
            for (bottler in bottlers) {
                for (settingsBottler in settings!!.bottlers()) {
                    if (bottler.bottlerId == settingsBottler.bottlerId) {
                        settingsBottler.bottlerEnabled = bottler.bottlerEnabled
                        break
                    }
                }
            }
        } else {
            throw SCSException(16, weakContext.get()!!.getString(R.string.scsc_no_bottlers_enabled_error))
        }
    }

    /**
     * Returns the flag of the first bottler whose id matches, or false when no bottler has that
     * id.
     */
    private fun isBottlerEnabled(bottlerId: Int): Boolean {
        for (settingBottler in settings!!.bottlers()) {
            if (settingBottler.bottlerId == bottlerId) {
                return settingBottler.bottlerEnabled
            }
        }
        return false
    }

    val scsVersionInfo: String
        get() {
            var version = "SCSCommunicationSDK" + " " + java.lang.String.format("v%s", "3.2.2")

            // Every build type other than release appends its name to the version string.
            if (BuildConfig.BUILD_TYPE != "release") {
                version = "$version ${BuildConfig.BUILD_TYPE}"
            }

            return version
        }

    companion object

}
