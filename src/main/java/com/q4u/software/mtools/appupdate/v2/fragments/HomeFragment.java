/*
 * Drives the dashboard screen: taps on its cards open other screens, and the cards show summaries
 * of stored app lists. onCreateView inflates and binds the views, creates the Preference and
 * GCMPreferences helpers and the update lists, and wires the click handlers; onResume, run after
 * it by the lifecycle, reloads the lists from Preference and redraws icons and counts. The
 * pending-update, downloaded and system cards are gated by a privacy-policy prompt that receives
 * this fragment and a tag matching a case in onPrompt. The status downloader and batch uninstaller
 * go through a credit prompt unless skipAd is true, and below Android 11 the status downloader
 * first needs storage permission.
 */
package com.q4u.software.mtools.appupdate.v2.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.pnd.adshandler.R;

import com.q4u.software.mtools.appupdate.AppsUtilsKt;
import com.q4u.software.mtools.appupdate.Preference;
import com.q4u.software.mtools.appupdate.UpdateForDownLoadedApp;
import com.q4u.software.mtools.appupdate.engine.ConstantsKt;
import com.q4u.software.mtools.appupdate.v2.SettingActivity;
import com.q4u.software.mtools.appupdate.v2.listner.ScanPromptListner;
import com.q4u.software.versionservice.app.SoftwareUpdateActivity;
import com.q4u.statusdownloader.wastatus.activity.StatusActivity;
import com.tools.batch.activity.BatchUninstallActivity;

import engine.app.adshandler.AHandler;
import engine.app.analytics.AppAnalyticsKt;
import engine.app.analytics.EngineAnalyticsConstant;
import engine.app.creditsystem.CreditSystemAdsEventUtils;
import engine.app.fcm.GCMPreferences;
import engine.app.serviceprovider.Utils;

import java.util.ArrayList;

/**
 * Implements ScanPromptListner so it can be handed to showPrivacyPolicyPrompt as the listener that
 * onPrompt and onDismissed belong to.
 */
public class HomeFragment extends Fragment implements ScanPromptListner {

