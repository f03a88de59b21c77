/*
 * Sends a launch to one destination based on which string extra the starting Intent carries,
 * testing type1 through type7 in order so the first non-null extra wins. type1, type7, none of
 * them, or a null Intent lead to the campaign call followed three seconds later by
 * DashboardActivity; type2 is opened as a URI with ACTION_VIEW; type3 is handed to InAppPrompt;
 * type4 to type6 call a Utils method and close. Every branch ends by finishing this activity,
 * either at once or after the delay.
 */
package com.q4u.software.mtools.appupdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.q4u.software.mtools.appupdate.v2.DashboardActivity;

import engine.app.campaign.CampaignHandler;
import engine.app.serviceprovider.Utils;

public class FireBase extends AppCompatActivity {

    /**
     * Extra names for the type4 to type7 branches; type1 to type3 are written as literals in
     * onCreate.
     */
    public static String type4Key = "type4";
    public static String type5Key = "type5";
    public static String type6Key = "type6";
    public static String type7Key = "type7";

    /**
     * CampaignHandler.e().f is called first; the Runnable then opens DashboardActivity and
     * finishes this screen 3000 ms later, on the main thread that created the Handler.
     */
    private void showCampaignAndOpenDashboard(){
        CampaignHandler.e().f(this, null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(FireBase.this, DashboardActivity.class));
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("<<<checking FireBase.onCreate MainActivityPin start ");
        Intent inti = getIntent();
        if (getIntent() != null) {

            if (inti.getStringExtra("type1") != null) {
                showCampaignAndOpenDashboard();

            } else if (inti.getStringExtra("type2") != null) {
                // If no app can open the URI, startActivity throws (for example
                // ActivityNotFoundException) and the campaign path runs instead, so the screen
                // still closes.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(inti.getStringExtra("type2")));
                    startActivity(browserIntent);
                    finish();
                } catch (Exception e) {
                    showCampaignAndOpenDashboard();
                }
                //show inapp prompt panel
            } else if (inti.getStringExtra("type3") != null) {
                Intent intent = new Intent(FireBase.this, InAppPrompt.class);
                // The whole type3 text is passed on as "inapps", which InAppPrompt splits at
                // commas.
                intent.putExtra("inapps", inti.getStringExtra("type3"));
                startActivity(intent);
                finish();
            } else if (inti.getStringExtra(type4Key) != null) {
                new Utils().x(FireBase.this);
                finish();
            } else if (inti.getStringExtra(type5Key) != null) {
                new Utils().r(FireBase.this);
                finish();
            } else if (inti.getStringExtra(type6Key) != null) {
                new Utils().p(FireBase.this);
                finish();
            } else if (inti.getStringExtra(type7Key) != null) {
                showCampaignAndOpenDashboard();
            } else {
                System.out.println("please see type 3 excp");
                showCampaignAndOpenDashboard();
            }
        }else {
            System.out.println("<<<checking FireBase.onCreate MainActivityPin ");
            showCampaignAndOpenDashboard();
        }
    }

}
