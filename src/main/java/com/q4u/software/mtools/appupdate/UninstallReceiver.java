/*
 * Forwards package-removal broadcasts to the public listener field with the removed package's
 * name, skipping removals flagged with EXTRA_REPLACING; while no listener is assigned, broadcasts
 * are ignored.
 */
package com.q4u.software.mtools.appupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UninstallReceiver extends BroadcastReceiver {

    public PackageListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {

        System.out.println("ding ping uninstall_onreceive");
        String event = intent.getAction();
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) && listener!=null
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
           // The data URI reads like "package:a.b.c"; splitting on ':' and taking the last piece
           // gives "a.b.c".
           String[] packageName=intent.getData().toString().split(":");
            Log.d("uninstaller onreciev>>","onre seibeve>>>"+packageName+",,,"+packageName.length);
            listener.onPackageChanged(packageName[packageName.length-1],event);
            Log.d("uninstaller onreciev>>","onre seibeve>>>11fg"+packageName+",,,"+packageName.length);
        }
    }
}
