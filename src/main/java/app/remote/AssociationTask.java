/*
 * Runs one association request on a background thread. doInBackground checks that the server API
 * is initialised for the user. buildRequest validates the inputs and posts the user, the cooler
 * id, and either the serial number or the MAC address. parseResponse then turns the reply into an
 * AssociationModel. The statusCode and exception fields are written on the worker thread and read
 * afterwards in onPostExecute on the main thread. When a callback is set, onPostExecute releases
 * the semaphore on success or hands it to CallbackUtils.onCallbackFailure on failure.
 */
package app.remote;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.google.gson.Gson;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.sdk.SmartServerAPI;
import com.zendeto.androidlelibrary.sdk.callback.WSAssociationCallback;
import com.zendeto.androidlelibrary.sdk.model.AssociationModel;
import com.zendeto.androidlelibrary.sdk.utils.CallbackUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

import devices.BaseUrlProvider;
import devices.SettingsPrefs;
import http.ApiClient;
import localization.LocalizationManager;

import org.json.JSONObject;

/**
 * Every field is set once in the constructor except statusCode and exception, which parseResponse
 * fills from the HTTP result so that onPostExecute can pass them on.
 */
public final class AssociationTask extends AsyncTask<Object, Object, AssociationModel> {
	private Context context = null;
	private Semaphore semaphore = null;
	private LocalizationManager localization = null;

	private String userName = null;
	private String coolerId = null;
	private String serialNumber = null;
	private String macAddress = null;

	private int statusCode = 0;
	private Exception exception = null;
	private WSAssociationCallback callback = null;

	public AssociationTask(Semaphore semaphore, Context context, String userName, String coolerId, String serialNumber, String macAddress, WSAssociationCallback callback) {
		this.semaphore = semaphore;
		this.context = context;
		this.userName = userName;
		this.coolerId = coolerId;
		this.serialNumber = serialNumber;
		this.macAddress = macAddress;
		this.callback = callback;
		this.localization = LocalizationManager.getInstance();
	}

	/**
	 * With a null context this returns false without calling SmartServerAPI. It is checked before
	 * the request and again inside parseResponse, so an unavailable API sends no network call and
	 * yields the translated APIAccessRequired message.
	 */
	private boolean isApiAvailable(){
		boolean ret = false;
		if(context != null) {
			ret = SmartServerAPI.isInitAvailable(context, userName);
		}
		return ret;
	}

	@Override
	protected AssociationModel doInBackground(Object... objects) {
		// When the API is unavailable, parseResponse receives null, but its own availability check
		// returns early before the null is used.
		return parseResponse(isApiAvailable() ? buildRequest() : null);
	}

	@Override
	protected void onPostExecute(AssociationModel associationModel) {
		super.onPostExecute(associationModel);
		if(callback != null) {
			if (associationModel != null) {
				if (associationModel.isSuccess()) {
					// The semaphore is released before onSuccess runs, so a thread waiting on it
					// may resume while the callback is still executing.
					if(semaphore != null) {
						semaphore.release();
					}
					callback.onSuccess(associationModel);
				} else {
					String exceptionMsg;
					// A recorded exception message takes priority over the model's own message,
					// which is either the server's text or a default set in parseResponse.
					if(exception != null){
						exceptionMsg = exception.getMessage();
					}
					else{
						exceptionMsg = associationModel.getMessage();
					}
					CallbackUtils.onCallbackFailure(semaphore, callback, exceptionMsg, statusCode, exception);
				}
			} else {
				// With a null model, the message is empty unless an exception was recorded.
				String exceptionMsg = "";
				if(exception != null){
					exceptionMsg = exception.getMessage();
				}
				CallbackUtils.onCallbackFailure(semaphore, callback, exceptionMsg, statusCode, exception);
			}
		}
	}

