/*
 * Maps a stored device image to the Image table through the SQLiteModel hooks. It carries the same
 * download-tracking string columns as DeviceData, but holds a single image blob and no raw text.
 * toContentValues writes the fields with null strings swapped for placeholders, and fillFromCursor
 * reads a row into a given model.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;

public final class DeviceImage extends SQLiteModel<DeviceImage> {

	private String macAddress;
	private String downloadFinishTime;
	private String downloadRecordCount;
	private String downloadStartTime;
	private String downloadFailureReason;
	private String downloadDataLength;
	private int assetId;
	/**
	 * The only binary column. A null image is stored as NULL, not replaced.
	 */
	private byte[] image;



	@Override
	protected DeviceImage newInstance() {
		return new DeviceImage();
	}

	/**
	 * The table is named Image, which is also the name of its blob column COLUMN_IMAGE.
	 */
	public static final String TABLE_NAME="Image";
	static final String COLUMN_ASSET_ID="AssetId";
	static final String COLUMN_MAC_ADDRESS="MacAddress";
	static final String COLUMN_IMAGE="Image";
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
	 * Null download start and finish times, data length and record count become "0", and a null
	 * failure reason becomes "". So an image saved before any download metadata is set reloads
	 * with "0" times rather than null. assetId is an int and stores 0 when never set.
	 */
	@Override
	protected ContentValues toContentValues() {
		final ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_ASSET_ID,assetId);
		contentValues.put(COLUMN_MAC_ADDRESS, macAddress);
		contentValues.put(COLUMN_IMAGE, image);
		contentValues.put(COLUMN_DOWNLOAD_START_TIME, (downloadStartTime != null) ? downloadStartTime : "0");
		contentValues.put(COLUMN_DOWNLOAD_FINISH_TIME, (downloadFinishTime != null) ? downloadFinishTime : "0");
		contentValues.put(COLUMN_DOWNLOAD_FAILURE_REASON, (downloadFailureReason != null)?downloadFailureReason:"");
		contentValues.put(COLUMN_DOWNLOAD_DATA_LENGTH, (downloadDataLength!=null)?downloadDataLength:"0");
		contentValues.put(COLUMN_DOWNLOAD_RECORD_COUNT, (downloadRecordCount!=null)?downloadRecordCount:"0");

		return contentValues;
	}

	/**
	 * Each column is looked up by name with getColumnIndexOrThrow, so a cursor missing one throws
	 * IllegalArgumentException. Values are copied into model, which need not be this.
	 */
	@Override
	protected void fillFromCursor(DeviceImage model, Cursor c) {
		model.setRowId(c.getInt(c.getColumnIndexOrThrow("Id")));
		model.setAssetId(c.getInt(c.getColumnIndexOrThrow(COLUMN_ASSET_ID)));
		model.setMacAddress(c.getString(c.getColumnIndexOrThrow(COLUMN_MAC_ADDRESS)));
		model.setImage(c.getBlob(c.getColumnIndexOrThrow(COLUMN_IMAGE)));
		model.setDownloadStartTime(c.getString(c.getColumnIndexOrThrow(COLUMN_DOWNLOAD_START_TIME)));
		model.setDownloadFinishTime(c.getString(c.getColumnIndexOrThrow(COLUMN_DOWNLOAD_FINISH_TIME)));
		model.setDownloadFailureReason(c.getString(c.getColumnIndexOrThrow(COLUMN_DOWNLOAD_FAILURE_REASON)));
		model.setDownloadDataLength(c.getString(c.getColumnIndexOrThrow(COLUMN_DOWNLOAD_DATA_LENGTH)));
		model.setDownloadRecordCount(c.getString(c.getColumnIndexOrThrow(COLUMN_DOWNLOAD_RECORD_COUNT)));
	}

	public void setAssetId(int assetId) {
		this.assetId = assetId;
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

	public byte[] getImage() {
		return image;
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
	public void setImage(byte[] image) {
		this.image = image;
	}
}
