/*
 * Holds one device-type record that arrives as JSON through Gson and is written to, and read back
 * from, the SmartDeviceType SQLite table through the SQLiteModel hooks it overrides. Gson fills
 * the fields by their @SerializedName keys. toContentValues turns the fields into a column map,
 * and fillFromCursor copies one cursor row back onto a given instance through the setters. The two
 * methods must list the same columns under the same names, including the literal names that have
 * no COL_ constant. The four flags travel as 1 or 0 in the table, and deviceTypeId serves as both
 * the row id and the id column.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Extends SQLiteModel with its own type as the type argument, so newInstance and fillFromCursor
 * deal in SmartDeviceType2 objects directly, with no casts.
 */
public final class SmartDeviceType2 extends SQLiteModel<SmartDeviceType2> {

    /**
     * Returned by getTableName, the only place in the class that names the table.
     */
    public static final String TABLE = "SmartDeviceType";
    /**
     * The same string is the JSON key of deviceTypeId, the id column returned by getIdColumn and
     * the first column written by toContentValues. It is public, while every other column name
     * here is private.
     */
    public static final String COL_SMART_DEVICE_TYPE_ID = "SmartDeviceTypeId";

    /*
    ** Table Columns
     */
    private static final String COL_NAME = "Name";
    /**
     * fillFromCursor treats only the value 1 as true in these four flag columns; 0 or any other
     * number gives false.
     */
    private static final String COL_HAS_CABINET_HEALTH = "HasCabinetHealth";
    private static final String COL_HAS_POWER_SENSOR = "HasPowerSensor";
    private static final String COL_HAS_GPS = "HasGPS";
    private static final String COL_HAS_VISION = "HasVision";
    private static final String COL_REFERENCE = "Reference";
    private static final String COL_SERIAL_NUMBER_PREFIX = "SerialNumberPrefix";
    private static final String COL_HW_MAJOR = "HwMajor";
    private static final String COL_HW_MINOR = "HwMinor";
    /**
     * Written as a boxed Float and read back with getFloat. The STM firmware value follows the
     * same path under the literal column LatestSTMFirmware.
     */
    private static final String COL_LATEST_FIRMWARE = "LatestFirmware";
    private static final String COL_CREATED_ON = "CreatedOn";
    private static final String COL_MODIFIED_ON = "ModifiedOn";
    /**
     * Only FileName has a constant. The STM, BIN, ZIP, HEX and boot-code file names are written
     * and read under literal column names in both methods.
     */
    private static final String COL_FILE_NAME = "FileName";
    private static final String COL_MAC_ADDRESS_FROM = "MacAddressFrom";
    private static final String COL_MAC_ADDRESS_TO = "MacAddressTo";

    @SerializedName("SmartDeviceTypeId")
    @Expose
    private int  deviceTypeId;

    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("HasCabinetHealth")
    @Expose
    private Boolean hasCabinetHealth;

    @SerializedName("HasPowerSensor")
    @Expose
    private Boolean hasPowerSensor;

    @SerializedName("HasGPS")
    @Expose
    private Boolean hasGps;

    @SerializedName("HasVision")
    @Expose
    private Boolean hasVision;

    @SerializedName("Reference")
    @Expose
    private String reference;

    @SerializedName("SerialNumberPrefix")
    @Expose
    private String serialNumberPrefix;

    /**
     * Gson creates this object through the public no-argument constructor, so a payload that omits
     * HwMajor, HwMinor or LatestFirmware leaves these initial zeros in place, and toContentValues
     * then writes 0.
     */
    @SerializedName("HwMajor")
    @Expose
    private int hwMajor = 0;

    @SerializedName("HwMinor")
    @Expose
    private int hwMinor = 0;

    @SerializedName("LatestFirmware")
    @Expose
    private float latestFirmware = 0;

    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;

    @SerializedName("ModifiedOn")
    @Expose
    private String modifiedOn;

    @SerializedName("FileName")
    @Expose
    private String fileName;

    /**
     * There is no COL_ constant for this field. Its column name is written as a literal in both
     * toContentValues and fillFromCursor, so both copies must change together.
     */
    @SerializedName("STMFileName")
    @Expose
    private String stmFileName;

