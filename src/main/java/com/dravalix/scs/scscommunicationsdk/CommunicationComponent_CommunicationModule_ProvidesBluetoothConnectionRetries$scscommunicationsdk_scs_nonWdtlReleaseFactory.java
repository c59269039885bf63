/*
 * Provides the Integer retry-count binding by calling
 * CommunicationModule.providesBluetoothConnectionRetries each time get() is called.
 */
package com.dravalix.scs.scscommunicationsdk;

import dagger.internal.Factory;

public final class CommunicationComponent_CommunicationModule_ProvidesBluetoothConnectionRetries$scscommunicationsdk_scs_nonWdtlReleaseFactory implements Factory<Integer> {
  private final CommunicationComponent.CommunicationModule module;

  public CommunicationComponent_CommunicationModule_ProvidesBluetoothConnectionRetries$scscommunicationsdk_scs_nonWdtlReleaseFactory(CommunicationComponent.CommunicationModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    // No null check is needed: the module returns a primitive Int, boxed here, so get() never
    // yields null.
    return module.providesBluetoothConnectionRetries();
  }

  public static CommunicationComponent_CommunicationModule_ProvidesBluetoothConnectionRetries$scscommunicationsdk_scs_nonWdtlReleaseFactory create(CommunicationComponent.CommunicationModule module) {
    return new CommunicationComponent_CommunicationModule_ProvidesBluetoothConnectionRetries$scscommunicationsdk_scs_nonWdtlReleaseFactory(module);
  }
}
