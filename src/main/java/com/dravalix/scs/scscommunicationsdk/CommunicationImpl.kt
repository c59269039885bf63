/*
 * Builds the SDK's main communication object. It passes most injected settings and helpers to
 * BaseCommunicationImpl, then sets the scanner device factory, time utilities, BLE connection
 * manager and executors on inherited properties. Construction also copies the tzdata asset into
 * internal storage and processes bottler_settings.json with a checksum of the SDK key, so creating
 * the object does file I/O and may throw.
 */
package com.dravalix.scs.scscommunicationsdk

import android.content.Context
import timber.log.Timber
import java.io.IOException
import java.security.NoSuchAlgorithmException
import javax.inject.Inject
import javax.inject.Named

internal class CommunicationImpl @Inject internal constructor(
    context: Context,
    @Named("sdkKey") sdkKey: String,
    validatedTime: Long,
    @Named("noAssetNumber") includeCoolersWithNoAssetNumber: Boolean,
    @Named("support1700") support1700: Boolean,
    @Named("supportLancer") supportLancer: Boolean,
    @Named("supportMonitor") supportMonitor: Boolean,
    bluetoothConnectionRetries: Int,
    fileHelper: FileHelper,
    securityUtils: SecurityUtils,
    deviceFactory: SCSScannedBluetoothDeviceFactory,
    time: TimeUtils,
    bleConn: BleConnectionManagerImpl,
    executors: AppExecutors,
    coolerFactory: CoolerImplFactory,
    libraryVerifier: LibraryVerifier)
    : BaseCommunicationImpl(context, sdkKey, validatedTime, includeCoolersWithNoAssetNumber, support1700, supportLancer, supportMonitor, fileHelper, securityUtils, coolerFactory, bluetoothConnectionRetries, libraryVerifier ),
    SCSCommunication {

    /**
     * Runs after the base constructor, so these four properties are not yet set while the base
     * class initializes.
     */
    init {
        this.scannedBluetoothDeviceFactory = deviceFactory
        this.timeUtils = time
        this.bleConnectionManager = bleConn
        this.appExecutors = executors
        // Copy the bundled tzdata asset into internal storage.
        fileHelper.copyFromAssetsToInternal(context, "tzdata", "/tzdata")


        // Read bottler_settings.json and process it together with the checksum of the SDK key.
        try {
            this.processBottlerSettings(fileHelper.getFileContents(context, "bottler_settings.json", true), securityUtils.calculateCheckSum(sdkKey))

        } catch (e: IOException) {
            Timber.e(e)
            // An IOException while reading the settings ends construction with SCSError code 0.
            throw SCSError(
                0,
                weakContext.get()!!.getString(R.string.scsc_missing_settings_file_error)
            )
        } catch (e: NoSuchAlgorithmException) {
            Timber.e(e)
            // Code 4 when the checksum algorithm is unavailable.
            throw SCSError(
                4,
                weakContext.get()!!.getString(R.string.scsc_security_error)
            )
        } catch (e: SCSException) {
            // Only logged; construction still completes.
            Timber.e(e)
        }

    }

    override fun close() {

    }


}