    public RelativeLayout batchUninstallerLayout, waStatusLayout;
    public LinearLayout adsDashboardLayout;
    public CardView pendingUpdateCard, downloadedAppsCard, systemAppsCard, settingsCard;
    /**
     * Both are created empty in onCreateView so the clear calls in onResume have a list to act on;
     * onResume then replaces them with the lists Preference returns.
     */
    public ArrayList<String> pendingUpdates, updateList;
    /**
     * downloadedApps and systemApps stay null until onResume assigns them, so the text updaters
     * can only run after that; pendingUpdatePackages keeps one instance that onResume refills, and
     * its size decides whether the pending card shows its placeholder text.
     */
    public ArrayList<String> downloadedApps, systemApps, pendingUpdatePackages  ;
    /**
     * Four fixed slots for pending-update icons, filled in order by updatePendingUpdateIcons.
     */
    public ImageView appIcon1, appIcon2, appIcon3, appIcon4 ;
    public ImageView adImage;
    public TextView pendingUpdateText, downloadedAppsText, systemAppsText ;
    public LinearLayout adsLayout;
    public ListView listView;
    public Preference preference;
    public GCMPreferences gcmPreferences;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }
    /**
     * Saved in onAttach, which runs before onCreateView, and read by the promotion image's click
     * handler.
     */
    public Context hostContext;

    @Override
    public void onAttach(Context context) { //CALLED FIRST
        super.onAttach(context);
        this.hostContext = context;
    }

    /**
     * Returns false when there is no active network, otherwise whether that network is connected;
     * it reads getContext, so it needs the fragment to be attached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false;
        } else
            return ni.isConnected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { // CALLED 3rd
        // Layout and view ids come from the com.q4u.software resource package, while the strings
        // shown elsewhere come from com.application.appsrc.
        View view = inflater.inflate(com.q4u.software.R.layout.home_fragment, container, false);
        preference = new Preference(getContext());
        gcmPreferences = new GCMPreferences(getContext());

        batchUninstallerLayout = view.findViewById(com.q4u.software.R.id.rl_batch_uninstaller);
        waStatusLayout = view.findViewById(com.q4u.software.R.id.rl_wa_status);
        pendingUpdateCard = view.findViewById(com.q4u.software.R.id.pending_update_layout);
        downloadedAppsCard = view.findViewById(com.q4u.software.R.id.downlaod_apps_layout);
        systemAppsCard = view.findViewById(com.q4u.software.R.id.system_apps_layout);
        settingsCard = view.findViewById(com.q4u.software.R.id.setting_layout);
        adsDashboardLayout = view.findViewById(com.q4u.software.R.id.adsdashboard);
        adImage = view.findViewById(com.q4u.software.R.id.image);
        listView = view.findViewById(com.q4u.software.R.id.listviewmain);
        appIcon1 = view.findViewById(com.q4u.software.R.id.app_icon1);
        appIcon2 = view.findViewById(com.q4u.software.R.id.app_icon2);
        appIcon3 = view.findViewById(com.q4u.software.R.id.app_icon3);
        appIcon4 = view.findViewById(com.q4u.software.R.id.app_icon4);
        pendingUpdateText = view.findViewById(com.q4u.software.R.id.text2);
        downloadedAppsText = view.findViewById(com.q4u.software.R.id.dwnld_text);
        systemAppsText = view.findViewById(com.q4u.software.R.id.system_text);
        adsLayout = view.findViewById(com.q4u.software.R.id.ads_layout);

        // A new dashboard banner is added each time the view is created.
        adsDashboardLayout.addView(AHandler.getInstance().getBannerView(getActivity(), EngineAnalyticsConstant.Companion.getDashboardPage()));

        // These three lists must exist before onResume clears them; downloadedApps and systemApps
        // are left unset here.
        pendingUpdates = new ArrayList<>();
        updateList = new ArrayList<>(); 
        pendingUpdatePackages = new ArrayList<>();

        waStatusLayout.setOnClickListener(view1 -> onWaStatusClick(view1));

        batchUninstallerLayout.setOnClickListener(view1 -> onBatchUninstallClick(view1));

        pendingUpdateCard.setOnClickListener(view1 -> onPendingUpdateClick(view1));

        // Once Preference records the privacy policy as accepted, the launcher runs directly;
        // otherwise the prompt is shown with this fragment and the tag "Downloaded Apps", the same
        // string onPrompt switches on to reach launchDownloadedApps.
        downloadedAppsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppAnalyticsKt.logEvent(getContext(), "Downloaded_apps");
                if (getPreference(HomeFragment.this).isPrivacyPolicyDialog()) {
                    runDownloadedApps(HomeFragment.this);
                } else {
                    AppsUtilsKt.showPrivacyPolicyPrompt(HomeFragment.this, getActivity(), HomeFragment.getGcmPreferences(HomeFragment.this).isFirsttime(), "Downloaded Apps");
                }
            }
        });

        // Same gate as the downloaded-apps card, with the tag "System Apps" leading to
        // launchSystemApps.
        systemAppsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppAnalyticsKt.logEvent(getActivity(), "System_apps");
                if (HomeFragment.getPreference(HomeFragment.this).isPrivacyPolicyDialog()) {
                    HomeFragment.runSystemApps(HomeFragment.this);
                } else {
                    AppsUtilsKt.showPrivacyPolicyPrompt(HomeFragment.this, getActivity(), HomeFragment.getGcmPreferences(HomeFragment.this).isFirsttime(), "System Apps");
                }
            }
        });

        settingsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppAnalyticsKt.logEvent(getActivity(), "Notification_Settings");
                Intent intent = new Intent(getContext(), SettingActivity.class);
                getContext().startActivity(intent);
                // The settings screen is started first and the full-screen ad requested
                // afterwards; the cast assumes the host context is an Activity.
                AHandler.getInstance().showFullAds((Activity) getContext(), "", "", false);
            }
        });
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the context saved in onAttach rather than getContext.
                new Utils().showPromotion(HomeFragment.getHostContext(HomeFragment.this));
            }
        });

        // Hide the image shortly after start when a network is available
        if (isNetworkConnected()) {
            // Only when online, the promotion image is hidden after 2000 ms; Handler() binds to
            // the calling thread's looper, the main thread here, so the view change runs on the UI
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeFragment.getImageView(HomeFragment.this).setVisibility(View.GONE);
                }
            }, 2000);
        }
        return view;
    }

    /**
     * Starting through the host activity's startActivityForResult with code 73 sends the result to
     * the activity's onActivityResult, not this fragment's; when detached, nothing is launched.
     */
    private void launchDownloadedApps() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), UpdateForDownLoadedApp.class);
            // The extra value is the same string used as this launcher's tag in onPrompt.
            intent.putExtra("_data", "Downloaded Apps");
            getActivity().startActivityForResult(intent, 73);
        }
    }

    /**
     * Access is asked of the credit system before the software update screen opens: a grant starts
     * it for a result with code 73 through the activity, a denial does nothing, and an error code
     * is handed to handleInhouseAction.
     */
    private void showUpdateFound() {
        if (getActivity() != null) {
            new CreditSystemAdsEventUtils(getActivity()).showCreditPrompt(
                    "Dashboard",
                    "pendingupdate",
                    "",
                    R.drawable.ic_inapp_status_downloader,
                    new CreditSystemAdsEventUtils.RewardedContinueCallback() {
                        @Override
                        public void onAccessGranted() {
                            getActivity().startActivityForResult(
                                    new Intent(getActivity(), SoftwareUpdateActivity.class)
                                            .putExtra("_data", "Update Found"), 73);
                        }

                        @Override
                        public void onAccessDenied() {

                        }

                        @Override
                        public void onAccessError(String code) {
                            ConstantsKt.handleInhouseAction(getContext(), code);
                        }
                    });
        }
    }

    /**
     * Opens the same screen as launchDownloadedApps but with the "System Apps" extra and a plain
     * startActivity, so no result comes back.
     */
    private void launchSystemApps() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), UpdateForDownLoadedApp.class);
            intent.putExtra("_data", "System Apps");
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001: {
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant continues where the tap left off, opening the status downloader
                    // behind the credit prompt.
                    openStatusDownloader(false);
                } else {
                    String msgStr = getResources().getString(com.application.appsrc.R.string.storage_permission_header);

                    // After a denial, no rationale to show selects the dont_ask message, otherwise
                    // the storage permission message.
                    showConfirmDialog((!shouldShowStorageRationale(getActivity()) ? getResources().getString(com.application.appsrc.R.string.dont_ask_permission_header) : getResources().getString(com.application.appsrc.R.string.storage_permission_header)), "Allow", "Deny",
                            new HomeFragment.ADialogClicked() {
                                @Override
                                public void onPositiveClick(DialogInterface dialog) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onNegativeClick(DialogInterface dialog) {
                                    // With no rationale to show, Android no longer displays its
                                    // request dialog, so the app's page in system settings is
                                    // opened instead; otherwise permission is requested again
                                    // through the fragment.
                                    if (!shouldShowStorageRationale(getActivity())) {
                                        Intent in = new Intent();
                                        in.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                        in.setData(uri);
                                        getActivity().startActivity(in);
                                    } else {
                                        requestStoragePermission(getActivity());
                                    }
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            }
                    );
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns one entry per package name in the same order; a package the PackageManager cannot
     * find gives a null entry, so positions still line up with the input.
     */
    public final ArrayList getAppIcons(ArrayList<String> packageNames) {
        ArrayList<Drawable> icons = new ArrayList<>();
        Drawable d = null;
        for (int i =0; i < packageNames.size(); i++){
            PackageManager pm = getContext().getPackageManager();
            try {
                d = pm.getApplicationIcon(packageNames.get(i));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                d = null;
            }
            icons.add(d);
        }
        return icons;
    }

    /**
     * After a denial, false here means the system will not show its permission dialog again for
     * WRITE_EXTERNAL_STORAGE.
     */
    public boolean shouldShowStorageRationale(Activity owner) {
        boolean rationale;
        rationale = ActivityCompat.shouldShowRequestPermissionRationale(owner, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return rationale;
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted to the given context.
     */
    public boolean hasStoragePermission(Context context) {
        boolean hasPerm;
        hasPerm = (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
        return hasPerm;
    }

    /**
     * Tap handlers pass skipAd false, so the credit prompt is shown.
     */
    public final void onWaStatusClick(View view) {
        checkStorageAndOpenStatus(false);
    }

    public final void onBatchUninstallClick(View view) {
        openBatchUninstaller(false);
    }

    /**
     * The network is checked before the privacy policy, so an offline tap only gets a toast;
     * online, showUpdateFound runs directly or the prompt is shown with the tag "Update Found".
     */
    public final void onPendingUpdateClick(View view) {
        AppAnalyticsKt.logEvent(getActivity(), "All_Pending_Update");
        if (isNetworkConnected()) {
            if (preference.isPrivacyPolicyDialog()) {
                showUpdateFound();
            } else {
                AppsUtilsKt.showPrivacyPolicyPrompt(HomeFragment.this, getActivity(), gcmPreferences.isFirsttime(), "Update Found");
            }
        } else {
            Toast.makeText(getContext(), getContext().getResources().getString(com.application.appsrc.R.string.internetConnetion), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns early when detached; with skipAd false the batch uninstaller opens only after the
     * credit prompt grants access, and it is started from the fragment rather than the activity.
     */
    public void openBatchUninstaller(boolean skipAd) {
        if (getActivity() == null) return;
        AppAnalyticsKt.logEvent(getActivity(), "batch_uninstaller");

        if (!skipAd) {
            new CreditSystemAdsEventUtils(getActivity()).showCreditPrompt(
                    "Dashboard",
                    "batchuninstall",
                    "",
                    R.drawable.ic_inapp_status_downloader,
                    new CreditSystemAdsEventUtils.RewardedContinueCallback() {
                        @Override
                        public void onAccessGranted() {
                            startActivity(new Intent(getActivity(), BatchUninstallActivity.class));
                        }

                        @Override
                        public void onAccessDenied() {

                        }

                        @Override
                        public void onAccessError(String code) {
                            ConstantsKt.handleInhouseAction(getContext(), code);
                        }
                    });
        } else {
            startActivity(new Intent(getActivity(), BatchUninstallActivity.class));
        }
    }

    @Override
    public void onPrompt(String tag) {
        // Each of the three tags passed to showPrivacyPolicyPrompt in this class maps to its
        // launcher; any other tag is ignored.
        switch (tag) {
            case "Downloaded Apps":
                launchDownloadedApps();
                break;
            case "Update Found":
                showUpdateFound();
                break;
            case "System Apps":
                launchSystemApps();
                break;
        }
    }

    @Override
    public void onDismissed() {

    }

    /**
     * Below Android 11 (VERSION_CODES.R) a missing storage permission is requested and the flow
     * continues in onRequestPermissionsResult, which calls openStatusDownloader(false) whatever
     * skipAd was here; with permission, or from Android 11 on, the downloader opens with the given
     * skipAd.
     */
    public void checkStorageAndOpenStatus(boolean skipAd) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (!HomeFragment.this.hasStoragePermission(getActivity()))
                HomeFragment.this.requestStoragePermission(getActivity());
            else
                openStatusDownloader(skipAd);
        } else
            openStatusDownloader(skipAd);
    }

    public final void openStatusDownloader(boolean skipAd) {
        if (getActivity() == null) return;
        AppAnalyticsKt.logEvent(getActivity(), "status_downloader");

        if (!skipAd) { // may set true in case you don`t require ad
            new CreditSystemAdsEventUtils(getActivity()).showCreditPrompt(
                    "Dashboard",
                    "wastatus",
                    "",
                    R.drawable.ic_inapp_status_downloader,
                    new CreditSystemAdsEventUtils.RewardedContinueCallback() {
                        @Override
                        public void onAccessGranted() {
                            startActivity(new Intent(getActivity(), StatusActivity.class));
                        }

                        @Override
                        public void onAccessDenied() {

                        }

                        @Override
                        public void onAccessError(String code) {
                            ConstantsKt.handleInhouseAction(getContext(), code);
                        }
                    });
        } else {
            startActivity(new Intent(getActivity(), StatusActivity.class));
        }
    }

    /**
     * Requesting through the fragment's requestPermissions with code 1001 delivers the result to
     * this fragment's onRequestPermissionsResult.
     */
    public void requestStoragePermission(Activity owner) {
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
    }

    /**
     * Builds a styled alert whose two buttons are routed through the static helpers below to
     * callBack; back press cancels it but outside touches do not, it is shown only while the
     * activity is not finishing, and any exception from showing is printed.
     */
    public void showConfirmDialog(String msg, String label1, String label2, final HomeFragment.ADialogClicked callBack) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), com.developer.whatsdelete.R.style.AlertDialogCustom);
        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialogBuilder.setMessage(msg + "");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(label1,
                (dialog, id) -> onPositiveButton(callBack, dialog, id));
        alertDialogBuilder.setNegativeButton(label2,
                (dialog, id) -> onNegativeButton(callBack, dialog, id));
        alertDialogBuilder.setOnCancelListener(dialog -> onDialogCancel(dialog));
        Dialog dialog = alertDialogBuilder.create();
        try {
            dialog.setCanceledOnTouchOutside(false);
            if (!getActivity().isFinishing()) dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onDialogCancel(DialogInterface dialog) {
    }

    public static void onNegativeButton(HomeFragment.ADialogClicked callBack, DialogInterface
            dialog, int id) {
        callBack.onPositiveClick(dialog);
    }

    public static void onPositiveButton(HomeFragment.ADialogClicked callBack, DialogInterface
            dialog, int id) {
        callBack.onNegativeClick(dialog);
    }

    /**
     * These static accessors give the anonymous listeners and the delayed task reach into instance
     * fields and private launchers.
     */
    public static Context getHostContext(HomeFragment homeFragment) {
        return homeFragment.hostContext;
    }

    public static ImageView getImageView(HomeFragment homeFragment) {
        return homeFragment.adImage;
    }

    public static Preference getPreference(HomeFragment fragment) {
        return fragment.preference;
    }

    public static GCMPreferences getGcmPreferences(HomeFragment fragment) {
        return fragment.gcmPreferences;
    }

    public static void runDownloadedApps(HomeFragment fragment) {
        fragment.launchDownloadedApps();
    }

    public static void runSystemApps(HomeFragment fragment) {
        fragment.launchSystemApps();
    }

    /**
     * An empty pendingUpdatePackages hides every slot and shows the placeholder subtext. Otherwise
     * icons.size() picks the layout: 1 to 3 icons fill that many slots and hide the text, and more
     * than 3 fill all four and show the remainder, so 6 icons give "+2more". onResume builds icons
     * from pendingUpdatePackages, so both sizes match.
     */
    public final void updatePendingUpdateIcons(ArrayList<Drawable> icons){
        if(pendingUpdatePackages.size() == 0){
            appIcon1.setVisibility(View.GONE);
            appIcon2.setVisibility(View.GONE);
            appIcon3.setVisibility(View.GONE);
            appIcon4.setVisibility(View.GONE);
            pendingUpdateText.setVisibility(View.VISIBLE);
            pendingUpdateText.setText(getResources().getString(com.application.appsrc.R.string.pending_update_subtext));
        }else {
            if (icons.size() == 1){
                appIcon1.setVisibility(View.VISIBLE);
                appIcon1.setImageDrawable(icons.get(0));
                appIcon2.setVisibility(View.GONE);
                appIcon3.setVisibility(View.GONE);
                appIcon4.setVisibility(View.GONE);
                pendingUpdateText.setVisibility(View.GONE);
            }
            else if(icons.size() == 2){
                appIcon1.setVisibility(View.VISIBLE);
                appIcon2.setVisibility(View.VISIBLE);
                appIcon1.setImageDrawable(icons.get(0));
                appIcon2.setImageDrawable(icons.get(1));
                appIcon3.setVisibility(View.GONE);
                appIcon4.setVisibility(View.GONE);
                pendingUpdateText.setVisibility(View.GONE);
            }
            else if(icons.size() == 3){
                appIcon1.setVisibility(View.VISIBLE);
                appIcon2.setVisibility(View.VISIBLE);
                appIcon3.setVisibility(View.VISIBLE);
                appIcon1.setImageDrawable(icons.get(0));
                appIcon2.setImageDrawable(icons.get(1));
                appIcon3.setImageDrawable(icons.get(2));
                appIcon4.setVisibility(View.GONE);
                pendingUpdateText.setVisibility(View.GONE);
            }
            else if(icons.size() > 3){
                appIcon1.setVisibility(View.VISIBLE);
                appIcon2.setVisibility(View.VISIBLE);
                appIcon3.setVisibility(View.VISIBLE);
                appIcon4.setVisibility(View.VISIBLE);
                appIcon1.setImageDrawable(icons.get(0));
                appIcon2.setImageDrawable(icons.get(1));
                appIcon3.setImageDrawable(icons.get(2));
                appIcon4.setImageDrawable(icons.get(3));
                pendingUpdateText.setVisibility(View.VISIBLE);
                pendingUpdateText.setText( "+" + (int)(icons.size() - 4) + "more" );
            }
        }

    }

    /**
     * An empty list shows the placeholder subtext; otherwise the count is shown, so 5 entries give
     * "5 downloaded apps found". downloadedApps must already be set by onResume.
     */
    public final void updateDownloadedAppsText(){
        if(downloadedApps.size() == 0){
            downloadedAppsText.setText(getResources().getString(com.application.appsrc.R.string.installed_apps_subtext));
        }
        else if(preference.getDownloadList() != null || downloadedApps.size() > 0){
            downloadedAppsText.setText(downloadedApps.size() + " downloaded apps found");
        }
    }

    /**
     * Same rule as updateDownloadedAppsText for the system list, so 12 entries give "12 system
     * apps found".
     */
    public final void updateSystemAppsText(){
        if (systemApps.size() == 0){
            systemAppsText.setText(getResources().getString(com.application.appsrc.R.string.system_apps_subtext));
        }
        else if(preference.getSystemList() != null || systemApps.size() > 0){
            systemAppsText.setText(systemApps.size() + " system apps found");
        }

    }

    /**
     * Callback pair that showConfirmDialog hands its button clicks to.
     */
    public interface ADialogClicked {

        void onPositiveClick(DialogInterface dialog);

        void onNegativeClick(DialogInterface dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing old views first keeps a single banner across repeated resumes.
        adsLayout.removeAllViews();
        adsLayout.addView(AHandler.getInstance().getPageBannerView(getActivity(), "Dashboard"));

        pendingUpdates.clear();
        pendingUpdates = preference.getUpdateList();
        updateList.clear();
        updateList = preference.getVariesList();
        // pendingUpdatePackages keeps its own instance and receives a copy of the stored update
        // list, which getAppIcons turns into icons in the same order.
        pendingUpdatePackages.clear();
        pendingUpdatePackages.addAll(pendingUpdates);


        Log.d("saoshsh", "jmghgh" + pendingUpdates.size() +  ",," + updateList.size() + ",," + pendingUpdatePackages.size());
        ArrayList<Drawable> icons = getAppIcons(pendingUpdatePackages);
        updatePendingUpdateIcons(icons);

        downloadedApps = new ArrayList<>();
        // The list Preference returns replaces the new empty list, and updateDownloadedAppsText
        // reads it right after.
        downloadedApps = preference.getDownloadList();
        updateDownloadedAppsText();

        systemApps = new ArrayList<>();
        systemApps = preference.getSystemList();
        updateSystemAppsText();
    }

}
