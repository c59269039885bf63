/*
 * Static helpers and process-wide state for working with BLE smart devices. The helpers convert
 * between MAC addresses, serial numbers, hex strings and byte arrays; look up passwords and device
 * rows in the whitelist and unassigned-device tables; read and write text, asset and camera files;
 * and decode IEEE floats, firmware version bytes and CRC-16 checksums. The public static fields
 * (connection flags, current MAC, serial and password, selected device, progress and views) are
 * read and written directly by callers, with nothing coordinating them. The table lookups and a
 * few file helpers are static synchronized, so they share the class lock and never run at the same
 * time as each other. macToSerialNumber, macToDecimalString and toHexSerial apply matching
 * offsets, so a change to one set of constants must be made in all three.
 */
package devices;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.bugfender.sdk.MyBugfender;
import com.google.gson.Gson;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.ble.SmartDeviceType;
import com.zendeto.androidlelibrary.init.SDKInsigma;
import com.zendeto.androidlelibrary.model.HttpModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import app.ble.parser.ImageHeader;
import app.database.UnassignedDevice;
import app.database.WhiteListDevice;
import model.CommandResponse;

/***************************************************************************************************
 *
 * Summary of this class:
 * ----------------------
 * Holds shared device state, text resources, and command definitions
 * while exposing utility helpers used by scanning, serialization, logging, and encoding flows.
 *
 **************************************************************************************************/

public class DeviceUtils
{
    /**
     * Values that getChargingState narrows to a byte; only AC and USB power count as plugged, so
     * any other plug state reports 0.
     */
    public static final int BATTERY_STATE_UNPLUGGED = 0;
    public static final int BATTERY_STATE_PLUGGED = 1;

    public static String vendorName = "VISION";
    public static Double version = 1.44;
    public static List<String> macList = new ArrayList<>();
    public static ArrayList<CommandResponse> scanResults = null;
    /**
     * Shared by decodeIeeeFloat; it prints up to two decimals and drops trailing zeros, with a
     * point as decimal separator in every locale, so its text parses back as a double.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Session state shared through plain static fields with no volatile or locking, so each field
     * holds whatever was last assigned. The synchronized helpers further down do not guard these
     * fields.
     */
    public static int pendingCount = 0;
    public static boolean connected = false;
    public static boolean updating = false;
    public static String currentMac = "";
    public static String currentSerial = "";
    public static String currentPassword = "";
    public static SmartDevice connectedDevice = null;
    public static String lastResponse = "";
    public static int retryCount = 0;
    /**
     * Starts at 52, the type code that getSerialWithPrefix maps to the SmartTagLoRa serial prefix.
     */
    public static int selectedType = 52;
    public static int progress = 0;
    public static String statusText = "";
    public static ProgressDialog progressDialog = null;

    public static TextView statusView = null;
    public static TextView titleView = null;
    public static TextView infoView = null;

    public static List<TextView> textViews = new ArrayList<>();

    /**
     * Ten display labels in a fixed order; code that picks a label by its position depends on that
     * order staying as it is.
     */
    public static String[] commandNames =
            {
                    "Set Eddystone Frames",
                    "Set Ibeacon UUID",
                    "Set Ibeacon Major/Minor",
                    "Set Ibeacon Advertisement Interval",
                    "Set Eddystone UID",
                    "Set Eddystone Advertisement Interval",
                    "Set Eddystone URL",
                    "Set Eddystone URL Advertisement Interval",
                    "Set Eddystone TLM Advertisement Interval",
                    "Set Clock"
            };

    // URL scheme prefixes and domain suffixes (Eddystone URL encoding)
    public static final String[] URL_PREFIXES = {"http://www.", "https://www.", "http://", "https://"};
    /**
     * Each array's positions follow the Eddystone-URL expansion codes (prefixes 0 to 3, suffixes 0
     * to 13), so code that encodes by array position needs this exact order. The slash-terminated
     * suffixes come first, so a matcher scanning in order tries ".com/" before ".com".
     */
    public static final String[] URL_SUFFIXES = {".com/", ".org/", ".edu/", ".net/", ".info/", ".biz/", ".gov/",
            ".com", ".org", ".edu", ".net", ".info", ".biz", ".gov"};

    public static SmartDevice selectedDevice = null;

    /**
     * Uppercase hex digit for each nibble value from 0 to 15.
     */
    protected static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
    /**
     * Matches a single uppercase ASCII letter and captures it as group 1.
     */
    private static Pattern UPPER_CASE_PATTERN = Pattern.compile("([A-Z])");

    /**
     * Builds one CommandResponse and appends it to the caller's list. It stores both the enum and
     * its numeric getCode(), so later readers can use either one. A null command throws
     * NullPointerException before the list is touched.
     */
    public static void addScanItem(ArrayList<CommandResponse> list, String title, String data, int id, CommandType command)
    {
        CommandResponse response = new CommandResponse();
        response.title = title;
        response.data = data;
        response.statusId = id;
        response.payload = command;
        response.commandId = command.getCode();
        list.add(response);
    }

