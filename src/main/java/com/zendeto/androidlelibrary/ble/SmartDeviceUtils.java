/*
 * Sorts BLE scan results into SmartDeviceModel objects and builds the time payload sent to
 * devices. isValid first reads Eddystone UID fields from the model's parsed scan record. Then,
 * when the MAC prefix check is off or the address matches one of two prefixes, it uses the
 * advertised name to choose between manufacturer data and service data. Any case it does not
 * recognise, and any exception, goes to DeviceParserFallback.parse with the raw record bytes. The
 * prefix check flag is static, so every instance shares it.
 */
package com.zendeto.androidlelibrary.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

import parser.DeviceParserFallback;

/**
 * The synchronized methods lock on the instance, so two SmartDeviceUtils objects can parse at the
 * same time while still sharing the static prefix flag.
 */
public final class SmartDeviceUtils {
    public static final int INVALID_POSITION = -1; //Indicate the invalid position
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final UUID CommandService = UUID.fromString("81469e83-ef6f-42af-b1c6-f339dbdce2ea");

    public static final UUID NotifyCharacteristic = UUID.fromString("8146c201-ef6f-42af-b1c6-f339dbdce2ea");

    public static final UUID CommandCharacteristic = UUID.fromString("8146c203-ef6f-42af-b1c6-f339dbdce2ea");
   public static final String CoolerIotSmartDeviceServiceUUID ="9E83";
    /**
     * Static and mutable: setMacAddressPrefixCheck changes it for every instance. While true,
     * isValid parses here only the addresses that start with the two prefixes it lists.
     */
    private static Boolean macAddressPrefixCheck = true;
    /**
     * 0x16 is the Bluetooth advertising data type for service data with a 16-bit UUID.
     */
    public static final int SERVICE_DATA_ADVTYPE = 0x16;

    /**
     * Clears the type before isValid sorts a device by name, so a type already stored on the model
     * object does not carry over to a name-matched result.
     */
    private synchronized void resetDeviceType(SmartDeviceModel smartDeviceModel){ smartDeviceModel.setDeviceType(0); }

    private static final ParcelUuid eddystoneServiceUuid =
            ParcelUuid.fromString("0000FEAA-0000-1000-8000-00805F9B34FB");  // Eddystone service UUID

    /**
     * Handles only UID frames (byte 0 is 0x00). Bytes 2 to 11 become the 10-byte namespace, 20 hex
     * characters, and bytes 12 to 17 the 6-byte instance, 12 hex characters. A frame shorter than
     * 18 bytes throws ArrayIndexOutOfBoundsException, which the catch logs, and namespace and
     * instance stay unset.
     */
    private void parseEddystoneData(String mac, SmartDeviceModel smartDevice,ScanRecord scanRecord){
        try {
            if (smartDevice == null || scanRecord == null) {
                return;
            }
            byte[] serviceData = scanRecord.getServiceData(eddystoneServiceUuid);
            if (serviceData == null) {
                return;
            }
            if (serviceData.length > 0) {
                if (serviceData[0] == 0x00) {  // only uid packets considered
                    String nameSpace = "";
                    String instance = "";
                    String uidEverything="";
                    // try to parse Eddystone frame
                    for (int i = 2; i < 12; i++) {//removing calibration field
                        // %02x with a Byte argument prints its unsigned value, so (byte) 0xAB
                        // gives "ab" rather than a negative number.
                        nameSpace += String.format("%02x", serviceData[i]);
                        if(i==6)
                            uidEverything += "-0000-0000-0000-";
                        uidEverything += String.format("%02x", serviceData[i]);
                    }

                    for (int i = 12; i < 18; i++)
                        instance += String.format("%02x", serviceData[i]);

                    smartDevice.setEddyStoneNameSpace(nameSpace);
                    smartDevice.setEddyStoneInstance(instance);
                }
            }
        }catch ( Exception e) {
            MyBugfender.Log.e("SmartDeviceUtils",e);
        }
    }

