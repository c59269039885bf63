/*
 * Maps one row of the WhiteListDevice table to an object, with two write paths. toContentValues
 * builds a column-to-value map, and insert binds the fields by position to a precompiled
 * SQLiteStatement and runs it. fillFromCursor reads the same 24 columns back into a given
 * instance. Because bindStatement binds by index and not by name, its order must match the
 * placeholder order of the statement the caller supplies. insert logs failures through MyBugfender
 * and does not rethrow them.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bugfender.sdk.MyBugfender;

/**
 * Like UnassignedDevice, it maps a device row, but it adds PasswordFlag, CoolerId and
 * LastDownloadTime, drops UserId, and can insert itself through a prepared statement.
 */
public final class WhiteListDevice extends SQLiteModel<WhiteListDevice> {

    /**
     * Returned by getTableName. insert does not read it, because the statement it receives already
     * carries its own SQL.
     */
    public static final String TABLE = "WhiteListDevice";
    /**
     * A public id column, returned by getIdColumn and bound first, at position 1, in
     * bindStatement.
     */
    public static final String COL_SMART_DEVICE_ID = "SmartDeviceId";

    private static final String COL_SMART_DEVICE_TYPE_ID = "SmartDeviceTypeId";
    private static final String COL_SERIAL_NUMBER = "SerialNumber";
    private static final String COL_MAC_ADDRESS = "MacAddress";
    private static final String COL_I_BEACON_UUID = "IBeaconUuid";
    private static final String COL_I_BEACON_MAJOR = "IBeaconMajor";
    private static final String COL_I_BEACON_MINOR = "IBeaconMinor";
    private static final String COL_EDDYSTONE_UID = "EddystoneUid";
    private static final String COL_EDDYSTONE_NAME_SPACE = "EddystoneNameSpace";
    private static final String COL_EDDYSTONE_URL = "EddystoneURL";
    private static final String COL_PRIMARY_SAS_TOKEN = "PrimarySASToken";
    private static final String COL_SECONDARY_SAS_TOKEN = "SecondarySASToken";
    /**
     * An integer column, written with put as an Integer, bound with bindLong at position 13 and
     * read with getInt.
     */
    private static final String COL_PASSWORD_FLAG = "PasswordFlag";
    private static final String COL_DEFAULT_PASSWORD = "DefaultPassword";
    private static final String COL_PASSWORD_GROUP_1 = "PasswordGroup1";
    private static final String COL_PASSWORD_GROUP_2 = "PasswordGroup2";
    private static final String COL_PASSWORD_GROUP_3 = "PasswordGroup3";
    private static final String COL_PASSWORD_GROUP_4 = "PasswordGroup4";
    private static final String COL_PASSWORD_GROUP_5 = "PasswordGroup5";
    /**
     * A text column, written with put, bound with bindString at position 20 and read with
     * getString.
     */
    private static final String COL_COOLER_ID = "CoolerId";
    private static final String COL_LAST_RECORD_EVENT_TIME = "LastRecordEventTime";
    private static final String COL_SHIPPING_ID = "ShippingId";
    private static final String COL_ACCESS_TOKEN = "AccessToken";
    /**
     * Holds a long, written with put as a Long, bound at position 24 and read with getLong, so
     * values outside the int range survive a round trip.
     */
    private static final String COL_LAST_DOWNLOADED_TIME = "LastDownloadTime";

    /**
     * The SmartDeviceId
     */
    private int smartDeviceId;

    /**
     * The SmartDeviceTypeId
     */
    private int smartDeviceTypeId = 0;

    /**
     * The SerialNumber
     */
    private String serialNumber;

    /**
     * The MacAddress
     */
    private String macAddress;

    /**
     * The IBeaconUuid
     */
    private String iBeaconUuid;

    /**
     * The IBeaconMajor
     */
    private int iBeaconMajor;

    /**
     * The IBeaconMinor
     */
    private int iBeaconMinor;

    /**
     * The EddystoneUid
     */
    private String eddystoneUid;

    /**
     * The EddystoneNameSpace
     */
    private String eddystoneNameSpace;

    /**
     * The EddystoneURL
     */
    private String eddystoneUrl;

    /**
     * The PrimarySASToken
     */
    private String primarySasToken;

