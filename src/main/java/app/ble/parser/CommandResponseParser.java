/*
 * Turns the raw reply bytes for a device command into a list of titled CommandResponse entries.
 * parseResponses wraps the reply in one BinaryReader and reads the leading status byte. It then
 * runs one block per CommandType, and each block pulls its fields from that same reader in order,
 * so the bytes a block consumes decide where its next read starts. Several blocks also read the
 * bytes of the command that was sent, through DeviceScanState.getData, to learn which parameter
 * the reply holds. A few branches read or clear static fields of DeviceUtils, so they depend on
 * values stored there by an earlier call.
 */
package app.ble.parser;

import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.ble.DeviceScanState;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.ble.SmartDeviceType;
import com.zendeto.androidlelibrary.config.DateUtils;
import com.zendeto.androidlelibrary.init.SDKInsigma;

import devices.CommandType;
import devices.DeviceUtils;
import model.CommandResponse;

import java.io.IOException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Has only static members and keeps no state of its own; the only shared state touched here lives
 * in static fields of DeviceUtils.
 */
public final class CommandResponseParser {
    /**
     * Serves as the log tag for every log call and is also passed to DeviceUtils.errorCodeToString
     * when a failed status is turned into text.
     */
    private static final String CommandResponds = "CommandResponds";

    /**
     * Every entry is added through this wrapper, so each result carries the status byte and
     * command of the reply it came from; the call only forwards to DeviceUtils.addScanItem.
     */
    private static void addResult(ArrayList<CommandResponse> commandResponses, String key, String value, int status, CommandType command) {
        DeviceUtils.addScanItem(commandResponses, key, value, status, command);
    }

