/*
 * Builds the Retrofit client held by the single RestClient and helps callers make multipart
 * bodies, per-call timeout headers and Rx subscriptions. setBaseUrl must run before createService,
 * which returns null until then. To build a client, it first makes an unpinned call to the base
 * URL and pins the certificates the host presented; if that call fails, it falls back to an
 * unpinned client. Every client shares one interceptor that turns timeout headers on a request
 * into that call's timeouts. subscribeResponse runs calls on the io scheduler, delivers results on
 * the main thread and records HTTP 401 in SettingsPrefs.
 */
package api;

import android.content.Context;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;

import devices.SettingsPrefs;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    /**
     * Sent as all three timeout headers, but only on the probe request that buildRetrofitBuilder
     * makes. Service calls without such headers keep the client's own timeouts.
     */
    private final long timeoutMillis = 10000;
    private static RestClient instance;
    /**
     * Static, and replaced by every withContext call, so subscribeResponse records a 401 against
     * the last context given.
     */
    private static Context context;
    private String baseUrl = null;
    private String currentUrl = null;
    private Retrofit retrofit = null;
    private Retrofit fallbackRetrofit = null;
    /**
     * One instance shared by every client that buildClient makes, so any request can carry its own
     * timeouts as headers.
     */
    private Interceptor timeoutInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();


            int connectTimeout = chain.connectTimeoutMillis();
            int readTimeout = chain.readTimeoutMillis();
            int writeTimeout = chain.writeTimeoutMillis();

            // default headers
            String connectTimeoutString = request.header("CONNECT_TIMEOUT");
            String readTimeoutString = request.header("READ_TIMEOUT");
            String writeTimeoutString = request.header("WRITE_TIMEOUT");

            // An absent or empty header keeps the chain's timeout. A value that is not an int,
            // such as "10s" or "3000000000", throws NumberFormatException out of the call.
            if (!TextUtils.isEmpty(connectTimeoutString)) {
                connectTimeout = Integer.valueOf(connectTimeoutString);
            }

            if (!TextUtils.isEmpty(readTimeoutString)) {
                readTimeout = Integer.valueOf(readTimeoutString);
            }

            if (!TextUtils.isEmpty(writeTimeoutString)) {
                writeTimeout = Integer.valueOf(writeTimeoutString);
            }

            return chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .proceed(request);
        }
    };

    private RestClient() {
    }

    /**
     * The context is stored before the null check, so it is replaced even when the instance
     * already exists. The double check inside the lock keeps a second instance from being made.
     */
    public static RestClient withContext(Context ctx) {
        context = ctx;
        if(instance == null){
            synchronized (RestClient.class){
                if(instance == null) {
                   instance = new RestClient();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the probe on the io scheduler, but blockingGet holds the calling thread until it ends,
     * for up to the ten-second timeouts. Any exception from the probe falls through to an unpinned
     * client, including the one a plain-HTTP host causes. An unparsable URL throws
     * IllegalArgumentException from Request.Builder before either attempt. The method returns null
     * only when building the unpinned client throws as well.
     */
    private Retrofit.Builder buildRetrofitBuilder(String baseUrl) {
        Request request = new Request.Builder()
                .header("CONNECT_TIMEOUT", String.valueOf(timeoutMillis))
                .header("READ_TIMEOUT", String.valueOf(timeoutMillis))
                .header("WRITE_TIMEOUT", String.valueOf(timeoutMillis))
                .url(baseUrl).build();
        try {
            OkHttpClient okHttpClient = Single.fromCallable(() -> fetchPinnedClient(request))
                    .subscribeOn(Schedulers.io())
                    .blockingGet();
            if (okHttpClient != null) {
                MyBugfender.Log.e("RestClient","Secure Connection");
                return new Retrofit.Builder().baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

            }
        } catch (Exception ex) {
            MyBugfender.Log.e("RestClient",ex);
        }
        MyBugfender.Log.e("RestClient", "UnSecure Connection");
        try {
            OkHttpClient okHttpClient = buildClient(null);
            return new Retrofit.Builder().baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        } catch (Exception e) {
            MyBugfender.Log.e("RestClient",e);
            return null;
        }

    }

    public RequestBody createTextBody(String text) {
        return RequestBody.create(MultipartBody.FORM, text);
    }

    /**
     * Set base url from where we need to send the network request
     *
     * @param url url
     */
    public void setBaseUrl(String url) {
        // Example: while baseUrl is null, isSameUrl is true, so the first call builds a client.
        // Repeating the same URL in any letter case keeps that client. A different URL clears it
        // and builds a new one, which runs the probe again.
        if (isSameUrl(baseUrl, url)) {
            if (retrofit == null) {
                baseUrl = url;
                retrofit = buildRetrofitBuilder(baseUrl).build();
            }
        } else {
            retrofit = null;
            baseUrl = url;
            retrofit = buildRetrofitBuilder(baseUrl).build();

        }

    }

    public boolean isSameUrl(String u1, String u2) {
        return u1 == null || u1.equalsIgnoreCase(u2);
    }

    // Connects once and pins the certificates presented by the host
    private OkHttpClient fetchPinnedClient(Request request) throws IOException, InterruptedException {
        // The status code is not checked: any response that completed a TLS handshake yields pins.
        // Each certificate in the presented chain becomes one sha256 pin for the request's host.
        // The new client then connects to that host only when its chain contains one of those
        // pins; other hosts stay unpinned.
        Response info = buildClient(null).newCall(request).execute();
        OkHttpClient client = null;
        if (info != null) {
            CertificatePinner.Builder builder = new CertificatePinner.Builder();
            // With no handshake, as on plain HTTP, the body is closed first. requireNonNull on the
            // next line then throws NullPointerException, and buildRetrofitBuilder catches it and
            // falls back.
            if (info.handshake() == null && info.body() != null) {
                Objects.requireNonNull(info.body()).close();
            }
            List<Certificate> certificates = Objects.requireNonNull(info.handshake()).peerCertificates();
            for (Certificate certificate : certificates) {
                String pin = CertificatePinner.pin(certificate);
                String[] pins = {pin};
                builder.add(request.url().host(), pins);
            }
            if (info.body() != null) {
                Objects.requireNonNull(info.body()).close();
            }
            client = buildClient(builder.build());
        }
        return client;
    }

    public OkHttpClient buildClient(CertificatePinner pinner) {
        // logging interceptor is configured but not attached to the client
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);


        // Each call makes a fresh builder, so clients share no connection pool. buildClient(null)
        // gives an unpinned client carrying only the timeout interceptor.
        OkHttpClient.Builder okhttpClient = new OkHttpClient.Builder();
        okhttpClient.addInterceptor(timeoutInterceptor);

        if (pinner != null)
            okhttpClient.certificatePinner(pinner);
        return okhttpClient.build();
    }

    /**
     * Each call makes a new service proxy from the current client.
     */
    public <K> K createService(Class<K> clientClass) {
        if (retrofit != null) {
            return retrofit.create(clientClass);
        } else {
            return null;
        }


    }

    /**
     * The part's filename is the file's own name. The file is read when the body is written, not
     * here.
     */
    public MultipartBody.Part createFilePart(String partName, MediaType mediaType, File file) {
        RequestBody requestBody = RequestBody.create(mediaType, file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestBody);

    }


    /**
     * A null observable skips the network and calls onResponse(null) at once on the caller's
     * thread, so callbacks must accept a null response. A null callback still subscribes, but
     * results are dropped and a 401 is not recorded.
     */
    public <K> void subscribeResponse(Observable<retrofit2.Response<K>> subscription,
                                       ResponseCallback callback) {
        if(subscription != null) {
            subscription.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<retrofit2.Response<K>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            if (callback != null) {
                                callback.onSubscribe(d);
                            }
                        }

                        @Override
                        public void onNext(retrofit2.Response<K> response) {
                            if (callback != null) {
                                // The flag is set before the callback runs, so the callback
                                // already sees it.
                                if (response.code() == 401) {
                                    SettingsPrefs.setUnauthorizedLoginRequired(context, true);
                                }
                                callback.onResponse(response);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }
                    });
        } else if(callback != null){
            callback.onResponse(null);
        }
    }

    /**
     * Keys match the headers timeoutInterceptor reads, and values are milliseconds. A value above
     * 2147483647 makes that interceptor throw. Example: (5000, 30000, 30000) gives a five-second
     * connect timeout and thirty-second read and write timeouts.
     */
    public Map<String, String> timeoutHeaders(long connectTimeout, long readTimeout, long writeTimeout) {
        Map<String, String> map = new HashMap<>();
        map.put("CONNECT_TIMEOUT", String.valueOf(connectTimeout));
        map.put("READ_TIMEOUT", String.valueOf(readTimeout));
        map.put("WRITE_TIMEOUT", String.valueOf(writeTimeout));

        return map;
    }
}