    /**
     * Checks a scanned device by its MAC address prefix, name prefix and advertising data.
     * Devices that are not recognized here are handed to the fallback parser.
     * @return the populated device model
     */
    public synchronized SmartDeviceModel isValid(final Context context, boolean isBgScan,
                                                 final ScanResult result,
                                                 final String deviceName,
                                                 final BluetoothDevice device,
                                                 final int rssi, SmartDeviceModel smartDeviceModel){
        try {
            // A null device throws here, and the catch sends the scan result to the fallback
            // parser.
            String deviceAddress = device.getAddress();

            // Runs for every scanned device before any filtering, so Eddystone fields are set even
            // on results that end up with the fallback.
            parseEddystoneData(deviceAddress, smartDeviceModel,smartDeviceModel.getScanRecordParsing());

            boolean isExternalCKD = false;
            // While the prefix check is on, only addresses starting with these two prefixes are
            // parsed here. Every other address goes straight to the fallback at the final else.
            if(!macAddressPrefixCheck || deviceAddress.startsWith("1C:CA:E3") || deviceAddress.startsWith("48:E6:95")){
                isExternalCKD = true;
            }
            if(isExternalCKD){
                // With no name, the manufacturer data alone decides: a recognised manufacturer id
                // and type byte makes the model valid and it is returned; otherwise the fallback
                // parses it.
                if(TextUtils.isEmpty(deviceName)) {
                    parseManufacturerData(false,deviceAddress, smartDeviceModel);
                    if(smartDeviceModel.isValidDevice())
                        return smartDeviceModel;
                    else
                        return DeviceParserFallback.parse(context, isBgScan, result, deviceName,
                            device, rssi, smartDeviceModel.getScanRecordParsing().getBytes(),smartDeviceModel);
                }else{
                    String prefix;
                    // The first three characters, trimmed, form the family prefix:
                    // "SBC-ST1021ABCDEFGH" gives "SBC", and a two-character name such as "AB" is
                    // used whole.
                    if (deviceName.length()<3) {
                        prefix = deviceName.trim();
                    }else {
                        prefix = deviceName.substring(0, 3);
                        prefix = prefix.trim();
                    }
                    // A prefix outside getValidDevice takes the same manufacturer data path as a
                    // device with no name.
                    if( (Arrays.asList(SmartDeviceType.getValidDevice()).indexOf(prefix)) == -1) {
                        parseManufacturerData(false,deviceAddress, smartDeviceModel);
                        if(smartDeviceModel.isValidDevice())
                            return smartDeviceModel;
                        else
                            return DeviceParserFallback.parse(context, isBgScan, result, deviceName,
                                device, rssi, smartDeviceModel.getScanRecordParsing().getBytes(),smartDeviceModel);
                    }else{
                        resetDeviceType(smartDeviceModel);

                        // On this branch the prefix is already in the list, so the test below
                        // always sets this to false and only the length decides.
                        boolean isExternalSerial = true;
                        if( (Arrays.asList(SmartDeviceType.getValidDevice()).indexOf(prefix)) > -1)// checks whether the name prefix is in the valid devices list
                            isExternalSerial = false;

                        if(deviceName.length() == 18 && isExternalSerial==false){ // string length 18 checking For exact serialNo ,string length higher than 18 can not considered serialNo

                            // The service data id chooses where the advertisement info comes from:
                            // 0x9E83 uses byte 0 of the service data, 0xFF3F uses byte 0 of the
                            // manufacturer data under that id, and any other id goes to the
                            // fallback.
                            int serviceDataUuid = smartDeviceModel.getScanRecordParsing().getServiceDataUuid();

                            // 9E83 is IOT Data packet value which comes on combination with AD type 0x16
                            if (serviceDataUuid == 0x9E83) {
                                // parse 0 th position-advertisementInfo
                                byte[] serviceData = smartDeviceModel.getScanRecordParsing().getServiceDataByUuid(serviceDataUuid);

                                smartDeviceModel.setServiceData(serviceData);
                                // If no service data byte is present this read throws, and the
                                // catch hands the device to the fallback.
                                smartDeviceModel.setAdvertisementInfo(serviceData[0]);

                            } else if (serviceDataUuid == 0xFF3F) {
                                smartDeviceModel.setAdvertisementInfo(smartDeviceModel.getScanRecordParsing().getManufacturerSpecificData(serviceDataUuid)[0]);

                            } else {
                                return DeviceParserFallback.parse(context, isBgScan, result, deviceName,
                                    device, rssi, smartDeviceModel.getScanRecordParsing().getBytes(),smartDeviceModel);
                            }

                            // This path never calls setDeviceType, so a name-matched model keeps
                            // the 0 set by resetDeviceType.
                            smartDeviceModel.setValidDevice(true);
                            return  smartDeviceModel;
                        }
                        else{
                           // Names whose length is not exactly 18 go to the fallback even when
                           // their prefix is valid.
                           return DeviceParserFallback.parse(context, isBgScan, result, deviceName,
                                device, rssi, smartDeviceModel.getScanRecordParsing().getBytes(),smartDeviceModel);
                        }
                    }
                }
            }
            else{
                // Addresses rejected by the prefix check are never parsed here.
                return DeviceParserFallback.parse(context, isBgScan, result, deviceName,
                        device, rssi, smartDeviceModel.getScanRecordParsing().getBytes(),smartDeviceModel);
            }
        }catch (Exception e){
            MyBugfender.Log.e("SmartDeviceUtils",e);
            // Any exception in the steps above, including reads past the end of short arrays, ends
            // here, so the fallback still gets a chance to parse the device.
            return DeviceParserFallback.parse(context, isBgScan, result, deviceName,
                device, rssi, smartDeviceModel.getScanRecordParsing().getBytes(),smartDeviceModel);
        }
    }


