/*
 * Static setters assign CoolerImpl's injected fields one at a time; the private constructor means
 * no instance of this holder is ever made.
 */
package com.dravalix.scs.scscommunicationsdk;

public final class CoolerImpl_MembersInjector {
  private CoolerImpl_MembersInjector() {
  }

  public static void injectFileHelper(CoolerImpl instance, FileHelper fileHelper) {
    instance.fileHelper = fileHelper;
  }

  public static void injectSecurityUtils(CoolerImpl instance, SecurityUtils securityUtils) {
    instance.securityUtils = securityUtils;
  }

  public static void injectDecoder(CoolerImpl instance, Decoder decoder) {
    instance.decoder = decoder;
  }
}
