/*
 * Lists device commands, each pairing a numeric code with a flag saying whether a reply is
 * expected. Several constants share one code, so a code alone cannot be mapped back to a unique
 * constant; anything that needs that must keep the constant itself. Declaration order, not code
 * value, fixes ordinal() and the order of values().
 */
package devices;

public enum CommandType {
	SET_CHANGE_PASSWORD(0x01, true),
	SET_INTERVAL(0x02,true),
	SET_REAL_TIME_CLOCK(0x03,true),
	SET_GPS_LOCATION(0x04,true),
	SET_MAJOR_MINOR_VERSION(0x05,true),
	SET_IBEACON_UUID(0x06,true),
	SET_SERIAL_NUMBER(0x07,false),
	SET_ADVERTISING_PERIOD(0x08,true),
	SET_SENSOR_THRESHOLD(0x09,true),
	SET_STANDBY_MODE(0x0A,true),
	SET_DOOR_OPEN_ANGLE(0x0B,true),
	SET_CAMERA_SETTING(0x0C,true),
	ENABLE_TAKE_PICTURE(0x0D,true),
	SET_CAMERA_FACTORY_DEFAULT_SETTING(0x0E,true),
	SET_MAC_ADDRESS(0x0F,true),
	READ_CALIBRATE_GYRO(0x10,true),
	SET_DEEP_SLEEP(0x11,true),
	SET_CAMERA2_SETTING(0x12,true),
	DELETE_IMAGE(0x13,true),
	SET_ENERGY_METER_CALIBRATION(0x14,true),
	SET_RELAY_STATUS(0x15,true),
	SET_PROGRAMMING_PARAMETERS(0x16,true),
	SET_SH_APN(0x17,true),
	SET_BOTTLE_DIAMETER(0x18,true),
	SET_EDDYSTONE(0x19,false),
	SET_GLOBAL_TX_POWER(0x1B,false),
	SET_DOOR_OPEN_COUNT(0x1C,true),
	SET_ENERGY_SAVING_MODE(0x1D,true),


	SET_WATER_METER_CONFIG(0x20,true),
	CONTROL_EVENT(0x23,true),
	SET_CABINET_TYPE (0x24,false),

	DEVICE_FW_UPGRADE_USING_HUB(0x26,false),
	//Read Commands
	FETCH_DATA(0x80,true),
	FIRMWARE_DETAIL(0x81, true),
	CURRENT_TIME(0x82,true),
	RESTART_DEVICE(0x83,true),
	RESET_DEVICE(0x84,true),
	CURRENT_SENSOR_DATA(0x85,true),
	EVENT_COUNT(0x86,true),
	LATEST_N_EVENTS(0x87,true),
	ERASE_EVENT_DATA(0x88,true),
	SOUND_BUZZER(0x89,true),
	SET_VALIDATE_PASSWORD(0x8A,true),
	READ_CONFIGURATION_PARAMETER(0x8B,true),
	READ_IMAGE_DATA(0x8C,true),
	READ_IMAGE_SPECIFIC_SEQUENCE(0x8D,true),
	SET_DEVICE_IN_DFU(0x8E,true),
	TAKE_PICTURE(0x8F,true),
	READ_GYROSCOPE_DATA(0x90,true),
	READ_CAMERA_SETTING(0x91,true),
	READ_AVAILABLE_UNREAD_EVENT(0x92,true),
	MODIFY_LAST_READ_EVENT_INDEX(0x93,true),
	READ_LATITUDE_LONGITUDE(0x94,true),
	READ_OLDEST_N_EVENT(0x95,true),
	READ_CAMERA2_SETTING(0x96,true),
	READ_ENERGY_METER_ALL_PARAMETER(0x97,true),
	READ_IMAGE_FILE_TABLE(0x98,true),
	/**
	 * The negative codes here and below lie outside the byte range of the others; getCodeByte
	 * narrows -1, -2 and -3 to 0xFF, 0xFE and 0xFD.
	 */
	DFU(-1,true),
	STM_DFU(0x99,true),
	READ_ALL_PROGRAMMING_PARAMETERS(0x9A,true),
	GET_DISTANCE(0x9B,true),
	GET_SH_APN(0x9C,true),
	/**
	 * Shares 0x9C with GET_SH_APN and SET_SMART_HUB_WIFI_SSID_AND_PASSWORD.
	 */
	GET_SMART_HUB_WIFI_BLE_MAC(0x9C,false),
	READ_EDDYSTONE(0x9D,false),
	READ_GLOBAL_TX_POWER(0x9E,false),
	READ_STANDBY_STATUS(-2,true),
	READ_TAKE_PICTURE_STATUS(-3,true), 
	READ_ENERGY_SAVING_VALUE  (0xA1,true),

