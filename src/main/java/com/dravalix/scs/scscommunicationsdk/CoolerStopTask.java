package com.dravalix.scs.scscommunicationsdk;

final class CoolerStopTask implements Runnable {
  final CoolerImpl coolerImpl;

  @Override
  public final void run() {
    // Cancel the keep alive task, interrupting it if it is running, then reset the connection.
    if (coolerImpl.keepAliveTask != null) {
      coolerImpl.keepAliveTask.toString();
    }
    if (coolerImpl.keepAliveTask != null) {
      coolerImpl.keepAliveTask.cancel(true);
    }
    // Runs whether or not a keep-alive task existed, so the connection is always reset.
    coolerImpl.resetConnection();
  }

  CoolerStopTask(CoolerImpl coolerImpl) {
    this.coolerImpl = coolerImpl;
  }
}