    /**
     * isExternalManufacturer is the starting validity, so passing true would mark a device valid
     * for a recognised manufacturer id even if its type byte is not listed. Both calls in isValid
     * pass false.
     */
    private synchronized void parseManufacturerData(boolean isExternalManufacturer, String deviceAddress, SmartDeviceModel smartDevice) {
        try {
            int manufacturerSpecificId = smartDevice.getScanRecordParsing().getManufacturerId();

            // Records from any other manufacturer id return before touching the model, leaving its
            // valid flag as it was.
            if (manufacturerSpecificId != 22136 &&//0x5678
                    manufacturerSpecificId != 1079 && //0x0437
                    manufacturerSpecificId != 1130) {//0x046a
                return;
            }
            byte[] manufacturerSpecificData = smartDevice.getScanRecordParsing().getManufacturerSpecificData(manufacturerSpecificId);
            boolean isValidManufacturerData = isExternalManufacturer;

            // With fewer than 7 bytes there is no type byte: nothing is stored and the device
            // stays invalid, because both callers start the flag at false.
            if (manufacturerSpecificData.length >= 7) {
                smartDevice.setManufacturerSpecificData(manufacturerSpecificData);
                // The type is the unsigned value of byte 6, so a byte of 0xFF reads as 255, not
                // -1.
                int deviceType = (manufacturerSpecificData[6] & 0xff);
                smartDevice.setDeviceType(deviceType);

                // alarm status and bit fields sit at positions that depend on the device type
                if(deviceType == 1){
                    // Each length check makes the status optional: a type-1 record of exactly 15
                    // bytes is still valid but gets no alarm status.
                    if(manufacturerSpecificData.length > 15){
                        smartDevice.setAlarmStatus(manufacturerSpecificData[15]);
                    }
                    isValidManufacturerData = true;
                }
                else if (deviceType == 7) {
                    if(manufacturerSpecificData.length > 12){
                        smartDevice.setAlarmStatus(manufacturerSpecificData[12]);
                    }
                    isValidManufacturerData = true;
                }
                else if (deviceType == 6){
                    if(manufacturerSpecificData.length>13){
                        smartDevice.setAlarmStatus(manufacturerSpecificData[13]);
                    }
                    isValidManufacturerData = true;
                }
                else if (deviceType == 2){
                    if(manufacturerSpecificData.length>12){
                        smartDevice.setAlarmStatus(manufacturerSpecificData[12]);
                    }
                    isValidManufacturerData = true;
                }
                else if (deviceType == 5){
                    if(manufacturerSpecificData.length>13){
                        smartDevice.setAlarmStatus(manufacturerSpecificData[13]);
                    }
                    isValidManufacturerData = true;
                }
                else if (deviceType == 8){
                    if(manufacturerSpecificData.length>13){
                        smartDevice.setAlarmStatus(manufacturerSpecificData[13]);
                    }
                    isValidManufacturerData = true;
                }
                else if (deviceType == 9){
                    if(manufacturerSpecificData.length>13){
                        smartDevice.setAlarmStatus(manufacturerSpecificData[13]);
                    }
                    isValidManufacturerData = true;
                }
                else if (deviceType == 45){
                    if(manufacturerSpecificData.length>16){
                        smartDevice.setBitField2(manufacturerSpecificData[16]);
                    }
                    isValidManufacturerData = true;
                }
                else if (deviceType == 52){
                    // Type 52 takes bit field 2 from index 15, but only when the record has more
                    // than 16 bytes.
                    if(manufacturerSpecificData.length>16){
                        smartDevice.setBitField2(manufacturerSpecificData[15]);
                    }
                    isValidManufacturerData = true;
                }
                else if (deviceType == 11){
                    if(manufacturerSpecificData.length>13){
                        smartDevice.setAlarmStatus(manufacturerSpecificData[13]);
                    }
                    isValidManufacturerData = true;
                }
                else if (deviceType == 69){
                    if(manufacturerSpecificData.length>13){
                        smartDevice.setAlarmStatus(manufacturerSpecificData[13]);
                    }
                    isValidManufacturerData = true;
                }
                else if (deviceType == 60){
                    if(manufacturerSpecificData.length>16){
                        smartDevice.setBitField2(manufacturerSpecificData[16]);
                    }
                    isValidManufacturerData = true;
                }
                else if (deviceType == 61){
                    if(manufacturerSpecificData.length>12){
                        smartDevice.setAlarmStatus(manufacturerSpecificData[12]);
                    }
                    isValidManufacturerData = true;
                }
                else if (deviceType == 72){
                    if(manufacturerSpecificData.length>16) {
                        // Type 72 reads bit fields 2 and 3 from indexes 8 and 9, under the same
                        // more-than-16-bytes check as types 45 and 60.
                        smartDevice.setBitField2(manufacturerSpecificData[8]);
                        smartDevice.setBitField3(manufacturerSpecificData[9]);
                    }
                    isValidManufacturerData = true;
                }

                // advertisement info comes from the service data or from byte 7 of the manufacturer data
                if (deviceType == 68) {
                    int serviceDataUuid = smartDevice.getScanRecordParsing().getServiceDataUuid();
                    if (serviceDataUuid == 0x9E83) {
                        // parse 0 th position-advertisementInfo
                        byte[] service_data = smartDevice.getScanRecordParsing().getServiceDataByUuid(serviceDataUuid);
                        smartDevice.setServiceData(service_data);
                        // Service data shorter than 3 bytes throws at one of these reads. The
                        // catch only logs it, so the model is not marked valid.
                        smartDevice.setAdvertisementInfo(service_data[0]);
                        smartDevice.setBitField2(service_data[2]);
                    }
                    // Type 68 is valid even when the service data id is not 0x9E83; in that case
                    // no advertisement info is set.
                    isValidManufacturerData = true;

                }
                else if(deviceType == 84 || deviceType == 85){
                    // Types 84 and 85 read the same service data fields as the type-68 branch.
                    parseServiceData(smartDevice);
                    isValidManufacturerData = true;

                }else if(deviceType == 53){
                    int serviceDataUuid = smartDevice.getScanRecordParsing().getServiceDataUuid();

                    if (serviceDataUuid == 0x9E83) {
                        byte[] serviceData = smartDevice.getScanRecordParsing().getServiceDataByUuid(serviceDataUuid);

                        smartDevice.setServiceData(serviceData);
                        // Type 53 also reads index 3, so it needs at least 4 bytes of service
                        // data.
                        smartDevice.setAdvertisementInfo(serviceData[0]);
                        smartDevice.setBitField2(serviceData[2]);
                        smartDevice.setBitField3(serviceData[3]);
                    }
                    isValidManufacturerData = true;
                }else {
                    // A type found in neither chain still gets advertisement info here, but it
                    // stays invalid.
                    if (manufacturerSpecificData.length > 7) {
                        smartDevice.setAdvertisementInfo(manufacturerSpecificData[7] );
                    }
                }
            }

            // only devices with an address and recognized manufacturer data are marked valid
            if (!TextUtils.isEmpty(deviceAddress) && isValidManufacturerData) {
                smartDevice.setValidDevice(true);
            }
        }catch (Exception e){
            MyBugfender.Log.e("SmartDeviceUtils", e);
        }

    }