    /****************************************************************************************
     * Function: encodeBase11()
     *
     * Description: This function encodes a number as a Base11 string
     *
     * Output Parameters:
     * Base11 encoded data
     ****************************************************************************************/
    public static String encodeBase11(long i)
    {
        //encode as Base11 char.
        char[] base11Chars = {'a', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        // Digit value 0 maps to 'a' and values 1 to 10 map to '0' to '9'. Digits are produced
        // least significant first and reversed at the end. For example, 25 gives remainder 3 ('2')
        // and then 2 ('1'), so "21" is built and reversed to "12".
        String encodeBase11 = "";
        // Zero or a negative input never enters the loop, so the result is an empty string, not
        // "a".
        while (i > 0) {
            // Get Remainder of i
            //append base11 char taken according to index = remainder
            encodeBase11 += base11Chars[(int) (i % 11)];
            //divide i by 11
            i = i / 11;
        }
        // reverseString swaps the characters in place, so the freshly made char array can be
        // wrapped straight into the result.
        return new String(reverseString(encodeBase11.toCharArray()));
    }

    /****************************************************************************************
     * Function: insertColons()
     *
     * Description:
     * This function inserts a colon after every two characters of a MAC Address
     *
     * Input Parameters:
     * address - MAC Address without colons
     *
     * Output Parameters:
     * Mac Address with colons
     ****************************************************************************************/

    public static String insertColons(String address) {
        StringBuilder result = new StringBuilder(address);
        // The bound grows by one for each colon already inserted (i/3), which keeps the loop in
        // step with the lengthening builder. For "AABBCCDDEEFF" (12 chars), colons go in at 2, 5,
        // 8, 11 and 14. At i=17 the bound is 12+5=17, so the loop stops with no trailing colon. A
        // null address throws NullPointerException.
        for (int i = 2; i < (address.length() + (i / 3)); i += 3) {
            result.insert(i, ':');
        }
        return (result.toString());
    }

    /**
     * Turns a MAC (with or without colons) into a decimal serial of at least eight digits. It
     * parses the colon-free hex as a long and shifts it by one of two constant offsets, chosen by
     * the MAC's leading bytes. An empty MAC, or one that fails to parse as hex, returns "0".
     */
    public static String macToSerialNumber(String macAddress)
    {
        String serial = "0";
        try
        {
            if (!TextUtils.isEmpty(macAddress))
            {
                String trimmedMac = stripColons(macAddress);
                // Both prefix spellings are tested so the branch does not depend on colons, but
                // the test is case-sensitive: a lowercase MAC takes the else branch.
                if (macAddress.startsWith("48E695") || macAddress.startsWith("48:E6:95"))
                {
                    long longData = Long.parseLong(trimmedMac, 16);
                    longData = longData - 80155179483136L + 1138575L;
                    serial = String.valueOf(longData);
                    StringBuilder buffer = new StringBuilder();
                    // Left-pads with zeros up to eight characters: 12345 becomes "00012345", and a
                    // nine-digit result stays as it is.
                    for (int count = 0; count < 8 - serial.length(); count++)
                    {
                        buffer.append("0");
                    }
                    serial = buffer.append(serial).toString();
                }
                else
                {
                    // Long.parseLong throws NumberFormatException on non-hex characters; the catch
                    // below leaves serial at "0".
                    long longData = Long.parseLong(trimmedMac, 16);
                    longData = longData - 31657719406704L;
                    serial = String.valueOf(longData);

                    StringBuilder buffer = new StringBuilder();
                    for (int count = 0; count < 8 - serial.length(); count++)
                    {
                        buffer.append("0");
                    }
                    serial = buffer.append(serial).toString();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return serial;
    }
    /**
     * Prepends the SmartDeviceType serial prefix for the given type code to the padded serial from
     * macToSerialNumber. A type code missing from the switch keeps the prefix "0", so the result
     * is "0" followed by the serial. An empty MAC or any exception returns plain "0". Every case
     * breaks, so the order of the cases does not matter.
     */
    public static String getSerialWithPrefix(String macAddress, int deviceType)
    {
        String serial = "0";

        try
        {
            if (!TextUtils.isEmpty(macAddress))
            {
                serial = macToSerialNumber(macAddress);

                String prefix = "0";
                switch (deviceType)
                {
                    case 1:
                        prefix = SmartDeviceType.ImberaCMD.getSerialNumberPrefix();
                        break;
                    case 2:
                        prefix = SmartDeviceType.SollatekGBR4.getSerialNumberPrefix();
                        break;
                    case 5:
                        prefix = SmartDeviceType.SollatekFFMB.getSerialNumberPrefix();
                        break;
                    case 6:
                        prefix = SmartDeviceType.SollatekGBR3.getSerialNumberPrefix();
                        break;
                    case 7:
                        prefix = SmartDeviceType.SollatekGBR1.getSerialNumberPrefix();
                        break;
                    case 8:
                        prefix = SmartDeviceType.SollatekFFM2BB.getSerialNumberPrefix();
                        break;
                    case 9:
                        prefix = SmartDeviceType.SollatekFFX.getSerialNumberPrefix();
                        break;
                    case 11:
                        prefix = SmartDeviceType.SollatekJEA.getSerialNumberPrefix();
                        break;
                    case 45:
                        prefix = SmartDeviceType.SmartTrackAON.getSerialNumberPrefix();
                        break;
                    case 52:
                        prefix = SmartDeviceType.SmartTagLoRa.getSerialNumberPrefix();
                        break;
                    case 60:
                        prefix = SmartDeviceType.SmartHubWifi.getSerialNumberPrefix();
                        break;
                    case 61:
                        prefix = SmartDeviceType.SollatekFDE.getSerialNumberPrefix();
                        break;
                    case 68:
                        prefix = SmartDeviceType.PencilSmartVision.getSerialNumberPrefix();
                        break;
                    case 69:
                        prefix = SmartDeviceType.SollatekGMC4.getSerialNumberPrefix();
                        break;
                    case 72:
                        prefix = SmartDeviceType.IceCamAON.getSerialNumberPrefix();
                        break;
                    case 53:
                        prefix = SmartDeviceType.SmartTagAON.getSerialNumberPrefix();
                        break;
                    case 84:
                        prefix = SmartDeviceType.SingleCam.getSerialNumberPrefix();
                        break;
                    case 85:
                        prefix = SmartDeviceType.IceCamVision.getSerialNumberPrefix();
                        break;
                }

                return prefix + serial;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "0";
    }
    /**
     * Same parsing and offsets as macToSerialNumber, but with no zero padding; for example, 12345
     * stays "12345". Keep the two methods in step if either set of offsets changes.
     */
    public static String macToDecimalString(String macAddress)
    {
        String serial = "0";
        try
        {
           if (!TextUtils.isEmpty(macAddress))
            {
                String trimmedMac = stripColons(macAddress);
                if (macAddress.startsWith("48E695") || macAddress.startsWith("48:E6:95"))
                {
                    long longData = Long.parseLong(trimmedMac, 16);
                    longData = longData - 80155179483136L + 1138575L;
                    serial = String.valueOf(longData);
                }
                else
                {
                    long longData = Long.parseLong(trimmedMac, 16);
                    longData = longData - 31657719406704L;

                    serial = String.valueOf(longData);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return serial;
    }
    /**
     * Removes every colon, so "AA:BB" becomes "AABB". A null or empty input returns twelve zeros,
     * which parses as the number 0 instead of failing.
     */
    public static String stripColons(String macAddress)
    {
        String mac = "000000000000";

        if (!TextUtils.isEmpty(macAddress))
        {
            mac = macAddress.replace(":", "");
        }

        return mac;
    }

    /***
     * Function: hexToBytes()
     * Descriptions : helper function used for messages conversion.
     *
     * @param serial    the hex string to be converted
     * @return          the corresponding bytes
     * @throws NumberFormatException
     */
    public static byte[] hexToBytes(String serial) throws NumberFormatException {

        // Colons are removed first, so "0A:FF" and "0AFF" both give {0x0A, (byte)0xFF}.
        serial = serial.replace(":", "");

        int charSize = serial.length();
        // Integer division drops an odd trailing character: "ABC" yields a single byte, 0xAB.
        int byteSize = charSize / 2;
        byte[] bytesArray = new byte[byteSize];

        int i = 0;
        while (i < byteSize) {
            // A pair such as "FF" parses to 255, and byteValue() wraps it to -1, which is the
            // expected raw byte. A pair that is not hex throws NumberFormatException to the
            // caller.
            bytesArray[i] = Integer.valueOf(Integer.parseInt(serial.substring(2 * i, (2 * i + 2)), 16)).byteValue();
            i++;
        }
        return bytesArray;
    }

    /**
     * Get the charging state of the device
     * @param context Application Context
     * @return The state of the device
     */
    public static byte getChargingState(Context context)
    {
        // Registering a null receiver for ACTION_BATTERY_CHANGED only returns the current sticky
        // battery intent; no receiver stays registered.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int plugState = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // A missing extra gives -1, and wireless charging has its own constant, so both report
        // unplugged.
        boolean isPlugged = plugState == BatteryManager.BATTERY_PLUGGED_AC || plugState == BatteryManager.BATTERY_PLUGGED_USB;

        return (byte) (isPlugged ? BATTERY_STATE_PLUGGED : BATTERY_STATE_UNPLUGGED);
    }


    /**
     * Reverse the order of 4 bytes in an array
     * Array must contain at least 4 elements
     * @param array The array containing the 4 bytes
     */
    public static void reverseByteOrder(byte[] array)
    {
        // Swapping 0 with 3 and 1 with 2 reverses the first four bytes in place, so {1,2,3,4}
        // becomes {4,3,2,1}. This turns intToBytes' big-endian output into little-endian and back
        // again. Bytes after index 3 are left untouched.
        swapBytes(array, 0, 3);
        swapBytes(array, 1, 2);
    }

    /**
     * Reverses a character array in place
     *
     * @param mystring
     */
    private static char[] reverseString(char[] mystring) {
        // Reverses in place and returns the same array. With odd lengths the middle character
        // stays put, because numSwaps rounds down.
        int length = mystring.length;
        int numSwaps = length / 2;
        for (int index = 0; index < numSwaps; index++) {
                char tmp = mystring[index];
            mystring[index] = mystring[(mystring.length - 1) - index];
            mystring[(mystring.length - 1) - index] = tmp;
        }
        return mystring;
    }

    private static void swapBytes(byte[] array, int index1, int index2)
    {
        byte tmp = array[index1];
        array[index1] = array[index2];
        array[index2] = tmp;
    }
    /**
     * Builds a MAC-style string from the Android ID. It drops the last four characters,
     * upper-cases the rest and inserts a colon after every two characters. A 16-character ID
     * leaves 12 characters, which gives six colon-separated pairs. A null or empty ID, or any
     * exception such as an ID shorter than four characters, yields the fixed fallback address.
     */
    public static final synchronized String getDeviceMacAddress(Context context)
    {
        String mac = "02:00:00:00:00:00";
        try
        {
            String android_id = MyBugfender.getAndroidId(context);
            if (!TextUtils.isEmpty(android_id))
            {
                android_id = android_id.substring(0, android_id.length()-4);
                android_id = android_id.toUpperCase();
                mac = insertColons(android_id);
            }
        }
        catch(Exception e)
        {
            MyBugfender.Log.e("Utils", e);
            mac = "02:00:00:00:00:00";
        }
        return mac;
    }

    /**
     * Applies the inverse of macToDecimalString's offsets. Here the branch is chosen by whether
     * the serial is above 1138575, not by MAC prefix, so a serial of exactly 1138575 takes the
     * second branch. The result is lowercase hex with no leading zeros or colons. A null serial
     * throws NullPointerException on unboxing.
     */
    public static String toHexSerial(Long serial)
    {
        String hexSerial = "";

        if (serial > 1138575)
        {
            hexSerial = Long.toHexString(serial - 1138575 + 80155179483136L);
        }
        else
        {
            hexSerial = Long.toHexString(serial + 31657719406704L);
        }
        return hexSerial;
    }

    public static boolean isNetworkConnected(Context context)
    {
        try
        {
            // getActiveNetworkInfo returns null when there is no default network, and any
            // exception, such as one from a missing permission, also ends in false.
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if(networkInfo != null && networkInfo.isConnected())
            {
                return true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the current Unix timestamp
     * ie. the number of seconds since January 1st 1970
     *
     * @return The timestamp as a long
     */
    public static long getUnixTimestamp()
    {
        // Integer division drops the milliseconds: 5999 ms gives 5 seconds.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /***
     * Function: bytesToHex()
     *
     * @param byteArray     bytes array to be converted
     * @return              the correspnoding HEX string
     */
    public static final String bytesToHex(byte[] byteArray) {
        try {
            StringBuilder appendBuffer = new StringBuilder();
            if (byteArray != null) {
                for (byte b : byteArray) {
                    // For a Byte argument, %X prints the unsigned value, so (byte)0xFF becomes
                    // "FF", not a negative number. {0x0A, (byte)0xFF} gives "0AFF", which
                    // hexToBytes turns back into the same bytes.
                    appendBuffer.append(String.format("%02X", b));

                }
            }
            return appendBuffer.toString();
        } catch (Exception e) {
            MyBugfender.Log.e("byteArrayToHex", e);
        }
        return "";
    }

    /**
     * Overwrites fileName inside baseDir, writing with the platform default charset. If baseDir
     * does not exist, the file goes into the app's external files directory instead. That fallback
     * folder is not created here. IOExceptions are logged and not rethrown, so callers cannot tell
     * whether the write succeeded.
     */
    public static void writeTextFile(Context context, String fileName, String contents,String baseDir)
    {
        FileOutputStream fos = null;
        try
        {
            File f;
            String dir;
            dir = baseDir;
            f = new File(dir);
            // Only the directory's existence is checked; an existing folder that cannot be written
            // to still fails in the FileOutputStream constructor.
            if(!f.exists()) dir = context.getExternalFilesDir(null).toString();//Can't write in current dir ? put under app context
            fos = new FileOutputStream(dir + File.separator + fileName, false);
            OutputStreamWriter writer = null;

            writer = new OutputStreamWriter(fos);
            writer.write(contents);
            // Closing the writer also closes fos and flushes the buffered text, so without this
            // line the file could be left empty.
            writer.close();
        }
        catch (IOException e)
        {
            MyBugfender.Log.e("Utils", e);
            try
            {
                if (fos != null)
                {
                    fos.close();
                }
            }
            catch(IOException closeError)
            {
                MyBugfender.Log.e("Utils", closeError);
            }
            MyBugfender.Log.e("Utils", e);
        }
    }

    public static String formatDate(Date date)
    {
        if (date == null) return "";
        // A new formatter is made on every call because SimpleDateFormat keeps mutable state and
        // cannot be shared between threads. The pattern gives a two-digit month, day, hour
        // (12-hour clock), minute and second, a four-digit year and an English AM/PM marker, in
        // the device's default time zone.
        DateFormat F =  new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
        return F.format(date);
    }

    /**
     * Joins the bytes as lowercase two-digit hex, with a colon only between bytes. Six bytes give
     * 17 characters, within the capacity of 18. This is lowercase, unlike insertColons' uppercase
     * callers, so compare MACs ignoring case. A null array gives "".
     */
    public static String formatMacAddress(byte[] addr) {
        StringBuilder sb = new StringBuilder(18);
        if (addr != null) {
            for (byte b : addr) {
                if (sb.length() > 0)
                    sb.append(':');
                sb.append(String.format("%02x", b));
            }
        }

        return sb.toString();
    }

    /************************************************************************************
    * Function: saveCameraFrames()
    * Descriptions: Saves the raw camera buffer and its header (as JSON), then splits the
    * buffer into JPG frames, or renders the extended grayscale image to a JPG.
    * Files go to the given folder, or to the app's external files folder if it doesn't exist.
    ***********************************************************************************/
    public static void saveCameraFrames(Context c, byte[] buffer, String dir)
    {
        try
        {
            // Two byte patterns; a block whose bytes at offsets 2 and 6 match both of them starts
            // a new frame file.
            byte[] search1 = {(byte) 0xFF, (byte) 0xE0};
            byte[] search2 = {(byte) 0x4A, (byte) 0x46, (byte) 0x49, (byte) 0x46, (byte) 0x00};
            String directory;
            FileOutputStream fos = null;
            directory = dir;

            File df = new File(directory);
            if (!df.exists())
            {
                directory = c.getExternalFilesDir(null).toString();
            }
            //Delete previous files
            for (int i=0; i<3; i++)
            {
                // Removes camera.jpg, camera_1.jpg and camera_2.jpg so that frames from an earlier
                // capture do not outlive this one. Higher-numbered frame files are deleted only
                // when they are rewritten below.
                String fileName = "camera" +(i == 0 ? "" : "_" + i) + ".jpg";
                File f = new File(directory, fileName);
                FileUtils.deleteFile(f, null);
            }
            String fileName = "camera.jpg";
            File f = new File(directory, fileName);
            // The whole raw buffer, header included, is written to camera.jpg before any parsing.
            // That means the raw data is kept even if the header turns out to be invalid.
            fos = new FileOutputStream(directory + File.separator + fileName, false);
            fos.write(buffer, 0, buffer.length);
            fos.close();
            // The header is parsed from the same buffer. Its fields are written as JSON to
            // camera.json through writeTextFile, in the directory already chosen above.
            ImageHeader headVi = new ImageHeader(buffer);
            boolean usePalette = headVi.paletteLength > 0;
            //Save JSON file
            Gson gson = new Gson();
            String json = gson.toJson(headVi);
            writeTextFile(c, "camera.json", json, directory);
            try
            {
                int pos = (int) headVi.dataOffset;
                int block = 128;
                // Blocks advance 128 bytes, or 133 when a palette is present, but only 128 bytes
                // of each block are copied into the frame file.
                if(usePalette) block=128+5;
                // dataOffset is the offset of the first image block. A negative value means
                // no frames are cut from the buffer, leaving only camera.jpg and camera.json.
                if (pos > -1)
                {
                    int fileIndex = 0;
                    // With a palette, the first block starts three bytes after dataOffset.
                    if (usePalette) pos+=3;
                    if (!headVi.hasExtension) //Normal QQVGA image
                    {
                        // Each block holds 128 bytes of image data
                        for (int i = pos; i + 128 <= buffer.length; i += block)
                        {
                            // A match starts a new file, camera_1.jpg, camera_2.jpg and so on. The
                            // matching block and every later block up to the next match are
                            // appended to that file.
                            if (matchesAt(buffer, i + 2, search1) && matchesAt(buffer, i + 6, search2))
                            {
                                fos.close();
                                fileIndex++;
                                fileName = "camera_" +fileIndex +".jpg";
                                f = new File(directory, fileName);
                                FileUtils.deleteFile(f, null);
                                fos = new FileOutputStream(directory + File.separator+ fileName, false);
                            }
                            fos.write(buffer, i, 128);
                        }
                    }
                    else //Grab extended image, 4 bytes pixel required
                    {
                        // Every byte after the 512-byte header becomes one opaque gray ARGB_8888
                        // pixel of four bytes. A buffer shorter than 512 bytes gives a negative
                        // array size, which throws and is logged below.
                        byte data [] = new byte[(buffer.length-512) * 4];
                        int index = 0;
                        int length = buffer.length-512;
                        for (int i=0; i< length; i++)
                        {
                            int r = buffer[i+512];//Header ends at 512
                            data[index*4+2]=(byte)r;//Map byte value to RGB
                            data[index*4+1]=(byte)r;
                            data[index*4+0]=(byte)r;
                            // All three color bytes are equal, so the gray value is the same in
                            // any channel order; alpha is set to 255 so the pixel is opaque.
                            data[index*4+3]=(byte)255;
                            index++;
                        }
                        // extensionOffset times extensionSize must not exceed buffer.length minus
                        // 512, otherwise copyPixelsFromBuffer throws for a short buffer; the
                        // exception is caught and logged below.
                        Bitmap bm = Bitmap.createBitmap(headVi.extensionOffset, headVi.extensionSize, Bitmap.Config.ARGB_8888);
                        bm.copyPixelsFromBuffer(ByteBuffer.wrap(data));//Copy frame pixels
                        fileName = "camera_1.jpg";
                        f = new File(directory, fileName);
                        FileUtils.deleteFile(f, null);
                        fos = new FileOutputStream(directory + File.separator+ fileName, false);
                        // Quality 100 is the highest JPEG quality; compress writes straight into
                        // the frame file's stream.
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);//Place resulting JPG to file
                        fos.close();
                    }

                }
            }
            catch (Exception e)
            {
                MyBugfender.Log.e("Utils", e);
            }
            finally
            {
                // This closes whichever stream is open last, on both the success and the failure
                // path.
                if (fos!= null) fos.close();
            }
        }
        catch (Exception e)
        {
            MyBugfender.Log.e("Utils", e);
        }
    }

    /**
     * Compares pattern against array starting at startPos and returns false when the pattern would
     * run past the end. For example, with a length-10 array, startPos 8 and a 3-byte pattern, 3 >
     * 2, so the result is false without reading. An empty pattern matches.
     */
    public static Boolean matchesAt(byte[] array, int startPos, byte[] pattern)
    {
        if (pattern.length > (array.length - startPos))
        {
            return false;
        }
        int i = startPos;
        for (int j = 0; j < pattern.length; j++)
        {
            if (array[i] != pattern[j]) return false;
            i++;
        }
        return true;
    }

    public static StringBuilder readFileToString(File file) {
        StringBuilder sb = new StringBuilder();
        // A missing file or a read error returns null. Every line, including the last, ends with
        // '\n'.
        if(!file.exists()) return null;
        BufferedReader reader = null;

        try {
            // FileReader decodes with the platform default charset, while readStreamAsString
            // always uses UTF-8, so the same file can read differently through the two paths.
            reader = new BufferedReader(new FileReader(file));
            String line = null;
            while( (line = reader.readLine()) != null ) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            MyBugfender.Log.e("Utils", e);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException closeError) {
                    MyBugfender.Log.e("Utils", closeError);
                }
            }
        }
        return sb;
    }
    /***
     * Function: readAssetAsString()
     * Descriptions: Read All Stream of assets.
     * @return String       String of Assets Inputstream
     */
    public static String readAssetAsString(Context context, String fname)
    {
        // A null context, an empty name, a missing asset or a read error all return "", so an
        // empty asset looks the same as a failure.
        if (context == null || TextUtils.isEmpty(fname)) return "";
        try
        {
            InputStream in_s = context.getAssets().open(fname);
            return readStreamAsString(in_s);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /***
     * Function: readFileAsString()
     * Descriptions: Read All Stream of Files.
     * @return String       String of File
     */
    public static String readFileAsString(Context context, File f)
    {
        // The context is only checked for null. A missing file throws FileNotFoundException, which
        // is caught and turned into "".
        if (context == null || f == null) return "";
        try
        {
            FileInputStream in_s = new FileInputStream(f);
            return readStreamAsString(in_s);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the whole stream as UTF-8 text. Each line ends with "\n" whatever terminator the
     * source used, including the last line. Malformed bytes become replacement characters instead
     * of failing. The method closes the caller's stream in every case and rethrows read errors
     * after printing them.
     */
    public static String readStreamAsString(InputStream is) throws IOException
    {
        StringBuilder s = new StringBuilder();
        BufferedReader r = null;
        InputStreamReader r1 = null;
        try
        {
            r1 = new InputStreamReader(is, Charset.forName("UTF-8"));
            r = new BufferedReader(r1);

            String line;
            while ((line = r.readLine()) != null)
            {
                s.append(line).append("\n");
            }

            if (r != null)
            {
                try
                {
                    is.close();
                    r1.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                is.close();
            }
            catch (Exception closeError)
            {
                closeError.printStackTrace();
            }
        }
        return s.toString();
    }

    /****************************************************************************
     * Function: decodeIeeeFloat()
     *
     * Description: Decodes the exponent and mantissa of a 32-bit IEEE 754 float,
     * rounded to two decimals
     *****************************************************************************/
    public static double decodeIeeeFloat(final long value)
    {
        // Bits 0 to 22 are the mantissa, with the implicit leading 1 added by OR-ing 0x800000, and
        // bits 23 to 30 are the exponent, biased by 127. Bit 31, the sign, is not read, so results
        // are never negative. For example, 0x41200000 gives mantissa 0xA00000/2^23 = 1.25 and
        // exponent 130-127 = 3, so 1.25 x 8 = 10.0.
        double doubleValue = ((value & 0x7FFFFF) | 0x800000)*1.0/Math.pow(2, 23)*Math.pow(2,((value >> 23) & 0xFF) - 127);
        // Formatting to at most two decimals and parsing back does the rounding, using
        // DecimalFormat's default half-even mode. An input of 0 decodes to 2^-127, which formats
        // as "0" and returns 0.0.
        return Double.valueOf(decimalFormat.format(doubleValue));
    }

    // Escapes single quotes for use inside a quoted SQL literal
    private static String escapeSql(String value)
    {
        // Doubles each single quote so the value can sit inside '...' in a SQL literal: a'b
        // becomes a''b. Null stays null, and String.format then prints it as "null".
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns password group 1 to 5 for passwordIndex 0 to 4 from the first whitelist row with
     * this MAC. If that value is empty, it tries the first unassigned-device row. Any other index,
     * no matching row or an exception returns null; unlike getDefaultPassword, there is no
     * built-in fallback.
     */
    public static final synchronized String getPasswordByIndex(Context context, String mac ,int passwordIndex)
    {
        String passwordGroup = null;
        try
        {
            WhiteListDevice thisDevice = null;
            String sqlQuery = String.format("MacAddress = '%s'", escapeSql(mac));
            List<WhiteListDevice> dbList = new WhiteListDevice().findWhere(context.getApplicationContext(), sqlQuery);
            if (dbList != null && dbList.size() > 0)
            {
                thisDevice = dbList.get(0);
                if (thisDevice != null)
                {
                    switch (passwordIndex)
                    {
                        case 0:
                            passwordGroup = thisDevice.getPasswordGroup1();
                            break;
                        case 1:
                            passwordGroup = thisDevice.getPasswordGroup2();
                            break;
                        case 2 :
                            passwordGroup = thisDevice.getPasswordGroup3();
                            break;
                        case 3 :
                            passwordGroup = thisDevice.getPasswordGroup4();
                            break;
                        case 4 :
                            passwordGroup = thisDevice.getPasswordGroup5();
                            break;
                    }
                    // When SDKInsigma.isDebug() is true the log line includes the value; otherwise
                    // a line is written only when a value was found, and it leaves the value out.
                    if (SDKInsigma.isDebug())
                    {
                        MyBugfender.Log.d("Utils", "MacAddress : " + mac + " WhiteListDevice MultiPassword : " + passwordGroup + " PasswordIndex : "+ passwordIndex, MyBugfender.LogType.QA);

                    } else if (!TextUtils.isEmpty(passwordGroup))
                    {
                        MyBugfender.Log.d("Utils", "MacAddress : " + mac + " WhiteListDevice MultiPassword I Have and PasswordIndex : "+ passwordIndex, MyBugfender.LogType.QA);
                    }
                }
            }

            // An empty string from the whitelist also triggers this second lookup, not only null.
            if (TextUtils.isEmpty(passwordGroup))
            {
                UnassignedDevice unassignedDevice = null;
                sqlQuery = String.format("MacAddress = '%s'", escapeSql(mac));
                List<UnassignedDevice> unassignedDevices = new UnassignedDevice().findWhere(context.getApplicationContext(), sqlQuery);
                if (unassignedDevices != null && unassignedDevices.size() > 0) {
                    unassignedDevice = unassignedDevices.get(0);
                    if (unassignedDevice != null) {
                        switch (passwordIndex)
                        {
                            case 0:
                                passwordGroup = unassignedDevice.getPasswordGroup1();
                                break;
                            case 1:
                                passwordGroup = unassignedDevice.getPasswordGroup2();
                                break;
                            case 2 :
                                passwordGroup = unassignedDevice.getPasswordGroup3();
                                break;
                            case 3 :
                                passwordGroup = unassignedDevice.getPasswordGroup4();
                                break;
                            case 4 :
                                passwordGroup = unassignedDevice.getPasswordGroup5();
                                break;
                        }

                        if (SDKInsigma.isDebug()) {
                            MyBugfender.Log.d("Utils", "MacAddress : " + mac + " UnassignedDevice MultiPassword : " + passwordGroup + " PasswordIndex : "+ passwordIndex, MyBugfender.LogType.QA);

                        } else if (!TextUtils.isEmpty(passwordGroup)) {
                            MyBugfender.Log.d("Utils", "MacAddress : " + mac + " UnassignedDevice MultiPassword I Have and PasswordIndex : "+ passwordIndex, MyBugfender.LogType.QA);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e("Utils", e);
        }
        return passwordGroup;
    }
    /**
     * Looks for a password in this order: a non-empty pwd argument, the whitelist row's default
     * password, the unassigned-device row's default password, and finally
     * DefaultPassword.PWD_DEFAULT. An exception skips the remaining steps and returns whatever was
     * found so far, which may be null instead of the built-in default.
     */
    public static final synchronized String getDefaultPassword(Context context, String mac, String pwd)
    {
        if (!TextUtils.isEmpty(pwd)) return pwd;

        String password  = null;
        try
        {
            WhiteListDevice thisDevice = null;
            String sqlQuery = String.format("MacAddress = '%s'", escapeSql(mac));
            List<WhiteListDevice> dbList = new WhiteListDevice().findWhere(context.getApplicationContext(), sqlQuery);
            if (dbList != null && dbList.size() > 0)
            {
                thisDevice = dbList.get(0);
                if (thisDevice != null)
                {
                    password = thisDevice.getDefaultPassword();
                    if (SDKInsigma.isDebug())
                    {
                        MyBugfender.Log.d("Utils", "MacAddress : " + mac + " WhiteListDevice DefaultPassword : " + password, MyBugfender.LogType.QA);

                    } else if (!TextUtils.isEmpty(password))
                    {
                        MyBugfender.Log.d("Utils", "MacAddress : " + mac + " WhiteListDevice DefaultPassword I Have", MyBugfender.LogType.QA);
                    }
                }
            }

            if (TextUtils.isEmpty(password))
            {
                UnassignedDevice unassignedDevice = null;
                sqlQuery = String.format("MacAddress = '%s'", escapeSql(mac));
                List<UnassignedDevice> unassignedDevices = new UnassignedDevice().findWhere(context.getApplicationContext(), sqlQuery);
                if (unassignedDevices != null && unassignedDevices.size() > 0) {
                    unassignedDevice = unassignedDevices.get(0);
                    if (unassignedDevice != null) {
                        password = unassignedDevice.getDefaultPassword();

                        if (SDKInsigma.isDebug()) {
                            MyBugfender.Log.d("Utils", "MacAddress : " + mac + " UnassignedDevice DefaultPassword : " + password, MyBugfender.LogType.QA);

                        } else if (!TextUtils.isEmpty(password)) {
                            MyBugfender.Log.d("Utils", "MacAddress : " + mac + " UnassignedDevice DefaultPassword I Have", MyBugfender.LogType.QA);
                        }
                    }
                }
            }

            if (TextUtils.isEmpty(password))
            {
                DefaultPassword defaultPassword = DefaultPassword.PWD_DEFAULT;
                MyBugfender.Log.d("Utils", "MacAddress : " + mac + " DefaultPassword used", MyBugfender.LogType.QA);
                return defaultPassword.getValue();
            }
        }
        catch(Exception e)
        {
            MyBugfender.Log.e("Utils", e);
        }
        return password;
    }
    /**
     * Matches the given string against both SerialNumber and MacAddress and returns the first row.
     * When nothing matches or an error occurs, it returns a new, empty WhiteListDevice instead of
     * null, so callers need to check its fields to tell a miss from a hit.
     */
    public static final synchronized WhiteListDevice findDeviceRecord(Context context, String mac)
    {
        try
        {
            WhiteListDevice thisDevice = null;
            String sqlQuery = String.format("SerialNumber = '%s' OR MacAddress = '%s'", escapeSql(mac), escapeSql(mac));
            List<WhiteListDevice> dbList = new WhiteListDevice().findWhere(context.getApplicationContext(), sqlQuery);
            if (dbList != null && dbList.size() > 0)
            {
                thisDevice = dbList.get(0);
                return thisDevice;
            }
        }
        catch(Exception e)
        {
            MyBugfender.Log.e("Utils", e);
        }
        return new WhiteListDevice();
    }

    /**
     * Sets the field on the first row matched by serial or MAC and saves it. It returns true only
     * when a row was found and save returned without throwing. No row or an exception gives false;
     * the value is never stored on a new row.
     */
    public static final synchronized boolean updateLastRecordEventTime(Context context, String mac, String lastRecordEventTime)
    {
        try
        {
            WhiteListDevice thisDevice = null;
            String sqlQuery = String.format("SerialNumber = '%s' OR MacAddress = '%s'", escapeSql(mac), escapeSql(mac));
            List<WhiteListDevice> dbList = new WhiteListDevice().findWhere(context.getApplicationContext(), sqlQuery);
            if (dbList != null && dbList.size() > 0)
            {
                thisDevice = dbList.get(0);
                if (thisDevice != null)
                {
                    thisDevice.setLastRecordEventTime(lastRecordEventTime);
                    thisDevice.save(context);
                    return true;
                }
            }
        }
        catch(Exception e)
        {
            MyBugfender.Log.e("Utils", e);
        }
        return false;
    }

    /**
     * Same lookup and save as updateLastRecordEventTime, but for the last download timestamp.
     */
    public static final synchronized boolean updateLastDownloadTime(Context context, String mac, long timestamp)
    {
        try
        {
            WhiteListDevice thisDevice = null;
            String sqlQuery = String.format("SerialNumber = '%s' OR MacAddress = '%s'", escapeSql(mac), escapeSql(mac));
            List<WhiteListDevice> dbList = new WhiteListDevice().findWhere(context.getApplicationContext(), sqlQuery);
            if (dbList != null && dbList.size() > 0)
            {
                thisDevice = dbList.get(0);
                if (thisDevice != null)
                {
                    thisDevice.setLastDownloadTime(timestamp);
                    thisDevice.save(context);
                    return true;
                }
            }
        }
        catch(Exception e)
        {
            MyBugfender.Log.e("Utils", e);
        }
        return false;
    }

    /**
     * Converts level/scale to a whole percentage: level 45 of scale 100 gives 45. The cast
     * truncates, so 0.456 becomes 45.
     */
    public static byte getBatteryPercent(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // When either extra is missing, 50 is returned as the percentage itself, without any
        // scaling.
        float batteryPct = 50;
        if (level != -1 && scale != -1) {
            batteryPct = level / (float) scale;
            return (byte)(batteryPct * 100);
        }
        return (byte)batteryPct;
    }

    public static byte[] intToBytes(int myInteger)
    {
        // ByteBuffer defaults to big-endian, so 0x01020304 gives {1,2,3,4}; pass the result to
        // reverseByteOrder for little-endian order.
        return ByteBuffer.allocate(4).putInt(myInteger).array();
    }

    /**
     * Computes the CRC-16/MODBUS checksum of the given bytes
     */
    public static int computeCrc16(byte[] data)
    {
        // Starts at 0xFFFF, uses the reflected polynomial 0xA001 and applies no final XOR, so the
        // result always fits in 16 bits. For the ASCII bytes of "123456789", the result is 0x4B37.
        int crc = 0xFFFF;
        for (int i = 0; i < data.length; i++)
        {
            // Masking with 0xFF stops a negative byte from sign-extending: without it, (byte)0xFF
            // would XOR in 0xFFFFFFFF and set bits above 16.
            crc ^= data[i] & 0xFF;
            for (int bit = 8; bit != 0; bit--)
            {
                int lowBit = crc & 1;
                crc >>= 1;
                if (lowBit != 0)
                {
                    crc ^= 0xA001;
                }
            }
        }
        return crc;
    }

    /**
     * The IceCam types are tested first, so they return false even if isSmartVision would accept
     * them. SmartTagAON needs firmware 7.07 or later to be flagged here; below that it falls
     * through to the isSmartVision test. The literal 7.07f compares exactly with
     * parseVersionFloat's result for "7.07", because both round to the same float.
     */
    public static boolean requiresLegacyFirmware(SmartDeviceType type, float currentVersion)
    {
        boolean requiresLegacy = false;
        if (type == SmartDeviceType.IceCamVision || type == SmartDeviceType.IceCamAON)
        {
            // never required for these devices
        }
        else if (type == SmartDeviceType.SmartTagAON && currentVersion >= 7.07f)
        {
            requiresLegacy = true;
        }
        else if (SmartDeviceType.isSmartVision(type))
        {
            requiresLegacy = true;
        }

        return requiresLegacy;
    }
    public static CommandType getCalibrateCommand(SmartDeviceType type, float currentVersion)
    {
        CommandType calibrateCommand = CommandType.READ_CALIBRATE_GYRO;
        if (type == SmartDeviceType.SmartTagAON && currentVersion >= 7.07f)
        {
            calibrateCommand = CommandType.READ_CALIBRATE_GYRO;
        }
        return  calibrateCommand;
    }
    /**
     * The high nibble of the low byte is the major version and the low nibble is the minor; bits
     * above 8 are dropped. For example, 0x75 gives major 7 and minor 5, then "7.05", then 7.05f.
     * 0x70 gives "7.0", and 0x7A gives "7.10", which parses as 7.1, so larger minors still compare
     * as larger floats.
     */
    public static float parseVersionFloat(int version)
    {
        int major = (version >> 4) & 0x0F;
        int minor = version & 0x0F;

        String formatted = formatVersion(major,minor);
        return Float.parseFloat(formatted);
    }
    /**
     * Minors 1 to 9 get a leading zero and 0 becomes ".0", so (1,0) gives "1.0", (1,7) gives
     * "1.07" and (1,12) gives "1.12". Padding to two digits keeps 7.09 below 7.10 once parsed as
     * floats.
     */
    public static final String formatVersion(int major, int minor)
    {
        String value = "0.0";
        try
        {
            String minorString = "";
            if (minor < 10)
            {
                minorString = "0";
                if (minor != 0)
                {
                    minorString += minor;
                }
            }
            else
            {
                minorString = String.valueOf(minor);
            }
            value = major + "." + minorString;
        }
        catch(Exception e)
        {
            MyBugfender.Log.e("Utils", e);
        }
        return value;
    }
    public static int countSetBits(byte bity)
    {
        int count = 0;
        // The mask starts at the top bit and moves right one place per pass, checking all eight
        // bits; for example, 0xA5 gives a count of 4.
        byte bit = ((byte) 0x80);
        for (int i = 0; i < 8; i++)
        {
            if ((bity & bit) != 0)
            {
                count++;
            }
            // Masking with 0xFF before the shift matters: (byte)0x80 is -128, and shifting that
            // int directly would give 0xC0 after the cast instead of 0x40.
            bit = (byte) ((bit & 0xFF) >>> 1);
        }
        return count;
    }

    /**
     * Overwrites the file at path using the platform default charset; its parent folder must
     * already exist. It returns true after the streams close, and false with a log entry on any
     * exception.
     */
    public synchronized static boolean saveTextToFile(String path, String data)
    {
        try
        {
            File file = new File(path);
            FileOutputStream fOut = new FileOutputStream(file);
            OutputStreamWriter outFileWriter = new OutputStreamWriter(fOut);
            outFileWriter.write(data);
            outFileWriter.flush();
            outFileWriter.close();
            fOut.close();
            MyBugfender.Log.d("Utils", "File Store Successfully.", MyBugfender.LogType.NONE);
            return true;
        }
        catch (Exception e)
        {
            MyBugfender.Log.e("Utils", e);
            return false;
        }
    }

    /**
     * Turns a file name into lowercase with '-' and '.' replaced by '_' in the part before the
     * last dot, the form Android resource names accept. For example, "My-Icon.v2.PNG" becomes
     * "my_icon_v2.png" with addExtension, or "my_icon_v2" without it. Other characters, such as
     * spaces, are kept. Null or empty input returns "".
     */
    public static String toSafeResourceName(String resourceFileName, boolean addExtension)
    {
        if (resourceFileName == null || resourceFileName.length() ==0)
        {
            return "";
        }
        int lastIndex = resourceFileName.lastIndexOf('.');
        String fileName = resourceFileName.substring(0, lastIndex);
        if (addExtension)
        {
            String extension = resourceFileName.substring(resourceFileName.lastIndexOf('.'), resourceFileName.length());
            resourceFileName = (fileName).replace('-','_').replace('.', '_')+extension;
        }
        else
        {
            resourceFileName = (fileName).replace('-','_').replace('.', '_');
        }
        return resourceFileName.toLowerCase();
    }

    /**
     * Returns the path of a "SmartCooler" folder under the app's external files directory. It
     * tries to create that one folder level when missing, but returns the path whether or not
     * mkdir succeeded.
     */
    public static String getAppFolder(Context context)
    {
        String LOG_FILE_FOLDER_NAME = "SmartCooler";
        String folder =  context.getExternalFilesDir(null)+ File.separator + LOG_FILE_FOLDER_NAME;
        File path = new File(folder);
        if(!path.exists())
        {
            path.mkdir();
        }
        return folder;
    }

    /**
     * On an HTTP 401 it sets the stored unauthorized-login flag. The same model is returned
     * unchanged so the call can wrap a response inline; a null context or model skips the flag.
     */
    public static HttpModel handleUnauthorized(Context context, HttpModel model)
    {
        if (context != null && model != null && model.getStatusCode() == 401)
        {
            SettingsPrefs.setUnauthorizedLoginRequired(context, true);
        }
        return model;
    }

    /**
     * Maps codes 0 to 30 to display text: 0 to 9 become their digits, and 10 to 30 become the
     * letters or words listed. Any value outside 0 to 30 returns "".
     */
    public static String intToSymbol(int value)
    {
        String symbol = "";
        switch (value)
        {
            case 0:
                symbol = "0";
                break;
            case 1:
                symbol = "1";
                break;
            case 2:
                symbol = "2";
                break;
            case 3:
                symbol = "3";
                break;
            case 4:
                symbol = "4";
                break;
            case 5:
                symbol = "5";
                break;
            case 6:
                symbol = "6";
                break;
            case 7:
                symbol = "7";
                break;
            case 8:
                symbol = "8";
                break;
            case 9:
                symbol = "9";
                break;
            case 10:
                symbol = "P";
                break;
            case 11:
                symbol = "U";
                break;
            case 12:
                symbol = "C";
                break;
            case 13:
                symbol = "H";
                break;
            case 14:
                symbol = "F";
                break;
            case 15:
                symbol = "d";
                break;
            case 16:
                symbol = "n";
                break;
            case 17:
                symbol = "A";
                break;
            case 18:
                symbol = "Indent";
                break;
            case 19:
                symbol = "OFF";
                break;
            case 20:
                symbol = "b";
                break;
            case 21:
                symbol = "c";
                break;
            case 22:
                symbol = "t";
                break;
            case 23:
                symbol = "r";
                break;
            case 24:
                symbol = "E";
                break;
            case 25:
                symbol = "L";
                break;
            case 26:
                symbol = "or";
                break;
            case 27:
                symbol = "G";
                break;
            case 28:
                symbol = "J";
                break;
            case 29:
                symbol = "q";
                break;
            case 30:
                symbol = "AND";
                break;
        }
        return symbol;
    }

    /**
     * Codes 0 to 8 map to ResponseCode messages, with 0 meaning FAIL; any other code is returned
     * as its decimal text, so 42 gives "42". Every result is also logged at info level under the
     * caller's tag.
     */
    public static final String errorCodeToString(String tag, int errorCode)
    {
        String msg = errorCode+"";
        switch(errorCode)
        {
            case  1:
                msg = ResponseCode.INVALID_PASSWORD.getMessage();break;
            case  2:
                msg = ResponseCode.INVALID_LEVEL.getMessage();break;
            case  3:
                msg = ResponseCode.AUTHORIZATION_FAIL.getMessage();break;
            case  4:
                msg = ResponseCode.INVALID_COMMAND.getMessage();break;
            case  5:
                msg = ResponseCode.INVALID_COMMAND_SQN_NUM.getMessage();break;
            case  6:
                msg = ResponseCode.INVALID_EVENT_INDEX.getMessage();break;
            case  7:
                msg = ResponseCode.INVALID_SUB_COMMAND.getMessage();break;
            case  8:
                msg = ResponseCode.INVALID_VALUE.getMessage();break;
            case 0:
                msg = ResponseCode.FAIL.getMessage();break;
        }
        MyBugfender.Log.i(tag, msg,MyBugfender.LogType.ALL);
        return msg;
    }
}
