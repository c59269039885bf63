/*
 * Mutable holder for one BLE tag reading, with plain getters and setters for its identity, sensor,
 * firmware, position, motion and power-metering values. Only six values cross an Android Parcel:
 * writeToParcel writes door status, temperature, humidity, ambient light, event time and id, and
 * the Parcel constructor reads them back in that same order through readFields, as used by
 * CREATOR. Every other field comes back at its Java default after a parcel round trip, so code
 * that hands this object between components by Parcel must not rely on them.
 */
package com.zendeto.androidlelibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendeto.androidlelibrary.ble.SmartDeviceType;
import com.zendeto.androidlelibrary.config.DateUtils;

import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public final class BLETagModel implements Parcelable {
	private String macAddress;
	private int id;
	private long deviceId;
	private boolean doorStatus;
	private float temperatureValue;
	private float humidityValue;
	private float ambientlightValue;
	/**
	 * Must be non-null before writeToParcel, which calls getTime on it; the Parcel constructor
	 * always sets it.
	 */
	private Date eventTime;
	private int recordType;
	private int rssiValue;
	private long imageAddress;
	private long imageSequence;
	private long imageSize;
	private Date startTime;
	private Date firstSeen;
	private Date lastSeen;
	private int soundLevel;

	/**
	 * The text form and smartDeviceType are set by separate setters, and nothing here keeps the
	 * two in step.
	 */
	private String smartDeviceTypeText;
	private SmartDeviceType smartDeviceType;

	private int hwVersion;
	private int hwRevision;
	private int nordicMajor;
	private int nordicMinor;
	private int stmMajor;
	private int stmMinor;
	private int batteryLevel;
	private String visionErrorCodes;
	private float latitude;
	private float longitude;
	private float magnetX;
	private float magnetY;
	private float magnetZ;
	private float angle,angle2;
	private int eventId;
	/**
	 * Stored exactly as given; distance is held as two separate parts, distanceLsb and
	 * distanceMsb, and no method in this class joins them, so a caller must combine them itself.
	 */
	private int negX,posX,negY,posY,negZ,posZ,distanceLsb,distanceMsb;
	/**
	 * Holds the map reference passed to setEventKeyValue; null until set.
	 */
	private Map<String,String> eventKeyValue;

	private float voltage;
	private float instantCurrent;
	private float frequency;
	private float powerFactor;
	private float activePower;
	private float reactivePower;
	private float apparentPower;
	private long activeEnergy;
	private long reactivEnergy;
	private long apparentEnergy;
	

	/**
	 * Used by CREATOR; the Parcel must sit at data written by writeToParcel, because values are
	 * read by position with no tags or lengths.
	 */
	public BLETagModel(Parcel in) {
		readFields(in);
	}

	private void readFields(Parcel in) {
		// Door status travels as the text from Boolean.toString; parseBoolean yields true only for
		// "true" ignoring case, so a null or any other string gives false.
		String doorStatus = in.readString();
		this.doorStatus = Boolean.parseBoolean(doorStatus);
		temperatureValue = in.readFloat();
		humidityValue = in.readFloat();
		ambientlightValue = in.readFloat();
		// The long written from eventTime.getTime() is passed through DateUtils.getDate with the
		// device's default time zone before being wrapped in a new Date.
		eventTime = new Date(DateUtils.getDate(in.readLong(), TimeZone.getDefault()));
		// Read last because writeToParcel writes id last; changing the order in one method without
		// the other shifts every value that follows.
		id = in.readInt();
	}

	/**
	 * Leaves every field at its Java default: numbers 0, doorStatus false, and dates, strings, the
	 * map and the device type null.
	 */
	public BLETagModel() {

	}

	public long getActiveEnergy() {
		return activeEnergy;
	}

	public float getActivePower() {
		return activePower;
	}

	public float getAmbientlightValue() {
		return ambientlightValue;
	}

	public float getAngle() {
		return angle;
	}

	public float getAngle2() {
		return angle2;
	}

	public long getApparentEnergy() {
		return apparentEnergy;
	}

	public float getApparentPower() {
		return apparentPower;
	}

	public int getBatteryLevel() {
		return batteryLevel;
	}

	public long getDeviceId() {
		return deviceId;
	}

	public int getDistanceLsb() {
		return distanceLsb;
	}

	public int getDistanceMsb() {
		return distanceMsb;
	}

	public boolean getDoorStatus() {
		return doorStatus;
	}

	/**
	 * Maps true to "OPEN" and false to "CLOSED", so a fresh instance reports "CLOSED".
	 */
	public String getDoorStatusText() {
		return (doorStatus ? "OPEN" : "CLOSED");
	}

	public int getEventId() {
		return eventId;
	}

	/**
	 * Returns the same map instance given to setEventKeyValue, not a copy, so changes made by
	 * either side are shared.
	 */
	public Map<String,String> getEventKeyValue() {
		return eventKeyValue;
	}

	public Date getEventTime() {
		return eventTime;
	}

	public Date getFirstSeen() {
		return firstSeen;
	}

	public float getFrequency() {
		return frequency;
	}

	public float getHumidityValue() {
		return humidityValue;
	}

	public int getHwRevision() {
		return hwRevision;
	}

	public int getHwVersion() {
		return hwVersion;
	}

	public int getId() {
		return id;
	}

	/**
	 * Autoboxes the primitive field into a Long, so a value that was never set comes back as 0,
	 * not null.
	 */
	public Long getImageAddress() {
		return imageAddress;
	}

	public Long getImageSequence() {
		return imageSequence;
	}

	public long getImageSize() {
		return imageSize;
	}

	public float getInstantCurrent() {
		return instantCurrent;
	}

	public Date getLastSeen() {
		return lastSeen;
	}

	public float getLatitude() {
		return latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public float getMagnetX() {
		return magnetX;
	}

	public float getMagnetY() {
		return magnetY;
	}

	public float getMagnetZ() {
		return magnetZ;
	}

	public int getNegX() {
		return negX;
	}

	public int getNegY() {
		return negY;
	}

	public int getNegZ() {
		return negZ;
	}

	public int getNordicMajor() {
		return nordicMajor;
	}

	public int getNordicMinor() {
		return nordicMinor;
	}

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}

	public int getPosZ() {
		return posZ;
	}

	public float getPowerFactor() {
		return powerFactor;
	}

	public long getReactivEnergy() {
		return reactivEnergy;
	}

	public float getReactivePower() {
		return reactivePower;
	}

	public int getRecordType() {
		return recordType;
	}

	public int getRssiValue() {
		return rssiValue;
	}

	public SmartDeviceType getSmartDeviceType() {
		return smartDeviceType;
	}

	public String getSmartDeviceTypeText() {
		return smartDeviceTypeText;
	}

	public int getSoundLevel() {
		return soundLevel;
	}

	public Date getStartTime() {
		return startTime;
	}

	public int getStmMajor() {
		return stmMajor;
	}

	public int getStmMinor() {
		return stmMinor;
	}

	public float getTemperatureValue() {
		return temperatureValue;
	}

	public String getVisionErrorCodes() {
		return visionErrorCodes;
	}

	public float getVoltage() {
		return voltage;
	}

	public void setActiveEnergy(long activeEnergy) {
		this.activeEnergy = activeEnergy;
	}

	public void setActivePower(float activePower) {
		this.activePower = activePower;
	}

	public void setAmbientlightValue(float ambientlightValue) {
		this.ambientlightValue = ambientlightValue;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public void setAngle2(float angle2) {
		this.angle2 = angle2;
	}

	public void setApparentEnergy(long apparentEnergy) {
		this.apparentEnergy = apparentEnergy;
	}

	public void setApparentPower(float apparentPower) {
		this.apparentPower = apparentPower;
	}

	public void setBatteryLevel(int batteryLevel) {
		this.batteryLevel = batteryLevel;
	}

	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

	public void setDistanceLsb(int distanceLsb) {
		this.distanceLsb = distanceLsb;
	}

	public void setDistanceMsb(int distanceMsb) {
		this.distanceMsb = distanceMsb;
	}

	public void setDoorStatus(boolean doorStatus) {
		this.doorStatus = doorStatus;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public void setEventKeyValue(Map<String, String> eventKeyValue) {
		this.eventKeyValue = eventKeyValue;
	}

	public void setEventTime(Date eventTime) {
		this.eventTime = eventTime;
	}

	public void setFirstSeen(Date firstSeen) {
		this.firstSeen = firstSeen;
	}

	public void setFrequency(float frequency) {
		this.frequency = frequency;
	}

	public void setHumidityValue(float humidityValue) {
		this.humidityValue = humidityValue;
	}

	public void setHwRevision(int hwRevision) {
		this.hwRevision = hwRevision;
	}

	public void setHwVersion(int hwVersion) {
		this.hwVersion = hwVersion;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Unboxes its argument into the primitive field, so passing null throws NullPointerException;
	 * setImageSequence behaves the same way.
	 */
	public void setImageAddress(Long imageAddress) {
		this.imageAddress = imageAddress;
	}

	public void setImageSequence(Long imageSequence) {
		this.imageSequence = imageSequence;
	}

	public void setImageSize(long imageSize) {
		this.imageSize = imageSize;
	}

	public void setInstantCurrent(float instantCurrent) {
		this.instantCurrent = instantCurrent;
	}

	public void setLastSeen(Date lastSeen) {
		this.lastSeen = lastSeen;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setMagnetX(float magnetX) {
		this.magnetX = magnetX;
	}

	public void setMagnetY(float magnetY) {
		this.magnetY = magnetY;
	}

	public void setMagnetZ(float magnetZ) {
		this.magnetZ = magnetZ;
	}

	public void setNegX(int negX) {
		this.negX = negX;
	}

	public void setNegY(int negY) {
		this.negY = negY;
	}

	public void setNegZ(int negZ) {
		this.negZ = negZ;
	}

	public void setNordicMajor(int nordicMajor) {
		this.nordicMajor = nordicMajor;
	}

	public void setNordicMinor(int nordicMinor) {
		this.nordicMinor = nordicMinor;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}

	public void setPosZ(int posZ) {
		this.posZ = posZ;
	}

	public void setPowerFactor(float powerFactor) {
		this.powerFactor = powerFactor;
	}

	public void setReactivEnergy(long reactivEnergy) {
		this.reactivEnergy = reactivEnergy;
	}

	public void setReactivePower(float reactivePower) {
		this.reactivePower = reactivePower;
	}

	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}

	public void setRssiValue(int rssiValue) {
		this.rssiValue = rssiValue;
	}

	public void setSmartDeviceType(SmartDeviceType smartDeviceType) {
		this.smartDeviceType = smartDeviceType;
	}

	public void setSmartDeviceTypeText(String smartDeviceTypeText) {
		this.smartDeviceTypeText = smartDeviceTypeText;
	}

	public void setSoundLevel(int soundLevel) {
		this.soundLevel = soundLevel;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setStmMajor(int stmMajor) {
		this.stmMajor = stmMajor;
	}

	public void setStmMinor(int stmMinor) {
		this.stmMinor = stmMinor;
	}

	public void setTemperatureValue(float temperatureValue) {
		this.temperatureValue = temperatureValue;
	}

	public void setVisionErrorCodes(String visionErrorCodes) {
		this.visionErrorCodes = visionErrorCodes;
	}

	public void setVoltage(float voltage) {
		this.voltage = voltage;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written into the Parcel, so the content flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format: door status as a string, three floats, event time as
		// epoch milliseconds, then id, and readFields must mirror it. Example: door open, 4.5,
		// 60.0, 120.0, time T, id 7 comes back as true, 4.5, 60.0, 120.0, the DateUtils.getDate
		// result for T, and 7.
		dest.writeString(Boolean.toString(doorStatus));
		dest.writeFloat(temperatureValue);
		dest.writeFloat(humidityValue);
		dest.writeFloat(ambientlightValue);
		// Throws NullPointerException if eventTime was never set, for example on an instance built
		// with the no-argument constructor.
		dest.writeLong(eventTime.getTime());
		dest.writeInt(id);
	}

	/**
	 * Android reads this static field to rebuild instances from a Parcel; newArray only allocates
	 * an array whose slots are null.
	 */
	public static final Parcelable.Creator<BLETagModel> CREATOR = new Parcelable.Creator<BLETagModel>() {
		public BLETagModel createFromParcel(Parcel in) {
			return new BLETagModel(in);
		}

		public BLETagModel[] newArray(int size) {
			return new BLETagModel[size];
		}
	};
}
