/*
 * Dagger module for the app-wide graph: the application Context, preferences and a Retrofit
 * network stack whose OkHttpClient runs the logging interceptor and then HttpStatusInterceptor
 * before Moshi converts bodies. Only the Context, the converter factory and NetworkService are
 * singletons; the other providers run again whenever their type is requested.
 */
package com.galdero.cooleranalytics.di.module

import android.content.Context
import android.content.SharedPreferences
import com.galdero.cooleranalytics.ApplicationClass
import com.galdero.cooleranalytics.BuildConfig
import com.galdero.cooleranalytics.data.remote.NetworkService
import com.galdero.cooleranalytics.data.remote.interceptor.HttpStatusInterceptor
import com.galdero.cooleranalytics.sharedPref.implementation.SharedPrefManagerImpl
import com.galdero.cooleranalytics.sharedPref.prefs.SharedPrefManager
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
class ApplicationModule(private val application: ApplicationClass) {

    /**
     * The application Context lives as long as the process, unlike an activity.
     */
    @Provides
    @Singleton
    fun provideContext(): Context = application

    @Provides
    @Singleton
    fun provideGsonConverterFactory(): MoshiConverterFactory = MoshiConverterFactory.create()

    /**
     * In debuggable builds, BODY level logs full request and response headers and bodies;
     * otherwise nothing is logged.
     */
    @Provides
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            level = if (BuildConfig.DEBUG) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        }

    @Provides
    fun provideHttpStatusInterceptor(): HttpStatusInterceptor =
        HttpStatusInterceptor()

    /**
     * Interceptors run in the order added, so logging sees the request first and the response
     * last, including failures raised by the status interceptor. Each timeout is two minutes.
     */
    @Provides
    fun provideOkHttpClient(loggingInterceptor: HttpLoggingInterceptor, httpStatusInterceptor: HttpStatusInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(httpStatusInterceptor)
            .readTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(2, TimeUnit.MINUTES)
            .connectTimeout(2, TimeUnit.MINUTES)
            .build()

    /**
     * Reads a JVM system property and falls back to the literal when it is unset. A URL with a
     * path must end in a slash, or Retrofit rejects it when building.
     */
    @Provides
    fun provideBaseUrl(): String = System.getProperty("cooler.server.url") ?: "https://api.example"

    @Provides
    @Singleton
    fun provideNetworkService(
        baseUrl: String,
        moshiConverterFactory: MoshiConverterFactory,
        okHttpClient: OkHttpClient
    ): NetworkService =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(moshiConverterFactory)
            .build()
            .create(NetworkService::class.java)

    @Provides
    fun provideSharedPreferences(): SharedPreferences {
        // Private mode limits the file to this app, and Android returns one cached instance per
        // file name.
        return application.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
    }

    // Provide SharedPrefManager by passing SharedPreferences
    @Provides
    fun provideSharedPrefManager(sharedPreferences: SharedPreferences): SharedPrefManager {
        // Unscoped: each request creates a new wrapper over the same preferences.
        return SharedPrefManagerImpl(sharedPreferences)
    }
}
