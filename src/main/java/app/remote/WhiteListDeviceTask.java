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

import app.database.SQLiteModel;
import app.database.SmartCoolerDbHelper;
import app.database.WhiteListDevice;

import devices.BaseUrlProvider;
import devices.DefaultPassword;
import devices.DeviceUtils;
import devices.SettingsPrefs;

import http.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the whitelisted devices page by page from the server, stores them
 * in the local database and returns the collected JSON to the callback.
 */
public final class WhiteListDeviceTask extends AsyncTask<Object, Object, Boolean> {
	
	/** The semaphore. */
	private Semaphore semaphore = null;
	
	/** The callback. */
	private WSStringCallback callback = null;
	
	/** Application context. */
	private Context context = null;
	
	/** The user name. */
	private String userName = null;
	
	/** The clear first. */
	private boolean clearFirst = true;
	
	 /** The outlet codes. */
	 private String[] outletCodes = null;
	
	/** The page object. */
	private JSONObject pageObject = null;
	
	/** The whitelist. */
	private JSONArray whitelist = null;
	
	/** The status code of current exception (if one). */
	private int statusCode = 0;
	
	/** The exception thrown, if any. */
	private Exception exception = null;
	
	/** The page number. */
	private int pageNumber = 1;
	
	/** The page count. */
	private int pageCount = 0;
	
	/**
	 * Instantiates a new ws whitelisted devices.
	 * @param semaphore the semaphore
	 * @param context The application context
	 * @param userName the user name
	 * @param clearFirst the clear first
	 * @param outletCodes the outlet codes
	 * @param callback the callback
	 */
	public WhiteListDeviceTask(Semaphore semaphore,Context context, String userName, boolean clearFirst, String[] outletCodes, WSStringCallback callback){
		// outletCodes must be non-null, non-empty and at most 20000 entries, or no request is sent
		// and the task fails.
		this.semaphore = semaphore;
	 	this.context = context;
	 	this.userName = userName;
	 	this.clearFirst = clearFirst;
	 	this.outletCodes = outletCodes;
	 	this.callback = callback;
	}
	
