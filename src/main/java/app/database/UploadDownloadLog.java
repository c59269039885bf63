/*
 * Records the timings and outcome of transfers for one device MAC address in the
 * DataUploadDownloadLog table. Each record has a download half and an upload half, each with the
 * same five string fields, plus an integer dataType. toContentValues writes both halves, putting
 * "0" in place of null times, lengths and counts and "" in place of a null failure reason.
 * fillFromCursor reads them back into a given model. Because of those placeholders, a log saved
 * with only one half filled reloads with "0" and "" in the other half instead of null.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;

public final class UploadDownloadLog extends SQLiteModel<UploadDownloadLog> {
	private String macAddress;
	private String downloadFinishTime;
	private String downloadRecordCount;
	private String downloadStartTime;
	private String downloadFailureReason;
	private String downloadDataLength;
	private String uploadFinishTime;
	private String uploadRecordCount;
	private String uploadStartTime;
	private String uploadFailureReason;
	private String uploadDataLength;
	/**
	 * An int has no null form, so a log saved before setDataType is called stores 0.
	 */
	private int dataType;




	@Override
	protected UploadDownloadLog newInstance() {
		return new UploadDownloadLog();
	}

	public static final String TABLE_NAME="DataUploadDownloadLog";
	static final String COLUMN_MAC_ADDRESS="MacAddress";
	static final String COLUMN_DATA_TYPE="dataType";
	static final String COLUMN_DOWNLOAD_START_TIME="downloadStartTime";
	static final String COLUMN_DOWNLOAD_FINISH_TIME="downloadFinishTime";
	static final String COLUMN_DOWNLOAD_FAILURE_REASON="downloadFailureReason";
	static final String COLUMN_DOWNLOAD_DATA_LENGTH="downloadDataLength";
	static final String COLUMN_DOWNLOAD_RECORD_COUNT="downloadRecordCount";
	static final String COLUMN_UPLOAD_START_TIME="uploadStartTime";
	static final String COLUMN_UPLOAD_FINISH_TIME="uploadFinishTime";
	static final String COLUMN_UPLOAD_FAILURE_REASON="uploadFailureReason";
	static final String COLUMN_UPLOAD_DATA_LENGTH="uploadDataLength";
	static final String COLUMN_UPLOAD_RECORD_COUNT="uploadRecordCount";

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected String getIdColumn() {
		return "Id";
	}

	/**
	 * For example, an object with only downloadStartTime "100" set saves downloadStartTime "100",
	 * uploadStartTime "0", both failure reasons "" and every length and count "0". Only macAddress
	 * is written as given, so a null MAC becomes NULL. Id is not included, so an update keeps each
	 * row's Id.
	 */
	@Override
	protected ContentValues toContentValues() {
		final ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_MAC_ADDRESS, macAddress);
		contentValues.put(COLUMN_DATA_TYPE, dataType);
		contentValues.put(COLUMN_DOWNLOAD_START_TIME, (downloadStartTime != null) ? downloadStartTime : "0");
		contentValues.put(COLUMN_DOWNLOAD_FINISH_TIME, (downloadFinishTime != null) ? downloadFinishTime : "0");
		contentValues.put(COLUMN_DOWNLOAD_FAILURE_REASON, (downloadFailureReason != null)?downloadFailureReason:"");
		contentValues.put(COLUMN_DOWNLOAD_DATA_LENGTH, (downloadDataLength!=null)?downloadDataLength:"0");
		contentValues.put(COLUMN_DOWNLOAD_RECORD_COUNT, (downloadRecordCount!=null)?downloadRecordCount:"0");

		// The upload half uses the same placeholders as the download half above: "0" for start
		// time, finish time, data length and record count, and "" for failure reason.
		contentValues.put(COLUMN_UPLOAD_START_TIME, (uploadStartTime!=null)?uploadStartTime:"0");
		contentValues.put(COLUMN_UPLOAD_FINISH_TIME, (uploadFinishTime!=null)?uploadFinishTime:"0");
		contentValues.put(COLUMN_UPLOAD_FAILURE_REASON, (uploadFailureReason!=null)?uploadFailureReason:"");
		contentValues.put(COLUMN_UPLOAD_DATA_LENGTH, (uploadDataLength!=null)?uploadDataLength:"0");
		contentValues.put(COLUMN_UPLOAD_RECORD_COUNT, (uploadRecordCount!=null)?uploadRecordCount:"0");
		return contentValues;
	}

	/**
	 * Each column is looked up with getColumnIndexOrThrow, so a cursor missing any of the twelve
	 * columns throws IllegalArgumentException instead of leaving that field unset. Values go into
	 * the passed model.
	 */
	@Override
	protected void fillFromCursor(UploadDownloadLog model, Cursor c) {
		model.setRowId(c.getLong(c.getColumnIndexOrThrow("Id")));
		model.setMacAddress(c.getString(c.getColumnIndexOrThrow(COLUMN_MAC_ADDRESS)));
		model.setDataType(c.getInt(c.getColumnIndexOrThrow(COLUMN_DATA_TYPE)));
		model.setDownloadStartTime(c.getString(c.getColumnIndexOrThrow(COLUMN_DOWNLOAD_START_TIME)));
		model.setDownloadFinishTime(c.getString(c.getColumnIndexOrThrow(COLUMN_DOWNLOAD_FINISH_TIME)));
		model.setDownloadFailureReason(c.getString(c.getColumnIndexOrThrow(COLUMN_DOWNLOAD_FAILURE_REASON)));
		model.setDownloadDataLength(c.getString(c.getColumnIndexOrThrow(COLUMN_DOWNLOAD_DATA_LENGTH)));
		model.setDownloadRecordCount(c.getString(c.getColumnIndexOrThrow(COLUMN_DOWNLOAD_RECORD_COUNT)));
		model.setUploadStartTime(c.getString(c.getColumnIndexOrThrow(COLUMN_UPLOAD_START_TIME)));
		model.setUploadFinishTime(c.getString(c.getColumnIndexOrThrow(COLUMN_UPLOAD_FINISH_TIME)));
		model.setUploadFailureReason(c.getString(c.getColumnIndexOrThrow(COLUMN_UPLOAD_FAILURE_REASON)));
		model.setUploadDataLength(c.getString(c.getColumnIndexOrThrow(COLUMN_UPLOAD_DATA_LENGTH)));
		model.setUploadRecordCount(c.getString(c.getColumnIndexOrThrow(COLUMN_UPLOAD_RECORD_COUNT)));

	}

	public void setDownloadFinishTime(String downloadFinishTime) {
		this.downloadFinishTime = downloadFinishTime;
	}

	public void setDownloadRecordCount(String downloadRecordCount) {
		this.downloadRecordCount = downloadRecordCount;
	}


	public void setDownloadStartTime(String downloadStartTime) {
		this.downloadStartTime = downloadStartTime;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setUploadDataLength(String uploadDataLength) {
		this.uploadDataLength = uploadDataLength;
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

	public String getUploadDataLength() {
		return uploadDataLength;
	}

	public String getUploadFailureReason() {
		return uploadFailureReason;
	}

	public String getUploadFinishTime() {
		return uploadFinishTime;
	}

	public String getUploadRecordCount() {
		return uploadRecordCount;
	}

	public String getUploadStartTime() {
		return uploadStartTime;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}


	public void setDownloadFailureReason(String downloadFailureReason) {
		this.downloadFailureReason = downloadFailureReason;
	}

	public void setDownloadDataLength(String downloadDataLength) {
		this.downloadDataLength = downloadDataLength;
	}


	public void setUploadFailureReason(String uploadFailureReason) {
		this.uploadFailureReason = uploadFailureReason;
	}

	public void setUploadFinishTime(String uploadFinishTime) {
		this.uploadFinishTime = uploadFinishTime;
	}

	public void setUploadRecordCount(String uploadRecordCount) {
		this.uploadRecordCount = uploadRecordCount;
	}

	public void setUploadStartTime(String uploadStartTime) {
		this.uploadStartTime = uploadStartTime;
	}

}
