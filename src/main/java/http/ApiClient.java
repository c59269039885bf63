/*
 * Wraps RestClient and the Retrofit ApiService into calls that return or deliver HttpModel
 * objects. The query, association and command methods block on execute() and must run off the main
 * thread. They store the status code and body in a fresh HttpModel, and store any exception in it
 * rather than throwing. The upload methods build an Observable and let RestClient subscribe it,
 * with createCallback turning each response or error into an HttpModel for an ApiCallback. Each
 * method creates its ApiService from the shared RestClient and sends the same timeout value three
 * times as headers.
 */
package http;

import android.content.Context;

import com.zendeto.androidlelibrary.model.HttpModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import api.ResponseCallback;
import api.RestClient;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class ApiClient {

    /**
     * Created once per ApiClient from the caller's context and set to one base URL, which every
     * request made through this client uses.
     */
    RestClient api = null;

    public ApiClient(String baseURL, Context apiClientContext) {
        api = RestClient.withContext(apiClientContext);
        api.setBaseUrl(baseURL);
    }

    public RequestBody createBody(String payload) {
        return api.createTextBody(payload);
    }

    /**
     * Used by CheckDeviceAssociationTask. The url argument is only recorded in the model, while
     * the request path comes from ApiService. Retrofit leaves body() null for non-2xx codes, so
     * for those only the status code is kept. Any exception is stored in the model, and the status
     * code then keeps its default value.
     */
    public HttpModel queryAssociationInfo(final String url, long timeout, Map<String, String> payload) {
        HttpModel httpModel = new HttpModel();
        httpModel.setUrl(url);
        try {
            ApiService apiService = api.createService(ApiService.class);
            Response<ResponseBody> response = apiService.queryAssociationInfo(api.timeoutHeaders(timeout, timeout, timeout), payload).execute();
            if (response != null) {
                httpModel.setStatusCode(response.code());
                if (response.body() != null) {
                    httpModel.setResponse(response.body().string());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpModel.setException(e);
        }
        return httpModel;
    }

    /**
     * Same blocking pattern as queryAssociationInfo, posting the form fields to the device info
     * endpoint.
     */
    public HttpModel queryDeviceInfo(final String url, long timeout, Map<String, String> payload) {
        HttpModel httpModel = new HttpModel();
        httpModel.setUrl(url);
        try {
            ApiService apiService = api.createService(ApiService.class);
            Response<ResponseBody> response = apiService.queryDeviceInfo(api.timeoutHeaders(timeout, timeout, timeout), payload).execute();
            if (response != null) {
                httpModel.setStatusCode(response.code());
                if (response.body() != null) {
                    httpModel.setResponse(response.body().string());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpModel.setException(e);
        }
        return httpModel;
    }

    /**
     * Blocking form post to the association add endpoint. It returns status and text body, or the
     * caught exception.
     */
    public HttpModel addAssociation(final String url, long timeout, Map<String, String> payload) {
        HttpModel httpModel = new HttpModel();
        httpModel.setUrl(url);
        try {
            ApiService apiService = api.createService(ApiService.class);
            Response<ResponseBody> response = apiService.addAssociation(api.timeoutHeaders(timeout, timeout, timeout), payload).execute();
            if (response != null) {
                httpModel.setStatusCode(response.code());
                if (response.body() != null) {
                    httpModel.setResponse(response.body().string());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpModel.setException(e);
        }
        return httpModel;
    }

    /**
     * Blocking form post to the white-list device endpoint, with the same result shape as the
     * other query methods.
     */
    public HttpModel queryWhiteListDevice(final String url, long timeout, Map<String, String> payload) {
        HttpModel httpModel = new HttpModel();
        httpModel.setUrl(url);
        try {
            ApiService apiService = api.createService(ApiService.class);
            Response<ResponseBody> response = apiService.queryWhiteListDevice(api.timeoutHeaders(timeout, timeout, timeout), payload).execute();
            if (response != null) {
                httpModel.setStatusCode(response.code());
                if (response.body() != null) {
                    httpModel.setResponse(response.body().string());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpModel.setException(e);
        }
        return httpModel;
    }

    /**
     * Blocking form post to the association delete endpoint. Errors are stored in the model
     * instead of thrown.
     */
    public HttpModel deleteAssociation(final String url, long timeout, Map<String, String> payload) {
        HttpModel httpModel = new HttpModel();
        httpModel.setUrl(url);
        try {
            ApiService apiService = api.createService(ApiService.class);
            Response<ResponseBody> response = apiService.deleteAssociation(api.timeoutHeaders(timeout, timeout, timeout), payload).execute();
            if (response != null) {
                httpModel.setStatusCode(response.code());
                if (response.body() != null) {
                    httpModel.setResponse(response.body().string());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpModel.setException(e);
        }
        return httpModel;
    }

    /**
     * Delegates to RestClient to build the multipart file part that uploadFile sends.
     */
    public MultipartBody.Part createPart(String key, MediaType mediaType, File file) {
        return api.createFilePart(key, mediaType, file);
    }

    /**
     * Asynchronous. The result reaches callback through createCallback, as raw bytes when isBinary
     * is true and as text otherwise. synchronized on this client, so concurrent upload calls on
     * one instance build and subscribe their requests one at a time.
     */
    public synchronized void uploadFile(String baseURL, final String url, final boolean isBinary, long timeout, Map<String, String> payload, Map<String, RequestBody> fileList, MultipartBody.Part file, ApiCallback callback) {
        ApiService apiService = api.createService(ApiService.class);
        Observable<Response<ResponseBody>> observable = apiService.uploadFile(api.timeoutHeaders(timeout, timeout, timeout), payload, fileList, file);
        api.subscribeResponse(observable, createCallback(url, isBinary, callback));
    }

    /**
     * Asynchronous raw-body upload with query parameters from payload. It is delivered through the
     * same callback handling as uploadFile.
     */
    public synchronized void uploadData(final String url, final boolean isBinary, long timeout, Map<String, String> payload, RequestBody data, ApiCallback callback) {
        ApiService apiService = api.createService(ApiService.class);
        Observable<Response<ResponseBody>> observable = apiService.uploadData(api.timeoutHeaders(timeout, timeout, timeout), payload, data);
        api.subscribeResponse(observable, createCallback(url, isBinary, callback));
    }

    /**
     * Asynchronous form post of the log fields. The outcome arrives through createCallback like
     * the other uploads.
     */
    public synchronized void uploadLog(final String url, final boolean isBinary, long timeout, Map<String, String> payload, ApiCallback callback) {
        ApiService apiService = api.createService(ApiService.class);
        Observable<Response<ResponseBody>> observable = apiService.uploadLog(api.timeoutHeaders(timeout, timeout, timeout), payload);
        api.subscribeResponse(observable, createCallback(url, isBinary, callback));
    }

    // Binary requests keep the raw bytes of the body, others keep it as text.
    public synchronized ResponseCallback createCallback(final String url, final boolean isBinary, final ApiCallback callback) {
        return new ResponseCallback() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onResponse(Response response) {
                if (callback != null) {
                    HttpModel model = new HttpModel();
                    model.setUrl(url);
                    if (response != null) {
                        model.setStatusCode(response.code());
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                ResponseBody body = (ResponseBody) response.body();
                                if (body != null) {
                                    if (isBinary) {
                                        try {
                                            model.setPostBinary(body.bytes());
                                        } catch (IOException e) {
                                            model.setException(e);
                                        }
                                    } else {
                                        try {
                                            model.setResponse(body.string());
                                        } catch (IOException e) {
                                            model.setException(e);
                                        }
                                    }
                                }
                            }
                            // The return keeps a successful response from also reaching onFailure
                            // below.
                            callback.onSuccess(model);
                            return;
                        } else if (isBinary) {
                            try {
                                model.setPostBinary(response.errorBody().bytes());
                            } catch (IOException e) {
                                model.setException(e);
                            }
                        } else {
                            try {
                                model.setResponse(response.errorBody().string());
                            } catch (IOException e) {
                                model.setException(e);
                            }
                        }
                    }
                    callback.onFailure(model);
                }
            }

            @Override
            public void onError(Throwable ex) {
                // Transport-level failures have no HTTP response. The stack trace text is stored
                // both as the response and as the message of a new exception, so callers reading
                // either field see the same text.
                if (callback != null) {
                    HttpModel model = new HttpModel();
                    model.setUrl(url);
                    String error = formatError(ex);
                    model.setResponse(error);
                    model.setException(new Exception(error));
                    callback.onFailure(model);
                }
            }

            @Override
            public void onComplete() {
            }
        };
    }

    // Returns the stack trace of the error as text, or an empty string.
    private synchronized String formatError(Throwable ex) {
        // OutOfMemoryError is caught alongside Exception, so failing to build the trace text
        // yields an empty string instead of escaping into onError.
        if (ex != null) {
            try {
                StringWriter stringWriter = new StringWriter();
                ex.printStackTrace(new PrintWriter(stringWriter));
                return stringWriter.toString();
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Used by CheckCoolerAssociationTask. It follows the same blocking pattern, keeping status and
     * text body, or the caught exception.
     */
    public HttpModel queryAssetInfo(String url, long timeout, Map<String, String> payload) {
        HttpModel httpModel = new HttpModel();
        httpModel.setUrl(url);
        try {
            ApiService apiService = api.createService(ApiService.class);
            Response<ResponseBody> response = apiService.queryAssetInfo(api.timeoutHeaders(timeout, timeout, timeout), payload).execute();
            if (response != null) {
                httpModel.setStatusCode(response.code());
                if (response.body() != null) {
                    httpModel.setResponse(response.body().string());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpModel.setException(e);
        }
        return httpModel;
    }

    /**
     * Unlike the other blocking calls, this keeps a successful body as raw bytes in postBinary
     * instead of as text. payload becomes query parameters and data becomes the request body.
     */
    public HttpModel sendRemoteCommand(String url, long timeout, Map<String, String> payload, RequestBody data) {
        HttpModel httpModel = new HttpModel();
        httpModel.setUrl(url);
        try {
            ApiService apiService = api.createService(ApiService.class);
            Response<ResponseBody> response = apiService.sendRemoteCommand(api.timeoutHeaders(timeout, timeout, timeout), payload, data).execute();
            if (response != null) {
                httpModel.setStatusCode(response.code());
                if (response.body() != null) {
                    httpModel.setPostBinary(response.body().bytes());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpModel.setException(e);
        }
        return httpModel;
    }

    /**
     * payload goes into the query string and fields into the form body. The result is returned as
     * text like the other query methods.
     */
    public HttpModel querySmartDeviceType(String url, long timeout, Map<String, String> payload, Map<String, String> fields) {
        HttpModel httpModel = new HttpModel();
        httpModel.setUrl(url);
        try {
            ApiService apiService = api.createService(ApiService.class);
            Response<ResponseBody> response = apiService.querySmartDeviceType(api.timeoutHeaders(timeout, timeout, timeout), payload, fields).execute();
            if (response != null) {
                httpModel.setStatusCode(response.code());
                if (response.body() != null) {
                    httpModel.setResponse(response.body().string());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpModel.setException(e);
        }
        return httpModel;
    }

    public retrofit2.Response<ResponseBody> downloadFile(String url, long timeout) throws IOException {
        ApiService apiService = api.createService(ApiService.class);
        return apiService.downloadFile(api.timeoutHeaders(timeout, timeout, timeout), url).execute();
    }
}
