/*
 * Retrofit declaration of the server endpoints that ApiClient calls. Paths resolve against the
 * RestClient base URL, except in downloadFile, whose @Url argument is used as the address instead.
 * ApiClient executes the methods that return Call on the calling thread. The methods that return
 * Observable are subscribed by RestClient and report through a ResponseCallback. Each method takes
 * a header map that ApiClient fills from RestClient.timeoutHeaders.
 */
package http;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * Multipart upload: partMap is added to the query string after the literal question mark, each
     * fileList entry becomes a named part, and file is appended as one more part.
     */
    @POST("controllers/DataUploadWellington.ashx?")
    @Multipart
    Observable<Response<ResponseBody>> uploadFile(
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> partMap,
            @PartMap Map<String, RequestBody> fileList,
            @Part MultipartBody.Part file
    );

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(
            @HeaderMap Map<String, String> headers,
            @Url String url
    );

    @POST("controllers/mobilev2/info/device")
    @FormUrlEncoded
    Call<ResponseBody> queryDeviceInfo(
            @HeaderMap Map<String, String> headers,
            @FieldMap Map<String, String> payLoad);

    /**
     * Mixes both encodings: partMap goes into the URL query and payLoad into the form body.
     */
    @POST("Controllers/SmartDeviceType.ashx")
    @FormUrlEncoded
    Call<ResponseBody> querySmartDeviceType(
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> partMap,
            @FieldMap Map<String, String> payLoad);

    /**
     * The fixed isOptimizedRemoteCommand=true query parameter is combined with partMap, and data
     * is sent unchanged as the body.
     */
    @POST("Controllers/DataUploader.ashx?isOptimizedRemoteCommand=true")
    Call<ResponseBody> sendRemoteCommand(
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> partMap,
            @Body RequestBody data
    );

    /**
     * Asynchronous raw-body post to the same uploader without the fixed query flag.
     */
    @POST("Controllers/DataUploader.ashx?")
    Observable<Response<ResponseBody>> uploadData(
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> partMap,
            @Body RequestBody data
    );

    @POST("Controllers/mobilev2/association/delete")
    @FormUrlEncoded
    Call<ResponseBody> deleteAssociation(
            @HeaderMap Map<String, String> headers,
            @FieldMap Map<String, String> payLoad);

    @POST("controllers/mobilev2/info/whiteListDevice")
    @FormUrlEncoded
    Call<ResponseBody> queryWhiteListDevice(
            @HeaderMap Map<String, String> headers,
            @FieldMap Map<String, String> payLoad);

    @POST("Controllers/mobilev2/association/add")
    @FormUrlEncoded
    Call<ResponseBody> addAssociation(
            @HeaderMap Map<String, String> headers,
            @FieldMap Map<String, String> payLoad);

    /**
     * Returns an Observable, so the log upload completes through ApiClient's callback rather than
     * a blocking call.
     */
    @POST("controllers/mobilev2/upload/DataUploadDownloadLogV2")
    @FormUrlEncoded
    Observable<Response<ResponseBody>> uploadLog(
            @HeaderMap Map<String, String> headers,
            @FieldMap Map<String, String> payLoad);

    /**
     * CheckDeviceAssociationTask sends bdToken, userName and a data field holding a JSON array.
     */
    @POST("Controllers/mobilev2/association/infoV4")
    @FormUrlEncoded
    Call<ResponseBody> queryAssociationInfo(
            @HeaderMap Map<String, String> headers,
            @FieldMap Map<String, String> payLoad);

    /**
     * CheckCoolerAssociationTask sends bdToken, userName and coolerId as the form fields.
     */
    @POST("Controllers/mobilev2/info/assetV3")
    @FormUrlEncoded
    Call<ResponseBody> queryAssetInfo(
            @HeaderMap Map<String, String> headers,
            @FieldMap Map<String, String> payLoad);
}
