/*
 * Dagger members injector for LoginActivity. It keeps two providers and, in injectMembers, assigns
 * a SharedPrefManager and then a LoginViewModel to the activity's fields. The static inject
 * methods set a single field each, so callers can assign values directly without providers.
 */
package com.galdero.cooleranalytics.ui.login;

import com.galdero.cooleranalytics.sharedPref.prefs.SharedPrefManager;
import com.galdero.cooleranalytics.ui.login.viewmodel.LoginViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until injectMembers runs.
   */
  public LoginActivity_MembersInjector(Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<LoginViewModel> loginViewModelProvider) {
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<LoginViewModel> loginViewModelProvider) {
    return new LoginActivity_MembersInjector(sharedPrefManagerProvider, loginViewModelProvider);
  }

  /**
   * Calls each provider once per injection, so injecting the same activity twice replaces both
   * fields with whatever the providers return then.
   */
  @Override
  public void injectMembers(LoginActivity instance) {
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectLoginViewModel(instance, loginViewModelProvider.get());
  }

  /**
   * A plain field assignment, so a null argument leaves the field null rather than failing here.
   */
  public static void injectSharedPrefManager(LoginActivity instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectLoginViewModel(LoginActivity instance, LoginViewModel loginViewModel) {
    instance.loginViewModel = loginViewModel;
  }
}