    /**
     * The SecondarySASToken
     */
    private String secondarySasToken;
    /**
     * passwordFlag is kept as a primitive int. fillFromCursor reads it with getInt, and bindStatement
     * binds it as a long.
     */
    private int passwordFlag;
    /**
     * The DefaultPassword
     */
    private String defaultPassword;

    /**
     * The PasswordGroup1
     */
    private String passwordGroup1;

    /**
     * The PasswordGroup2
     */
    private String passwordGroup2;

    /**
     * The PasswordGroup3
     */
    private String passwordGroup3;

    /**
     * The PasswordGroup4
     */
    private String passwordGroup4;

    /**
     * The PasswordGroup5
     */
    private String passwordGroup5;

    /**
     * The CoolerId
     */
    private String coolerId = "";

    /**
     * Like coolerId, this field and the next two start as empty strings, so a fresh object can
     * pass them to bindString, which rejects null. The other text fields start as null and have no
     * such default.
     */
    private String lastRecordEventTime = "";

    private String shippingId = "";

    private String accessToken = "";

    /**
     * Zero until set. In that case both toContentValues and bindStatement write 0.
     */
    private long lastDownloadTime = 0;

    /**
     *
     * @param smartDeviceId
     * The SmartDeviceId
     */
    public void setSmartDeviceId(int smartDeviceId) {
        this.smartDeviceId = smartDeviceId;
    }

    /**
     *
     * @param smartDeviceTypeId
     * The SmartDeviceTypeId
     */
    public void setSmartDeviceTypeId(int smartDeviceTypeId) {
        this.smartDeviceTypeId = smartDeviceTypeId;
    }

    public void setEddystoneUrl(String eddystoneUrl) {
        this.eddystoneUrl = eddystoneUrl;
    }

    public void setEddystoneUid(String eddystoneUid) {
        this.eddystoneUid = eddystoneUid;
    }

    public void setIBeaconUuid(String iBeaconUuid) {
        this.iBeaconUuid = iBeaconUuid;
    }

