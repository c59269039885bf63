/*
 * Carries the outcome of one HTTP exchange: URL, status code, text or binary body and any
 * exception, with success and unauthorized tests on the code. Setting the status code at once
 * passes this object to DeviceUtils.handleUnauthorized with the context held by SDKInsigma. Each
 * body setter logs the current status code, so setStatusCode must come first for the log line to
 * show the real code.
 */
package com.zendeto.androidlelibrary.model;

import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.init.SDKInsigma;

import java.net.HttpURLConnection;

import devices.DeviceUtils;

public final class HttpModel {
	private Exception exception = null;
	private String url = null;
	private int statusCode = 0;
	private byte[] postBinary = null;
	private String response = null;

	public Exception getException() {
		return exception;
	}

	public byte[] getPostBinary() {
		return postBinary;
	}

	public String getResponse() {
		return response;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Only status 200 counts as success; 201 or 204 return false.
	 */
	public boolean isSuccess() {
		return statusCode == HttpURLConnection.HTTP_OK;
	}

	public boolean isUnauthorized() {
		return statusCode == HttpURLConnection.HTTP_UNAUTHORIZED;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	public void setPostBinary(byte[] postBinary) {
		this.postBinary = postBinary;
		String responseString = DeviceUtils.bytesToHex(postBinary);
		MyBugfender.Log.d("HttpModel", "Status Code :" + getStatusCode() + " ResponseBinary : " + responseString, android.util.Log.DEBUG);
	}

	public void setResponse(String response) {
		this.response = response;
		if (!TextUtils.isEmpty(response)) {
			// Only the logged copy is shortened: the field keeps the full text. A response longer
			// than 50 characters is logged as its first 49, for example 120 characters become 49,
			// and an empty body is logged as null.
			if (response.length() > 50) {
				response = response.substring(0, 49);
			}
		} else {
			response = null;
		}
		MyBugfender.Log.d("HttpModel", "Status Code :" + getStatusCode() + " Response : " + response, android.util.Log.INFO);
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
		DeviceUtils.handleUnauthorized(SDKInsigma.getContext(), this);
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
