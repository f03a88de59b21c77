/*
 * Callback that reports whether loading has started or finished.
 */
package com.q4u.software.versionupdate.listener;

public interface AppLoadingListener {
    void onLoadingChanged(boolean loading);
}
