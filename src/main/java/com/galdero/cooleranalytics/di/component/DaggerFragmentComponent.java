/*
 * Builds the dependency graph for the cooler detail fragments, layered on an ApplicationComponent
 * in the same way as the activity component. The Builder needs a FragmentModule and the parent
 * component, and build returns an implementation whose inject overloads fill each fragment's
 * fields. Repositories for red elements and live images are built here around the parent's
 * NetworkService, and the cooler detail repository is fetched from the parent. The FragmentModule
 * then wraps each repository into its view model. No object is cached in this component, so every
 * view model request builds new repositories and view models.
 */
package com.galdero.cooleranalytics.di.component;

import android.content.Context;

import com.galdero.cooleranalytics.data.repository.LiveImageRepository;
import com.galdero.cooleranalytics.data.repository.RedElementRepository;
import com.galdero.cooleranalytics.di.module.FragmentModule;
import com.galdero.cooleranalytics.di.module.FragmentModule_ProvideCoolerDetailViewModelFactory;
import com.galdero.cooleranalytics.di.module.FragmentModule_ProvideLiveImageViewModelFactory;
import com.galdero.cooleranalytics.di.module.FragmentModule_ProvideRedElementViewModelFactory;
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.AlertFragment;
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.AlertFragment_MembersInjector;
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.ChartFragment;
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.ChartFragment_MembersInjector;
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.OutOfStockFragment;
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.OutOfStockFragment_MembersInjector;
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.PlanogramFragment;
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.PlanogramFragment_MembersInjector;
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.RedElementFragment;
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.RedElementFragment_MembersInjector;
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.TableFragment;
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.TableFragment_MembersInjector;
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.CoolerDetailViewModel;
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.LiveImageViewModel;
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.RedElementViewModel;

import dagger.internal.Preconditions;

public final class DaggerFragmentComponent {
  private DaggerFragmentComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private ApplicationComponent applicationComponent;


    private Builder() {
    }

    /**
     * Throws a NullPointerException on null; a later call overwrites the earlier value.
     */
    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Throws an IllegalStateException for whichever requirement is unset, checking the module
     * first, so a missing parent is only reported once the module is present.
     */
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new FragmentComponentImpl(fragmentModule, applicationComponent);
    }
  }

  /**
   * Stores only the module and the parent component and has no providers, so each helper below
   * runs its factory code on every call.
   */
  private static final class FragmentComponentImpl implements FragmentComponent {
    private final FragmentModule fragmentModule;

    private final ApplicationComponent applicationComponent;

    private final FragmentComponentImpl fragmentComponentImpl = this;

    private FragmentComponentImpl(FragmentModule fragmentModule,
        ApplicationComponent applicationComponentParam) {
      this.fragmentModule = fragmentModule;
      this.applicationComponent = applicationComponentParam;
    }

    /**
     * Used by the chart, table, alert, planogram and out-of-stock fragments. Each call asks the
     * parent for a repository again, so two fragments get the same view model object only if the
     * module or parent returns shared ones.
     */
    private CoolerDetailViewModel coolerDetailViewModel() {
      return FragmentModule_ProvideCoolerDetailViewModelFactory.provideCoolerDetailViewModel(fragmentModule, Preconditions.checkNotNullFromComponent(applicationComponent.getChartViewRepository()));
    }

    /**
     * checkNotNullFromComponent throws a NullPointerException if the parent's getNetworkService
     * returns null. A misconfigured parent therefore fails at injection rather than at the first
     * request.
     */
    private RedElementRepository redElementRepository() {
      return new RedElementRepository(Preconditions.checkNotNullFromComponent(applicationComponent.getNetworkService()));
    }

    private RedElementViewModel redElementViewModel() {
      return FragmentModule_ProvideRedElementViewModelFactory.provideRedElementViewModel(fragmentModule, redElementRepository());
    }

    /**
     * Built the same way as the red element repository, around the parent's NetworkService.
     */
    private LiveImageRepository liveImageRepository() {
      return new LiveImageRepository(Preconditions.checkNotNullFromComponent(applicationComponent.getNetworkService()));
    }

    private LiveImageViewModel liveImageViewModel() {
      return FragmentModule_ProvideLiveImageViewModelFactory.provideLiveImageViewModel(fragmentModule, liveImageRepository());
    }

    /**
     * Passes the parent's Context through and fails with a NullPointerException if the parent
     * yields null.
     */
    @Override
    public Context provideContext() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.provideContext());
    }

    @Override
    public void inject(ChartFragment fragment) {
      injectChartFragment(fragment);
    }

    @Override
    public void inject(TableFragment fragment) {
      injectTableFragment(fragment);
    }

    @Override
    public void inject(AlertFragment fragment) {
      injectAlertFragment(fragment);
    }

    @Override
    public void inject(PlanogramFragment fragment) {
      injectPlanogramFragment(fragment);
    }

    @Override
    public void inject(RedElementFragment fragment) {
      injectRedElementFragment(fragment);
    }

    @Override
    public void inject(OutOfStockFragment fragment) {
      injectOutOfStockFragment(fragment);
    }

    /**
     * Receives only a CoolerDetailViewModel and no preference manager.
     */
    private ChartFragment injectChartFragment(ChartFragment instance) {
      ChartFragment_MembersInjector.injectCoolerDetailViewModel(instance, coolerDetailViewModel());
      return instance;
    }

    /**
     * Also receives the preference manager, set before the view model.
     */
    private TableFragment injectTableFragment(TableFragment instance) {
      TableFragment_MembersInjector.injectSharedPrefManager(instance, Preconditions.checkNotNullFromComponent(applicationComponent.getSharedPrefManager()));
      TableFragment_MembersInjector.injectCoolerDetailViewModel(instance, coolerDetailViewModel());
      return instance;
    }

    private AlertFragment injectAlertFragment(AlertFragment instance) {
      AlertFragment_MembersInjector.injectCoolerDetailViewModel(instance, coolerDetailViewModel());
      return instance;
    }

    /**
     * Receives the most dependencies: a preference manager plus two view models, the second backed
     * by a newly built LiveImageRepository. Calling it once therefore triggers two repository
     * constructions.
     */
    private PlanogramFragment injectPlanogramFragment(PlanogramFragment instance) {
      PlanogramFragment_MembersInjector.injectSharedPrefManager(instance, Preconditions.checkNotNullFromComponent(applicationComponent.getSharedPrefManager()));
      PlanogramFragment_MembersInjector.injectCoolerDetailViewModel(instance, coolerDetailViewModel());
      PlanogramFragment_MembersInjector.injectLiveImageViewModel(instance, liveImageViewModel());
      return instance;
    }

    /**
     * The only injector here that sets the view model before the preference manager, and the only
     * one using RedElementViewModel instead of CoolerDetailViewModel.
     */
    private RedElementFragment injectRedElementFragment(RedElementFragment instance) {
      RedElementFragment_MembersInjector.injectRedElementViewModel(instance, redElementViewModel());
      RedElementFragment_MembersInjector.injectSharedPrefManager(instance, Preconditions.checkNotNullFromComponent(applicationComponent.getSharedPrefManager()));
      return instance;
    }

    /**
     * Like the chart and alert fragments, this gets only a CoolerDetailViewModel and no preference
     * manager.
     */
    private OutOfStockFragment injectOutOfStockFragment(OutOfStockFragment instance) {
      OutOfStockFragment_MembersInjector.injectCoolerDetailViewModel(instance, coolerDetailViewModel());
      return instance;
    }
  }
}
