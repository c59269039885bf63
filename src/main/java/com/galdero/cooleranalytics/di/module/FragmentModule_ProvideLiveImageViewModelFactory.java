/*
 * Supplies a LiveImageViewModel by sending a LiveImageRepository from its Provider to
 * FragmentModule's provideLiveImageViewModel. get() fetches the repository, and the static
 * provideLiveImageViewModel makes the module call and rejects a null result.
 */
package com.galdero.cooleranalytics.di.module;

import com.galdero.cooleranalytics.data.repository.LiveImageRepository;
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.LiveImageViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ProvideLiveImageViewModelFactory implements Factory<LiveImageViewModel> {
  private final FragmentModule module;

  private final Provider<LiveImageRepository> liveImageRepositoryProvider;

  /**
   * Arguments are stored without checks; a null only fails once get() is called.
   */
  public FragmentModule_ProvideLiveImageViewModelFactory(FragmentModule module,
      Provider<LiveImageRepository> liveImageRepositoryProvider) {
    this.module = module;
    this.liveImageRepositoryProvider = liveImageRepositoryProvider;
  }

  @Override
  public LiveImageViewModel get() {
    // Nothing is memoised here, so every call produces whatever the module returns for the
    // repository it is given.
    return provideLiveImageViewModel(module, liveImageRepositoryProvider.get());
  }

  public static FragmentModule_ProvideLiveImageViewModelFactory create(FragmentModule module,
      Provider<LiveImageRepository> liveImageRepositoryProvider) {
    return new FragmentModule_ProvideLiveImageViewModelFactory(module, liveImageRepositoryProvider);
  }

  public static LiveImageViewModel provideLiveImageViewModel(FragmentModule instance,
      LiveImageRepository liveImageRepository) {
    // A null from the module surfaces as a NullPointerException and never as a null view model.
    return Preconditions.checkNotNullFromProvides(instance.provideLiveImageViewModel(liveImageRepository));
  }
}