	/**
	 * Checks if is server available.
	 * @return  boolean
	 */
	private boolean isServerAvailable()
	{
		// A null context always counts as unavailable.
		return this.context != null ? SmartServerAPI.isInitAvailable(this.context, this.userName) : false;
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Boolean doInBackground(Object... args) {
		// A first page that carries an exception fails the whole task here; only later pages go
		// through the retry paths in handleResponse.
		HttpModel httpModel = fetchPage();
		if(httpModel!=null){
			this.statusCode = httpModel.getStatusCode();
			this.exception = httpModel.getException();
			if(this.exception != null){
				// An exception without a message is replaced by one holding the response body, so
				// the failure callback still gets some text.
				if(TextUtils.isEmpty(this.exception.getMessage()))
					this.exception = new Exception(httpModel.getResponse());
				return false;
			}
		}
		return handleResponse(httpModel);
	}
	
	/**
	 * Execute asynchronous task.
	 * @param args the arguments
	 */
	public void startRequest(Object... args){
		// Runs on the shared thread pool rather than the default serial executor, so this task
		// does not wait behind other AsyncTasks.
		this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
	}
	
	/**
	 * Fetch page.
	 * @return the http model
	 */
	private synchronized HttpModel fetchPage(){
	 	HttpModel model = new HttpModel();
	 	if(this.context != null && this.outletCodes != null){
	 		int prefixIndex = SettingsPrefs.getPrefixIndex(this.context);
			String baseUrl = BaseUrlProvider.getBaseUrl(this.context,prefixIndex);
			String url = baseUrl + "controllers/mobilev2/info/whiteListDevice";
			ApiClient apiClient = new ApiClient(baseUrl, this.context);
			
			Map<String, String> reqParams = new HashMap<String, String>();
			reqParams.put("bdToken", SettingsPrefs.getBdToken(this.context));
			if(!TextUtils.isEmpty(this.userName))
				reqParams.put("userName", this.userName);
			
			// When the result is empty or null, no request is sent and the model is returned with
			// the exception that buildOutletCodes set on it.
			String outletCode = buildOutletCodes(model,this.outletCodes);
			if(!TextUtils.isEmpty(outletCode)){
				reqParams.put("outletCode", outletCode);
				reqParams.put("gwMAC", DeviceUtils
						.getDeviceMacAddress(this.context));
				// pageNumber starts at 1 and is raised by handleResponse before each further call.
				reqParams.put("PageNumber",
						Integer.toString(this.pageNumber));

				// Stored in seconds; e.g. a setting of 30 gives 30000 ms.
				long timeout = SettingsPrefs.getServerConnectionTimeout(this.context) * 1000L;
				model = apiClient.queryWhiteListDevice(url, timeout,
						reqParams);
			}
	 	} else {
	 		model.setException(new Exception("Null OutletCodes Array Not Allow."));
	 	}
		return model;
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			try{
				if (this.pageObject != null && this.whitelist != null) {
					// Puts the merged rows of all pages into the first page's object, so the
					// callback receives one JSON object with every device.
					this.pageObject.put("whitelist", this.whitelist);
				}
			} catch(Exception e){
				MyBugfender.Log.e("WSWhiteListDevices", e);
			}
			HttpModel httpModel = new HttpModel();
			// A fixed status of 200 is reported because the object was built from several pages,
			// not one response.
			httpModel.setStatusCode(200);
            httpModel.setResponse((this.pageObject != null && !TextUtils.isEmpty(this.pageObject.toString())) ? this.pageObject.toString()
                            : "WhiteList data not available.");
			CallbackUtils.onStringCallbackSuccess(this.semaphore, this.callback, httpModel);
		} else {
			// statusCode and exception are whatever the last processed page left; with no
			// exception the message is empty.
			CallbackUtils
					.onCallbackFailure(
							this.semaphore,
							this.callback,
							this.exception != null ? this.exception.getMessage() : "",
							this.statusCode, this.exception);
		}
	}
	
	/**
	 * Merge whitelist, skipping the header row of the source.
	 * @param targetWhiteList the target white list
	 * @param srcWhitelist the src whitelist
	 * @return the jSON array
	 * @throws JSONException the jSON exception
	 */
	private JSONArray mergeWhiteList(JSONArray targetWhiteList,JSONArray srcWhitelist) throws JSONException{
		// Row 0 of every page is the header row, so only data rows are appended; targetWhiteList
		// is changed in place and is the same array returned.
		for(int index = 0 ;index<srcWhitelist.length();index++){
			if(index!=0)
				targetWhiteList.put(srcWhitelist.getJSONArray(index));
		}
		return targetWhiteList;
	}
	
	/**
	 * Builds the outlet codes.
	 * @param httpModel the http model
	 * @param deviceOutlets the device outlets
	 * @return the string
	 */
	private String buildOutletCodes(HttpModel httpModel,String[] deviceOutlets){
		StringBuffer outletsCodeBuffer = new StringBuffer();
		boolean isCaughtException = false;
		try{
			if(deviceOutlets != null){
				// More than 20000 codes returns null at once, leaving the limit message as the
				// model's exception.
				if(deviceOutlets.length > 20000){
					isCaughtException = true;
					httpModel.setException(new Exception("Single request max limit is 20K and It is exceed in this request, So please split request (outletCodes) data."));
					return null;
				} else if(deviceOutlets.length > 0){
					// E.g. {"A1", " B2 "} gives "A1,B2": entries are trimmed and joined with
					// commas, and the trailing comma is removed.
					for(String outletCode : deviceOutlets){
						// A null or blank entry stops the loop; null is then returned,
						// with the blank-input exception set on the model.
						if(!TextUtils.isEmpty(outletCode) && !TextUtils.isEmpty(outletCode.trim())){
							outletsCodeBuffer.append(outletCode.trim()).append(",");
						} else {
							isCaughtException = true;
							break;
						}
					}
					if (outletsCodeBuffer.length() > 0) {
						outletsCodeBuffer.deleteCharAt(outletsCodeBuffer
								.lastIndexOf(","));
					}
					
				}
			} else {
				isCaughtException = true;
			}
		} catch(Exception e){
			MyBugfender.Log.e("WSWhiteListDevices", e);
		}
		// A null array, an empty array or a blank entry all end here with the same message.
		if(isCaughtException || TextUtils.isEmpty(outletsCodeBuffer.toString())){
			httpModel.setException(new Exception("Blank OutletCodes Array Not Allow."));
			return null;
		}
		return outletsCodeBuffer.toString();
	}
	
