/*
 * A delete-confirmation prompt for a media file whose path arrives in the "image_path" extra.
 * onCreate adds a banner view from AHandler under the tag "WAMediaPrompt", shows a preview (video
 * paths containing ".mp4" through a Picasso instance with a VideoRequestHandler, other paths as
 * files) and wires three buttons. Unlike the other prompts here it stays open until a button is
 * pressed, and only the OK button reports RESULT_OK to the caller.
 */
package com.developer.whatsdelete.adsprompt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.utils.VideoRequestHandler;
import com.squareup.picasso.Picasso;

import engine.app.adshandler.AHandler;

import java.io.File;

public class ShowAdsWhatsDeleteMediaPrompt extends Activity {
    public Button removeAdsButton;
    public Button okButton;
    public TextView headerText;
    public ImageView crossImage;
    public ImageView previewImage;

    public ImageView videoPlayImage;
    public String imagePath;
    public LinearLayout adsBannerLayout;public VideoRequestHandler videoRequestHandler=null;
    public Picasso picasso=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        videoRequestHandler = new VideoRequestHandler();
        picasso = new Picasso.Builder(this).addRequestHandler(videoRequestHandler).build();
        // No start helper exists here, so the launching code must put this extra itself; without
        // it the contains check below dereferences null.
        imagePath = getIntent().getStringExtra("image_path");
        headerText = findViewById(R.id.text_prompt_header);
        crossImage = findViewById(R.id.cross_image);
        previewImage = findViewById(R.id.iv_preview);
        removeAdsButton = findViewById(R.id.remove_Ads);
        okButton = findViewById(R.id.ok_btn);
        videoPlayImage = findViewById(R.id.iv_video_play);
        adsBannerLayout = findViewById(R.id.ads_banner);
        // Uses the same "WAMediaPrompt" tag that the remove-ads handler passes.
        adsBannerLayout.addView(AHandler.h0().Y(this, "WAMediaPrompt"));
        // Case-sensitive substring test, as in the download prompt: ".MP4" files fall into the
        // file branch.
        if(imagePath.contains(".mp4")) {
            picasso.load(VideoRequestHandler.SCHEME_VIDEO+":"+imagePath).into(previewImage);
            videoPlayImage.setVisibility(View.VISIBLE);
        }else{
            Picasso.get().load(new File(imagePath)).fit().centerCrop()
                    .into(previewImage);
        }
        headerText.setText("Want to Delete this item?");
        okButton.setOnClickListener(this::onOkClick);
        crossImage.setOnClickListener(this::onCrossClick);
        removeAdsButton.setOnClickListener(this::onRemoveAdsClick);
    }

    /**
     * The only handler that reports RESULT_OK; the result is set before finish so it reaches the
     * caller.
     */
    public final void onOkClick(View view) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * No result is set, so the caller receives the default RESULT_CANCELED.
     */
    public final void onCrossClick(View view) {
        finish();

    }

    public final void onRemoveAdsClick(View view) {

        // Passes "false" and the tag "WAMediaPrompt", then closes the prompt.
        AHandler.h0().l1(this, "false", "WAMediaPrompt");
        finish();
    }
}
