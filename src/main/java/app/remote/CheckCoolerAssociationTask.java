/*
 * Looks up a cooler's asset record on the server for one user and delivers the outcome to a
 * WSCoolerCallback. startRequest runs the task on the shared thread pool. On the worker thread,
 * doInBackground first validates the inputs and posts a form through ApiClient in
 * fetchAssociation, then turns the HttpModel into a CoolerModel in parseResponse. parseResponse
 * also stores the HTTP status and any exception in fields. onPostExecute reads those fields on the
 * main thread to choose between releasing the semaphore and calling onSuccess, or handing
 * everything to CallbackUtils.onCallbackFailure.
 */
package app.remote;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.google.gson.Gson;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.sdk.SmartServerAPI;
import com.zendeto.androidlelibrary.sdk.callback.WSCoolerCallback;
import com.zendeto.androidlelibrary.sdk.model.CoolerModel;
import com.zendeto.androidlelibrary.sdk.utils.CallbackUtils;

import devices.BaseUrlProvider;
import devices.SettingsPrefs;
import http.ApiClient;
import localization.LocalizationManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

public final class CheckCoolerAssociationTask extends AsyncTask<Object, Object, CoolerModel> {
    /**
     * May be null. It is released here only before onSuccess; on failure it is passed to
     * CallbackUtils along with the error details.
     */
    private Semaphore semaphore = null;
    private Context context = null;
    private WSCoolerCallback callback = null;
    private LocalizationManager messages = null;
    private String userName = "";
    private String coolerId = "";
    /**
     * Written by parseResponse on the worker thread and read by onPostExecute. Together with
     * statusCode it stays at null and 0 when parseResponse skips the reply, for example because
     * API access is unavailable.
     */
    private Exception exception = null;
    private int statusCode = 0;

    public CheckCoolerAssociationTask(Semaphore semaphore, Context context, String userName, String coolerId, WSCoolerCallback callback){
        this.semaphore = semaphore;
        this.context = context;
        this.userName = userName;
        this.coolerId = coolerId;
        this.callback = callback;
        this.messages = LocalizationManager.getInstance();
    }

    /**
     * Returns false without a context. Otherwise the answer comes from SmartServerAPI for this
     * user, and a false result makes parseResponse ignore the server reply entirely.
     */
    private boolean isApiAvailable() {
        if (this.context != null) {
            return SmartServerAPI.isInitAvailable(this.context, this.userName);
        }
        return false;
    }

    @Override
    protected CoolerModel doInBackground(Object... args) {
        // fetchAssociation returns a non-null HttpModel on every path, so parseResponse always
        // receives one, even after a validation failure.
        return parseResponse(fetchAssociation());
    }

    @Override
    protected void onPostExecute(CoolerModel result) {
        super.onPostExecute(result);
        if (this.callback != null) {
            if (result != null) {
                if (result.isSuccess()) {
                    if (this.semaphore != null) {
                        this.semaphore.release();
                    }
                    this.callback.onSuccess(result);
                } else {
                    String exceptionMessage = this.exception == null ? result.getMessage() : this.exception.getMessage();
                    CallbackUtils.onCallbackFailure(this.semaphore, this.callback, exceptionMessage, this.statusCode, this.exception);
                }
            } else {
                String exceptionMessage = this.exception == null ? "" : this.exception.getMessage();
                CallbackUtils.onCallbackFailure(this.semaphore, this.callback, exceptionMessage, this.statusCode, this.exception);
            }
        }
    }

    public void startRequest(Object... params) {
        // Uses the shared pool so this lookup can run alongside other tasks instead of waiting on
        // AsyncTask's serial default executor. As with any AsyncTask, each instance can be started
        // only once.
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Checks context, then user name, then cooler id; the first blank value returns a model
     * carrying only a translated exception, and no request is made. Otherwise bdToken, userName
     * and coolerId go out as form fields. The built url is only recorded in the returned model,
     * because the request path comes from the ApiService annotation.
     */
    private synchronized HttpModel fetchAssociation() {
        HttpModel out = new HttpModel();
        if (this.context == null) {
            out.setException(new Exception(this.messages.translate("ContextNullNotAllow", "Context Null Value Not Allow.")));
            return out;
        }
        if (TextUtils.isEmpty(this.userName)) {
            out.setException(new Exception(this.messages.translate("BlankUserNameNotAllow", "Blank UserName Value Not Allow.")));
             return out;
        }
        if (TextUtils.isEmpty(this.coolerId)) {
            out.setException(new Exception(this.messages.translate("BlankDeviceMACAddressNotAllow", "Blank Device MACAddress Value Not Allow.")));
            return out;
        }

        String baseURL = BaseUrlProvider.getBaseUrl(this.context, SettingsPrefs.getPrefixIndex(this.context));
        String url = baseURL + "Controllers/mobilev2/info/assetV3";
        ApiClient apiClient = new ApiClient(baseURL, this.context);
        Map<String, String> postParameter = new HashMap<>();
        postParameter.put("bdToken", SettingsPrefs.getBdToken(this.context));
        postParameter.put("userName", this.userName);
        postParameter.put("coolerId", this.coolerId);
        // The stored timeout is multiplied by 1000 in long arithmetic, so a setting of 30 is
        // passed as 30000 and large values cannot overflow an int.
        out = apiClient.queryAssetInfo(url, SettingsPrefs.getServerConnectionTimeout(this.context) * 1000L, postParameter);
        return out;
    }

    private final void onSessionExpired() {

    }

    private synchronized CoolerModel parseResponse(HttpModel response) {
        // Every path returns a model that carries some message. This generic text stays only if
        // nothing below replaces it.
        CoolerModel out = new CoolerModel();
        out.setMessage(this.messages.translate("APIResponseIssue", "API Response have issue"));

        if (!isApiAvailable()) {
            out.setMessage(this.messages.translate("APIAccessRequired", "API access required"));
        } else {
            try {
                if (response != null) {
                    if (this.context != null) {
                        this.statusCode = response.getStatusCode();
                        this.exception = response.getException();
                        // An exception with an empty message is replaced by one whose message is
                        // the raw body. For example, a null-message exception with body "Bad
                        // gateway" ends up with message "Bad gateway".
                        if (this.exception != null) {
                            if (TextUtils.isEmpty(this.exception.getMessage())) {
                                this.exception = new Exception(response.getResponse());
                            }
                            out.setMessage(this.exception.getMessage());
                        }
                        if (response.getStatusCode() == 401) {
                            onSessionExpired();
                        }
                        // A non-empty body replaces the model wholesale, so the message set just
                        // above survives only through this.exception, which onPostExecute prefers.
                        // Parsing through JSONObject first means a body that is not a JSON object
                        // throws before Gson runs.
                        if (!TextUtils.isEmpty(response.getResponse())) {
                            JSONObject parameterObject = new JSONObject(response.getResponse());
                            Gson gson = new Gson();
                            out = gson.fromJson(parameterObject.toString(), CoolerModel.class);
                        }
                    }
                }
            } catch (Exception e) {
                // Non-JSON bodies end up here. The raw body then becomes the model's message,
                // unless onPostExecute uses a stored exception's message instead.
                MyBugfender.Log.e("WSCheckCoolerAssociation", e);
                if (response != null && !TextUtils.isEmpty(response.getResponse())) {
                    out.setMessage(response.getResponse());
                }
            }
        }

        return out;
    }
}
