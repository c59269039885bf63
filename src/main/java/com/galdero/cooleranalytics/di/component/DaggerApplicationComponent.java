/*
 * Holds the application-wide dependency graph, which covers the networking stack, the Context and
 * SharedPreferences access, all built from one ApplicationModule. The Builder requires that
 * module, and the constructor then wires a chain of Providers in initialize. The NetworkService
 * provider depends on the base URL, Moshi converter factory and OkHttpClient providers, and the
 * client depends on the two interceptor providers. The getters that the activity and fragment
 * components call either read these providers or call module methods directly. Only the Context,
 * the converter factory and the NetworkService are memoized, so repositories and preference
 * objects are built afresh on every call.
 */
package com.galdero.cooleranalytics.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdero.cooleranalytics.ApplicationClass;
import com.galdero.cooleranalytics.data.remote.NetworkService;
import com.galdero.cooleranalytics.data.remote.interceptor.HttpStatusInterceptor;
import com.galdero.cooleranalytics.data.repository.CoolerDetailRepository;
import com.galdero.cooleranalytics.data.repository.LoginRepository;
import com.galdero.cooleranalytics.di.module.ApplicationModule;
import com.galdero.cooleranalytics.di.module.ApplicationModule_ProvideBaseUrlFactory;
import com.galdero.cooleranalytics.di.module.ApplicationModule_ProvideContextFactory;
import com.galdero.cooleranalytics.di.module.ApplicationModule_ProvideGsonConverterFactoryFactory;
import com.galdero.cooleranalytics.di.module.ApplicationModule_ProvideHttpLoggingInterceptorFactory;
import com.galdero.cooleranalytics.di.module.ApplicationModule_ProvideHttpStatusInterceptorFactory;
import com.galdero.cooleranalytics.di.module.ApplicationModule_ProvideNetworkServiceFactory;
import com.galdero.cooleranalytics.di.module.ApplicationModule_ProvideOkHttpClientFactory;
import com.galdero.cooleranalytics.di.module.ApplicationModule_ProvideSharedPrefManagerFactory;
import com.galdero.cooleranalytics.di.module.ApplicationModule_ProvideSharedPreferencesFactory;
import com.galdero.cooleranalytics.sharedPref.prefs.SharedPrefManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.converter.moshi.MoshiConverterFactory;

public final class DaggerApplicationComponent {
  private DaggerApplicationComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Throws an IllegalStateException if applicationModule was never set.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new ApplicationComponentImpl(applicationModule);
    }
  }

  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Assigned only in initialize. Providers wrapped in DoubleCheck return the same instance on
     * every get, while the others invoke the module on each get.
     */
    private Provider<Context> provideContextProvider;

    private Provider<String> provideBaseUrlProvider;

    /**
     * Holds the Moshi converter factory that the NetworkService provider passes to its factory.
     */
    private Provider<MoshiConverterFactory> provideGsonConverterFactoryProvider;

    private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

    private Provider<HttpStatusInterceptor> provideHttpStatusInterceptorProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<NetworkService> provideNetworkServiceProvider;

    private final ApplicationModule applicationModule;

    private final ApplicationComponentImpl applicationComponentImpl = this;

    private ApplicationComponentImpl(ApplicationModule applicationModuleParam) {
      this.applicationModule = applicationModuleParam;
      initialize(applicationModuleParam);

    }

    /**
     * Order matters, because each provider is created from providers assigned on earlier lines.
     * Moving the OkHttpClient or NetworkService line above its inputs would pass null providers
     * into their factories.
     */
    private void initialize(final ApplicationModule applicationModuleParam) {
      provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(applicationModuleParam));
      this.provideBaseUrlProvider = ApplicationModule_ProvideBaseUrlFactory.create(applicationModuleParam);
      this.provideGsonConverterFactoryProvider =
          DoubleCheck.provider(ApplicationModule_ProvideGsonConverterFactoryFactory.create(applicationModuleParam));
      this.provideHttpLoggingInterceptorProvider = ApplicationModule_ProvideHttpLoggingInterceptorFactory.create(applicationModuleParam);
      this.provideHttpStatusInterceptorProvider = ApplicationModule_ProvideHttpStatusInterceptorFactory.create(applicationModuleParam);
      // This provider is not memoized, but only the NetworkService provider reads it, and that one
      // is memoized. In practice the client and its two interceptors are therefore built once,
      // when the NetworkService is first requested.
      this.provideOkHttpClientProvider = ApplicationModule_ProvideOkHttpClientFactory.create(applicationModuleParam, provideHttpLoggingInterceptorProvider, provideHttpStatusInterceptorProvider);
      // DoubleCheck makes the NetworkService a lazy, thread-safe single instance for this
      // component; the first get triggers the whole chain above.
      this.provideNetworkServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideNetworkServiceFactory.create(applicationModuleParam, provideBaseUrlProvider, provideGsonConverterFactoryProvider, provideOkHttpClientProvider));
    }

    @Override
    public void inject(ApplicationClass applicationClass) {
    }

    @Override
    public Context provideContext() {
      return provideContextProvider.get();
    }

    @Override
    public NetworkService getNetworkService() {
      return provideNetworkServiceProvider.get();
    }

    /**
     * Each call returns a new CoolerDetailRepository, but all of them share the single
     * NetworkService instance.
     */
    @Override
    public CoolerDetailRepository getChartViewRepository() {
      return new CoolerDetailRepository(provideNetworkServiceProvider.get());
    }

    /**
     * Same pattern: a new LoginRepository per call over the shared NetworkService.
     */
    @Override
    public LoginRepository getLoginRepository() {
      return new LoginRepository(provideNetworkServiceProvider.get());
    }

    /**
     * Calls the module for SharedPreferences and then for the manager on every call. Nothing is
     * cached here, so whether two callers get the same manager depends on the module.
     */
    @Override
    public SharedPrefManager getSharedPrefManager() {
      return ApplicationModule_ProvideSharedPrefManagerFactory.provideSharedPrefManager(applicationModule, ApplicationModule_ProvideSharedPreferencesFactory.provideSharedPreferences(applicationModule));
    }

    @Override
    public SharedPreferences getSharedPreferenceManager() {
      // Asks the module again on each call instead of going through a provider.
      return ApplicationModule_ProvideSharedPreferencesFactory.provideSharedPreferences(applicationModule);
    }

  }
}
