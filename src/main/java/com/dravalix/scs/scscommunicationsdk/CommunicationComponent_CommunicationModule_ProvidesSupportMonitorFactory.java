/*
 * Yields the Boolean from CommunicationModule.providesSupportMonitor() on each get(), using the
 * module passed to the constructor or to create().
 */
package com.dravalix.scs.scscommunicationsdk;

import dagger.internal.Factory;

public final class CommunicationComponent_CommunicationModule_ProvidesSupportMonitorFactory implements Factory<Boolean> {
  private final CommunicationComponent.CommunicationModule module;

  public CommunicationComponent_CommunicationModule_ProvidesSupportMonitorFactory(CommunicationComponent.CommunicationModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    // The module's value is returned without a null check and is read again on every call.
    return module.providesSupportMonitor();
  }

  public static CommunicationComponent_CommunicationModule_ProvidesSupportMonitorFactory create(CommunicationComponent.CommunicationModule module) {
    return new CommunicationComponent_CommunicationModule_ProvidesSupportMonitorFactory(module);
  }
}