    /**
     * Returns null only for a null or empty scanRecord; otherwise it returns a list, which may
     * hold only the Status entry when no block below matches the command or the matching block
     * finds no known sub-id. The command blocks are separate if statements rather than an else
     * chain, but commandResponse holds a single value, so only the block for that command parses
     * anything. Blocks that wrap their reads in try/catch log an exception and keep whatever
     * entries were already added; blocks without one let it leave this method.
     */
    public static ArrayList<CommandResponse> parseResponses(
            SmartDevice smartDevice,
            byte[] scanRecord,
            CommandType command,
            DeviceScanState device,
            int lastResponse,
            boolean extendedSerialNumberSupported
    ) {

        BinaryReader reader;
        int status;
        CommandType commandResponse;
        String title;
        ArrayList<CommandResponse> arrCmdResp = null;
        // The guard runs before command or the reader is used, so an empty record returns null
        // even when command is null, without reaching command.name() in the debug log.
        if (scanRecord == null || scanRecord.length == 0) {
            return null;
        }
        if (SDKInsigma.isDebug()) {
            MyBugfender.Log.e(CommandResponds, "getCommandResponds: data => " + DeviceUtils.bytesToHex(scanRecord) + " command name => " + command.name(), MyBugfender.LogType.NONE);
        }
        reader = new BinaryReader(scanRecord);
        // The first byte is the status code; the value 1 means success. Everything after it is
        // read by the command blocks below.
        status = reader.read();
        commandResponse = command;

        arrCmdResp = new ArrayList<CommandResponse>();
        /* Read Status code */
        if (commandResponse == CommandType.SET_VALIDATE_PASSWORD) {
            title = "Status";
            // Builds the same Status entry as the general branch below: for status 1 the text is
            // "Success" and nothing more is read; for any other status the next byte is turned
            // into text by errorCodeToString.
            String status1 = status == 1 ? "Success" : DeviceUtils.errorCodeToString(CommandResponds, reader.read());

            addResult(arrCmdResp, title, status1, status, commandResponse);
        } else if (commandResponse == CommandType.READ_FCR_PARAMETERS) {
            // FCR responses carry no status entry
        } else {
            // For a failed status this read consumes one more byte, so every later field shifts by
            // one. For example, a reply 02 05 … gives the error text for 05, and the command block
            // starts reading at the third byte, not the second.
            String status1 = status == 1 ? "Success" : DeviceUtils.errorCodeToString(CommandResponds, reader.read());
            addResult(arrCmdResp, "Status", status1, status, commandResponse);
        }

        // The whole parameter block sits inside one try, so any exception is logged and the list
        // keeps only the entries added before it. Each known parameter id adds exactly one
        // emd_parameter_value entry; an id not listed below adds nothing.
        if (commandResponse == CommandType.READ_EMD_PARAMETERS) {
            try {
                int emdAnalyzerType = 0;
                // The byte after the status is consumed and dropped, so the parameter value starts
                // at the next byte of the reply.
                reader.read();
                // the requested parameter id is the third byte of the sent command
                BinaryReader reader2 = new BinaryReader(device.getData());
                // These two reads skip the first two bytes of the sent command, which leaves
                // reader2 on the parameter id that picks the branch below.
                reader2.read();
                reader2.read();
                emdAnalyzerType = reader2.read();
                // Casting these small constants to byte leaves their values unchanged, so each
                // test is an ordinary int comparison with the id read from the sent command.
                if (emdAnalyzerType == (byte) 0x00) {
                    String ipAddress1 = reader.readString(18);
                    addResult(arrCmdResp, "emd_parameter_value", ipAddress1, status, commandResponse);
                } else if (emdAnalyzerType == (byte) 0x12) {

                    // Only the bit that testBit reports at index 7 of this one byte decides the
                    // value; every other bit of the byte is ignored.
                    boolean bitValue = BinaryReader.testBit((byte) reader.read(), 7);
                    String paramValue = bitValue ? "1" : "0";
                    addResult(arrCmdResp, "emd_parameter_value", paramValue, status, commandResponse);
                } else if (emdAnalyzerType == (byte) 0x14) {
                    int ipAddress1 = reader.read();
                    int ipAddress2 = reader.read();
                    // Each byte is printed in lowercase hex without padding and the two are joined
                    // by a dot. For example, bytes 1 and 10 give "1.a".
                    String paramValue = Integer.toHexString(ipAddress1) + "." + Integer.toHexString(ipAddress2);
                    addResult(arrCmdResp, "emd_parameter_value", paramValue, status, commandResponse);
                } else if (emdAnalyzerType == (byte) 0x16) {
                    String deviceType = reader.readHexString(2);
                    if (SDKInsigma.isDebug()) {
                        MyBugfender.Log.e(CommandResponds, "getCommandResponds: Generic Model Recognition => " + deviceType, MyBugfender.LogType.NONE);
                    }
                    String deviceName2 = "";
                    // The hex text is matched case-insensitively against three codes; any other
                    // code reports an empty string rather than the hex text itself.
                    if (deviceType.equalsIgnoreCase("006E")) {
                        deviceName2 = "CIR EVO";
                    } else if (deviceType.equalsIgnoreCase("006F")) {
                        deviceName2 = "CIR CARD4";
                    } else if (deviceType.equalsIgnoreCase("00AB")) {
                        deviceName2 = "Other";
                    }
                    addResult(arrCmdResp, "emd_parameter_value", deviceName2, status, commandResponse);
                } else if (emdAnalyzerType == (byte) 0x18) {
                    int hardware1 = reader.read();
                    int hardware2 = reader.read();
                    // Each of the two bytes is turned into text by DeviceUtils.intToSymbol, and
                    // the two results are joined with no separator.
                    String hardwareVersion = DeviceUtils.intToSymbol(hardware1) + DeviceUtils.intToSymbol(hardware2);
                    addResult(arrCmdResp, "emd_parameter_value", hardwareVersion, status, commandResponse);
                } else if (emdAnalyzerType == (byte) 0x1A) {
                    String firmwareHexValue = Integer.toHexString(reader.read());
                    String ports = "";
                    // The hex text "13" means the first byte was 0x13 (decimal 19); only that
                    // value adds the "DIGIT OFF - " prefix.
                    if (firmwareHexValue.equals("13")) {
                        ports = "DIGIT OFF - ";
                    }
                    int boardComp = 0;
                    boardComp = reader.read();
                    String boardVerStr = "";
                    // The second byte picks the board name from the codes 0x05, 0x11 and 0x14. Any
                    // other code leaves only the prefix, or an empty string. For example, bytes
                    // 0x13, 0x11 give "DIGIT OFF - 220V", and bytes 0x01, 0x05 give "Solar".
                    if (boardComp == (byte) 0x05) {
                        boardVerStr = "Solar";
                    } else if (boardComp == (byte) 0x11) {
                        boardVerStr = "220V";
                    } else if (boardComp == (byte) 0x14) {
                        boardVerStr = "115V";
                    }
                    boardVerStr = ports + boardVerStr;
                    addResult(arrCmdResp, "emd_parameter_value", boardVerStr, status, commandResponse);
                } else if (emdAnalyzerType == 28) {
                    String firmwareHexValue = reader.readHexString(2);
                    // Reports the readHexString(2) text with "0x" in front of it, without changing
                    // its case or padding.
                    String ports = "0x" + firmwareHexValue;
                    addResult(arrCmdResp, "emd_parameter_value", ports, status, commandResponse);
                } else if (emdAnalyzerType == 36 ||
                        emdAnalyzerType == 38 ||
                        emdAnalyzerType == 40 ||
                        emdAnalyzerType == 42 ||
                        emdAnalyzerType == 44 ||
                        emdAnalyzerType == 46 ||
                        emdAnalyzerType == 48 ||
                        emdAnalyzerType == 60 ||
                        emdAnalyzerType == 72 ||
                        emdAnalyzerType == 74) {
                    // The short cast restores the sign before the value is scaled to tenths. If
                    // readShortBE yields 65436, the cast gives -100, which is reported as "-10.0";
                    // a value of 235 is reported as "23.5".
                    String value = String.valueOf((short) reader.readShortBE() / 10f);
                    addResult(arrCmdResp, "emd_parameter_value", value, status, commandResponse);
                } else if (emdAnalyzerType == 90 ||
                        emdAnalyzerType == 92 ||
                        emdAnalyzerType == 94 ||
                        emdAnalyzerType == 96 ||
                        emdAnalyzerType == 106 ||
                        emdAnalyzerType == 108 ||
                        emdAnalyzerType == 110 ||
                        emdAnalyzerType == 146 ||
                        emdAnalyzerType == 148 ||
                        emdAnalyzerType == 150 ||
                        emdAnalyzerType == 152 ||
                        emdAnalyzerType == 166 ||
                        emdAnalyzerType == 168 ||
                        emdAnalyzerType == 170 ||
                        emdAnalyzerType == 172 ||
                        emdAnalyzerType == 174 ||
                        emdAnalyzerType == 176
                ) {
                    // These ids use the same signed cast but no scaling, so a raw 65535 is
                    // reported as "-1" and 300 as "300".
                    String value = String.valueOf((short) reader.readShortBE());
                    addResult(arrCmdResp, "emd_parameter_value", value, status, commandResponse);
                } else if (emdAnalyzerType == 112 || emdAnalyzerType == 114) {
                    // The values 0, 1 and 2 map to mode names; any other value reports an empty
                    // string, not the number.
                    short behaviourMode = (short) reader.readShortBE();
                    String value = "";
                    if (behaviourMode == 0) {
                        value = "NORMAL";
                    } else if (behaviourMode == 1) {
                        value = "ES1";
                    } else if (behaviourMode == 2) {
                        value = "ES2";
                    }
                    addResult(arrCmdResp, "emd_parameter_value", value, status, commandResponse);
                } else if (emdAnalyzerType == 144) {
                    byte melting = (byte) reader.read();

                    String value = "Melting of 1 phase";
                    // Only a byte of exactly 1 changes the text; every other value, including 0
                    // and 3, keeps the one-phase text.
                    if (melting == 1) {
                        value = "Melting of 3 phases enabled";
                    }

                    addResult(arrCmdResp, "emd_parameter_value", value, status, commandResponse);
                } else if (emdAnalyzerType == 154 || emdAnalyzerType == 156) {
                    // These two ids are scaled to tenths exactly like the first id list, so a raw
                    // -5 gives "-0.5".
                    short value = (short) reader.readShortBE();
                    float result = value / 10f;
                    addResult(arrCmdResp, "emd_parameter_value", String.valueOf(result), status, commandResponse);
                }
            } catch (Exception ex) {
                // Reached for any exception in the parameter branches, including one raised while
                // reading the sent command through device.
                MyBugfender.Log.e(CommandResponds, ex);
            }
        }

        if (commandResponse == CommandType.SET_CALIBRATE_DEVICE) {
            // The byte is both the key selector and the reported value: 0 and 1 each choose a key,
            // and any other byte adds no entry.
            int byteValue = reader.read();
            if (byteValue == 0) {
                addResult(arrCmdResp, "set_guide_box_width_and_length", String.valueOf(byteValue), status, commandResponse);
            } else if (byteValue == 1) {
                addResult(arrCmdResp, "set_calibrate", String.valueOf(byteValue), status, commandResponse);
            }
        }

        if (commandResponse == CommandType.GUIDE_BOX_LENGTH_AND_WIDTH) {
            // The sub-command byte is read before the status check, so it is consumed even on
            // failure and the debug line below can show which sub-command was skipped.
            int byteValue = reader.read();
            if (status == 1) {
                if (byteValue == 0) {
                    // Sub-command 0 carries two readUShortLE values followed by four single bytes,
                    // and all six become entries; the debug log shows only the first two.
                    int guideBoxLength = reader.readUShortLE();
                    int guideBoxWidth = reader.readUShortLE();
                    int guideBoxWidthTwo = reader.read();
                    int guideBoxWidthThree = reader.read();
                    int guideBoxWidthFour = reader.read();
                    int guideBoxWidthFive = reader.read();
                    if (SDKInsigma.isDebug()) {
                        MyBugfender.Log.e(CommandResponds, "getCommandResponds: guideLength => " + guideBoxLength + " guideWidth => " + guideBoxWidth, MyBugfender.LogType.NONE);
                    }

                    addResult(arrCmdResp, "guide_box_length", String.valueOf(guideBoxLength), status, commandResponse);
                    addResult(arrCmdResp, "guide_box_width", String.valueOf(guideBoxWidth), status, commandResponse);
                    addResult(arrCmdResp, "guide_box_width_two", String.valueOf(guideBoxWidthTwo), status, commandResponse);
                    addResult(arrCmdResp, "guide_box_width_three", String.valueOf(guideBoxWidthThree), status, commandResponse);
                    addResult(arrCmdResp, "guide_box_width_four", String.valueOf(guideBoxWidthFour), status, commandResponse);
                    addResult(arrCmdResp, "guide_box_width_five", String.valueOf(guideBoxWidthFive), status, commandResponse);
                } else if (byteValue == 2) {
                    int sensorReadTime = reader.readUShortLE();
                    addResult(arrCmdResp, "sensor_read_time", String.valueOf(sensorReadTime), status, commandResponse);
                } else if (byteValue == 3) {
                    int noSensorUsed = reader.readUShortLE();
                    addResult(arrCmdResp, "no_sensor_used", String.valueOf(noSensorUsed), status, commandResponse);
                }
            } else {
                if (SDKInsigma.isDebug()) {
                    MyBugfender.Log.e(CommandResponds, "getCommandResponds: Skip command subCommandId => " + byteValue, MyBugfender.LogType.NONE);
                }
            }
        }

        if (commandResponse == CommandType.GET_COOLER_LOCK_DAYS) {
            // The whole payload is one byte, reported as its decimal value.
            int ldgValue = reader.read();
            addResult(arrCmdResp, "Cooler Lock Days", String.valueOf(ldgValue), status, commandResponse);
        }

        if (commandResponse == CommandType.SET_GUIDE_BOX_LENGTH_AND_WIDTH) {
            int ldgValue = reader.read();
            // The sub-id 0 acknowledges the guide box parameters and 2 acknowledges the sensor
            // read time; the same ids select those fields in the read reply above. Any other id
            // adds nothing.
            if (ldgValue == 0) {
                addResult(arrCmdResp, "set_guide_box_parameter", "", status, commandResponse);
            } else if (ldgValue == 2) {
                addResult(arrCmdResp, "set_sensor_read_time", "", status, commandResponse);
            }
        }

        if (commandResponse == CommandType.SET_STANDBY_MODE) {
            // No payload is read; the entry only records that the reply arrived, and the shared
            // status value tells whether it succeeded.
            addResult(arrCmdResp, "set_stand_by_mode", "", status, commandResponse);
        }

        if (commandResponse == CommandType.GET_INSIGMA_FRAME_POWER_SAVING_PARA) {
            //adv_interval_in_power_saving_mode(2byte) + global_tx_power_in_power_saving_mode(1byte)
            int advInt = reader.readUShortLE();
            String advIntStr = Integer.toString(advInt);
            addResult(arrCmdResp, "advertisement_interval_power_saving", advIntStr, status, commandResponse);

            // Read with readSignedByteOnly rather than read, unlike the interval just before it,
            // so this byte is reported through the signed reader.
            int globalTx = reader.readSignedByteOnly();
            String globalTxStr = Integer.toString(globalTx);
            addResult(arrCmdResp, "global_tx_power_saving", globalTxStr, status, commandResponse);
        }

        //GET_PIR_COUNTS
        if (commandResponse == CommandType.GET_PIR_COUNTS) {
            int passiveIR = reader.read();
            addResult(arrCmdResp, "PIR Counts", String.valueOf(passiveIR), status, commandResponse);
        }

        //GET_LORA_TAG_CONFIGURATION
        if (commandResponse == CommandType.GET_LORA_TAG_CONFIGURATION) {
            try {
                // The sub-command byte picks the layout; ids 1 to 5 are handled, and any other id
                // adds nothing. The whole block sits in a try so a failed read is logged, and
                // entries already added are kept.
                int subCommandId = reader.read();
                //READ_LORA_CONFIGURATION
                if (subCommandId == 0x01) {
                    // Sub-command 1 is read in a fixed order: interval, two skipped values, ADR,
                    // message type, node activation, then the 4-byte device address and the 4-byte
                    // network id.
                    int lorawanPacketSendingInt = reader.readUShortLE();
                    addResult(arrCmdResp, "LoRa Packet Sending Interval", Integer.toString(lorawanPacketSendingInt), status, commandResponse);

                    // two 16-bit values that are not reported
                    reader.readUShortLE();
                    reader.readUShortLE();

                    int adr = reader.read();
                    addResult(arrCmdResp, "ADR", Integer.toString(adr), status, commandResponse);

                    int msgType = reader.read();
                    addResult(arrCmdResp, "Message Type", Integer.toString(msgType), status, commandResponse);

                    int nodeActivation = reader.read();
                    addResult(arrCmdResp, "Node Activation", Integer.toString(nodeActivation), status, commandResponse);

                    // The device address bytes go through reverseByteOrder before hex encoding,
                    // while the network id bytes below are hex-encoded in the order received.
                    byte[] loraMsbLsb = reader.readBytes(4);
                    DeviceUtils.reverseByteOrder(loraMsbLsb);
                    String data = DeviceUtils.bytesToHex(loraMsbLsb);
                    addResult(arrCmdResp, "LoRa Device Address", data, status, commandResponse);

                    byte[] loraNetIdMsbLsb = reader.readBytes(4);
                    String dataNwkId = DeviceUtils.bytesToHex(loraNetIdMsbLsb);
                    addResult(arrCmdResp, "LoRa Network ID", dataNwkId, status, commandResponse);
                }
                //READ_LORA_EUI
                else if (subCommandId == 0x02) {

                    // Two 8-byte identifiers follow each other, and each is reported as hex text.
                    byte[] devEUI = reader.readBytes(8);
                    String devEUItr = DeviceUtils.bytesToHex(devEUI);
                    addResult(arrCmdResp, "Device EUI", devEUItr, status, commandResponse);

                    byte[] appEUI = reader.readBytes(8);
                    String appEUItr = DeviceUtils.bytesToHex(appEUI);
                    addResult(arrCmdResp, "Application EUI", appEUItr, status, commandResponse);
                }
                //READ_LORA_APP_SESSION_KEY
                else if (subCommandId == 0x03) {
                    // Sub-commands 3, 4 and 5 each carry one 16-byte value, reported as hex text
                    // under its own title.
                    byte[] appSessionKey = reader.readBytes(16);
                    String appEUItr = DeviceUtils.bytesToHex(appSessionKey);
                    addResult(arrCmdResp, "Application Session Key", appEUItr, status, commandResponse);
                }
                //READ_LORA_NET_SESSION_KEY
                else if (subCommandId == 0x04) {
                    byte[] appSessionKey = reader.readBytes(16);
                    String appEUItr = DeviceUtils.bytesToHex(appSessionKey);
                    addResult(arrCmdResp, "Network Session Key", appEUItr, status, commandResponse);
                }
                //READ_LORA_APP_KEY
                else if (subCommandId == 0x05) {
                    byte[] appSessionKey = reader.readBytes(16);
                    String appEUItr = DeviceUtils.bytesToHex(appSessionKey);
                    addResult(arrCmdResp, "Application Key", appEUItr, status, commandResponse);
                }
            } catch (Exception ex) {
                MyBugfender.Log.e(CommandResponds, ex);
            }
        }

        // Runs only on success; the status block above added no entry for this command, so a
        // failed reply returns an empty list. The sent command supplies the layout: byte 0 is
        // skipped, byte 1 is the data type and byte 2 is the parameter id.
        if (commandResponse == CommandType.READ_FCR_PARAMETERS && status == 1) {
            try {
                BinaryReader reader2 = new BinaryReader(device.getData());
                reader2.read();
                int dataType = reader2.read();
                int paramId = reader2.read();
                if (SDKInsigma.isDebug()) {
                    MyBugfender.Log.e(CommandResponds, "getCommandResponds: FTB Parameter Id => " + paramId, MyBugfender.LogType.NONE);
                }
                if (dataType == 1) {
                    // Data type 1 holds a signed value in tenths. For example, a raw -25 gives
                    // "-2.5" and 40 gives "4.0". Parameter ids outside 1 to 6 add nothing.
                    int rawValue = reader.readShortLE();
                    float value = (float) rawValue / 10f;
                    if (paramId == 1) {
                        addResult(arrCmdResp, "ftb_set_point_normal_mode", String.valueOf(value), status, commandResponse);
                    } else if (paramId == 2) {
                        addResult(arrCmdResp, "ftb_differential_normal_mode", String.valueOf(value), status, commandResponse);
                    } else if (paramId == 3) {
                        addResult(arrCmdResp, "ftb_set_point_eco_mode", String.valueOf(value), status, commandResponse);
                    } else if (paramId == 4) {
                        addResult(arrCmdResp, "ftb_differential_eco_mode", String.valueOf(value), status, commandResponse);
                    } else if (paramId == 5) {
                        addResult(arrCmdResp, "ftb_offset_value", String.valueOf(value), status, commandResponse);
                    } else if (paramId == 6) {
                        addResult(arrCmdResp, "ftb_door_closure_duration_enable_eco_mode", String.valueOf(value), status, commandResponse);
                    }
                } else if (dataType == 3) {
                    // Data type 3 holds 19 bytes decoded as UTF-8 with no trim, so any padding
                    // bytes stay in the text.
                    byte[] values = reader.readBytes(19);
                    String text = new String(values, "UTF-8");
                    if (paramId == 1) {
                        addResult(arrCmdResp, "fcr_firmware_version", text, status, commandResponse);
                    } else if (paramId == 2) {
                        addResult(arrCmdResp, "fcr_gui_version", text, status, commandResponse);
                    } else if (paramId == 3) {
                        addResult(arrCmdResp, "fcr_device_type", text, status, commandResponse);
                    } else if (paramId == 4) {
                        addResult(arrCmdResp, "fcr_customer_id", text, status, commandResponse);
                    } else if (paramId == 5) {
                        addResult(arrCmdResp, "fcr_firmware_date", text, status, commandResponse);
                    } else if (paramId == 6) {
                        addResult(arrCmdResp, "fcr_firmware_time", text, status, commandResponse);
                    }
                } else if (dataType == 2) {
                    // In data type 2, parameters 5 and 6 are read with readUShortLE and parameters
                    // 7 and 8 with readShortLE; any other id reads nothing.
                    if (paramId == 5) {
                        int rawValue = reader.readUShortLE();
                        addResult(arrCmdResp, "fcr_door_opening_msb", String.valueOf(rawValue), status, commandResponse);
                    } else if (paramId == 6) {
                        int rawValue = reader.readUShortLE();
                        addResult(arrCmdResp, "fcr_door_opening_lsb", String.valueOf(rawValue), status, commandResponse);
                    } else if (paramId == 7) {
                        int rawValue = reader.readShortLE();
                        addResult(arrCmdResp, "fcr_current_cut_in_value", String.valueOf(rawValue), status, commandResponse);
                    } else if (paramId == 8) {
                        int rawValue = reader.readShortLE();
                        addResult(arrCmdResp, "fcr_current_cut_out_value", String.valueOf(rawValue), status, commandResponse);
                    }
                }

            } catch (Exception ex) {
                MyBugfender.Log.e(CommandResponds, ex);
            }
        }

        // The three event commands share one layout: a single readUShortLE count. Unlike the debug
        // logs, this log call is not gated by SDKInsigma.isDebug, so it runs on every such reply.
        if (commandResponse == CommandType.FETCH_DATA || commandResponse == CommandType.READ_AVAILABLE_UNREAD_EVENT || commandResponse == CommandType.READ_OLDEST_N_EVENT) {
            long totalEvents = reader.readUShortLE();
            MyBugfender.Log.d(CommandResponds, "getCommandResponds: Command : " + commandResponse.name() + " TotalEvent : " + totalEvents + " isSuccess : " + status, MyBugfender.LogType.QA);
            addResult(arrCmdResp, "total_event", Long.toString(totalEvents), status, commandResponse);
        }

        if (commandResponse == CommandType.READ_FFA_PARAMETER) {
            String paramValue = "";
            // No payload byte is read for this command; the entry always carries an empty value.
            addResult(arrCmdResp, "ffa_parameter_raw_data", paramValue, status, commandResponse);
        }
        if (commandResponse == CommandType.READ_DIAGNOSTIC_EVENT_INTERVAL) {
            // Both interval commands report one readUShortLE value, widened to long before it is
            // turned into text.
            long paramValue = reader.readUShortLE();
            addResult(arrCmdResp, "diagnostic_event_interval", Long.toString(paramValue), status, commandResponse);
        }
        if (commandResponse == CommandType.READ_BATTERY_MODE_TIMEOUT) {
            long paramValue = reader.readUShortLE();
            addResult(arrCmdResp, "battery_mode_timeout", Long.toString(paramValue), status, commandResponse);
        }

        // Runs only on success. The event id comes from byte 1 of the sent command, after byte 0
        // is skipped; ids 2 and 3 each report one reply byte, and other ids add nothing.
        if (commandResponse == CommandType.GET_CHANGE_LOG && status == 1) {
            /* Read EventID */
            int param_id = 0;
            BinaryReader reader2 = new BinaryReader(device.getData());
            reader2.read();
            int event_id = reader2.read();
            String changelog_value = null;

            if (event_id == 0x02) {
                param_id = reader.read();
                changelog_value = String.valueOf(param_id);
                addResult(arrCmdResp, "operation_change_log_value", changelog_value, status, commandResponse);
            } else if (event_id == 0x03) {
                param_id = reader.read();
                changelog_value = String.valueOf(param_id);
                addResult(arrCmdResp, "relay_change_log_value", changelog_value, status, commandResponse);
            }
        }

        if (commandResponse == CommandType.SET_CHANGE_LOG && status == 1) {
            /* Read EventID */
            BinaryReader reader2 = new BinaryReader(device.getData());
            // Unlike the GET variant above, the event id here is byte 0 of the sent command. No
            // reply payload is read; the entry only marks which log was set.
            int event_id = reader2.read();

            if (event_id == 0x02) {
                addResult(arrCmdResp, "operation_change_log_value", "", status, commandResponse);
            } else if (event_id == 0x03) {
                addResult(arrCmdResp, "relay_change_log_value", "", status, commandResponse);
            }
        }

        if (commandResponse == CommandType.GET_CABINET_TYPE && status == 1) {
            // On success the sub-command is always reported first, whatever its value; only 0x03
            // and 0x0C add a further entry.
            int subCommandID = reader.read();
            addResult(arrCmdResp, "sub_command_id", String.valueOf(subCommandID), status, commandResponse);
            if (subCommandID == 0x03) {
                try {
                    byte[] coolerNoByte = reader.readBytes(18);
                    // The 18 bytes are decoded as US-ASCII and trimmed, so leading and trailing
                    // spaces and control bytes used as padding are dropped.
                    String coolerNo = new String(coolerNoByte, "US-ASCII").trim();
                    MyBugfender.Log.d(CommandResponds, " Cooler SN => " + coolerNo, MyBugfender.LogType.QA);
                    addResult(arrCmdResp, "Cooler SN", coolerNo, status, commandResponse);
                } catch (IOException e) {
                    MyBugfender.Log.e(CommandResponds, e);
                }
            } else if (subCommandID == 0x0C) {
                try {
                    int cabinentType = reader.read();
                    MyBugfender.Log.d(CommandResponds, " Cabinet Type => " + cabinentType, MyBugfender.LogType.QA);
                    addResult(arrCmdResp, "Cabinet Type", String.valueOf(cabinentType), status, commandResponse);
                } catch (Exception e) {
                    MyBugfender.Log.e(CommandResponds, e);
                }
            }
        }

        if (commandResponse == CommandType.READ_GYROSCOPE_DATA) {
            // The payload is four readUShortLE values followed by seven single bytes, each
            // becoming one entry in this exact order; door_open_angle_2 is read as int and widened
            // to long for Long.toString.
            long lvalue = reader.readUShortLE();
            addResult(arrCmdResp, "angle_1_door_open_image_trigger", Long.toString(lvalue), status, commandResponse);

            lvalue = reader.readUShortLE();
            addResult(arrCmdResp, "angle_2_door_open_image_trigger", Long.toString(lvalue), status, commandResponse);

            lvalue = reader.readUShortLE();
            addResult(arrCmdResp, "door_open_angle_1", Long.toString(lvalue), status, commandResponse);

            int ivalue = reader.readUShortLE();
            addResult(arrCmdResp, "door_open_angle_2", Long.toString(ivalue), status, commandResponse);

            ivalue = reader.read();
            addResult(arrCmdResp, "trigger_delta", Integer.toString(ivalue), status, commandResponse);

            ivalue = reader.read();
            addResult(arrCmdResp, "image_capture_mode", Integer.toString(ivalue), status, commandResponse);

            ivalue = reader.read();
            addResult(arrCmdResp, "cam_sequence", Integer.toString(ivalue), status, commandResponse);

            ivalue = reader.read();
            addResult(arrCmdResp, "door_open_count", Integer.toString(ivalue), status, commandResponse);

            ivalue = reader.read();
            addResult(arrCmdResp, "current_door_open_count", Integer.toString(ivalue), status, commandResponse);

            ivalue = reader.read();
            addResult(arrCmdResp, "image_capture_enable_option", Integer.toString(ivalue), status, commandResponse);

            ivalue = reader.read();
            addResult(arrCmdResp, "image_capture_per_time_slot", Integer.toString(ivalue), status, commandResponse);
        }

        if (commandResponse == CommandType.FIRMWARE_DETAIL) {
            // Four bytes in two pairs: the first pair always becomes "firmware" through
            // formatVersion, while the second pair is reported only when either byte is above
            // zero, so 0, 0 leaves out stm_firmware.
            int microProcessor = reader.read();
            int appProcessor = reader.read();
            int stmProcessor = reader.read();
            int stmProcessor2 = reader.read();
            String commnadFirmwareStr = DeviceUtils.formatVersion(microProcessor, appProcessor);
            addResult(arrCmdResp, "firmware", commnadFirmwareStr, status, commandResponse);
            if (stmProcessor > 0 || stmProcessor2 > 0) {
                String commnadStmFirmwareStr = DeviceUtils.formatVersion(stmProcessor, stmProcessor2);
                addResult(arrCmdResp, "stm_firmware", commnadStmFirmwareStr, status, commandResponse);
            }
        }

        if (commandResponse == CommandType.GET_DFU_MACADDRESS) {
            try {
                if (status == 1) {
                    // On success six bytes are formatted by formatMacAddress and the result is
                    // uppercased.
                    byte[] getDFUMac = reader.readBytes(6);
                    String dfuMac = DeviceUtils.formatMacAddress(getDFUMac);
                    dfuMac = dfuMac.toUpperCase();

                    addResult(arrCmdResp, "BLE MACAddress", dfuMac, status, commandResponse);
                } else {
                    // On failure this reads the byte after the one the status block already used
                    // for the Status error text.
                    addResult(arrCmdResp, "ErrorCode", "" + reader.read(), status, commandResponse);
                }
            } catch (Exception ex) {
                MyBugfender.Log.e(CommandResponds, ex);
            }

        }
        if (commandResponse == CommandType.GET_SMART_HUB_WIFI_BLE_MAC) {
            try {
                // Only the marker byte 0x11 is followed by an address; any other marker adds
                // nothing. Unlike the DFU branch, the six bytes are reported as plain hex with no
                // MAC formatting.
                int p = reader.read();
                if (p == 0x11) {
                    byte[] getDFUMac = reader.readBytes(6);

                    String dfuMac = DeviceUtils.bytesToHex(getDFUMac);
                    addResult(arrCmdResp, "BLE MACAddress", dfuMac, status, commandResponse);

                }
            } catch (Exception ex) {
                MyBugfender.Log.e(CommandResponds, ex);
            }
        }

        if (commandResponse == CommandType.READ_CAMERA_SETTING || commandResponse == CommandType.READ_CAMERA2_SETTING) {
            // Both camera commands share one layout of ten fields; shutter_speed and cdly come
            // from readUShortBE, and every other field is a single byte.
            int parseInt = reader.read();
            addResult(arrCmdResp, "brightness", Integer.toString(parseInt), status, commandResponse);

            parseInt = reader.read();
            addResult(arrCmdResp, "contrast", Integer.toString(parseInt), status, commandResponse);

            parseInt = reader.read();
            addResult(arrCmdResp, "saturation", Integer.toString(parseInt), status, commandResponse);

            parseInt = reader.readUShortBE();
            addResult(arrCmdResp, "shutter_speed", Integer.toString(parseInt), status, commandResponse);

            parseInt = reader.read();
            addResult(arrCmdResp, "camera_quality", Integer.toString(parseInt), status, commandResponse);

            parseInt = reader.read();
            addResult(arrCmdResp, "effect", Integer.toString(parseInt), status, commandResponse);

            parseInt = reader.read();
            addResult(arrCmdResp, "light_mode", Integer.toString(parseInt), status, commandResponse);

            parseInt = reader.read();
            addResult(arrCmdResp, "camera_clock", Integer.toString(parseInt), status, commandResponse);

            parseInt = reader.readUShortBE();
            addResult(arrCmdResp, "cdly", Integer.toString(parseInt), status, commandResponse);

            parseInt = reader.read();
            addResult(arrCmdResp, "drive", Integer.toString(parseInt), status, commandResponse);

        }
        if (commandResponse == CommandType.READ_IMAGE_FILE_TABLE) {
            // The event total here is read with readUShortBE, while FETCH_DATA reads its total
            // with readUShortLE.
            long lvalue = reader.readUShortBE();
            addResult(arrCmdResp, "total_event", Long.toString(lvalue), status, commandResponse);
            try {
                // skip the table header, which is longer with extended serial numbers
                if (extendedSerialNumberSupported) {
                    // 0xF1 is 241 bytes.
                    reader.readBytes(0xF1);
                    reader.readIntLE();
                } else {
                    reader.readBytes(17);
                    reader.readBytes(4);
                    reader.readIntLE();
                }
            } catch (IOException e) {
                MyBugfender.Log.e(CommandResponds, e);
            }

            // The loop stops after image_count entries or once fewer than four bytes remain,
            // whichever comes first. counter starts at 1, so image_number is the 1-based slot
            // position, and empty slots still advance it. The byte check covers only the first
            // word of an entry.
            long image_count = reader.readIntLE();
            reader.readIntLE();
            for (int counter = 1; counter <= image_count && reader.available() >= 4; counter++) {

                long image_enable_date = reader.readIntLE();
                // An entry whose first word is zero uses only that word and adds nothing; a
                // non-zero entry reads three more words: one skipped, then the size and the
                // sequence number.
                if (image_enable_date != 0) {
                    addResult(arrCmdResp, "image_number", Integer.toString(counter), status, commandResponse);
                    // The char cast keeps only the low 16 bits of the word, so a value of 0x41 is
                    // reported as "A".
                    addResult(arrCmdResp, "image_status", Character.toString((char) image_enable_date), status, commandResponse);
                    reader.readIntLE();
                    addResult(arrCmdResp, "image_file_size", Integer.toString(reader.readIntLE()), status, commandResponse);
                    addResult(arrCmdResp, "image_sequence_number", Integer.toString(reader.readIntLE()), status, commandResponse);
                }
            }
        }
        if (commandResponse == CommandType.READ_ENERGY_SAVING_VALUE) {
            // Both values are minutes since midnight. Only when both equal 65535 is "--:--"
            // reported. For example, 390 and 1320 give "06:30-22:00", while 65535 with 600 gives
            // "1092:15-10:00", because a single 65535 is formatted like any other value.
            long enableTime = reader.readUShortLE();
            long disableTime = reader.readUShortLE();
            String finlaData = "";
            if (enableTime == 65535 && disableTime == 65535) {
                finlaData = "--:--";
            } else {
                int enableHours = (int) (enableTime / 60);
                int enableMins = (int) (enableTime % 60);
                int disableHours = (int) (disableTime / 60);
                int disableMins = (int) (disableTime % 60);
                finlaData = String.format("%02d", enableHours) + ":" + String.format("%02d", enableMins) + "-" + String.format("%02d", disableHours) + ":" +
                        String.format("%02d", disableMins);
            }
            addResult(arrCmdResp, "data", finlaData, status, commandResponse);
        }

        if (commandResponse == CommandType.CURRENT_TIME) {
            // Four readUInt32LE values are read. The device time is formatted in the phone's
            // default zone, while the three image enable times are formatted in UTC.
            long timeofDevice = reader.readUInt32LE();
            long enableTimeImage1 = reader.readUInt32LE();
            long enableTimeImage2 = reader.readUInt32LE();
            long enableTimeImage3 = reader.readUInt32LE();

            String data = DateUtils.getDate(timeofDevice, TimeZone.getDefault());
            String enaTimeImage1 = DateUtils.getDate(enableTimeImage1, TimeZone.getTimeZone("UTC"));
            String enaTimeImage2 = DateUtils.getDate(enableTimeImage2, TimeZone.getTimeZone("UTC"));
            String enaTimeImage3 = DateUtils.getDate(enableTimeImage3, TimeZone.getTimeZone("UTC"));

            addResult(arrCmdResp, "time_of_device", data, status, commandResponse);

            // TextUtils.isEmpty is true for both null and "", so a null date is reported as an
            // empty string and any other date is uppercased.
            if (!TextUtils.isEmpty(enaTimeImage1)) {
                enaTimeImage1 = enaTimeImage1.toUpperCase();
            } else {
                enaTimeImage1 = "";
            }

            if (!TextUtils.isEmpty(enaTimeImage2)) {
                enaTimeImage2 = enaTimeImage2.toUpperCase();
            } else {
                enaTimeImage2 = "";
            }

            if (!TextUtils.isEmpty(enaTimeImage3)) {
                enaTimeImage3 = enaTimeImage3.toUpperCase();
            } else {
                enaTimeImage3 = "";
            }

            addResult(arrCmdResp, "image_1_enable_date", enaTimeImage1, status, commandResponse);
            addResult(arrCmdResp, "image_2_enable_date", enaTimeImage2, status, commandResponse);
            addResult(arrCmdResp, "image_3_enable_date", enaTimeImage3, status, commandResponse);
        }

        // Requires more than five reply bytes. A readUShortLE value is skipped, and the bytes left
        // must be an exact multiple of 16, or no records are reported at all: 32 bytes left give
        // two records, and 33 give none.
        if (commandResponse == CommandType.CURRENT_SENSOR_DATA && scanRecord.length > 5) {
            reader.readUShortLE();
            int recordLengthDoor = reader.available();

            if (smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTagAON || smartDevice.getSmartDeviceType() == SmartDeviceType.IceCamAON ||
                    smartDevice.getSmartDeviceType() == SmartDeviceType.IceCamVision) {

                // records are 16 bytes each
                if (recordLengthDoor % 16 == 0) {
                    recordLengthDoor = recordLengthDoor / 16;
                    for (int counter = 0; counter < recordLengthDoor; counter++) {
                        // In this layout the first byte of each record is an event type. Record
                        // Type is always reported as the fixed text "HEALTH EVENT", whatever that
                        // byte holds.
                        int eventType = reader.read();
                        addResult(arrCmdResp, "Record Type", "HEALTH EVENT", status, commandResponse);

                        if (smartDevice.getSmartDeviceType() == SmartDeviceType.IceCamAON || smartDevice.getSmartDeviceType() == SmartDeviceType.IceCamVision) {
                            // For the two types in this inner check, 0x10 means OPEN and every
                            // other value means CLOSE; the third type in the outer check reports
                            // no door status.
                            if (eventType == 0x10) {
                                addResult(arrCmdResp, "Door Status", "OPEN", status, commandResponse);
                            } else {
                                addResult(arrCmdResp, "Door Status", "CLOSE", status, commandResponse);
                            }
                        }

                        int recordNumber = reader.readUShortLE();
                        addResult(arrCmdResp, "Event Id", String.valueOf(recordNumber), status, commandResponse);

                        long TimeStamp = reader.readIntLE();
                        // The readIntLE value is taken as epoch seconds and formatted by
                        // formatEpochDate.
                        String timeStampStr = formatEpochDate(TimeStamp);
                        addResult(arrCmdResp, "Event Time", timeStampStr, status, commandResponse);
                        try {
                            // Three bytes are skipped inside their own try, so a failed skip is
                            // logged and the loop goes on with the temperature read.
                            reader.skip(3L);
                        } catch (Exception ex) {
                            MyBugfender.Log.e(CommandResponds, ex);
                        }

                        int temperature1 = reader.readUShortLE();
                        String temperatureStr = formatTemperature(temperature1);
                        addResult(arrCmdResp, "Temperature", temperatureStr, status, commandResponse);

                        int batterydata = reader.read();
                        // Battery volts are (raw + 18) / 10, so a raw 12 gives 3.0 V. The value is
                        // computed for every record but reported for every type except the one
                        // excluded by the check below.
                        float batteryVolt = (batterydata + 18) / 10F;


                        if (smartDevice.getSmartDeviceType() != SmartDeviceType.IceCamVision) {
                            addResult(arrCmdResp, "Battery (V)", String.valueOf(batteryVolt), status, commandResponse);
                        }
                        int lightValue = reader.readUShortLE();
                        String lightText = String.valueOf(lightValue);
                        // One type uses fixed light bands: 30 gives "Full light", 10 gives "Medium
                        // Light", 5 gives "Low Light" and 3 gives "No Light". The other type
                        // reports "Full light" above 450, "No Light" at 0, and the plain number in
                        // between. The third type always reports the number.
                        if (smartDevice.getSmartDeviceType() == SmartDeviceType.IceCamVision) {
                            if (lightValue > 23) {
                                lightText = "Full light";
                            } else if (lightValue <= 23 && lightValue >= 6) {
                                lightText = "Medium Light";
                            } else if (lightValue < 6 && lightValue >= 4) {
                                lightText = "Low Light";
                            } else {
                                lightText = "No Light";
                            }

                        } else if (smartDevice.getSmartDeviceType() == SmartDeviceType.IceCamAON) {
                            if (lightValue > 450) {
                                lightText = "Full light";
                            } else if (lightValue == 0) {
                                lightText = "No Light";
                            }
                        }
                        addResult(arrCmdResp, "Light", lightText, status, commandResponse);

                        int batteryPercent = reader.read();
                        addResult(arrCmdResp, "Battery (%)", String.valueOf(batteryPercent), status, commandResponse);
                    }
                }

            } else {
                if (recordLengthDoor % 16 == 0) {
                    recordLengthDoor = recordLengthDoor / 16;
                    for (int counter = 0; counter < recordLengthDoor; counter++) {
                        // The other layout reads the record type as a number, skips one byte after
                        // the time, adds humidity and light, then skips one readUShortLE value
                        // before the battery byte.
                        int recordType = reader.read();
                        addResult(arrCmdResp, "Record Type", String.valueOf(recordType), status, commandResponse);
                        int recordNumber = reader.readUShortLE();
                        addResult(arrCmdResp, "Event Id", String.valueOf(recordNumber), status, commandResponse);
                        long TimeStamp = reader.readIntLE();
                        String timeStampStr = formatEpochDate(TimeStamp);
                        addResult(arrCmdResp, "Event Time", timeStampStr, status, commandResponse);
                        reader.read();
                        int temperature1 = reader.readUShortLE();
                        String temperatureStr = formatTemperature(temperature1);
                        addResult(arrCmdResp, "Temperature", temperatureStr, status, commandResponse);
                        int humidity = reader.read();
                        addResult(arrCmdResp, "Humidity", String.valueOf(humidity), status, commandResponse);
                        int light = reader.readUShortLE();
                        addResult(arrCmdResp, "Light", String.valueOf(light), status, commandResponse);
                        reader.readUShortLE();
                        int batteryLevel = reader.read();
                        addResult(arrCmdResp, "Battery (%)", String.valueOf(batteryLevel), status, commandResponse);
                    }
                }
            }
        }


        if (commandResponse == CommandType.EVENT_COUNT) {
            // Two readUShortLE values: the current index, then the range of event ids.
            long ivalue = reader.readUShortLE();
            addResult(arrCmdResp, "current_event_index", Long.toString(ivalue), status, commandResponse);

            ivalue = reader.readUShortLE();
            addResult(arrCmdResp, "range_of_event_id", Long.toString(ivalue), status, commandResponse);
        }

        if (commandResponse == CommandType.READ_EVENT_X_TO_Y) {
            // The three counts are read in order, and the second is reported under the title
            // start_partial_event_count.
            int total_partial_event_count = reader.readUShortLE();
            int first_partial_event_count = reader.readUShortLE();
            int last_partial_event_count = reader.readUShortLE();
            addResult(arrCmdResp, "total_partial_event_count", String.valueOf(total_partial_event_count), status, commandResponse);
            addResult(arrCmdResp, "start_partial_event_count", String.valueOf(first_partial_event_count), status, commandResponse);
            addResult(arrCmdResp, "last_partial_event_count", String.valueOf(last_partial_event_count), status, commandResponse);
        }
        if (commandResponse == CommandType.LATEST_N_EVENTS) {
            long ivalue = reader.readUShortLE();
            addResult(arrCmdResp, "number_of_event_that_will_be_sent", Long.toString(ivalue), status, commandResponse);
        }

        if (commandResponse == CommandType.READ_CONFIGURATION_PARAMETER) {
            // Eight fields in fixed order: three single bytes, three readUShortLE values, then two
            // single bytes.
            int ivalue = reader.read();
            addResult(arrCmdResp, "periodic_interval_in_minutes", Integer.toString(ivalue), status, commandResponse);

            ivalue = reader.read();
            addResult(arrCmdResp, "movement_threshold_g_value", Integer.toString(ivalue), status, commandResponse);

            ivalue = reader.read();
            addResult(arrCmdResp, "movement_threshold_time", Integer.toString(ivalue), status, commandResponse);

            ivalue = reader.readUShortLE();
            addResult(arrCmdResp, "advertising_period_milliseconds", Integer.toString(ivalue), status, commandResponse);

            ivalue = reader.readUShortLE();
            addResult(arrCmdResp, "temperature_out_of_threshold", Integer.toString(ivalue), status, commandResponse);

            ivalue = reader.readUShortLE();
            addResult(arrCmdResp, "light_out_of_threshold", Integer.toString(ivalue), status, commandResponse);

            ivalue = reader.read();
            addResult(arrCmdResp, "humidity_out_of_threshold", Integer.toString(ivalue), status, commandResponse);

            ivalue = reader.read();
            addResult(arrCmdResp, "environment_interval_in_minutes", Integer.toString(ivalue), status, commandResponse);
        }

        if (commandResponse == CommandType.SET_ENERGY_METER_CALIBRATION) {
            // Sub-command 1 carries the completion and result bytes, followed by voltage and
            // current as 32-bit words decoded by DeviceUtils.decodeIeeeFloat.
            int subCommandId = reader.read();
            if (subCommandId == 0x01) {
                String completionstatus = Integer.toString(reader.read());
                String resultstatus = Integer.toString(reader.read());
                addResult(arrCmdResp, "completion_status", completionstatus, status, commandResponse);
                addResult(arrCmdResp, "result_status", resultstatus, status, commandResponse);
                String voltage = String.valueOf(DeviceUtils.decodeIeeeFloat(reader.readUInt32LE()));
                addResult(arrCmdResp, "voltage", voltage, status, commandResponse);
                String current = String.valueOf(DeviceUtils.decodeIeeeFloat(reader.readUInt32LE()));
                addResult(arrCmdResp, "current", current, status, commandResponse);
            } else if (subCommandId == 0x02) {
                // report the values kept from the previous calibration step
                ArrayList<CommandResponse> scanResults = DeviceUtils.scanResults;
                // Walks every stored entry, so duplicate voltage or current titles produce
                // duplicate entries here. When the list is null, only calibrated_pf is reported.
                if (scanResults != null) {
                    for (CommandResponse cResp : scanResults) {
                        if (cResp.title.equals("voltage")) {
                            addResult(arrCmdResp, "calibrated_voltage", cResp.data, status, commandResponse);
                        }
                        if (cResp.title.equals("current")) {
                            addResult(arrCmdResp, "current", cResp.data, status, commandResponse);
                        }
                    }
                }
                long ieeevalue = reader.readUInt32LE();
                String calibratedPF = Double.toString(DeviceUtils.decodeIeeeFloat(ieeevalue));
                addResult(arrCmdResp, "calibrated_pf", calibratedPF, status, commandResponse);
                // The shared list is cleared once the power factor is reported, so a second
                // sub-command 2 reply with no fresh results reports only calibrated_pf.
                DeviceUtils.scanResults = null;
            }
        }

        if (commandResponse == CommandType.READ_ALL_PROGRAMMING_PARAMETERS) {
            // Sub-id 0 holds the stored settings, and sub-id 1 holds live temperatures and state
            // flags; any other id adds nothing.
            int getEvent_id = reader.read();
            if (getEvent_id == (byte) 0x00) {
                String[] defrostModes = new String[]{"Electrical heating", "Thermal-air"};
                String[] displayModes = new String[]{"Real-Time temp", "Temp before defrosting"};
                String[] fanModes = new String[]{"Working with compressor and fan stop temp", "Working fan stop temp"};

                // The temperatures are readShortLE values in tenths, so a raw -35 gives "-3.5".
                String value = Float.toString(reader.readShortLE() / 10f);
                addResult(arrCmdResp, "Start Up Temp value(\u2103)", value, status, commandResponse);

                value = Float.toString(reader.readShortLE() / 10f);
                addResult(arrCmdResp, "Shut Down Temp Value(\u2103)", value, status, commandResponse);

                value = Integer.toString(reader.read());
                addResult(arrCmdResp, "Compressor Delay Time(Min)", value, status, commandResponse);

                value = Integer.toString(reader.read());
                addResult(arrCmdResp, "High Temp Alarm Value(\u2103)", value, status, commandResponse);

                value = Integer.toString(reader.read());
                addResult(arrCmdResp, "Low Temp Alarm Value(\u2103)", value, status, commandResponse);

                // Only the control differential is a signed byte in tenths, so -5 gives "-0.5";
                // the delay, alarm and timing bytes before it are reported unscaled.
                value = Float.toString(reader.readSignedByteOnly() / 10f);
                addResult(arrCmdResp, "Control Differential(\u2103)", value, status, commandResponse);

                value = Integer.toString(reader.read());
                addResult(arrCmdResp, "Defrosting Cycle Time(Hour)", value, status, commandResponse);
                value = Integer.toString(reader.read());
                addResult(arrCmdResp, "Defrost Lasting Time(Min)", value, status, commandResponse);
                value = Integer.toString(reader.read());
                addResult(arrCmdResp, "Dripping Time Before Re-cooling(Min)", value, status, commandResponse);

                // valueAt maps 0 and 1 to the mode names; any other byte gives an empty string
                // instead of an index exception.
                String defroastMode = valueAt(defrostModes, reader.read());
                addResult(arrCmdResp, "Defrost Mode", defroastMode, status, commandResponse);

                String displayMode = valueAt(displayModes, reader.read());
                addResult(arrCmdResp, "Temp On Display When Defrosting", displayMode, status, commandResponse);

                value = Integer.toString(reader.readSignedByteOnly());
                addResult(arrCmdResp, "Forcible refrigeration Temp(\u2103)", value, status, commandResponse);

                value = Integer.toString(reader.read());
                addResult(arrCmdResp, "Temp Of Evap To Stop Defrosting(\u2103)", value, status, commandResponse);
                String fanMode = valueAt(fanModes, reader.read());
                addResult(arrCmdResp, "Fan Mode", fanMode, status, commandResponse);
                value = Integer.toString(reader.readSignedByteOnly());
                addResult(arrCmdResp, "Fan Stop Temp Value(\u2103)", value, status, commandResponse);
            } else if (getEvent_id == (byte) 0x01) {
                // Both sensor temperatures are readUShortLE values in tenths, so a raw 253 gives
                // "25.3".
                int value = reader.readUShortLE();
                String currentTemp = Float.toString((float) value / 10.0f);
                addResult(arrCmdResp, "Refrigeration Sensor Temp(\u2103)", currentTemp, status, commandResponse);

                value = reader.readUShortLE();
                String evaporatorTemp = Float.toString((float) value / 10.0f);
                addResult(arrCmdResp, "Evaporator Sensor Temp(\u2103)", evaporatorTemp, status, commandResponse);

                // The first flag byte builds a comma-separated list from bits 0, 2 and 4. If
                // testBit reports bits 0 and 2 set, the text is "Refrigeration, Compressor Delay".
                byte paramFlag = (byte) reader.read();
                String refrigeration_compressor = "";
                boolean bitValue = false;
                bitValue = BinaryReader.testBit(paramFlag, 0);
                if (bitValue)
                    refrigeration_compressor = "Refrigeration";

                if (BinaryReader.testBit(paramFlag, 2)) {
                    if (refrigeration_compressor.isEmpty()) {
                        refrigeration_compressor = "Compressor Delay";
                    } else {
                        refrigeration_compressor = refrigeration_compressor + ", " + "Compressor Delay";
                    }
                }

                if (BinaryReader.testBit(paramFlag, 4)) {
                    if (refrigeration_compressor.isEmpty())
                        refrigeration_compressor = "Defrost";
                    else
                        refrigeration_compressor += ", " + "Defrost";
                }

                // The second flag byte adds fan and droplet labels from bits 0 and 1; these are
                // merged into compressor_state further down.
                paramFlag = (byte) reader.read();
                String defroast_fann = "";
                bitValue = BinaryReader.testBit(paramFlag, 0);
                if (bitValue)
                    defroast_fann = "Fan State";

                if (BinaryReader.testBit(paramFlag, 1)) {
                    if (defroast_fann.isEmpty()) {
                        defroast_fann = "Defrost Droplet Time";
                    } else {
                        defroast_fann = defroast_fann + ", " + "Defrost Droplet Time";
                    }
                }

                // The third flag byte lists sensor faults from bits 0 to 3 and becomes the first
                // part of system_error.
                paramFlag = (byte) reader.read();
                String sensor = "";
                bitValue = BinaryReader.testBit(paramFlag, 0);
                if (bitValue)
                    sensor = "Sensor 1 Break Off";

                if (BinaryReader.testBit(paramFlag, 1)) {
                    if (sensor.isEmpty()) {
                        sensor = "Sensor 1 Short Circuit";
                    } else {
                        sensor = sensor + ", " + "Sensor 1 Short Circuit";
                    }
                }

                if (BinaryReader.testBit(paramFlag, 2)) {
                    if (sensor.isEmpty()) {
                        sensor = "Sensor 1 Exceed Upper Limit";
                    } else {
                        sensor = sensor + ", " + "Sensor 1 Exceed Upper Limit";
                    }
                }

                if (BinaryReader.testBit(paramFlag, 3)) {
                    if (sensor.isEmpty()) {
                        sensor = "Sensor 1 Exceed Lower Limit";
                    } else {
                        sensor = sensor + ", " + "Sensor 1 Exceed Lower Limit";
                    }
                }

                // The fourth flag byte is checked on bits 0 to 3, and its text is appended to the
                // sensor text to form system_error.
                paramFlag = (byte) reader.read();
                String compressor_state = "";
                bitValue = BinaryReader.testBit(paramFlag, 0);
                if (bitValue)
                    compressor_state = "Proceed Forcible Refrigeration";

                if (BinaryReader.testBit(paramFlag, 1)) {
                    if (compressor_state.isEmpty()) {
                        compressor_state = "Proceed";
                    } else {
                        compressor_state = compressor_state + ", " + "Proceed";
                    }
                }

                if (BinaryReader.testBit(paramFlag, 2)) {
                    if (compressor_state.isEmpty()) {
                        compressor_state = "Sensor 1 Break Off";
                    } else {
                        compressor_state = compressor_state + ", " + "Sensor 1 Break Off";
                    }
                }

                if (BinaryReader.testBit(paramFlag, 3)) {
                    if (compressor_state.isEmpty()) {
                        compressor_state = "Sensor 1 Short Circuit";
                    } else {
                        compressor_state = compressor_state + ", " + "Sensor 1 Short Circuit";
                    }
                }

                // The two lists are joined with a comma and no space. For example, "Refrigeration,
                // Compressor Delay" with "Fan State" gives "Refrigeration, Compressor Delay,Fan
                // State". When both are empty, an empty entry is still added.
                if (!defroast_fann.isEmpty()) {
                    if (refrigeration_compressor.isEmpty()) {
                        refrigeration_compressor = defroast_fann;
                    } else {
                        refrigeration_compressor = refrigeration_compressor + "," + defroast_fann;
                    }
                }
                addResult(arrCmdResp, "compressor_state", refrigeration_compressor, status, commandResponse);

                // system_error is the sensor text followed by the fourth-byte text, joined the
                // same way with a bare comma.
                if (!compressor_state.isEmpty()) {
                    if (sensor.isEmpty()) {
                        sensor = compressor_state;
                    } else {
                        sensor = sensor + "," + compressor_state;
                    }
                }
                addResult(arrCmdResp, "system_error", sensor, status, commandResponse);
            }
        }

        // Because && short-circuits, the reader consumes this byte only when the command is
        // GET_DISTANCE, so no other command loses a byte here. A leading byte other than 0x00 adds
        // nothing.
        if (commandResponse == CommandType.GET_DISTANCE && reader.read() == 0x00) {
            int parseInt = reader.readUShortLE();
            addResult(arrCmdResp, "Distance(mm)", Integer.toString(parseInt), status, commandResponse);
            parseInt = reader.read();
            addResult(arrCmdResp, "Removed bottle", Integer.toString(parseInt), status, commandResponse);
        }

        if (commandResponse == CommandType.READ_WATER_METER_CONFIG) {
            // The first byte is skipped, then four readUShortLE values give the start and end of
            // the window on each axis.
            reader.read();
            int parseInt = reader.readUShortLE();
            addResult(arrCmdResp, "X Width Start", Integer.toString(parseInt), status, commandResponse);
            parseInt = reader.readUShortLE();
            addResult(arrCmdResp, "X Width End", Integer.toString(parseInt), status, commandResponse);
            parseInt = reader.readUShortLE();
            addResult(arrCmdResp, "Y Height Start", Integer.toString(parseInt), status, commandResponse);
            parseInt = reader.readUShortLE();
            addResult(arrCmdResp, "Y Height End", Integer.toString(parseInt), status, commandResponse);
        }

        if (commandResponse == CommandType.GET_SH_APN) {
            int byteValue = reader.read();
            // The sub-command byte selects the case, and any id not listed adds nothing. Each case
            // has its own try, so a failed read logs and leaves only the entries added before it.
            switch (byteValue) {
                case 0x09:
                    try {
                        addResult(arrCmdResp, "Total SD version data packet", Long.toString(reader.read()), status, commandResponse);
                    } catch (Exception ex) {
                        MyBugfender.Log.e(CommandResponds, ex);
                    }
                    break;

                case 0x08:
                    try {
                        long totalPingDataPacket = reader.read();
                        addResult(arrCmdResp, "Total ping data packet", Long.toString(totalPingDataPacket), status, commandResponse);
                    } catch (Exception ex) {
                        MyBugfender.Log.e(CommandResponds, ex);
                    }
                    break;
                case 0x0C:
                    try {
                        long one = reader.readUShortLE();
                        long two = reader.readUShortLE();
                        addResult(arrCmdResp, "stock_gateway_scan_interval", Long.toString(one), status, commandResponse);
                        addResult(arrCmdResp, "stock_gateway_scan_on_time", Long.toString(two), status, commandResponse);
                    } catch (Exception ex) {
                        MyBugfender.Log.e(CommandResponds, ex);
                    }
                    break;
                case 0x0D:
                    try {
                        int one = reader.read();
                        int two = reader.read();
                        // Each start time is an hour byte followed by a minute byte, formatted by
                        // formatHourMinute; four pairs are read in order.
                        addResult(arrCmdResp, "stock_gateway_scan_start_time_1", formatHourMinute(one, two), status, commandResponse);

                        one = reader.read();
                        two = reader.read();
                        addResult(arrCmdResp, "stock_gateway_scan_start_time_2", formatHourMinute(one, two), status, commandResponse);

                        one = reader.read();
                        two = reader.read();
                        addResult(arrCmdResp, "stock_gateway_scan_start_time_3", formatHourMinute(one, two), status, commandResponse);

                        one = reader.read();
                        two = reader.read();
                        addResult(arrCmdResp, "stock_gateway_scan_start_time_4", formatHourMinute(one, two), status, commandResponse);
                    } catch (Exception ex) {
                        MyBugfender.Log.e(CommandResponds, ex);
                    }
                    break;

                case 0x07:
                    try {
                        // A value of 0x01 means battery power; every other value is reported as
                        // mains.
                        if (reader.read() == 0x01) {
                            addResult(arrCmdResp, "SH Power Status", "Battery", status, commandResponse);
                        } else {
                            addResult(arrCmdResp, "SH Power Status", "Mains", status, commandResponse);
                        }
                    } catch (Exception ex) {
                        MyBugfender.Log.e(CommandResponds, ex);
                    }
                    break;
                case 0x01:
                    try {
                        // The APN and URL text is not read from this reply but from
                        // DeviceUtils.lastResponse, which must already be set. It is reset to ""
                        // afterwards, so a second read with no fresh value reports an empty
                        // string.
                        addResult(arrCmdResp, "Smart Gateway APN", DeviceUtils.lastResponse, status, commandResponse);
                        DeviceUtils.lastResponse = "";
                    } catch (Exception ex) {
                        MyBugfender.Log.e(CommandResponds, ex);
                    }
                    break;
                case 0x02:
                    try {
                        addResult(arrCmdResp, "Smart Gateway URL", DeviceUtils.lastResponse, status, commandResponse);
                        DeviceUtils.lastResponse = "";
                    } catch (Exception ex) {
                        MyBugfender.Log.e(CommandResponds, ex);
                    }
                    break;
                case 0x03:
                    try {
                        addResult(arrCmdResp, "GPRS Interval", Integer.toString(reader.readUShortLE()), status, commandResponse);
                        addResult(arrCmdResp, "GPS Interval", Integer.toString(reader.readUShortLE()), status, commandResponse);

                        // For the one device type excluded by this check, only the two GPRS and
                        // GPS intervals are read, and no health interval is reported.
                        if(smartDevice.getSmartDeviceType() != SmartDeviceType.SollatekFFX) {

                            addResult(arrCmdResp, "Health Interval", Integer.toString(reader.readUShortLE()), status, commandResponse);
                        }

                    } catch (Exception ex) {
                        MyBugfender.Log.e(CommandResponds, ex);

                    }
                    break;
                case 0x04:
                    try {
                        addResult(arrCmdResp, "GPS without motion Interval", Integer.toString(reader.readUShortLE()), status, commandResponse);
                        addResult(arrCmdResp, "GPS with motion Interval", Integer.toString(reader.readUShortLE()), status, commandResponse);
                        addResult(arrCmdResp, "Motion Stop Interval", Integer.toString(reader.readUShortLE()), status, commandResponse);
                    } catch (Exception ex) {
                        MyBugfender.Log.e(CommandResponds, ex);
                    }
                    break;
                case 0x05:
                    try {
                        addResult(arrCmdResp, "Only Hub Event", Integer.toString(reader.readUShortLE()), status, commandResponse);
                        addResult(arrCmdResp, "Total Hub Event", Integer.toString(reader.readUShortLE()), status, commandResponse);
                        addResult(arrCmdResp, "Upload Event", Integer.toString(reader.readUShortLE()), status, commandResponse);
                    } catch (Exception ex) {
                        MyBugfender.Log.e(CommandResponds, ex);
                    }
                    break;
                case 0x06:
                    try {
                        addResult(arrCmdResp, "Store Image", Integer.toString(reader.read()), status, commandResponse);
                        addResult(arrCmdResp, "Upload Image", Integer.toString(reader.read()), status, commandResponse);
                    } catch (Exception ex) {
                        MyBugfender.Log.e(CommandResponds, ex);
                    }
                    break;
            }
        }
        if (commandResponse == CommandType.SET_SH_APN) {
            int byteValue = reader.read();
            // Acknowledgement replies carry only the sub-command; ids 1, 2, 6 and 8 each add one
            // empty-valued entry, and other ids add nothing.
            switch (byteValue) {
                case 0x01:

                    addResult(arrCmdResp, "SET SH APN", "", status, commandResponse);
                    break;
                case 0x02:
                    addResult(arrCmdResp, "SET SH URL", "", status, commandResponse);
                    break;
                case 0x06:
                    addResult(arrCmdResp, "stock_gateway_scan_interval_success", "", status, commandResponse);
                    break;
                case 0x08:
                    addResult(arrCmdResp, "stock_gateway_scan_start_time_success", "", status, commandResponse);
                    break;

            }
        }
        if (commandResponse == CommandType.READ_EDDYSTONE) {
            /*Sub Command Id*/
            int subCommandId = reader.read();
            int parameterId = reader.read();
            addResult(arrCmdResp, "sub_command_id", Integer.toString(subCommandId), status, commandResponse);
            addResult(arrCmdResp, "parameter_id", Integer.toString(parameterId), status, commandResponse);
            if (subCommandId == 0x01) {
                int parseIntSub = reader.read();
                addResult(arrCmdResp, "enable_ibeacon", Integer.toString(parseIntSub), status, commandResponse);
                parseIntSub = reader.read();
                addResult(arrCmdResp, "enable_eddystone_beacon_uid", Integer.toString(parseIntSub), status, commandResponse);
                parseIntSub = reader.read();
                addResult(arrCmdResp, "enable_eddystone_beacon_url", Integer.toString(parseIntSub), status, commandResponse);
                parseIntSub = reader.read();
                addResult(arrCmdResp, "enable_eddystone_beacon_tlm", Integer.toString(parseIntSub), status, commandResponse);

                int pMode = 1;
                if (parameterId == pMode) {
                    pMode = reader.read();
                    addResult(arrCmdResp, "enable_ibeacon_power_saving_mode", Integer.toString(pMode), status, commandResponse);
                    pMode = reader.read();
                    addResult(arrCmdResp, "enable_eddystone_beacon_uid_power_saving_mode", Integer.toString(pMode), status, commandResponse);
                    pMode = reader.read();
                    addResult(arrCmdResp, "enable_eddystone_beacon_url_power_saving_mode", Integer.toString(pMode), status, commandResponse);
                    pMode = reader.read();
                    addResult(arrCmdResp, "enable_eddystone_beacon_tlm_power_saving_mode", Integer.toString(pMode), status, commandResponse);
                }
            }
            if (subCommandId == 0x02) {
                if (parameterId == 0x01) {
                    // This reads scanRecord at fixed offsets instead of the reader: on success,
                    // bytes 0 to 2 are status, sub-command and parameter id, so bytes 3 to 18 are
                    // the 16 UUID bytes. The reader does not advance.
                    String uuid = SmartDevice.calculateUuidString(Arrays.copyOfRange(scanRecord, 3, 19));
                    addResult(arrCmdResp, "ibeacon_uuid", uuid, status, commandResponse);
                } else if (parameterId == 0x02) {
                    int value = reader.readUShortLE();
                    addResult(arrCmdResp, "major", Integer.toString(value), status, commandResponse);
                    value = reader.readUShortLE();
                    addResult(arrCmdResp, "minor", Integer.toString(value), status, commandResponse);
                    value = reader.readSignedByteOnly();
                    addResult(arrCmdResp, "rssi", Integer.toString(value), status, commandResponse);
                }
            }
            if (subCommandId == 0x03) {
                if (parameterId == 0x01) {
                    // Bytes 3 to 12 form the 10-byte namespace and bytes 13 to 18 the 6-byte
                    // instance; any hyphens in the formatted strings are removed.
                    String uid_name = SmartDevice.calculateUuidString(Arrays.copyOfRange(scanRecord, 3, 13));
                    String instance = SmartDevice.calculateUuidString(Arrays.copyOfRange(scanRecord, 13, 19));
                    addResult(arrCmdResp, "uid_namespace", uid_name.replace("-", ""), status, commandResponse);
                    addResult(arrCmdResp, "uid_instance", instance.replace("-", ""), status, commandResponse);
                }
            }
            if (subCommandId == 0x04) {
                if (parameterId == 0x01) {
                    // Byte 3 is the prefix index, and bytes 4 to 19 are the URL body, again read
                    // straight from scanRecord.
                    byte index_url = scanRecord[3];

                    byte[] url_array = Arrays.copyOfRange(scanRecord, 4, 20);

                    // index of the last non-zero byte
                    int url_extra_index = url_array.length;
                    int url_index = 0;
                    // Finds the last non-zero byte so trailing zero padding can be cut off. For
                    // example, a body 'a','b',0,'c',0,0… keeps "ab\0c"; zero bytes inside the text
                    // stay.
                    for (int x : url_array) {
                        if (x != 0) {
                            url_extra_index = url_index;
                        }
                        url_index++;
                    }

                    url_array = Arrays.copyOfRange(url_array, 0, url_extra_index + 1);

                    // find the first suffix code contained in the url bytes
                    int search_1 = -1;
                    int search_2 = -1;
                    // Suffix codes are searched by ascending table index: the first index i that
                    // equals any body byte wins, along with the first position p of that byte. For
                    // a body "abc",0x01,"xyz" this gives i = 1 and p = 3, unless a zero byte
                    // inside the text matches i = 0 first.
                    for (int i = 0; i < DeviceUtils.URL_SUFFIXES.length; i++) {
                        for (int p = 0, loop = url_array.length; p < loop; p++) {
                            if (i == url_array[p]) {
                                search_1 = i;
                                search_2 = p;
                                break;
                            }
                        }
                        if (search_1 != -1) {
                            break;
                        }
                    }
                    byte[] url_array_half = null;

                    // The body is split at the code position: url_array_half_2 is the text before
                    // it, and url_array_half is the code byte and the rest. With no code found,
                    // the whole body goes to the first part and the second part is empty.
                    url_array_half = Arrays.copyOfRange(url_array, search_2 == -1 ? url_array.length : search_2, url_array.length);
                    byte[] url_array_half_2 = null;

                    url_array_half_2 = Arrays.copyOfRange(url_array, 0, search_2 == -1 ? url_array.length : search_2);

                    String url_suffix = "";
                    String doubt = new String(url_array_half_2);
                    String url_finalPart_String = new String(url_array_half);

                    // trim drops leading and trailing characters at or below U+0020, which removes
                    // the code byte, so the example above leaves "abc" before it and "xyz" after
                    // it.
                    url_finalPart_String = url_finalPart_String.trim();

                    // A found code supplies its suffix from the table. With no code, the tail is
                    // always empty, so ".com" is added whenever the text has no slash and does not
                    // contain the fixed host text.
                    url_suffix = search_1 == -1 ? "" : DeviceUtils.URL_SUFFIXES[search_1];
                    if (search_1 != -1) {

                    } else {
                        if (doubt.indexOf("/") == -1) {
                            if (doubt.indexOf("eiot.co") > -1) {

                            } else {
                                if (url_finalPart_String.isEmpty() || url_finalPart_String.equalsIgnoreCase("")) {
                                    url_suffix = ".com";
                                }
                            }
                        }
                    }
                    // When the text has the fixed host text and a slash, the part after the first
                    // slash is parsed as a decimal long and replaced by its encodeBase11 form.
                    // Non-digit text there throws NumberFormatException, which this block does not
                    // catch, so it leaves parseResponses.
                    if (doubt.indexOf("eiot.co") > -1 && doubt.indexOf('/') > -1) {
                        String temp = doubt.substring(doubt.indexOf('/') + 1);
                        if (!temp.equalsIgnoreCase("")) {
                            doubt = doubt.replace(temp, DeviceUtils.encodeBase11(Long.parseLong(doubt.substring(doubt.indexOf('/') + 1))));
                        }
                    }
                    // index_url is a signed byte, so stored values 0x80 to 0xFF come through as
                    // negative. valueAt then returns an empty prefix for them, as it does for any
                    // index beyond URL_PREFIXES.
                    url_suffix = valueAt(DeviceUtils.URL_PREFIXES, index_url) + doubt + url_suffix;

                    // The two checks are the same test, so the tail is appended only when it is
                    // non-empty. When the assembled URL holds the fixed host text, the tail is
                    // parsed as a long and base-11 encoded; otherwise it is appended as it is, so
                    // the example gives the prefix, "abc", URL_SUFFIXES[1], then "xyz".
                    if (!url_finalPart_String.isEmpty() || !url_finalPart_String.equalsIgnoreCase("")) {
                        url_suffix = url_suffix + ((url_suffix.indexOf("eiot.co") > -1) ? DeviceUtils.encodeBase11(Long.parseLong(url_finalPart_String)) : url_finalPart_String);
                    }
                    addResult(arrCmdResp, "eddystone_url", url_suffix, status, commandResponse);
                }
            }
            // For sub-commands 2 to 5 with parameter id 3, the reply holds two power and interval
            // pairs: a readSignedByteOnly power followed by a readUShortLE interval, first for
            // normal mode and then for energy saving.
            if ((subCommandId == 0x02 || subCommandId == 0x03 || subCommandId == 0x04 || subCommandId == 0x05) && parameterId == 3) {
                int value = reader.readSignedByteOnly();
                addResult(arrCmdResp, "broadcast_tx_power", Integer.toString(value), status, commandResponse);
                value = reader.readUShortLE();
                addResult(arrCmdResp, "advertising_interval", Integer.toString(value), status, commandResponse);
                value = reader.readSignedByteOnly();
                addResult(arrCmdResp, "energy_saving_power_tx", Integer.toString(value), status, commandResponse);
                value = reader.readUShortLE();
                addResult(arrCmdResp, "energy_saving_advertising_interval", Integer.toString(value), status, commandResponse);
            }
        }
        if (commandResponse == CommandType.READ_GLOBAL_TX_POWER) {
            // Two bytes are skipped before the power value.
            reader.read();
            reader.read();
            int paramValue = reader.readSignedByteOnly();

            addResult(arrCmdResp, "global_tx_power", Integer.toString(paramValue), status, commandResponse);
        }

        if (commandResponse == CommandType.READ_ENERGY_METER_ALL_PARAMETER) {
            // The reply is read in a fixed order: four 32-bit IEEE values, a 3-character skip and
            // one byte, then three more IEEE values. After that come a 7-character skip and one
            // byte, two doubles, a 3-character skip and one byte, one double, and an 11-character
            // skip.
            NumberFormat decimalFormat = DeviceUtils.decimalFormat;
            String voltage = Double.toString(DeviceUtils.decodeIeeeFloat(reader.readUInt32LE()));
            addResult(arrCmdResp, "voltage", voltage, status, commandResponse);
            String current = Double.toString(DeviceUtils.decodeIeeeFloat(reader.readUInt32LE()));
            addResult(arrCmdResp, "current", current, status, commandResponse);
            String pf = Double.toString(DeviceUtils.decodeIeeeFloat(reader.readUInt32LE()));
            addResult(arrCmdResp, "pf", pf, status, commandResponse);
            String frequency = Double.toString(DeviceUtils.decodeIeeeFloat(reader.readUInt32LE()));
            addResult(arrCmdResp, "frequency", frequency, status, commandResponse);
            try {
                reader.readString(3);
            } catch (IOException ex) {
                MyBugfender.Log.e(CommandResponds, ex);
            }
            reader.read();
            String kw_active_power = Double.toString(DeviceUtils.decodeIeeeFloat(reader.readUInt32LE()));
            addResult(arrCmdResp, "kw_active_power", kw_active_power, status, commandResponse);
            String kva_apparent_power = Double.toString(DeviceUtils.decodeIeeeFloat(reader.readUInt32LE()));
            addResult(arrCmdResp, "kva_apparent_power", kva_apparent_power, status, commandResponse);
            String kvar_reactive_power = Double.toString(DeviceUtils.decodeIeeeFloat(reader.readUInt32LE()));
            addResult(arrCmdResp, "kvar_reactive_power", kvar_reactive_power, status, commandResponse);
            // The totals default to 0.0, so a failure inside the try below reports 0.0 for every
            // total not yet read, while those read before the failure keep their values.
            double kwh = 0.0;
            double kvarh = 0.0;
            double kvah = 0.0;
            try {
                reader.readString(7);
                reader.read();
                kwh = reader.readDouble();
                kvarh = reader.readDouble();
                reader.readString(3);
                reader.read();
                kvah = reader.readDouble();
                reader.readString(11);
            } catch (IOException ex) {
                MyBugfender.Log.e(CommandResponds, ex);
            }
            // Each total is rounded through DeviceUtils.decimalFormat and parsed back before it is
            // reported.
            addResult(arrCmdResp, "kwh", Double.toString(Double.valueOf(decimalFormat.format(kwh))), status, commandResponse);
            addResult(arrCmdResp, "kvarh", Double.toString(Double.valueOf(decimalFormat.format(kvarh))), status, commandResponse);
            addResult(arrCmdResp, "kvah", Double.toString(Double.valueOf(decimalFormat.format(kvah))), status, commandResponse);
        }

        if (commandResponse == CommandType.READ_DIAGNOSTIC_PARAMETER) {
            // One readUShortLE reset count, then one readUInt32LE count of minutes.
            addResult(arrCmdResp, "device_reset_count", Integer.toString(reader.readUShortLE()), status, commandResponse);
            addResult(arrCmdResp, "power_on_time_minutes", Long.toString(reader.readUInt32LE()), status, commandResponse);
        }
        if (commandResponse == CommandType.GET_SERIAL_NUMBER_OF_DEVICE) {

            String commandSerial = null;
            try {
                // The serial is read as 18 characters; if readString throws IOException, no
                // device_serial entry is added.
                commandSerial = reader.readString(18);
                addResult(arrCmdResp, "device_serial", commandSerial, status, commandResponse);
            } catch (IOException ex) {
                MyBugfender.Log.e(CommandResponds, ex);
            }
        }
        if (commandResponse == CommandType.GET_SMART_HUB_WIFI_SSID_AND_PASSWORD) {
            int subCommandId = reader.read();
            // Sub-command 0x0F reports all remaining bytes as the SSID text, and 0x10 reports all
            // remaining bytes as hex; other ids add nothing.
            if (subCommandId == 0x0F) {
                try {
                    String ssid = reader.readString(reader.available());
                    addResult(arrCmdResp, "Wifi ssid", ssid, status, commandResponse);
                } catch (IOException e) {
                    MyBugfender.Log.e(CommandResponds, e);
                }

            } else if (subCommandId == 0x10) {
                try {
                    String passwordHex = DeviceUtils.bytesToHex(reader.readBytes(reader.available()));
                    // Only the length of the hex text is logged, and only in debug mode.
                    if (SDKInsigma.isDebug()) {
                        MyBugfender.Log.e(CommandResponds, "Smart Hub Wifi Raw Pass length: " + passwordHex.length(), MyBugfender.LogType.NONE);
                    }
                    addResult(arrCmdResp, "Wifi Password", passwordHex, status, commandResponse);
                } catch (IOException ex) {
                    MyBugfender.Log.e(CommandResponds, ex);
                }
            }
        }
        try {
            // Closing happens after every block has run; a failure to close is only logged, and
            // the list is still returned.
            reader.close();

        } catch (IOException ex) {
            MyBugfender.Log.e(CommandResponds, ex);
        }
        return arrCmdResp;
    }

