/*
 * Yields the Boolean from CommunicationModule.providesSupport1700() on each get(), using the
 * module passed to the constructor or to create().
 */
package com.dravalix.scs.scscommunicationsdk;

import dagger.internal.Factory;

public final class CommunicationComponent_CommunicationModule_ProvidesSupport1700Factory implements Factory<Boolean> {
  private final CommunicationComponent.CommunicationModule module;

  public CommunicationComponent_CommunicationModule_ProvidesSupport1700Factory(CommunicationComponent.CommunicationModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    // The module's value is returned without a null check and read again on every call.
    return module.providesSupport1700();
  }

  public static CommunicationComponent_CommunicationModule_ProvidesSupport1700Factory create(CommunicationComponent.CommunicationModule module) {
    return new CommunicationComponent_CommunicationModule_ProvidesSupport1700Factory(module);
  }
}
