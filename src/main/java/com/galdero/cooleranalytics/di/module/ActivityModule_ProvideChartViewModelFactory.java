/*
 * Supplies a CoolerDetailViewModel on demand through ActivityModule's provideChartViewModel, which
 * builds it from a CoolerDetailRepository. Each get() call pulls a repository from the held
 * Provider and passes it to the static provideChartViewModel, which checks that the result is not
 * null.
 */
package com.galdero.cooleranalytics.di.module;

import com.galdero.cooleranalytics.data.repository.CoolerDetailRepository;
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.CoolerDetailViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideChartViewModelFactory implements Factory<CoolerDetailViewModel> {
  private final ActivityModule module;

  private final Provider<CoolerDetailRepository> coolerDetailRepositoryProvider;

  public ActivityModule_ProvideChartViewModelFactory(ActivityModule module,
      Provider<CoolerDetailRepository> coolerDetailRepositoryProvider) {
    this.module = module;
    this.coolerDetailRepositoryProvider = coolerDetailRepositoryProvider;
  }

  @Override
  public CoolerDetailViewModel get() {
    // The repository is fetched from its Provider on every call, and nothing is cached here, so
    // each get() asks the module for a view model again.
    return provideChartViewModel(module, coolerDetailRepositoryProvider.get());
  }

  public static ActivityModule_ProvideChartViewModelFactory create(ActivityModule module,
      Provider<CoolerDetailRepository> coolerDetailRepositoryProvider) {
    return new ActivityModule_ProvideChartViewModelFactory(module, coolerDetailRepositoryProvider);
  }

  public static CoolerDetailViewModel provideChartViewModel(ActivityModule instance,
      CoolerDetailRepository coolerDetailRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a caller never receives null from this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideChartViewModel(coolerDetailRepository));
  }
}
