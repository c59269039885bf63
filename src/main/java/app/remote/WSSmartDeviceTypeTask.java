/*
 * Fetches the list of smart device types from the server on a background thread, stores each one
 * in the local table matched by serial number prefix, and downloads the firmware files those
 * records name. startRequest starts the task, which then runs onPreExecute, doInBackground and
 * onPostExecute in turn. doInBackground calls fetchDeviceTypes and then handleResponse, and
 * onPostExecute reports the outcome to the callback through CallbackUtils. The fields result,
 * statusCode and exception are written on the background thread and read afterwards in
 * onPostExecute. Firmware files live in Constants.getBaseFolder under names passed through
 * DeviceUtils.toSafeResourceName, so download, existence check and deletion all agree on the same
 * file.
 */
package app.remote;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendeto.androidlelibrary.config.Constants;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.sdk.SmartServerAPI;
import com.zendeto.androidlelibrary.sdk.callback.WSStringCallback;
import com.zendeto.androidlelibrary.sdk.utils.CallbackUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import app.database.SmartDeviceType2;

import devices.BaseUrlProvider;
import devices.DeviceUtils;
import devices.FileUtils;
import devices.SettingsPrefs;

import http.ApiClient;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The Boolean result is true only when the response parsed and every record was saved, and
 * onPostExecute turns it into the success or failure callback.
 */
public final class WSSmartDeviceTypeTask extends AsyncTask<Object, Object, Boolean> {

    /**
     * The model returned by fetchDeviceTypes; onPostExecute needs it to be non-null for the
     * success path and hands it to the success callback unchanged.
     */
    private HttpModel result = null;
    /**
     * HTTP status copied from the response and passed to the failure callback; it stays 0 when no
     * response model was produced.
     */
    private int statusCode = 0;
    /**
     * Error passed to the failure callback; when the original exception has an empty message it is
     * replaced with one whose message is the response text.
     */
    private Exception exception = null;
    private Context context;
    private WSStringCallback callback;
    /**
     * Passed through to CallbackUtils on both outcomes; this class never acquires or releases it
     * directly.
     */
    private Semaphore semaphore;
    /**
     * Sent as a query parameter and also used for the server availability check.
     */
    private String userName;

    /**
     * Only stores its arguments; no work starts until startRequest is called.
     */
    public WSSmartDeviceTypeTask(Semaphore semaphore, Context context, String userName, WSStringCallback wsStringCallback){
        this.semaphore = semaphore;
        this.context = context;
        this.userName = userName;
        this.callback = wsStringCallback;
    }


