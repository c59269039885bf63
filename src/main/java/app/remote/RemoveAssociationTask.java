/*
 * Deletes a device association on the server in the background and reports the outcome to a
 * WSRemoveAssociationCallback on the main thread. doInBackground checks that the SDK is
 * initialised for the user, buildRequest validates the inputs and sends the delete call, and
 * handleResponse turns the HttpModel into a RemoveAssociationModel. handleResponse also stores the
 * status code and exception in fields that onPostExecute reads afterwards to choose between the
 * success and failure callbacks.
 */
package app.remote;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.google.gson.Gson;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.sdk.SmartServerAPI;
import com.zendeto.androidlelibrary.sdk.callback.WSRemoveAssociationCallback;
import com.zendeto.androidlelibrary.sdk.model.RemoveAssociationModel;
import com.zendeto.androidlelibrary.sdk.utils.CallbackUtils;

import devices.BaseUrlProvider;
import devices.SettingsPrefs;
import http.ApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

public final class RemoveAssociationTask extends AsyncTask<Object, Object, RemoveAssociationModel> {
    private Context context;
    private String userName;
    private String coolerId;
    private String serialNumber;
    private String macAddress;
    private WSRemoveAssociationCallback callback;
    private Semaphore semaphore;

    /**
     * Written by handleResponse on the background thread and read by onPostExecute; when set, its
     * message is reported instead of the result's own message.
     */
    private Exception exception = null;
    /**
     * Stays 0 when no response was handled, for example when the server-availability check fails.
     */
    private int statusCode = 0;

    public RemoveAssociationTask(Semaphore semaphore, Context context, String userName, String coolerId, String serialNumber, String macAddress, WSRemoveAssociationCallback callback) {
        this.semaphore = semaphore;
        this.context = context;
        this.userName = userName;
        this.coolerId = coolerId;
        this.serialNumber = serialNumber;
        this.macAddress = macAddress;
        this.callback = callback;
    }

    private boolean isServerAvailable() {
        return context != null ? SmartServerAPI.isInitAvailable(context, userName) : false;
    }

    @Override
    protected RemoveAssociationModel doInBackground(Object... args) {
        // When the SDK is not initialised for this user, no request is built or sent, and the
        // returned model carries only this message.
        if (!isServerAvailable()) {
            RemoveAssociationModel model = new RemoveAssociationModel();
            model.setMessage("API access required");
            return model;
        }
        return handleResponse(buildRequest());
    }

    @Override
    protected void onPostExecute(RemoveAssociationModel result) {
        super.onPostExecute(result);
        if (callback != null) {
            if (result != null) {
                if (result.isSuccess()) {
                    // On success the semaphore is released here before the callback runs; on
                    // failure it is handed to CallbackUtils with the message, status code and
                    // exception.
                    if (semaphore != null) {
                        semaphore.release();
                    }
                    callback.onSuccess(result);
                } else {
                    String message = exception == null ? result.getMessage() : exception.getMessage();
                    CallbackUtils.onCallbackFailure(semaphore, callback, message, statusCode, exception);
                }
            } else {
                // A null result gives an empty message when no exception was recorded.
                String message = exception == null ? "" : exception.getMessage();
                CallbackUtils.onCallbackFailure(semaphore, callback, message, statusCode, exception);
            }
        }
    }

    // Runs the task on the thread pool executor.
    public void startRequest(Object... args) {
        executeOnExecutor(THREAD_POOL_EXECUTOR, args);
    }

    /**
     * Validates in a fixed order (context, user name, cooler id, then serial or MAC) and records
     * the first failure as an exception on the returned HttpModel instead of throwing, so no
     * request is made.
     */
    private synchronized HttpModel buildRequest() {
        HttpModel resultModel = new HttpModel();
        if (context != null) {
            if (!TextUtils.isEmpty(userName)) {
                if (!TextUtils.isEmpty(coolerId)) {
                    // Either identifier is enough; only both being blank is rejected.
                    if (!TextUtils.isEmpty(serialNumber) || !TextUtils.isEmpty(macAddress)) {
                        String baseUrl = BaseUrlProvider.getBaseUrl(context, SettingsPrefs.getPrefixIndex(context));
                        String url = baseUrl + "Controllers/mobilev2/association/delete";
                        ApiClient apiClient = new ApiClient(baseUrl, context);
                        Map<String, String> paramList = new HashMap<>();
                        paramList.put("bdToken", SettingsPrefs.getBdToken(context));
                        paramList.put("userName", userName);
                        paramList.put("CoolerId", coolerId);
                        // When both are given, the MAC address wins and SerialNumber is not sent;
                        // serial "S1" with a blank MAC sends SerialNumber=S1.
                        if (TextUtils.isEmpty(macAddress)) {
                            paramList.put("SerialNumber", serialNumber);
                        } else {
                            paramList.put("MacAddress", macAddress);
                        }
                        // The timeout setting is multiplied by 1000L, so a setting of 30 is passed
                        // as 30000, computed as a long.
                        resultModel = apiClient.deleteAssociation(url, SettingsPrefs.getServerConnectionTimeout(context) * 1000L, paramList);
                    } else {
                        resultModel.setException(new Exception("Blank Device Serial Or MACAddress Value Not Allow."));
                    }
                } else {
                    resultModel.setException(new Exception("Blank Cooler Serial Value Not Allow."));
                }
            } else {
                resultModel.setException(new Exception("Blank UserName Value Not Allow."));
            }
        } else {
            resultModel.setException(new Exception("Context Null Value Not Allow."));
        }
        return resultModel;
    }

    private synchronized RemoveAssociationModel handleResponse(HttpModel resultModel) {
        RemoveAssociationModel model = new RemoveAssociationModel();
        // This fallback is returned when the body is empty, or when the input model or context is
        // null.
        model.setMessage("API Response have issue");
        try {
            if (resultModel != null && context != null) {
                statusCode = resultModel.getStatusCode();
                // Copied into fields before parsing, so onPostExecute can still report them if the
                // JSON parse below throws.
                exception = resultModel.getException();
                if (exception != null) {
                    // An exception with no message is replaced by one whose message is the raw
                    // response body, so the failure report shows what the server sent.
                    if (TextUtils.isEmpty(exception.getMessage())) {
                        exception = new Exception(resultModel.getResponse());
                    }
                    model.setMessage(exception.getMessage());
                }
                if (resultModel.getStatusCode() == 401) {
                    handleUnauthorized();
                }
                if (!TextUtils.isEmpty(resultModel.getResponse())) {
                    // Parsing through JSONObject first makes a body that is not a JSON object
                    // throw into the catch below; a valid object is mapped by Gson into a new
                    // model, dropping the message set above.
                    JSONObject jsonObject = new JSONObject(resultModel.getResponse());
                    Gson gson = new Gson();
                    return gson.fromJson(jsonObject.toString(), RemoveAssociationModel.class);
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e("WSRemoveAssociation", e);
            // Display response string as error.
            if (!TextUtils.isEmpty(resultModel.getResponse())) {
                model.setMessage(resultModel.getResponse());
            }
        }
        return model;
    }

    // No action is taken on a 401 response yet.
    private final void handleUnauthorized() {
    }
}
