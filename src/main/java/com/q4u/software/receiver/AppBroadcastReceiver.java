/*
 * Handles package broadcasts by taking the package name from the intent data and removing it from
 * four stored lists: pending, varies, system and downloaded. Each list is loaded from Preference
 * and saved back. The same cleanup runs when the replacing extra is true, or otherwise when the
 * action is package removal. Every broadcast reloads all four lists, and each list is saved even
 * when nothing was removed.
 */
package com.q4u.software.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.q4u.software.mtools.appupdate.Preference;

import java.util.ArrayList;

public class AppBroadcastReceiver extends BroadcastReceiver {


    public String packageName;
    /**
     * These lists are refilled from Preference on every receive, so no list contents carry over
     * between broadcasts.
     */
    public ArrayList<String> pendingPackages, variedPackages, systemPackages, downloadedPackages;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Preference preference = new Preference(context);
        pendingPackages = preference.getUpdateList();
        variedPackages = preference.getVariesList();
        systemPackages = preference.getSystemList();
        downloadedPackages = preference.getDownloadList();

        // For data such as "package:com.example.app" the second colon-separated part is taken;
        // data with no colon makes index 1 out of range, and that exception is not caught here.
        // Without data, the field keeps its earlier value.
        if (intent.getDataString() != null)
            packageName = intent.getDataString().split(":")[1];

        if (packageName != null) {
            System.out.println("BootReceiver.onReceive "+packageName);
            BaseBundle extras = intent.getExtras();
            // Without extras nothing is changed, even for a removal broadcast.
            if (extras != null) {
                // The extra is checked before the action, so any broadcast flagged as replacing
                // takes this branch, whatever its action.
                if (extras.containsKey(Intent.EXTRA_REPLACING) && extras
                        .getBoolean(Intent.EXTRA_REPLACING)) {
                    // Package is being replaced (upgraded or downgraded)
                    try {

                        // Example: list [a, b, c] with package b logs the no-match line for a,
                        // then removes b and saves [a, c]; only the first matching entry goes,
                        // because the loop stops there.
                        for (int i = 0; i < pendingPackages.size(); i++) {
                            if (pendingPackages.get(i).equals(packageName)) {
                                pendingPackages.remove(packageName);

                                System.out.println("DownLoadAppDetails.onActivityResult 0");
                                break;
                            } else {
                                System.out.println("DownLoadAppDetails.onActivityResult 1");
                            }
                        }
                        // A null list or null entry throws inside the shared try, so the lists
                        // after it are neither cleaned nor saved.
                        preference.saveUpdateList(pendingPackages);

                        for (int i = 0; i < variedPackages.size(); i++) {
                            if (variedPackages.get(i).equals(packageName)) {
                                variedPackages.remove(packageName);

                                System.out.println("DownLoadAppDetails.onActivityResult variesList 0");
                                break;
                            } else {
                                System.out.println("DownLoadAppDetails.onActivityResult variesList 1");
                            }
                        }
                        preference.saveVariesList(variedPackages);

                        // The system and downloaded lists get the same first-match removal,
                        // without logging.
                        for (int i = 0; i < systemPackages.size(); i++) {
                            if (systemPackages.get(i).equals(packageName)) {
                                systemPackages.remove(packageName);
                                break;
                            }
                        }
                        preference.saveSystemList(systemPackages);


                        for (int i = 0; i < downloadedPackages.size(); i++) {
                            if (downloadedPackages.get(i).equals(packageName)) {
                                downloadedPackages.remove(packageName);
                                break;
                            }
                        }
                        preference.saveDownloadList(downloadedPackages);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (action != null && action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                    // Package is being removed
                    try {
                        for (int i = 0; i < pendingPackages.size(); i++) {
                            if (pendingPackages.get(i).equals(packageName)) {
                                pendingPackages.remove(packageName);
                                System.out.println("DownLoadAppDetails.onActivityResult 0");
                                break;
                            } else {
                                System.out.println("DownLoadAppDetails.onActivityResult 1");
                            }
                        }
                        preference.saveUpdateList(pendingPackages);

                        for (int i = 0; i < variedPackages.size(); i++) {
                            if (variedPackages.get(i).equals(packageName)) {
                                variedPackages.remove(packageName);
                                System.out.println("DownLoadAppDetails.onActivityResult variesList 0");
                                break;
                            } else {
                                System.out.println("DownLoadAppDetails.onActivityResult variesList 1");
                            }
                        }
                        preference.saveVariesList(variedPackages);
                        for (int i = 0; i < systemPackages.size(); i++) {
                            if (systemPackages.get(i).equals(packageName)) {
                                systemPackages.remove(packageName);

                                break;
                            }
                        }
                        preference.saveSystemList(systemPackages);


                        for (int i = 0; i < downloadedPackages.size(); i++) {
                            if (downloadedPackages.get(i).equals(packageName)) {
                                downloadedPackages.remove(packageName);
                                break;
                            }
                        }
                        preference.saveDownloadList(downloadedPackages);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
