/*
 * Decodes one binary BLE tag record into a BLETagModel, plus a map of named string values whose
 * keys depend on the record type and on the SmartDeviceType. decode first reads a fixed header:
 * the header byte, the tag id, the record time and a three-part serial. It takes the record type
 * from the header's low nibble and then reads a body whose layout is chosen by record type and
 * device type. Each decoded reading goes through putValue into the eventValues map, and the
 * private helpers either turn numeric codes into text or expand flag bytes into ON/OFF and YES/NO
 * keys in that same map. The power-monitor readings are instance fields that carry over between
 * calls on one instance, and decode closes the reader before each of its returns.
 */
package app.ble.parser;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.ble.SmartDeviceType;
import com.zendeto.androidlelibrary.config.DateUtils;
import com.zendeto.androidlelibrary.config.RecordType;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.androidlelibrary.sdk.utils.CabinetType;

import devices.DeviceUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

/**
 * Keeps the event map and the power readings as fields rather than locals, so the helper methods
 * and the final model assembly can all reach them. As a result, every decode call on one instance
 * shares this state.
 */
public final class BleTagRecordParser implements TagDecoder {
    /**
     * Replaced by a new map at the start of each decode call and handed to the model at the end.
     * putValue skips writes while this is still null, which can only happen before the first
     * decode.
     */
    private Map<String, String> eventValues;
    /**
     * These power-monitor readings are written only by the POWER_MONITOR branch, and decode never
     * resets them. A record of another type decoded later by the same instance therefore still
     * reports the last values read. Each POWER_MONITOR subtype overwrites only its own fields:
     * subtype 1, for example, sets activeEnergy and activePower and leaves voltage as it was.
     */
    private float voltage = 0;
    private float instantCurrent = 0;
    private float frequency = 0;
    private float powerFactor = 0;
    private float activePower = 0;
    private float reactivePower = 0;
    private float apparentPower = 0;
    /**
     * The energy counters are longs because readUInt32LE fills them, and an unsigned 32-bit value
     * can exceed the int range.
     */
    private long activeEnergy = 0;
    private long reactiveEnergy = 0;
    private long apparentEnergy = 0;

