/*
 * Fills a RedElementFragment's two fields, its RedElementViewModel and its SharedPrefManager.
 * injectMembers takes a value from each stored provider and passes it to a static setter that
 * assigns the field directly. Unlike the table and planogram injectors, this one sets the view
 * model before the preference manager.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.fragment;

import com.galdero.cooleranalytics.sharedPref.prefs.SharedPrefManager;
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.RedElementViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RedElementFragment_MembersInjector implements MembersInjector<RedElementFragment> {
  private final Provider<RedElementViewModel> redElementViewModelProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public RedElementFragment_MembersInjector(
      Provider<RedElementViewModel> redElementViewModelProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.redElementViewModelProvider = redElementViewModelProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  public static MembersInjector<RedElementFragment> create(
      Provider<RedElementViewModel> redElementViewModelProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    // Parameter order is view model, then preferences; the two Provider types differ, so passing
    // them swapped does not compile.
    return new RedElementFragment_MembersInjector(redElementViewModelProvider, sharedPrefManagerProvider);
  }

  @Override
  public void injectMembers(RedElementFragment instance) {
    // If the view-model provider throws, the preference manager is never set, since the next line
    // is not reached.
    injectRedElementViewModel(instance, redElementViewModelProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
  }

  public static void injectRedElementViewModel(RedElementFragment instance,
      RedElementViewModel redElementViewModel) {
    instance.redElementViewModel = redElementViewModel;
  }

  public static void injectSharedPrefManager(RedElementFragment instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }
}