    public String getCoolerId() {
        return coolerId;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     *
     * @param passwordGroup1
     * The PasswordGroup1
     */
    public void setPasswordGroup1(String passwordGroup1) {
        this.passwordGroup1 = passwordGroup1;
    }

    /**
     *
     * @param passwordGroup2
     * The PasswordGroup2
     */
    public void setPasswordGroup2(String passwordGroup2) {
        this.passwordGroup2 = passwordGroup2;
    }

    /**
     *
     * @return password Group 1
     */
    public String getPasswordGroup1() {
        return passwordGroup1;
    }

    /**
     *
     * @return password Group 2
     */
    public String getPasswordGroup2() {
        return passwordGroup2;
    }

    /**
     *
     * @return password Group 3
     */
    public String getPasswordGroup3() {
        return passwordGroup3;
    }

    /**
     *
     * @param primarySasToken primarySasToken
     * The PrimarySASToken
     */
    public void setPrimarySasToken(String primarySasToken) {
        this.primarySasToken = primarySasToken;
    }

    /**
     *
     * @param secondarySasToken secondarySasToken
     * The SecondarySASToken
     */
    public void setSecondarySasToken(String secondarySasToken) {
        this.secondarySasToken = secondarySasToken;
    }

    /**
     *
     * @return serial Number
     * The SerialNumber
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     *
     * @return
     * The SmartDeviceId
     */
    public int getSmartDeviceId() {
        return smartDeviceId;
    }

    /**
     *
     * @return
     * The SmartDeviceTypeId
     */
    public int getSmartDeviceTypeId() {
        return smartDeviceTypeId;
    }


    /**
     * Used by newInstance. The empty-string defaults stay in place, so only the text fields that
     * start as null must be set before insert can bind them.
     */
    public WhiteListDevice() {
    }

    public void setIBeaconMajor(int iBeaconMajor) {
        this.iBeaconMajor = iBeaconMajor;
    }

    public void setIBeaconMinor(int iBeaconMinor) {
        this.iBeaconMinor = iBeaconMinor;
    }

    /**
     *
     * @param defaultPassword defaultPassword
     * The DefaultPassword
     */
    public void setDefaultPassword(String defaultPassword) {
        this.defaultPassword = defaultPassword;
    }

    public void setEddystoneNameSpace(String eddystoneNameSpace) {
        this.eddystoneNameSpace = eddystoneNameSpace;
    }

    /**
     * Returns a new, empty WhiteListDevice for fillFromCursor to fill.
     */
    @Override
    protected WhiteListDevice newInstance() {
        return new WhiteListDevice();
    }

    public void setLastRecordEventTime(String lastRecordEventTime) {
        this.lastRecordEventTime = lastRecordEventTime;
    }

    public String getDefaultPassword() {
        return defaultPassword;
    }

    public long getLastDownloadTime() {
        return lastDownloadTime;
    }

    public String getLastRecordEventTime() {
        return lastRecordEventTime;
    }

    /**
     *
     * @param passwordGroup3
     * The PasswordGroup3
     */
    public void setPasswordGroup3(String passwordGroup3) {
        this.passwordGroup3 = passwordGroup3;
    }

    /**
     *
     * @param passwordGroup4
     * The PasswordGroup4
     */
    public void setPasswordGroup4(String passwordGroup4) {
        this.passwordGroup4 = passwordGroup4;
    }

    /**
     *
     * @return password Group 4
     */
    public String getPasswordGroup4() {
        return passwordGroup4;
    }

    /**
     *
     * @return password Group 5
     */
    public String getPasswordGroup5() {
        return passwordGroup5;
    }

    /**
     *
     * @param passwordGroup5
     * The PasswordGroup5
     */
    public void setPasswordGroup5(String passwordGroup5) {
        this.passwordGroup5 = passwordGroup5;
    }

    /**
     *
     * @param serialNumber
     * The SerialNumber
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * The setter for shippingId carries this name, and fillFromCursor calls it under the same name.
     */
    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    /**
     *
     * @param passwordFlag
     * The passwordFlag
     */
    public void setPasswordFlag(Integer passwordFlag) {
        // The argument must not be null. It is unboxed into the int field, and a null would throw
        // NullPointerException here.
        this.passwordFlag = passwordFlag;
    }

    /**
     *
     * @param coolerId coolerId
     * The CoolerId
     */
    public void setCoolerId(String coolerId) {
        this.coolerId = coolerId;
    }

    /**
     * smartDeviceId is widened to long, the same value bound at position 1 and written under the
     * id column.
     */
    @Override
    public long getRowId() {
        return getSmartDeviceId();
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setLastDownloadTime(long lastDownloadTime) {
        this.lastDownloadTime = lastDownloadTime;
    }

    /**
     * Writes the same 24 columns, in the same order, that bindStatement binds and fillFromCursor
     * reads. All three lists must change together.
     */
    @Override
    protected ContentValues toContentValues() {
        final ContentValues contentValues = new ContentValues();
        contentValues.put( COL_SMART_DEVICE_ID, smartDeviceId);
        contentValues.put( COL_SMART_DEVICE_TYPE_ID, smartDeviceTypeId);
        contentValues.put( COL_SERIAL_NUMBER, serialNumber);
        contentValues.put( COL_MAC_ADDRESS, macAddress);
        contentValues.put( COL_I_BEACON_UUID, iBeaconUuid);
        contentValues.put( COL_I_BEACON_MAJOR, iBeaconMajor);
        contentValues.put( COL_I_BEACON_MINOR, iBeaconMinor);
        contentValues.put( COL_EDDYSTONE_UID, eddystoneUid);
        contentValues.put( COL_EDDYSTONE_NAME_SPACE, eddystoneNameSpace);
        contentValues.put( COL_EDDYSTONE_URL, eddystoneUrl);
        contentValues.put( COL_PRIMARY_SAS_TOKEN, primarySasToken);
        contentValues.put( COL_SECONDARY_SAS_TOKEN, secondarySasToken);
        // The int flag goes in as an Integer, and fillFromCursor reads it back with getInt.
        contentValues.put( COL_PASSWORD_FLAG, passwordFlag);
        contentValues.put( COL_DEFAULT_PASSWORD, defaultPassword);
        contentValues.put( COL_PASSWORD_GROUP_1, passwordGroup1);
        contentValues.put( COL_PASSWORD_GROUP_2, passwordGroup2);
        contentValues.put( COL_PASSWORD_GROUP_3, passwordGroup3);
        contentValues.put( COL_PASSWORD_GROUP_4, passwordGroup4);
        contentValues.put( COL_PASSWORD_GROUP_5, passwordGroup5);
        contentValues.put( COL_COOLER_ID, coolerId);
        contentValues.put( COL_LAST_RECORD_EVENT_TIME, lastRecordEventTime);
        contentValues.put( COL_SHIPPING_ID, shippingId);
        contentValues.put( COL_ACCESS_TOKEN, accessToken);
        // Boxed as a Long, so the full long range is kept.
        contentValues.put( COL_LAST_DOWNLOADED_TIME, lastDownloadTime);
        return contentValues;
    }

    /**
     * Binds this object's fields to the caller's precompiled statement, runs it, clears the
     * bindings so the statement can be reused, and passes the resulting id to setRowId. The
     * statement must have 24 placeholders in the order bindStatement uses. synchronized locks this
     * WhiteListDevice, not the statement.
     */
    public synchronized void insert(final SQLiteStatement statement) {
        try {
            // executeInsert returns the new row id, or -1 if the insert fails, and that value
            // reaches setRowId unchanged.
            final long id = bindStatement(statement).executeInsert();
            // Must come after executeInsert, which needs the bound values. Clearing them leaves
            // the statement free of this object's data before another object binds to it.
            statement.clearBindings();
            setRowId(id);
        } catch (OutOfMemoryError error) {
            // OutOfMemoryError is an Error, not an Exception, so the clause below would not catch
            // it. Both kinds are only logged, and in either case setRowId is skipped.
            MyBugfender.Log.e("SqLiteWhiteListDeviceMo", error);
        } catch (Exception ie) {
            // Catches failures from binding or executing, such as the IllegalArgumentException
            // bindString throws for a null text field. In that case nothing is inserted,
            // clearBindings is not reached and setRowId is not called.
            MyBugfender.Log.e("SqLiteWhiteListDeviceMo", ie);
        }
    }
    /**
     * Fills the given object from the current cursor row using 24 getColumnIndexOrThrow lookups. A
     * missing column throws IllegalArgumentException after the earlier setters have already run.
     */
    @Override
    protected void fillFromCursor(final WhiteListDevice whiteListDevice, final Cursor cursor) {
        whiteListDevice.setSmartDeviceId(cursor.getInt(cursor.getColumnIndexOrThrow(COL_SMART_DEVICE_ID)));
        whiteListDevice.setSmartDeviceTypeId(cursor.getInt(cursor.getColumnIndexOrThrow(COL_SMART_DEVICE_TYPE_ID)));
        whiteListDevice.setSerialNumber(cursor.getString(cursor.getColumnIndexOrThrow(COL_SERIAL_NUMBER)));
        whiteListDevice.setMacAddress(cursor.getString(cursor.getColumnIndexOrThrow(COL_MAC_ADDRESS)));
        whiteListDevice.setIBeaconUuid(cursor.getString(cursor.getColumnIndexOrThrow(COL_I_BEACON_UUID)));
        whiteListDevice.setIBeaconMajor(cursor.getInt(cursor.getColumnIndexOrThrow(COL_I_BEACON_MAJOR)));
        whiteListDevice.setIBeaconMinor(cursor.getInt(cursor.getColumnIndexOrThrow(COL_I_BEACON_MINOR)));
        whiteListDevice.setEddystoneUid(cursor.getString(cursor.getColumnIndexOrThrow(COL_EDDYSTONE_UID)));
        whiteListDevice.setEddystoneNameSpace(cursor.getString(cursor.getColumnIndexOrThrow(COL_EDDYSTONE_NAME_SPACE)));
        whiteListDevice.setEddystoneUrl(cursor.getString(cursor.getColumnIndexOrThrow(COL_EDDYSTONE_URL)));
        whiteListDevice.setPrimarySasToken(cursor.getString(cursor.getColumnIndexOrThrow(COL_PRIMARY_SAS_TOKEN)));
        whiteListDevice.setSecondarySasToken(cursor.getString(cursor.getColumnIndexOrThrow(COL_SECONDARY_SAS_TOKEN)));
        // The getInt result is boxed to an Integer for setPasswordFlag and unboxed again, so the
        // setter never receives null from here.
        whiteListDevice.setPasswordFlag(cursor.getInt(cursor.getColumnIndexOrThrow(COL_PASSWORD_FLAG)));
        whiteListDevice.setDefaultPassword(cursor.getString(cursor.getColumnIndexOrThrow(COL_DEFAULT_PASSWORD)));
        whiteListDevice.setPasswordGroup1(cursor.getString(cursor.getColumnIndexOrThrow(COL_PASSWORD_GROUP_1)));
        whiteListDevice.setPasswordGroup2(cursor.getString(cursor.getColumnIndexOrThrow(COL_PASSWORD_GROUP_2)));
        whiteListDevice.setPasswordGroup3(cursor.getString(cursor.getColumnIndexOrThrow(COL_PASSWORD_GROUP_3)));
        whiteListDevice.setPasswordGroup4(cursor.getString(cursor.getColumnIndexOrThrow(COL_PASSWORD_GROUP_4)));
        whiteListDevice.setPasswordGroup5(cursor.getString(cursor.getColumnIndexOrThrow(COL_PASSWORD_GROUP_5)));
        whiteListDevice.setCoolerId(cursor.getString(cursor.getColumnIndexOrThrow(COL_COOLER_ID)));
        whiteListDevice.setLastRecordEventTime(cursor.getString(cursor.getColumnIndexOrThrow(COL_LAST_RECORD_EVENT_TIME)));
        whiteListDevice.setShippingId(cursor.getString(cursor.getColumnIndexOrThrow(COL_SHIPPING_ID)));
        whiteListDevice.setAccessToken(cursor.getString(cursor.getColumnIndexOrThrow(COL_ACCESS_TOKEN)));
        // Read with getLong to match the long field and the bindLong at position 24.
        whiteListDevice.setLastDownloadTime(cursor.getLong(cursor.getColumnIndexOrThrow(COL_LAST_DOWNLOADED_TIME)));
    }

    /**
     * Binds by 1-based position in the same order as toContentValues: the ints and the long go
     * through bindLong, and the text through bindString. It returns the same statement so insert
     * can call executeInsert on it directly.
     */
    private SQLiteStatement bindStatement(final SQLiteStatement statement) {
        // The int fields widen to long for bindLong. For example, a smartDeviceId of 1234 binds as
        // 1234L at position 1.
        statement.bindLong(1, smartDeviceId);
        statement.bindLong(2, smartDeviceTypeId);
        // bindString throws IllegalArgumentException for null, so serialNumber and each text field
        // that starts as null must be set before insert runs.
        statement.bindString(3, serialNumber);
        statement.bindString(4, macAddress);
        statement.bindString(5, iBeaconUuid);
        statement.bindLong(6, iBeaconMajor);
        statement.bindLong(7, iBeaconMinor);
        statement.bindString(8, eddystoneUid);
        statement.bindString(9, eddystoneNameSpace);
        statement.bindString(10, eddystoneUrl);
        statement.bindString(11, primarySasToken);
        statement.bindString(12, secondarySasToken);
        // passwordFlag binds at position 13, between the SAS tokens and DefaultPassword, matching
        // its place in toContentValues.
        statement.bindLong(13, passwordFlag);
        statement.bindString(14, defaultPassword);
        statement.bindString(15, passwordGroup1);
        statement.bindString(16, passwordGroup2);
        statement.bindString(17, passwordGroup3);
        statement.bindString(18, passwordGroup4);
        statement.bindString(19, passwordGroup5);
        statement.bindString(20, coolerId);
        statement.bindString(21, lastRecordEventTime);
        statement.bindString(22, shippingId);
        statement.bindString(23, accessToken);
        // The only field bound as a native long. The earlier bindLong calls widen ints.
        statement.bindLong(24, lastDownloadTime);
        return statement;
    }
    /**
     * The column whose value getRowId returns, which is also the first value bound by
     * bindStatement.
     */
    @Override
    protected String getIdColumn() {
        return COL_SMART_DEVICE_ID;
    }

    @Override
    protected String getTableName() {
        return TABLE;
    }
}
