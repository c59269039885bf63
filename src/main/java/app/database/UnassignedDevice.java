/*
 * Maps one row of the UnassignedDevice table to an object and back again. toContentValues builds a
 * column map from the fields, fillFromCursor reads the same columns from the current cursor row
 * into the instance it is given, and smartDeviceId serves as both the row id and the id column.
 * The class carries no JSON annotations. Values arrive through the setters or from a cursor.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Row model for the "UnassignedDevice" table. Each field maps to one column named by a COL_
 * constant. toContentValues and fillFromCursor cover the same 22 columns, so a new column must be
 * added to both.
 */
public final class UnassignedDevice extends SQLiteModel<UnassignedDevice> {

    /**
     * Returned by getTableName. The COL_ constants below are private, so code outside the class
     * cannot name these columns through this class.
     */
    public static final String TABLE = "UnassignedDevice";
    /**
     * The id column, returned by getIdColumn. It is written and read like any other column, and
     * getRowId reports the same value as a long.
     */
    private static final String COL_SMART_DEVICE_ID = "SmartDeviceId";

    /**
     * The same string as the id column of SmartDeviceType2. The value is kept here as a plain int.
     */
    private static final String COL_SMART_DEVICE_TYPE_ID = "SmartDeviceTypeId";
    private static final String COL_SERIAL_NUMBER = "SerialNumber";
    private static final String COL_MAC_ADDRESS = "MacAddress";
    private static final String COL_I_BEACON_UUID = "IBeaconUuid";
    private static final String COL_I_BEACON_MAJOR = "IBeaconMajor";
    private static final String COL_I_BEACON_MINOR = "IBeaconMinor";
    private static final String COL_EDDYSTONE_UID = "EddystoneUid";
    private static final String COL_EDDYSTONE_NAME_SPACE = "EddystoneNameSpace";
    private static final String COL_EDDYSTONE_URL = "EddystoneURL";
    /**
     * The SAS token and password columns are text columns. Both methods move them as strings with
     * no conversion.
     */
    private static final String COL_PRIMARY_SAS_TOKEN = "PrimarySASToken";
    private static final String COL_SECONDARY_SAS_TOKEN = "SecondarySASToken";
    private static final String COL_USER_ID = "UserId";
    private static final String COL_DEFAULT_PASSWORD = "DefaultPassword";
    private static final String COL_PASSWORD_GROUP_1 = "PasswordGroup1";
    private static final String COL_PASSWORD_GROUP_2 = "PasswordGroup2";
    private static final String COL_PASSWORD_GROUP_3 = "PasswordGroup3";
    private static final String COL_PASSWORD_GROUP_4 = "PasswordGroup4";
    private static final String COL_PASSWORD_GROUP_5 = "PasswordGroup5";
    /**
     * These last three columns are stored as text. The class never parses or checks the event
     * time.
     */
    private static final String COL_LAST_RECORD_EVENT_TIME = "LastRecordEventTime";
    private static final String COL_SHIPPING_ID = "ShippingId";
    private static final String COL_ACCESS_TOKEN = "AccessToken";

    /**
     * Primitive ints, so a new object writes 0 for the id, type id, iBeacon major and minor, and
     * user id until a setter or fillFromCursor changes them.
     */
    private int smartDeviceId;
    private int smartDeviceTypeId;
    /**
     * The text fields above the last three start as null, and toContentValues puts those nulls
     * into the map as NULL column values.
     */
    private String serialNumber;
    private String macAddress;
    private String iBeaconUuid;
    private int iBeaconMajor;
    private int iBeaconMinor;
    private String eddystoneUid;
    private String eddystoneNameSpace;
    private String eddystoneUrl;
    private String primarySasToken;
    private String secondarySasToken;
    private int userId;
    private String defaultPassword;
    private String passwordGroup1;
    private String passwordGroup2;
    private String passwordGroup3;
    private String passwordGroup4;
    private String passwordGroup5;
    /**
     * These three fields start as "", so a fresh object writes an empty string rather than NULL.
     * fillFromCursor replaces them with whatever the row holds.
     */
    private String lastRecordEventTime = "";
    private String shippingId = "";
    private String accessToken = "";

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