	READ_DIAGNOSTIC_PARAMETER  (0xA0,true),
	GET_SERIAL_NUMBER_OF_DEVICE  (0xA2,true),

	READ_WATER_METER_CONFIG  (0xA6,true),
	READ_FFA_PARAMETER (0xA8,true),
	GET_CABINET_TYPE (0xA9,false),
	PROVIDE_MULTIPLE_PASSWORD (0xAA,true),
	GET_DFU_MACADDRESS (0xAC,true),
	/**
	 * Enable and disable carry the same code 0x27 and the same flag.
	 */
	ENABLE_MULTI_PASSWORD(0x27,false),
	DISABLE_MULTI_PASSWORD(0x27,false),




	/**
	 * The reads in this group share 0xAE and the writes share 0x29, as do the change log, PIR
	 * count and cooler lock day pairs below.
	 */
	READ_DIAGNOSTIC_EVENT_INTERVAL(0xAE,false),
	WRITE_DIAGNOSTIC_EVENT_INTERVAL(0x29,false),

	READ_BATTERY_MODE_TIMEOUT(0xAE,false),
	WRITE_BATTERY_MODE_TIMEOUT(0x29,false),

	READ_FCR_PARAMETERS(0xA5,false),

	GUIDE_BOX_LENGTH_AND_WIDTH(0xAF,false),
	/**
	 * Shares 0x2A with SET_CALIBRATE_DEVICE on the next line.
	 */
	SET_GUIDE_BOX_LENGTH_AND_WIDTH(0x2A,false),
	SET_CALIBRATE_DEVICE(0x2A,false),
	CHANGE_FFMB_PARAMETER_VALUE(0x22,false),
	GET_INSIGMA_FRAME_POWER_SAVING_PARA(0xAD, false),
	READ_EMD_PARAMETERS(0XA3, false),

	GET_CHANGE_LOG(0xAE,false),
	SET_CHANGE_LOG(0x29,false),

	READ_EVENT_X_TO_Y(0xAB,false),
	SET_INSIGMA_FRAME_POWER_SAVING_PARA(0x28,false),
	/**
	 * Shares 0x17 with SET_SH_APN, while its setter reuses the 0x9C read code.
	 */
	GET_SMART_HUB_WIFI_SSID_AND_PASSWORD(0x17,false),
	SET_SMART_HUB_WIFI_SSID_AND_PASSWORD(0x9C,false),

	GET_LORA_TAG_CONFIGURATION(0x9F,false),
	SET_LORA_TAG_CONFIGURATION(0x1A,false),

	GET_PIR_COUNTS(0xAE,false),

	SET_PIR_COUNTS(0x29,false),

	GET_COOLER_LOCK_DAYS(0xAE,false),
	SET_COOLER_LOCK_DAYS(0x29,false),

	/**
	 * Shares 0x24 with SET_CABINET_TYPE.
	 */
	SET_DATA_PACKET_SIZE(0x24,false);
	private int code;
	/**
	 * Set only in the constructor, so each constant's flag is fixed for the life of the program.
	 */
	private boolean responseExpected;

	CommandType(int code,boolean responseExpected) {
		this.code = code;
		this.responseExpected=responseExpected;
	}

	/**
	 * Keeps the low eight bits as a signed byte, so codes 0x80 and up come out negative, e.g. 0x8A
	 * gives -118.
	 */
	public byte getCodeByte(){return (byte)code;}
	public int getCode() {
		return code;
	}
	public boolean isResponseExpected(){return responseExpected;}

}