    private void parseServiceData(SmartDeviceModel smartDevice){
        // Acts only on service data id 0x9E83 and needs at least 3 bytes. The try/catch in
        // parseManufacturerData, its only caller, absorbs the exception from a shorter array.
        int serviceDataUuid = smartDevice.getScanRecordParsing().getServiceDataUuid();
        if (serviceDataUuid == 0x9E83) {
            // parse 0 th position-advertisementInfo
            byte[] serviceData = smartDevice.getScanRecordParsing().getServiceDataByUuid(serviceDataUuid);

            smartDevice.setServiceData(serviceData);
            smartDevice.setAdvertisementInfo(serviceData[0]);
            smartDevice.setBitField2(serviceData[2]);
        }
    }

    public static final boolean isTimeZoneOffsetSupported(SmartDevice smartDevice) {
        // An explicit model list, separate from the family predicates in SmartDeviceType:
        // SmartTagLoRa and SmartHub4G return false here even though they are a tag and a hub. A
        // null smartDevice throws NullPointerException.
        return
                smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag2G ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTrackAON ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag3G ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag4G ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag4GV2 ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag5GS ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag5G ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag3G_V3 ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag4G_V3 ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag4GS_V3 ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag5GS_V3 ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag5G_V3 ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTagM4G ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTagSwire ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SmartBeaconV1R1 ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SmartVisionV6R2||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SmartVisionV7R1||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.PencilSmartVision||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SingleCam ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.IceCamVision||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.IceCamAON||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.ImberaCMD ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekGBR4 ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekFFMB ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekFFM2BB ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekFFX ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekGBR3 ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekJEA ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekGBR1 ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.StockSensor ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.StockSensorIR ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SmartHubWifi ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekFDE ||
                        smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekGMC4 ;


    }