    /**
     * Gives false for a null context, otherwise defers to SmartServerAPI. It is checked before
     * parsing and before each download, so an unavailable server makes handleResponse return false
     * even after a successful fetch.
     */
    private boolean isServerAvailable() {
        if(context!=null)
            return SmartServerAPI.isInitAvailable(context,userName);
        else
            return false;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        // The network call runs synchronously here on the worker thread, and its model is kept in
        // the field for onPostExecute.
        result = fetchDeviceTypes();


        // A null model skips this block; handleResponse then returns false because it needs a
        // non-null model.
        if (result != null) {
            statusCode = result.getStatusCode();
            exception = result.getException();

            // Use the response text when the exception carries no message
            if (exception != null) {

                // Without a message the failure callback would get an empty string, so the
                // response body is used as the message instead.
                if (TextUtils.isEmpty(exception.getMessage())){
                    exception = new Exception(result.getResponse());
                }
                // Stops before handleResponse, so the local table and firmware folder are left
                // untouched when the request failed.
                return false;
            }
        }

        // Parsing, database writes and downloads all happen here, still on the worker thread.
        return handleResponse(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Runs on the main thread before doInBackground, so stale values from the fields' initial
        // state cannot reach the callback.
        result = null;
        exception = null;
    }

    /**
     * THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
     * queueing on the default serial executor. An AsyncTask instance can be executed only once, so
     * each request needs a new task, and the arguments are never read by doInBackground.
     */
    public void startRequest(Object... list) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, list);
    }

    /**
     * Builds the endpoint URL from the selected base URL and asks for up to 1000 records starting
     * at offset 0. The configured timeout in seconds is turned into milliseconds, so 30 becomes
     * 30000. A null context makes no request and returns a model that carries only an exception.
     */
    private synchronized HttpModel fetchDeviceTypes() {
        HttpModel response = new HttpModel();

        if (context != null) {
            String baseUrl = BaseUrlProvider.getBaseUrl(context,SettingsPrefs.getPrefixIndex(context));

            String url = baseUrl + "Controllers/SmartDeviceType.ashx";

            ApiClient apiService = new ApiClient(baseUrl, context);

            Map<String, String> getQueryParameters = new HashMap<>();
            getQueryParameters.put("start", "0");
            getQueryParameters.put("limit", "1000");
            getQueryParameters.put("bdToken", SettingsPrefs.getBdToken(context));
            getQueryParameters.put("userName", userName);
            getQueryParameters.put("isFirmwareAvailable", "true");

            // Kept as a separate map from the query parameters; how ApiClient sends it is decided
            // inside querySmartDeviceType.
            Map<String, String> prop = new HashMap<>();
            prop.put("AsArray","0");
            prop.put("action","list");

            return apiService.querySmartDeviceType(url, (1000L * SettingsPrefs.getServerConnectionTimeout(context)), getQueryParameters, prop);

        } else {
            // This non-empty message is the one the failure callback receives.
            response.setException(new Exception("Null Context Not Allow."));
        }
        return response;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // Success needs both a true result from doInBackground and a stored model; a null Boolean,
        // such as after cancellation, counts as failure.
        if(result != null && result && this.result!=null){
            CallbackUtils.onStringCallbackSuccess(semaphore,callback,this.result);
        }else {
            // With no exception the message is empty, as when handleResponse returned false
            // because the server was unavailable or the body had no records key.
            String message = exception == null ? "" : exception.getMessage();
            CallbackUtils.onCallbackFailure(semaphore,callback, message, statusCode, exception);
        }
    }

    /**
     * Returns true only when the body is a JSON object with a records key and either that key is
     * JSON null or every record was processed. A missing key, an empty body, or a body that is not
     * a JSON object (JSONException caught below) all give false. A 401 calls onUnauthorized, but
     * parsing still goes on.
     */
    private synchronized boolean handleResponse(HttpModel httpModel) {
        if (!isServerAvailable()) {
            return false;
        }

        try {
            if (httpModel != null && context != null) {

                // Refreshed here so that a failure later in parsing still reports the real status
                // code.
                statusCode = httpModel.getStatusCode();
                exception = httpModel.getException();
                if (exception != null && TextUtils.isEmpty(exception.getMessage())){
                    exception = new Exception(httpModel.getResponse());
                }
                // Only 401 has a branch; every other status falls through to parsing the body.
                switch (httpModel.getStatusCode()) {
                    case 401:
                        onUnauthorized();
                        break;
                    default:
                        break;
                }


                // An empty body skips parsing and reaches the final return false.
                if (!TextUtils.isEmpty(httpModel.getResponse())) {
                    JSONObject result = new JSONObject(httpModel.getResponse());

                    if (result.has("records")) {
                        // A records key holding JSON null skips all work but still returns true
                        // below.
                        if (!result.isNull("records")) {
                            JSONArray records = result.getJSONArray("records");
                            Gson gson;
                            Type type;
                            try {
                                gson = new Gson();
                                // The anonymous TypeToken subclass keeps the generic element type,
                                // so Gson builds SmartDeviceType2 objects rather than generic
                                // maps.
                                type = new TypeToken<ArrayList<SmartDeviceType2>>() {
                                }.getType();

                                // URLs are gathered during the loop and downloaded only after
                                // every record is saved, so all database updates happen before any
                                // file transfer.
                                ArrayList<String> fimwareDowonloadUrlList = new ArrayList<>();
                                ArrayList<String> zipFileWareDowonloadUrlList = new ArrayList<>();
                                ArrayList<String> zipFileBootCodeWareDowonloadUrlList = new ArrayList<>();

                                // The array is serialized back to a string so Gson can map it with
                                // the element type above.
                                ArrayList<SmartDeviceType2> dataList = gson.fromJson(records.toString(), type);
                                if(dataList!=null){

                                    for (int i = 0; i < dataList.size(); i++){
                                        SmartDeviceType2 serverDeviceType = dataList.get(i);
                                        String modifiedOn = serverDeviceType.getModifiedOn();
                                        int deviceTypeId = serverDeviceType.getDeviceTypeId();
                                        String name = serverDeviceType.getName();
                                        // Boolean.TRUE.equals turns a missing (null) flag into
                                        // false instead of throwing on unboxing.
                                        boolean hasCabinetHealth = Boolean.TRUE.equals(serverDeviceType.getHasCabinetHealth());
                                        boolean hasPowerSensor = Boolean.TRUE.equals(serverDeviceType.getHasPowerSensor());
                                        boolean hasGps = Boolean.TRUE.equals(serverDeviceType.getHasGps());
                                        boolean hasVision = Boolean.TRUE.equals(serverDeviceType.getHasVision());
                                        String reference = serverDeviceType.getReference();
                                        String serialNumberPrefix = serverDeviceType.getSerialNumberPrefix();
                                        int hwMajor = serverDeviceType.getHwMajor();
                                        int hwMinor = serverDeviceType.getHwMinor();
                                        float latestFirmware = serverDeviceType.getLatestFirmware();
                                        String createdOn = serverDeviceType.getCreatedOn();
                                        String fileName = serverDeviceType.getFileName();

                                        float latestStmFirmware = serverDeviceType.getLatestStmFirmware();
                                        String stmFileName = serverDeviceType.getStmFileName();
                                        String macAddressFrom = serverDeviceType.getMacAddressFrom();
                                        String macAddressTo = serverDeviceType.getMacAddressTo();
                                        String zipFileName = serverDeviceType.getZipFileName();
                                        String zipFileBootCodeName = serverDeviceType.getBootCodeZipFileName();
                                        String fimwareDowonloadUrl = null;
                                        String zipFileWareDowonloadUrl = null;
                                        String zipFileBootCodeWareDowonloadUrl = null;

                                        // Each URL is the base URL plus "Firmware/" plus the file
                                        // name, so "a.bin" gives base + "Firmware/a.bin". An empty
                                        // name leaves the URL null, and nothing is queued for it.
                                        if(!TextUtils.isEmpty(stmFileName))
                                            fimwareDowonloadUrl = BaseUrlProvider.getBaseUrl(context,SettingsPrefs.getPrefixIndex(context)) + "Firmware/" + stmFileName;

                                        if(!TextUtils.isEmpty(zipFileName))
                                            zipFileWareDowonloadUrl = BaseUrlProvider.getBaseUrl(context,SettingsPrefs.getPrefixIndex(context)) + "Firmware/" + zipFileName;

                                        if(!TextUtils.isEmpty(zipFileBootCodeName))
                                            zipFileBootCodeWareDowonloadUrl = BaseUrlProvider.getBaseUrl(context,SettingsPrefs.getPrefixIndex(context)) + "Firmware/" + zipFileBootCodeName;

                                        SmartDeviceType2 localDeviceType = new SmartDeviceType2();
                                        // Local records are matched by serial number prefix, not
                                        // by device type id, and only the first match is used.
                                        List<SmartDeviceType2> localDeviceTypeList = localDeviceType.findWhereArgs(context," SerialNumberPrefix = ?",new String[]{serialNumberPrefix});

                                        if (localDeviceTypeList.size() > 0) {
                                            SmartDeviceType2 localStoredDeviceType = localDeviceTypeList.get(0);

                                            // Equal modifiedOn values mean the type is unchanged;
                                            // a null stored value is treated as changed, so the
                                            // record is rewritten.
                                            if (localStoredDeviceType.getModifiedOn() != null && localStoredDeviceType.getModifiedOn().equals(modifiedOn)) {
                                                // Unchanged type: download firmware files that are missing locally

                                                if (!TextUtils.isEmpty(localStoredDeviceType.getStmFileName())) {
                                                    // A file is queued only when the stored name matches
                                                    // the server name and the file is missing on disk,
                                                    // for example after a download that failed and was
                                                    // deleted.
                                                    if (localStoredDeviceType.getStmFileName().equals(stmFileName)) {
                                                        // check for file avalilable
                                                        if (!TextUtils.isEmpty(stmFileName)) {
                                                            String destFirmwareFolder = Constants.getBaseFolder(context) + File.separator;
                                                            // The name goes through toSafeResourceName exactly
                                                            // as in downloadFile, so this check looks at the
                                                            // same path the download writes.
                                                            File destFirmwareFile = new File(destFirmwareFolder + DeviceUtils.toSafeResourceName(stmFileName, true));
                                                            if (!destFirmwareFile.exists()) {
                                                                fimwareDowonloadUrlList.add(fimwareDowonloadUrl);
                                                            }
                                                        }

                                                    }
                                                }

                                                // Same missing-file check as above, for the zip
                                                // firmware file.
                                                if (!TextUtils.isEmpty(localStoredDeviceType.getZipFileName())) {
                                                    if (localStoredDeviceType.getZipFileName().equals(zipFileName)) {
                                                        // check for file avalilable
                                                        if (!TextUtils.isEmpty(zipFileName)) {
                                                            String destFirmwareFolder = Constants.getBaseFolder(context) + File.separator;
                                                            File zipFileNameFile = new File(destFirmwareFolder + DeviceUtils.toSafeResourceName(zipFileName, true));

                                                            if (!zipFileNameFile.exists()) {
                                                                zipFileWareDowonloadUrlList.add(zipFileWareDowonloadUrl);
                                                            }
                                                        }

                                                    }
                                                }


                                                // Same missing-file check again, for the boot code
                                                // zip file.
                                                if (!TextUtils.isEmpty(localStoredDeviceType.getBootCodeZipFileName())) {
                                                    if (localStoredDeviceType.getBootCodeZipFileName().equals(zipFileBootCodeName)) {
                                                        // check for file avalilable
                                                        if (!TextUtils.isEmpty(zipFileBootCodeName)) {
                                                            String destFirmwareFolder = Constants.getBaseFolder(context) + File.separator;
                                                            File zipFileBootCodeNameFile = new File(destFirmwareFolder + DeviceUtils.toSafeResourceName(zipFileBootCodeName, true));

                                                            if (!zipFileBootCodeNameFile.exists()) {
                                                                zipFileBootCodeWareDowonloadUrlList.add(zipFileBootCodeWareDowonloadUrl);

                                                            }
                                                        }

                                                    }
                                                }

                                            } else {

                                                // The row id is set to the server's device type id,
                                                // the same as for new records.
                                                localStoredDeviceType.setRowId(deviceTypeId);
                                                localStoredDeviceType.setDeviceTypeId(deviceTypeId);
                                                localStoredDeviceType.setName(name);
                                                localStoredDeviceType.setHasCabinetHealth(hasCabinetHealth);
                                                localStoredDeviceType.setHasPowerSensor(hasPowerSensor);
                                                localStoredDeviceType.setHasGps(hasGps);
                                                localStoredDeviceType.setHasVision(hasVision);
                                                localStoredDeviceType.setReference(reference);
                                                localStoredDeviceType.setSerialNumberPrefix(serialNumberPrefix);
                                                localStoredDeviceType.setHwMajor(hwMajor);
                                                localStoredDeviceType.setHwMinor(hwMinor);
                                                localStoredDeviceType.setLatestFirmware(latestFirmware);
                                                localStoredDeviceType.setCreatedOn(createdOn);
                                                localStoredDeviceType.setModifiedOn(modifiedOn);
                                                localStoredDeviceType.setFileName(fileName);

                                                localStoredDeviceType.setLatestStmFirmware(latestStmFirmware);
                                                localStoredDeviceType.setMacAddressFrom(macAddressFrom);
                                                localStoredDeviceType.setMacAddressTo(macAddressTo);

                                                // The old names must be read before the setters
                                                // overwrite them; otherwise deleteOldFirmware could
                                                // not find the previous files.
                                                String oldStmFileName = localStoredDeviceType.getStmFileName();
                                                String oldZipFileName = localStoredDeviceType.getZipFileName();
                                                String oldZipFileBootCodeName = localStoredDeviceType.getBootCodeZipFileName();
                                                // The old file is deleted only when its name differs
                                                // from the new one; when the name is unchanged the
                                                // file is kept on disk.
                                                deleteOldFirmware(oldStmFileName,stmFileName);
                                                localStoredDeviceType.setStmFileName(stmFileName);


                                                deleteOldFirmware(oldZipFileName,zipFileName);
                                                localStoredDeviceType.setZipFileName(zipFileName);

                                                deleteOldFirmware(oldZipFileBootCodeName,zipFileBootCodeName);
                                                localStoredDeviceType.setBootCodeZipFileName(zipFileBootCodeName);

                                                // After saving, every non-empty URL is queued even
                                                // if the file exists, so a changed record downloads
                                                // its files again and overwrites them.
                                                localStoredDeviceType.save(context);

                                                if(!TextUtils.isEmpty(fimwareDowonloadUrl)){
                                                    fimwareDowonloadUrlList.add(fimwareDowonloadUrl);
                                                }

                                                if (!TextUtils.isEmpty(zipFileWareDowonloadUrl)){
                                                    zipFileWareDowonloadUrlList.add(zipFileWareDowonloadUrl);
                                                }

                                                if(!TextUtils.isEmpty(zipFileBootCodeWareDowonloadUrl)){
                                                    zipFileBootCodeWareDowonloadUrlList.add(zipFileBootCodeWareDowonloadUrl);
                                                }
                                            }
                                        } else {
                                            // No local match, so a fresh record is filled from the
                                            // server values and saved.
                                            localDeviceType.setRowId(deviceTypeId);
                                            localDeviceType.setDeviceTypeId(deviceTypeId);
                                            localDeviceType.setName(name);
                                            localDeviceType.setHasCabinetHealth(hasCabinetHealth);
                                            localDeviceType.setHasPowerSensor(hasPowerSensor);
                                            localDeviceType.setHasGps(hasGps);
                                            localDeviceType.setHasVision(hasVision);
                                            localDeviceType.setReference(reference);
                                            localDeviceType.setSerialNumberPrefix(serialNumberPrefix);
                                            localDeviceType.setHwMajor(hwMajor);
                                            localDeviceType.setHwMinor(hwMinor);
                                            localDeviceType.setLatestFirmware(latestFirmware);
                                            localDeviceType.setCreatedOn(createdOn);
                                            localDeviceType.setModifiedOn(modifiedOn);
                                            localDeviceType.setFileName(fileName);

                                            localDeviceType.setLatestStmFirmware(latestStmFirmware);
                                            localDeviceType.setMacAddressFrom(macAddressFrom);
                                            localDeviceType.setMacAddressTo(macAddressTo);
                                            localDeviceType.setStmFileName(stmFileName);

                                            localDeviceType.setZipFileName(zipFileName);
                                            localDeviceType.setBootCodeZipFileName(zipFileBootCodeName);

                                            localDeviceType.save(context);

                                            if(!TextUtils.isEmpty(fimwareDowonloadUrl)){
                                                fimwareDowonloadUrlList.add(fimwareDowonloadUrl);
                                            }

                                            if (!TextUtils.isEmpty(zipFileWareDowonloadUrl)){
                                                zipFileWareDowonloadUrlList.add(zipFileWareDowonloadUrl);
                                            }

                                            if(!TextUtils.isEmpty(zipFileBootCodeWareDowonloadUrl)){
                                                zipFileBootCodeWareDowonloadUrlList.add(zipFileBootCodeWareDowonloadUrl);
                                            }
                                        }
                                    }
                                }


                                // Downloads run in order: STM firmware, then zip, then boot code.
                                // Their boolean results are ignored, so a failed download does not
                                // change the task result.
                                for (String fimwareDowonloadUrl: fimwareDowonloadUrlList ) {
                                    downloadFile(fimwareDowonloadUrl);
                                }


                                for (String zipDowonloadUrl: zipFileWareDowonloadUrlList ) {
                                    downloadFile(zipDowonloadUrl);
                                }


                                for (String zipBootDowonloadUrl: zipFileBootCodeWareDowonloadUrlList ) {
                                    downloadFile(zipBootDowonloadUrl);
                                }
                            } catch (Exception ex) {
                                // A Gson or database failure stops processing and returns false;
                                // records already saved before the failure stay saved.
                                MyBugfender.Log.e("WSSmartDeviceType",ex);
                                return false;
                            }
                        }
                        // Reached after a complete run and also when records is JSON null.
                        return true;
                    }
                }

            }
        } catch (Exception ex){
            MyBugfender.Log.e("WSSmartDeviceType",ex);
            return false;
        }

        // Reached for a null model, a null context, an empty body or a body without a records key.
        return false;
    }

    /**
     * Does nothing and returns false when the old name is empty or equal to the new one. Otherwise
     * it makes sure the base folder exists and returns FileUtils' delete result; exceptions are
     * printed and also give false.
     */
    private boolean deleteOldFirmware(String oldFileName,String newFileName){
        try {
            if (!TextUtils.isEmpty(oldFileName)){
                if(!oldFileName.equals(newFileName)){
                    if (!Constants.getBaseFolder(context).exists()){
                        Constants.getBaseFolder(context).mkdirs();
                    }
                    // The file is addressed by its sanitized name, the same one downloadFile used
                    // when writing it.
                    return FileUtils.deleteFile(new File(Constants.getBaseFolder(context) + File.separator + DeviceUtils.toSafeResourceName(oldFileName,true)),null);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Checks server availability, fetches the URL and, on HTTP 200 with a body, writes the stream
     * into the base folder. It returns true only after a complete write.
     */
    private synchronized boolean downloadFile(String downloadUrl) {

        if (!isServerAvailable()) {
            return false;
        }

        try {
            String restAPIBaseUrl = BaseUrlProvider.getBaseUrl(context,SettingsPrefs.getPrefixIndex(context));

            ApiClient apiService = new ApiClient(restAPIBaseUrl, context);
            // Uses the same seconds-to-milliseconds timeout conversion as fetchDeviceTypes.
            Response<ResponseBody> call = apiService.downloadFile(downloadUrl, (1000L * SettingsPrefs.getServerConnectionTimeout(context)));
            if (call != null) {
                MyBugfender.Log.d("WSSmartDeviceType","Download File URL : " + downloadUrl + " Status Code : "+ call.code(),MyBugfender.LogType.NONE);
                if (call.code() == 200 && call.body() != null) {
                    InputStream input = null;
                    FileOutputStream output = null;
                    File destFirmwareFile = null;
                    try {

                        // The file name is the text after the last '/', so ".../Firmware/x.zip" is
                        // stored as "x.zip" after sanitizing.
                        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1, downloadUrl.length());
                        String destFirmwareFolder = Constants.getBaseFolder(context) + File.separator;
                        File destFirmwareFilePath = new File(destFirmwareFolder);
                        // mkdir creates only the final directory level, so the folder's parent
                        // must already exist for this step to succeed.
                        if (!destFirmwareFilePath.exists())
                            destFirmwareFilePath.mkdir();

                        // store firmware file from the stream
                        destFirmwareFile = new File(destFirmwareFolder + DeviceUtils.toSafeResourceName(fileName, true));
                        // If the file already exists, createNewFile returns false, and the
                        // FileOutputStream below then truncates and overwrites it.
                        destFirmwareFile.createNewFile();

                        output = new FileOutputStream(destFirmwareFile);

                        // Copies in 4096-byte chunks until read returns -1 at the end of the
                        // stream.
                        byte data[] = new byte[4096];
                        int count;
                        input = call.body().byteStream();
                        while ((count = input.read(data)) != -1) {
                            output.write(data, 0, count);
                        }
                        output.flush();
                        MyBugfender.Log.d("WSSmartDeviceType","DownloadFile => " + destFirmwareFile.getAbsolutePath(),MyBugfender.LogType.NONE);
                        return true;

                    } catch (Exception ex) {
                        MyBugfender.Log.e("WSSmartDeviceType", ex);
                        // Removing the partial file means the next sync's existence check sees it
                        // as missing and queues it again.
                        FileUtils.deleteFile(destFirmwareFile, null);
                    } finally {
                        // An exception from close is caught by the outer catch, so a failing close
                        // turns the result into false even after the return true above.
                        if (output != null)
                            output.close();
                        if (input != null)
                            input.close();
                    }
                }

            }
        } catch (Exception ex) {
            MyBugfender.Log.e("WSSmartDeviceType",ex);
            return false;
        }

        return false;
    }

    /**
     * The body is empty, so a 401 response has no effect beyond this call, and handleResponse
     * keeps parsing.
     */
    private final void onUnauthorized() {

    }
}
