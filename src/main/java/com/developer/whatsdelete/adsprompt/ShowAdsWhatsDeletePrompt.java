/*
 * A delete prompt, started for a result under request code 11 with the path in "image_path" and a
 * flag in "isFromChatScreen". Its layout holds two variants, old and new, each with its own
 * header, cross, OK and remove-ads views; the flag chooses which variant is visible, and only the
 * old variant gets an ad view from AHandler with the tag "PROMPT_FROM_CHAT". The result is marked
 * OK and finish is requested inside onCreate, and the rest of setup still runs. Of the two OK
 * handlers, only the old one sets a result; both cross handlers just finish, and both remove-ads
 * handlers send the same tag.
 */
package com.developer.whatsdelete.adsprompt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.developer.whatsdelete.R;
import com.squareup.picasso.Picasso;

import engine.app.adshandler.AHandler;

import java.io.File;

public class ShowAdsWhatsDeletePrompt extends AppCompatActivity {
    public RelativeLayout oldLayout;
    public RelativeLayout newLayout;
    public LinearLayout dialogAds;
    public Button removeAdsButton;
    public Button okButton;
    public TextView headerText;
    public ImageView crossImage;
    public ImageView previewImage;
    public String imagePath;
    /**
     * Overwritten in onCreate from the extra; false selects the new variant.
     */
    public boolean fromChatScreen = false;

    public TextView oldHeaderText;
    public ImageView oldCrossImage;
    public Button oldOkButton;
    public Button oldRemoveAdsButton;

    public static void start(Activity activity, String path, boolean isFromChatScreen) {
        Intent intent = new Intent(activity, ShowAdsWhatsDeletePrompt.class)
                .putExtra("image_path", path).putExtra("isFromChatScreen", isFromChatScreen);
        activity.startActivityForResult(intent, 11);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt_media_recover);
        imagePath = getIntent().getStringExtra("image_path");
        // The default is false when the extra is missing, so a launch without start shows the new
        // variant.
        fromChatScreen = getIntent().getBooleanExtra("isFromChatScreen", false);
        oldLayout = findViewById(R.id.rl_old_test);
        newLayout = findViewById(R.id.rl_new);
        dialogAds = findViewById(R.id.dialog_ads);


        oldHeaderText = findViewById(R.id.text_prompt_header_old);
        oldCrossImage = findViewById(R.id.cross_image_old);
        oldRemoveAdsButton = findViewById(R.id.remove_Ads_old);
        oldOkButton = findViewById(R.id.ok_btn_old);

        headerText = findViewById(R.id.text_prompt_header);
        crossImage = findViewById(R.id.cross_image);
        previewImage = findViewById(R.id.iv_preview);
        removeAdsButton = findViewById(R.id.remove_Ads);
        okButton = findViewById(R.id.ok_btn);
        // The prompt is skipped: the result is returned at once.
        setResult(RESULT_OK);
        finish();
        Log.d("ShowAdsWhatsDeletePromp", "Test onCreate image_path: " + imagePath);
        // Always loaded as a plain file with fit and centerCrop; unlike the media prompt there is
        // no separate video branch.
        Picasso.get().load(new File(imagePath)).fit().centerCrop()
                .into(previewImage);
        Log.d("ShowAdsWhatsDeleteProm", "Test onCreate isFromChatScreen: " + fromChatScreen);
        Log.d("ShowAdsWhatsDeleteProm", "Test onCreate rl_old: " + oldLayout);
        Log.d("ShowAdsWhatsDeleteProm", "Test onCreate rl_new: " + newLayout);
        // For example, start(activity, path, true) hides rl_new, shows rl_old and fills
        // dialog_ads; with false only rl_new is visible and dialog_ads stays empty.
        if (fromChatScreen) {
            newLayout.setVisibility(View.GONE);
            oldLayout.setVisibility(View.VISIBLE);
            dialogAds.addView(AHandler.h0().Z(this, "PROMPT_FROM_CHAT"));
        } else {
            oldLayout.setVisibility(View.GONE);
            newLayout.setVisibility(View.VISIBLE);
        }
        // Both headers get the same text, since only one of them is visible at a time.
        headerText.setText("Want to Delete this item?");

        oldHeaderText.setText("Want to Delete this item?");

        okButton.setOnClickListener(ShowAdsWhatsDeletePrompt::onOkClick);
        oldOkButton.setOnClickListener(this::onOldOkClick);
        crossImage.setOnClickListener(this::onCrossClick);
        oldCrossImage.setOnClickListener(this::onOldCrossClick);
        removeAdsButton.setOnClickListener(this::onRemoveAdsClick);
        oldRemoveAdsButton.setOnClickListener(this::onOldRemoveAdsClick);
    }

    /**
     * Only logs; it neither sets a result nor finishes, so the new variant's OK button leaves the
     * prompt open.
     */
    private static void onOkClick(View view) {

        Log.d("ShowAdsWhatsDeletePromp", "Test onCreate image_path: " + "hellooo");
    }

    /**
     * Sets the result before finishing so the caller receives RESULT_OK.
     */
    private void onOldOkClick(View view) {
        Log.d("ShowAdsWhatsDeletePromp", "Test onCreate image_path: " + "hellooo111");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Closes without changing the OK result already set in onCreate.
     */
    private void onCrossClick(View view) {
        finish();
    }

    public final void onOldCrossClick(View view) {
        finish();
    }

    public final void onRemoveAdsClick(View view) {

        AHandler.h0().l1(this, "false", "ShowAdsWhatsDeletePrompt");
        finish();
    }

    /**
     * Sends the same tag as onRemoveAdsClick, so both variants report identically.
     */
    public final void onOldRemoveAdsClick(View view) {
        AHandler.h0().l1(this, "false", "ShowAdsWhatsDeletePrompt");
        finish();
    }
}
