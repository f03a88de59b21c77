/*
 * Shows a fixed list of package names in a ListView, keeping only those installed on the device,
 * with icon, label, APK file date, size and version. onCreate fills packageNames and then starts a
 * LoadApplications AsyncTask. Its doInBackground queries the PackageManager for each package and
 * appends AppDetail objects to the shared appDetails list. onPostExecute then wraps that list in
 * CheckForUpdateAppAdapter on the UI thread. A progress dialog covers the load, and onDestroy
 * cancels the task and closes the dialog if the activity goes first.
 */
package com.q4u.software.mtools.appupdate;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.q4u.software.R;
import com.galrifen.softwareapi.updateversion.AppDetail;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckForUpdateApp extends AppCompatActivity {

  public ArrayList packageNames;
  /**
   * Filled only by the background task and handed to the adapter only after it finishes, so the
   * list is never read and written at the same time.
   */
  public List appDetails = new ArrayList();
  public PackageManager packageManager;
  public ListView appList;
  public CheckForUpdateAppAdapter adapter;
  private LoadApplications loadTask;

  /**
   * Picks the unit from floor(log base 1024 of bytes) and prints at most one decimal with
   * grouping; for example 1536 gives floor 1, and 1536 / 1024 = 1.5 prints "1.5 KB", while 500
   * gives "500 B".
   */
  public static String formatSize(long bytes) {
    // Zero or negative sizes return "0" without a unit, which also keeps log10 away from
    // non-positive input.
    if (bytes <= 0) {
      return "0";
    } else {
      String[] units = {"B", "KB", "MB", "GB", "TB"};
      int floor = (int) (Math.log10(bytes) / Math.log10(1024.0d));
      return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024.0d, floor)) + " " + units[floor];
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.checkforupdateapp);
    appList = findViewById(R.id.checkForUpdateList);
    packageManager = getApplicationContext().getPackageManager();
    packageNames = new ArrayList();
    packageNames.add("com.whatsapp");
    packageNames.add("pnd.app2.vault5");
    packageNames.add("com.q4u.software.mtools.appupdate");
    packageNames.add("com.mtool.acr");
    packageNames.add("com.mtool.pnr");
    packageNames.add("com.speedsoftware.explorer");
    packageNames.add("product.clicklabs.jugnoo");
    packageNames.add("com.commsource.beautyplus");
    packageNames.add("com.skype.m2");
    packageNames.add("app.pnd.speedmeter");
    System.out.println("size of array "+packageNames.size());
    // Start loading only once the package list is filled in
    loadTask = new LoadApplications();
    loadTask.execute(new Void[0]);
  }

  @Override
  protected void onDestroy() {
    // The cancelled task's onPostExecute does not run, so the dialog is dismissed here to avoid
    // leaving it attached to a destroyed activity.
    if (loadTask != null) {
      loadTask.cancel(true);
      if (loadTask.progressDialog != null && loadTask.progressDialog.isShowing()) {
        loadTask.progressDialog.dismiss();
      }
    }
    super.onDestroy();
  }

  public class LoadApplications extends AsyncTask<Void, Void, Void> {

    public ProgressDialog progressDialog;

    public LoadApplications() {
      progressDialog = null;
    }

    @Override
    public void onCancelled() {
      super.onCancelled();
    }

    @Override
    public void onProgressUpdate(Void... voidArr) {
      super.onProgressUpdate(voidArr);
    }

    @Override
    public void onPostExecute(Void result) {
      // Runs on the UI thread after doInBackground, so the ListView is touched only here.
      adapter = new CheckForUpdateAppAdapter(CheckForUpdateApp.this, appDetails);
      appList.setAdapter(adapter);
      progressDialog.dismiss();
      super.onPostExecute(result);
    }


    @Override
    public void onPreExecute() {
      // Shown on the UI thread before the background work starts and dismissed in onPostExecute.
      progressDialog = ProgressDialog.show(CheckForUpdateApp.this, null, "Loading application info...");
      super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... voidArr) {
      System.out.println("Size of List "+appDetails.size());
      for (int i = 0; i < packageNames.size(); i++) {
        AppDetail appDetail = new AppDetail();
        try {
          // Each getApplicationInfo lookup throws NameNotFoundException for a package that is not
          // installed.
          appDetail.setIcon(packageManager.getApplicationIcon(packageManager.getApplicationInfo((String) packageNames.get(i), PackageManager.GET_META_DATA)));
          String appName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo((String) packageNames.get(i), PackageManager.GET_META_DATA));

          System.out.println("data is App Name "+appName);
          appDetail.setAppName(appName);
          ApplicationInfo applicationInfo = packageManager.getApplicationInfo((String) packageNames.get(i), 0);
          System.out.println("date is application "+(String)packageNames.get(i));
          System.out.println("date is package name "+applicationInfo);
          String sourceDir = applicationInfo.sourceDir;
          System.out.println("date string directory "+sourceDir);
          // The APK file's last-modified time, formatted as dd/MM/yyyy, is stored with
          // setLatestVersion, which the adapter shows as the date.
          long lastModified = new File(sourceDir).lastModified();
          System.out.println("date and time "+lastModified);
          SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
          appDetail.setLatestVersion(simpleDateFormat.format(new Date(lastModified)));
          ApplicationInfo applicationInfo2 = packageManager.getApplicationInfo((String) packageNames.get(i), 0);
          // The APK's byte length is kept raw via setUpdateTime and as formatted text via
          // setDownloadUrl, which the adapter shows as the size.
          long length = new File(applicationInfo2.publicSourceDir).length();
          System.out.println("Size of APP " + length);
          appDetail.setUpdateTime(length);
          appDetail.setDownloadUrl(formatSize(length));
          appDetail.setPkgName((String) packageNames.get(i));

          System.out.println("package name is here "+(String)packageNames.get(i));
          String versionName = getPackageManager().getPackageInfo((String) packageNames.get(i), 0).versionName;
          System.out.println("this is version name " +versionName);
          appDetail.setCurrentVersion(versionName);

          // Added only after every lookup succeeds, so a missing package adds nothing rather than
          // a half-filled entry.
          appDetails.add(appDetail);


        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }
      }
      return null;
    }
  }
}
