/*
 * Supplies an HttpStatusInterceptor by calling ApplicationModule's provideHttpStatusInterceptor,
 * which needs no other dependency. get() delegates to the static method, which throws a
 * NullPointerException if the module returns null.
 */
package com.galdero.cooleranalytics.di.module;

import com.galdero.cooleranalytics.data.remote.interceptor.HttpStatusInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideHttpStatusInterceptorFactory implements Factory<HttpStatusInterceptor> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideHttpStatusInterceptorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public HttpStatusInterceptor get() {
    // Nothing is stored, so each call asks the module again.
    return provideHttpStatusInterceptor(module);
  }

  public static ApplicationModule_ProvideHttpStatusInterceptorFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideHttpStatusInterceptorFactory(module);
  }

  public static HttpStatusInterceptor provideHttpStatusInterceptor(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpStatusInterceptor());
  }
}
