/*
 * Produces a LiveImageViewModel by handing a LiveImageRepository, taken from a Provider, to
 * ActivityModule's provideLiveImageViewModel. get() resolves the repository first and then goes
 * through the static provideLiveImageViewModel, which turns a null module result into a
 * NullPointerException.
 */
package com.galdero.cooleranalytics.di.module;

import com.galdero.cooleranalytics.data.repository.LiveImageRepository;
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.LiveImageViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideLiveImageViewModelFactory implements Factory<LiveImageViewModel> {
  private final ActivityModule module;

  private final Provider<LiveImageRepository> liveImageRepositoryProvider;

  /**
   * Neither argument is checked here, so a null module or Provider only fails later, when get()
   * runs.
   */
  public ActivityModule_ProvideLiveImageViewModelFactory(ActivityModule module,
      Provider<LiveImageRepository> liveImageRepositoryProvider) {
    this.module = module;
    this.liveImageRepositoryProvider = liveImageRepositoryProvider;
  }

  @Override
  public LiveImageViewModel get() {
    // This factory holds no state besides the module and the Provider, so every call yields
    // whatever the module builds for the repository it receives.
    return provideLiveImageViewModel(module, liveImageRepositoryProvider.get());
  }

  public static ActivityModule_ProvideLiveImageViewModelFactory create(ActivityModule module,
      Provider<LiveImageRepository> liveImageRepositoryProvider) {
    return new ActivityModule_ProvideLiveImageViewModelFactory(module, liveImageRepositoryProvider);
  }

  public static LiveImageViewModel provideLiveImageViewModel(ActivityModule instance,
      LiveImageRepository liveImageRepository) {
    // The static form lets code that already holds a repository build the view model without going
    // through a Provider.
    return Preconditions.checkNotNullFromProvides(instance.provideLiveImageViewModel(liveImageRepository));
  }
}