    public void setEddystoneUid(String eddystoneUid) {
        this.eddystoneUid = eddystoneUid;
    }

    public void setIBeaconUuid(String iBeaconUuid) {
        this.iBeaconUuid = iBeaconUuid;
    }

    public void setLastRecordEventTime(String lastRecordEventTime) {
        this.lastRecordEventTime = lastRecordEventTime;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     *
     * @return
     * The PasswordGroup1
     */
    public String getPasswordGroup1() {
        return passwordGroup1;
    }

    /**
     *
     * @return
     * The PasswordGroup2
     */
    public String getPasswordGroup2() {
        return passwordGroup2;
    }

    /**
     *
     * @return
     * The PasswordGroup3
     */
    public String getPasswordGroup3() {
        return passwordGroup3;
    }

    /**
     *
     * @return
     * The PasswordGroup4
     */
    public String getPasswordGroup4() {
        return passwordGroup4;
    }

    /**
     *
     * @return
     * The PasswordGroup5
     */
    public String getPasswordGroup5() {
        return passwordGroup5;
    }

    /**
     *
     * @return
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
     * Used by newInstance to produce an empty object for fillFromCursor to fill.
     */
    public UnassignedDevice() {
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public void setIBeaconMajor(int iBeaconMajor) {
        this.iBeaconMajor = iBeaconMajor;
    }

    public void setIBeaconMinor(int iBeaconMinor) {
        this.iBeaconMinor = iBeaconMinor;
    }

    public void setEddystoneNameSpace(String eddystoneNameSpace) {
        this.eddystoneNameSpace = eddystoneNameSpace;
    }

    public void setEddystoneUrl(String eddystoneUrl) {
        this.eddystoneUrl = eddystoneUrl;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns a new, empty UnassignedDevice. fillFromCursor fills whichever instance it is passed,
     * not necessarily this one.
     */
    @Override
    protected UnassignedDevice newInstance() {
        return new UnassignedDevice();
    }

    public String getDefaultPassword() {
        return defaultPassword;
    }

    public void setPasswordGroup1(String passwordGroup1) {
        this.passwordGroup1 = passwordGroup1;
    }

    public void setPasswordGroup2(String passwordGroup2) {
        this.passwordGroup2 = passwordGroup2;
    }

    public void setPasswordGroup3(String passwordGroup3) {
        this.passwordGroup3 = passwordGroup3;
    }

    public void setPasswordGroup4(String passwordGroup4) {
        this.passwordGroup4 = passwordGroup4;
    }

    public void setPasswordGroup5(String passwordGroup5) {
        this.passwordGroup5 = passwordGroup5;
    }

    public void setPrimarySasToken(String primarySasToken) {
        this.primarySasToken = primarySasToken;
    }

    public void setSecondarySasToken(String secondarySasToken) {
        this.secondarySasToken = secondarySasToken;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     *
     * @param defaultPassword
     * The DefaultPassword
     */
    public void setDefaultPassword(String defaultPassword) {
        this.defaultPassword = defaultPassword;
    }

    /**
     * smartDeviceId is widened to long, so 1234 becomes 1234L. It is the same value written under
     * the id column.
     */
    @Override
    public long getRowId() {
        return getSmartDeviceId();
    }

    /**
     * One put per field, in the same order fillFromCursor reads them. A field left out here would
     * be absent from the map rather than present as NULL.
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
        // userId is an int, so an object whose user was never set writes 0.
        contentValues.put( COL_USER_ID, userId);
        contentValues.put( COL_DEFAULT_PASSWORD, defaultPassword);
        contentValues.put( COL_PASSWORD_GROUP_1, passwordGroup1);
        contentValues.put( COL_PASSWORD_GROUP_2, passwordGroup2);
        contentValues.put( COL_PASSWORD_GROUP_3, passwordGroup3);
        contentValues.put( COL_PASSWORD_GROUP_4, passwordGroup4);
        contentValues.put( COL_PASSWORD_GROUP_5, passwordGroup5);
        contentValues.put( COL_LAST_RECORD_EVENT_TIME, lastRecordEventTime);
        contentValues.put( COL_SHIPPING_ID, shippingId);
        contentValues.put( COL_ACCESS_TOKEN, accessToken);
        return contentValues;
    }

    /**
     * Writes each column into the given object through its setter, looking up every column by name
     * with getColumnIndexOrThrow. If any column is missing from the projection,
     * IllegalArgumentException is thrown after the earlier setters have run, which leaves the
     * object partly filled.
     */
    @Override
    protected void fillFromCursor(final UnassignedDevice unassignedDevice, final Cursor cursor) {
        unassignedDevice.setSmartDeviceId(cursor.getInt(cursor.getColumnIndexOrThrow(COL_SMART_DEVICE_ID)));
        unassignedDevice.setSmartDeviceTypeId(cursor.getInt(cursor.getColumnIndexOrThrow(COL_SMART_DEVICE_TYPE_ID)));
        unassignedDevice.setSerialNumber(cursor.getString(cursor.getColumnIndexOrThrow(COL_SERIAL_NUMBER)));
        unassignedDevice.setMacAddress(cursor.getString(cursor.getColumnIndexOrThrow(COL_MAC_ADDRESS)));
        // Text columns come back through getString and replace the field whatever the row holds,
        // including null.
        unassignedDevice.setIBeaconUuid(cursor.getString(cursor.getColumnIndexOrThrow(COL_I_BEACON_UUID)));
        unassignedDevice.setIBeaconMajor(cursor.getInt(cursor.getColumnIndexOrThrow(COL_I_BEACON_MAJOR)));
        unassignedDevice.setIBeaconMinor(cursor.getInt(cursor.getColumnIndexOrThrow(COL_I_BEACON_MINOR)));
        unassignedDevice.setEddystoneUid(cursor.getString(cursor.getColumnIndexOrThrow(COL_EDDYSTONE_UID)));
        unassignedDevice.setEddystoneNameSpace(cursor.getString(cursor.getColumnIndexOrThrow(COL_EDDYSTONE_NAME_SPACE)));
        unassignedDevice.setEddystoneUrl(cursor.getString(cursor.getColumnIndexOrThrow(COL_EDDYSTONE_URL)));
        unassignedDevice.setPrimarySasToken(cursor.getString(cursor.getColumnIndexOrThrow(COL_PRIMARY_SAS_TOKEN)));
        unassignedDevice.setSecondarySasToken(cursor.getString(cursor.getColumnIndexOrThrow(COL_SECONDARY_SAS_TOKEN)));
        unassignedDevice.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow(COL_USER_ID)));
        unassignedDevice.setDefaultPassword(cursor.getString(cursor.getColumnIndexOrThrow(COL_DEFAULT_PASSWORD)));
        unassignedDevice.setPasswordGroup1(cursor.getString(cursor.getColumnIndexOrThrow(COL_PASSWORD_GROUP_1)));
        unassignedDevice.setPasswordGroup2(cursor.getString(cursor.getColumnIndexOrThrow(COL_PASSWORD_GROUP_2)));
        unassignedDevice.setPasswordGroup3(cursor.getString(cursor.getColumnIndexOrThrow(COL_PASSWORD_GROUP_3)));
        unassignedDevice.setPasswordGroup4(cursor.getString(cursor.getColumnIndexOrThrow(COL_PASSWORD_GROUP_4)));
        unassignedDevice.setPasswordGroup5(cursor.getString(cursor.getColumnIndexOrThrow(COL_PASSWORD_GROUP_5)));
        unassignedDevice.setLastRecordEventTime(cursor.getString(cursor.getColumnIndexOrThrow(COL_LAST_RECORD_EVENT_TIME)));
        unassignedDevice.setShippingId(cursor.getString(cursor.getColumnIndexOrThrow(COL_SHIPPING_ID)));
        unassignedDevice.setAccessToken(cursor.getString(cursor.getColumnIndexOrThrow(COL_ACCESS_TOKEN)));
    }

    /**
     * The column whose value getRowId returns, which keeps the id column and the row id in step.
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
