/*
 * Assembles an OkHttpClient from an HttpLoggingInterceptor and an HttpStatusInterceptor by passing
 * both to ApplicationModule's provideOkHttpClient. Both interceptors come from Providers held
 * since construction. get() fetches them and forwards them, and the static provideOkHttpClient
 * throws a NullPointerException if the module returns null.
 */
package com.galdero.cooleranalytics.di.module;

import com.galdero.cooleranalytics.data.remote.interceptor.HttpStatusInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ApplicationModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApplicationModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<HttpStatusInterceptor> httpStatusInterceptorProvider;

  public ApplicationModule_ProvideOkHttpClientFactory(ApplicationModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<HttpStatusInterceptor> httpStatusInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.httpStatusInterceptorProvider = httpStatusInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both interceptors are fetched fresh on each call, the logging one first, and no built client
    // is kept here, so every get() asks the module to build a client again.
    return provideOkHttpClient(module, loggingInterceptorProvider.get(), httpStatusInterceptorProvider.get());
  }

  public static ApplicationModule_ProvideOkHttpClientFactory create(ApplicationModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<HttpStatusInterceptor> httpStatusInterceptorProvider) {
    return new ApplicationModule_ProvideOkHttpClientFactory(module, loggingInterceptorProvider, httpStatusInterceptorProvider);
  }

  /**
   * The static form takes ready-made interceptors, which lets a caller build a client without
   * wrapping them in Providers.
   */
  public static OkHttpClient provideOkHttpClient(ApplicationModule instance,
      HttpLoggingInterceptor loggingInterceptor, HttpStatusInterceptor httpStatusInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(loggingInterceptor, httpStatusInterceptor));
  }
}
