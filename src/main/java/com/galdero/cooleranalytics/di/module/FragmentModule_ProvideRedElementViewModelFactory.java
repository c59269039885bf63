/*
 * Supplies a RedElementViewModel by passing a RedElementRepository, taken from a Provider, to
 * FragmentModule's provideRedElementViewModel. get() fetches the repository and goes through the
 * static provideRedElementViewModel, which throws if the module returns null.
 */
package com.galdero.cooleranalytics.di.module;

import com.galdero.cooleranalytics.data.repository.RedElementRepository;
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.RedElementViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * As a Dagger Factory, which extends javax.inject.Provider, this class fits wherever a Provider of
 * RedElementViewModel is required.
 */
public final class FragmentModule_ProvideRedElementViewModelFactory implements Factory<RedElementViewModel> {
  private final FragmentModule module;

  private final Provider<RedElementRepository> redElementRepositoryProvider;

  public FragmentModule_ProvideRedElementViewModelFactory(FragmentModule module,
      Provider<RedElementRepository> redElementRepositoryProvider) {
    this.module = module;
    this.redElementRepositoryProvider = redElementRepositoryProvider;
  }

  @Override
  public RedElementViewModel get() {
    // The repository Provider is asked on each call, so whether repositories are shared depends on
    // what was passed to the constructor.
    return provideRedElementViewModel(module, redElementRepositoryProvider.get());
  }

  public static FragmentModule_ProvideRedElementViewModelFactory create(FragmentModule module,
      Provider<RedElementRepository> redElementRepositoryProvider) {
    return new FragmentModule_ProvideRedElementViewModelFactory(module, redElementRepositoryProvider);
  }

  public static RedElementViewModel provideRedElementViewModel(FragmentModule instance,
      RedElementRepository redElementRepository) {
    // A null module result is rejected here with a NullPointerException, so callers get either a
    // view model or an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideRedElementViewModel(redElementRepository));
  }
}
