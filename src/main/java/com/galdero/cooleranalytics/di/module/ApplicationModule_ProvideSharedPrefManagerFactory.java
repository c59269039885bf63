/*
 * Turns an Android SharedPreferences into a SharedPrefManager by calling ApplicationModule's
 * provideSharedPrefManager. get() pulls the SharedPreferences from its Provider and passes it
 * through the static provideSharedPrefManager, which throws a NullPointerException on a null
 * result.
 */
package com.galdero.cooleranalytics.di.module;

import android.content.SharedPreferences;

import com.galdero.cooleranalytics.sharedPref.prefs.SharedPrefManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSharedPrefManagerFactory implements Factory<SharedPrefManager> {
  private final ApplicationModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ApplicationModule_ProvideSharedPrefManagerFactory(ApplicationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SharedPrefManager get() {
    // The preferences object is resolved on every call, and the manager is not cached, so each
    // get() builds through the module again.
    return provideSharedPrefManager(module, sharedPreferencesProvider.get());
  }

  public static ApplicationModule_ProvideSharedPrefManagerFactory create(ApplicationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ApplicationModule_ProvideSharedPrefManagerFactory(module, sharedPreferencesProvider);
  }

  public static SharedPrefManager provideSharedPrefManager(ApplicationModule instance,
      SharedPreferences sharedPreferences) {
    // The static form accepts a SharedPreferences that is already in hand, so no Provider is
    // needed.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPrefManager(sharedPreferences));
  }
}
