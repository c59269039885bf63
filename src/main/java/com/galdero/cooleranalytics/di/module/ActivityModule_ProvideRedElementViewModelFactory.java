/*
 * Supplies a RedElementViewModel by giving a RedElementRepository from its Provider to
 * ActivityModule's provideRedElementViewModel. get() fetches the repository and forwards it to the
 * static provideRedElementViewModel, which makes sure the module did not return null.
 */
package com.galdero.cooleranalytics.di.module;

import com.galdero.cooleranalytics.data.repository.RedElementRepository;
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.RedElementViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideRedElementViewModelFactory implements Factory<RedElementViewModel> {
  private final ActivityModule module;

  private final Provider<RedElementRepository> redElementRepositoryProvider;

  /**
   * No null checks happen at construction; a null module or Provider shows up only when get() is
   * first called.
   */
  public ActivityModule_ProvideRedElementViewModelFactory(ActivityModule module,
      Provider<RedElementRepository> redElementRepositoryProvider) {
    this.module = module;
    this.redElementRepositoryProvider = redElementRepositoryProvider;
  }

  @Override
  public RedElementViewModel get() {
    // The repository is fetched on every call, so whether the same instance is reused depends
    // wholly on the Provider passed in.
    return provideRedElementViewModel(module, redElementRepositoryProvider.get());
  }

  public static ActivityModule_ProvideRedElementViewModelFactory create(ActivityModule module,
      Provider<RedElementRepository> redElementRepositoryProvider) {
    return new ActivityModule_ProvideRedElementViewModelFactory(module, redElementRepositoryProvider);
  }

  public static RedElementViewModel provideRedElementViewModel(ActivityModule instance,
      RedElementRepository redElementRepository) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so the
    // caller always gets a view model or an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideRedElementViewModel(redElementRepository));
  }
}
