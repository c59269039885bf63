/*
 * Supplies an OkHttp HttpLoggingInterceptor by calling ApplicationModule's
 * provideHttpLoggingInterceptor, which takes no inputs. Each get() calls the module again, and a
 * null result is rejected with a NullPointerException.
 */
package com.galdero.cooleranalytics.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ApplicationModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideHttpLoggingInterceptorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor(module);
  }

  public static ApplicationModule_ProvideHttpLoggingInterceptorFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideHttpLoggingInterceptorFactory(module);
  }

  /**
   * The static form lets code holding only the module obtain the interceptor without creating a
   * factory.
   */
  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpLoggingInterceptor());
  }
}