	/**
	 * Uses the shared thread pool, so this task can run alongside others instead of queuing on
	 * AsyncTask's default serial executor.
	 */
	public void startRequest(Object... objects) {
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, objects);
	}

	/**
	 * Checks run in the order context, userName, coolerId. The first one that is null or blank
	 * becomes the HttpModel's exception with a translated message, and no request is sent.
	 */
	private synchronized HttpModel buildRequest() {
		HttpModel httpModel = new HttpModel();
		if (context != null) {
			if (!TextUtils.isEmpty(userName)) {
				if (!TextUtils.isEmpty(coolerId)) {
					String baseUrl = BaseUrlProvider.getBaseUrl(context, SettingsPrefs.getPrefixIndex(context));
					String apiUrl = baseUrl + "Controllers/mobilev2/association/add";
					ApiClient api = new ApiClient(baseUrl, context);
					Map<String, String> keyValuePair = new HashMap<String, String>();
					keyValuePair.put("bdToken", SettingsPrefs.getBdToken(context));
					keyValuePair.put("userName", userName);
					keyValuePair.put("CoolerId", coolerId);

					// When both identifiers are blank the request is refused, and because the
					// serial test comes first its message is the one set.
					if (TextUtils.isEmpty(serialNumber) && TextUtils.isEmpty(macAddress)) {
						if (TextUtils.isEmpty(serialNumber)) {
							httpModel.setException(new Exception(localization.translate("BlankDeviceSerialNotAllow", "Blank Device Serial Value Not Allow.")));
						} else if (TextUtils.isEmpty(macAddress)) {
							httpModel.setException(new Exception(localization.translate("BlankDeviceMACAddressNotAllow", "Blank Device MACAddress Value Not Allow.")));
						}
					} else {
						// The serial number wins when both are given, so a MAC address is sent
						// only when the serial is blank.
						if (!TextUtils.isEmpty(serialNumber)) {
							keyValuePair.put("SerialNumber", serialNumber);
							// The timeout setting is multiplied by 1000, so a setting of 30
							// becomes 30000.
							httpModel = api.addAssociation(apiUrl, SettingsPrefs.getServerConnectionTimeout(context) * 1000L, keyValuePair);
						} else if (!TextUtils.isEmpty(macAddress)) {
							keyValuePair.put("MacAddress", macAddress);
							httpModel = api.addAssociation(apiUrl, SettingsPrefs.getServerConnectionTimeout(context) * 1000L, keyValuePair);
						}
					}
				} else {
					httpModel.setException(new Exception(localization.translate("BlankCoolerNotAllow", "Blank Cooler Serial Value Not Allow.")));
				}
			} else {
				httpModel.setException(new Exception(localization.translate("BlankUserNameNotAllow", "Blank UserName Value Not Allow.")));
			}
		} else {
			httpModel.setException(new Exception(localization.translate("ContextNullNotAllow", "Context Null Value Not Allow.")));
		}
		return httpModel;
	}

	private synchronized AssociationModel parseResponse(HttpModel httpModel) {
		AssociationModel associationModel = new AssociationModel();
		// This generic message stays if there is no body to parse and no exception message
		// replaces it.
		associationModel.setMessage(localization.translate("APIResponseIssue", "API Response have issue"));
		if(!isApiAvailable()){
			associationModel.setMessage(localization.translate("APIAccessRequired", "API access required"));
			return associationModel;
		}
		try {
			if (httpModel != null) {
				if (context != null) {
					statusCode = httpModel.getStatusCode();
					exception = httpModel.getException();
					// An exception without a message is replaced by one carrying the raw response
					// body, so the failure callback gets readable text.
					if(exception != null){
						if(TextUtils.isEmpty(exception.getMessage())){
							exception = new Exception(httpModel.getResponse());
						}
						associationModel.setMessage(exception.getMessage());
					}

					if(httpModel.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED){
						onUnauthorized();
					}

					// A non-empty body replaces the whole model, including any message set above,
					// with the Gson-decoded JSON. Passing it through JSONObject first throws on a
					// body that is not a JSON object.
					if (!TextUtils.isEmpty(httpModel.getResponse())) {
						JSONObject json = new JSONObject(httpModel.getResponse());
						Gson gson = new Gson();
						associationModel = gson.fromJson(json.toString(), AssociationModel.class);
					}
				}
			}
		} catch (Exception e) {
			// On a parse failure, the raw body becomes the message of the model built before
			// parsing.
			MyBugfender.Log.e("WSDoAssociation", e);
			if(!TextUtils.isEmpty(httpModel.getResponse())){
				associationModel.setMessage(httpModel.getResponse());
			}
		}
		return associationModel;
	}

	// Unauthorized responses need no extra handling here.
	private void onUnauthorized() {
	}
}
