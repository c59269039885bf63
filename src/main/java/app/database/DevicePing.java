/*
 * Maps a ping record for one device, keyed by its MAC address, to the SmartDevicePing table
 * through the SQLiteModel hooks. A record holds a data blob, RSSI, advertisement info, battery
 * level, first and last seen times, and a location with accuracy. toContentValues writes every
 * field as it is, with no substituted defaults, and fillFromCursor reads a row back into a given
 * model. firmwareVersion alone is boxed, so it can stay unset until saved.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;

public final class DevicePing extends SQLiteModel<DevicePing> {

	private byte[] data;
	private String deviceMacAddress;
	private int rssi;
	private int advertisementInfo;
	private long firstSeen;
	private long lastSeen;
	/**
	 * Boxed so it can be null before saving, and a null is stored as NULL. fillFromCursor goes
	 * through getDouble, which returns a primitive, so a reloaded ping never has a null version.
	 */
	private Double firmwareVersion;
	/**
	 * latitude, longitude and accuracy start at 0, so a ping saved without a location stores 0, 0
	 * with accuracy 0.
	 */
	private double latitude =0;
	private double longitude=0;
	private int batteryLevel;
	private double accuracy=0;



	@Override
	protected DevicePing newInstance() {
		return new DevicePing();
	}

	public static final String TABLE_NAME="SmartDevicePing";
	static final String COLUMN_DATA="Data";
	static final String COLUMN_DEVICE_MAC_ADDRESS="DeviceMacAddress";
	static final String COLUMN_FIRMWARE_VERSION="FirmwareVersion";
	static final String COLUMN_RSSI="Rssi";
	static final String COLUMN_ADVERTISEMENT="AdvertisementInfo";
	static final String COLUMN_FIRST_SEEN="FirstSeen";
	static final String COLUMN_LAST_SEEN="LastSeen";
	static final String COLUMN_LATITUDE="Latitude";
	static final String COLUMN_LONGITUDE="Longitude";
	static final String COLUMN_BATTERY="BatteryLevel";
	static final String COLUMN_ACCURACY="Accuracy";


	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected String getIdColumn() {
		return "Id";
	}

	/**
	 * Unlike the download tables, no null is replaced here. A null data or deviceMacAddress is
	 * written as NULL, as is an unset firmwareVersion. Id is not included, so an update leaves it
	 * unchanged.
	 */
	@Override
	protected ContentValues toContentValues() {
		final ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_DATA, data);
		contentValues.put(COLUMN_DEVICE_MAC_ADDRESS, deviceMacAddress);
		contentValues.put(COLUMN_FIRMWARE_VERSION, firmwareVersion);
		contentValues.put(COLUMN_RSSI, rssi);
		contentValues.put(COLUMN_ADVERTISEMENT, advertisementInfo);
		contentValues.put(COLUMN_FIRST_SEEN, firstSeen);
		contentValues.put(COLUMN_LAST_SEEN, lastSeen);
		contentValues.put(COLUMN_LATITUDE, latitude);
		contentValues.put(COLUMN_LONGITUDE, longitude);
		contentValues.put(COLUMN_BATTERY, batteryLevel);
		contentValues.put(COLUMN_ACCURACY, accuracy);
		return contentValues;
	}

	/**
	 * Columns are found with getColumnIndexOrThrow, so a cursor missing any of them throws rather
	 * than skipping the field. Values go into model, not this.
	 */
	@Override
	protected void fillFromCursor(DevicePing model, Cursor c) {
		model.setRowId(c.getLong(c.getColumnIndexOrThrow("Id")));
		model.setData(c.getBlob(c.getColumnIndexOrThrow(COLUMN_DATA)));
		model.setDeviceMacAddress(c.getString(c.getColumnIndexOrThrow(COLUMN_DEVICE_MAC_ADDRESS)));
		model.setFirmwareVersion(c.getDouble(c.getColumnIndexOrThrow(COLUMN_FIRMWARE_VERSION)));
		model.setRssi(c.getInt(c.getColumnIndexOrThrow(COLUMN_RSSI)));
		model.setAdvertisementInfo(c.getInt(c.getColumnIndexOrThrow(COLUMN_ADVERTISEMENT)));
		model.setFirstSeen(c.getLong(c.getColumnIndexOrThrow(COLUMN_FIRST_SEEN)));
		model.setLastSeen(c.getLong(c.getColumnIndexOrThrow(COLUMN_LAST_SEEN)));
		model.setLatitude(c.getDouble(c.getColumnIndexOrThrow(COLUMN_LATITUDE)));
		model.setLongitude(c.getDouble(c.getColumnIndexOrThrow(COLUMN_LONGITUDE)));
		model.setBatteryLevel(c.getInt(c.getColumnIndexOrThrow(COLUMN_BATTERY)));
		model.setAccuracy(c.getDouble(c.getColumnIndexOrThrow(COLUMN_ACCURACY)));
	}

	public double getAccuracy() {
		return accuracy;
	}

	public int getAdvertisementInfo() {
		return advertisementInfo;
	}

	public int getBatteryLevel() {
		return batteryLevel;
	}

	public String getDeviceMacAddress() {
		return deviceMacAddress;
	}

	/**
	 * Returns the boxed value, so on an object that was never filled from a cursor or set,
	 * unboxing the result into a double throws NullPointerException.
	 */
	public Double getFirmwareVersion() {
		return firmwareVersion;
	}

	public long getFirstSeen() {
		return firstSeen;
	}

	public long getLastSeen() {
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

	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLastSeen(long lastSeen) {
		this.lastSeen = lastSeen;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setFirstSeen(long firstSeen) {
		this.firstSeen = firstSeen;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public void setAdvertisementInfo(int advertisementInfo) {
		this.advertisementInfo = advertisementInfo;
	}

	public void setDeviceMacAddress(String deviceMacAddress) {
		this.deviceMacAddress = deviceMacAddress;
	}

	public void setBatteryLevel(int batteryLevel) {
		this.batteryLevel = batteryLevel;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setFirmwareVersion(Double firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

}
