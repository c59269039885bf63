/*
 * Builds a NetworkService from a base URL string, a Moshi converter factory and an OkHttpClient by
 * passing all three to ApplicationModule's provideNetworkService. Each get() resolves the three
 * Providers afresh and hands their values to the static provideNetworkService, which rejects a
 * null result.
 */
package com.galdero.cooleranalytics.di.module;

import com.galdero.cooleranalytics.data.remote.NetworkService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.converter.moshi.MoshiConverterFactory;

public final class ApplicationModule_ProvideNetworkServiceFactory implements Factory<NetworkService> {
  private final ApplicationModule module;

  /**
   * The URL comes from a plain String Provider, so which String is used is decided by whoever
   * calls the constructor or create.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<MoshiConverterFactory> moshiConverterFactoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApplicationModule_ProvideNetworkServiceFactory(ApplicationModule module,
      Provider<String> baseUrlProvider, Provider<MoshiConverterFactory> moshiConverterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.moshiConverterFactoryProvider = moshiConverterFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public NetworkService get() {
    // Java evaluates the arguments left to right, so the base URL is fetched first, then the
    // converter factory and then the client; an exception from any of these stops the call before
    // the module runs.
    return provideNetworkService(module, baseUrlProvider.get(), moshiConverterFactoryProvider.get(), okHttpClientProvider.get());
  }

  public static ApplicationModule_ProvideNetworkServiceFactory create(ApplicationModule module,
      Provider<String> baseUrlProvider, Provider<MoshiConverterFactory> moshiConverterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApplicationModule_ProvideNetworkServiceFactory(module, baseUrlProvider, moshiConverterFactoryProvider, okHttpClientProvider);
  }

  public static NetworkService provideNetworkService(ApplicationModule instance, String baseUrl,
      MoshiConverterFactory moshiConverterFactory, OkHttpClient okHttpClient) {
    // A null NetworkService from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkService(baseUrl, moshiConverterFactory, okHttpClient));
  }
}
