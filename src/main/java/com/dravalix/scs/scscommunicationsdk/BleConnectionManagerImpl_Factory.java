/*
 * Supplies BleConnectionManagerImpl objects to Dagger: get and newInstance build a new manager on
 * every call, while create always returns one shared factory.
 */
package com.dravalix.scs.scscommunicationsdk;

import dagger.internal.Factory;

public final class BleConnectionManagerImpl_Factory implements Factory<BleConnectionManagerImpl> {
  @Override
  public BleConnectionManagerImpl get() {
    return newInstance();
  }

  public static BleConnectionManagerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BleConnectionManagerImpl newInstance() {
    return new BleConnectionManagerImpl();
  }

  /**
   * The holder class creates the shared factory only when create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final BleConnectionManagerImpl_Factory INSTANCE = new BleConnectionManagerImpl_Factory();
  }
}
