/*
 * Walks the user from a tutorial card to the chat screen once two conditions hold: write-storage
 * permission is granted and ChatService is enabled as a notification listener. The flow runs
 * through several steps. onRequestPermissionsResult handles the storage answer, and
 * openNotificationSettings sends the user to the listener settings. When the user comes back,
 * onResume re-checks listener access, and launchChatScreen starts both services, opens
 * ChatActivity and finishes. The broadcast receiver is registered in onCreate and unregistered in
 * onDestroy, so both must stay paired. The receiver closes the settings screen that was opened
 * with request code 1234.
 */
package com.developer.whatsdelete.tutorial;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.activity.ChatActivity;
import com.developer.whatsdelete.base.BasePresenter;
import com.developer.whatsdelete.base.SuperActivity;
import com.developer.whatsdelete.service.ChatService;
import com.developer.whatsdelete.service.MediaDetectorService;
import com.developer.whatsdelete.tutorial.fragment.Card5;

public class TutorialActivity extends SuperActivity {
    /**
     * On the settings-notification action, finishActivity(1234) closes the activity this one
     * started for result with code 1234, which is the listener settings screen from
     * openNotificationSettings. Intents with a null action are ignored.
     */
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("TutorialActivity", "Test onDestroy" + " hereee 009");
            if (intent.getAction() != null) {
                if (intent.getAction().equals("com.galrifen.settings.notification.action")) {
                    finishActivity(1234);
                }
            }
        }
    };


    /**
     * Read from the "_finish_after_permission" extra. In onResume, true means just close this
     * screen once listener access exists, and false means go on to the chat screen. It stays false
     * when the extra or the extras bundle is missing.
     */
    public boolean finishAfterPermission;
    @Override
    public int getLayoutId() {
        return R.layout.activity_tutorial;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            try {
                // getExtras() can be null, so the catch leaves the flag at its default of false
                // instead of crashing onCreate.
                finishAfterPermission = getIntent().getExtras().getBoolean("_finish_after_permission");
            } catch (Exception ignored) {
            }
        }
        loadFragment(new Card5());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galrifen.settings.notification.action");
        // From API 33 the export mode is passed explicitly, and RECEIVER_EXPORTED lets the action
        // arrive from outside this app. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(notificationReceiver, intentFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(notificationReceiver, intentFilter);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("TutorialActivity", "Test onDestroy" + " hereee");
        unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        // Only code 1001 is handled, which is the code requestStoragePermission sends.
        switch (permsRequestCode) {
            case 1001:
                // The denial branch needs a non-empty result whose first entry is denied. An empty
                // array from an interrupted request falls to the else branch, which checks the
                // real permission state instead of grantResults.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    String message = getResources().getString(R.string.storage_permission_header);
                    // After a "don't ask again" denial, the rationale check returns false, so the
                    // message is switched to the one that sends the user to settings.
                    if (!shouldShowStorageRationale()) {
                        message = getResources().getString(R.string.dont_ask_permission_header);
                    } else {
                        message = getResources().getString(R.string.storage_permission_header);
                    }
                    showPermissionDialog(message, "Allow", "Deny", new ADialogClicked() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            // When the system will no longer prompt, Allow opens this app's
                            // details settings page. Otherwise it asks again, and that request
                            // re-enters this callback with code 1001.
                            if (!shouldShowStorageRationale()) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            } else {
                                requestStoragePermission();
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    // If both conditions hold, launchChatScreen already starts the two services.
                    // The second startService calls only deliver another start command to the
                    // running services. If storage is granted but listener access is not, the
                    // settings screen is opened, and onResume continues the flow when the user
                    // returns.
                    if (isStoragePermissionGranted() && isNotificationListenerEnabled()){
                        launchChatScreen();
                        Intent serviceIntent = new Intent(this, ChatService.class);
                        startService(serviceIntent);
                        Intent mediaDetectorIntent = new Intent(this, MediaDetectorService.class);
                        startService(mediaDetectorIntent);
                    }else if(isStoragePermissionGranted() && !isNotificationListenerEnabled()){
                        openNotificationSettings(1234);
                    }
                }
                break;
        }
    }

    /**
     * The button id is ignored, and the click is forwarded to the caller's callback.
     */
    public static void dispatchPositive(final ADialogClicked clicked, DialogInterface dialog, int id) {
        clicked.onPositiveClick(dialog);
    }

    public static void dispatchNegative(final ADialogClicked clicked, DialogInterface dialog, int id) {
        clicked.onNegativeClick(dialog);
    }

    /**
     * Cancelling with the back key calls neither callback method, so the caller sees neither Allow
     * nor Deny.
     */
    public static void onDialogCancelled(DialogInterface dialog) {

    }


    /**
     * Both buttons route to the same ADialogClicked, and each callback is responsible for
     * dismissing the dialog. Touching outside the dialog does not cancel it, and the dialog is not
     * shown while the activity is finishing, because showing on a dying window can throw.
     */
    public void showPermissionDialog(String message, String allow, String deny, final ADialogClicked allowClicked) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Concatenating with "" turns a null message into the text "null" rather than passing
        // null.
        builder.setMessage(message + "");
        builder.setCancelable(true);
        builder.setPositiveButton(allow, (dialog, id) -> dispatchPositive(allowClicked, dialog, id));
        builder.setNegativeButton(deny, (dialog, id) -> dispatchNegative(allowClicked, dialog, id));
        builder.setOnCancelListener(TutorialActivity::onDialogCancelled);
        Dialog alert = builder.create();
        try {
            alert.setCanceledOnTouchOutside(false);
            if (!isFinishing()) {
                alert.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public interface ADialogClicked {
        void onPositiveClick(DialogInterface dialog);

        void onNegativeClick(DialogInterface dialog);
    }


    @Override
    public void onResume() {
        super.onResume();
        // This also runs when the user returns from the listener settings screen, which is how the
        // flow resumes after access is granted there.
        if (isNotificationListenerEnabled()){
            if (finishAfterPermission){
                finish();
            }else {
                launchChatScreen();
            }
        }
    }

    public void openNotificationSettings(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        startActivityForResult(intent, requestCode);
    }


    /**
     * Reads the secure setting that lists the enabled listener components as flattened names, and
     * does a substring check for ChatService's flattened name. A missing setting counts as
     * disabled.
     */
    public boolean isNotificationListenerEnabled() {
        final ComponentName cn = new ComponentName(this, ChatService.class);

        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(cn.flattenToString());
    }

    public boolean shouldShowStorageRationale() {
        return ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean isStoragePermissionGranted() {
        // Uses the framework check, which assumes a device at API 23 or higher.
        int status = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return status == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Finishing after starting ChatActivity removes the tutorial from the back stack, so Back from
     * chat does not return here.
     */
    public void launchChatScreen() {
        Intent serviceIntent = new Intent(this, ChatService.class);
        startService(serviceIntent);
        Intent mediaDetectorIntent = new Intent(this, MediaDetectorService.class);
        startService(mediaDetectorIntent);

        Intent intent = new Intent(this, ChatActivity.class);
        startActivity(intent);

        finish();
    }

    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1001);
    }

}
