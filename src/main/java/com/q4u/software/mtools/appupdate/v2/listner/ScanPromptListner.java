/*
 * Callback contract that reports a prompt carrying a name, or its dismissal.
 */
package com.q4u.software.mtools.appupdate.v2.listner;

public interface ScanPromptListner {
    void onPrompt(String name);

    void onDismissed();
}
