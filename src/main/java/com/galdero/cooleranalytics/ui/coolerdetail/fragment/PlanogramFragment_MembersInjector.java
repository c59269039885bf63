/*
 * Fills three fields of a PlanogramFragment: the shared-preference manager, the cooler-detail view
 * model and the live-image view model. injectMembers obtains one value from each stored provider,
 * in that order, and passes each to its own static setter, which assigns the field directly. The
 * setters can also be used alone when a value is already at hand.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.fragment;

import com.galdero.cooleranalytics.sharedPref.prefs.SharedPrefManager;
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.CoolerDetailViewModel;
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.LiveImageViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlanogramFragment_MembersInjector implements MembersInjector<PlanogramFragment> {
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<CoolerDetailViewModel> coolerDetailViewModelProvider;

  private final Provider<LiveImageViewModel> liveImageViewModelProvider;

  public PlanogramFragment_MembersInjector(Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<CoolerDetailViewModel> coolerDetailViewModelProvider,
      Provider<LiveImageViewModel> liveImageViewModelProvider) {
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.coolerDetailViewModelProvider = coolerDetailViewModelProvider;
    this.liveImageViewModelProvider = liveImageViewModelProvider;
  }

  public static MembersInjector<PlanogramFragment> create(
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<CoolerDetailViewModel> coolerDetailViewModelProvider,
      Provider<LiveImageViewModel> liveImageViewModelProvider) {
    // Argument order is preferences, then cooler-detail, then live-image; the three Provider types
    // differ, so a swapped pair fails to compile.
    return new PlanogramFragment_MembersInjector(sharedPrefManagerProvider, coolerDetailViewModelProvider, liveImageViewModelProvider);
  }

  @Override
  public void injectMembers(PlanogramFragment instance) {
    // Providers are queried at injection time; if one throws, fields set by earlier lines stay
    // assigned and later ones stay unset.
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectCoolerDetailViewModel(instance, coolerDetailViewModelProvider.get());
    injectLiveImageViewModel(instance, liveImageViewModelProvider.get());
  }

  public static void injectSharedPrefManager(PlanogramFragment instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectCoolerDetailViewModel(PlanogramFragment instance,
      CoolerDetailViewModel coolerDetailViewModel) {
    instance.coolerDetailViewModel = coolerDetailViewModel;
  }

  public static void injectLiveImageViewModel(PlanogramFragment instance,
      LiveImageViewModel liveImageViewModel) {
    // Direct field write, so liveImageViewModel must be visible from this package; a null value is
    // stored as is.
    instance.liveImageViewModel = liveImageViewModel;
  }
}
