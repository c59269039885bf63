/*
 * Builds the per-screen dependency graph for the outlet, login and cooler detail activities on top
 * of an ApplicationComponent. A caller gets a Builder, supplies both an ActivityModule and an
 * ApplicationComponent, and calls build. The component's inject overloads then write a
 * SharedPrefManager and a view model into the given activity. The network service, the login and
 * chart repositories and the preferences come from the application component, and the
 * ActivityModule turns repositories into view models. Nothing is cached here, so every inject call
 * asks for fresh repositories and view models.
 */
package com.galdero.cooleranalytics.di.component;

import com.galdero.cooleranalytics.data.repository.OutletRepository;
import com.galdero.cooleranalytics.di.module.ActivityModule;
import com.galdero.cooleranalytics.di.module.ActivityModule_ProvideChartViewModelFactory;
import com.galdero.cooleranalytics.di.module.ActivityModule_ProvideLoginViewModelFactory;
import com.galdero.cooleranalytics.di.module.ActivityModule_ProvideOutletViewModelFactory;
import com.galdero.cooleranalytics.ui.coolerdetail.CoolerDetailActivity;
import com.galdero.cooleranalytics.ui.coolerdetail.CoolerDetailActivity_MembersInjector;
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.CoolerDetailViewModel;
import com.galdero.cooleranalytics.ui.login.LoginActivity;
import com.galdero.cooleranalytics.ui.login.LoginActivity_MembersInjector;
import com.galdero.cooleranalytics.ui.login.viewmodel.LoginViewModel;
import com.galdero.cooleranalytics.ui.outlet.OutletActivity;
import com.galdero.cooleranalytics.ui.outlet.OutletActivity_MembersInjector;
import com.galdero.cooleranalytics.ui.outlet.viewmodel.OutletViewModel;

import dagger.internal.Preconditions;

/**
 * Holds only the static builder entry point; the private constructor blocks instantiation.
 */
public final class DaggerActivityComponent {
  private DaggerActivityComponent() {
  }

  /**
   * Each call returns a new Builder with neither requirement set.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Rejects null at once with a NullPointerException rather than at build time; calling it again
     * replaces the earlier module.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }


    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Both setters must have been called first, because checkBuilderRequirement throws an
     * IllegalStateException naming the missing type; a component is therefore never built with a
     * null module or parent.
     */
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new ActivityComponentImpl(activityModule, applicationComponent);
    }
  }

  /**
   * Keeps references to the module and the parent component only, with no providers; each private
   * factory method below builds its object anew on every call.
   */
  private static final class ActivityComponentImpl implements ActivityComponent {
    private final ApplicationComponent applicationComponent;

    private final ActivityModule activityModule;

    private final ActivityComponentImpl activityComponentImpl = this;

    private ActivityComponentImpl(ActivityModule activityModule,
        ApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
      this.activityModule = activityModule;
      
    }

    /**
     * The login and chart repositories are fetched from the application component, but this
     * repository is built here around the parent's NetworkService; checkNotNullFromComponent
     * throws a NullPointerException if the parent returns null.
     */
    private OutletRepository outletRepository() {
      return new OutletRepository(Preconditions.checkNotNullFromComponent(applicationComponent.getNetworkService()));
    }

    private OutletViewModel outletViewModel() {
      return ActivityModule_ProvideOutletViewModelFactory.provideOutletViewModel(activityModule, outletRepository());
    }

    private LoginViewModel loginViewModel() {
      return ActivityModule_ProvideLoginViewModelFactory.provideLoginViewModel(activityModule, Preconditions.checkNotNullFromComponent(applicationComponent.getLoginRepository()));
    }

    /**
     * Feeds CoolerDetailActivity: the module wraps the parent's chart view repository into a
     * CoolerDetailViewModel.
     */
    private CoolerDetailViewModel chartViewModel() {
      return ActivityModule_ProvideChartViewModelFactory.provideChartViewModel(activityModule, Preconditions.checkNotNullFromComponent(applicationComponent.getChartViewRepository()));
    }

    @Override
    public void inject(OutletActivity activity) {
      injectOutletActivity(activity);
    }


    @Override
    public void inject(CoolerDetailActivity activity) {
      injectCoolerDetailActivity(activity);
    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    /**
     * Sets the preference manager first, then the view model. Because outletViewModel builds a new
     * OutletRepository each time, injecting the same activity twice hands it two separately built
     * view models.
     */
    private OutletActivity injectOutletActivity(OutletActivity instance) {
      OutletActivity_MembersInjector.injectSharedPrefManager(instance, Preconditions.checkNotNullFromComponent(applicationComponent.getSharedPrefManager()));
      OutletActivity_MembersInjector.injectOutletViewModel(instance, outletViewModel());
      return instance;
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectSharedPrefManager(instance, Preconditions.checkNotNullFromComponent(applicationComponent.getSharedPrefManager()));
      LoginActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      return instance;
    }

    private CoolerDetailActivity injectCoolerDetailActivity(CoolerDetailActivity instance) {
      CoolerDetailActivity_MembersInjector.injectSharedPrefManager(instance, Preconditions.checkNotNullFromComponent(applicationComponent.getSharedPrefManager()));
      CoolerDetailActivity_MembersInjector.injectCoolerDetailViewModel(instance, chartViewModel());
      return instance;
    }

  }
}
