/*
 * Fetches the device white list from the server on a background thread and stores it in the shared
 * SQLite database. doInBackground calls buildRequest and then saveWhiteList. saveWhiteList parses
 * the JSON reply, replaces the listed devices' rows in WhiteListDevice inside one transaction, and
 * keeps the reply in whiteListData. onPostExecute then either passes that JSON as a string to
 * CallbackUtils.onStringCallbackSuccess or reports statusCode and exception through
 * onCallbackFailure. The fields whiteList, whiteListData, statusCode and exception are written on
 * the worker thread and read afterwards on the main thread.
 */
package app.remote;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.sdk.SmartServerAPI;
import com.zendeto.androidlelibrary.sdk.callback.WSStringCallback;
import com.zendeto.androidlelibrary.sdk.utils.CallbackUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import app.database.SmartCoolerDbHelper;
import app.database.WhiteListDevice;
import devices.BaseUrlProvider;
import devices.DefaultPassword;
import devices.SettingsPrefs;
import http.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeviceWhiteListTask extends AsyncTask<Object, Object, Boolean> {
	private Context context = null;
	private Semaphore semaphore = null;

	private String userName = null;
	private String deviceSerialNumber = null;

	private int statusCode = 0;
	private Exception exception = null;
	
	/**
	 * Holds the whole server reply, kept by saveWhiteList after a successful store and serialised
	 * for the success callback.
	 */
	private JSONObject whiteListData = null;
	
	private WSStringCallback callback = null;

	public DeviceWhiteListTask(Semaphore semaphore, Context context, String userName, String deviceSerialNumber, WSStringCallback callback) {
		this.semaphore = semaphore;
		this.context = context;
		this.userName = userName;
		this.deviceSerialNumber = deviceSerialNumber;
		this.callback = callback;
	}

	private boolean isApiAvailable(){
		boolean ret = false;
		if(context != null) {
			ret = SmartServerAPI.isInitAvailable(context, userName);
		}
		return ret;
	}
	
	@Override
	protected Boolean doInBackground(Object... objects) {
		boolean ret = false;
		HttpModel httpModel = buildRequest();
		if(httpModel!= null) {
			statusCode = httpModel.getStatusCode();
			exception = httpModel.getException();
			if(exception != null){
				// An exception without a message is replaced by one carrying the raw response
				// body, so the failure callback gets readable text.
				if(TextUtils.isEmpty(exception.getMessage())){
					exception = new Exception(httpModel.getResponse());
				}
				ret = false;
			}
			else{
				ret = saveWhiteList(httpModel);
			}
		}
		else{
			ret = saveWhiteList(httpModel);
		}
		return ret;
	}
	
	public void startRequest(Object... objects) {
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, objects);
	}

	/**
	 * bdToken is always sent, while userName and DeviceSerialNumber are added only when non-blank.
	 * With a null context no request is made and the exception carries a fixed English message.
	 */
	private synchronized HttpModel buildRequest() {
		HttpModel httpModel = new HttpModel();
		if (context != null) {
			String baseUrl = BaseUrlProvider.getBaseUrl(context, SettingsPrefs.getPrefixIndex(context));
			String apiUrl = baseUrl + "controllers/mobilev2/info/device";
			ApiClient api = new ApiClient(baseUrl, context);
			Map<String, String> keyValuePair = new HashMap<String, String>();
			keyValuePair.put("bdToken", SettingsPrefs.getBdToken(context));

			if (!TextUtils.isEmpty(userName)) {
				keyValuePair.put("userName", userName);
			}

			if (!TextUtils.isEmpty(deviceSerialNumber)) {
				keyValuePair.put("DeviceSerialNumber", deviceSerialNumber);
			}

			// The timeout setting is multiplied by 1000, so a setting of 30 becomes 30000.
			httpModel = api.queryDeviceInfo(apiUrl, SettingsPrefs.getServerConnectionTimeout(context) * 1000L, keyValuePair);
		} else {
			httpModel.setException(new Exception("Null Context Object Not Allow."));
		}
		return httpModel;
	}
	
	@Override
	protected void onPostExecute(Boolean aBoolean) {
		super.onPostExecute(aBoolean);
		if(aBoolean){
			// A failure while writing the array back into the JSON is only logged, and the success
			// callback still runs with whatever whiteListData holds.
			try{
				if(whiteListData != null){
					if(whiteList != null){
						whiteListData.put("whitelist", whiteList);
					}
				}
			}catch(Exception e){
				MyBugfender.Log.e("WSDeviceWhiteListData", e);
			}
			
			// Success is reported as a synthetic HttpModel with status 200 and the JSON text as
			// its response. When whiteListData is null, the fixed not-available text is sent
			// instead.
			HttpModel httpModel = new HttpModel();
			httpModel.setStatusCode(200);
			String result = "Device WhiteList data not available.";
			if(whiteListData != null) {
				if (!TextUtils.isEmpty(whiteListData.toString())) {
					result = whiteListData.toString();
				}
			}
			httpModel.setResponse(result);
			CallbackUtils.onStringCallbackSuccess(semaphore, callback, httpModel);
		}
		else{
			String exceptionMsg = "";
			if(exception != null){
				exceptionMsg = exception.getMessage();
			}
			CallbackUtils.onCallbackFailure(semaphore, callback, exceptionMsg, statusCode, exception);
		}
	}

	/**
	 * Holds the parsed array from the reply. Row 0 holds column names and each later row holds one
	 * device's values by position.
	 */
	private JSONArray whiteList = null;

	/**
	 * Returns true only when the reply has success true, its whitelist has at least one data row
	 * after the header, and all rows were written. A success reply whose whitelist holds only the
	 * header, or is missing or null, returns false without changing the database.
	 */
	private synchronized boolean saveWhiteList(HttpModel httpModel) {
		boolean ret = false;
		if(!isApiAvailable()){
			return ret;
		}
		try {
			if(httpModel!=null) {
				if (context != null) {
					statusCode = httpModel.getStatusCode();
					exception = httpModel.getException();
					if(exception != null){
						if(TextUtils.isEmpty(exception.getMessage())){
							exception = new Exception(httpModel.getResponse());
						}
					}

					// A 401 response still goes on to have its body parsed below.
					if(httpModel.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED){
						onUnauthorized();
					}

					if (!TextUtils.isEmpty(httpModel.getResponse())) {
						JSONObject json = new JSONObject(httpModel.getResponse());
						boolean success = false;
						if (json.has("success")) {
							success = json.optBoolean("success", false);
						}

						if (success) {
							if (json.has("whitelist")) {
								if (!json.isNull("whitelist")) {
									whiteList = json.optJSONArray("whitelist");
									// More than one row is needed because row 0 is the header. For
									// example, a length of 3 means two devices.
									if (whiteList.length() > 1) {
										List<String> columns = new ArrayList<String>();
										SQLiteStatement statement = null;
										SQLiteDatabase database = SmartCoolerDbHelper.openSharedDatabase(context);
										database.beginTransaction();
										try {
											if (whiteList.length() > 1) {
												//clear old white list data
												String ids = "";
												// Collects the device id from column 0 of rows 1
												// onward, so ids 12 and 40 give ",12,40", and
												// substring(1) drops the leading comma. Deleting
												// these rows first gives each listed device a fresh
												// row.
												for (int i = 0; i < whiteList.length(); i++) {
													if (i != 0) {
														JSONArray items = whiteList.optJSONArray(i);
														int SmartDeviceId = items.optInt(0);
														ids = ids + "," + SmartDeviceId;
													}
												}

												if (!TextUtils.isEmpty(ids)) {
													// The ids come from optInt, so they are plain
													// integers. This delete runs inside the transaction
													// and is rolled back if the inserts fail.
													String sql = "DELETE FROM WhiteListDevice WHERE SmartDeviceId IN (" + ids.substring(1) + ")";
													database.execSQL(sql);
												}
											}

											// The delete and all inserts share one transaction. It
											// is committed only if the loop finishes, otherwise
											// endTransaction rolls it back.
											// Rows that clash on a unique key of the table are
											// replaced. The 24 column names and the 24
											// placeholders must stay equal in number.
											String sql = "INSERT OR REPLACE into WhiteListDevice (" +
													"SmartDeviceId," +
													"SmartDeviceTypeId," +
													"SerialNumber," +
													"MacAddress," +
													"IBeaconUuid," +
													"IBeaconMajor," +
													"IBeaconMinor," +
													"EddystoneUid," +
													"EddystoneNameSpace," +
													"EddystoneURL," +
													"PrimarySASToken," +
													"SecondarySASToken," +
													"PasswordFlag," +
													"DefaultPassword," +
													"PasswordGroup1," +
													"PasswordGroup2," +
													"PasswordGroup3," +
													"PasswordGroup4," +
													"PasswordGroup5," +
													"CoolerId," +
													"LastRecordEventTime," +
													"ShippingId," +
													"AccessToken," +
													"LastDownloadTime) " +
													"values (" +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?, " +
													"?);";
											statement = database.compileStatement(sql);
											// Row 0 is read as column names, and every other row
											// is mapped by fixed position, so the server's column
											// order must match these indexes.
											for (int i = 0; i < whiteList.length(); i++) {
												JSONArray items = whiteList.optJSONArray(i);
												if (i == 0) {
													for (int x = 0; x < items.length(); x++) {
														String columnName = items.optString(x, "");
														columns.add(columnName);
													}
												} else {
													// optInt gives 0 and optString its fallback when a
													// position is missing, so a short row is stored with
													// blanks instead of failing. Position 12 falls back
													// to DefaultPassword.PWD_DEFAULT.
													int SmartDeviceId = items.optInt(0);
													int SmartDeviceTypeId = items.optInt(1);
													String SerialNumber = items.optString(2, "");
													String MacAddress = items.optString(3, "");
													String IBeaconUUID = items.optString(4, "");
													int IBeaconMajor = items.optInt(5);
													int IBeaconMinor = items.optInt(6);
													String EddystoneUID = items.optString(7, "");
													String EddystoneNameSpace = items.optString(8, "");
													String EddystoneURL = items.optString(9, "");
													String PrimarySASToken = items.optString(10, "");
													String SecondarySASToken = items.optString(11, "");
													String defaultPassword = items.optString(12, DefaultPassword.PWD_DEFAULT.getValue());
													String PasswordGroup1 = items.optString(13, "");
													String PasswordGroup2 = items.optString(14, "");
													String PasswordGroup3 = items.optString(15, "");
													String PasswordGroup4 = items.optString(16, "");
													String PasswordGroup5 = items.optString(17, "");
													String CoolerId = items.optString(18, "");
													String ShippingId = items.optString(19, "");
													String AccessToken = items.optString(20, "");

													WhiteListDevice data = new WhiteListDevice();
													data.setSmartDeviceId(SmartDeviceId);
													data.setSmartDeviceTypeId(SmartDeviceTypeId);
													data.setSerialNumber(SerialNumber);
													data.setMacAddress(MacAddress);
													data.setIBeaconUuid(IBeaconUUID);
													data.setIBeaconMajor(IBeaconMajor);
													data.setIBeaconMinor(IBeaconMinor);
													data.setEddystoneUid(EddystoneUID);
													data.setEddystoneNameSpace(EddystoneNameSpace);
													data.setEddystoneUrl(EddystoneURL);
													data.setPrimarySasToken(PrimarySASToken);
													data.setSecondarySasToken(SecondarySASToken);
													// PasswordFlag is stored as 0 for every row from
													// this reply.
													data.setPasswordFlag(Integer.valueOf(0));
													data.setDefaultPassword(defaultPassword);
													data.setPasswordGroup1(PasswordGroup1);
													data.setPasswordGroup2(PasswordGroup2);
													data.setPasswordGroup3(PasswordGroup3);
													data.setPasswordGroup4(PasswordGroup4);
													data.setPasswordGroup5(PasswordGroup5);
													data.setCoolerId(CoolerId);
													data.setShippingId(ShippingId);
													data.setAccessToken(AccessToken);
													// Each row reuses the single statement compiled
													// above.
													data.insert(statement);
												}
											}
											database.setTransactionSuccessful();
										} catch (Exception e) {
											MyBugfender.Log.e("WSDeviceWhiteListData", e);
											exception = e;
											return false;
										} finally {
											if (statement != null) {
												statement.close();
											}
											database.endTransaction();
										}

										// Only the first stored reply is kept, so a later
										// successful store on the same task does not overwrite it.
										if(whiteListData == null) {
											whiteListData = json;
										}
										ret = true;
									}
								}
							}
						} else {
							ret = false;
						}
					}
				}
			}
		} catch (Exception e) {
			// Errors outside the transaction, such as a body that is not a JSON object, are only
			// logged. They yield false and leave exception as the HTTP result set it.
			MyBugfender.Log.e("WSDeviceWhiteListData", e);
		}
		return ret;
	}

	// Unauthorized responses need no extra handling here.
	private void onUnauthorized() {
	}
}