    @SerializedName("LatestSTMFirmware")
    @Expose
    private float latestStmFirmware = 0;

    @SerializedName("MacAddressFrom")
    @Expose
    private String macAddressFrom;

    @SerializedName("MacAddressTo")
    @Expose
    private String macAddressTo;

    /**
     * Used by newInstance, and available to Gson. Every field keeps its declared initial value:
     * the ints and floats start at 0, and the Booleans and Strings start as null.
     */
    public SmartDeviceType2() {
    }

    public String getZipFileName() {
        return zipFileName;
    }

    /*
 ** ZIP FILE
 */
    @SerializedName("ZIPFileName")
    @Expose
    private String zipFileName;

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setHasVision(Boolean hasVision) {
        this.hasVision = hasVision;
    }

    public void setHexFileName(String hexFileName) {
        this.hexFileName = hexFileName;
    }

    public void setMacAddressFrom(String macAddressFrom) {
        this.macAddressFrom = macAddressFrom;
    }

    public void setMacAddressTo(String macAddressTo) {
        this.macAddressTo = macAddressTo;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    @SerializedName("HEXFileName")
    @Expose
    private String hexFileName;

    /**
     *
     * @return
     * The hasCabinetHealth
     */
    public Boolean getHasCabinetHealth() {
        return hasCabinetHealth;
    }

    /**
     *
     * @return
     * The hasGps
     */
    public Boolean getHasGps() {
        return hasGps;
    }

    /**
     *
     * @return
     * The hasPowerSensor
     */
    public Boolean getHasPowerSensor() {
        return hasPowerSensor;
    }

    /**
     *
     * @return
     * The hasVision
     */
    public Boolean getHasVision() {
        return hasVision;
    }

    /**
     *
     * @return
     * The hwMajor
     */
    public int getHwMajor() {
        return hwMajor;
    }

    /**
     *
     * @return
     * The hwMinor
     */
    public int getHwMinor() {
        return hwMinor;
    }

    /**
     *
     * @return
     * The latestFirmware
     */
    public float getLatestFirmware() {
        return latestFirmware;
    }

    public float getLatestStmFirmware() {
        return latestStmFirmware;
    }

    public String getMacAddressFrom() {
        return macAddressFrom;
    }

    public String getMacAddressTo() {
        return macAddressTo;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public String getName() {
        return name;
    }

    public String getReference() {
        return reference;
    }

    public String getStmFileName() {
        return stmFileName;
    }

    public String getSerialNumberPrefix() {
        return serialNumberPrefix;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setHasCabinetHealth(Boolean hasCabinetHealth) {
        this.hasCabinetHealth = hasCabinetHealth;
    }

    public void setHasGps(Boolean hasGps) {
        this.hasGps = hasGps;
    }

    public void setHasPowerSensor(Boolean hasPowerSensor) {
        this.hasPowerSensor = hasPowerSensor;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * SQLiteModel hook that returns a new, empty object. fillFromCursor takes its target as a
     * parameter, so the object it fills can be one made here rather than this.
     */
    @Override
    protected SmartDeviceType2 newInstance() {
        return new SmartDeviceType2();
    }

    public String getBootCodeZipFileName() {
        return bootCodeZipFileName;
    }

    /**
     * The JSON key is "BootCodeZipFileName", but toContentValues and fillFromCursor use the column
     * "BootCodeFileName". The two names are not interchangeable.
     */
    @SerializedName("BootCodeZipFileName")
    @Expose
    private String bootCodeZipFileName;

    public String getCreatedOn() {
        return createdOn;
    }

    public String getFileName() {
        return fileName;
    }

    public void setStmFileName(String stmFileName) {
        this.stmFileName = stmFileName;
    }

    public void setSerialNumberPrefix(String serialNumberPrefix) {
        this.serialNumberPrefix = serialNumberPrefix;
    }

    /**
     * The parameter is named fileName, but it sets zipFileName and leaves the fileName field
     * untouched.
     */
    public void setZipFileName(final String fileName) {
        this.zipFileName = fileName;
    }

    public void setHwMajor(int hwMajor) {
        this.hwMajor = hwMajor;
    }

    public void setHwMinor(int hwMinor) {
        this.hwMinor = hwMinor;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    /**
     *
     * @param latestFirmware
     * The LatestFirmware
     */
    public void setLatestFirmware(float latestFirmware) {
        this.latestFirmware = latestFirmware;
    }

    public void setLatestStmFirmware(float latestStmFirmware) {
        this.latestStmFirmware = latestStmFirmware;
    }

    /**
     * The device type id is widened from int to long, so a type with id 7 reports row id 7L. It is
     * the same value written under the id column.
     */
    @Override
    public long getRowId() {
        return getDeviceTypeId();
    }

    public void setBinFileName(String binFileName) {
        this.binFileName = binFileName;
    }

    /*
 ** BIN FILE
 */
    @SerializedName("BINFileName")
    @Expose
    private String binFileName;

    public void setBootCodeZipFileName(String bootCodeZipFileName) {
        this.bootCodeZipFileName = bootCodeZipFileName;
    }

    @Override
    protected ContentValues toContentValues() {
        // A new map is built on each call, so repeated calls share no state and later changes to
        // the fields do not reach an earlier map.
        final ContentValues contentValues = new ContentValues();

        // The four Boolean flags may be null when the JSON omits them. A null flag is stored as 0.
        // Flags are stored as 1 or 0 because SQLite has no boolean type.
        final int hasCabinetHealth = Boolean.TRUE.equals(this.hasCabinetHealth)  ? 1: 0;
        final int hasPowerSensor   = Boolean.TRUE.equals(this.hasPowerSensor) ? 1: 0;
        final int hasVision        = Boolean.TRUE.equals(this.hasVision) ? 1: 0;
        final int hasGPS           = Boolean.TRUE.equals(this.hasGps) ? 1: 0;

        // The id is written as an ordinary column value, taken from deviceTypeId as set by Gson,
        // setDeviceTypeId or fillFromCursor.
        contentValues.put(COL_SMART_DEVICE_TYPE_ID, this.deviceTypeId);
        contentValues.put(COL_NAME, this.name);
        contentValues.put(COL_HAS_CABINET_HEALTH, hasCabinetHealth);
        contentValues.put(COL_HAS_POWER_SENSOR, hasPowerSensor);
        contentValues.put(COL_HAS_GPS, hasGPS);
        contentValues.put(COL_HAS_VISION, hasVision);
        contentValues.put(COL_REFERENCE, this.reference);
        contentValues.put(COL_SERIAL_NUMBER_PREFIX, this.serialNumberPrefix);
        contentValues.put(COL_HW_MAJOR, this.hwMajor);
        contentValues.put(COL_HW_MINOR, this.hwMinor);
        // put(String, Float) autoboxes the primitive, so a firmware value that was never set is
        // stored as 0.0.
        contentValues.put(COL_LATEST_FIRMWARE, this.latestFirmware);
        contentValues.put(COL_CREATED_ON, this.createdOn);
        contentValues.put(COL_MODIFIED_ON, this.modifiedOn);
        contentValues.put(COL_FILE_NAME,this.fileName);
        // These literal column names must match the ones read in fillFromCursor.
        contentValues.put("STMFileName",this.stmFileName);
        contentValues.put("LatestSTMFirmware",this.latestStmFirmware);
        contentValues.put(COL_MAC_ADDRESS_FROM, this.macAddressFrom);
        contentValues.put(COL_MAC_ADDRESS_TO, this.macAddressTo);

        // A null file name goes into the map as a null value rather than being left out, so the
        // column is written as NULL.
        contentValues.put("BINFileName", this.binFileName);
        contentValues.put("ZIPFileName", this.zipFileName);
        contentValues.put("HEXFileName", this.hexFileName);
        // bootCodeZipFileName is stored under "BootCodeFileName", the same name fillFromCursor reads
        // back.
        contentValues.put("BootCodeFileName", this.bootCodeZipFileName);

        return contentValues;
    }

    @Override
    protected void fillFromCursor(final SmartDeviceType2 smartDeviceType, final Cursor cursor) {

        // Each column is looked up by name with getColumnIndexOrThrow. A projection that lacks one
        // of them throws IllegalArgumentException, and the setters called before that point have
        // already changed the object.
        smartDeviceType.setDeviceTypeId(cursor.getInt(cursor.getColumnIndexOrThrow(COL_SMART_DEVICE_TYPE_ID)));
        smartDeviceType.setName(cursor.getString(cursor.getColumnIndexOrThrow(COL_NAME)));

        // Only a stored 1 yields true. For example, 1 gives true, while 0 or 2 gives false.
        final boolean hasCabinetHealth = cursor.getInt(cursor.getColumnIndexOrThrow(COL_HAS_CABINET_HEALTH)) == 1;
        final boolean hasPowerSensor = cursor.getInt(cursor.getColumnIndexOrThrow(COL_HAS_POWER_SENSOR)) == 1;
        final boolean hasVision = cursor.getInt(cursor.getColumnIndexOrThrow(COL_HAS_VISION)) == 1;
        final boolean hasGPS = cursor.getInt(cursor.getColumnIndexOrThrow(COL_HAS_GPS)) == 1;

        // After a round trip through the table the flags are never null. A hasGps that was null
        // before toContentValues is stored as 0 and comes back here as false.
        smartDeviceType.setHasCabinetHealth(hasCabinetHealth);
        smartDeviceType.setHasPowerSensor(hasPowerSensor);
        smartDeviceType.setHasGps(hasGPS);
        smartDeviceType.setHasVision(hasVision);

        smartDeviceType.setReference(cursor.getString(cursor.getColumnIndexOrThrow(COL_REFERENCE)));
        smartDeviceType.setSerialNumberPrefix(cursor.getString(cursor.getColumnIndexOrThrow(COL_SERIAL_NUMBER_PREFIX)));
        smartDeviceType.setHwMajor(cursor.getInt(cursor.getColumnIndexOrThrow(COL_HW_MAJOR)));
        smartDeviceType.setHwMinor(cursor.getInt(cursor.getColumnIndexOrThrow(COL_HW_MINOR)));
        // Read with getFloat, matching the Float written in toContentValues.
        smartDeviceType.setLatestFirmware(cursor.getFloat(cursor.getColumnIndexOrThrow(COL_LATEST_FIRMWARE)));
        smartDeviceType.setCreatedOn(cursor.getString(cursor.getColumnIndexOrThrow(COL_CREATED_ON)));
        smartDeviceType.setModifiedOn(cursor.getString(cursor.getColumnIndexOrThrow(COL_MODIFIED_ON)));
        smartDeviceType.setFileName(cursor.getString(cursor.getColumnIndexOrThrow(COL_FILE_NAME)));
        smartDeviceType.setStmFileName(cursor.getString(cursor.getColumnIndexOrThrow("STMFileName")));
        smartDeviceType.setLatestStmFirmware(cursor.getFloat(cursor.getColumnIndexOrThrow("LatestSTMFirmware")));
        smartDeviceType.setMacAddressFrom(cursor.getString(cursor.getColumnIndexOrThrow(COL_MAC_ADDRESS_FROM)));
        smartDeviceType.setMacAddressTo(cursor.getString(cursor.getColumnIndexOrThrow(COL_MAC_ADDRESS_TO)));

        smartDeviceType.setBinFileName(cursor.getString(cursor.getColumnIndexOrThrow("BINFileName")));
        smartDeviceType.setZipFileName(cursor.getString(cursor.getColumnIndexOrThrow("ZIPFileName")));
        smartDeviceType.setHexFileName(cursor.getString(cursor.getColumnIndexOrThrow("HEXFileName")));
        // This line alone uses getColumnIndex, which returns -1 instead of throwing when the
        // projection has no BootCodeFileName column. That index is then passed directly to
        // getString.
        smartDeviceType.setBootCodeZipFileName(cursor.getString(cursor.getColumnIndex("BootCodeFileName")));
    }

    /**
     * Names the column under which the getRowId value is stored, so the id column and the row id
     * refer to the same number.
     */
    @Override
    protected String getIdColumn() {
        return COL_SMART_DEVICE_TYPE_ID;
    }

    @Override
    protected String getTableName() {
        return TABLE;
    }
}