    public static final byte[] getCurrentTimeUtc(final SmartDevice smartDevice) {
        int timeInUtc;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            // Seconds since the epoch; the int cast keeps the value only while it fits in a signed
            // 32-bit int.
            timeInUtc = (int) (System.currentTimeMillis() / 1000);
            ByteBuffer byteBuffer = ByteBuffer.allocate(4);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN); // to write in little endian order
            // For example, 0x6553F100 is written as the bytes 00 F1 53 65.
            byteBuffer.putInt(timeInUtc);
            outputStream.write(byteBuffer.array());

            // The two offset bytes are added only for supported models, so the payload is 6 bytes
            // for them and 4 bytes for the rest.
            if (isTimeZoneOffsetSupported(smartDevice)) {

                final Calendar cal = Calendar.getInstance();

                // Get minutes from milliseconds
                int timeZone = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / (60 * 1000);

                final byte[] timeZoneBytes = new byte[2];

                // Parse Timezone to byte array
                // The negative value will be converted to 2s Component value implicitly
                timeZoneBytes[0] = (byte) (timeZone & 0xFF);
                // Low byte first, like the timestamp: -240 is 0xFF10 in 16 bits, so the bytes are
                // 10 FF.
                timeZoneBytes[1] = (byte) ((timeZone >> 8) & 0xFF);

                outputStream.write(timeZoneBytes);
            }
        } catch (Exception e) {
            // Bytes written before an exception are still returned, so a caller can receive a
            // shorter payload.
            MyBugfender.Log.e("SmartDeviceUtils", e);
        }

        return outputStream.toByteArray();
    }

    /**
     * Passing false makes isValid parse devices with any address instead of handing unknown
     * addresses to the fallback.
     */
    public static void setMacAddressPrefixCheck(boolean macAddressPrefixCheck) { SmartDeviceUtils.macAddressPrefixCheck = macAddressPrefixCheck; }

}