    /**
     * Returns an empty string for a null array or any index outside it, negative ones included.
     * For example, valueAt({"A","B"}, 1) gives "B", and an index of 2 or -1 gives "".
     */
    private static String valueAt(String[] values, int index) {
        if (values == null || index < 0 || index >= values.length) {
            return "";
        }
        return values[index];
    }

    /**
     * 255 marks an unset field: both 255 give "--:--", while a single 255 prints as 00, so (255,
     * 30) gives "00:30". Other values are zero-padded to two digits, so (7, 5) gives "07:05", and
     * values above 99 print in full.
     */
    private static String formatHourMinute(int hour, int minute) {
        if (hour == 255 && minute == 255) {
            return "--:--";
        } else {
            return String.format("%02d", (hour == 255 ? 0 : hour)) + ":" +
                    String.format("%02d", (minute == 255 ? 0 : minute));
        }
    }

    /**
     * Takes epoch seconds and multiplies by 1000 in long arithmetic to get milliseconds. A new
     * SimpleDateFormat is made on each call and uses the default time zone, a 12-hour clock and
     * English AM/PM text; for example, 0 in a UTC zone gives "01/01/1970 12:00:00 AM".
     */
    private static String formatEpochDate(long epochDateTime) {
        String dateFormat = "dd/MM/yyyy hh:mm:ss a";
        DateFormat ft = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        Date d = new Date(epochDateTime * 1000);
        return ft.format(d);
    }

    /**
     * Takes tenths of a degree Celsius and adds a Fahrenheit value computed as C × 1.8 + 32. For
     * example, 235 gives 23.5℃ and about 74.3°F, and the float result may show extra trailing
     * digits.
     */
    private static String formatTemperature(int value) {
        float tempCels = value / 10F;
        float fahrenheit = tempCels * 1.8F + 32F;
        return tempCels + "℃ (" + fahrenheit + "°F)";
    }
}
