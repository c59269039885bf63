/*
 * Supplies the MoshiConverterFactory produced by the module's provideGsonConverterFactory method.
 * The factory holds only the module and caches nothing, so each get asks the module again. The
 * static helper rejects a null result.
 */
package com.galdero.cooleranalytics.di.module;

import retrofit2.converter.moshi.MoshiConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideGsonConverterFactoryFactory implements Factory<MoshiConverterFactory> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideGsonConverterFactoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public MoshiConverterFactory get() {
    return provideGsonConverterFactory(module);
  }

  public static ApplicationModule_ProvideGsonConverterFactoryFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideGsonConverterFactoryFactory(module);
  }

  public static MoshiConverterFactory provideGsonConverterFactory(ApplicationModule instance) {
    // Throws NullPointerException if the module returns null, so a converter is always present for
    // callers of get.
    return Preconditions.checkNotNullFromProvides(instance.provideGsonConverterFactory());
  }
}
