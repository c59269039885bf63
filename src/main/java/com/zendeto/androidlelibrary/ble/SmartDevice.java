package com.zendeto.androidlelibrary.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.config.DateUtils;
import com.zendeto.androidlelibrary.config.RecordType;
import com.zendeto.androidlelibrary.init.SDKInsigma;
import com.zendeto.androidlelibrary.model.BLETagModel;

import beacon.BeaconDetector;
import beacon.BeaconType;
import bytes.ByteUtils;
import app.database.DeviceCommand;
import app.database.SmartDeviceType2;
import app.database.UnassignedDevice;
import app.database.WhiteListDevice;
import ibeacon.DistanceDescriptor;
import ibeacon.IBeaconInfo;
import ibeacon.RssiCalculator;
import models.OtherDeviceModel;
import app.ble.parser.BinaryReader;
import app.ble.parser.TagDecoder;
import uk.co.alt236.bluetoothlelib.device.BluetoothLeDevice;
import devices.DeviceUtils;
import devices.SettingsPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * Instances are filled in from one advertisement. Any field the chosen branch does not assign
 * keeps its initializer value: the stock values stay -1, the config bytes keep 1, 7, 255 and 9,
 * and the boolean flags stay false. parseSmartDeviceAdvertisement is public and can run again on
 * the same object. Fields the new branch skips then keep what the previous run left, apart from
 * enableGprsField, which each run clears first. The synchronized methods lock on the instance
 * itself.
 */
public final class SmartDevice extends BluetoothLeDevice {

    public static final int FFAParameterRecordSize = 20;
    public static final int MTURecordSize = 240;
    public static  final int RECORD_SIZE = 16;
    /**
     * Static, so every instance shares it. processListData adds one for each call whose buffer is
     * non-null and non-empty, before decoding, so it counts buffers rather than successful
     * decodes.
     */
    private static int clearPencilSmartVisionPacketCount = 0;
    /**
     * Static id of the last power-monitor record processListData saw, shared across all devices.
     * While it is 0 no record counts as a repeat, and a record whose own id is 0 sets it back to
     * 0.
     */
    private static int lastHeartBeatID = 0;
	/**
	 * Advertisement status flags. Which bit of which byte feeds each one depends on the device
	 * type id branch in parseSmartDeviceAdvertisement, and a flag that a branch does not assign
	 * keeps its earlier value.
	 */
	private boolean healthEventAvailable;
	private boolean imageDataAvailable;
	private boolean motionEventAvailable;
	private boolean takePictureEnabled;
	private boolean doorOpen;
	private boolean standByControlStatus;
	private boolean deviceMoving;
	private boolean doorTimeout;
	/**
	 * freshDevice, associated and dissociated are derived from the same two bits, so at most one
	 * of them is true, and all three are false when both bits are set.
	 */
	private boolean freshDevice;
	private boolean associated;
	private boolean dissociated;
	private boolean multiPasswordEnabled;
	private boolean door2Open;
	private boolean door2Timeout;
	private boolean door3Open;
	private boolean door3Timeout;
	private boolean reservedFlagJ;
	private boolean reservedFlagK;
	private boolean multiDoorEnabled;
	private boolean powerStatus;
	private boolean communicationOkay;
	/**
	 * Set only through setPassword; parsing does not touch it, and the parcel carries it as a
	 * string.
	 */
	private String password;
	/**
	 * Set by resolveSmartDeviceRecord from the record it settles on, and replaced by "0000000"
	 * when that value is empty or at most six characters long. The vendor branches that return
	 * early leave it empty.
	 */
	private String serialNumberPrefix = "";
	/**
	 * Empty means no server name is known, and getSmartDeviceServerName then derives one from the
	 * prefix instead. lookupServerName can also store null here, and TextUtils.isEmpty treats null
	 * the same way.
	 */
	private String smartDeviceServerName = "";
	/**
	 * Signed little-endian readings taken from manufacturer data in the 0x2D and 0x3C branches.
	 * The parcel widens them to int and narrows them back with a cast.
	 */
	private short temperature1;
	private short temperature2;
	private int hardwareMajor;
	private int hardwareMinor;
	/**
	 * Device type id copied from the model, which selects the parse branch. It stays 0 when a
	 * vendor branch returns before reaching it, and when parsing stops early on a DFU name.
	 */
	private int deviceTypeId = 0;
	private int noOfBottle = 0;
	private int smartShelfDistanceInMM = 0;
	/**
	 * Resolved family of the device. Vendor branches set it directly and the others go through
	 * assignDeviceTypeFromSerial. It stays null when no prefix matches, and isGateway, isVision
	 * and isHub then answer false. The parcel stores it by ordinal.
	 */
	private SmartDeviceType smartDeviceType;
	private String serialNumber;
	/**
	 * Null until isThisAnIBeacon recognizes an iBeacon frame. While it is null, the iBeacon
	 * getters return an empty string, 0, 0.0 or null.
	 */
	private IBeaconInfo iBeaconInfo = null;
	/**
	 * Every branch that assigns batteryLevel also sets this flag, so a false flag means
	 * batteryLevel still holds its default 0. Levels are read with & 0xFF, giving a range of 0 to
	 * 255.
	 */
	private boolean batteryStatusEnabled = false;
	private int batteryLevel = 0;
	private int productionStatus = 0;
	private int gprsStatus = 0;
	private int wifiStatus = 0;
	/**
	 * Cleared at the start of each parse. It is set true by branches that decode, or at least
	 * attempt, the GPRS status and last-activity minutes.
	 */
	private boolean enableGprsField = false;
	private boolean enableWifiField = false;
	private int activeGprsStatus = 0;
	private int cellularRssi = 0;
	private int cellularRsrp = 0;
	private int cellularSinr = 0;
	private int cellularRsrq = 0;
	private boolean enableCellularField = false;
	/**
	 * Sixteen-bit count built from a low byte and a high byte, so it ranges from 0 to 65535. For
	 * example, low 0x2C and high 0x01 give 300.
	 */
	private int lastGprsActivityTimeInMinute = 0;
	/**
	 * Default configuration values. Nothing in this class changes them, and the parcel carries
	 * them through unchanged.
	 */
	private int configByte1 = 1;
	private int configByte2 = 7;
	private int configByte3 = 255;
	private int configByte4 = 9;
	private int Battery_Count = 0;
	/**
	 * Volts decoded from bit field 3 by parseBitField3; the value is 0 when that field's voltage
	 * bits are all clear.
	 */
	private float batteryVoltage = 0;
	/**
	 * Produced by DeviceUtils.parseVersionFloat from a single payload byte;
	 * firmwareVersionSupported records whether any branch set it.
	 */
	private float firmwareVersion;
	private int lightStatus;
	private int temperature;
	private boolean firmwareVersionSupported = false;
	private boolean temperatureSupported = false;
	private boolean lightStatusSupported = false;
	/**
	 * Parsed scan data supplied by the caller. getAdvertisementInfo, getBLEType and
	 * getOtherDeviceModel read through it and fall back to defaults while it is null.
	 */
	private SmartDeviceModel smartDeviceModel;
	/**
	 * These family flags come from SmartDeviceType helpers applied to a serial or name string in
	 * particular branches, not from the smartDeviceType field.
	 */
	private boolean smartTag;
	private boolean smartTagAon;
	private boolean smartVision;
	private boolean smartBeacon;
	private boolean smartHub;
	private boolean tempFieldsShow;
	private int gprsRssi;
	private int gprsBitError;
	private boolean accelerometerDataAvailable;
	private int accelerometerDataX;
	private int accelerometerDataY;
	private int accelerometerDataZ;
	/**
	 * Number of doors, 1 to 4, taken from two advertisement bits or from multiDoorEnabled. It
	 * stays 0 in branches that do not set it.
	 */
	private int smartDoorCount;
	/**
	 * Location values set from outside through the setters; parsing does not touch them.
	 */
	private double latitude;
	private double longitude;
	private double locationAccuracy;
	private String coolerId;
	private float stockSensorBatteryVoltage;
	/**
	 * -1 marks a stock slot the payload did not reach. A value or distance is replaced only when
	 * the stock sensor payload is long enough for that slot, and the slot's Supported flag turns
	 * true together with its value.
	 */
	private int stockSensorCurrentStockValue1 = -1;
	private int stockSensorDistance1 = -1;
	private int stockSensorCurrentStockValue2 = -1;
	private int stockSensorDistance2 = -1;
	private int stockSensorCurrentStockValue3 = -1;
	private int stockSensorDistance3 = -1;
	private int stockSensorCurrentStockValue4 = -1;
	private int stockSensorDistance4 = -1;
	private int stockSensorCurrentStockValue5 = -1;
	private int stockSensorDistance5 = -1;
	private boolean stockEventAvailable;
	private boolean stockOneDistanceAndValueSupported;
	private boolean stockTwoDistanceAndValueSupported;
	private boolean stockThreeDistanceAndValueSupported;
	private boolean stockFourDistanceAndValueSupported;
	private boolean stockFiveDistanceAndValueSupported;
	/**
	 * These come from bit field 3 through parseBitField3, and bitField3Supported tells whether
	 * that field was present.
	 */
	private boolean inDeepSleep;
	private boolean temperatureSensorFaulty;
	private boolean bitField3Supported;

	/**
	 * The base class stores the device, RSSI and raw scan record before parsing starts. Parse
	 * errors are caught and logged inside parseSmartDeviceAdvertisement, so a malformed payload
	 * gives a partly filled object rather than a failed construction.
	 */
	public SmartDevice(final Context context, boolean fromScanRecord, final BluetoothDevice device,
			final int rssi, final byte[] scanRecord, long updateIntervalInMillis, SmartDeviceModel smartDeviceModel) {
		super(device, rssi, scanRecord, updateIntervalInMillis);
		parseSmartDeviceAdvertisement(context, fromScanRecord, device, rssi, scanRecord, smartDeviceModel);
	}

	/**
	 * Decodes bit field 2 in the bit order used by the 0x44 family, 0x48, 0x35, the tag payloads
	 * and the hub payloads. It takes a boxed Byte, so a null argument throws on unboxing inside
	 * isBitSet.
	 */
	private void parseBitField2(Byte bitField2){
        // The two low bits form a state: 00 is fresh, bit 1 alone is associated, bit 0 alone is
        // dissociated, and both set gives none of the three. For 0x82, bits 1 and 7 are set, which
        // gives associated and multiDoorEnabled.
        freshDevice = !isBitSet(bitField2, 0) && !isBitSet(bitField2, 1);
        associated = !isBitSet(bitField2, 0) && isBitSet(bitField2, 1);
        dissociated = isBitSet(bitField2, 0) && !isBitSet(bitField2, 1);
        multiPasswordEnabled = isBitSet(bitField2, 2);
        door2Open = isBitSet(bitField2, 3);
        door2Timeout = isBitSet(bitField2, 4);
        door3Open = isBitSet(bitField2, 5);
        door3Timeout = isBitSet(bitField2, 6);
        multiDoorEnabled = isBitSet(bitField2, 7);
    }

    /**
     * Decodes bit field 3: bit 0 is deep sleep, bit 1 is a faulty temperature sensor, and bits 2
     * to 6 are a five-bit voltage code. It also marks bitField3Supported, so callers can tell
     * these values came from the payload.
     */
    private void parseBitField3(Byte bitField3){
	    bitField3Supported = true;
        inDeepSleep = isBitSet(bitField3, 0);
        temperatureSensorFaulty = isBitSet(bitField3, 1);

        // The mask 0x7C keeps bits 2 to 6 and drops bit 7, so sign extension of a negative byte
        // cannot leak in. For 0x34, the mask leaves 0x34, shifting gives 13, adding 18 gives 31,
        // and the voltage is 3.1 V. Codes 1 to 31 span 1.9 V to 4.9 V.
        int batteryVoltageBits = (bitField3 & 0x7C) >> 2;
        if (batteryVoltageBits > 0) {
            batteryVoltageBits  = 0x12 + batteryVoltageBits;
            this.batteryVoltage = (float) batteryVoltageBits / 10;
        } else {
            // A zero code is reported as 0 V rather than 1.8 V.
            this.batteryVoltage = 0;
        }
    }


	public boolean isHealthEventAvailable() {
		return healthEventAvailable;
	}

	public boolean isImageDataAvailable() {
		return imageDataAvailable;
	}

	public boolean isMotionEventAvailable() {
		return motionEventAvailable;
	}

	public boolean isTakePictureEnable() {
		return takePictureEnabled;
	}

	public boolean isDoorOpen() {
		return doorOpen;
	}

	public Boolean isStandByControlStatus() {
		return standByControlStatus;
	}

	public boolean isDeviceMoving() {
		return deviceMoving;
	}

	public boolean isDoorTimeout() {
		return doorTimeout;
	}

	public boolean isFreshDevice() {
		return freshDevice;
	}

	public boolean isAssociated() {
		return associated;
	}

	public boolean isDissociated() {
		return dissociated;
	}

	public boolean isMultiPasswordEnable() {
		return multiPasswordEnabled;
	}

	public boolean isDoor2Open() {
		return door2Open;
	}

	public boolean isDoor2Timeout() {
		return door2Timeout;
	}

	public boolean isDoor3Open() {
		return door3Open;
	}

	public boolean isDoor3Timeout() {
		return door3Timeout;
	}

	public boolean isMultiDoorEnable() {
		return multiDoorEnabled;
	}

	public boolean isPowerStatus() {
		return powerStatus;
	}

