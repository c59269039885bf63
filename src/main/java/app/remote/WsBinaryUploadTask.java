/*
 * Sends a binary request holding a MAC address from DeviceUtils and the highest stored command id,
 * then parses the binary reply into remote device commands and stores them in the local database.
 * doInBackground runs buildRequest, which also validates and joins the outlet codes, and passes
 * its HttpModel to handleResponse. handleResponse reads record blocks, inserts new commands,
 * updates ones already stored and may rebuild and resend once. The status code, exception and last
 * HttpModel are kept in fields for onPostExecute, which passes the post binary to the success
 * callback or reports the failure through CallbackUtils.
 */
package app.remote;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.sdk.SDKInfo;
import com.zendeto.androidlelibrary.sdk.SmartServerAPI;
import com.zendeto.androidlelibrary.sdk.callback.WSBinaryCallback;
import com.zendeto.androidlelibrary.sdk.utils.CallbackUtils;

import app.ble.parser.BinaryReader;
import app.database.DeviceCommand;
import app.database.SmartCoolerDbHelper;
import devices.BaseUrlProvider;
import devices.DeviceUtils;
import devices.SettingsPrefs;
import http.ApiClient;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class WsBinaryUploadTask extends AsyncTask<Object, Object, Boolean> {
    private Context context;
    private String userName;
    private String appName;
    private String appVersion;
    /**
     * When true, DeviceCommand.delete runs before a successful reply is parsed.
     */
    private boolean clearExisting;
    /**
     * Sent as one comma-separated outletCode parameter; at most 100 entries, and none may be
     * blank.
     */
    private String outletCodes[];
    private WSBinaryCallback callback;
    private Semaphore semaphore;
    private Exception exception = null;
    private int statusCode = 0;
    /**
     * The last HttpModel given to handleResponse, kept so onPostExecute can pass its post binary
     * to the callback.
     */
    private HttpModel response = null;
    /**
     * Limits handleResponse to one rebuilt and resent request per task.
     */
    private boolean retried = false;

    public WsBinaryUploadTask(Semaphore semaphore, Context context, String userName, String appName, String appVersion, boolean clearExisting, String[] outletCodes, WSBinaryCallback callback) {
        this.semaphore = semaphore;
        this.context = context;
        this.userName = userName;
        this.appName = appName;
        this.appVersion = appVersion;
        this.clearExisting = clearExisting;
        this.outletCodes = outletCodes;
        this.callback = callback;
    }

    private boolean isServerAvailable() {
        return context != null ? SmartServerAPI.isInitAvailable(context, userName) : false;
    }

    @Override
    protected Boolean doInBackground(Object... args) {
        // The server-availability check runs inside handleResponse, so the request is built and
        // sent before it.
        return handleResponse(buildRequest());
    }

    @Override
    protected void onPostExecute(Boolean results) {
        super.onPostExecute(results);
        // handleResponse returns a primitive boolean, so the boxed result is never null here.
        if (results) {
            // A new model with status 200 is built for the success callback, and only the post
            // binary is copied from the received one.
            HttpModel resultModel = new HttpModel();
            resultModel.setStatusCode(200);
            if (response != null) {
                resultModel.setPostBinary(response.getPostBinary());
            }
            CallbackUtils.onBinaryCallbackSuccess(semaphore, callback, resultModel);
        } else {
            String message = exception == null ? "" : exception.getMessage();
            CallbackUtils.onCallbackFailure(semaphore, callback, message, statusCode, exception);
        }
    }

    // Runs the task on the thread pool executor.
    public void startRequest(Object... args) {
        executeOnExecutor(THREAD_POOL_EXECUTOR, args);
    }

    private synchronized HttpModel buildRequest() {
        HttpModel resultModel = new HttpModel();
        if (context != null) {
            try {
                // The body is the bytes from hexToBytes of the MAC, one 0x0B byte, then the
                // highest stored command id cast to long and written with writeUInt32LE; any
                // exception while building or sending is caught below and set on the returned
                // model.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                String macAddress = DeviceUtils.getDeviceMacAddress(context);
                MyBugfender.Log.d("WSRemoteCommands", "VHMacAddress = " + macAddress, MyBugfender.LogType.NONE);
                baos.write(DeviceUtils.hexToBytes(macAddress));
                baos.write(0x0B);
                BinaryReader.writeUInt32LE(baos, (long) new DeviceCommand().getMaxCommandId(context));
                String baseUrl = BaseUrlProvider.getBaseUrl(context, SettingsPrefs.getPrefixIndex(context));
                String url = baseUrl + "Controllers/DataUploader.ashx?";
                ApiClient apiClient = new ApiClient(baseUrl, context);
                Map<String, String> paramList = new HashMap<>();
                paramList.put("bdToken", SettingsPrefs.getBdToken(context));
                paramList.put("userName", userName);
                paramList.put("sdkVersion", String.valueOf(SDKInfo.VERSION_NAME));
                paramList.put("appName", TextUtils.isEmpty(appName) ? "" : appName);      // If null or blank replace with blank.
                paramList.put("appVersion", TextUtils.isEmpty(appVersion) ? "" : appVersion);   // If null or blank replace with blank.
                // Sets an exception, which stops the request, above 100 codes or for a blank code;
                // a null or empty array gives an empty string, so no outletCode parameter is sent.
                String codeString = buildOutletCodes(resultModel, outletCodes);
                // A limit or blank-code error is returned before any request is sent.
                if (resultModel.getException() != null) {
                    return resultModel;
                }
                // An empty string means no codes were given, so the parameter is left out rather
                // than sent blank.
                if (!TextUtils.isEmpty(codeString)) {
                    paramList.put("outletCode", codeString);
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), baos.toByteArray());
                // The timeout setting is multiplied by 1000L, so a setting of 20 is passed as
                // 20000.
                resultModel = apiClient.sendRemoteCommand(url, 1000L * SettingsPrefs.getServerConnectionTimeout(context), paramList, body);
            } catch (Exception e) {
                MyBugfender.Log.e("WSRemoteCommands", e);
                resultModel.setException(e);
            }
        } else {
            resultModel.setException(new Exception("Null Context Not Allow."));
        }
        return resultModel;
    }

    /**
     * Trims each code and joins them with commas, so {" A1 ", "B2"} gives "A1,B2". Errors are
     * reported by setting an exception on resultModel, which the caller checks, not through the
     * return value.
     */
    private String buildOutletCodes(HttpModel resultModel, String[] outletCodes) {
        StringBuffer codeList = new StringBuffer();
        boolean isBlank = false;
        try {
            if (outletCodes != null) {
                // Exactly 100 codes are accepted; 101 sets the exception and returns null.
                if (outletCodes.length > 100) {
                    resultModel.setException(new Exception("Single request max limit is 100 and It is exceed in this request, So please split request (outletCodes) data."));
                    return null;
                } else if (outletCodes.length > 0) {
                    for (String code : outletCodes) {
                        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(code.trim())) {
                            codeList.append(code.trim()).append(",");
                        } else {
                            // The first blank or whitespace-only code stops the loop, and the
                            // exception set below stops the request.
                            isBlank = true;
                            break;
                        }
                    }
                    // Removes the trailing comma. With a blank code after valid ones, the partial
                    // list is still returned, but the exception set below makes the caller stop.
                    if (codeList.length() > 0) {
                        codeList.deleteCharAt(codeList.lastIndexOf(","));
                    }
                }
            }
        } catch (Exception e) {
            // Only logged; whatever was joined so far is returned.
            MyBugfender.Log.e("WSRemoteCommands", e);
        }
        if (isBlank) {
            resultModel.setException(new Exception("Blank OutletCodes Array Not Allow."));
        }
        return codeList.toString();
    }

    /**
     * Returns true only when a successful binary reply was parsed and the insert transaction
     * succeeded; every other path returns false, possibly after one retry.
     */
    private synchronized boolean handleResponse(HttpModel resultModel) {
        // Checked here and again before each block, so a lost SDK session stops the work and
        // nothing parsed so far is saved.
        if (!isServerAvailable()) {
            return false;
        }
        try {
            if (resultModel != null && context != null) {
                statusCode = resultModel.getStatusCode();
                response = resultModel; // Assign in class variable.
                exception = resultModel.getException();
                if (exception != null && TextUtils.isEmpty(exception.getMessage())) {
                    exception = new Exception(resultModel.getResponse());
                }
                if (resultModel.getStatusCode() == 401) {
                    handleUnauthorized();
                }
                // Commands are parsed only from a successful reply with a binary payload;
                // otherwise control falls through to the retry check.
                if (resultModel.getPostBinary() != null && resultModel.isSuccess()) {
                    if (clearExisting) {
                        DeviceCommand deviceCommand = new DeviceCommand();
                        if (resultModel.getException() == null) {
                            deviceCommand.delete(context);
                        }
                    }
                    BinaryReader br = new BinaryReader(resultModel.getPostBinary());
                    MyBugfender.Log.d("WSRemoteCommands", "ParseRemoteCommandsList Record available = " + br.available(), MyBugfender.LogType.ALL);
                    byte dataType;
                    int recCount;
                    Map<String, DeviceCommand> commands = new HashMap<>();
                    // The payload is a run of blocks, each starting with a type byte. Only type 2
                    // blocks are read; for any other type just that one byte is consumed, and the
                    // next byte is taken as a type.
                    while (br.available() > 0) {
                        if (!isServerAvailable()) {
                            return false;
                        }
                        dataType = (byte) br.read();
                        if (dataType != 2) {
                            continue;
                        }
                        // Each record then holds a 4-byte command id, a 6-byte MAC read as a hex
                        // string, a 1-byte length and that many command bytes.
                        recCount = br.readUShortLE(); // Read record count.
                        //Read all commands from bulk data.
                        for (int i = 0; i < recCount; i++) {
                            try {
                                DeviceCommand deviceCommand = new DeviceCommand();
                                int commandId = br.readIntLE();
                                // When a stored command has the same id, its row id and executed
                                // time are carried over, and the new object is marked pending so
                                // it goes to the update list instead of being inserted.
                                List<DeviceCommand> commandList = deviceCommand.findWhereArgs(context, "SmartDeviceCommandId = ?", new String[]{Integer.toString(commandId)});
                                DeviceCommand command = commandList.size() > 0 ? commandList.get(0) : null;
                                long rowId = command != null ? command.getRowId() : 0;
                                long ExecutedAt = command != null ? command.getExecutedAt() : 0;
                                if (command != null) {
                                    deviceCommand.setSmartDeviceCommandId(commandId);
                                    deviceCommand.setMacAddress(br.readHexString(6));
                                    int cmdLength = br.read();
                                    // A length of 0 or less gives an empty command byte array and
                                    // reads no further bytes.
                                    if (cmdLength > 0) {
                                        byte[] cmdBytes = new byte[cmdLength];
                                        br.read(cmdBytes);
                                        deviceCommand.setCommandBytes(cmdBytes);
                                    } else {
                                        deviceCommand.setCommandBytes(new byte[0]);
                                    }
                                    deviceCommand.setModifiedByUserId(0);
                                    // Executed time is set to 0 only when the stored command had
                                    // none; otherwise the new object keeps whatever value it
                                    // already holds.
                                    if (ExecutedAt == 0) {
                                        deviceCommand.setExecutedAt(0);
                                    }
                                    deviceCommand.setRowId(rowId);
                                    deviceCommand.setPending(true);
                                    // Keyed by MAC string plus command id, so a later record with
                                    // the same pair replaces an earlier one.
                                    commands.put(deviceCommand.getMacAddress() + commandId, deviceCommand);
                                } else {
                                    //Set value from byte array.
                                    deviceCommand.setSmartDeviceCommandId(commandId);
                                    deviceCommand.setMacAddress(br.readHexString(6));
                                    int cmdLength = br.read();
                                    if (cmdLength > 0) {
                                        byte[] cmdBytes = new byte[cmdLength];
                                        br.read(cmdBytes);
                                        deviceCommand.setCommandBytes(cmdBytes);
                                    } else {
                                        deviceCommand.setCommandBytes(new byte[0]);
                                    }
                                    deviceCommand.setModifiedByUserId(0);
                                    if (ExecutedAt == 0) {
                                        deviceCommand.setExecutedAt(0);
                                    }
                                    deviceCommand.setRowId(rowId);
                                    // Commands with no stored match get row id 0, are not pending,
                                    // and are inserted in the first transaction below.
                                    deviceCommand.setPending(false);
                                    commands.put(deviceCommand.getMacAddress() + commandId, deviceCommand);
                                }
                            } catch (Exception e) {
                                MyBugfender.Log.e("WSRemoteCommands", e);
                                // The outer loop then continues from wherever the reader stopped,
                                // taking the next byte as a block type.
                                break; // On error, stop reading the remaining records of this block.
                            }
                        }
                    }
                    List<DeviceCommand> existingList = new ArrayList<>();
                    boolean saved = true;
                    // Inserts run in the first transaction and updates in the second, so a failed
                    // insert batch does not stop the updates.
                    SQLiteDatabase db_W = SmartCoolerDbHelper.openSharedDatabase(context);
                    try {
                        db_W.beginTransaction();
                        for (Object key : commands.keySet()) {
                            //Assign Deserialized Remote Commands class object to local variable.
                            DeviceCommand command = commands.get(key);
                            if (command.isPending()) {
                                existingList.add(command);
                            } else {
                                command.insert(context);
                            }
                        }
                        db_W.setTransactionSuccessful();
                    } catch (Exception e) {
                        MyBugfender.Log.e("WSRemoteCommands", e);
                        // An insert failure is stored as the task's exception so onPostExecute
                        // reports it, and saved becomes false.
                        exception = e;
                        saved = false;
                    } finally {
                        // In finally, so the transaction is ended on every path; without
                        // setTransactionSuccessful it is not committed.
                        db_W.endTransaction();
                    }

                    try {
                        // Runs even when the insert transaction failed; its errors are logged but
                        // do not change the result.
                        db_W.beginTransaction();
                        for (DeviceCommand command : existingList) {
                            command.updateByCommandId(context, (long) command.getSmartDeviceCommandId());
                        }
                        db_W.setTransactionSuccessful();
                    } catch (Exception e) {
                        MyBugfender.Log.e("WSRemoteCommands", e);
                    } finally {
                        db_W.endTransaction();
                    }

                    // Returns false if inserting new commands failed; a failed update is only
                    // logged.
                    return saved;
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e("WSRemoteCommands", e);
        }
        // Rebuilds and resends the whole request once when parsing did not finish, the network is
        // connected and the result carries an exception.
        if (!retried && resultModel != null && DeviceUtils.isNetworkConnected(context) && resultModel.getException() != null) {
            retried = true;
            // The retry goes through buildRequest again, so the body is rebuilt with the highest
            // command id at that moment, and the retried flag stops further recursion.
            return handleResponse(buildRequest());
        }
        // Reached when parsing was not attempted or threw and no retry applies, including when the
        // single retry was already used.
        return false;
    }

    // No action is taken on a 401 response yet.
    private final void handleUnauthorized() {
    }
}
