/*
 * Holds one row of the WellingtonDevicePing table: a device's MAC address, serial number, rssi,
 * first and last seen times, coordinates, accuracy, user id and data file path. It overrides the
 * same SQLiteModel hooks as DataRecord, with toContentValues and fillFromCursor naming the same
 * ten data columns, plus Id on read. Unlike DataRecord, null strings are written as they are, and
 * the seen times are strings.
 */
package records;

import android.content.ContentValues;
import android.database.Cursor;

import app.database.SQLiteModel;

public class PingRecord extends SQLiteModel<PingRecord> {
    private String dataFilePath;
    private String macAddress;
    private String serialNumber;
    /**
     * Stored as an int in the Rssi column; 0 until set.
     */
    private int rssi;
    private int userId;
    /**
     * Seen times are kept as strings, unlike DataRecord's long lastSeen.
     */
    private String lastSeen;
    private String firstSeen;
    /**
     * Coordinates and accuracy default to 0 and are written even when never set, so an unset
     * position is stored as 0, 0.
     */
    private double latitude = 0;
    private double longitude = 0;
    private double accuracy = 0;

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setFirstSeen(String firstSeen) {
        this.firstSeen = firstSeen;
    }

    public void setLastSeen(String lastSeen) {
        this.lastSeen = lastSeen;
    }
    //-------------------------------------------------
    // Getters
    //-------------------------------------------------


    @Override
    protected PingRecord newInstance() {
        // Returns a blank record with coordinates at 0 and strings null.
        return new PingRecord();
    }

    public double getAccuracy() {
        return accuracy;
    }

    public String getSerialNumber() {
        return serialNumber;
    }


    public String getFirstSeen() {
        return firstSeen;
    }

    public String getLastSeen() {
        return lastSeen;
    }


    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }


    public int getRssi() {
        return rssi;
    }
    //-------------------------------------------------
    // Setters
    //-------------------------------------------------

    public void setDataFilePath(String dataFilePath) {
        this.dataFilePath = dataFilePath;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    protected ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // A null path, MAC address, serial number or seen time is stored as a null column value.
        values.put("DataFilePath", dataFilePath);
        values.put("DeviceMacAddress", macAddress);
        values.put("DeviceSerialNumber", serialNumber);
        values.put("Rssi", rssi);
        values.put("LastSeen", lastSeen);
        values.put("FirstSeen", firstSeen);
        values.put("Latitude", latitude);
        values.put("Longitude", longitude);
        values.put("Accuracy", accuracy);
        values.put("userId", userId);
        return values;
    }

    @Override
    protected void fillFromCursor(PingRecord model, Cursor cursor) {
        // Fills the passed model; the cursor must sit on a row and every named column must exist,
        // or getColumnIndexOrThrow throws IllegalArgumentException.
        model.setRowId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
        model.setDataFilePath(cursor.getString(cursor.getColumnIndexOrThrow("DataFilePath")));
        model.setMacAddress(cursor.getString(cursor.getColumnIndexOrThrow("DeviceMacAddress")));
        model.setSerialNumber(cursor.getString(cursor.getColumnIndexOrThrow("DeviceSerialNumber")));
        model.setRssi(cursor.getInt(cursor.getColumnIndexOrThrow("Rssi")));
        model.setFirstSeen(cursor.getString(cursor.getColumnIndexOrThrow("FirstSeen")));
        model.setLastSeen(cursor.getString(cursor.getColumnIndexOrThrow("LastSeen")));
        model.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow("Latitude")));
        model.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow("Longitude")));
        model.setAccuracy(cursor.getDouble(cursor.getColumnIndexOrThrow("Accuracy")));
        model.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow("userId")));

    }

    @Override
    protected String getTableName() {
        // Changing this name retargets every read and write; the columns above must exist in that
        // table.
        return "WellingtonDevicePing";
    }

    @Override
    protected String getIdColumn() {
        return "Id";
    }


}
