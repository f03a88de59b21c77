package com.q4u.software.mtools.appupdate;

/**
 * Told of a package event: the package name and the broadcast action.
 */
public interface PackageListener {
    void onPackageChanged(String packageName, String action);
}