	/**
	 * Handle response: stores the page in the database and requests the next
	 * page until all pages are loaded.
	 * @param httpModel the http model
	 * @return true, if successful
	 */
	private synchronized boolean handleResponse(HttpModel httpModel){
		// Each page re-enters this method, so availability is checked again per page and false is
		// returned without reading the response.
		if(!isServerAvailable())
			return false;
		boolean isHasException = true;
		if(httpModel!=null){
			 try {
				 if(this.context != null){
					 this.statusCode = httpModel.getStatusCode();
					 this.exception = httpModel.getException();
					 if(this.exception != null && TextUtils.isEmpty(this.exception.getMessage()))
						 this.exception = new Exception(httpModel.getResponse());
					 // A 401 only triggers handleUnauthorized; parsing of the body continues
					 // afterwards.
					 if(httpModel.getStatusCode() == 401)
						 handleUnauthorized();
					 
					 if(!TextUtils.isEmpty(httpModel.getResponse())){
						 JSONObject object = new JSONObject(httpModel.getResponse());
						 // A page without pageCount keeps the value from the previous page.
						 if(object.has("pageCount"))
							this.pageCount = object.optInt("pageCount");
						 
						 if(this.clearFirst){
							 // A fresh model has row id 0, so delete falls back to its
							 // getKeyWhere() clause.
							 SQLiteModel<WhiteListDevice> smartWhiteListDevice = new WhiteListDevice();
							 // The table is cleared only on page 1 and only when that response has
							 // no exception, so later pages add to what earlier pages stored. A page
							 // with rows to store clears it inside its transaction below.
							 if(this.pageNumber==1 
									 && httpModel.getException() == null // clear database only when there is no exception
									 && !(this.pageCount>0 && object.has("whitelist") && !object.isNull("whitelist"))
									 ){
								 smartWhiteListDevice.delete(this.context);
							 }
						 }
						 // With a pageCount of 0 or missing, nothing is stored and the task still
						 // reports success.
						 if(this.pageCount>0){
							// Only the first page's object is kept; its other fields are what the
							// callback receives.
							if(this.pageNumber==1 && this.pageObject ==null){
								this.pageObject = object;				
							}
							
							if (object.has("whitelist") && !object.isNull("whitelist")) {
								JSONArray whitelistArray = object
										.optJSONArray("whitelist");
								// The first page's array is kept by reference and later pages are
								// appended to it, so it holds one header row followed by all data
								// rows.
								if(this.whitelist==null){
									this.whitelist = whitelistArray;
								} else {
									this.whitelist = mergeWhiteList(this.whitelist,whitelistArray);
								}

								List<String> headers = new ArrayList<String>();

								SQLiteDatabase db = SmartCoolerDbHelper.openSharedDatabase(this.context);
								SQLiteStatement insert = null;
								db.beginTransaction();
								try {
									if(this.clearFirst && this.pageNumber==1 && httpModel.getException() == null){
										db.execSQL("DELETE FROM WhiteListDevice");
									}
									if(whitelistArray.length()>0){
										// Existing rows for this page's device ids are removed
										// first, inside the same transaction, so a rollback
										// restores them.
										String whereSmartIds = "";
										for (int index = 0; index < whitelistArray.length(); index++) {
											if(index!=0)
												whereSmartIds += ","+ whitelistArray.optJSONArray(index).optInt(0);
										}
										// Column 0 of every data row is collected, e.g. ",12,34";
										// substring(1) drops the leading comma to give "12,34".
										if(!TextUtils.isEmpty(whereSmartIds))
											db.execSQL("DELETE FROM WhiteListDevice WHERE SmartDeviceId IN ("+whereSmartIds.substring(1)+")");
									}
									StringBuilder sb = new StringBuilder();
								    sb.append("INSERT OR REPLACE into WhiteListDevice (");
								    sb.append("SmartDeviceId," );
								    sb.append("SmartDeviceTypeId," );
								    sb.append("SerialNumber," );
								    sb.append("MacAddress,");
								    sb.append("IBeaconUuid,");
								    sb.append("IBeaconMajor,");
								    sb.append("IBeaconMinor,");
								    sb.append("EddystoneUid,");
								    sb.append("EddystoneNameSpace,");
								    sb.append("EddystoneURL,");
								    sb.append("PrimarySASToken,");
									sb.append("SecondarySASToken,");
									sb.append("PasswordFlag,");
									sb.append("DefaultPassword,");
									sb.append("PasswordGroup1,");
									sb.append("PasswordGroup2,");
									sb.append("PasswordGroup3,");
									sb.append("PasswordGroup4,");
									sb.append("PasswordGroup5,");
									sb.append("CoolerId,");
									sb.append("LastRecordEventTime,");
									sb.append("ShippingId,");
								    sb.append("AccessToken,");
								    // 24 columns and 24 placeholders; the statement is bound by
								    // WhiteListDevice.insert, so both lists and that binding have
								    // to stay in the same order.
								    sb.append("LastDownloadTime) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
								    insert = db.compileStatement(sb
																	    .toString());
									for (int index = 0; index < whitelistArray.length(); index++) {
										JSONArray innerArray = whitelistArray
																.optJSONArray(index);
										// Row 0 holds the column names; they are collected, but
										// the values below are read by fixed position, not by
										// header.
										if (index == 0) {
											for (int jndex = 0; jndex < innerArray
																.length(); jndex++) {
												String header = innerArray
														.optString(jndex, "");
												headers.add(header);
											}
										} else {
											
											 	// Missing numbers become 0, missing strings empty,
											 	// and a missing default password takes
											 	// DefaultPassword.PWD_DEFAULT.
											 	int smartDeviceId = innerArray.optInt(0);
											 	int smartDeviceTypeId = innerArray.optInt(1);
											 	String serialNumber = innerArray.optString(2,
																"");
											 	String macAddress = innerArray.optString(3, "");
											 	String iBeaconUuid = innerArray.optString(4, "");
											 	int iBeaconMajor = innerArray.optInt(5);
											 	int iBeaconMinor = innerArray.optInt(6);
											 	String eddystoneUid = innerArray.optString(7, "");
											 	String eddystoneNameSpace = innerArray.optString(8,"");
											 	String eddystoneURL = innerArray.optString(9, "");
											 	String primarySASToken = innerArray.optString(10, "");
												String secondarySASToken = innerArray.optString(11, "");
												String defaultPassword = innerArray.optString(12, DefaultPassword.PWD_DEFAULT.getValue());
												String passwordGroup1 = innerArray.optString(13, "");
												String passwordGroup2 = innerArray.optString(14, "");
												String passwordGroup3 = innerArray.optString(15, "");
												String passwordGroup4 = innerArray.optString(16, "");
												String passwordGroup5 = innerArray.optString(17, "");
												String coolerId = innerArray.optString(18, "");
												String shippingId = innerArray.optString(19, "");
												String accessToken = innerArray.optString(20, "");
												WhiteListDevice whiteListDevice = new WhiteListDevice();
												whiteListDevice.setSmartDeviceId(smartDeviceId);
												whiteListDevice.setSmartDeviceTypeId(smartDeviceTypeId);
												whiteListDevice.setSerialNumber(serialNumber);
												whiteListDevice.setMacAddress(macAddress);
												whiteListDevice.setIBeaconUuid(iBeaconUuid);
												whiteListDevice.setIBeaconMajor(iBeaconMajor);
												whiteListDevice.setIBeaconMinor(iBeaconMinor);
												whiteListDevice.setEddystoneUid(eddystoneUid);
												whiteListDevice.setEddystoneNameSpace(eddystoneNameSpace);
												whiteListDevice.setEddystoneUrl(eddystoneURL);
												
												whiteListDevice.setPrimarySasToken(primarySASToken);
												whiteListDevice.setSecondarySasToken(secondarySASToken);

												// PasswordFlag is always stored as 0 for downloaded
												// rows.
												whiteListDevice.setPasswordFlag(0);
												whiteListDevice.setDefaultPassword(defaultPassword);
												whiteListDevice.setPasswordGroup1(passwordGroup1);
												whiteListDevice.setPasswordGroup2(passwordGroup2);
												whiteListDevice.setPasswordGroup3(passwordGroup3);
												whiteListDevice.setPasswordGroup4(passwordGroup4);
												whiteListDevice.setPasswordGroup5(passwordGroup5);
												whiteListDevice.setCoolerId(coolerId);
												whiteListDevice.setShippingId(shippingId);

												whiteListDevice.setAccessToken(accessToken);

												whiteListDevice.insert(insert);
										}

									}
									// Any exception while inserting skips this, so all of this
									// page's deletes and inserts are rolled back and the task fails.
									db.setTransactionSuccessful();
								} catch (Exception e) {
									MyBugfender.Log.e("WSWhiteListDevices", e);
									this.exception = e;
									return false;
								} finally {
									if (insert != null) {
										insert.close();
									}
									db.endTransaction();
								}
								
							}
							// Since pageCount is above 0 here, this is simply pageNumber ==
							// pageCount. E.g. with pageCount 3, pages 1, 2 and 3 are fetched
							// before returning true.
							if((this.pageNumber!=this.pageCount 
							 		|| this.pageNumber!=0 || this.pageCount!=0)
							 		&& this.pageNumber==this.pageCount){
								isHasException = false;
								return true;
							}else if(this.pageNumber!=this.pageCount 
									&& this.pageNumber!=0 
									&& this.pageCount!=0){
								// Each further page is handled by a nested call, so stack depth
								// grows with the page count.
								this.pageNumber+=1;
								HttpModel nextPageModel = fetchPage();
								// A failed next page is fetched once more when the network is up
								// and the model has an exception; any other non-200 result ends
								// the task with false.
								if(nextPageModel.getStatusCode() == 200){
									isHasException = false;
									return handleResponse(nextPageModel);
								}
								if(DeviceUtils.isNetworkConnected(this.context) && nextPageModel.getException()!=null)
								{
									HttpModel retryModel = fetchPage();
									if(retryModel.getStatusCode() == 200){
										isHasException = false;
										return handleResponse(retryModel);
									}
								}
								return false;
							}
							return true;
						 }
						 return true;
					 }
				 }
			 }  catch (Exception e) {
				  MyBugfender.Log.e("WSWhiteListDevices", e);
			 }
			 // Reached after a parse or other exception, or an empty response: the current page is
			 // fetched once more while the network is up and the model holds an exception.
			 if(isHasException
					 && httpModel!=null 
					&& DeviceUtils.isNetworkConnected(this.context)
					&& httpModel.getException()!=null){
				  HttpModel retryModel = fetchPage();
				  if(retryModel.getStatusCode() == 200){
					  return handleResponse(retryModel);
				  }
			}
		}
		return false;
	}

	/**
	 * Handle unauthorized.
	 */
	private void handleUnauthorized() {
	}

}
