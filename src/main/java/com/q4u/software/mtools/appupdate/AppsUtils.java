/*
 * Builds and shows a consent dialog with a custom layout and terms section. The listener hears
 * Accept only when a network connection exists, and that same path stores the accepted flag and
 * starts a data fetch. Deny stores false and notifies the listener. The scanPromptKey passed in
 * decides the button labels and is handed back to the listener on accept.
 */
package com.q4u.software.mtools.appupdate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.q4u.software.R;
import com.q4u.software.mtools.appupdate.v2.listner.ScanPromptListner;
import com.galrifen.softwareapi.updateversion.FetchData;

import engine.app.serviceprovider.Utils;

public class AppsUtils {

    public static void showPrivacyPolicyPrompt(ScanPromptListner listner,
                                               Activity mContext,
                                               boolean isComeFromSplashScreen,
                                               String scanPromptKey) {
        // Holds the stored policy-accepted flag that both button handlers write.
        Preference preference = new Preference(mContext);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.NetworkDialogPromptTheme);
        LayoutInflater inflater1 = mContext.getLayoutInflater();
        View view1 = inflater1.inflate(R.layout.privacy_policy_prompt, null);
        builder.setView(view1);
        AlertDialog dialog =
                builder.create();
        Button allow_permission = view1.findViewById(R.id.allow_permission);
        Button deny_permission = view1.findViewById(R.id.deny_permission);
        LinearLayout layout_tnc = view1.findViewById(R.id.layout_tnc);
        Utils utils = new Utils();
        // The terms layout is filled differently depending on whether the caller is the splash
        // screen.
        utils.setTermsLayout(mContext, layout_tnc, isComeFromSplashScreen);

        // initialize permission button text: policy prompt gets Allow/Cancel,
        // every other prompt gets I Accept/Deny
        if (scanPromptKey.equals("key_policy_prompt")) {
            allow_permission.setText("Allow");
            deny_permission.setText("Cancel");
        } else {
            allow_permission.setText("I Accept");
            deny_permission.setText("Deny");
        }
        // The dialog closes before the network check. When offline, only a toast appears: nothing
        // is stored, the listener is not called, and the user must open the prompt again.
        allow_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Utils.isNetworkAvailable(mContext)) {
                    preference.setPolicyAccepted(true);
                    listner.onScanPromptAccepted(scanPromptKey);
                    // The fetch starts only after the acceptance has been stored and the listener
                    // has been told.
                    FetchData.Companion.fetchData(mContext);
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.internetConnetion), Toast.LENGTH_SHORT).show();
                }
            }
        });
        deny_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before false is written, so if it reads the preference at
                // once it still sees the previous value.
                listner.onScanPromptDenied();
                preference.setPolicyAccepted(false);
                dialog.dismiss();
            }
        });
        // The dialog keeps the builder's default cancelability, so Back closes it without calling
        // either listener method or writing the preference.
        dialog.show();
    }
}
