/*
 * Holds one row of the WellingtonDeviceData table and overrides the SQLiteModel hooks that give
 * the table name, id column, a fresh instance, the column values to write and how to fill a model
 * from a cursor. toContentValues and fillFromCursor must list the same columns by the same names,
 * or saving and loading drift apart. resolveJsonFilePath rebases a stored file path onto the
 * folder chosen in SettingsPrefs, so stored paths follow a change of folder.
 */
package records;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.database.SQLiteModel;

import devices.DeviceUtils;
import devices.SettingsPrefs;

import java.io.File;

public final class DataRecord extends SQLiteModel<DataRecord> {
    private String macAddress;
    private String jsonFilePath;
    private long timeStamp;
    private long lastSeen;
    private String downloadStartTime;
    private String downloadFinishTime;
    private String downloadFailureReason;
    private int userId;
    /**
     * Device type and subtype start at 0 and are written even when never set.
     */
    private int deviceType = 0;
    private int deviceSubType = 0;
    private String lastEventsAndStatsTimestamp;
    /**
     * Kept as an int flag in the isUnEncrypted column; 0 until set.
     */
    private int unEncrypted = 0;
    private String downloadDataLength;
    private String downloadRecordCount;

    @Override
    protected DataRecord newInstance() {
        return new DataRecord();
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }


    public void setDownloadFinishTime(String downloadFinishTime) {
        this.downloadFinishTime = downloadFinishTime;
    }

    /**
     * Returns the stored path unchanged when it is empty or has no separator-wrapped
     * DeviceUtils.vendorName segment; otherwise the part after the first such segment is put under
     * the current image folder.
     */
    public String resolveJsonFilePath(Context context) {
        if (!TextUtils.isEmpty(jsonFilePath)) {
            String vendorPath = File.separator + DeviceUtils.vendorName + File.separator;
            if (jsonFilePath.contains(vendorPath)) {
                // The minus one keeps the closing separator at the start of the suffix. Example:
                // if vendorName were V, the path /old/V/a/b.json has /V/ at index 4, so index is 4
                // + 3 - 1 = 6, the suffix is /a/b.json, and the result is the image folder
                // followed by /a/b.json.
                int index = jsonFilePath.indexOf(vendorPath) + vendorPath.length() - 1;
                String suffix = jsonFilePath.substring(index);
                String imgFolder = SettingsPrefs.getImageFolder(context);
                return imgFolder + suffix;
            }
        }
        return jsonFilePath;
    }

    public void setDownloadStartTime(String downloadStartTime) {
        this.downloadStartTime = downloadStartTime;
    }


    public void setJsonFilePath(String jsonFilePath) {
        this.jsonFilePath = jsonFilePath;
    }


    public String getMacAddress() {
        return macAddress;
    }

    public String getDownloadDataLength() {
        return downloadDataLength;
    }

    public String getDownloadFailureReason() {
        return downloadFailureReason;
    }

    public String getDownloadFinishTime() {
        return downloadFinishTime;
    }

    public String getDownloadRecordCount() {
        return downloadRecordCount;
    }

    public String getDownloadStartTime() {
        return downloadStartTime;
    }

    public String getLastEventsAndStatsTimestamp() {
        return lastEventsAndStatsTimestamp;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setDownloadFailureReason(String downloadFailureReason) {
        this.downloadFailureReason = downloadFailureReason;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setLastEventsAndStatsTimestamp(String lastEventsAndStatsTimestamp) {
        this.lastEventsAndStatsTimestamp = lastEventsAndStatsTimestamp;
    }

    public void setDeviceSubType(int deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setUnEncrypted(int unEncrypted) {
        this.unEncrypted = unEncrypted;
    }

    @Override
    protected ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Id is not among the values written.
        values.put("DeviceMacAddress", macAddress);
        values.put("JSONFilePath", jsonFilePath);
        values.put("LastSeen", lastSeen);
        values.put("TimeStamp", timeStamp);
        // Null download fields are written as "0", and a null failure reason as "", so a saved and
        // reloaded record reads those strings back rather than null.
        values.put("downloadStartTime", downloadStartTime == null ? "0" : downloadStartTime);
        values.put("downloadFinishTime", downloadFinishTime == null ? "0" : downloadFinishTime);
        values.put("downloadFailureReason", downloadFailureReason == null ? "" : downloadFailureReason);
        values.put("userId", userId);
        values.put("DeviceType", deviceType);
        values.put("DeviceSubType", deviceSubType);
        // Unlike the download fields, this value, the path and the MAC address are stored as they
        // are, null included.
        values.put("LastEventsAndStatsTimestamp", lastEventsAndStatsTimestamp);
        values.put("isUnEncrypted", unEncrypted);
        values.put("downloadDataLength", downloadDataLength == null ? "0" : downloadDataLength);
        values.put("downloadRecordCount", downloadRecordCount == null ? "0" : downloadRecordCount);

        return values;
    }

    public void setDownloadDataLength(String downloadDataLength) {
        this.downloadDataLength = downloadDataLength;
    }

    public void setDownloadRecordCount(String downloadRecordCount) {
        this.downloadRecordCount = downloadRecordCount;
    }

    @Override
    protected void fillFromCursor(DataRecord model, Cursor cursor) {
        // Fills the model passed in, not this instance; the cursor must already sit on a row, and
        // getColumnIndexOrThrow throws IllegalArgumentException if a named column is absent.
        model.setRowId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
        model.setMacAddress(cursor.getString(cursor.getColumnIndexOrThrow("DeviceMacAddress")));
        model.setJsonFilePath(cursor.getString(cursor.getColumnIndexOrThrow("JSONFilePath")));
        model.setLastSeen(cursor.getLong(cursor.getColumnIndexOrThrow("LastSeen")));
        model.setTimeStamp(cursor.getLong(cursor.getColumnIndexOrThrow("TimeStamp")));
        model.setDownloadStartTime(cursor.getString(cursor.getColumnIndexOrThrow("downloadStartTime")));
        model.setDownloadFinishTime(cursor.getString(cursor.getColumnIndexOrThrow("downloadFinishTime")));
        model.setDownloadFailureReason(cursor.getString(cursor.getColumnIndexOrThrow("downloadFailureReason")));
        model.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow("userId")));
        model.setDeviceType(cursor.getInt(cursor.getColumnIndexOrThrow("DeviceType")));
        model.setDeviceSubType(cursor.getInt(cursor.getColumnIndexOrThrow("DeviceSubType")));
        model.setLastEventsAndStatsTimestamp(cursor.getString(cursor.getColumnIndexOrThrow("LastEventsAndStatsTimestamp")));
        model.setUnEncrypted(cursor.getInt(cursor.getColumnIndexOrThrow("isUnEncrypted")));
        model.setDownloadDataLength(cursor.getString(cursor.getColumnIndexOrThrow("downloadDataLength")));
        model.setDownloadRecordCount(cursor.getString(cursor.getColumnIndexOrThrow("downloadRecordCount")));

    }

    @Override
    protected String getTableName() {
        // Changing this string points every read and write at a different table.
        return "WellingtonDeviceData";
    }

    @Override
    protected String getIdColumn() {
        return "Id";
    }
}
