/*
 * Dagger component that turns one CommunicationModule into a wired CommunicationImpl and into
 * per-cooler child components. The Builder must receive the module before build. The constructor
 * then wraps each module provider so that it yields one shared value, and every baseCommunication
 * call draws its constructor arguments from those providers. A CoolerComponentImpl made by
 * plusCoolerComponent reuses the parent's file helper and security utils, and adds a decoder from
 * its own CoolerModule. Injecting a CoolerImpl through that child fills these three fields.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommunicationComponent implements CommunicationComponent {
  /**
   * Each provider field below is set once in initialize and holds a DoubleCheck wrapper, so
   * repeated get calls return the same object for the life of this component.
   */
  private Provider<Context> provideAppContext$scscommunicationsdk_scs_nonWdtlReleaseProvider;

  private Provider<String> providesSdkKey$scscommunicationsdk_scs_nonWdtlReleaseProvider;

  private Provider<Long> providesValidatedTimeMs$scscommunicationsdk_scs_nonWdtlReleaseProvider;

  private Provider<Boolean> providesIncludeCoolersWithNoAssetNumber$scscommunicationsdk_scs_nonWdtlReleaseProvider;

  private Provider<Boolean> providesSupport1700Provider;

  private Provider<Boolean> providesSupportLancerProvider;

  private Provider<Boolean> providesSupportMonitorProvider;

  private Provider<Integer> providesBluetoothConnectionRetries$scscommunicationsdk_scs_nonWdtlReleaseProvider;

  private Provider<FileHelper> providesFileHelper$scscommunicationsdk_scs_nonWdtlReleaseProvider;

  private Provider<SecurityUtils> providesSecurityUtils$scscommunicationsdk_scs_nonWdtlReleaseProvider;

  private Provider<SCSScannedBluetoothDeviceFactory> providesSCSScannedBluetoothDeviceFactory$scscommunicationsdk_scs_nonWdtlReleaseProvider;

  private Provider<TimeUtils> providesTimeUtils$scscommunicationsdk_scs_nonWdtlReleaseProvider;

  private Provider<AppExecutors> providesAppExecutors$scscommunicationsdk_scs_nonWdtlReleaseProvider;

  private Provider<CoolerImplFactory> providesCoolerImplFactory$scscommunicationsdk_scs_nonWdtlReleaseProvider;

  private Provider<LibraryVerifier> providesLibraryVerifier$scscommunicationsdk_scs_nonWdtlReleaseProvider;

  /**
   * Private, so a component can only come from Builder.build, which has already checked that the
   * module is set.
   */
  private DaggerCommunicationComponent(CommunicationComponent.CommunicationModule communicationModuleParam) {
    initialize(communicationModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached, so each baseCommunication call gets its own BleConnectionManagerImpl, unlike the
   * shared values from the provider fields.
   */
  private BleConnectionManagerImpl getBleConnectionManagerImpl() {
    return new BleConnectionManagerImpl();
  }

  /**
   * Every factory created here is bound to the same module instance. DoubleCheck.provider computes
   * each value lazily on the first get, in a thread-safe way, and caches it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final CommunicationComponent.CommunicationModule communicationModuleParam) {
    this.provideAppContext$scscommunicationsdk_scs_nonWdtlReleaseProvider = DoubleCheck.provider(CommunicationComponent_CommunicationModule_ProvideAppContext$scscommunicationsdk_scs_nonWdtlReleaseFactory.create(communicationModuleParam));
    this.providesSdkKey$scscommunicationsdk_scs_nonWdtlReleaseProvider = DoubleCheck.provider(CommunicationComponent_CommunicationModule_ProvidesSdkKey$scscommunicationsdk_scs_nonWdtlReleaseFactory.create(communicationModuleParam));
    this.providesValidatedTimeMs$scscommunicationsdk_scs_nonWdtlReleaseProvider = DoubleCheck.provider(CommunicationComponent_CommunicationModule_ProvidesValidatedTimeMs$scscommunicationsdk_scs_nonWdtlReleaseFactory.create(communicationModuleParam));
    this.providesIncludeCoolersWithNoAssetNumber$scscommunicationsdk_scs_nonWdtlReleaseProvider = DoubleCheck.provider(CommunicationComponent_CommunicationModule_ProvidesIncludeCoolersWithNoAssetNumber$scscommunicationsdk_scs_nonWdtlReleaseFactory.create(communicationModuleParam));
    this.providesSupport1700Provider = DoubleCheck.provider(CommunicationComponent_CommunicationModule_ProvidesSupport1700Factory.create(communicationModuleParam));
    this.providesSupportLancerProvider = DoubleCheck.provider(CommunicationComponent_CommunicationModule_ProvidesSupportLancerFactory.create(communicationModuleParam));
    this.providesSupportMonitorProvider = DoubleCheck.provider(CommunicationComponent_CommunicationModule_ProvidesSupportMonitorFactory.create(communicationModuleParam));
    this.providesBluetoothConnectionRetries$scscommunicationsdk_scs_nonWdtlReleaseProvider = DoubleCheck.provider(CommunicationComponent_CommunicationModule_ProvidesBluetoothConnectionRetries$scscommunicationsdk_scs_nonWdtlReleaseFactory.create(communicationModuleParam));
    this.providesFileHelper$scscommunicationsdk_scs_nonWdtlReleaseProvider = DoubleCheck.provider(CommunicationComponent_CommunicationModule_ProvidesFileHelper$scscommunicationsdk_scs_nonWdtlReleaseFactory.create(communicationModuleParam));
    this.providesSecurityUtils$scscommunicationsdk_scs_nonWdtlReleaseProvider = DoubleCheck.provider(CommunicationComponent_CommunicationModule_ProvidesSecurityUtils$scscommunicationsdk_scs_nonWdtlReleaseFactory.create(communicationModuleParam));
    this.providesSCSScannedBluetoothDeviceFactory$scscommunicationsdk_scs_nonWdtlReleaseProvider = DoubleCheck.provider(CommunicationComponent_CommunicationModule_ProvidesSCSScannedBluetoothDeviceFactory$scscommunicationsdk_scs_nonWdtlReleaseFactory.create(communicationModuleParam));
    this.providesTimeUtils$scscommunicationsdk_scs_nonWdtlReleaseProvider = DoubleCheck.provider(CommunicationComponent_CommunicationModule_ProvidesTimeUtils$scscommunicationsdk_scs_nonWdtlReleaseFactory.create(communicationModuleParam));
    this.providesAppExecutors$scscommunicationsdk_scs_nonWdtlReleaseProvider = DoubleCheck.provider(CommunicationComponent_CommunicationModule_ProvidesAppExecutors$scscommunicationsdk_scs_nonWdtlReleaseFactory.create(communicationModuleParam));
    this.providesCoolerImplFactory$scscommunicationsdk_scs_nonWdtlReleaseProvider = DoubleCheck.provider(CommunicationComponent_CommunicationModule_ProvidesCoolerImplFactory$scscommunicationsdk_scs_nonWdtlReleaseFactory.create(communicationModuleParam));
    this.providesLibraryVerifier$scscommunicationsdk_scs_nonWdtlReleaseProvider = DoubleCheck.provider(CommunicationComponent_CommunicationModule_ProvidesLibraryVerifier$scscommunicationsdk_scs_nonWdtlReleaseFactory.create(communicationModuleParam));
  }

  @Override
  public void inject(CommunicationImpl communication) {
  }

  /**
   * Returns a new CommunicationImpl on every call, but the context, key, flags, helpers, executors
   * and factories it receives are the same shared instances each time.
   */
  @Override
  public BaseCommunicationImpl baseCommunication() {
    // The argument order must match the CommunicationImpl constructor. The Long, Boolean and
    // Integer values are unboxed here, so a null from the module for any of them throws
    // NullPointerException.
    return new CommunicationImpl(provideAppContext$scscommunicationsdk_scs_nonWdtlReleaseProvider.get(), providesSdkKey$scscommunicationsdk_scs_nonWdtlReleaseProvider.get(), providesValidatedTimeMs$scscommunicationsdk_scs_nonWdtlReleaseProvider.get().longValue(), providesIncludeCoolersWithNoAssetNumber$scscommunicationsdk_scs_nonWdtlReleaseProvider.get().booleanValue(), providesSupport1700Provider.get().booleanValue(), providesSupportLancerProvider.get().booleanValue(), providesSupportMonitorProvider.get().booleanValue(), providesBluetoothConnectionRetries$scscommunicationsdk_scs_nonWdtlReleaseProvider.get().intValue(), providesFileHelper$scscommunicationsdk_scs_nonWdtlReleaseProvider.get(), providesSecurityUtils$scscommunicationsdk_scs_nonWdtlReleaseProvider.get(), providesSCSScannedBluetoothDeviceFactory$scscommunicationsdk_scs_nonWdtlReleaseProvider.get(), providesTimeUtils$scscommunicationsdk_scs_nonWdtlReleaseProvider.get(), getBleConnectionManagerImpl(), providesAppExecutors$scscommunicationsdk_scs_nonWdtlReleaseProvider.get(), providesCoolerImplFactory$scscommunicationsdk_scs_nonWdtlReleaseProvider.get(), providesLibraryVerifier$scscommunicationsdk_scs_nonWdtlReleaseProvider.get());
  }

  /**
   * Throws NullPointerException for a null module. Otherwise each call makes a separate child
   * component with its own decoder cache.
   */
  @Override
  public CoolerComponent plusCoolerComponent(CoolerModule coolerModule) {
    Preconditions.checkNotNull(coolerModule);
    return new CoolerComponentImpl(coolerModule);
  }

  /**
   * Inner, not static, so the child reads the parent's provider fields through
   * DaggerCommunicationComponent.this.
   */
  private final class CoolerComponentImpl implements CoolerComponent {
    /**
     * Scoped to this child only: two CoolerComponentImpl objects built from different calls each
     * keep their own Decoder.
     */
    private Provider<Decoder> providesDecoderProvider;

    private CoolerComponentImpl(CoolerModule coolerModuleParam) {

      initialize(coolerModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final CoolerModule coolerModuleParam) {
      // DoubleCheck makes every CoolerImpl injected by this child receive the same Decoder
      // instance.
      this.providesDecoderProvider = DoubleCheck.provider(CoolerModule_ProvidesDecoderFactory.create(coolerModuleParam));
    }

    @Override
    public void inject(CoolerImpl coolerImpl) {
      injectCoolerImpl(coolerImpl);
    }

    /**
     * Overwrites the three injected fields on the passed CoolerImpl and returns that same object.
     * The file helper and security utils come from the parent, so all child components share them.
     */
    private CoolerImpl injectCoolerImpl(CoolerImpl instance) {
      CoolerImpl_MembersInjector.injectFileHelper(instance, DaggerCommunicationComponent.this.providesFileHelper$scscommunicationsdk_scs_nonWdtlReleaseProvider.get());
      CoolerImpl_MembersInjector.injectSecurityUtils(instance, DaggerCommunicationComponent.this.providesSecurityUtils$scscommunicationsdk_scs_nonWdtlReleaseProvider.get());
      // The decoder is the only dependency taken from the child's CoolerModule.
      CoolerImpl_MembersInjector.injectDecoder(instance, providesDecoderProvider.get());
      return instance;
    }
  }

  /**
   * Collects the single required module. The builder can be reused, and each build call makes a
   * new component.
   */
  public static final class Builder {
    private CommunicationComponent.CommunicationModule communicationModule;

    private Builder() {
    }

    public Builder communicationModule(CommunicationComponent.CommunicationModule communicationModule) {
      // A null argument throws NullPointerException at once, so a null module never reaches build.
      this.communicationModule = Preconditions.checkNotNull(communicationModule);
      return this;
    }

    public CommunicationComponent build() {
      // Throws IllegalStateException naming CommunicationModule when the setter was never called.
      Preconditions.checkBuilderRequirement(communicationModule, CommunicationComponent.CommunicationModule.class);
      return new DaggerCommunicationComponent(communicationModule);
    }
  }
}
