/*
 * An activity started for a result under request code 51 that inflates the shared prompt layout,
 * marks the result OK and finishes inside onCreate, then still looks up its header, cross,
 * remove-ads and OK views and sets their text. Only the remove-ads button gets a listener, which
 * calls AHandler with a placement tag and finishes again.
 */
package com.developer.whatsdelete.adsprompt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.developer.whatsdelete.R;

import engine.app.adshandler.AHandler;

public class ShowAdsDialogSetWAStatus extends Activity {
    public Button removeAdsButton;
    public Button okButton;
    public TextView headerText;
    public ImageView crossImage;

    /**
     * There is no named constant for 51, so the caller's onActivityResult must compare against the
     * same literal.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ShowAdsDialogSetWAStatus.class);
        activity.startActivityForResult(intent, 51);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);

        // The prompt is skipped: the result is returned at once.
        setResult(RESULT_OK);
        finish();
        // finish() only asks the system to close the activity, so this onCreate keeps running: the
        // lookups, the text changes and the listener below still execute.
        headerText = findViewById(R.id.text_prompt_header);
        crossImage = findViewById(R.id.cross_image);
        removeAdsButton = findViewById(R.id.remove_Ads);
        okButton = findViewById(R.id.ok_btn);
        headerText.setText("Like to post this status on your WhatsApp?");
        okButton.setText("Post");
        removeAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this activity, the string "false" and the tag "SetWAStatus".
                AHandler.h0().l1(ShowAdsDialogSetWAStatus.this, "false", "SetWAStatus");
                finish();
            }
        });
    }

}
