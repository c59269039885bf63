/*
 * Defines the app's single local SQLite store, the file smartcooler.db at schema version 54, as an
 * SQLiteOpenHelper subclass used as a process-wide singleton. getInstance builds the one helper
 * lazily, and openDatabase or openSharedDatabase opens one writable connection and caches it in
 * the public static field database. reset clears both references, so the next call builds and
 * opens them again. During the first getWritableDatabase call, SQLiteOpenHelper runs onCreate for
 * a file with no stored version, or onUpgrade for one stored below 54. onUpgrade applies
 * version-gated schema steps, then unconditional addColumnIfMissing calls, and finally reruns
 * onCreate so any table the old file lacked is created with today's columns.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Base64;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.init.SDKInsigma;

/**
 * The constructor is private, so getInstance is the only way to get a helper; all static state
 * below is shared by the whole process.
 */
public final class SmartCoolerDbHelper extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. A file stored at a lower
     * number gets onUpgrade with that number as oldVersion. A new column therefore has to be added
     * both to the matching CREATE in onCreate and to onUpgrade, through a version block or
     * addColumnIfMissing.
     */
    private static final int DATABASE_VERSION = 54;
    /**
     * A plain file name with no path, so SQLiteOpenHelper places it in the app's default database
     * directory.
     */
    private static final String DATABASE_NAME = "smartcooler.db";
    /**
     * Tag passed to every MyBugfender log call in this class.
     */
    private static final String TAG = "SQLiteHelper";
    /**
     * Written only inside synchronized static methods; volatile so other threads see the newest
     * reference.
     */
    private static volatile SmartCoolerDbHelper instance;


    /**
     * The cached connection returned by both open methods. It stays null until the first
     * successful open and becomes null again after reset.
     */
    public static volatile SQLiteDatabase database;

    /**
     * A null CursorFactory makes queries return the default cursor type.
     */
    private SmartCoolerDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Builds the helper only once, from the application context, so the helper holds the app-wide
     * context rather than the caller's activity or service. Later calls ignore their argument. A
     * null context before the first build returns null, and an exception during construction is
     * printed and also leaves null.
     */
    public static synchronized SmartCoolerDbHelper getInstance(Context context) {
        try {
            if (instance == null && context != null) {
                instance = new SmartCoolerDbHelper(context.getApplicationContext());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return instance;
    }

    /**
     * The first call with a non-null context calls getWritableDatabase, which creates or upgrades
     * the file, then caches the result. Later calls return the cached object whatever context they
     * pass. If opening throws, the stack trace is printed and null comes back; the field stays
     * null, so the next call tries again.
     */
    public static synchronized SQLiteDatabase openDatabase(Context context) {
        try {
            if (database == null && context != null) {
                database = getInstance(context).getWritableDatabase();
                database.setLockingEnabled(false);
                // Lets the connection keep up to 50 compiled SQL statements for reuse;
                // SQLiteDatabase rejects values above its fixed maximum of 100.
                database.setMaxSqlCacheSize(50);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return database;
    }

    /**
     * Same body as openDatabase and writes the same static field, so both methods hand out the one
     * shared connection, whichever is called first.
     */
    public static synchronized SQLiteDatabase openSharedDatabase(Context context) {
        try {
            if (database == null && context != null) {
                database = getInstance(context).getWritableDatabase();
                database.setLockingEnabled(false);
                database.setMaxSqlCacheSize(50);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return database;
    }

    /**
     * SQLiteOpenHelper calls this inside its own transaction when the file is new, and onUpgrade
     * calls it again at its end. Every CREATE uses IF NOT EXISTS, so a rerun leaves existing
     * tables and rows alone. The statements run in order; an exception is logged and not rethrown,
     * so tables after the failing statement are not created while the helper still records version
     * 54.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Logs the file path only when SDKInsigma.isDebug() is true.
            if (SDKInsigma.isDebug())
                MyBugfender.Log.e(TAG, "onCreate: DB path => " + db.getPath(), MyBugfender.LogType.NONE);

            // MacAddress and Password are NOT NULL, so an insert without either value fails.
            db.execSQL("create table IF NOT EXISTS Asset("
                    + "Id integer primary key autoincrement,"
                    + "AssetId integer,"
                    + "LastSeen integer, "
                    + "MacAddress text not null,"
                    + "Password text not null"
                    + ");");

            // In a fresh file both RawData and Data reject NULL. The version-14 upgrade step adds
            // Data with ALTER TABLE and no NOT NULL, and it leaves Data NULL for rows whose
            // RawData is empty or fails to decode.
            db.execSQL("create table IF NOT EXISTS DeviceData("
                    + "Id integer primary key autoincrement, "
                    + "AssetId integer,"
                    + "MacAddress text not null,"
                    + "RawData text not null,"
                    + "Data blob not null,"
                    + "downloadStartTime text,"
                    + "downloadFinishTime text,"
                    + "downloadFailureReason text,"
                    + "downloadDataLength text,"
                    + "downloadRecordCount text"
                    + ");");

            // Holds one download half and one upload half of timing, failure, length and count
            // fields for each MacAddress and dataType. All of them are text, so they sort and
            // compare as strings.
            db.execSQL("create table IF NOT EXISTS DataUploadDownloadLog("
                    + "Id integer primary key autoincrement, "
                    + "MacAddress text not null,"
                    + "dataType integer,"
                    + "downloadStartTime text,"
                    + "downloadFinishTime text,"
                    + "downloadFailureReason text,"
                    + "downloadDataLength text,"
                    + "downloadRecordCount text,"
                    + "uploadStartTime text,"
                    + "uploadFinishTime text,"
                    + "uploadFailureReason text,"
                    + "uploadDataLength text,"
                    + "uploadRecordCount text"
                    + ");");

            // Image bytes are NOT NULL. The five download columns here are also added to older
            // files by the unconditional addColumnIfMissing calls in onUpgrade.
            db.execSQL("create table IF NOT EXISTS Image("
                    + "Id integer primary key autoincrement, "
                    + "AssetId integer,"
                    + "MacAddress text not null,"
                    + "Image blob not null,"
                    + "downloadStartTime text,"
                    + "downloadFinishTime text,"
                    + "downloadFailureReason text,"
                    + "downloadDataLength text,"
                    + "downloadRecordCount text"
                    + ");");

            // ExecutedAt is declared integer here, while the version-15 upgrade adds it as TEXT,
            // so the column's affinity depends on which path built the file.
            db.execSQL("create table IF NOT EXISTS DeviceCommand("
                    + "Id integer primary key autoincrement, "
                    + "SmartDeviceId integer,"
                    + "SmartDeviceCommandId integer,"
                    + "SmartDeviceTypeCommandId integer,"
                    + "Value text,"
                    + "IsSuccess numeric,"
                    + "Result text,"
                    + "MacAddress text,"
                    + "ExecutedOn text,"
                    + "ExecutedAt integer,"
                    + "CommandBytes blob,"
                    + "ModifiedByUserId integer"
                    + ");");

            // A brand-new file cannot contain this table, so the drop has an effect only when
            // onUpgrade reruns onCreate.
            db.execSQL("DROP TABLE IF EXISTS DeviceCommandResponse");

            // AssetSerialNo is the primary key, so a second row with the same serial fails unless
            // the insert names a conflict rule. The version-12 upgrade step drops this table, and
            // the closing onCreate call brings it back empty.
            db.execSQL("create table IF NOT EXISTS DeviceAssetData("
                    + "AssetSerialNo text primary key,SmartDeviceSerialNo text"
                    + ");");

            // Entry to store room data
            db.execSQL("create table IF NOT EXISTS FactoySetup("
                    + "Id integer primary key autoincrement,"
                    + "SerialNumber integer,RoomTemperature real,RoomHumidity real,RoomLight real,RetrievedTemperature real, "
                    + "RetrievedHumidity real,RetrievedLight real"
                    + ");");

            // Files older than version 17 lose all AssetDevice rows to the drop-and-recreate step.
            // That step builds the table without the two MacAddressId columns, which
            // addColumnIfMissing adds later in the same upgrade.
            db.execSQL("create table IF NOT EXISTS AssetDevice("
                    + "Id integer primary key autoincrement,"
                    + "AssetId integer,"
                    + "AssetType text,"
                    + "SerialNumber text,"
                    + "TagNumber text,"
                    + "Latitude real,Longitude real, "
                    + "Location text,"
                    + "Street text,"
                    + "Street2 text,"
                    + "Street3 text,"
                    + "City text,"
                    + "State text,"
                    + "Country text,"
                    + "SmartDeviceType text,"
                    + "SmartDeviceSerialNumber text,"
                    + "GatewayType text,"
                    + "GatewaySerialNumber text, "
                    + "SmartDeviceMacAddressId numeric, "
                    + "GatewayMacAddressId numeric"
                    + ");");

            // Data is NOT NULL. Upgraded files received the remaining columns in steps: versions
            // 18, 20 and 32, with Accuracy added through addColumnIfMissing.
            db.execSQL("create table IF NOT EXISTS SmartDevicePing("
                    + "Id integer primary key autoincrement,"
                    + "Data blob not null,"
                    + "DeviceMacAddress text,"
                    + "FirmwareVersion real,"
                    + "Rssi integer,"
                    + "AdvertisementInfo integer,"
                    + "FirstSeen text,"
                    + "LastSeen text,"
                    + "Latitude real,"
                    + "Longitude real,"
                    + "BatteryLevel integer,"
                    + "Accuracy double"
                    + ");");

            //device advertise data from wellington devices
            db.execSQL("create table IF NOT EXISTS WellingtonDevicePing("
                    + "Id integer primary key autoincrement,"
                    + "Rssi integer,"
                    + "FirstSeen text,"
                    + "LastSeen text,"
                    + "Latitude real,"
                    + "Longitude real,"
                    + "Accuracy double,"
                    + "DataFilePath text,"
                    + "DeviceMacAddress text,"
                    + "DeviceSerialNumber text,"
                    + "userId integer DEFAULT 0"
                    + ");");

            //device advertise data from Thinc devices
            db.execSQL("create table IF NOT EXISTS ThincDevicePing("
                    + "Id integer primary key autoincrement,"
                    + "Rssi integer,"
                    + "FirstSeen text,"
                    + "LastSeen text,"
                    + "Latitude real,"
                    + "Longitude real,"
                    + "Accuracy double,"
                    + "DataFilePath text,"
                    + "DeviceMacAddress text,"
                    + "DeviceSerialNumber text"
                    + ");");

            //device advertise data from Carel devices
            db.execSQL("create table IF NOT EXISTS CarelDevicePing("
                    + "Id integer primary key autoincrement,"
                    + "Rssi integer,"
                    + "FirstSeen text,"
                    + "LastSeen text,"
                    + "Latitude real,"
                    + "Longitude real,"
                    + "Accuracy double,"
                    + "DataFilePath text,"
                    + "DeviceMacAddress text,"
                    + "DeviceSerialNumber text"
                    + ");");

            // A single NOT NULL blob per row; any structure inside Data is left to the code that
            // writes it.
            db.execSQL("create table IF NOT EXISTS UserGpsLocation("
                    + "Id integer primary key autoincrement,"
                    + "Data blob not null"
                    + ");");

            // No column is a key, so the same SmartDeviceTypeId can appear in several rows;
            // replacing a type needs an explicit delete first.
            db.execSQL("create table IF NOT EXISTS SmartDeviceType("
                    + "SmartDeviceTypeId integer,"
                    + "Name text,"
                    + "HasCabinetHealth integer,"
                    + "HasPowerSensor integer, "
                    + "HasGPS integer,"
                    + "HasVision integer,"
                    + "Reference text,"
                    + "SerialNumberPrefix text,"
                    + "HwMajor integer,"
                    + "HwMinor integer,"
                    + "LatestFirmware real,"
                    + "CreatedOn text,"
                    + "ModifiedOn text,"
                    + "FileName text,"
                    + "STMFileName text,"
                    + "LatestSTMFirmware real,"
                    + "MacAddressFrom text,"
                    + "MacAddressTo text,"
                    + "BINFileName text,"
                    + "ZIPFileName text,"
                    + "HEXFileName text,"
                    + "BootCodeFileName text"
                    + ");");

            // Also has no key. Configuration is stored as free text.
            db.execSQL("create table IF NOT EXISTS SmartDeviceTypeConfig("
                    + "SmartDeviceTypeId integer,"
                    + "SmartDeviceType text,"
                    + "ClientId integer,"
                    + "Client text, "
                    + "Reference text,"
                    + "SerialNumberPrefix text,"
                    + "HwMajor integer,"
                    + "HwMinor integer,"
                    + "LatestFirmware real,"
                    + "Configuration text"
                    + ");");

            // In upgraded files, the columns from DefaultPassword onward come from the version-31
            // and version-33 steps and from addColumnIfMissing.
            db.execSQL("create table IF NOT EXISTS WhiteListDevice("
                    + "SmartDeviceId integer,"
                    + "SmartDeviceTypeId integer,"
                    + "SerialNumber text,"
                    + "MacAddress text, "
                    + "IBeaconUuid text,"
                    + "IBeaconMajor integer,"
                    + "IBeaconMinor integer,"
                    + "EddystoneUid text,"
                    + "EddystoneNameSpace text,"
                    + "EddystoneURL text,"
                    + "PrimarySASToken text,"
                    + "SecondarySASToken text,"
                    + "PasswordFlag integer,"
                    + "DefaultPassword text,"
                    + "PasswordGroup1 text,"
                    + "PasswordGroup2 text,"
                    + "PasswordGroup3 text,"
                    + "PasswordGroup4 text,"
                    + "PasswordGroup5 text,"
                    + "CoolerId text,"
                    + "LastRecordEventTime text,"
                    + "ShippingId text,"
                    + "AccessToken text,"
                    + "LastDownloadTime text"
                    + ");");

            // Latitude and Longitude are text here, unlike the real columns in AssetDevice and the
            // ping tables, so numeric range filters on them compare strings.
            db.execSQL("create table IF NOT EXISTS Location("
                    + "StoreId integer,"
                    + "StoreName text,"
                    + "Latitude text,"
                    + "Longitude text,"
                    + "Address text, "
                    + "Country text,"
                    + "Email text,"
                    + "Phone text,"
                    + "Mobile text,"
                    + "OutletCode text"
                    + ");");

            // Created for older files by the version-23 step, with the same column list as here.
            db.execSQL("create table IF NOT EXISTS Coolers("
                    + "AssetId integer,"
                    + "StoreId integer,"
                    + "CoolerId text,"
                    + "CoolerType text,"
                    + "ControllerId text,"
                    + "ControllerType text, "
                    + "TagId text,"
                    + "TagType text,"
                    + "TechnicalId text,"
                    + "SmartDeviceMac text,"
                    + "SmartDeviceSerial text,"
                    + "Status text,"
                    + "equipmentNumber text"
                    + ");");

            // Upgraded files got UserId in the version-26 step, DefaultPassword in the version-31
            // step and the five password groups in the version-33 step. The last three columns
            // come from addColumnIfMissing.
            db.execSQL("create table IF NOT EXISTS UnassignedDevice("
                    + "SmartDeviceId integer,"
                    + "SmartDeviceTypeId integer,"
                    + "SerialNumber text,"
                    + "MacAddress text,"
                    + "IBeaconUuid text,"
                    + "IBeaconMajor integer,"
                    + "IBeaconMinor integer,"
                    + "EddystoneUid text,"
                    + "EddystoneNameSpace text,"
                    + "EddystoneURL text,"
                    + "PrimarySASToken text,"
                    + "SecondarySASToken text,"
                    + "UserId integer,"
                    + "DefaultPassword text,"
                    + "PasswordGroup1 text,"
                    + "PasswordGroup2 text,"
                    + "PasswordGroup3 text,"
                    + "PasswordGroup4 text,"
                    + "PasswordGroup5 text,"
                    + "LastRecordEventTime text,"
                    + "ShippingId text,"
                    + "AccessToken text"
                    + ");");

            // In a fresh file Id is the last column. In a file rebuilt by the version-29 step, Id
            // comes right after AssociatedOn, and ClientId through PoolId are appended after it,
            // so these columns must be read by name, not by position.
            db.execSQL("create table IF NOT EXISTS AssignedDevice("
                    + "SmartDeviceId integer,"
                    + "CoolerId text,"
                    + "MacAddress text,"
                    + "StoreId integer,"
                    + "AssociatedOn text,"
                    + "ClientId integer,"
                    + "IBeaconMajor text,"
                    + "IBeaconMinor text,"
                    + "IBeaconUUID text,"
                    + "EddystoneUID text,"
                    + "EddystoneNameSpace text,"
                    + "PoolId integer,"
                    + "Id integer primary key autoincrement"
                    + ");");

            // Id is an autoincrement key, so every insert gets a new row even for a repeated
            // SmartDeviceId.
            db.execSQL("create table IF NOT EXISTS FailAssignedDevice("
                    + "SmartDeviceId integer,"
                    + "CoolerId text,"
                    + "MacAddress text,"
                    + "StoreId integer,"
                    + "AssociatedOn text,"
                    + "Response text,"
                    + "FailDateTime text,"
                    + "Id integer primary key autoincrement"
                    + ");");

            // Besides the autoincrement Id, only ErrorType and QCType are integer; both QC
            // timestamps are text.
            db.execSQL("create table IF NOT EXISTS QCInformation("
                    + "CoolerSN text,"
                    + "BTSN text,"
                    + "MacAddress text,"
                    + "ErrorType integer,"
                    + "QCType integer,"
                    + "QCDate text,"
                    + "QCDateTime text,"
                    + "Message text,"
                    + "AssociatedCoolerSN text,"
                    + "AssociatedSmartDeviceSN text,"
                    + "AssociatedClient text,"
                    + "SelectedClient text,"
                    + "Id integer primary key autoincrement"
                    + ");");

            // Has the same shape as FailAssignedDevice, except that SuccessDateTime replaces
            // FailDateTime.
            db.execSQL("create table IF NOT EXISTS SuccessAssociatedDevice("
                    + "SmartDeviceId integer,"
                    + "CoolerId text,"
                    + "MacAddress text,"
                    + "StoreId integer,"
                    + "AssociatedOn text,"
                    + "Response text,"
                    + "SuccessDateTime text,"
                    + "Id integer primary key autoincrement"
                    + ");");

            //wellington download data information
            db.execSQL("create table IF NOT EXISTS WellingtonDeviceData ("
                    + "Id integer primary key autoincrement,"
                    + "DeviceMacAddress text,"
                    + "JSONFilePath text,"
                    + "LastSeen text,"
                    + "TimeStamp text,"
                    + "downloadStartTime text,"
                    + "downloadFinishTime text,"
                    + "downloadFailureReason text,"
                    + "userId integer DEFAULT 0,"
                    + "DeviceType integer DEFAULT 0,"
                    + "DeviceSubType integer DEFAULT 0,"
                    + "LastEventsAndStatsTimestamp text,"
                    + "isUnEncrypted integer DEFAULT 0,"
                    + "downloadDataLength text,"
                    + "downloadRecordCount text"
                    + ");");

            //Thinc download data information
            db.execSQL("create table IF NOT EXISTS ThincDeviceData("
                    + "Id integer primary key autoincrement,"
                    + "DeviceMacAddress text,"
                    + "JSONFilePath text,"
                    + "LastSeen text,"
                    + "TimeStamp text"
                    + ");");

            //Carel download data information
            db.execSQL("create table IF NOT EXISTS CarelDeviceData("
                    + "Id integer primary key autoincrement,"
                    + "DeviceMacAddress text,"
                    + "JSONFilePath text,"
                    + "LastSeen text,"
                    + "TimeStamp text,"
                    + "LastRecordEventTime text"
                    + ");");

            // **************************** Others ************************************
            db.execSQL("create table IF NOT EXISTS ImberaHubData("
                    + "Id integer primary key autoincrement, "
                    + "Data blob not null,"
                    + "MacAddress text"
                    + ");");

            // Every value column, even ffaMin and ffaMax, is text, so SQL comparisons are lexical.
            // For example, '10' < '9' is true because '1' sorts before '9'.
            db.execSQL("create table IF NOT EXISTS FFAParameterData("
                    + "ffaName text,"
                    + "ffaKey text,"
                    + "ffaUnit text,"
                    + "ffaMin text,"
                    + "ffaMax text,"
                    + "ffaGroup text,"
                    + "ffaValue text,"
                    + "ffaFilter text,"
                    + "ffaId integer"
                    + ");");

            //** parameter for emd package
            db.execSQL("create table IF NOT EXISTS SmartDeviceEMDParameters("
                    + "Id integer,"
                    + "EmdName text,"
                    + "EmdByte integer,"
                    + "EmdMin integer,"
                    + "EmdMax integer,"
                    + "EmdUnit text,"
                    + "EmdDataType text,"
                    + "EmdValue text"
                    + ");");


            // Id is a plain integer with no key or autoincrement, so the writer supplies it and
            // duplicates are accepted.
            db.execSQL("create table IF NOT EXISTS WarehouseDownloadLog("
                    + "Id integer,"
                    + "WHTechId text,"
                    + "WHSmartDeviceSN text,"
                    + "WHMacAddress text,"
                    + "WHSmartDeviceType text,"
                    + "WHCoolerSN text,"
                    + "WHIsDataDownload integer,"
                    + "WHDateTime text,"
                    + "WHDate text"
                    + ");");

            // Same layout as WarehouseDownloadLog, but with WHStatus and WHResponse in place of
            // WHIsDataDownload.
            db.execSQL("create table IF NOT EXISTS WarehouseRemoveAssociationLog("
                    + "Id integer,"
                    + "WHTechId text,"
                    + "WHSmartDeviceSN text,"
                    + "WHMacAddress text,"
                    + "WHSmartDeviceType text,"
                    + "WHCoolerSN text,"
                    + "WHStatus integer,"
                    + "WHDateTime text,"
                    + "WHResponse text,"
                    + "WHDate text"
                    + ");");

            // Id has no key or autoincrement, so the writer supplies it and duplicates are
            // accepted.
            db.execSQL("create table IF NOT EXISTS SwireAssociationSuccessLog("
                    + "Id integer,"
                    + "SmartDeviceSN text,"
                    + "MacAddress text,"
                    + "CoolerSN text,"
                    + "Message text,"
                    + "SwireDateTime text,"
                    + "SwireDate text"
                    + ");");

            // Same columns as SwireAssociationSuccessLog, kept as a separate table.
            db.execSQL("create table IF NOT EXISTS SwireAssociationFailLog("
                    + "Id integer,"
                    + "SmartDeviceSN text,"
                    + "MacAddress text,"
                    + "CoolerSN text,"
                    + "Message text,"
                    + "SwireDateTime text,"
                    + "SwireDate text"
                    + ");");

            //firmware details for all devices maintained
            db.execSQL("create table IF NOT EXISTS SmartDeviceFirmwareDetails("
                    + "Id integer,"
                    + "DeviceMacAddress text,"
                    + "FirmwareVersion text,"
                    + "STMFirmwareVersion text"
                    + ");");

            // Every column except Id is text, including Temperature, Battery and Rssi.
            // BluetoothStatus, IMEINumber and OutletCode reach older files through
            // addColumnIfMissing.
            db.execSQL("create table IF NOT EXISTS ValidationLog("
                    + "Id integer,"
                    + "SmartDeviceSN text,"
                    + "CoolerSN text,"
                    + "OutletName text,"
                    + "AdtStatus text,"
                    + "DeepSleepStatus text,"
                    + "Temperature text,"
                    + "LightStatus text,"
                    + "Battery text,"
                    + "Rssi text,"
                    + "DoorStatus text,"
                    + "ErrorCode text,"
                    + "ValidationOn text,"
                    + "BluetoothStatus text,"
                    + "IMEINumber text,"
                    + "SmartDeviceType text,"
                    + "OutletCode text"
                    + ");");

            // IsUsed is an integer field with no constraint on its values.
            db.execSQL("create table IF NOT EXISTS PoolData("
                    + "Id integer primary key autoincrement,"
                    + "BatchId text,"
                    + "ClientBeaconId integer,"
                    + "IBeaconMajor text,"
                    + "IBeaconMinor text,"
                    + "IBeaconUUID text,"
                    + "EddystoneUID text,"
                    + "EddystoneNameSpace text,"
                    + "IsUsed integer"
                    + ");");

            // Nothing constrains ClientId here, so the same client can be stored twice.
            db.execSQL("create table IF NOT EXISTS ClientConfig("
                    + "Id integer primary key autoincrement,"
                    + "ClientId integer,"
                    + "ClientName text"
                    + ");");

        } catch (Exception exception) {
            // The exception is not rethrown, so SQLiteOpenHelper still commits whatever was
            // created before the failure.
            MyBugfender.Log.e(TAG, exception);
        }
    }

    /**
     * SQLiteOpenHelper calls this inside its transaction with the stored version. Each "oldVersion
     * < N" block runs for every file older than N, in ascending order. For example, a file at
     * version 25 skips every block up to 23, then runs the blocks for 26, 27, 28 and up, then all
     * unconditional addColumnIfMissing calls. Versions with no block of their own rely on those
     * calls and on the final onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Writes the path to the log only when SDKInsigma.isDebug() is true.
        if (SDKInsigma.isDebug())
            MyBugfender.Log.e(TAG, "onUpgrade: DB path => " + db.getPath(), MyBugfender.LogType.NONE);

        // One try covers all version blocks. An exception in any block skips the remaining blocks
        // and is thrown on, so SQLiteOpenHelper rolls the upgrade back and keeps the old version;
        // the next open runs the upgrade again.
        try {
            MyBugfender.Log.w(TAG, "Upgrading database from version "
                    + oldVersion + " to "
                    + newVersion + ", which will destroy all old data", android.util.Log.DEBUG);

            /** Executing Update queries */
            if (oldVersion < 11) {
                // A plain ADD COLUMN throws if the column already exists, which would send the
                // outer catch into rethrowing; later additions use addColumnIfMissing, which
                // checks first.
                db.execSQL("ALTER TABLE DeviceCommand ADD COLUMN ExecutedOn TEXT;");
            }

            if (oldVersion < 12) {
                // Drops the table and its rows; the closing onCreate call recreates it empty.
                db.execSQL("DROP TABLE IF EXISTS DeviceAssetData");
            }

            // This block opens its own nested transaction inside the one SQLiteOpenHelper already
            // holds.
            if (oldVersion < 14) {
                try {
                    db.beginTransaction();
                    // The new column is nullable, so existing rows get NULL until the loop fills
                    // them.
                    db.execSQL("ALTER TABLE DeviceData ADD COLUMN Data BLOB");
                    // Reads one row per query with LIMIT 1. The loop ends only because each pass
                    // sets RawData of the row just read to an empty string, which drops it out of
                    // the WHERE clause. An update that left RawData non-empty would return the same
                    // row again.
                    while (true) {
                        Cursor cursor = db.rawQuery("SELECT Id, RawData FROM DeviceData WHERE RawData IS NOT NULL AND RawData <> '' LIMIT 1", null);
                        // No row with non-empty RawData remains, so the copy is finished; the
                        // cursor is closed before leaving the loop.
                        if (!cursor.moveToFirst()) {
                            cursor.close();
                            break;
                        }

                        // The cursor is closed before the update, so no query stays open while the
                        // row is written.
                        int id = cursor.getInt(0);
                        String rawData = cursor.getString(1);
                        cursor.close();

                        // RawData is always blanked, even when Data stays unset, and that blanking
                        // is what removes the row from the next query.
                        ContentValues values = new ContentValues();
                        values.put("RawData", "");
                        // Null or empty RawData leaves Data unset. That row keeps Data NULL.
                        if (!TextUtils.isEmpty(rawData)) {
                            // The checked UnsupportedEncodingException this call can raise is
                            // caught by this block's own catch.
                            byte[] bytesData = rawData.getBytes("UTF-8");

                            if (bytesData != null) {
                                // RawData holds Base64 text, and Data gets the decoded bytes. For
                                // example, "AQI=" becomes the two bytes 0x01 0x02. Malformed
                                // Base64 makes decode throw; that row keeps Data NULL.
                                byte[] blob = null;
                                try {
                                    blob = Base64.decode(bytesData, Base64.DEFAULT);
                                } catch (IllegalArgumentException decodeException) {
                                    MyBugfender.Log.e(TAG, decodeException);
                                }
                                if (blob != null) {
                                    values.put("Data", blob);
                                }
                            }
                        }
                        // id is an int read from the row, so it goes straight into the WHERE
                        // clause and whereArgs is null.
                        db.update("DeviceData", values, "Id = " + id, null);
                    }

                    // Reached only after the loop ends normally; it marks this nested transaction
                    // as successful.
                    db.setTransactionSuccessful();
                } catch (Exception exception) {
                    MyBugfender.Log.e(TAG, exception);
                } finally {
                    // Always ends the nested transaction, whether or not it was marked successful.
                    db.endTransaction();
                }
            }

            if (oldVersion < 15) {
                // Added here with TEXT affinity; a fresh file declares ExecutedAt as integer.
                db.execSQL("ALTER TABLE DeviceCommand ADD COLUMN ExecutedAt TEXT;");
            }

            if (oldVersion < 17) {
                // All AssetDevice rows are lost here, and nothing copies them back.
                db.execSQL("DROP TABLE IF EXISTS AssetDevice");

                db.execSQL("create table IF NOT EXISTS AssetDevice("
                        + "Id integer primary key autoincrement,"
                        + "AssetId integer,"
                        + "AssetType text,"
                        + "SerialNumber text,"
                        + "TagNumber text,"
                        + "Latitude real,Longitude real, "
                        + "Location text,"
                        + "Street text,"
                        + "Street2 text,"
                        + "Street3 text,"
                        + "City text,"
                        + "State text,"
                        + "Country text,"
                        + "SmartDeviceType text,"
                        + "SmartDeviceSerialNumber text,"
                        + "GatewayType text,"
                        + "GatewaySerialNumber text"
                        + ");");
            }

            if (oldVersion < 18) {

                // All three are plain ADD COLUMN calls, so each would throw if its column already
                // existed.
                db.execSQL("ALTER TABLE DeviceCommand ADD COLUMN CommandBytes BLOB;");
                db.execSQL("ALTER TABLE SmartDevicePing ADD COLUMN DeviceMacAddress text;");
                db.execSQL("ALTER TABLE SmartDevicePing ADD COLUMN FirmwareVersion real;");

            }

            if (oldVersion < 19) {
                // Gives upgraded files the STM firmware name and version columns.
                db.execSQL("ALTER TABLE SmartDeviceType ADD COLUMN STMFileName text;");
                db.execSQL("ALTER TABLE SmartDeviceType ADD COLUMN LatestSTMFirmware real;");
            }

            if (oldVersion < 20) {
                // Adds the advertisement and location fields to SmartDevicePing; existing pings
                // get NULL in each.
                db.execSQL("ALTER TABLE SmartDevicePing ADD COLUMN Rssi integer;");
                db.execSQL("ALTER TABLE SmartDevicePing ADD COLUMN AdvertisementInfo integer;");
                db.execSQL("ALTER TABLE SmartDevicePing ADD COLUMN FirstSeen text;");
                db.execSQL("ALTER TABLE SmartDevicePing ADD COLUMN LastSeen text;");
                db.execSQL("ALTER TABLE SmartDevicePing ADD COLUMN Latitude real;");
                db.execSQL("ALTER TABLE SmartDevicePing ADD COLUMN Longitude real;");
            }

            if (oldVersion < 21) {

                // Both columns are added to existing SmartDeviceType rows as NULL.
                db.execSQL("ALTER TABLE SmartDeviceType ADD COLUMN MacAddressFrom text;");
                db.execSQL("ALTER TABLE SmartDeviceType ADD COLUMN MacAddressTo tetx;");

            }

            if (oldVersion < 22) {
                // Existing commands get NULL for ModifiedByUserId.
                db.execSQL("ALTER TABLE DeviceCommand ADD COLUMN ModifiedByUserId integer;");
            }

            if (oldVersion < 23) {
                // IF NOT EXISTS makes each CREATE here a no-op when the table already exists.
                // Tables created here have only the columns of that time, and later blocks and
                // addColumnIfMissing add the rest.
                db.execSQL("create table IF NOT EXISTS SmartDeviceTypeConfig("
                        + "SmartDeviceTypeId integer,"
                        + "SmartDeviceType text,"
                        + "ClientId integer,"
                        + "Client text, "
                        + "Reference text,"
                        + "SerialNumberPrefix text,"
                        + "HwMajor integer,"
                        + "HwMinor integer,"
                        + "LatestFirmware real,"
                        + "Configuration tetx"
                        + ");");

                db.execSQL("create table IF NOT EXISTS WhiteListDevice("
                        + "SmartDeviceId integer,"
                        + "SmartDeviceTypeId integer,"
                        + "SerialNumber text,"
                        + "MacAddress text, "
                        + "IBeaconUuid text,"
                        + "IBeaconMajor integer,"
                        + "IBeaconMinor integer,"
                        + "EddystoneUid text,"
                        + "EddystoneNameSpace text,"
                        + "EddystoneURL text,"
                        + "PrimarySASToken text,"
                        + "SecondarySASToken text,"
                        + "PasswordFlag integer"
                        + ");");

                db.execSQL("create table IF NOT EXISTS Location("
                        + "StoreId integer,"
                        + "StoreName text,"
                        + "Latitude text,"
                        + "Longitude text,"
                        + "Address text, "
                        + "Country text,"
                        + "Email text,"
                        + "Phone text,"
                        + "Mobile text,"
                        + "OutletCode text"
                        + ");");

                db.execSQL("create table IF NOT EXISTS Coolers("
                        + "AssetId integer,"
                        + "StoreId integer,"
                        + "CoolerId text,"
                        + "CoolerType text,"
                        + "ControllerId text,"
                        + "ControllerType text, "
                        + "TagId text,"
                        + "TagType text,"
                        + "TechnicalId text,"
                        + "SmartDeviceMac text,"
                        + "SmartDeviceSerial text,"
                        + "Status text,"
                        + "equipmentNumber text"
                        + ");");

                db.execSQL("create table IF NOT EXISTS UnassignedDevice("
                        + "SmartDeviceId integer,"
                        + "SmartDeviceTypeId integer,"
                        + "SerialNumber text,"
                        + "MacAddress text,"
                        + "IBeaconUuid text,"
                        + "IBeaconMajor integer,"
                        + "IBeaconMinor integer,"
                        + "EddystoneUid text,"
                        + "EddystoneNameSpace text,"
                        + "EddystoneURL text,"
                        + "PrimarySASToken text,"
                        + "SecondarySASToken text"
                        + ");");
            }

            if (oldVersion < 26) {
                // Existing UnassignedDevice rows get NULL for UserId.
                db.execSQL("ALTER TABLE UnassignedDevice ADD COLUMN UserId integer;");
            }

            if (oldVersion < 27) {
                // Creates AssignedDevice with its original five columns; the version-29 step
                // rebuilds it.
                db.execSQL("create table IF NOT EXISTS AssignedDevice("
                        + "SmartDeviceId integer,"
                        + "CoolerId text,"
                        + "MacAddress text,"
                        + "StoreId integer,"
                        + "AssociatedOn text"
                        + ");");
            }

            if (oldVersion < 28) {
                // Only matters when AssignedDevice predates the version-27 step without this
                // column; a table created by that step already has it and is skipped.
                addColumnIfMissing(db, "AssignedDevice", "AssociatedOn", "text", null);
            }

            if (oldVersion < 29) {
                // SQLite's ALTER TABLE cannot add a PRIMARY KEY column, so the table is renamed,
                // rebuilt with Id, refilled and the old copy dropped.
                db.execSQL("ALTER TABLE AssignedDevice RENAME TO AssignedDevice_old;");
                // No IF NOT EXISTS is needed because the rename just freed the name.
                db.execSQL("create table AssignedDevice("
                        + "SmartDeviceId integer,"
                        + "CoolerId text,"
                        + "MacAddress text,"
                        + "StoreId integer,"
                        + "AssociatedOn text,"
                        + "Id integer primary key autoincrement"
                        + ");");
                // Id is left out of the copy, so autoincrement numbers the rows in the order the
                // SELECT returns them; three old rows get Ids 1, 2 and 3.
                db.execSQL("INSERT INTO AssignedDevice (SmartDeviceId, CoolerId, MacAddress, StoreId, AssociatedOn) "
                        + "SELECT SmartDeviceId, CoolerId, MacAddress, StoreId, AssociatedOn FROM AssignedDevice_old;");
                // Runs only after the copy, so rows exist in the new table before the old one
                // goes.
                db.execSQL("DROP TABLE AssignedDevice_old;");
            }

            if (oldVersion < 30) {
                // Drops all hub data; the table is recreated empty with the same columns.
                db.execSQL("DROP TABLE IF EXISTS ImberaHubData");

                db.execSQL("create table IF NOT EXISTS ImberaHubData("
                        + "Id integer primary key autoincrement, "
                        + "Data blob not null,"
                        + "MacAddress text"
                        + ");");
            }

            if (oldVersion < 31) {
                // Both tables must already exist at this point; a missing one makes ALTER throw
                // and abort the upgrade.
                db.execSQL("ALTER TABLE UnassignedDevice ADD COLUMN DefaultPassword text;");
                db.execSQL("ALTER TABLE WhiteListDevice ADD COLUMN DefaultPassword text;");
            }

            if (oldVersion < 32) {
                // Existing pings get NULL for BatteryLevel.
                db.execSQL("ALTER TABLE SmartDevicePing ADD COLUMN BatteryLevel integer;");
            }

            if (oldVersion < 33) {
                // The five groups are added with plain ALTER, so none of them may already exist.
                db.execSQL("ALTER TABLE UnassignedDevice ADD COLUMN PasswordGroup1 text;");
                db.execSQL("ALTER TABLE UnassignedDevice ADD COLUMN PasswordGroup2 text;");
                db.execSQL("ALTER TABLE UnassignedDevice ADD COLUMN PasswordGroup3 text;");
                db.execSQL("ALTER TABLE UnassignedDevice ADD COLUMN PasswordGroup4 text;");
                db.execSQL("ALTER TABLE UnassignedDevice ADD COLUMN PasswordGroup5 text;");

                db.execSQL("ALTER TABLE WhiteListDevice ADD COLUMN PasswordGroup1 text;");
                db.execSQL("ALTER TABLE WhiteListDevice ADD COLUMN PasswordGroup2 text;");
                db.execSQL("ALTER TABLE WhiteListDevice ADD COLUMN PasswordGroup3 text;");
                db.execSQL("ALTER TABLE WhiteListDevice ADD COLUMN PasswordGroup4 text;");
                db.execSQL("ALTER TABLE WhiteListDevice ADD COLUMN PasswordGroup5 text;");
            }

            addColumnIfMissing(db, "UnassignedDevice", "LastRecordEventTime", "text", null);
            addColumnIfMissing(db, "UnassignedDevice", "ShippingId", "text", null);
            addColumnIfMissing(db, "UnassignedDevice", "AccessToken", "text", null);
            addColumnIfMissing(db, "WhiteListDevice", "CoolerId", "text", null);
            addColumnIfMissing(db, "WhiteListDevice", "LastRecordEventTime", "text", null);
            addColumnIfMissing(db, "WhiteListDevice", "ShippingId", "text", null);
            addColumnIfMissing(db, "WhiteListDevice", "AccessToken", "text", null);
            addColumnIfMissing(db, "WhiteListDevice", "LastDownloadTime", "text", null);

            // Stored as 'double' and gets NULL for existing rows.
            addColumnIfMissing(db, "SmartDevicePing", "Accuracy", "double", null);
            addColumnIfMissing(db, "SmartDeviceType", "BINFileName", "text", null);
            addColumnIfMissing(db, "SmartDeviceType", "ZIPFileName", "text", null);
            addColumnIfMissing(db, "SmartDeviceType", "HEXFileName", "text", null);

            // These match the download columns that onCreate declares for DeviceData.
            addColumnIfMissing(db, "DeviceData", "downloadStartTime", "text", null);
            addColumnIfMissing(db, "DeviceData", "downloadFinishTime", "text", null);
            addColumnIfMissing(db, "DeviceData", "downloadFailureReason", "text", null);
            addColumnIfMissing(db, "DeviceData", "downloadDataLength", "text", null);
            addColumnIfMissing(db, "DeviceData", "downloadRecordCount", "text", null);

            // Gives Image the same five download fields as DeviceData.
            addColumnIfMissing(db, "Image", "downloadStartTime", "text", null);
            addColumnIfMissing(db, "Image", "downloadFinishTime", "text", null);
            addColumnIfMissing(db, "Image", "downloadFailureReason", "text", null);
            addColumnIfMissing(db, "Image", "downloadDataLength", "text", null);
            addColumnIfMissing(db, "Image", "downloadRecordCount", "text", null);

            // If ValidationLog does not exist yet, these calls add nothing and onCreate creates it
            // with all three columns.
            addColumnIfMissing(db, "ValidationLog", "BluetoothStatus", "text", null);
            addColumnIfMissing(db, "ValidationLog", "IMEINumber", "text", null);
            addColumnIfMissing(db, "ValidationLog", "OutletCode", "text", null);

            // Existing SmartDeviceType rows get NULL for BootCodeFileName.
            addColumnIfMissing(db, "SmartDeviceType", "BootCodeFileName", "text", null);

            // Fills the two columns that the version-17 rebuild of AssetDevice left out.
            addColumnIfMissing(db, "AssetDevice", "SmartDeviceMacAddressId", "numeric", null);
            addColumnIfMissing(db, "AssetDevice", "GatewayMacAddressId", "numeric", null);

            // Appended after Id on tables rebuilt by the version-29 step.
            addColumnIfMissing(db, "AssignedDevice", "ClientId", "integer", null);
            addColumnIfMissing(db, "AssignedDevice", "IBeaconMajor", "text", null);
            addColumnIfMissing(db, "AssignedDevice", "IBeaconMinor", "text", null);
            addColumnIfMissing(db, "AssignedDevice", "IBeaconUUID", "text", null);
            addColumnIfMissing(db, "AssignedDevice", "EddystoneUID", "text", null);
            addColumnIfMissing(db, "AssignedDevice", "EddystoneNameSpace", "text", null);
            addColumnIfMissing(db, "AssignedDevice", "PoolId", "integer", null);

            // A default of "0" becomes DEFAULT 0, so existing rows read 0 here, stored as '0' in a
            // text column.
            addColumnIfMissing(db, "WellingtonDeviceData", "downloadStartTime", "text", "0");
            addColumnIfMissing(db, "WellingtonDeviceData", "downloadFinishTime", "text", "0");
            // An empty default counts as no default, so existing rows get NULL here rather than an
            // empty string.
            addColumnIfMissing(db, "WellingtonDeviceData", "downloadFailureReason", "text", "");
            addColumnIfMissing(db, "WellingtonDeviceData", "userId", "integer", "0");
            addColumnIfMissing(db, "WellingtonDeviceData", "DeviceType", "integer", "0");
            addColumnIfMissing(db, "WellingtonDeviceData", "DeviceSubType", "integer", "0");
            // A null default adds no DEFAULT clause, so existing rows get NULL.
            addColumnIfMissing(db, "WellingtonDeviceData", "LastEventsAndStatsTimestamp", "text", null);
            addColumnIfMissing(db, "WellingtonDeviceData", "isUnEncrypted", "integer", "0");
            addColumnIfMissing(db, "WellingtonDeviceData", "downloadDataLength", "text", "0");
            addColumnIfMissing(db, "WellingtonDeviceData", "downloadRecordCount", "text", "0");

            // Existing pings get 0 for userId, the same default onCreate declares.
            addColumnIfMissing(db, "WellingtonDevicePing", "userId", "integer", "0");

        } catch (Exception exception) {
            MyBugfender.Log.e(TAG, exception);
            throw exception;
        }

        // Runs after every upgrade that got through the blocks above, whatever the old version.
        // Every table in onCreate uses IF NOT EXISTS, so this only adds tables the old file lacked,
        // built with the current column set.
        // Tables that already exist keep their columns and depend on the version blocks and
        // addColumnIfMissing calls above. It also runs the DROP of DeviceCommandResponse again, so
        // that table never survives an upgrade.
        onCreate(db);
    }

    /**
     * Only the two references are cleared; neither the helper nor the connection is closed here.
     * The next getInstance or open call builds a new helper and opens a new connection.
     */
    public static synchronized void reset() {
        try {
            database = null;
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            instance = null;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void addColumnIfMissing(SQLiteDatabase database, String tableName,
                                    String columnName, String columnDataType,
                                    String defaultValue) {
        try {
            // A table that does not exist yields zero rows, so the check below does nothing and no
            // ALTER is attempted.
            Cursor cursor = database.rawQuery("PRAGMA table_info(" +
                    tableName + ");", null);
            if (cursor != null) {
                if ((cursor.getCount() > 0) && cursor.moveToFirst()) {
                    boolean isColumnFound = false;
                    // Every row is visited, and the flag stays true once any row matches.
                    while (!cursor.isAfterLast()) {
                        String nameFromCursor = cursor.getString(cursor
                                .getColumnIndexOrThrow("name"));

                        if (!TextUtils.isEmpty(nameFromCursor)) {
                            if (nameFromCursor.equals(columnName)) {
                                isColumnFound = true;
                            }
                        }
                        cursor.moveToNext();
                    }

                    if (SDKInsigma.isDebug())
                        MyBugfender.Log.e(TAG, "alterTable: " +
                                "isColumnFound => " + isColumnFound, MyBugfender.LogType.NONE);

                    if (!isColumnFound) {
                        // Builds, for example, "ALTER TABLE WellingtonDevicePing ADD COLUMN userId
                        // 'integer' DEFAULT 0;". defaultValue is pasted in unquoted, so a text
                        // default needs its own quotes, and null or empty adds no DEFAULT clause.
                        String alterQuery;
                        if (TextUtils.isEmpty(defaultValue)) {
                            alterQuery = "ALTER TABLE " + tableName + " ADD COLUMN "
                                    + columnName + " '" + columnDataType + "';";
                        } else {
                            alterQuery = "ALTER TABLE " + tableName + " ADD COLUMN "
                                    + columnName + " '" + columnDataType + "' "
                                    + "DEFAULT " + defaultValue + ";";
                        }

                        if (SDKInsigma.isDebug())
                            MyBugfender.Log.e(TAG, "alterTable: " +
                                    "alterQuery => " + alterQuery, MyBugfender.LogType.NONE);

                        // ADD COLUMN always appends at the end of the table, so column order in an
                        // upgraded file follows the order of these calls.
                        database.execSQL(alterQuery);
                    }
                }
                // Runs only when the scan finished without an exception.
                cursor.close();
            }
        } catch (Exception exception) {
            // Logs the failure without rethrowing it, so the caller carries on.
            MyBugfender.Log.e(TAG, exception);
        }
    }
}
