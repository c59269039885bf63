package com.zendeto.androidlelibrary.sdk;

import android.app.Activity;
import android.content.Intent;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The Nordic DFU service that InsigmaSmartDevice starts for a firmware update. It is declared in
 * the host app's manifest. A tap on its progress notification opens the host app's launcher
 * activity.
 */
public final class DFUService extends DfuBaseService {

    @Override
    @SuppressWarnings("unchecked")
    protected Class<? extends Activity> getNotificationTarget() {
        try {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null && launch.getComponent() != null)
                return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException ignored) {
        }
        return null;
    }
}