	public boolean isCommunicationOkay() {
		return communicationOkay;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public String getSerialNumberPrefix() {
		return serialNumberPrefix;
	}

	public String getSmartDeviceServerName() {
		// Also falls back when lookupServerName stored null, because TextUtils.isEmpty treats null
		// as empty.
		if (TextUtils.isEmpty(smartDeviceServerName)) {
			return getDeviceTypeName();
		}
		return smartDeviceServerName;
	}

	public short getTemperature1() {
		return temperature1;
	}

	public short getTemperature2() {
		return temperature2;
	}

	public Integer getHardwareMajor() {
		return hardwareMajor;
	}

	public Integer getHardwareMinor() {
		return hardwareMinor;
	}

	public float getHardwareVersion() {
		// Minor is read as tenths: major 2 and minor 1 give 2.1. A minor of 10 or more carries
		// into the whole part, so major 2 and minor 12 give 3.2.
		return (float) (this.hardwareMajor + this.hardwareMinor / 10.0);
	}

	/**
	 * Goes by the numeric type id through SmartDeviceType.isGateway, while isVision and isHub pass
	 * the enum itself. All three answer false when no type is resolved.
	 */
	public synchronized boolean isGateway() {
		if (getSmartDeviceType() != null) {
			return SmartDeviceType.isGateway(getSmartDeviceTypeId());
		}
		return false;
	}

	public synchronized boolean isVision() {
		if (getSmartDeviceType() != null) {
			return SmartDeviceType.isSmartVision(getSmartDeviceType());
		}
		return false;
	}

	public synchronized boolean isHub() {
		if (getSmartDeviceType() != null) {
			return SmartDeviceType.isSmartHub(getSmartDeviceType());
		}
		return false;
	}

	public int getDeviceTypeId() {
		return deviceTypeId;
	}

	public String getDeviceTypeName() {
		// The first constant whose prefix matches, ignoring case, decides the name. When none
		// match, the resolved type's name is used, and null only when no type is resolved.
		for (SmartDeviceType temp : SmartDeviceType.values()) {
			if (getSerialNumberPrefix().equalsIgnoreCase(temp.getSerialNumberPrefix())) {
				return temp.getDeviceType();
			}
		}
		if (this.smartDeviceType != null) {
			return smartDeviceType.getDeviceType();
		}
		return null;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public boolean isIBeacon() {
		// Requires both an IBeaconInfo and its parsed data, so an info object without data still
		// counts as not an iBeacon.
		return iBeaconInfo != null && iBeaconInfo.getIBeaconData() != null;
	}

	/**
	 * Despite its name, this method changes state. It replaces iBeaconInfo only when
	 * BeaconDetector reports IBEACON and otherwise leaves the previous value. Detection errors are
	 * logged and not thrown.
	 */
	public synchronized void isThisAnIBeacon(BluetoothLeDevice device) {
		try {
			if (BeaconDetector.getBeaconType(device) == BeaconType.IBEACON) {
				iBeaconInfo = new IBeaconInfo(device);
			}
		} catch (final Exception e) {
			MyBugfender.Log.e(SmartDevice.class.getSimpleName(), e);
		}
	}

	/**
	 * This getter and the ones below share one pattern: with no iBeacon info they return a neutral
	 * value ("", 0, 0.0 or null) instead of throwing.
	 */
	public String getIbeaconUUID() {
		if (iBeaconInfo == null) {
			return "";
		}
		return iBeaconInfo.getUuid();
	}

	public int getMajor() {
		if (iBeaconInfo == null) {
			return 0;
		}
		return iBeaconInfo.getMajor();
	}

	public int getMinor() {
		if (iBeaconInfo == null) {
			return 0;
		}
		return iBeaconInfo.getMinor();
	}

	public int getCalibratedTxPower() {
		if (iBeaconInfo == null) {
			return 0;
		}
		return iBeaconInfo.getCalibratedTxPower();
	}

	public double getAccuracy() {
		if (iBeaconInfo == null) {
			return 0.0;
		}
		return iBeaconInfo.getAccuracy();
	}

	public DistanceDescriptor getDistanceDescriptor() {
		if (iBeaconInfo == null) {
			return null;
		}
		return iBeaconInfo.getDistanceDescriptor();
	}

	/**
	 * Uses the calibrated TX power saved in settings, not the one carried in an iBeacon frame,
	 * together with the base class's running average RSSI.
	 */
	public double getDistanceInMeter(Context context) {
		return calculateDistanceInMeter(SettingsPrefs.getCalibratedTXPower(context));
	}

	/**
	 * The range name comes from RssiCalculator for the given distance.
	 */
	public String getRSSIRange(double distanceInMeter) {
		return RssiCalculator.getRange(distanceInMeter).toString();
	}

	public Integer getNoOfBottle() {
		return noOfBottle;
	}

	public Integer getSmartShelfDistanceInMM() {
		return smartShelfDistanceInMM;
	}

	public SmartDeviceType getSmartDeviceType() {
		return smartDeviceType;
	}

	/**
	 * Returns 0 when no type is resolved.
	 */
	public int getSmartDeviceTypeId() {
		final SmartDeviceType smartDeviceType = getSmartDeviceType();
		if (smartDeviceType != null) {
			return smartDeviceType.getSmartDeviceTypeId();
		}
		return 0;
	}

	/**
	 * Both model-backed getters default while no model is set: the info byte to 0 and the BLE type
	 * to SMART_DEVICE.
	 */
	public byte getAdvertisementInfo() {
		return smartDeviceModel == null ? (byte) 0 : smartDeviceModel.getAdvertisementInfo();
	}

	public BLETYPE getBLEType() {
		return smartDeviceModel == null ? BLETYPE.SMART_DEVICE : smartDeviceModel.getBletype();
	}

	public OtherDeviceModel getOtherDeviceModel() {
		if (smartDeviceModel != null) {
			return smartDeviceModel.getOtherDeviceModel();
		}
		return null;
	}

	public boolean isBatteryStatusEnable(){
		return batteryStatusEnabled;
	}
	public int getBatteryLevel(){
		return batteryLevel;
	}
    public float getBatteryVoltage(){
        return batteryVoltage;
    }

	/**
	 * Maps batteryLevel to a health label: above 75 is excellent, 51 to 75 good, 26 to 50 fair,
	 * and 0 to 25 poor. For example, 60 gives GoodHealth. Decoded levels can reach 255, and
	 * anything above 75 reads as excellent; only a negative level returns the empty string.
	 */
	public String getBatteryInformation() {
		final int batteryLevel = this.batteryLevel;
		if (batteryLevel > 75) {
			return "ExcellentHealth";
		} else if (batteryLevel <= 75 && batteryLevel > 50) {
			return "GoodHealth";
		} else if (batteryLevel <= 50 && batteryLevel > 25) {
			return "FairHealth";
		} else if (batteryLevel <= 25 && batteryLevel >= 0) {
			return "PoorHealth";
		}
		return "";
	}

	public int getGprsStatus() {
		return gprsStatus;
	}

	public int getWifiStatus() {
		return wifiStatus;
	}

	public boolean getEnableGprsField() {
		return enableGprsField;
	}

	public boolean getEnableWifiField() {
		return enableWifiField;
	}

	public int getActiveGPRSStatus() {
		return activeGprsStatus;
	}

	public int getProductionStatus() {
		return productionStatus;
	}

	public int getCellularRSSI() {
		return cellularRssi;
	}

	public int getCellularRSRP() {
		return cellularRsrp;
	}

	public int getCellularSINR() {
		return cellularSinr;
	}

	public int getCellularRSRQ() {
		return cellularRsrq;
	}

	public boolean getEnableCellularField() {
		return enableCellularField;
	}

	public int getLastGprsActivityTimeInMinute() {
		return lastGprsActivityTimeInMinute;
	}


	public int getBattery_Count(){
		return Battery_Count;
	}

	public float getFirmwareVersion() {
		return firmwareVersion;
	}
	public boolean isFirmwareVersionSupported() {
		return firmwareVersionSupported;
	}

	public int getLightStatus() {
		return lightStatus;
	}
	public boolean isLightStatusSupported() {
		return lightStatusSupported;
	}
	public boolean isTemperatureSupported() {
		return temperatureSupported;
	}

	public int getTemperature() {
		return temperature;
	}

	public SmartDeviceModel getSmartDeviceModel() {
		return smartDeviceModel;
	}

	public void setSmartDeviceModel(SmartDeviceModel smartDeviceModel) {
		this.smartDeviceModel = smartDeviceModel;
	}

	public boolean isSmartTAG() {
		return smartTag;
	}

	public boolean isSmartTagAon() {
		return smartTagAon;
	}

	public boolean isSmartVISION() {
		return smartVision;
	}

	public boolean isSmartBEACON() {
		return smartBeacon;
	}

	public boolean isSmartHUB() {
		return smartHub;
	}

	public boolean isTempFieldsShow() {
		return tempFieldsShow;
	}

	public boolean isAccelerometerDataAvailable() {
		return accelerometerDataAvailable;
	}

	public int getAccelerometerDataX() {
		return accelerometerDataX;
	}

	public int getAccelerometerDataY() {
		return accelerometerDataY;
	}

	public int getAccelerometerDataZ() {
		return accelerometerDataZ;
	}

	public int getGprsRssi() {
		return gprsRssi;
	}

	public int getGprsBitError() {
		return gprsBitError;
	}

	public int getSmartDoorCount() {
		return smartDoorCount;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setGprsStatus(int gprsStatus) {
		this.gprsStatus = gprsStatus;
	}

	public void setLastGprsActivityTimeInMinute(int lastGprsActivityTimeInMinute) {
		this.lastGprsActivityTimeInMinute = lastGprsActivityTimeInMinute;
	}

	public double getLocationAccuracy() {
		return locationAccuracy;
	}

	public void setLocationAccuracy(double locationAccuracy) {
		this.locationAccuracy = locationAccuracy;
	}

	public String getCoolerId() {
		return coolerId;
	}

	public void setCoolerId(String coolerId) {
		this.coolerId = coolerId;
	}

	public float getStockSensorBatteryVoltage() {
		return stockSensorBatteryVoltage;
	}

	public int getStockSensorCurrentStockValue1() {
		return stockSensorCurrentStockValue1;
	}

	public int getStockSensorDistance1() {
		return stockSensorDistance1;
	}

	public int getStockSensorCurrentStockValue2() {
		return stockSensorCurrentStockValue2;
	}

	public int getStockSensorDistance2() {
		return stockSensorDistance2;
	}

	public int getStockSensorCurrentStockValue3() {
		return stockSensorCurrentStockValue3;
	}

	public int getStockSensorDistance3() {
		return stockSensorDistance3;
	}

	public int getStockSensorCurrentStockValue4() {
		return stockSensorCurrentStockValue4;
	}

	public int getStockSensorDistance4() {
		return stockSensorDistance4;
	}

	public int getStockSensorCurrentStockValue5() {
		return stockSensorCurrentStockValue5;
	}

	public int getStockSensorDistance5() {
		return stockSensorDistance5;
	}

	public boolean isStockOneDistanceAndValueSupported() {
		return stockOneDistanceAndValueSupported;
	}

	public boolean isStockTwoDistanceAndValueSupported() {
		return stockTwoDistanceAndValueSupported;
	}

	public boolean isStockThreeDistanceAndValueSupported() {
		return stockThreeDistanceAndValueSupported;
	}

	public boolean isStockFourDistanceAndValueSupported() {
		return stockFourDistanceAndValueSupported;
	}

	public boolean isStockFiveDistanceAndValueSupported() {
		return stockFiveDistanceAndValueSupported;
	}

	public boolean isStockEventAvailable() {
		return stockEventAvailable;
	}

	public void setStockEventAvailable(boolean stockEventAvailable) {
		this.stockEventAvailable = stockEventAvailable;
	}

	/**
	 * Looks for a whitelist row matching this device's MAC address or its current name. Because ""
	 * + getName() turns a null name into the text "null", the serial comparison then looks for
	 * that literal. Returns false without a context, when no row matches, or when the query
	 * throws, and the error is logged.
	 */
	public synchronized boolean isDeviceInWhiteList(Context context) {
		if(context != null){
			try {
				WhiteListDevice whiteListDevice = new WhiteListDevice();
				List<WhiteListDevice> whiteListList ;

				whiteListList = whiteListDevice.findWhereArgs(context, " MacAddress = ? OR SerialNumber = ?", new String[] {this.getAddress(),
						"" + this.getName()});

				if (whiteListList != null && whiteListList.size() > 0)
					return true;

			} catch (final Exception e){
				MyBugfender.Log.e(SmartDevice.class.getSimpleName(), e);
			}
		}
		return false;
	}

	/**
	 * Counts command rows not yet run (ExecutedAt = 0) for this device's MAC with its colons
	 * removed, so the table is matched against that form. Any count above zero answers true. A
	 * missing context or a failed query gives false.
	 */
	public synchronized boolean isRemoteCommandsAvailable(Context context) {
		if(context != null){
			try {
				DeviceCommand deviceCommandPojo = new DeviceCommand();
				long commandsCount;

				commandsCount = deviceCommandPojo.countWhere(context, "ExecutedAt = 0 and MacAddress = ?", new String[] {DeviceUtils.stripColons(this.getAddress())});

				if (commandsCount > 0)
					return true;

			} catch (final Exception e){
				MyBugfender.Log.e(SmartDevice.class.getSimpleName(), e);
			}
		}
		return false;
	}

	/**
	 * For SMART_DEVICE the answer is the health or motion flag from the last parse. For
	 * WELLINGTON_DEVICE it is true when the whitelist record's last download is more than 20
	 * minutes old: 25 minutes gives true, while 15 logs the gap and gives false. Other BLE types
	 * give false. This uses the SDK's global context and has no try block, so a lookup exception
	 * reaches the caller.
	 */
	public boolean isEventDataAvailable() {
		if (this.getBLEType() == BLETYPE.SMART_DEVICE) {
			if (this.isHealthEventAvailable() || this.isMotionEventAvailable()) {
				return true;
			}
		} else if (this.getBLEType() == BLETYPE.WELLINGTON_DEVICE) {
			WhiteListDevice whiteListDevice = DeviceUtils.findDeviceRecord(SDKInsigma.getContext(), this.getName());
			if (whiteListDevice != null) {
				long lastDownloadDiff = DateUtils.getMinutesDifference(System.currentTimeMillis(), whiteListDevice.getLastDownloadTime());
				if (lastDownloadDiff > 20) {
					return true;
				} else {
					MyBugfender.Log.i(SmartDevice.class.getSimpleName(),
							"Wellington Device : " + this.getName() + " Last Download Difference : " + lastDownloadDiff);
				}
			}
		}
		return false;
	}

	/**
	 * Fills this object from one advertisement, stopping immediately for names that start with DFU
	 * in any case. With fromScanRecord set, the WELLINGTON, THINC, CAREL and ELSTAT BLE types take
	 * serial, type and server name from the name, the MAC or database tables, then return. Every
	 * other path uses the MAC as serial and branches on the model's device type id, and unknown
	 * ids go to the final else, which works from the advertised name. Exceptions are caught at the
	 * bottom and logged, so values assigned before a failure stay.
	 */
	public void parseSmartDeviceAdvertisement(final Context context, boolean fromScanRecord, final BluetoothDevice device,
			final int rssi, final byte[] scanRecord, SmartDeviceModel smartDeviceModel) {
		try {
			// Passing the scanned name through setName and reading it back with getName makes the
			// checks below use whatever value the base class stores.
			String sdkDeviceName = smartDeviceModel.getScanRecordParsing().getDeviceName();
			this.setName(sdkDeviceName);
			sdkDeviceName = this.getName();
			if (!TextUtils.isEmpty(sdkDeviceName)) {
				// A DFU name returns before setSmartDeviceModel. On a new instance the model
				// therefore stays null and getBLEType reports SMART_DEVICE.
				if (sdkDeviceName.toUpperCase().startsWith("DFU")) {
					return;
				}
			}
			// Cleared here because only some branches set it back to true, and this method can run
			// again on an existing instance.
			this.enableGprsField = false;
			// The model is stored before branching, so the model-backed getters already see the
			// new data even if a branch fails partway through.
			this.setSmartDeviceModel(smartDeviceModel);
			// When the data did not come from a scan record, every BLE type, including the vendor
			// ones, falls through to the MAC-based parsing below.
			if (fromScanRecord) {
				// The serial is the advertised name, or the MAC when the name is null. The
				// whitelist record's type id picks Wellington or WellingtonClick, and any other id
				// falls back to Wellington. The server name comes from the tables, or from the
				// type's own name when the lookup yields nothing.
				if (smartDeviceModel.getBletype() == BLETYPE.WELLINGTON_DEVICE) {
					if (sdkDeviceName == null) {
						sdkDeviceName = device.getAddress();
					}
					this.serialNumber = sdkDeviceName;
					WhiteListDevice whiteListDevice = DeviceUtils.findDeviceRecord(context, sdkDeviceName);
					int deviceType = whiteListDevice.getSmartDeviceTypeId();
					if (deviceType == SmartDeviceType.Wellington.getSmartDeviceTypeId()) {
						this.smartDeviceType = SmartDeviceType.Wellington;
					} else if (deviceType == SmartDeviceType.WellingtonClick.getSmartDeviceTypeId()) {
						this.smartDeviceType = SmartDeviceType.WellingtonClick;
					} else {
						this.smartDeviceType = SmartDeviceType.Wellington;
					}
					smartDeviceServerName = lookupServerName(context, serialNumber);
					if (TextUtils.isEmpty(smartDeviceServerName)) {
						smartDeviceServerName = smartDeviceType.getDeviceType();
					}
					return;
				} else if (smartDeviceModel.getBletype() == BLETYPE.THINC_DEVICE) {
					this.smartDeviceType = SmartDeviceType.ThincBeacon;
					this.serialNumber = DeviceUtils.macToSerialNumber(device.getAddress()); //device address as serial number for Thinc device
					smartDeviceServerName = lookupServerName(context, device.getAddress());
					return;
				} else if (smartDeviceModel.getBletype() == BLETYPE.CAREL_DEVICE) {
					WhiteListDevice whiteListDevice = DeviceUtils.findDeviceRecord(context, device.getAddress());
					int deviceType = whiteListDevice.getSmartDeviceTypeId();
					if (deviceType == SmartDeviceType.CarelPJBT.getSmartDeviceTypeId()) {
						this.smartDeviceType = SmartDeviceType.CarelPJBT;
					} else if (deviceType == SmartDeviceType.CarelPJBTM2.getSmartDeviceTypeId()) {
						this.smartDeviceType = SmartDeviceType.CarelPJBTM2;
					} else if (deviceType == SmartDeviceType.CarelBCUBT.getSmartDeviceTypeId()) {
						this.smartDeviceType = SmartDeviceType.CarelBCUBT;
					} else if (deviceType == SmartDeviceType.CarelBCUBTM2.getSmartDeviceTypeId()) {
						this.smartDeviceType = SmartDeviceType.CarelBCUBTM2;
					} else {
						this.smartDeviceType = SmartDeviceType.CarelPJBT;
					}
					this.serialNumber = lookupMacSerialNumber(context, device.getAddress());
					smartDeviceServerName = lookupServerName(context, device.getAddress());
					return;
				} else if (smartDeviceModel.getBletype() == BLETYPE.ELSTAT_DEVICE) {
					this.smartDeviceType = SmartDeviceType.NexoEms100;
					this.serialNumber = sdkDeviceName;
					smartDeviceServerName = lookupServerName(context, sdkDeviceName);
					return;
				}
			}
			// Serial for every remaining path. Branches below replace the device name with a
			// prefixed serial, but this field keeps the MAC-derived value.
			this.serialNumber = DeviceUtils.macToSerialNumber(device.getAddress()); //device address as serial number
            // Every known id below calls resolveSmartDeviceRecord, so smartDeviceType, the prefix,
            // the hardware version and the server name all follow from the prefixed serial built
            // inside the branch.
            deviceTypeId = smartDeviceModel.getDeviceType();
			// Type 1 takes its door state from alarm-status bit 7, where the other flag-only
			// branches use bit 2 or bit 4. communicationOkay is the inverse of advertisement bit
			// 2, so a clear bit sets it true. Unlike types 7, 6, 2 and 5, this branch does not
			// call applyModelDefaults.
			if (deviceTypeId == 1) {
                this.healthEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x00);
                this.multiPasswordEnabled = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x04);
                this.imageDataAvailable = false;
                this.motionEventAvailable = false;
                this.takePictureEnabled = false;
                this.doorOpen = isBitSet(smartDeviceModel.getAlarmStatus(), 0x07);
                this.standByControlStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05);
                this.powerStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x01);
                this.communicationOkay = !isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x02);
                this.doorTimeout = false;
				// The MAC without colons, combined with the type id by
				// DeviceUtils.getSerialWithPrefix, becomes the device name and the input to
				// resolveSmartDeviceRecord. The first ten characters of that string pick the
				// SmartDeviceType. The empty fallback applies only when the base class has no
				// address.
				String serialNumberPrefix = "";
				if (getAddress() != null) {
					serialNumberPrefix = DeviceUtils.stripColons(getAddress());
				}
				final String calculateSerialNumberPrefix = DeviceUtils.getSerialWithPrefix(serialNumberPrefix, deviceTypeId);
				this.setName(calculateSerialNumberPrefix);
				resolveSmartDeviceRecord(context, calculateSerialNumberPrefix, smartDeviceModel);
			} else if (deviceTypeId == 7) {
                this.healthEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x00);
                this.multiPasswordEnabled = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x04);
                this.imageDataAvailable = false;
                this.motionEventAvailable = false;
                this.takePictureEnabled = false;
                this.doorOpen = isBitSet(smartDeviceModel.getAlarmStatus(), 0x02);
                this.standByControlStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05);
                this.powerStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x01);
                this.communicationOkay = !isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x02);
                this.doorTimeout = false;
				String serialNumberPrefix = "";
				if (getAddress() != null) {
					serialNumberPrefix = DeviceUtils.stripColons(getAddress());
				}
				final String calculateSerialNumberPrefix = DeviceUtils.getSerialWithPrefix(serialNumberPrefix, deviceTypeId);
				this.setName(calculateSerialNumberPrefix);
				resolveSmartDeviceRecord(context, calculateSerialNumberPrefix, smartDeviceModel);
				applyModelDefaults(smartDeviceModel);
			} else if (deviceTypeId == 6) {
                this.healthEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x00);
                this.multiPasswordEnabled = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x04);
                this.motionEventAvailable = false;
                this.imageDataAvailable = false;
                this.takePictureEnabled = false;
                this.doorOpen = isBitSet(smartDeviceModel.getAlarmStatus(), 0x04);
                this.standByControlStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05);
                this.powerStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x01);
                this.communicationOkay = !isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x02);
				String serialNumberPrefix = "";
				if (getAddress() != null) {
					serialNumberPrefix = DeviceUtils.stripColons(getAddress());
				}
				final String calculateSerialNumberPrefix = DeviceUtils.getSerialWithPrefix(serialNumberPrefix, deviceTypeId);
				this.setName(calculateSerialNumberPrefix);
				resolveSmartDeviceRecord(context, calculateSerialNumberPrefix, smartDeviceModel);
				applyModelDefaults(smartDeviceModel);
			} else if (deviceTypeId == 2) {
                this.healthEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x00);
                this.multiPasswordEnabled = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x04);
                this.imageDataAvailable = false;
                this.motionEventAvailable = false;
                this.takePictureEnabled = false;
                this.doorOpen = isBitSet(smartDeviceModel.getAlarmStatus(), 0x02);
                this.standByControlStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05);
                this.powerStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x01);
                this.communicationOkay = !isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x02);
                this.doorTimeout = false;
				String serialNumberPrefix = "";
				if (getAddress() != null) {
					serialNumberPrefix = DeviceUtils.stripColons(getAddress());
				}
				final String calculateSerialNumberPrefix = DeviceUtils.getSerialWithPrefix(serialNumberPrefix, deviceTypeId);
				this.setName(calculateSerialNumberPrefix);
				resolveSmartDeviceRecord(context, calculateSerialNumberPrefix, smartDeviceModel);
				applyModelDefaults(smartDeviceModel);
			} else if (deviceTypeId == 5) {
                this.healthEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x00);
                this.multiPasswordEnabled = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x04);
                this.imageDataAvailable = false;
                this.motionEventAvailable = false;
                this.takePictureEnabled = false;
                this.doorOpen = isBitSet(smartDeviceModel.getAlarmStatus(), 0x04);
                this.standByControlStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05);
                this.powerStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x01);
                this.communicationOkay = !isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x02);
                this.doorTimeout = false;
				String serialNumberPrefix = "";
				if (getAddress() != null) {
					serialNumberPrefix = DeviceUtils.stripColons(getAddress());
				}
				final String calculateSerialNumberPrefix = DeviceUtils.getSerialWithPrefix(serialNumberPrefix, deviceTypeId);
				this.setName(calculateSerialNumberPrefix);
				resolveSmartDeviceRecord(context, calculateSerialNumberPrefix, smartDeviceModel);
				applyModelDefaults(smartDeviceModel);
				resolveSmartDeviceRecord(context, calculateSerialNumberPrefix, smartDeviceModel);
			} else if (deviceTypeId == 8) {
                this.healthEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x00);
                this.multiPasswordEnabled = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x04);
                this.imageDataAvailable = false;
                this.motionEventAvailable = false;
                this.takePictureEnabled = false;
                this.doorOpen = isBitSet(smartDeviceModel.getAlarmStatus(), 0x04);
                this.standByControlStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05);
                this.powerStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x01);
                this.communicationOkay = !isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x02);
                this.doorTimeout = false;
				String serialNumberPrefix = "";
				if (getAddress() != null) {
					serialNumberPrefix = DeviceUtils.stripColons(getAddress());
				}
				final String calculateSerialNumberPrefix = DeviceUtils.getSerialWithPrefix(serialNumberPrefix, deviceTypeId);
				this.setName(calculateSerialNumberPrefix);
				resolveSmartDeviceRecord(context, calculateSerialNumberPrefix, smartDeviceModel);
				int multiDeviceAdvAdType = smartDeviceModel.getScanRecordParsing().getManufacturerId();
				byte[] gprsStatusData = smartDeviceModel.getScanRecordParsing().getManufacturerSpecificData(multiDeviceAdvAdType);
				// getManufacturerSpecificData returning null makes this length check throw. The outer catch then
				// logs it, and every field not yet parsed keeps its previous value.
				if (gprsStatusData.length > 19) {
					// Byte 17 is the status and bytes 18 and 19 are the minutes, low byte first:
					// 0x2C at 18 and 0x01 at 19 give 300. The length test admits arrays of 20 or
					// more bytes, which covers index 19.
					this.gprsStatus = ((int) gprsStatusData[17]) & 0xFF;
					this.lastGprsActivityTimeInMinute = (((int) gprsStatusData[19]) & 0xFF) << 8;
					this.lastGprsActivityTimeInMinute += ((int) gprsStatusData[18] & 0xFF);
					this.enableGprsField = true;
				}
				// Three little-endian shorts in X, Y, Z order. A missing block clears
				// accelerometerDataAvailable but leaves the X, Y and Z values from any earlier
				// parse in place.
				byte[] accelerometerData = smartDeviceModel.getScanRecordParsing().getServiceDataByUuid(multiDeviceAdvAdType);
				if (accelerometerData != null) {
					BinaryReader binaryInput = new BinaryReader(accelerometerData);
					this.accelerometerDataX = binaryInput.readShortLE();
					this.accelerometerDataY = binaryInput.readShortLE();
					this.accelerometerDataZ = binaryInput.readShortLE();
					this.accelerometerDataAvailable = true;
				} else {
					this.accelerometerDataAvailable = false;
				}
				applyModelDefaults(smartDeviceModel);
			} else if (deviceTypeId == 9) {
                this.healthEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x00);
                this.multiPasswordEnabled = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x04);
                this.imageDataAvailable = false;
                this.motionEventAvailable = false;
                this.takePictureEnabled = false;
                this.doorOpen = isBitSet(smartDeviceModel.getAlarmStatus(), 0x04);
                this.standByControlStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05);
                this.powerStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x01);
                this.communicationOkay = !isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x02);
                this.doorTimeout = false;
				String serialNumberPrefix = "";
				if (getAddress() != null) {
					serialNumberPrefix = DeviceUtils.stripColons(getAddress());
				}
				final String calculateSerialNumberPrefix = DeviceUtils.getSerialWithPrefix(serialNumberPrefix, deviceTypeId);
				this.setName(calculateSerialNumberPrefix);
				resolveSmartDeviceRecord(context, calculateSerialNumberPrefix, smartDeviceModel);
				int multiDeviceAdvAdType = smartDeviceModel.getScanRecordParsing().getManufacturerId();
				byte[] gprsStatusData = smartDeviceModel.getScanRecordParsing().getManufacturerSpecificData(multiDeviceAdvAdType);
				if (gprsStatusData.length > 19) {
					this.gprsStatus = ((int) gprsStatusData[17]) & 0xFF;
					this.lastGprsActivityTimeInMinute = (((int) gprsStatusData[19]) & 0xFF) << 8;
					this.lastGprsActivityTimeInMinute += ((int) gprsStatusData[18] & 0xFF);
					this.enableGprsField = true;
				}
				applyModelDefaults(smartDeviceModel);
			} else if (deviceTypeId == 11){
                this.healthEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x00);
                this.powerStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x01);
                this.communicationOkay = !isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x02);
                this.multiPasswordEnabled = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x04);
                this.motionEventAvailable = false;
                this.imageDataAvailable = false;
                this.takePictureEnabled = false;
                this.doorOpen = isBitSet(smartDeviceModel.getAlarmStatus(), 0x04);
                this.standByControlStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05);
                String serialNumberPrefix = "";
                if (getAddress() != null) {
                    serialNumberPrefix = DeviceUtils.stripColons(getAddress());
                }
                final String calculateSerialNumberPrefix = DeviceUtils.getSerialWithPrefix(serialNumberPrefix, deviceTypeId);
                this.setName(calculateSerialNumberPrefix);
                resolveSmartDeviceRecord(context, calculateSerialNumberPrefix, smartDeviceModel);
                applyModelDefaults(smartDeviceModel);
            } else if (deviceTypeId == 0x2D) {
				this.healthEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x00);
				this.powerStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x01);
				this.motionEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x02);
				this.tempFieldsShow = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x03);

                // Bits 6 and 5 read as a two-bit number plus one: both clear gives 1 door, bit 5
                // alone 2, bit 6 alone 3, and both set 4.
                if(isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x06) == false && isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05) == false){
                    this.smartDoorCount = 1;
                } else if(isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x06) == false && isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05) == true){
                    this.smartDoorCount = 2;
                } else if(isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x06) == true && isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05) == false){
                    this.smartDoorCount = 3;
                } else if(isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x06) == true && isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05) == true){
                    this.smartDoorCount = 4;
                }

                this.multiPasswordEnabled = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x07);

				// In this branch bit 0 alone means associated and bit 1 alone means dissociated,
				// the opposite order from parseBitField2, so the two decodings cannot stand in for
				// one another.
				this.freshDevice = !isBitSet(smartDeviceModel.getBitField2(), 0x01) && !isBitSet(smartDeviceModel.getBitField2(), 0x00);
				this.associated = !isBitSet(smartDeviceModel.getBitField2(), 0x01) && isBitSet(smartDeviceModel.getBitField2(), 0x00);
				this.dissociated = isBitSet(smartDeviceModel.getBitField2(), 0x01) && !isBitSet(smartDeviceModel.getBitField2(), 0x00);

				// Bits 2 to 7 come in open and timeout pairs for doors 1, 2 and 3.
				this.doorOpen = isBitSet(smartDeviceModel.getBitField2(), 0x02);
				this.doorTimeout = isBitSet(smartDeviceModel.getBitField2(), 0x03);
				this.door2Open = isBitSet(smartDeviceModel.getBitField2(), 0x04);
				this.door2Timeout = isBitSet(smartDeviceModel.getBitField2(), 0x05);
				this.door3Open = isBitSet(smartDeviceModel.getBitField2(), 0x06);
				this.door3Timeout = isBitSet(smartDeviceModel.getBitField2(), 0x07);


				this.imageDataAvailable = false;
				this.takePictureEnabled = false;
				String serialNumberPrefix = "";

				if (getAddress() != null) {
					serialNumberPrefix = DeviceUtils.stripColons(getAddress());
				}

				final String calculateSerialNumberPrefix = DeviceUtils.getSerialWithPrefix(serialNumberPrefix, deviceTypeId);
				this.setName(calculateSerialNumberPrefix);
				resolveSmartDeviceRecord(context, calculateSerialNumberPrefix, smartDeviceModel);

				// The reads below walk the manufacturer data in a fixed order. Six bytes are
				// skipped and two more values discarded, then temperature 1 and temperature 2 are
				// read as little-endian shorts. Seven more values are discarded, then come the
				// GPRS status and the activity minutes, low byte first.
				int multiDeviceAdvAdType = smartDeviceModel.getScanRecordParsing().getManufacturerId();
				final byte[] device2Data = smartDeviceModel.getScanRecordParsing().getManufacturerSpecificData(multiDeviceAdvAdType);
				if (device2Data != null){
					try {
						// Set before any read, so it stays true even when the buffer runs out and
						// the catch below runs; fields read before the failure keep their new
						// values.
						this.enableGprsField = true;

						BinaryReader binaryReader = new BinaryReader(device2Data);

						binaryReader.skip(6);

						binaryReader.read();
						binaryReader.read();

						this.temperature1 = (short)binaryReader.readShortLE();
						this.temperature2 = (short)binaryReader.readShortLE();
						// fields not used here
						binaryReader.read();
						binaryReader.read();
						binaryReader.read();
						binaryReader.read();
						binaryReader.read();
						binaryReader.read();
						binaryReader.read();

						this.gprsStatus = binaryReader.read();

						int lastGprsTimeLow = binaryReader.read();
						int lastGprsTimeHigh = binaryReader.read();

						// The high byte is shifted into place and the low byte added: low 0x2C and
						// high 0x01 give 300 minutes.
						lastGprsTimeHigh = (lastGprsTimeHigh << 8);
						this.lastGprsActivityTimeInMinute = lastGprsTimeHigh + lastGprsTimeLow;
					} catch (Exception e) {
						MyBugfender.Log.e(SmartDevice.class.getSimpleName(), e);
					}
				}
			} else if (deviceTypeId == 0x45) {
                this.healthEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x00);
                this.multiPasswordEnabled = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x04);
                this.imageDataAvailable = false;
                this.motionEventAvailable = false;
                this.takePictureEnabled = false;
                this.doorOpen = isBitSet(smartDeviceModel.getAlarmStatus(), 0x04);
                this.standByControlStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05);
                this.powerStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x01);
                this.communicationOkay = !isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x02);
                this.doorTimeout = false;
				String serialNumberPrefix = "";
				if (getAddress() != null) {
					serialNumberPrefix = DeviceUtils.stripColons(getAddress());
				}

				final String calculateSerialNumberPrefix = DeviceUtils.getSerialWithPrefix(serialNumberPrefix, deviceTypeId);
				this.setName(calculateSerialNumberPrefix);
				resolveSmartDeviceRecord(context, calculateSerialNumberPrefix, smartDeviceModel);

				int multiDeviceAdvAdType = smartDeviceModel.getScanRecordParsing().getManufacturerId();
				byte[] gprsStatusData = smartDeviceModel.getScanRecordParsing().getManufacturerSpecificData(multiDeviceAdvAdType);
				if(gprsStatusData.length > 19) {
					this.gprsStatus = ((int)gprsStatusData[17]) & 0xFF;
					this.lastGprsActivityTimeInMinute = (((int)gprsStatusData[19]) & 0xFF) << 8;
					this.lastGprsActivityTimeInMinute += ((int)gprsStatusData[18] & 0xFF);
					this.enableGprsField = true;
				}

				byte[] accelerometerData = smartDeviceModel.getScanRecordParsing().getServiceDataByUuid(multiDeviceAdvAdType);
				if(accelerometerData != null){
					BinaryReader binaryInput = new BinaryReader(accelerometerData);
					this.accelerometerDataX = binaryInput.readShortLE();
					this.accelerometerDataY = binaryInput.readShortLE();
					this.accelerometerDataZ = binaryInput.readShortLE();
					this.accelerometerDataAvailable = true;
				} else {
					this.accelerometerDataAvailable = false;
				}
				applyModelDefaults(smartDeviceModel);
			} else if (deviceTypeId == 0x34) {
                this.healthEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x00);
                this.standByControlStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x01);
                this.motionEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x02);
				String serialNumberPrefix = "";
				if (getAddress() != null) {
					serialNumberPrefix = DeviceUtils.stripColons(getAddress());
				}
				final String calculateSerialNumberPrefix = DeviceUtils.getSerialWithPrefix(serialNumberPrefix, deviceTypeId);
				this.setName(calculateSerialNumberPrefix);
				this.smartTag = SmartDeviceType.isSmartTag(calculateSerialNumberPrefix);
				resolveSmartDeviceRecord(context, calculateSerialNumberPrefix, smartDeviceModel);

                if(isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x06) == false && isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05) == false){
                    this.smartDoorCount = 1;
                } else if(isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x06) == false && isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05) == true){
                    this.smartDoorCount = 2;
                } else if(isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x06) == true && isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05) == false){
                    this.smartDoorCount = 3;
                } else if(isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x06) == true && isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05) == true){
                    this.smartDoorCount = 4;
                }

				this.multiPasswordEnabled = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x07);

				// Association uses the bit order of the 0x2D branch, and only the first door pair
				// is read.
				this.freshDevice = !isBitSet(smartDeviceModel.getBitField2(), 0x01) && !isBitSet(smartDeviceModel.getBitField2(), 0x00);
				this.associated = !isBitSet(smartDeviceModel.getBitField2(), 0x01) && isBitSet(smartDeviceModel.getBitField2(), 0x00);
				this.dissociated = isBitSet(smartDeviceModel.getBitField2(), 0x01) && !isBitSet(smartDeviceModel.getBitField2(), 0x00);

				this.doorOpen = isBitSet(smartDeviceModel.getBitField2(), 0x02);
                this.doorTimeout = isBitSet(smartDeviceModel.getBitField2(), 0x03);

				if (smartDeviceModel.getScanRecordParsing() != null){
					// Battery level is byte 14 of the manufacturer data stored under the fixed id
					// 1130, read when that array has more than 15 bytes.
					byte[] device1Servicedata = smartDeviceModel.getScanRecordParsing().getManufacturerSpecificData(1130);
					if (device1Servicedata != null) {
						if(device1Servicedata.length > 15) {
							this.batteryLevel = ((int) device1Servicedata[14]) & 0xFF;
							this.batteryStatusEnabled = true;
						}
					}
				}
			} else if (deviceTypeId == 0x3C) {
                this.healthEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x00);
                this.imageDataAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x01);
                this.motionEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x02);
                this.tempFieldsShow = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x03);

                if(isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x06) == false && isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05) == false){
                    this.smartDoorCount = 1;
                } else if(isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x06) == false && isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05) == true){
                    this.smartDoorCount = 2;
                } else if(isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x06) == true && isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05) == false){
                    this.smartDoorCount = 3;
                } else if(isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x06) == true && isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05) == true){
                    this.smartDoorCount = 4;
                }

                this.multiPasswordEnabled = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x07);

                this.freshDevice = !isBitSet(smartDeviceModel.getBitField2(), 0x01) && !isBitSet(smartDeviceModel.getBitField2(), 0x00);
                this.associated = !isBitSet(smartDeviceModel.getBitField2(), 0x01) && isBitSet(smartDeviceModel.getBitField2(), 0x00);
                this.dissociated = isBitSet(smartDeviceModel.getBitField2(), 0x01) && !isBitSet(smartDeviceModel.getBitField2(), 0x00);

                this.doorOpen = isBitSet(smartDeviceModel.getBitField2(), 0x02);
                this.doorTimeout = isBitSet(smartDeviceModel.getBitField2(), 0x03);
				this.door2Open = isBitSet(smartDeviceModel.getBitField2(), 0x04);
				this.door2Timeout = isBitSet(smartDeviceModel.getBitField2(), 0x05);
				this.door3Open = isBitSet(smartDeviceModel.getBitField2(), 0x06);
				this.door3Timeout = isBitSet(smartDeviceModel.getBitField2(), 0x07);


				this.imageDataAvailable = false;
				this.takePictureEnabled = false;
				String serialNumberPrefix = "";

				if (getAddress() != null) {
					serialNumberPrefix = DeviceUtils.stripColons(getAddress());
				}

				final String calculateSerialNumberPrefix = DeviceUtils.getSerialWithPrefix(serialNumberPrefix, deviceTypeId);
				this.setName(calculateSerialNumberPrefix);
				resolveSmartDeviceRecord(context, calculateSerialNumberPrefix, smartDeviceModel);
				this.setName(calculateSerialNumberPrefix);
				this.smartHub = SmartDeviceType.isSmartHub(calculateSerialNumberPrefix);

				// The manufacturer data layout matches the 0x2D branch: temperatures after the
				// first eight bytes' worth of reads, then the GPRS status and minutes.
				int multiDeviceAdvAdType = smartDeviceModel.getScanRecordParsing().getManufacturerId();
				final byte[] device2Data = smartDeviceModel.getScanRecordParsing().getManufacturerSpecificData(multiDeviceAdvAdType);
				if (device2Data != null){
					try {
						this.enableGprsField = true;

						BinaryReader binaryReader = new BinaryReader(device2Data);

						binaryReader.skip(6);

						binaryReader.read();
						binaryReader.read();

						this.temperature1 = (short)binaryReader.readShortLE();
						this.temperature2 = (short)binaryReader.readShortLE();
						// fields not used here
						binaryReader.read();
						binaryReader.read();
						binaryReader.read();
						binaryReader.read();
						binaryReader.read();
						binaryReader.read();
						binaryReader.read();


						this.gprsStatus = binaryReader.read();

						int lastGprsTimeLow = binaryReader.read();
						int lastGprsTimeHigh = binaryReader.read();

						lastGprsTimeHigh = (lastGprsTimeHigh << 8);
						this.lastGprsActivityTimeInMinute = lastGprsTimeHigh + lastGprsTimeLow;
					} catch (Exception e) {
						MyBugfender.Log.e(SmartDevice.class.getSimpleName(), e);
					}
				}
			} else if (deviceTypeId == 0x44) {
                this.healthEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x00);
                this.imageDataAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x01);
                this.motionEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x02);
                this.takePictureEnabled = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x03);
                this.doorOpen = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x04);
                this.standByControlStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05);
                this.deviceMoving = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x06);
                this.doorTimeout = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x07);
                String serialNumberPrefix = "";
                if (getAddress() != null) {
                    serialNumberPrefix = DeviceUtils.stripColons(getAddress());
                }
                final String calculateSerialNumberPrefix = DeviceUtils.getSerialWithPrefix(serialNumberPrefix, deviceTypeId);
                this.setName(calculateSerialNumberPrefix);
                this.smartVision = SmartDeviceType.isSmartVision(calculateSerialNumberPrefix);
                resolveSmartDeviceRecord(context, calculateSerialNumberPrefix, smartDeviceModel);

				// Bit field 2 here follows the parseBitField2 order, with bit 1 alone meaning
				// associated, and bit 2 is multi-password.
				this.freshDevice = !isBitSet(smartDeviceModel.getBitField2(), 0x00) && !isBitSet(smartDeviceModel.getBitField2(), 0x01);
				this.associated = !isBitSet(smartDeviceModel.getBitField2(), 0x00) && isBitSet(smartDeviceModel.getBitField2(), 0x01);
				this.dissociated = isBitSet(smartDeviceModel.getBitField2(), 0x00) && !isBitSet(smartDeviceModel.getBitField2(), 0x01);
				this.multiPasswordEnabled = isBitSet(smartDeviceModel.getBitField2(), 0x02);

				// Battery level is service-data byte 1, taken when the array has at least three
				// bytes.
				if (smartDeviceModel.getServiceData() != null) {
					if (smartDeviceModel.getServiceData().length > 2) {
						this.batteryLevel = ((int) smartDeviceModel.getServiceData()[1]) & 0xFF;
						this.batteryStatusEnabled = true;
					}
				}
			} else if (deviceTypeId == 0x54) {
                this.healthEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x00);
                this.imageDataAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x01);
                this.motionEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x02);
                this.takePictureEnabled = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x03);
                this.doorOpen = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x04);
                this.standByControlStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05);
                this.deviceMoving = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x06);
                this.doorTimeout = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x07);
                String serialNumberPrefix = "";
                if (getAddress() != null) {
                    serialNumberPrefix = DeviceUtils.stripColons(getAddress());
                }

                final String calculateSerialNumberPrefix = DeviceUtils.getSerialWithPrefix(serialNumberPrefix, deviceTypeId);
                this.setName(calculateSerialNumberPrefix);
                this.smartVision = SmartDeviceType.isSmartVision(calculateSerialNumberPrefix);
                resolveSmartDeviceRecord(context, calculateSerialNumberPrefix, smartDeviceModel);

				this.freshDevice = !isBitSet(smartDeviceModel.getBitField2(), 0x00) && !isBitSet(smartDeviceModel.getBitField2(), 0x01);
				this.associated = !isBitSet(smartDeviceModel.getBitField2(), 0x00) && isBitSet(smartDeviceModel.getBitField2(), 0x01);
				this.dissociated = isBitSet(smartDeviceModel.getBitField2(), 0x00) && !isBitSet(smartDeviceModel.getBitField2(), 0x01);
				this.multiPasswordEnabled = isBitSet(smartDeviceModel.getBitField2(), 0x02);

				if (smartDeviceModel.getServiceData() != null) {
					if (smartDeviceModel.getServiceData().length > 2) {
						this.batteryLevel = ((int) smartDeviceModel.getServiceData()[1]) & 0xFF;
						this.batteryStatusEnabled = true;
					}
				}

			} else if (deviceTypeId == 0x55) {
                this.healthEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x00);
                this.imageDataAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x01);
                this.motionEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x02);
                this.takePictureEnabled = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x03);
                this.doorOpen = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x04);
                this.standByControlStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05);
                this.deviceMoving = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x06);
                this.doorTimeout = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x07);
                String serialNumberPrefix = "";
                if (getAddress() != null) {
                    serialNumberPrefix = DeviceUtils.stripColons(getAddress());
                }
                final String calculateSerialNumberPrefix = DeviceUtils.getSerialWithPrefix(serialNumberPrefix, deviceTypeId);
                this.setName(calculateSerialNumberPrefix);
                this.smartVision = SmartDeviceType.isSmartVision(calculateSerialNumberPrefix);
                resolveSmartDeviceRecord(context, calculateSerialNumberPrefix, smartDeviceModel);

				this.freshDevice = !isBitSet(smartDeviceModel.getBitField2(), 0x00) && !isBitSet(smartDeviceModel.getBitField2(), 0x01);
				this.associated = !isBitSet(smartDeviceModel.getBitField2(), 0x00) && isBitSet(smartDeviceModel.getBitField2(), 0x01);
				this.dissociated = isBitSet(smartDeviceModel.getBitField2(), 0x00) && !isBitSet(smartDeviceModel.getBitField2(), 0x01);
				this.multiPasswordEnabled = isBitSet(smartDeviceModel.getBitField2(), 0x02);

				if (smartDeviceModel.getServiceData() != null) {
					if (smartDeviceModel.getServiceData().length > 2) {
						this.batteryLevel = ((int) smartDeviceModel.getServiceData()[1]) & 0xFF;
						this.batteryStatusEnabled = true;
					}
				}
			} else if (deviceTypeId == 0x48) {
                this.healthEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x00);
                this.imageDataAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x01);
                this.motionEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x02);
                this.takePictureEnabled = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x03);
                this.doorOpen = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x04);
                this.standByControlStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05);
                this.deviceMoving = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x06);
                this.doorTimeout = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x07);
                String serialNumberPrefix = "";
                if (getAddress() != null) {
                    serialNumberPrefix = DeviceUtils.stripColons(getAddress());
                }
                final String calculateSerialNumberPrefix = DeviceUtils.getSerialWithPrefix(serialNumberPrefix, deviceTypeId);
                this.setName(calculateSerialNumberPrefix);
                this.smartVision = SmartDeviceType.isSmartVision(calculateSerialNumberPrefix);
                resolveSmartDeviceRecord(context, calculateSerialNumberPrefix, smartDeviceModel);
                parseBitField2(smartDeviceModel.getBitField2());
                parseBitField3(smartDeviceModel.getBitField3());
                // multiDoorEnabled was just set from bit 7 of bit field 2; set means 4 doors,
                // clear means 1.
                this.smartDoorCount = this.multiDoorEnabled ? 4 : 1;

                if (smartDeviceModel.getManufacturerSpecificData() != null) {
                    // Layout by index: 10 battery, 11 firmware, 12 active GPRS status, 13 to 16
                    // cellular RSSI, RSRP, SINR and RSRQ, 17 GPRS and Wi-Fi status, then 18 and 19
                    // the minutes. Arrays of 19 bytes stop before the minutes.
                    if (smartDeviceModel.getManufacturerSpecificData().length >= 19) {
                        this.batteryLevel = ((int) smartDeviceModel.getManufacturerSpecificData()[10]) & 0xFF;
                        this.batteryStatusEnabled = true;

                        this.firmwareVersion = DeviceUtils.parseVersionFloat((int) smartDeviceModel.getManufacturerSpecificData()[11]);
                        this.firmwareVersionSupported = true;

                        this.activeGprsStatus = ((int) smartDeviceModel.getManufacturerSpecificData()[12]) & 0xFF;
                        // Cast without a mask, so the cellular readings keep their sign: 0xB5
                        // becomes -75.
                        this.cellularRssi = (int) smartDeviceModel.getManufacturerSpecificData()[13];
                        this.cellularRsrp = (int) smartDeviceModel.getManufacturerSpecificData()[14];
                        this.cellularSinr = (int) smartDeviceModel.getManufacturerSpecificData()[15];
                        this.cellularRsrq = (int) smartDeviceModel.getManufacturerSpecificData()[16];
                        this.enableCellularField = true;

                        // The low nibble of byte 17 is the GPRS status and the high nibble the
                        // Wi-Fi status: 0x23 gives GPRS 3 and Wi-Fi 2.
                        this.gprsStatus = ((int) smartDeviceModel.getManufacturerSpecificData()[17]) & 0x0F;
                        this.wifiStatus = ((int) smartDeviceModel.getManufacturerSpecificData()[17] & 0xF0) >> 4;
                        this.enableWifiField = true;

                        if (smartDeviceModel.getManufacturerSpecificData().length >= 20) {
                            this.lastGprsActivityTimeInMinute = (((int) smartDeviceModel.getManufacturerSpecificData()[19]) & 0xFF) << 8;
                            this.lastGprsActivityTimeInMinute += ((int) smartDeviceModel.getManufacturerSpecificData()[18] & 0xFF);
                            this.enableGprsField = true;
                        }
                    }
                }
            } else if (deviceTypeId == 0x3D) {
                this.healthEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x00);
                this.powerStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x01);
                this.communicationOkay = !isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x02);
                this.multiPasswordEnabled = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x04);
                this.standByControlStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05);
                this.doorOpen = isBitSet(smartDeviceModel.getAlarmStatus(), 0x02);
                this.imageDataAvailable = false;
                this.motionEventAvailable = false;
                this.takePictureEnabled = false;
                this.doorTimeout = false;
                String serialNumberPrefix = "";
                if (getAddress() != null) {
                    serialNumberPrefix = DeviceUtils.stripColons(getAddress());
                }
                final String calculateSerialNumberPrefix = DeviceUtils.getSerialWithPrefix(serialNumberPrefix, deviceTypeId);
                this.setName(calculateSerialNumberPrefix);
                resolveSmartDeviceRecord(context, calculateSerialNumberPrefix, smartDeviceModel);
                int multiDeviceAdvAdType = smartDeviceModel.getScanRecordParsing().getManufacturerId();
                byte[] gprsStatusData = smartDeviceModel.getScanRecordParsing().getManufacturerSpecificData(multiDeviceAdvAdType);
                if (gprsStatusData.length > 19) {
                    this.gprsStatus = ((int) gprsStatusData[17]) & 0xFF;
                    this.lastGprsActivityTimeInMinute = (((int) gprsStatusData[19]) & 0xFF) << 8;
                    this.lastGprsActivityTimeInMinute += ((int) gprsStatusData[18] & 0xFF);
                    this.enableGprsField = true;
                }
            } else if (deviceTypeId == 0x35) {
                // Temperature is byte 7 read as a signed byte, so 0xFB gives -5; light status is
                // byte 8 read as unsigned.
                if(smartDeviceModel.getManufacturerSpecificData().length >= 9){
                    this.temperature = (int) smartDeviceModel.getManufacturerSpecificData()[7];
                    this.temperatureSupported = true;

                    this.lightStatus = ((int) smartDeviceModel.getManufacturerSpecificData()[8]) & 0xFF;
                    this.lightStatusSupported = true;
                }
                this.healthEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x00);
                this.motionEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x02);
                this.doorOpen = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x04);
                this.standByControlStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05);
                this.deviceMoving = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x06);
                this.doorTimeout = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x07);

                // Set unconditionally in this branch; no other branch assigns it.
                this.smartTagAon = true;

                String serialNumberPrefix = "";
                if (getAddress() != null) {
                    serialNumberPrefix = DeviceUtils.stripColons(getAddress());
                }
                final String calculateSerialNumberPrefix = DeviceUtils.getSerialWithPrefix(serialNumberPrefix, deviceTypeId);
                this.setName(calculateSerialNumberPrefix);
                resolveSmartDeviceRecord(context, calculateSerialNumberPrefix, smartDeviceModel);
                this.smartHub = SmartDeviceType.isSmartHub(calculateSerialNumberPrefix);
                parseBitField2(smartDeviceModel.getBitField2());
                parseBitField3(smartDeviceModel.getBitField3());

                // Each further service-data field is read only once the array is long enough for
                // it: byte 1 battery, 4 firmware, 5 GPRS status, 6 and 7 minutes (low byte first),
                // 8 production status, and 9 to 12 cellular values.
                if (smartDeviceModel.getServiceData() != null) {

                    if (smartDeviceModel.getServiceData().length > 2) {
                        this.batteryLevel = ((int) smartDeviceModel.getServiceData()[1]) & 0xFF;
                        this.batteryStatusEnabled = true;

                        this.batteryLevel = ((int) smartDeviceModel.getServiceData()[1]) & 0xFF;
                        if (smartDeviceModel.getServiceData().length >= 5){
                            this.firmwareVersion = DeviceUtils.parseVersionFloat((int) smartDeviceModel.getServiceData()[4]);
                            this.firmwareVersionSupported = true;

                            if (smartDeviceModel.getServiceData().length >= 6){
                                // Cast without a mask, so a byte above 0x7F becomes negative,
                                // unlike the masked status reads in other branches. The same
                                // applies to production status below.
                                this.gprsStatus = (int) smartDeviceModel.getServiceData()[5];

                                if (smartDeviceModel.getServiceData().length >= 8) {
                                    this.lastGprsActivityTimeInMinute = (((int) smartDeviceModel.getServiceData()[7]) & 0xFF) << 8;
                                    this.lastGprsActivityTimeInMinute += ((int) smartDeviceModel.getServiceData()[6] & 0xFF);
                                    this.enableGprsField = true;

                                    if(smartDeviceModel.getServiceData().length >= 9){
                                        this.productionStatus = (int) smartDeviceModel.getServiceData()[8];

                                        // The cellular values at indexes 9 to 12 are read once the
                                        // scan record's advertised data length is at least 13.
                                        if(smartDeviceModel.getScanRecordParsing().getAdvDataLength() >= 13){
                                            this.cellularRssi = (int) smartDeviceModel.getServiceData()[9];
                                            this.cellularRsrp = (int) smartDeviceModel.getServiceData()[10];
                                            this.cellularSinr = (int) smartDeviceModel.getServiceData()[11];
                                            this.cellularRsrq = (int) smartDeviceModel.getServiceData()[12];

                                            this.enableCellularField = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
				// Unknown type ids resolve from the advertised name rather than a MAC-derived
				// serial, and the four family flags come from that same name.
				resolveSmartDeviceRecord(context, sdkDeviceName, smartDeviceModel);
				this.smartTag = SmartDeviceType.isSmartTag(sdkDeviceName);
				this.smartVision = SmartDeviceType.isSmartVision(sdkDeviceName);
				this.smartBeacon = SmartDeviceType.isSmartBeacon(sdkDeviceName);
				this.smartHub = SmartDeviceType.isSmartHub(sdkDeviceName);
                this.healthEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x00);
                this.imageDataAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x01);
                this.motionEventAvailable = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x02);
				// Relies on resolveSmartDeviceRecord above having assigned the type: SmartHub4G
				// reads bit 3 as powerStatus, and other types read it as takePictureEnabled.
				if (getSmartDeviceType() == SmartDeviceType.SmartHub4G) {
                    this.powerStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x03);
				} else {
                    this.takePictureEnabled = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x03);
				}
                this.doorOpen = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x04);
                this.standByControlStatus = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x05);
                this.doorTimeout = isBitSet(smartDeviceModel.getAdvertisementInfo(), 0x07);
				// Service data UUID reported by the scan record. Each payload block below is read
				// only when it equals 40579.
				int advDataType = smartDeviceModel.getScanRecordParsing().getServiceDataUuid();
				if ((getSmartDeviceType() == SmartDeviceType.StockSensor
						|| getSmartDeviceType() == SmartDeviceType.StockSensorIR)
						&& advDataType == 40579) {
					// Stock sensor layout: byte 0 holds flags (stock event bit 0, door bit 4,
					// standby bit 5), two values are skipped, byte 3 is a voltage code, and then
					// up to five slots follow. Each slot is a one-byte stock value followed by an
					// unsigned little-endian distance.
					final byte[] batteryData = smartDeviceModel.getScanRecordParsing().getServiceDataByUuid(advDataType);
					if (batteryData != null) {
						BinaryReader binaryReader = new BinaryReader(batteryData);
						byte bitField1 = (byte) binaryReader.read();
                        this.stockEventAvailable = isBitSet(bitField1, 0x00);
                        this.doorOpen = isBitSet(bitField1, 0x04);
                        this.standByControlStatus = isBitSet(bitField1, 0x05);
						binaryReader.read();
						binaryReader.read();
						int stockSensorBatteryVoltageBits = binaryReader.read();
						// Shifted right by two and offset by 18 tenths without masking: 0x30 gives
						// 12, then 30, then 3.0 V, and a zero byte gives 1.8 V.
						stockSensorBatteryVoltageBits  = (stockSensorBatteryVoltageBits >> 2) + 0x12;
						this.stockSensorBatteryVoltage = (float) stockSensorBatteryVoltageBits / 10;

						// Each slot needs three more bytes than the one before, with value
						// thresholds at 5, 8, 11, 14 and 17 bytes and distance thresholds at 7,
						// 10, 13, 16 and 19. A 10-byte array fills value 1, distance 1, value 2
						// and distance 2, and slots 3 to 5 stay -1.
						if(batteryData.length >= 0x05) {
							this.stockSensorCurrentStockValue1 = binaryReader.read();
							this.stockOneDistanceAndValueSupported = true;
						}

						if(batteryData.length >= 0x07) {
							this.stockSensorDistance1 = binaryReader.readUShortLE();
						}

						if(batteryData.length >= 0x08) {
							this.stockSensorCurrentStockValue2 = binaryReader.read();
							this.stockTwoDistanceAndValueSupported = true;
						}

						if(batteryData.length >= 0x0A) {
							this.stockSensorDistance2 = binaryReader.readUShortLE();
						}

						if(batteryData.length >= 0x0B) {
							this.stockSensorCurrentStockValue3 = binaryReader.read();
							this.stockThreeDistanceAndValueSupported = true;
						}

						if(batteryData.length >= 0x0D) {
							this.stockSensorDistance3 = binaryReader.readUShortLE();
						}

						if(batteryData.length >= 0x0E) {
							this.stockSensorCurrentStockValue4 = binaryReader.read();
							this.stockFourDistanceAndValueSupported = true;
						}

						if(batteryData.length >= 0x10) {
							this.stockSensorDistance4 = binaryReader.readUShortLE();
						}

						if(batteryData.length >= 0x11) {
							this.stockSensorCurrentStockValue5 = binaryReader.read();
							this.stockFiveDistanceAndValueSupported = true;
						}

						if(batteryData.length >= 0x13) {
							this.stockSensorDistance5 = binaryReader.readUShortLE();
						}

					}
				}

				// When the scan data is at least 7 long and the UUID matches, service-data byte 1
				// is the bottle count and bytes 2 and 3 the distance in millimetres, low byte
				// first: 0xF4 and 0x01 give 500.
				if (getSmartDeviceType() == SmartDeviceType.SmartShelf) {
					if (smartDeviceModel.getScanRecordParsing().getAdvDataLength() >= 0x07){
						if (advDataType == 40579) {
							final byte[] senseStatusData = smartDeviceModel.getScanRecordParsing().getServiceDataByUuid(advDataType);
							this.noOfBottle = (((int) senseStatusData[1]) & 0xFF);
							this.smartShelfDistanceInMM = (int) (((((int) senseStatusData[3]) & 0xFF) << 8)  + (((int) senseStatusData[2]) & 0xFF));
						}
					}
				}

				// Tag, beacon and some vision types share one service-data layout.
				if ((getSmartDeviceType() == SmartDeviceType.SmartTag2G
						|| getSmartDeviceType() == SmartDeviceType.SmartTag3G
						|| getSmartDeviceType() == SmartDeviceType.SmartTag4G
						|| getSmartDeviceType() == SmartDeviceType.SmartTag4GV2
						|| getSmartDeviceType() == SmartDeviceType.SmartTag5GS
						|| getSmartDeviceType() == SmartDeviceType.SmartTag5G
						|| getSmartDeviceType() == SmartDeviceType.SmartTag3G_V3
						|| getSmartDeviceType() == SmartDeviceType.SmartTag4G_V3
						|| getSmartDeviceType() == SmartDeviceType.SmartTag4GS_V3
						|| getSmartDeviceType() == SmartDeviceType.SmartTag5GS_V3
						|| getSmartDeviceType() == SmartDeviceType.SmartTag5G_V3
						|| getSmartDeviceType() == SmartDeviceType.SmartTagM4G
						|| getSmartDeviceType() == SmartDeviceType.SmartTagSwire
						|| getSmartDeviceType() == SmartDeviceType.SmartBeaconV1R1
						|| getSmartDeviceType() == SmartDeviceType.SmartVisionV6R2
						|| getSmartDeviceType() == SmartDeviceType.SmartVisionV7R1)
						&& advDataType == 40579) {
					final byte[] batteryData = smartDeviceModel.getScanRecordParsing().getServiceDataByUuid(advDataType);
					this.batteryStatusEnabled = true;
					// Layout by index: 1 battery, 2 bit field 2, 3 bit field 3, 4 firmware, 5
					// signed temperature, 6 light status. Each optional byte is read only when the
					// array reaches it.
					this.batteryLevel = ((int) batteryData[1]) & 0xFF;

					if(batteryData.length >= 3)
						parseBitField2((byte)batteryData[2]);

					if(batteryData.length >= 4)
						parseBitField3((byte)batteryData[3]);

					if (batteryData.length >= 5) {
						this.firmwareVersion = DeviceUtils.parseVersionFloat((int) batteryData[4]);
						this.firmwareVersionSupported = true;
					}

					if (batteryData.length >= 6) {
						this.temperature = (int) batteryData[5];
						this.temperatureSupported = true;
					}

					if (batteryData.length >= 7) {
						this.lightStatus = ((int) batteryData[6]) & 0xFF;
						this.lightStatusSupported = true;
					}
				}

				// Hub and gateway payload: byte 1 is the GPRS status, bytes 2 and 3 the minutes
				// (low byte first), and byte 5 bit field 2 in the parseBitField2 layout.
				if (getSmartDeviceType() == SmartDeviceType.SmartHub2G
						|| getSmartDeviceType() == SmartDeviceType.SmartHub3G
						|| getSmartDeviceType() == SmartDeviceType.SmartHub4G
						|| getSmartDeviceType() == SmartDeviceType.StockGateway) {
					if (smartDeviceModel.getScanRecordParsing().getAdvDataLength() >= 0x07) {
						if (advDataType == 40579) {
							final byte[] gprsStatusData = smartDeviceModel.getScanRecordParsing().getServiceDataByUuid(advDataType);
							this.gprsStatus = ((int) gprsStatusData[1]) & 0xFF;
							this.lastGprsActivityTimeInMinute = (((int) gprsStatusData[3]) & 0xFF) << 8;
							this.lastGprsActivityTimeInMinute += ((int) gprsStatusData[2] & 0xFF);

							parseBitField2((byte)gprsStatusData[5]);
						}
						// Set once the scan data length reaches 7, even when the UUID does not
						// match and no status was read.
						this.enableGprsField = true;
					}

					// StockGateway additionally carries GPRS RSSI at byte 6 and bit error at byte
					// 7, read when the scan data length is at least 11.
					if (getSmartDeviceType() == SmartDeviceType.StockGateway) {
						if (smartDeviceModel.getScanRecordParsing().getAdvDataLength() >= 0x0B) {
							if (advDataType == 40579) {
								final byte[] gprsStatusData = smartDeviceModel.getScanRecordParsing().getServiceDataByUuid(advDataType);
								this.gprsRssi = ((int) gprsStatusData[6]) & 0xFF;
								this.gprsBitError = ((int) gprsStatusData[7]) & 0xFF;
							}
						}


					}
				}
			}
		} catch (final Exception e) {
            // The single catch for the whole parse: the failure is logged, fields already assigned
            // keep their new values, and the caller gets no exception.
            MyBugfender.Log.e(SmartDevice.class.getSimpleName(), e);
		}
	}

	/**
	 * False until parseBitField3 runs, which lets callers tell whether inDeepSleep,
	 * temperatureSensorFaulty and batteryVoltage came from the payload.
	 */
	public boolean isBitField3Supported() {
		return bitField3Supported;
	}

	public boolean isInDeepSleep() {
		return inDeepSleep;
	}

	public boolean isTemperatureSensorFaulty() {
		return temperatureSensorFaulty;
	}

    /**
     * Settles on a type record for a serial, then fills hardwareMajor, hardwareMinor and the
     * serialNumberPrefix field from it. It then resolves smartDeviceType and smartDeviceServerName
     * from that prefix. The two try blocks fail separately, so a lookup error still lets the
     * prefix, type and server-name steps run on the default record.
     */
    private SmartDeviceType2 resolveSmartDeviceRecord(final Context context, final String serialNumber, SmartDeviceModel smartDeviceModel) {
		SmartDeviceType2 smartDeviceType = new SmartDeviceType2();
		// Starting prefix, kept when the serial is null or shorter than ten characters.
		smartDeviceType.setSerialNumberPrefix("SBB-ST0000");
		try {
			if (serialNumber != null && serialNumber.length() >= 10) {
				String serialNumberPrefix = serialNumber.substring(0, 10);
				smartDeviceType.setSerialNumberPrefix(serialNumberPrefix);

				// The first config whose prefix equals the ten-character prefix, ignoring case,
				// replaces the default record; with no match the default stays.
				final List<SmartDeviceType2> smartDeviceTypes = AppConfigLoader.listAppConfigs(context, serialNumberPrefix);
				for (final SmartDeviceType2 temp : smartDeviceTypes) {
					if (temp.getSerialNumberPrefix().equalsIgnoreCase(serialNumberPrefix)) {
						smartDeviceType = temp;
						break;
					}
				}

				// With no config reference, the prefix itself is parsed: character 8 is the
				// hardware major, character 9 the minor, and characters 4 and 5 the reference. A
				// prefix ABCDEF0021 gives major 2, minor 1 and reference EF. A non-digit falls
				// back to 2 for major or 1 for minor.
				if (TextUtils.isEmpty(smartDeviceType.getReference())) {
					smartDeviceType.setSerialNumberPrefix(serialNumberPrefix);
					try {
						smartDeviceType.setHwMajor(Integer.parseInt(serialNumberPrefix.substring(8, 9)));
					} catch (NumberFormatException ex) {
						smartDeviceType.setHwMajor(2);
						MyBugfender.Log.e(SmartDevice.class.getSimpleName(), ex);
					}
					try {
						smartDeviceType.setHwMinor(Integer.parseInt(serialNumberPrefix.substring(9, 10)));
					} catch (NumberFormatException ex) {
						smartDeviceType.setHwMinor(1);
						MyBugfender.Log.e(SmartDevice.class.getSimpleName(), ex);
					}
					smartDeviceType.setReference(serialNumberPrefix.substring(4, 6));
				}

			} else {
				// Serial too short: a fixed prefix with hardware 0.0 and reference ST.
				smartDeviceType.setSerialNumberPrefix("SBB-ST0000");
				smartDeviceType.setHwMajor(0);
				smartDeviceType.setHwMinor(0);
				smartDeviceType.setReference("ST");
			}
			// Copied only when nothing above threw; a failure leaves the earlier hardware values
			// in place.
			hardwareMajor = smartDeviceType.getHwMajor();
			hardwareMinor = smartDeviceType.getHwMinor();
		} catch (Exception e) {
            MyBugfender.Log.e(SmartDevice.class.getSimpleName(), e);
		}
		try {
			// This assigns the instance field, not the local of the same name declared in the
			// block above, so getSerialNumberPrefix sees the result. Values that are empty or six
			// characters or fewer become "0000000", which gives assignDeviceTypeFromSerial at
			// least seven characters to work with.
			serialNumberPrefix = smartDeviceType.getSerialNumberPrefix();
			if (TextUtils.isEmpty(serialNumberPrefix)) {
				serialNumberPrefix = "0000000";
			} else if (serialNumberPrefix.length() <= 6) {
				serialNumberPrefix = "0000000";
			}
		} catch (Exception e) {
            MyBugfender.Log.e(SmartDevice.class.getSimpleName(), e);
		}
		assignDeviceTypeFromSerial(serialNumberPrefix, smartDeviceModel);
		// The server-name lookup is keyed by the prefix and matched against both the SerialNumber
		// and MacAddress columns. Its result, possibly null, overwrites any earlier name.
		smartDeviceServerName = lookupServerName(context, serialNumberPrefix);
		return smartDeviceType;
	}

	/**
	 * Combines the given TX power with the base class's running average RSSI through
	 * RssiCalculator.
	 */
	private double calculateDistanceInMeter(int txPower) {
		return RssiCalculator.calculateDistance(txPower, getRunningAverageRssiAccurate());
	}

	/**
	 * Finds a type id for a serial or MAC, trying the whitelist table first and then the
	 * unassigned table, and returns the name of the matching SmartDeviceType2 row. When several
	 * rows match, the first is used. It returns null when nothing matches or a query throws.
	 */
	private synchronized String lookupServerName(Context context, String serialNumber) {
		String deviceType = null;
		try {
			// escape quotes so the value cannot break out of the SQL string literal
			String escapedSerialNumber = serialNumber == null ? null : serialNumber.replace("'", "''");
			int smartDeviceTypeId = 0;
			List<WhiteListDevice> whiteListDeviceList = new WhiteListDevice().findWhere(context.getApplicationContext(),
					String.format("SerialNumber = '%s' OR MacAddress = '%s'", escapedSerialNumber, escapedSerialNumber));
			if (whiteListDeviceList != null && whiteListDeviceList.size() > 0) {
				WhiteListDevice whiteListDevice = whiteListDeviceList.get(0);
				if (whiteListDevice != null) {
					smartDeviceTypeId = whiteListDevice.getSmartDeviceTypeId();
				}
			}
			// A type id of 0 means the whitelist gave no usable row, so the unassigned table is
			// tried next.
			if (smartDeviceTypeId == 0) {
				List<UnassignedDevice> unassignedDeviceList = new UnassignedDevice().findWhere(context.getApplicationContext(),
						String.format("SerialNumber = '%s' OR MacAddress = '%s'", escapedSerialNumber, escapedSerialNumber));
				if (unassignedDeviceList != null && unassignedDeviceList.size() > 0) {
					UnassignedDevice unassignedDevice = unassignedDeviceList.get(0);
					if (unassignedDevice != null) {
						smartDeviceTypeId = unassignedDevice.getSmartDeviceTypeId();
					}
				}
			}
			// When both tables miss, the id is still 0 and this query looks up type id 0.
			List<SmartDeviceType2> smartDeviceTypeList = new SmartDeviceType2().findWhere(context.getApplicationContext(),
					String.format("SmartDeviceTypeId = %s", smartDeviceTypeId));
			if (smartDeviceTypeList != null && smartDeviceTypeList.size() > 0) {
				SmartDeviceType2 smartDeviceType = smartDeviceTypeList.get(0);
				if (smartDeviceType != null) {
					deviceType = smartDeviceType.getName();
				}
			}
		} catch (Exception e) {
            MyBugfender.Log.e(SmartDevice.class.getSimpleName(), e);
		}
		return deviceType;
	}

	/**
	 * Returns the serial stored for a MAC, trying the whitelist table and then, if that gives an
	 * empty value, the unassigned table. It returns null when neither has one or a query throws.
	 */
	private synchronized String lookupMacSerialNumber(Context context, String macAddress) {
		String serialNumber = null;
		try {
			List<WhiteListDevice> whiteListDeviceList = new WhiteListDevice().findWhere(context.getApplicationContext(),
					String.format("MacAddress = '%s'", macAddress));
			if (whiteListDeviceList != null && whiteListDeviceList.size() > 0) {
				WhiteListDevice whiteListDevice = whiteListDeviceList.get(0);
				if (whiteListDevice != null) {
					serialNumber = whiteListDevice.getSerialNumber();
				}
			}
			if (TextUtils.isEmpty(serialNumber)) {
				List<UnassignedDevice> unassignedDeviceList = new UnassignedDevice().findWhere(context.getApplicationContext(),
						String.format("MacAddress = '%s'", macAddress));
				if (unassignedDeviceList != null && unassignedDeviceList.size() > 0) {
					UnassignedDevice unassignedDevice = unassignedDeviceList.get(0);
					if (unassignedDevice != null) {
						serialNumber = unassignedDevice.getSerialNumber();
					}
				}
			}
		} catch (Exception e) {
            MyBugfender.Log.e(SmartDevice.class.getSimpleName(), e);
		}
		return serialNumber;
	}

	/**
	 * Maps a prefix to a SmartDeviceType in two stages: an exact match on the full prefix in the
	 * order listed, then a match on its first six characters for four more types, which overrides
	 * the first stage. With no match the field keeps its previous value, null on a new instance.
	 * An empty or null prefix changes nothing.
	 */
	private void assignDeviceTypeFromSerial(String serialPrefix, SmartDeviceModel smartDeviceModel) {
		try {
			if (!TextUtils.isEmpty(serialPrefix)) {
				if (serialPrefix.equals(SmartDeviceType.ImberaCMD.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.ImberaCMD;
				} else if (serialPrefix.equals(SmartDeviceType.SollatekGBR4.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SollatekGBR4;
				} else if (serialPrefix.equals(SmartDeviceType.SollatekFFMB.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SollatekFFMB;
				} else if (serialPrefix.equals(SmartDeviceType.SollatekFFM2BB.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SollatekFFM2BB;
				} else if (serialPrefix.equals(SmartDeviceType.SollatekFFX.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SollatekFFX;
				} else if (serialPrefix.equals(SmartDeviceType.SollatekGBR1.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SollatekGBR1;
				} else if (serialPrefix.equals(SmartDeviceType.SollatekGBR3.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SollatekGBR3;
				} else if (serialPrefix.equals(SmartDeviceType.SollatekJEA.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SollatekJEA;
				} else if (serialPrefix.equals(SmartDeviceType.SollatekFDE.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SollatekFDE;
				} else if (serialPrefix.equals(SmartDeviceType.SollatekGMC4.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SollatekGMC4;
				} else if (serialPrefix.equals(SmartDeviceType.SmartBeaconV1R1.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartBeaconV1R1;
				} else if (serialPrefix.equals(SmartDeviceType.SmartTagV2R1.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartTagV2R1;
				} else if (serialPrefix.equals(SmartDeviceType.SmartTagV3R3.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartTagV3R3;
				} else if (serialPrefix.equals(SmartDeviceType.SmartTag2G.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartTag2G;
				} else if (serialPrefix.equals(SmartDeviceType.SmartTagV3R1.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartTagV3R1;
				} else if (serialPrefix.equals(SmartDeviceType.SmartTag3G.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartTag3G;
				} else if (serialPrefix.equals(SmartDeviceType.SmartTag4G.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartTag4G;
				} else if (serialPrefix.equals(SmartDeviceType.SmartTag4GV2.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartTag4GV2;
                } else if (serialPrefix.equals(SmartDeviceType.SmartTag5GS.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartTag5GS;
                } else if (serialPrefix.equals(SmartDeviceType.SmartTag5G.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartTag5G;

				} else if (serialPrefix.equals(SmartDeviceType.SmartTag3G_V3.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartTag3G_V3;
				} else if (serialPrefix.equals(SmartDeviceType.SmartTag4G_V3.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartTag4G_V3;
				} else if (serialPrefix.equals(SmartDeviceType.SmartTag4GS_V3.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartTag4GS_V3;
				} else if (serialPrefix.equals(SmartDeviceType.SmartTag5GS_V3.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartTag5GS_V3;
				} else if (serialPrefix.equals(SmartDeviceType.SmartTag5G_V3.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartTag5G_V3;

                } else if (serialPrefix.equals(SmartDeviceType.SmartTagM4G.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartTagM4G;
                } else if (serialPrefix.equals(SmartDeviceType.SmartTagSwire.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartTagSwire;
                } else if (serialPrefix.equals(SmartDeviceType.SmartVisionV2R1.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartVisionV2R1;
				} else if (serialPrefix.equals(SmartDeviceType.SmartVisionV5R1.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartVisionV5R1;
				} else if (serialPrefix.equals(SmartDeviceType.SmartVisionV6R2.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartVisionV6R2;
                } else if (serialPrefix.equals(SmartDeviceType.SmartVisionV7R1.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartVisionV7R1;
				} else if (serialPrefix.equals(SmartDeviceType.SmartHub.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartHub;
				} else if (serialPrefix.equals(SmartDeviceType.SmartHub2G.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartHub2G;
				} else if (serialPrefix.equals(SmartDeviceType.SmartHub3G.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartHub3G;
				} else if (serialPrefix.equals(SmartDeviceType.SmartHub4G.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartHub4G;
				} else if (serialPrefix.equals(SmartDeviceType.SmartTrackAON.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartTrackAON;
				} else if (serialPrefix.equals(SmartDeviceType.SmartTagLoRa.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartTagLoRa;
				} else if (serialPrefix.equals(SmartDeviceType.SmartBeaconMINEW.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartBeaconMINEW;
				} else if (serialPrefix.equals(SmartDeviceType.StockSensor.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.StockSensor;
				} else if (serialPrefix.equals(SmartDeviceType.StockSensorIR.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.StockSensorIR;
				} else if (serialPrefix.equals(SmartDeviceType.StockGateway.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.StockGateway;
				} else if (serialPrefix.equals(SmartDeviceType.SmartHubWifi.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartHubWifi;
                } else if (serialPrefix.equals(SmartDeviceType.PencilSmartVision.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.PencilSmartVision;
                } else if (serialPrefix.equals(SmartDeviceType.IceCamAON.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.IceCamAON;
				} else if (serialPrefix.equals(SmartDeviceType.SmartTagAON.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartTagAON;
				} else if (serialPrefix.equals(SmartDeviceType.IceCamVision.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.IceCamVision;
				}
				// Cutting to six characters needs at least six; resolveSmartDeviceRecord supplies
				// at least seven, and a shorter string would throw into the catch below.
				serialPrefix = serialPrefix.substring(0, 6);
				if (serialPrefix.equals(SmartDeviceType.SmartEnergyMeter.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartEnergyMeter;
				} else if (serialPrefix.equals(SmartDeviceType.SmartController.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartController;
				} else if (serialPrefix.equals(SmartDeviceType.Eddystone.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.Eddystone;
				} else if (serialPrefix.equals(SmartDeviceType.SmartShelf.getSerialNumberPrefix())) {
					this.smartDeviceType = SmartDeviceType.SmartShelf;
				}
			}
		} catch (Exception e) {
            MyBugfender.Log.e(SmartDevice.class.getSimpleName(), e);
		}
	}
	/**
	 * Bits are counted from the least significant: for 0xA0, bits 7 and 5 are set and bit 6 is
	 * clear. Shift binds tighter than &, so 1 << bit is computed first.
	 */
	private static boolean isBitSet(byte bitField, int bit) {
		return ((bitField & 1 << bit) != 0);
	}


    /**
     * Transport family of an advertisement, chosen by the model, that decides whether
     * parseSmartDeviceAdvertisement takes a vendor branch; getId exposes the numeric code given to
     * each constant.
     */
    public enum BLETYPE {
		SMART_DEVICE(0), WELLINGTON_DEVICE(1), THINC_DEVICE(2), ELSTAT_DEVICE(3), CAREL_DEVICE(4);
		private int code = 0;

		private BLETYPE(int value) {
			code = value;
		}

		public int getId() {
			return code;
		}
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, after the base class reads its
	 * own part. Any field added, removed or moved must change both methods together, or every
	 * later value is read from the wrong position.
	 */
	protected SmartDevice(final Parcel source) {
		super(source);
		this.healthEventAvailable = source.readByte() != 0;
		this.imageDataAvailable = source.readByte() != 0;
		this.motionEventAvailable = source.readByte() != 0;
		this.takePictureEnabled = source.readByte() != 0;
		this.doorOpen = source.readByte() != 0;
		this.standByControlStatus = source.readByte() != 0;
		this.doorTimeout = source.readByte() != 0;
		this.freshDevice = source.readByte() != 0;
		this.associated = source.readByte() != 0;
		this.dissociated = source.readByte() != 0;
		this.multiPasswordEnabled = source.readByte() != 0;
		this.door2Open = source.readByte() != 0;
		this.door2Timeout = source.readByte() != 0;
		this.door3Open = source.readByte() != 0;
		this.door3Timeout = source.readByte() != 0;
		this.reservedFlagJ = source.readByte() != 0;
		this.reservedFlagK = source.readByte() != 0;
		this.multiDoorEnabled = source.readByte() != 0;
		this.powerStatus = source.readByte() != 0;
		this.communicationOkay = source.readByte() != 0;
		this.password = source.readString();
		this.serialNumberPrefix = source.readString();
		this.smartDeviceServerName = source.readString();
		this.temperature1 = (short) source.readInt();
		this.temperature2 = (short) source.readInt();
		this.hardwareMajor = source.readInt();
		this.hardwareMinor = source.readInt();
		this.deviceTypeId = source.readInt();
		int ordinal = source.readInt();
		// The type travels as its enum ordinal, with -1 meaning null, so reordering
		// SmartDeviceType constants changes how existing parcels decode.
		this.smartDeviceType = ordinal != -1 ? SmartDeviceType.values()[ordinal] : null;
		this.serialNumber = source.readString();
		this.noOfBottle = source.readInt();
		this.smartShelfDistanceInMM = source.readInt();
		// Nested parcelables need their own class loader to be recreated.
		this.iBeaconInfo = source.readParcelable(IBeaconInfo.class.getClassLoader());
		this.batteryStatusEnabled = source.readByte() != 0;
		this.batteryLevel = source.readInt();
		this.Battery_Count = source.readInt();
		this.batteryVoltage = source.readFloat();
		this.firmwareVersion = source.readFloat();
		this.lightStatus = source.readInt();
		this.temperature = source.readInt();
		this.gprsStatus = source.readInt();
		this.wifiStatus = source.readInt();
		this.enableGprsField = source.readByte() != 0;
		this.enableWifiField = source.readByte() != 0;
		this.lastGprsActivityTimeInMinute = source.readInt();
		this.gprsRssi = source.readInt();
		this.gprsBitError = source.readInt();

		this.activeGprsStatus = source.readInt();
		this.cellularRssi = source.readInt();
		this.cellularRsrp = source.readInt();
		this.cellularSinr = source.readInt();
		this.cellularRsrq = source.readInt();
		this.enableCellularField = source.readByte() != 0;

		this.configByte1 = source.readInt();
		this.configByte2 = source.readInt();
		this.configByte3 = source.readInt();
		this.configByte4 = source.readInt();

		this.smartDeviceModel = source.readParcelable(SmartDeviceModel.class.getClassLoader());
		this.smartTag = source.readByte() != 0;
		this.smartVision = source.readByte() != 0;
		this.smartBeacon = source.readByte() != 0;
		this.smartHub = source.readByte() != 0;
		this.tempFieldsShow = source.readByte() != 0;
		this.smartDoorCount = source.readInt();
		this.latitude = source.readDouble();
		this.longitude = source.readDouble();
		this.locationAccuracy = source.readDouble();
		this.coolerId = source.readString();
		this.stockSensorBatteryVoltage = source.readFloat();
		this.stockSensorCurrentStockValue1 = source.readInt();
		this.stockSensorDistance1 = source.readInt();
		this.stockSensorCurrentStockValue2 = source.readInt();
		this.stockSensorDistance2 = source.readInt();
		this.stockSensorCurrentStockValue3 = source.readInt();
		this.stockSensorDistance3 = source.readInt();
		this.stockEventAvailable = source.readByte() != 0;

		this.accelerometerDataAvailable = source.readByte() != 0;
		this.accelerometerDataX = source.readInt();
		this.accelerometerDataY = source.readInt();
		this.accelerometerDataZ = source.readInt();


		firmwareVersionSupported = source.readByte() != 0;
		lightStatusSupported = source.readByte() != 0;
		temperatureSupported = source.readByte() != 0;

	}

	/**
	 * No file descriptors are written, so the content flags are 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The base class writes first, then the fields follow in the order the Parcel constructor
	 * reads them. Booleans are written as one byte each (1 or 0) and the short temperatures as
	 * ints.
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		dest.writeByte((byte) (healthEventAvailable ? 1 : 0));
		dest.writeByte((byte) (imageDataAvailable ? 1 : 0));
		dest.writeByte((byte) (motionEventAvailable ? 1 : 0));
		dest.writeByte((byte) (takePictureEnabled ? 1 : 0));
		dest.writeByte((byte) (doorOpen ? 1 : 0));
		dest.writeByte((byte) (standByControlStatus ? 1 : 0));
		dest.writeByte((byte) (doorTimeout ? 1 : 0));
		dest.writeByte((byte) (freshDevice ? 1 : 0));
		dest.writeByte((byte) (associated ? 1 : 0));
		dest.writeByte((byte) (dissociated ? 1 : 0));
		dest.writeByte((byte) (multiPasswordEnabled ? 1 : 0));
		dest.writeByte((byte) (door2Open ? 1 : 0));
		dest.writeByte((byte) (door2Timeout ? 1 : 0));
		dest.writeByte((byte) (door3Open ? 1 : 0));
		dest.writeByte((byte) (door3Timeout ? 1 : 0));
		dest.writeByte((byte) (reservedFlagJ ? 1 : 0));
		dest.writeByte((byte) (reservedFlagK ? 1 : 0));
		dest.writeByte((byte) (multiDoorEnabled ? 1 : 0));
		dest.writeByte((byte) (powerStatus ? 1 : 0));
		dest.writeByte((byte) (communicationOkay ? 1 : 0));
		dest.writeString(password);
		dest.writeString(serialNumberPrefix);
		dest.writeString(smartDeviceServerName);
		dest.writeInt(temperature1);
		dest.writeInt(temperature2);
		dest.writeInt(hardwareMajor);
		dest.writeInt(hardwareMinor);
		dest.writeInt(deviceTypeId);
		// -1 stands for a null type, matching the check in the Parcel constructor.
		dest.writeInt(smartDeviceType == null ? -1 : smartDeviceType.ordinal());
		dest.writeString(serialNumber);
		dest.writeInt(noOfBottle);
		dest.writeInt(smartShelfDistanceInMM);
		dest.writeParcelable(iBeaconInfo, flags);
		dest.writeByte((byte) (batteryStatusEnabled ? 1 : 0));
		dest.writeInt(batteryLevel);
		dest.writeInt(Battery_Count);
		dest.writeFloat(batteryVoltage);
		dest.writeFloat(firmwareVersion);
		dest.writeInt(lightStatus);
		dest.writeInt(temperature);
		dest.writeInt(gprsStatus);
		dest.writeInt(wifiStatus);
		dest.writeByte((byte) (enableGprsField ? 1 : 0));
		dest.writeByte((byte) (enableWifiField ? 1 : 0));
		dest.writeInt(lastGprsActivityTimeInMinute);
		dest.writeInt(gprsRssi);
		dest.writeInt(gprsBitError);

		dest.writeInt(activeGprsStatus);
		dest.writeInt(cellularRssi);
		dest.writeInt(cellularRsrp);
		dest.writeInt(cellularSinr);
		dest.writeInt(cellularRsrq);
		dest.writeByte((byte) (enableCellularField ? 1 : 0));

		dest.writeInt(configByte1);
		dest.writeInt(configByte2);
		dest.writeInt(configByte3);
		dest.writeInt(configByte4);

		dest.writeParcelable(smartDeviceModel, flags);
		dest.writeByte((byte) (smartTag ? 1 : 0));
		dest.writeByte((byte) (smartVision ? 1 : 0));
		dest.writeByte((byte) (smartBeacon ? 1 : 0));
		dest.writeByte((byte) (smartHub ? 1 : 0));
		dest.writeByte((byte) (tempFieldsShow ? 1 : 0));
		dest.writeInt(smartDoorCount);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeDouble(locationAccuracy);
		dest.writeString(coolerId);
		dest.writeFloat(stockSensorBatteryVoltage);

		dest.writeInt(stockSensorCurrentStockValue1);
		dest.writeInt(stockSensorDistance1);
		dest.writeInt(stockSensorCurrentStockValue2);
		dest.writeInt(stockSensorDistance2);
		dest.writeInt(stockSensorCurrentStockValue3);
		dest.writeInt(stockSensorDistance3);
		dest.writeByte((byte) (stockEventAvailable ? 1 : 0));

		dest.writeByte((byte) (accelerometerDataAvailable ? 1 : 0));
		dest.writeInt(accelerometerDataX);
		dest.writeInt(accelerometerDataY);
		dest.writeInt(accelerometerDataZ);


		dest.writeByte((byte) (firmwareVersionSupported ? 1 : 0));
		dest.writeByte((byte) (lightStatusSupported ? 1 : 0));
		dest.writeByte((byte) (temperatureSupported ? 1 : 0));

	}

	/**
	 * Android uses this creator to rebuild instances and arrays from a parcel.
	 */
	public static final Parcelable.Creator<SmartDevice> CREATOR = new Parcelable.Creator<SmartDevice>() {
		@Override
		public SmartDevice createFromParcel(final Parcel source) {
			return new SmartDevice(source);
		}

		@Override
		public SmartDevice[] newArray(final int size) {
			return new SmartDevice[size];
		}
	};

	/**
	 * Writes each byte as two lowercase hex digits and inserts a dash before bytes 4, 6, 8 and 10,
	 * so 16 bytes give the 8-4-4-4-12 UUID layout. Shorter arrays get only the dashes they reach:
	 * six bytes give 8-4.
	 */
	public static String calculateUuidString(final byte[] macAddress) {
		final StringBuilder buf = new StringBuilder();
		for (int i = 0; i < macAddress.length; i++) {
			if (i == 4) {
				buf.append('-');
			}
			if (i == 6) {
				buf.append('-');
			}
			if (i == 8) {
				buf.append('-');
			}
			if (i == 10) {
				buf.append('-');
			}

			int b = ByteUtils.toUnsigned(macAddress[i]);

			// Values 0 to 15 need a leading zero, because Integer.toHexString drops it; 0x0A
			// becomes "0a".
			if (b <= 0x0F) {
				//append padding
				buf.append('0');
			}

			buf.append(Integer.toHexString(b));

		}
		return buf.toString();
	}

	/**
	 * Same two-digit lowercase hex encoding without separators: {0x01, 0xAB} gives "01ab". A null
	 * array throws on its length.
	 */
	public static String formatHexData(final byte[] data) {
		final StringBuilder buf = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			int b = ByteUtils.toUnsigned(data[i]);

			if (b <= 0x0F) {
				//append padding
				buf.append('0');
			}

			buf.append(Integer.toHexString(b));

		}
		return buf.toString();
	}

	// No-op.
	private void applyModelDefaults(SmartDeviceModel smartDeviceModel) {

	}

	/**
	 * Decodes one record from a scan buffer with the decoder chosen by this device's type and adds
	 * it to the list. A power-monitor record whose id equals the previous one replaces every
	 * listed entry with that id. For ids 5 then 5, the list holds one entry. For 5, 7, 5, the
	 * second 5 is appended and two entries with id 5 remain. Errors are logged and leave the list
	 * as it was at that point.
	 */
	public static void processListData(SmartDevice smartDevice, byte[] scanData, ArrayList<BLETagModel> mBLETagModelArrayList,
                                       TagDecoder tagDecoder) {
		try {
			if(scanData == null){
				return;
			}

			if(scanData.length == 0){
				return;
			}

			BinaryReader binaryReader = new BinaryReader(scanData);
			// Counted before decoding, so a buffer the decoder rejects still increments the shared
			// counter.
			clearPencilSmartVisionPacketCount++;
			BLETagModel tag = tagDecoder.decode(smartDevice.getSmartDeviceType(), binaryReader);
			if(tag != null) {
                // The record type byte indexes RecordType.values() directly; a value outside the
                // enum throws and ends up in the catch below.
                RecordType recordType = RecordType.values()[tag.getRecordType()];

                if (recordType == RecordType.POWER_MONITOR) {
                    // A repeat needs a nonzero last id; the first power-monitor record after
                    // start, or after a record with id 0, is always appended.
                    if (lastHeartBeatID != 0 && (lastHeartBeatID == tag.getId())) {
                        new BLETagModel();
                        // The iterator's remove is used so that entries can be deleted while the
                        // list is walked without a concurrent modification error.
                        Iterator<BLETagModel> iterator = mBLETagModelArrayList.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().getId() == tag.getId()) {
                                iterator.remove();
                            }
                        }
                        mBLETagModelArrayList.add(tag);
                        lastHeartBeatID = tag.getId();
                    } else {
                        lastHeartBeatID = tag.getId();
                        mBLETagModelArrayList.add(tag);
                    }
                } else {
                    mBLETagModelArrayList.add(tag); // Other than Power Monitor data add in list
                }
            }

		} catch (final Exception e) {
            MyBugfender.Log.e(SmartDevice.class.getSimpleName(), e);
		}
	}

	/**
	 * Decodes one hub list record into a BLETagModel. Three leading values are skipped, six bytes
	 * are read as the MAC, and the rest depends on isWithoutPassword. Because the add comes last,
	 * an exception anywhere before it leaves the list unchanged.
	 */
	public static void processSmartHubListData(byte[] scanData, ArrayList<BLETagModel> mBLETagModelArrayList,
                                               TagDecoder tagDecoder, boolean isWithoutPassword) {
		try {
			if (scanData == null) {
				return;
			}

			if (scanData.length == 0) {
				return;
			}

			BinaryReader binaryReader = new BinaryReader(scanData);

			BLETagModel heartBeat = new BLETagModel();
			binaryReader.read();
			binaryReader.read();
			binaryReader.read();

			String hexString =  binaryReader.readHexString(6);
			StringBuilder str = new StringBuilder(hexString);
			String mac = "";
			// Splits the hex string into two-character pairs joined by colons: "0a1b2c3d4e5f"
			// becomes "0a:1b:2c:3d:4e:5f".
			for (int i = 0; i < str.toString().length(); i = i + 2) {
				if (mac.isEmpty())
					mac = str.toString().substring(i, i + 2);
				else
					mac = mac + ":" + str.toString().substring(i, i + 2);

			}

			// Without a password the record holds a signed RSSI, a battery byte and two
			// millisecond timestamps, last seen before first seen. The timestamps are converted to
			// dates in the device's default time zone, and the battery value is read but not
			// stored.
			if(isWithoutPassword) {
				int rssiValue = binaryReader.readSignedByte();
				int batteryLevel = binaryReader.read();
				long lastSeen = binaryReader.readLong();
				long firstSeen = binaryReader.readLong();
				heartBeat.setMacAddress(mac);
				heartBeat.setRssiValue(rssiValue);
				heartBeat.setLastSeen(DateUtils.getDateFromMilliseconds(lastSeen, TimeZone.getDefault()));
				heartBeat.setFirstSeen(DateUtils.getDateFromMilliseconds(firstSeen, TimeZone.getDefault()));
            }else{
				// With a password the record holds a device type code, the hardware version and
				// revision, then two firmware version pairs, all one value each.
				final int smartDeviceType = binaryReader.read();
				final int hwyVersion = binaryReader.read();
				final int hwrVersion = binaryReader.read();

				final int nordicMajor = binaryReader.read();
				final int nordicMinor = binaryReader.read();

				final int stmMajor = binaryReader.read();
				final int stmMinor = binaryReader.read();

				heartBeat.setMacAddress(mac);
				// Codes 0 to 3 map to SmartHub, SmartTag, SmartVision and SmartEnergyMeter; any
				// other code, including values above 3, is labelled SmartBeacon.
				heartBeat.setSmartDeviceTypeText(smartDeviceType == 0 ? "SmartHub" : (smartDeviceType == 1 ? "SmartTag" : (smartDeviceType == 2 ? "SmartVision" : (smartDeviceType == 3 ? "SmartEnergyMeter" :  "SmartBeacon"))));
				heartBeat.setHwVersion(hwyVersion);
				heartBeat.setHwRevision(hwrVersion);

				heartBeat.setNordicMajor(nordicMajor);
				heartBeat.setNordicMinor(nordicMinor);

				heartBeat.setStmMajor(stmMajor);
				heartBeat.setStmMinor(stmMinor);
			}

			// One entry is added per call, even when several records arrive with the same MAC.
			mBLETagModelArrayList.add(heartBeat);

		} catch (final Exception e) {
            MyBugfender.Log.e(SmartDevice.class.getSimpleName(), e);
		}
	}
}