    @SneakyThrows
    @Override
    public BLETagModel decode(SmartDeviceType smartTagType, BinaryReader reader) {
        // Locals start at zero, so record types that never set them report zero in the returned
        // model, for example battery on a DOOR_EVENT.
        byte headerByte;
        int tagID = 0;
        long serialNo = 0;
        RecordType recordType;
        float humidity = 0;
        int ambientLight = 0;
        int battery = 0;
        float latitude = 0;
        float longitude = 0;
        float xAngle = 0;
        float yAngle = 0;
        long recordDate = 0;
        long startTime = 0;
        long imageSquence = 0;
        boolean isOpen = false;
        float temperatureValue = 0;
        String visionErrorCodes="";
        // A fresh map for each call, so the map handed to an earlier model is never written again
        // by a later decode.
        eventValues = new HashMap<>();
        // The cast keeps the header as a signed byte, so the checks below mask it or test single
        // bits instead of comparing it with positive constants.
        headerByte = (byte) reader.read();
        // The fixed part is always read in this order: header, tag id, record time, then the
        // serial parts.
        tagID = reader.readUShortLE();
        recordDate = reader.readUInt32LE();
        int serialLow = reader.readUShortLE();
        // The serial is a 16-bit low part plus one more byte weighted 65536. A low part of 0x1234
        // (4660) with a high byte of 2 gives 4660 + 131072 = 135732.
        serialNo = serialLow + reader.read() * (256 * 256);
        // header: low nibble is the record type, bit 4 the door state, bits 5-6 the cabinet type
        final int recordIntType = headerByte & 0x0F;
        // Bit 4 is read here for every record type; DOOR_EVENT reads it again from the same
        // header, so it gets the same value.
        isOpen = BinaryReader.testBit(headerByte, 4);

        // Masking with 0x60 and shifting by 5 gives 0 to 3; a header of 0x45 gives 0x40 >> 5 = 2.
        // Only the IMAGE_EVENT branch for the IceCam types uses it.
        int cabinetId = (headerByte & 0x60) >> 5;

        // The mask is needed because the signed header holds -1 for 0xFF. The header, tag id,
        // record time and serial have already been read by the time this check runs.
        if ((headerByte & 0xFF) == 0xFF) {
            try {
                reader.close();
            } catch (Exception e) {
                MyBugfender.Log.e("DataParserV2", e);
            }
            return null;
        }

        // The type is picked by enum ordinal, so the order of the RecordType constants must match
        // the nibble values sent by the device. Reordering the enum changes the decoding.
        recordType = RecordType.values()[recordIntType];
        // Every decoded record carries its type name in the map, including types whose body adds
        // no further keys.
        putValue("recordType", recordType.name());
        switch (recordType) {
            case HELTHY_EVENT:
                // Of the ten controller types listed, GBR4 and FDE are missing from the inner list
                // and take the two-probe layout. The other eight read three signed 16-bit values
                // in tenths of a degree. Every other device type uses the generic temperature,
                // humidity, light and battery layout.
                if (smartTagType == SmartDeviceType.SollatekFFMB || smartTagType == SmartDeviceType.SollatekFFM2BB ||
                        smartTagType == SmartDeviceType.SollatekFFX || smartTagType == SmartDeviceType.SollatekGBR4 ||
                        smartTagType == SmartDeviceType.SollatekGBR3 || smartTagType == SmartDeviceType.SollatekJEA || smartTagType == SmartDeviceType.SollatekGBR1 || smartTagType == SmartDeviceType.SollatekFDE
                        || smartTagType == SmartDeviceType.SollatekGMC4 || smartTagType == SmartDeviceType.ImberaCMD) {
                    if (smartTagType == SmartDeviceType.ImberaCMD || smartTagType== SmartDeviceType.SollatekFFMB || smartTagType == SmartDeviceType.SollatekFFM2BB|| smartTagType == SmartDeviceType.SollatekFFX ||
                            smartTagType == SmartDeviceType.SollatekGBR3 || smartTagType == SmartDeviceType.SollatekJEA || smartTagType == SmartDeviceType.SollatekGBR1 || smartTagType == SmartDeviceType.SollatekGMC4) {
                        // All three values are read for every type in this group, including GBR1,
                        // which reports only the first two. The first value goes to
                        // coolerTemperature, the second to evaporatorTemperature and the third to
                        // condenserTemperature.
                        float hotGas = reader.readShortLE();
                        float refirgerator = reader.readShortLE();
                        float evaporator = reader.readShortLE();
                        // For ImberaCMD a raw -460 means the probe has no reading and is stored as
                        // "N/A". Other values are divided by 10 as floats: raw 45 becomes "4.5"
                        // and raw -73 becomes "-7.3".
                        if (smartTagType == SmartDeviceType.ImberaCMD) {
                            if (hotGas != -460) {
                                putValue("coolerTemperature", String.valueOf(hotGas/10));
                            } else {
                                putValue("coolerTemperature", "N/A");
                            }
                            if (refirgerator != -460) {
                                putValue("evaporatorTemperature", String.valueOf(refirgerator/10));
                            } else {
                                putValue("evaporatorTemperature", "N/A");
                            }
                            if (evaporator != -460) {
                                putValue("condenserTemperature", String.valueOf(evaporator/10));
                            } else {
                                putValue("condenserTemperature", "N/A");
                            }
                        } else {
                            // These six Sollatek types use -500 as the no-reading value instead of
                            // -460.
                            if (smartTagType == SmartDeviceType.SollatekFFMB || smartTagType == SmartDeviceType.SollatekGBR3 || smartTagType == SmartDeviceType.SollatekFFM2BB || smartTagType == SmartDeviceType.SollatekFFX || smartTagType == SmartDeviceType.SollatekJEA || smartTagType == SmartDeviceType.SollatekGMC4) {
                                if (hotGas != -500) {
                                    putValue("coolerTemperature", String.valueOf(hotGas/10));
                                } else {
                                    putValue("coolerTemperature", "N/A");
                                }
                                if (refirgerator != -500) {
                                    putValue("evaporatorTemperature", String.valueOf(refirgerator/10));
                                } else {
                                    putValue("evaporatorTemperature", "N/A");
                                }
                                if (evaporator != -500) {
                                    putValue("condenserTemperature", String.valueOf(evaporator/10));
                                } else {
                                    putValue("condenserTemperature", "N/A");
                                }
                            } else if (smartTagType == SmartDeviceType.SollatekGBR1) {
                                // GBR1 compares the absolute value, so both +600 and -600 mean no
                                // reading, and it writes its own probe keys instead of the cooler
                                // keys.
                                if (Math.abs(hotGas) == 600) {
                                    putValue("RegulationProbeTemp", "N/A");
                                } else {
                                    putValue("RegulationProbeTemp", String.valueOf(hotGas / 10));
                                }
                                if (Math.abs(refirgerator) == 600) {
                                    putValue("DefrostProbeTemp", "N/A");
                                } else {
                                    putValue("DefrostProbeTemp", String.valueOf(refirgerator / 10));
                                }
                            }
                        }
                    } else {
                        // GBR4 and FDE send two signed probe values in tenths, with -400 meaning
                        // no reading.
                        float probeOne = reader.readShortLE();
                        float probeTwo = reader.readShortLE();
                        if (probeOne != -400) {
                            putValue("probOneTemperature", String.valueOf(probeOne/10));
                        } else {
                            putValue("probOneTemperature", "N/A");
                        }
                        if (probeTwo != -400) {
                            putValue("probTwoTemperature", String.valueOf(probeTwo/10));
                        } else {
                            putValue("probTwoTemperature", "N/A");
                        }
                    }
                } else {
                    // The generic layout is a signed temperature in tenths, a humidity byte, a
                    // light value read with readUShortLE, and a battery byte. The temperature is
                    // divided by 10 only when the model is built.
                    temperatureValue = reader.readShortLE();
                    humidity = reader.read();
                    ambientLight = reader.readUShortLE();
                    battery = reader.read();
                }
                break;
            case ENVIRONMENT:
                // This set of seven types differs from the health-event set: it has no GBR1, GBR4
                // or FDE, which therefore get the generic layout here.
                if (smartTagType == SmartDeviceType.SollatekFFMB || smartTagType == SmartDeviceType.ImberaCMD || smartTagType == SmartDeviceType.SollatekFFM2BB
                        || smartTagType == SmartDeviceType.SollatekFFX || smartTagType == SmartDeviceType.SollatekGBR3
                        || smartTagType == SmartDeviceType.SollatekJEA || smartTagType == SmartDeviceType.SollatekGMC4) {
                    float environmentTemp = reader.readShortLE();
                    // The status byte is read only to move past it and is not stored.
                    int validCode = reader.read();
                    float compVoltage = reader.readUShortLE();
                    // The supply voltage is in tenths, so raw 2305 gives "230.5".
                    putValue("coolerVoltage", String.valueOf(compVoltage / 10));
                    if (smartTagType == SmartDeviceType.ImberaCMD) {
                        // The no-reading check uses the absolute value, so ±460 for ImberaCMD and
                        // ±500 for the other types give "N/A".
                        if (Math.abs(environmentTemp) != 460.0) {
                            putValue("environmentTemperature", String.valueOf(environmentTemp / 10));
                        } else {
                            putValue("environmentTemperature", "N/A");
                        }
                    } else {
                        if (Math.abs(environmentTemp) != 500.0) {
                            putValue("environmentTemperature", String.valueOf(environmentTemp / 10));
                        } else {
                            putValue("environmentTemperature", "N/A");
                        }
                    }
                } else {
                    // Same generic layout as the health event, for every device type outside the
                    // list above.
                    temperatureValue = reader.readShortLE();
                    humidity = reader.read();
                    ambientLight = reader.readUShortLE();
                    battery = reader.read();
                }
                break;
            case DOOR_EVENT:
                try {
                    // Bit 7 flags a door timeout; bit 4 is the door state.
                    boolean timeout = BinaryReader.testBit(headerByte, 7);
                    isOpen = BinaryReader.testBit(headerByte, 4);
                    putValue("DoorTimeout", timeout ? "YES" : "NO");
                    putValue("DoorStatus", isOpen ? "OPEN" : "CLOSE");
                    // startTime, like recordDate, holds seconds; formatDateTime multiplies it by
                    // 1000 before building a Date.
                    startTime = reader.readUInt32LE();
                    String startDate = formatDateTime(startTime);
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a",Locale.ENGLISH);
                    Date dateStart, dateEnd;
                    // Both times pass through the same 12-hour pattern with an AM/PM marker in the
                    // default time zone and are parsed back, so both are whole seconds. If
                    // recordDate is 45 greater than startTime, lastDoorOpenTimeInSeconds becomes
                    // "45". A parse failure ends up in the catch below.
                    dateEnd = format.parse(format.format(new Date(recordDate * 1000)));
                    dateStart = format.parse(startDate);
                    putValue("lastDoorOpenTime", DeviceUtils.formatDate(dateStart));
                    long difference_In_Time = dateEnd.getTime() - dateStart.getTime();
                    putValue("lastDoorOpenTimeInSeconds", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(difference_In_Time)));
                    // For these camera types a 16-bit error word follows. It is expanded into text
                    // only when SmartDeviceType.isSmartVision also accepts the type; otherwise
                    // only the number is stored.
                    if (smartTagType == SmartDeviceType.SmartVisionV2R1 || smartTagType == SmartDeviceType.SmartVisionV5R1||smartTagType==SmartDeviceType.SmartVisionV6R2 ||smartTagType == SmartDeviceType.SmartVisionV7R1 ||
                            smartTagType == SmartDeviceType.PencilSmartVision || smartTagType == SmartDeviceType.SingleCam ||smartTagType==SmartDeviceType.IceCamVision || smartTagType == SmartDeviceType.IceCamAON) {
                        int errorCode = reader.readUShortLE();
                        putValue("SmartVisionErrorCode", String.valueOf(errorCode));
                        if (SmartDeviceType.isSmartVision(smartTagType)) {
                            // The array index is the bit number in errorCode. Entry 7 has
                            // different text for IceCamAON.
                            String[] values = {"Camera 1 I2C configuration Fail","Camera 2 I2C configuration Fail","Camera 1 image capture timeout",
                                    "Camera 2 image capture timeout","Camera 1 image over size","Camera 2 image over size",
                                    "STM Flash Configuration error",
                                    smartTagType==SmartDeviceType.IceCamAON?"Door opened during cellular activity":"Door angle1 is not crossed",
                                    "Door angle2 is not crossed",
                                    "Camera 1 did not complete image capture and Camera 2 triggered","Take picture disable","Door open time out",
                                    "STM32 tunrned on but no response from it","STM Hard Fault",
                                    "Door is opened while device is connected",
                                    "Image capture time is not due"};
                            ArrayList<String> errorList = new ArrayList<>();
                            // Each set bit adds its text in bit order. An errorCode of 0x0005 has
                            // bits 0 and 2 set and gives "Camera 1 I2C configuration Fail, Camera
                            // 1 image capture timeout".
                            for (int index = 0; index < 16; index++) {
                                boolean value = BinaryReader.isBitSetInt(errorCode, index);
                                if (value) {
                                    errorList.add(values[index]);
                                }
                            }
                            // With no bits set the list is empty and the joined status is an empty
                            // string.
                            visionErrorCodes = TextUtils.join(", ", errorList);
                            putValue("SmartVisionErrorStatus", visionErrorCodes);
                        }
                    } else{
                    // These tag types add two unsigned bytes, the temperatures at door open and at
                    // door close, stored as read with no scaling. Types outside both lists read
                    // nothing more.
                    if (smartTagType == SmartDeviceType.SmartTag3G || smartTagType == SmartDeviceType.SmartTag4G || smartTagType == SmartDeviceType.SmartTag4GV2 || smartTagType == SmartDeviceType.SmartTag5GS||smartTagType==SmartDeviceType.SmartTag5G
                            ||smartTagType == SmartDeviceType.SmartTag3G_V3||smartTagType == SmartDeviceType.SmartTag4G_V3||smartTagType == SmartDeviceType.SmartTag4GS_V3||smartTagType == SmartDeviceType.SmartTag5GS_V3
                            ||smartTagType == SmartDeviceType.SmartTag5G_V3
                            ||smartTagType == SmartDeviceType.SmartTagM4G
                            ||smartTagType == SmartDeviceType.SmartTagSwire
                            ||smartTagType == SmartDeviceType.SmartTagLoRa || smartTagType == SmartDeviceType.SmartTagAON) {
                        int open = reader.read();
                        int close = reader.read();
                        putValue("DoorOpenTemp", String.valueOf(open));
                        putValue("DoorCloseTemp", String.valueOf(close));
                    }}
                } catch (Exception e) {
                    MyBugfender.Log.e("DataParserV2", e);
                }
                break;
            case IMAGE_EVENT:
                // For the two IceCam types, the first CabinetType whose id equals the header's
                // cabinetId is stored; if no id matches, no CabinetType key is written.
                if (smartTagType == SmartDeviceType.IceCamVision || smartTagType == SmartDeviceType.IceCamAON) {
                    for (CabinetType cabinetType : CabinetType.values()) {
                        if (cabinetType.getId() == cabinetId) {
                            putValue("CabinetType", cabinetType.name());
                            break;
                        }
                    }
                }
                // Every device type reads the image sequence and then two single-byte angles,
                // which go into float fields unscaled.
                imageSquence = reader.readUInt32LE();
                xAngle = reader.read();
                yAngle = reader.read();
                break;
            case GPS_EVENT:
                // Each coordinate comes from readString(3) and is parsed as a whole number. Only
                // IOException is caught, so text that does not parse throws a
                // NumberFormatException out of decode before the reader is closed.
                try {
                    latitude = Long.parseLong(reader.readString(3));
                    longitude = Long.parseLong(reader.readString(3));
                } catch (IOException e) {
                    MyBugfender.Log.e("DataParserV2", e);
                }
                break;
            case MOTION_TIME:
                // A motion record carries only a start time, which goes into the model's start
                // time.
                startTime = reader.readUInt32LE();
                break;
            case ALARM_ERROR_EVENT:
                // This set matches the ten controller types of the health event. Every other
                // device type reads no body here.
                if (smartTagType == SmartDeviceType.ImberaCMD || smartTagType == SmartDeviceType.SollatekGBR4 || smartTagType == SmartDeviceType.SollatekFFMB || smartTagType == SmartDeviceType.SollatekFFM2BB
                        || smartTagType == SmartDeviceType.SollatekFFX || smartTagType == SmartDeviceType.SollatekGBR1 || smartTagType == SmartDeviceType.SollatekJEA
                        || smartTagType == SmartDeviceType.SollatekGBR3 || smartTagType == SmartDeviceType.SollatekFDE || smartTagType == SmartDeviceType.SollatekGMC4) {
                    // The sub-record id is built from header bit 7 as the high bit and bit 6 as
                    // the low bit: bit 7 set and bit 6 clear gives id 2.
                    int id7Bit = (bitValue(headerByte, 7)) << 1;
                    int id = id7Bit | bitValue(headerByte, 6);
                    if (id == 0) {
                        // Id 0 has five bytes in this order. The first two feed the device flags
                        // and state, the last three the alarm flags and count.
                        byte byte5 = (byte) reader.read();
                        byte byte6 = (byte) reader.read();
                        byte byte7 = (byte) reader.read();
                        byte byte8 = (byte) reader.read();
                        byte byte9 = (byte) reader.read();
                        addDeviceFlags(byte5, byte6);
                        addAlarmFlags(byte7, byte8, byte9);
                    } else if (id == 1) {
                        // Id 1 is an error code, its text, and a 32-bit occurrence time stored as
                        // the raw number, not formatted.
                        int errorCode = reader.read();
                        putValue("ErrorCode", String.valueOf(errorCode));
                        String errorDetail;
                        errorDetail = noCommunicationText(errorCode);
                        putValue("ErrorDetail", errorDetail);
                        long occurTime = reader.readUInt32LE();
                        putValue("LastErrorOccurTime", String.valueOf(occurTime));
                    } else if (id == 2) {
                        // Id 2 has two probe-status bytes followed by two operation-status bytes.
                        // Each helper receives both bytes of its pair.
                        byte bit1 = (byte) reader.read();
                        byte bit2 = (byte) reader.read();
                        addProbeStatus(bit1, bit2, smartTagType);
                        byte byte3 = (byte) reader.read();
                        byte byte4 = (byte) reader.read();
                        addOperationStatus(byte3, byte4, smartTagType);
                    } else if (id == 3) {
                        // Id 3 has two fault bytes, a status byte and a compressor byte, plus one
                        // cooler byte for JEA only. addCoolerFlags runs after addFaultFlags, so
                        // for JEA the isCoolerDisabled value from the cooler byte replaces the one
                        // from the fault bytes.
                        byte bit5 = (byte) reader.read();
                        byte bit6 = (byte) reader.read();
                        addFaultFlags(bit5, bit6);
                        byte bit7 = (byte) reader.read();
                        addStatusBits(bit7, smartTagType);
                        byte byte10 = (byte) reader.read();
                        addCompressorFlags(byte10);
                        if (smartTagType == SmartDeviceType.SollatekJEA) {
                            byte byte11 = (byte) reader.read();
                            addCoolerFlags(byte11);
                        }
                    }
                }
                break;
            case POWER_MONITOR:
                // The subtype is bit 6 with weight 1 plus bit 7 with weight 2; with both bits set
                // the result is 3, the apparent readings.
                int bit6 = BinaryReader.testBit(headerByte, 6) ? 1 : 0;
                int bit7 = BinaryReader.testBit(headerByte, 7) ? 1 : 0;
                int byte3And7 = bit6 * 1 + bit7 * 2;
                if (byte3And7 == 0) {
                    // Subtype 0 has the voltage, then single bytes for current, frequency and
                    // power factor. Current and power factor are scaled only when the model is
                    // built.
                    voltage = reader.readUShortLE() ;
                    instantCurrent = reader.read();
                    frequency = reader.read();
                    powerFactor = reader.read();
                } else if (byte3And7 == 1) {
                    // Subtypes 1 to 3 each read a 32-bit energy counter followed by a power value
                    // read with readUShortLE.
                    activeEnergy = reader.readUInt32LE();
                    activePower = reader.readUShortLE();
                } else if (byte3And7 == 2) {
                    reactiveEnergy = reader.readUInt32LE();
                    reactivePower = reader.readUShortLE();
                } else if (byte3And7 == 3) {
                    apparentEnergy = reader.readUInt32LE();
                    apparentPower = reader.readUShortLE();
                }
                break;
            case POWER_EVENT:
                if (smartTagType == SmartDeviceType.ImberaCMD || smartTagType == SmartDeviceType.SollatekGBR4 || smartTagType == SmartDeviceType.SollatekFFMB || smartTagType == SmartDeviceType.SollatekFFM2BB
                        || smartTagType == SmartDeviceType.SollatekFFX || smartTagType == SmartDeviceType.SollatekGBR3 || smartTagType == SmartDeviceType.SollatekJEA || smartTagType == SmartDeviceType.SollatekGBR1
                        || smartTagType == SmartDeviceType.SollatekGMC4) {
                    // Header bit 5 gives the power source. For the eight Sollatek types a set bit
                    // means mains, while for ImberaCMD, the only other type in the outer list, a
                    // set bit means battery.
                    boolean power = BinaryReader.testBit(headerByte, 5);
                    if (smartTagType == SmartDeviceType.SollatekGBR4 || smartTagType == SmartDeviceType.SollatekGBR3 || smartTagType == SmartDeviceType.SollatekJEA || smartTagType == SmartDeviceType.SollatekFFMB || smartTagType == SmartDeviceType.SollatekFFM2BB ||
                            smartTagType == SmartDeviceType.SollatekFFX || smartTagType == SmartDeviceType.SollatekGBR1 || smartTagType == SmartDeviceType.SollatekGMC4) {
                        putValue("PowerStatus", power ? "Mains" : "Battery");
                    } else {
                        putValue("PowerStatus", power ? "Battery" : "Mains");
                    }
                }
                break;
            case DIAGONSTIC_EVENT:
                try {
                    if (smartTagType == SmartDeviceType.SmartTagM4G) {
                        // SmartTagM4G sends a module type, a status and a 16-bit result code;
                        // smartTagMDataName names the result code, not the status.
                        int moduleType = reader.read();
                        int activityStatus = reader.read();
                        int moduleActivityData = reader.readUShortLE();
                        putValue("ModuleType", String.valueOf(moduleType));
                        putValue("ModuleActivity", String.valueOf(activityStatus));
                        putValue("SmartTagMData", smartTagMDataName(moduleActivityData));
                    } else if (smartTagType == SmartDeviceType.SollatekFFMB || smartTagType == SmartDeviceType.SollatekGBR3
                            || smartTagType == SmartDeviceType.SollatekJEA || smartTagType == SmartDeviceType.SollatekFDE
                            || smartTagType == SmartDeviceType.SollatekGBR1 || smartTagType == SmartDeviceType.SollatekGBR4
                    ) {
                        // For these six Sollatek types the data length depends on the module type.
                        // Types 4 and 10 read a 32-bit value, type 8 reads one or two bytes
                        // depending on the status, and type 13 reads a 16-bit count only with
                        // status 1. Any other combination stores only ModuleType.
                        int moduleType = reader.read();
                        int activityStatus = reader.read();
                        putValue("ModuleType", String.valueOf(moduleType));
                        if (moduleType == 4) {
                            long activityData = reader.readUInt32LE();
                            putValue("ModuleActivity", String.valueOf(activityStatus));
                            putValue("DiagnosticModuleData", String.valueOf(activityData));
                        } else if (moduleType == 10) {
                            long activityData = reader.readUInt32LE();
                            // Module 10 reports run time in minutes under a run-hours label;
                            // status 2 with data 125 gives "Compressor ON Run Hours" and "125
                            // Minutes".
                            putValue("ModuleActivity", runHoursName(activityStatus));
                            putValue("DiagnosticModuleData", activityData + " Minutes");
                        } else if (moduleType == 8) {
                            // With module 8 and a status other than 1 or 2, no data is read and no
                            // ModuleActivity key is written.
                            if (activityStatus == 1) {
                                int activityData = reader.readUShortLE();
                                putValue("ModuleActivity", String.valueOf(activityStatus));
                                putValue("DiagnosticModuleData", String.valueOf(activityData));
                            } else if (activityStatus == 2) {
                                putValue("ModuleActivity", String.valueOf(activityStatus));
                                int activityData = reader.read();
                                putValue("DiagnosticModuleData", String.valueOf(activityData));
                            }
                        } else if (moduleType == 13 && activityStatus == 1) {
                            int activityData = reader.readUShortLE();
                            putValue("ModuleActivity", pirCountName(activityStatus));
                            putValue("DiagnosticModuleData", String.valueOf(activityData));
                        }
                    } else if (smartTagType == SmartDeviceType.StockSensor || smartTagType == SmartDeviceType.StockSensorIR) {
                        // Stock sensors always send a module type, a status and a 16-bit value.
                        // The status label depends on the module type, 11 for stock or 12 for
                        // distance.
                        int moduleType = reader.read();
                        int activityStatus = reader.read();
                        int activityData = reader.readUShortLE();
                        putValue("ModuleType", String.valueOf(moduleType));
                        putValue("ModuleActivity", stockActivityName(activityStatus, moduleType));
                        putValue("ModuleActivityData", String.valueOf(activityData));
                    } else if (smartTagType == SmartDeviceType.SmartTagAON) {
                        // SmartTagAON names three module types: 1 reads a single GPRS error byte,
                        // while 8 and 9 read a 16-bit value. Other module types read nothing more
                        // and write no keys.
                        int moduleType = reader.read();
                        int activityStatus = reader.read();
                        if (moduleType == 1) {
                            putValue("ModuleType", "GPRS");
                            putValue("ModuleActivity", hubActivityName(activityStatus));
                            int activityData = reader.read();
                            putValue("DiagnosticModuleData", gprsErrorName(activityData));
                        } else if (moduleType == 8) {
                            putValue("ModuleType", "Battery");
                            putValue("ModuleActivity", activityStatus == 1 ? "Battery Voltage" : "");
                            int activityData = reader.readUShortLE();
                            putValue("DiagnosticModuleData", String.valueOf(activityData));
                        } else if (moduleType == 9) {
                            putValue("ModuleType", "Debug Data");
                            putValue("ModuleActivity", activityStatus == 1 ? "Reset Counts" : "");
                            int activityData = reader.readUShortLE();
                            putValue("DiagnosticModuleData", String.valueOf(activityData));
                        }
                    } else {
                        // Every remaining device type first stores the raw module type and status.
                        // The branches below may write the same keys again, which replaces the
                        // values in the map. A type that matches none of the inner lists, such as
                        // ImberaCMD, reads nothing further.
                        int moduleType = reader.read();
                        int activityStatus = reader.read();
                        putValue("ModuleType", String.valueOf(moduleType));
                        putValue("ModuleActivity", String.valueOf(activityStatus));
                        // Within this list only IceCamAON has special layouts; every other listed
                        // type, and IceCamAON with other modules, reads one 16-bit value into
                        // ActivityStatus.
                        if (smartTagType == SmartDeviceType.SmartTag2G || smartTagType == SmartDeviceType.SmartTag3G || smartTagType == SmartDeviceType.SmartTag4G || smartTagType == SmartDeviceType.SmartTag4GV2 || smartTagType == SmartDeviceType.SmartTag5GS||smartTagType==SmartDeviceType.SmartTag5G
                                ||smartTagType == SmartDeviceType.SmartTag3G_V3||smartTagType == SmartDeviceType.SmartTag4G_V3||smartTagType == SmartDeviceType.SmartTag4GS_V3 ||smartTagType == SmartDeviceType.SmartTag5GS_V3||smartTagType==SmartDeviceType.SmartTag5G_V3
                                ||smartTagType == SmartDeviceType.SmartTagSwire ||smartTagType == SmartDeviceType.SmartTagLoRa
                                || smartTagType == SmartDeviceType.SmartVisionV6R2 || smartTagType == SmartDeviceType.SmartVisionV7R1
                                || smartTagType == SmartDeviceType.PencilSmartVision || smartTagType == SmartDeviceType.SingleCam || smartTagType == SmartDeviceType.IceCamVision || smartTagType == SmartDeviceType.IceCamAON) {
                            if (smartTagType == SmartDeviceType.IceCamAON) {
                                // Module 16 with status 1 sends a network code byte and a signed
                                // RSSI byte, where 0 means no valid RSSI was found.
                                if (moduleType == 16) {
                                    if (activityStatus == 1) {
                                        putValue("ModuleType", String.valueOf(moduleType));
                                        putValue("ModuleActivity", String.valueOf(activityStatus));
                                        putValue("ModuleActivityText", "Cellular Network Info");
                                        int activityData = reader.read();
                                        putValue("DiagnosticModuleData", networkName(activityData));
                                        short signal = (short) reader.readSignedByte();
                                        if (signal == 0) {
                                            putValue("DiagnosticRSSIData", "Not found valid RSSI");
                                        } else {
                                            putValue("DiagnosticRSSIData", String.valueOf(signal));
                                        }
                                    } else if (activityStatus == 3) {
                                        // Status 3 sends four signed bytes in the order RSSI,
                                        // RSRP, SINR and RSRQ, each passed through signalText.
                                        putValue("ModuleType", String.valueOf(moduleType));
                                        putValue("ModuleActivity", String.valueOf(activityStatus));
                                        putValue("ModuleActivityText", "Cellular Signal Info");
                                        putValue("DiagnosticModuleData", String.valueOf(activityStatus));
                                        putValue("DiagnosticRSSIData", signalText((short) reader.readSignedByte()));
                                        putValue("DiagnosticRSRPData", signalText((short) reader.readSignedByte()));
                                        putValue("DiagnosticSINRData", signalText((short) reader.readSignedByte()));
                                        putValue("DiagnosticRSRQData", signalText((short) reader.readSignedByte()));
                                    } else {
                                        int activityData = reader.readUShortLE();
                                        putValue("ActivityStatus", String.valueOf(activityData));
                                    }
                                } else {
                                    int activityData = reader.readUShortLE();
                                    putValue("ActivityStatus", String.valueOf(activityData));
                                }
                            } else {
                                int activityData = reader.readUShortLE();
                                putValue("ActivityStatus", String.valueOf(activityData));
                            }
                        } else if (smartTagType == SmartDeviceType.SmartHub || smartTagType == SmartDeviceType.SmartHub2G || smartTagType == SmartDeviceType.SmartHub3G || smartTagType == SmartDeviceType.SmartTrackAON || smartTagType == SmartDeviceType.StockGateway
                                || smartTagType == SmartDeviceType.SmartHubWifi) {
                            // Hub and gateway types send a single byte after the module type and
                            // status.
                            int smartHubModuleData = reader.read();
                            putValue("ActivityStatus", String.valueOf(smartHubModuleData));
                        } else if (smartTagType == SmartDeviceType.SollatekFFM2BB || smartTagType == SmartDeviceType.SollatekFFX || smartTagType == SmartDeviceType.SollatekGMC4) {
                            // FFM2BB, FFX and GMC4 are not in the Sollatek diagnostic list above,
                            // so they reach this branch and read one value with readLong.
                            long activityData = reader.readLong();
                            putValue("DiagnosticModuleActivity", diagnosticDataName(activityStatus));
                            putValue("DiagnosticModuleData", String.valueOf(activityData));
                        }
                    }
                } catch (Exception e) {
                    // As in DOOR_EVENT, keys written before the failure stay, and the model is
                    // still built.
                    MyBugfender.Log.e("DataParserV2", e);
                }
                break;
        }
        // The reader is closed once the body is read; a failure to close is only logged, and the
        // model is still returned.
        try {
            reader.close();
        } catch (Exception e) {
            MyBugfender.Log.e("DataParserV2", e);
        }
        // Device id and tag id come from the fixed header, and the record type is stored as the
        // raw nibble rather than the enum.
        BLETagModel biconData = new BLETagModel();
        biconData.setDeviceId(serialNo);
        biconData.setId(tagID);
        biconData.setRecordType(recordIntType);
        biconData.setDoorStatus(isOpen);
        // The temperature is in tenths: raw 235 gives 23.5. Zero, which is also the value for
        // record types that never read a temperature, stays zero.
        biconData.setTemperatureValue(temperatureValue != 0 ? temperatureValue / 10 : temperatureValue);
        biconData.setHumidityValue(humidity);
        biconData.setAmbientlightValue(ambientLight);
        // Distance, magnet, sound, position and image address are not present in this record
        // format and are always set to zero.
        biconData.setDistanceLsb(0);
        biconData.setDistanceMsb(0);
        biconData.setAngle(xAngle);
        biconData.setAngle2(yAngle);
        biconData.setMagnetX(0);
        biconData.setMagnetY(0);
        biconData.setMagnetZ(0);
        biconData.setLatitude(latitude);
        biconData.setLongitude(longitude);
        biconData.setSoundLevel(0);
        biconData.setBatteryLevel(battery);
        biconData.setPosX(0);
        biconData.setPosY(0);
        biconData.setPosZ(0);
        biconData.setNegX(0);
        biconData.setNegY(0);
        biconData.setNegZ(0);
        // Both times are passed on as read from the record. startTime is zero for every record
        // type except DOOR_EVENT and MOTION_TIME.
        biconData.setEventTime(DateUtils.getDateFromMilliseconds(recordDate, TimeZone.getDefault()));
        biconData.setStartTime(DateUtils.getDateFromMilliseconds(startTime, TimeZone.getDefault()));
        biconData.setImageSequence(imageSquence);
        biconData.setImageAddress(0L);
        biconData.setVisionErrorCodes(visionErrorCodes);
        biconData.setVoltage(voltage);
        // Current is stored in tenths and power factor in hundredths, so raw 37 gives 3.7 and raw
        // 95 gives 0.95. Voltage and frequency are passed on unscaled.
        biconData.setInstantCurrent(this.instantCurrent / 10);
        biconData.setFrequency(this.frequency);
        biconData.setPowerFactor(this.powerFactor / 100);
        biconData.setActiveEnergy(this.activeEnergy);
        biconData.setActivePower(this.activePower);
        biconData.setReactivEnergy(this.reactiveEnergy);
        biconData.setReactivePower(this.reactivePower);
        biconData.setApparentEnergy(this.apparentEnergy);
        biconData.setApparentPower(this.apparentPower);
        // The map holds every key written during this call and no keys from earlier calls.
        biconData.setEventKeyValue(this.eventValues);
        biconData.setSmartDeviceType(smartTagType);
        return biconData;
    }

    /**
     * Shifting the signed byte copies its sign into the upper bits, but the & 1 keeps only the bit
     * asked for. For (byte) 0x80, which is -128, a shift by 7 gives -1, and -1 & 1 gives 1.
     */
    private int bitValue(byte byteObj, int num) {
        return (byteObj >> num) & 1;
    }

    /**
     * Uses the same pattern and locale as the DOOR_EVENT parser so that parser can read this
     * output back. The input is in seconds and is formatted in the default time zone.
     */
    private String formatDateTime(long startTime) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a",Locale.ENGLISH);
        Date itime = new Date(startTime * 1000);
        return format.format(itime);
    }

    /**
     * Codes 1 to 6 name a run-hours counter; any other code gives an empty string.
     */
    private String runHoursName(int activityStatus) {
        String name = "";
        switch (activityStatus) {
            case 1: {
                name = "Power ON Run Hours";
                break;
            }
            case 2: {
                name = "Compressor ON Run Hours";
                break;
            }
            case 3: {
                name = "Evaporator Fan ON Run Hours";
                break;
            }
            case 4: {
                name = "Condenser Fan ON Run Hours";
                break;
            }
            case 5: {
                name = "Light ON Run Hours";
                break;
            }
            case 6: {
                name = "Heater ON Run Hours";
                break;
            }
        }
        return name;
    }

    /**
     * Only status 1 has a label; the caller calls this only with status 1.
     */
    private String pirCountName(int activityStatus) {
        String name = "";
        if (activityStatus == 1) {
            name = "PIR Counts";
        }
        return name;
    }

    /**
     * Codes 1 to 5 give a label; case 5 is last, so it needs no break. Other codes give an empty
     * string.
     */
    private String diagnosticDataName(int activityStatus) {
        String name = "";
        switch (activityStatus) {
            case 1: {
                name = "Diagnostic Data1";
                break;
            }
            case 2: {
                name = "Diagnostic Data2";
                break;
            }
            case 3: {
                name = "Diagnostic Data3";
                break;
            }
            case 4: {
                name = "Diagnostic Data4";
                break;
            }
            case 5: {
                name = "Diagnostic Data5";
            }
        }
        return name;
    }

    /**
     * Codes 1 to 6 give a success or fail label; any other code gives an empty string.
     */
    private String smartTagMDataName(int activityStatus) {
        String name = "";
        switch (activityStatus) {
            case 1: {
                name = "Success(Case1)";
                break;
            }
            case 2: {
                name = "Success(Case2)";
                break;
            }
            case 3: {
                name = "Fail(Case31A)";
                break;
            }
            case 4: {
                name = "Fail(Case32A)";
                break;
            }
            case 5: {
                name = "Fail(Case31B)";
                break;
            }
            case 6: {
                name = "Fail(Case32B)";
            }
        }
        return name;
    }

    /**
     * The codes are not contiguous, so unlisted values such as 2 or 4 give an empty string.
     */
    private String hubActivityName(int activityStatus) {
        String name = "";
        switch (activityStatus) {
            case 1: {
                name = "SH Event Data";
                break;
            }
            case 3: {
                name = "SD CMND list RESP";
                break;
            }
            case 5: {
                name = "Get Hub Mac Serial";
                break;
            }
            case 11: {
                name = "SD CMND List";
                break;
            }
            case 10: {
                name = "Cell ID event";
                break;
            }
            case 19: {
                name = "SD Version Info";
                break;
            }
            case 32: {
                name = "Location Info";
                break;
            }
            case 16: {
                name = "Get DFU info from cloud";
            }
        }
        return name;
    }

    /**
     * Although the default is written first, a switch still matches the listed cases first. Any
     * other value, such as 0 or 6, gives "Not Found Valid Network".
     */
    private String networkName(int activityStatus) {
        String name = "";
        switch (activityStatus) {
            default: {
                name = "Not Found Valid Network";
                break;
            }
            case 1: {
                name = "2G";
                break;
            }
            case 2: {
                name = "3G";
                break;
            }
            case 3: {
                name = "4G";
                break;
            }
            case 4: {
                name = "CAT_M";
                break;
            }
            case 5: {
                name = "NBIOT";
            }
        }
        return name;
    }

    /**
     * Codes 0 to 8 are named, so a code of 0 gives "No Activity" rather than an empty string;
     * other codes give an empty string.
     */
    private String gprsErrorName(int activityStatus) {
        String name = "";
        switch (activityStatus) {
            case 0: {
                name = "No Activity";
                break;
            }
            case 1: {
                name = "Module not working";
                break;
            }
            case 2: {
                name = "Sim not working";
                break;
            }
            case 3: {
                name = "Network Reg Failed";
                break;
            }
            case 4: {
                name = "GPRS not working";
                break;
            }
            case 5: {
                name = "Local IP failed";
                break;
            }
            case 6: {
                name = "Connection failed";
                break;
            }
            case 7: {
                name = "Data sending";
                break;
            }
            case 8: {
                name = "Bad cloud Resp";
            }
        }
        return name;
    }

    /**
     * The status is labelled only for module 11 (statuses 1 to 3) and module 12 (statuses 1 to 5);
     * every other pair gives an empty string.
     */
    private String stockActivityName(int activityStatus, int moduleType) {
        String name = "";
        if (moduleType == 11) {
            switch (activityStatus) {
                case 1: {
                    name = "Stock1";
                    break;
                }
                case 2: {
                    name = "Stock2";
                    break;
                }
                case 3: {
                    name = "Stock3";
                }
            }
        } else if (moduleType == 12) {
            switch (activityStatus) {
                case 1: {
                    name = "Distance1 (in mm)";
                    break;
                }
                case 2: {
                    name = "Distance2 (in mm)";
                    break;
                }
                case 3: {
                    name = "Distance3 (in mm)";
                    break;
                }
                case 4: {
                    name = "Distance4 (in mm)";
                    break;
                }
                case 5: {
                    name = "Distance5 (in mm)";
                }
            }
        }
        return name;
    }

    /**
     * Codes 1 to 5 and 9 name the device type that lost communication; other codes give an empty
     * string.
     */
    private String noCommunicationText(int activityStatus) {
        String name = "";
        switch (activityStatus) {
            case 1: {
                name = "No Communication for Imbera";
                break;
            }
            case 2: {
                name = "No Communication for Sollatek GBR4";
                break;
            }
            case 3: {
                name = "No Communication for Sollatek FFM-B";
                break;
            }
            case 4: {
                name = "No Communication for Sollatek GBR1";
                break;
            }
            case 5: {
                name = "No Communication for Sollatek GBR3";
                break;
            }
            case 9: {
                name = "No Communication for Sollatek FDE";
                break;
            }
        }
        return name;
    }

    /**
     * Bits 0 to 4 each become an ON/OFF key; bits 5 to 7 are not reported.
     */
    private void addCompressorFlags(byte byteObj) {

        putValue("isCompressorIsOn", BinaryReader.testBit(byteObj, 0) ? "ON" : "OFF");
        putValue("isEvaporatorIsOn", BinaryReader.testBit(byteObj, 1) ? "ON" : "OFF");
        putValue("isCondenserIsOn", BinaryReader.testBit(byteObj, 2) ? "ON" : "OFF");
        putValue("isLightsIsOn", BinaryReader.testBit(byteObj, 3) ? "ON" : "OFF");
        putValue("isHeaterIsOn", BinaryReader.testBit(byteObj, 4) ? "ON" : "OFF");
    }

    /**
     * The first byte holds probe, door and refrigeration faults, and the second holds voltage,
     * defrost, condenser, power and tilt states. All sixteen bits become keys.
     */
    private void addFaultFlags(byte byteObj, byte byteObj1) {

        putValue("isRegulationFaulty", BinaryReader.testBit(byteObj, 0) ? "YES" : "NO");
        putValue("isDefrostFaulty", BinaryReader.testBit(byteObj, 1) ? "YES" : "NO");
        putValue("isCondenserFaulty", BinaryReader.testBit(byteObj, 2) ? "YES" : "NO");
        putValue("isAmbientFaulty", BinaryReader.testBit(byteObj, 3) ? "YES" : "NO");
        putValue("isDoorOpen", BinaryReader.testBit(byteObj, 4) ? "OPEN" : "CLOSE");
        putValue("isDoorAlarm", BinaryReader.testBit(byteObj, 5) ? "YES" : "NO");
        putValue("isDoorMalfunction", BinaryReader.testBit(byteObj, 6) ? "YES" : "NO");
        putValue("isRefrigerationFaulty", BinaryReader.testBit(byteObj, 7) ? "YES" : "NO");

        putValue("isVoltageHigh", BinaryReader.testBit(byteObj1, 0) ? "YES" : "NO");
        putValue("isVoltageLow", BinaryReader.testBit(byteObj1, 1) ? "YES" : "NO");
        putValue("isDefrost", BinaryReader.testBit(byteObj1, 2) ? "YES" : "NO");
        putValue("isCondenserTempHigh", BinaryReader.testBit(byteObj1, 3) ? "YES" : "NO");
        putValue("isCondenserTempLow", BinaryReader.testBit(byteObj1, 4) ? "YES" : "NO");
        putValue("isPowerCut", BinaryReader.testBit(byteObj1, 5) ? "YES" : "NO");
        putValue("isMovedOrTilted", BinaryReader.testBit(byteObj1, 6) ? "YES" : "NO");
        putValue("isCoolerDisabled", BinaryReader.testBit(byteObj1, 7) ? "YES" : "NO");
    }

    /**
     * Bit 0 is always the compressor. For GBR1 and FDE bit 1 is the fan and bit 2 the heater,
     * while the other types swap them. Only GBR4 reports a light from bit 3.
     */
    private void addOperationStatus(byte byteObj, byte byteObj2, SmartDeviceType smartTagType) {
        putValue("compressorStatus", BinaryReader.testBit(byteObj, 0) ? "ON" : "OFF");
        if (smartTagType == SmartDeviceType.SollatekGBR1 || smartTagType == SmartDeviceType.SollatekFDE) {
            putValue("fanStatus", BinaryReader.testBit(byteObj, 1) ? "ON" : "OFF");
            putValue("heaterStatus", BinaryReader.testBit(byteObj, 2) ? "ON" : "OFF");

        } else {
            putValue("heaterStatus", BinaryReader.testBit(byteObj, 1) ? "ON" : "OFF");
            putValue("fanStatus", BinaryReader.testBit(byteObj, 2) ? "ON" : "OFF");
        }

        if (smartTagType == SmartDeviceType.SollatekGBR4) {
            putValue("lightStatus", BinaryReader.testBit(byteObj, 3) ? "ON" : "OFF");
        }

        // the high nibble holds the operation mode
        int oprMode = (byteObj & 0xF0) >> 4;
        // Masking with 0xF0 happens after promotion to int, so a negative byte still gives 0 to
        // 15; 0xD0 gives 13, "Door Open Mode". Values without text stay "Not Defined": 14 and 15
        // for GBR1, and 4 to 7, 10 to 12, 14 and 15 for the other types.
        String mode = "Not Defined";
        if (smartTagType == SmartDeviceType.SollatekGBR1) {
            switch (oprMode) {
                case 0: {
                    mode = "Off Mode";
                    break;
                }
                case 1: {
                    mode = "On Mode";
                    break;
                }
                case 2: {
                    mode = "Wait Mode";
                    break;
                }
                case 3: {
                    mode = "Defrost Mode";
                    break;
                }
                case 4: {
                    mode = "Test Mode";
                    break;
                }
                case 5: {
                    mode = "Pre Defrost Mode";
                    break;
                }
                case 6: {
                    mode = "Post Defrost Mode";
                    break;
                }
                case 7: {
                    mode = "Post-Defrost Recovery Mode";
                    break;
                }
                case 8: {
                    mode = "Probe#1 faulty Mode";
                    break;
                }
                case 9: {
                    mode = "Probe#2 faulty Mode";
                    break;
                }
                case 10: {
                    mode = "Wait Mode Low Temperature Mode";
                    break;
                }
                case 11: {
                    mode = "Wait Mode High Temperature Mode";
                    break;
                }
                case 12: {
                    mode = "Off Position Mode";
                    break;
                }
                case 13: {
                    mode = "Door Open Mode";
                }
            }
        } else {
            if (oprMode == 8) {
                mode = "Probe1 Faulty";
            } else if (oprMode == 9) {
                mode = "Probe2 Faulty";
            } else if (oprMode == 13) {
                mode = "Door Open Mode";
            } else if (oprMode == 0) {
                mode = "Off Mode";
            } else if (oprMode == 1) {
                mode = "On Mode";
            } else if (oprMode == 2) {
                mode = "Wait Mode";
            } else if (oprMode == 3) {
                mode = "Defrost Mode";
            }
        }
        putValue("operationMode", mode);
    }

    /**
     * GBR4 reads eight states from the first byte and the eco mode from bit 0 of the second. The
     * other types read only the two probe faults and the door from the first byte.
     */
    private void addProbeStatus(byte byteObj, byte byteObj2, SmartDeviceType smartTagType) {
        if (smartTagType == SmartDeviceType.SollatekGBR4) {
            putValue("probe1Status", BinaryReader.testBit(byteObj, 0) ? "Faulty" : "OK");
            putValue("probe2Status", BinaryReader.testBit(byteObj, 1) ? "Faulty" : "OK");
            putValue("doorStatus", BinaryReader.testBit(byteObj, 2) ? "OPEN" : "CLOSE");
            putValue("lowVoltage", BinaryReader.testBit(byteObj, 3) ? "YES" : "NO");
            putValue("highVoltage", BinaryReader.testBit(byteObj, 4) ? "YES" : "NO");
            putValue("compressorRunning", BinaryReader.testBit(byteObj, 5) ? "YES" : "NO");
            putValue("tempBelowZero", BinaryReader.testBit(byteObj, 6) ? "YES" : "NO");
            putValue("tempAboveTen", BinaryReader.testBit(byteObj, 7) ? "YES" : "NO");
            putValue("ecoMode", BinaryReader.testBit(byteObj2, 0) ? "ON" : "OFF");
        } else {
            putValue("RegulationProbeFaulty", BinaryReader.testBit(byteObj, 0) ? "Faulty" : "OK");
            putValue("DefrostProbeFaulty", BinaryReader.testBit(byteObj, 1) ? "Faulty" : "OK");
            putValue("GBR1AlarmDoorStatus", BinaryReader.testBit(byteObj, 2) ? "OPEN" : "CLOSE");
        }
    }

    /**
     * Bits 3 to 7 of byte6 and bits 0 to 2 of byte5 become flags. For byte6 = 0xA6, the compressor
     * and fan are ON, the other byte6 flags are OFF, and the low three bits 110 give state 6,
     * "Night".
     */
    private void addDeviceFlags(byte byte5, byte byte6) {
        putValue("Buzzer", BinaryReader.testBit(byte6, 3) ? "ON" : "OFF");
        putValue("Deicing", BinaryReader.testBit(byte6, 4) ? "ON" : "OFF");
        putValue("Fan", BinaryReader.testBit(byte6, 5) ? "ON" : "OFF");
        putValue("Light", BinaryReader.testBit(byte6, 6) ? "ON" : "OFF");
        putValue("Compressor", BinaryReader.testBit(byte6, 7) ? "ON" : "OFF");
        putValue("StateLock", BinaryReader.testBit(byte5, 0) ? "ON" : "OFF");
        putValue("StateBattery", BinaryReader.testBit(byte5, 1) ? "ON" : "OFF");
        putValue("CDFan", BinaryReader.testBit(byte5, 2) ? "ON" : "OFF");
        // the low three bits that remain hold the state of operation
        byte6 = (byte) (byte6 & ~(1 << 3));
        byte6 = (byte) (byte6 & ~(1 << 4));
        byte6 = (byte) (byte6 & ~(1 << 5));
        byte6 = (byte) (byte6 & ~(1 << 6));
        byte6 = (byte) (byte6 & ~(1 << 7));
        // With bits 3 to 7 cleared the value is 0 to 7 even when bit 7 was set; the negative byte
        // would otherwise match no case.
        addStateOfOperation(byte6);
    }

    /**
     * Cases cover 0 to 7, so the value passed from addDeviceFlags always gets a label. Any value
     * outside that range would give an empty string.
     */
    private void addStateOfOperation(int byte5) {
        String state = "";
        switch (byte5) {
            case 0: {
                state = "Normal State";
                break;
            }
            case 1: {
                state = "IS1";
                break;
            }
            case 2: {
                state = "IS2";
                break;
            }
            case 5: {
                state = "Alarm";
                break;
            }
            case 6: {
                state = "Night";
                break;
            }
            case 3:
            case 4:
            case 7: {
                state = "Not Defined";
            }
        }
        putValue("StateOfOperation", state);
    }

    /**
     * byte9 and byte8 give eight keys each. byte7 gives keys only for bits 0, 1, 2, 4, 5 and 7, so
     * bits 3 and 6 have no key of their own.
     */
    private void addAlarmFlags(byte byte7, byte byte8, byte byte9) {
        putValue("circulationCondenser", BinaryReader.testBit(byte9, 0) ? "ON" : "OFF");
        putValue("highVoltage", BinaryReader.testBit(byte9, 1) ? "ON" : "OFF");
        putValue("lowVoltage", BinaryReader.testBit(byte9, 2) ? "ON" : "OFF");
        putValue("temperatureOutsideExtreme", BinaryReader.testBit(byte9, 3) ? "ON" : "OFF");
        putValue("fanCurrent", BinaryReader.testBit(byte9, 4) ? "ON" : "OFF");
        putValue("alarmDoor", BinaryReader.testBit(byte9, 5) ? "ON" : "OFF");
        putValue("compressorCurrent", BinaryReader.testBit(byte9, 6) ? "ON" : "OFF");
        putValue("doorStatus", BinaryReader.testBit(byte9, 7) ? "ON" : "OFF");
        putValue("alarmCondenser", BinaryReader.testBit(byte8, 0) ? "ON" : "OFF");
        putValue("alarmDeficiency", BinaryReader.testBit(byte8, 1) ? "ON" : "OFF");
        putValue("alarmEvaporator", BinaryReader.testBit(byte8, 2) ? "ON" : "OFF");
        putValue("alarmFreezing", BinaryReader.testBit(byte8, 3) ? "ON" : "OFF");
        putValue("alarmRefrigerator", BinaryReader.testBit(byte8, 4) ? "ON" : "OFF");
        putValue("alarmCompressor", BinaryReader.testBit(byte8, 5) ? "ON" : "OFF");
        putValue("alarmEnvironment", BinaryReader.testBit(byte8, 6) ? "ON" : "OFF");
        putValue("alarmRecharging", BinaryReader.testBit(byte8, 7) ? "ON" : "OFF");
        putValue("tc_hot_temperature", BinaryReader.testBit(byte7, 0) ? "ON" : "OFF");
        putValue("tb_low_temperature", BinaryReader.testBit(byte7, 1) ? "ON" : "OFF");
        putValue("t_high_temperature", BinaryReader.testBit(byte7, 2) ? "ON" : "OFF");
        putValue("alarmTemperature_decing", BinaryReader.testBit(byte7, 4) ? "ON" : "OFF");
        putValue("alarmBatteryActivate", BinaryReader.testBit(byte7, 5) ? "ON" : "OFF");
        putValue("alarmTemperatureCompressor", BinaryReader.testBit(byte7, 7) ? "ON" : "OFF");
        // The count comes from DeviceUtils.countSetBits on all three whole bytes, not only on the
        // bits that received a key above.
        int alarmCount = DeviceUtils.countSetBits(byte9) + DeviceUtils.countSetBits(byte8) + DeviceUtils.countSetBits(byte7);
        putValue("alarmCount", String.valueOf(alarmCount));
    }

    /**
     * Only the JEA id 3 alarm record calls this, after addFaultFlags, so its isCoolerDisabled
     * replaces the earlier value.
     */
    private void addCoolerFlags(byte byte11) {
        putValue("isCoolerDisabled", BinaryReader.testBit(byte11, 0) ? "YES" : "NO");
        putValue("isRemoteShutDown", BinaryReader.testBit(byte11, 1) ? "YES" : "NO");
    }

    /**
     * A key written twice during one call keeps the later value, because HashMap.put replaces it.
     */
    private void putValue(String key, String value) {
        if (eventValues != null) {
            eventValues.put(key, value);
        }
    }

    /**
     * Bits 1 and 0 form a two-character code, bit 2 gives day or night, and bits 3 to 7 give the
     * operation mode.
     */
    private void addStatusBits(byte bits, SmartDeviceType smartTagType) {
        String status1 = "0";
        if (BinaryReader.testBit(bits, 0)) {
            status1 = "1";
        }
        String status2 = "0";
        if (BinaryReader.testBit(bits, 1)) {
            status2 = "1";
        }
        // bit 1 set with bit 0 clear gives "10", SuperFrost. With both bits set the code is "11",
        // and the status is stored as an empty string.
        String operationStatus = status2 + status1;
        if (operationStatus.equalsIgnoreCase("00")) {
            putValue("operationStatusOne", "Normal");
        } else if (operationStatus.equalsIgnoreCase("01")) {
            putValue("operationStatusOne", "ECO");
        } else if (operationStatus.equalsIgnoreCase("10")) {
            putValue("operationStatusOne", "SuperFrost");
        } else {
            putValue("operationStatusOne", "");
        }

        if (BinaryReader.testBit(bits, 2)) {
            putValue("operationStatusTwo", "Night Mode");
        } else {
            putValue("operationStatusTwo", "Day Mode");
        }
        String mode;
        // bits 3-7 hold the operation mode
        int smartHubModuleData = (bits >> 3) & 0x1F;

        // The shift copies the sign of a negative byte, but the 0x1F mask keeps only the five mode
        // bits. For 0xB8 (-72), -72 >> 3 = -9, and -9 & 31 = 23, which has no case and gives "Not
        // Defined".
        switch (smartHubModuleData) {
            case 0:
                mode = "Off Mode";
                break;
            case 1:
                mode = "On Mode";
                break;
            case 2:
                mode = "Wait Mode";
                break;
            case 3:
                mode = "Defrost Mode";
                break;
            case 4:
                mode = "Test Mode";
                break;
            case 5:
                mode = "Pre Defrost Mode";
                break;
            case 6:
                mode = "Post Defrost Mode";
                break;
            case 7:
                mode = "Post Defrost Recover Mode";
                break;
            case 8:
                mode = "Condenser Mode";
                break;
            case 9:
                mode = "Probe#1 faulty Mode";
                break;
            case 10:
                mode = "Probe#2 faulty Mode";
                break;
            case 11:
                mode = "Probe#3 faulty Mode";
                break;
            case 12:
                mode = "Probe#4 faulty Mode";
                break;
            case 13:
                mode = "Wait Mode Low Temperature Mode";
                break;
            case 14:
                mode = "Wait Mode High Temperature Mode";
                break;
            case 15:
                mode = "Off Position Mode";
                break;
            case 16:
                mode = "Door Open Mode";
                break;
            case 17:
                mode = "Refrigeration Fault Mode";
                break;
            case 18:
                mode = "Door Switch Malfunction Mode";
                break;
            case 19:
                mode = "Shut Down Mode";
                break;
            case 20:
                mode = "Ambient Extreme Temperature Mode";
                break;
            case 21:
                mode = "Heater Control Mode";
                break;
            case 22:
                // Mode 22 has text only for JEA; every other type stores an empty string for it.
                if (smartTagType == SmartDeviceType.SollatekJEA) {
                    mode = "Look Out Mode";
                } else {
                    mode = "";
                }
                break;
            // Any mode from 23 to 31 gives "Not Defined".
            default:
                mode = "Not Defined";
        }

        putValue("operationStatusThree", mode);
    }

    /**
     * 99 means no network and 100 means not available; any other value, including negative dBm
     * readings, is stored as its number.
     */
    private String signalText(short value) {
        if (value == 99) {
            return "No Network";
        } else return value == 100 ? "N/A" : String.valueOf(value);
    }
}
