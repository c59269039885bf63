/*
 * Builds SharedPrefManagerImpl objects on demand: get() pulls a SharedPreferences from the stored
 * provider at call time and passes it to newInstance, which simply calls the constructor.
 */
package com.galdero.cooleranalytics.sharedPref.implementation;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPrefManagerImpl_Factory implements Factory<SharedPrefManagerImpl> {
  /**
   * Queried on every get() rather than when this factory is built, so the preferences are resolved
   * lazily, each time an instance is requested.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SharedPrefManagerImpl_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SharedPrefManagerImpl get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static SharedPrefManagerImpl_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SharedPrefManagerImpl_Factory(sharedPreferencesProvider);
  }

  public static SharedPrefManagerImpl newInstance(SharedPreferences sharedPreferences) {
    return new SharedPrefManagerImpl(sharedPreferences);
  }
}
