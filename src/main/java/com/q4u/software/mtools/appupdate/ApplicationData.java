/*
 * Overrides getApplicationInfo to return whatever was assigned to the public appInfo field.
 */
package com.q4u.software.mtools.appupdate;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public class ApplicationData extends Application {

 public ApplicationInfo appInfo;

 @Override
 public ApplicationInfo getApplicationInfo() {
  return appInfo;
 }
}
