/*
 * Maps a stored block of device data to the DeviceData table through the SQLiteModel hooks:
 * toContentValues writes the fields and fillFromCursor reads a row back into a given model. Each
 * row holds a binary payload and a raw text copy. It also carries download start and finish times,
 * data length, record count and failure reason, all kept as strings. On write, null strings are
 * replaced by placeholders, so an object that is saved and reloaded holds "0" or "" where it held
 * null.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;

public final class DeviceData extends SQLiteModel<DeviceData> {

	private String macAddress;
	private String downloadFinishTime;
	private String downloadRecordCount;
	private String downloadStartTime;
	private String downloadFailureReason;
	private String downloadDataLength;
	private int assetId;
	/**
	 * Stored as a blob. Unlike the text fields, a null here is written as NULL and is not
	 * replaced.
	 */
	private byte[] data;
	private String rawData;

	@Override
	protected DeviceData newInstance() {
		return new DeviceData();
	}

	public static final String TABLE_NAME="DeviceData";
	static final String COLUMN_ASSET_ID="AssetId";
	static final String COLUMN_MAC_ADDRESS="MacAddress";
	static final String COLUMN_DATA="Data";
	static final String COLUMN_RAW_DATA="RawData";
	static final String COLUMN_DOWNLOAD_START_TIME="downloadStartTime";
	static final String COLUMN_DOWNLOAD_FINISH_TIME="downloadFinishTime";
	static final String COLUMN_DOWNLOAD_FAILURE_REASON="downloadFailureReason";
	static final String COLUMN_DOWNLOAD_DATA_LENGTH="downloadDataLength";
	static final String COLUMN_DOWNLOAD_RECORD_COUNT="downloadRecordCount";

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected String getIdColumn() {
		return "Id";
	}

	/**
	 * Null time, length and count fields are written as "0", and a null failure reason or raw data
	 * as "". For example, an object with only assetId 7 and data set saves downloadStartTime "0"
	 * and downloadFailureReason "". Id is not written, so an update keeps each row's Id.
	 */
	@Override
	protected ContentValues toContentValues() {
		final ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_ASSET_ID,assetId);
		contentValues.put(COLUMN_MAC_ADDRESS, macAddress);
		contentValues.put(COLUMN_DATA, data);
		contentValues.put(COLUMN_RAW_DATA, (rawData!=null)?rawData:"");
		contentValues.put(COLUMN_DOWNLOAD_START_TIME, (downloadStartTime != null) ? downloadStartTime : "0");
		contentValues.put(COLUMN_DOWNLOAD_FINISH_TIME, (downloadFinishTime != null) ? downloadFinishTime : "0");
		contentValues.put(COLUMN_DOWNLOAD_FAILURE_REASON, (downloadFailureReason != null)?downloadFailureReason:"");
		contentValues.put(COLUMN_DOWNLOAD_DATA_LENGTH, (downloadDataLength!=null)?downloadDataLength:"0");
		contentValues.put(COLUMN_DOWNLOAD_RECORD_COUNT, (downloadRecordCount!=null)?downloadRecordCount:"0");
		return contentValues;
	}

	/**
	 * Every column is found with getColumnIndexOrThrow, so a cursor lacking one throws instead of
	 * leaving the field at its old value. Values go into the passed model rather than into this.
	 */
	@Override
	protected void fillFromCursor(DeviceData model, Cursor c) {
		model.setRowId(c.getLong(c.getColumnIndexOrThrow("Id")));
		model.setAssetId(c.getInt(c.getColumnIndexOrThrow(COLUMN_ASSET_ID)));
		model.setMacAddress(c.getString(c.getColumnIndexOrThrow(COLUMN_MAC_ADDRESS)));
		model.setRawData(c.getString(c.getColumnIndexOrThrow(COLUMN_RAW_DATA)));
		model.setData(c.getBlob(c.getColumnIndexOrThrow(COLUMN_DATA)));
		model.setDownloadStartTime(c.getString(c.getColumnIndexOrThrow(COLUMN_DOWNLOAD_START_TIME)));
		model.setDownloadFinishTime(c.getString(c.getColumnIndexOrThrow(COLUMN_DOWNLOAD_FINISH_TIME)));
		model.setDownloadFailureReason(c.getString(c.getColumnIndexOrThrow(COLUMN_DOWNLOAD_FAILURE_REASON)));
		model.setDownloadDataLength(c.getString(c.getColumnIndexOrThrow(COLUMN_DOWNLOAD_DATA_LENGTH)));
		model.setDownloadRecordCount(c.getString(c.getColumnIndexOrThrow(COLUMN_DOWNLOAD_RECORD_COUNT)));
	}

	public void setAssetId(int assetId) {
		this.assetId = assetId;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
	public byte[] getData() {
		return data;
	}

	public void setDownloadFinishTime(String downloadFinishTime) {
		this.downloadFinishTime = downloadFinishTime;
	}

	public void setDownloadRecordCount(String downloadRecordCount) {
		this.downloadRecordCount = downloadRecordCount;
	}

	/**
	 * Package-private, so only code in app.database can set rawData. fillFromCursor uses it to
	 * restore the RawData column.
	 */
	void setRawData(String rawData) {
		this.rawData = rawData;
	}


	public void setDownloadStartTime(String downloadStartTime) {
		this.downloadStartTime = downloadStartTime;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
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

	public String getMacAddress() {
		return macAddress;
	}

	public void setDownloadFailureReason(String downloadFailureReason) {
		this.downloadFailureReason = downloadFailureReason;
	}

	public void setDownloadDataLength(String downloadDataLength) {
		this.downloadDataLength = downloadDataLength;
	}

}
