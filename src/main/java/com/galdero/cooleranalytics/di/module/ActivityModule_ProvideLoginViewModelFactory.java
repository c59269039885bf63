/*
 * Creates a LoginViewModel by passing a LoginRepository from its Provider to ActivityModule's
 * provideLoginViewModel. The static provideLoginViewModel performs the call and rejects a null
 * result, and get() and create only route into it.
 */
package com.galdero.cooleranalytics.di.module;

import com.galdero.cooleranalytics.data.repository.LoginRepository;
import com.galdero.cooleranalytics.ui.login.viewmodel.LoginViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideLoginViewModelFactory implements Factory<LoginViewModel> {
  private final ActivityModule module;

  private final Provider<LoginRepository> loginRepositoryProvider;

  public ActivityModule_ProvideLoginViewModelFactory(ActivityModule module,
      Provider<LoginRepository> loginRepositoryProvider) {
    this.module = module;
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // The repository is resolved on each call before the module runs, so an exception from the
    // Provider stops the call before any view model is built.
    return provideLoginViewModel(module, loginRepositoryProvider.get());
  }

  public static ActivityModule_ProvideLoginViewModelFactory create(ActivityModule module,
      Provider<LoginRepository> loginRepositoryProvider) {
    return new ActivityModule_ProvideLoginViewModelFactory(module, loginRepositoryProvider);
  }

  public static LoginViewModel provideLoginViewModel(ActivityModule instance,
      LoginRepository loginRepository) {
    // A null from the module method surfaces here as a NullPointerException and not as a null
    // LoginViewModel.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginViewModel(loginRepository));
  }
}
