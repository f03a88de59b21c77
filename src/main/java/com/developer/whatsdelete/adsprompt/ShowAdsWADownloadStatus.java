/*
 * A gallery-save prompt, started for a result under request code 13 with the file path in the
 * "image_path" extra. It marks the result OK and finishes inside onCreate, then still renders the
 * preview. Paths containing ".mp4" go through a per-activity Picasso that carries a
 * VideoRequestHandler and also show a play icon; any other path is loaded as a file through the
 * global Picasso instance. The cross and remove-ads handlers finish the activity, and remove-ads
 * first calls AHandler with the tag "WADownloadStatus".
 */
package com.developer.whatsdelete.adsprompt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.utils.VideoRequestHandler;
import com.squareup.picasso.Picasso;

import engine.app.adshandler.AHandler;

import java.io.File;

public class ShowAdsWADownloadStatus extends AppCompatActivity {

    public Button removeAdsButton;
    public Button okButton;
    public TextView headerText;
    public ImageView crossImage;
    public ImageView previewImage;
    public ImageView videoPlayImage;
    public String imagePath;public VideoRequestHandler videoRequestHandler=null;
    public Picasso picasso=null;
    public static void start(Activity activity,String path) {
        Intent intent = new Intent(activity, ShowAdsWADownloadStatus.class).putExtra("image_path", path);
        activity.startActivityForResult(intent, 13);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        // start always supplies this extra; if the activity is launched some other way without it,
        // this is null and the contains check below throws.
        imagePath = getIntent().getStringExtra("image_path");
        videoRequestHandler = new VideoRequestHandler();
        // A dedicated instance is built here because only it has the video handler registered; the
        // global Picasso.get() used for still images does not.
        picasso = new Picasso.Builder(this).addRequestHandler(videoRequestHandler).build();
        headerText = findViewById(R.id.text_prompt_header);
        crossImage = findViewById(R.id.cross_image);
        previewImage = findViewById(R.id.iv_preview);
        videoPlayImage = findViewById(R.id.iv_video_play);
        removeAdsButton = findViewById(R.id.remove_Ads);
        okButton = findViewById(R.id.ok_btn);
        // The prompt is skipped: the result is returned at once.
        setResult(RESULT_OK);
        finish();
        // A plain substring match that is case-sensitive: "/s/a.mp4" takes the video branch,
        // "/s/a.MP4" does not, and "/s/a.mp4.jpg" also does.
        if (imagePath.contains(".mp4")) {
            // For "/s/a.mp4" the request string is SCHEME_VIDEO followed by ":/s/a.mp4", which the
            // registered handler is matched against.
            picasso.load(VideoRequestHandler.SCHEME_VIDEO + ":" + imagePath).into(previewImage);
            videoPlayImage.setVisibility(View.VISIBLE);
        } else {
            Picasso.get().load(new File(imagePath)).fit().centerCrop()
                    .into(previewImage);
        }

        headerText.setText("Want to save this to your gallery?");


        // A static method reference, so this listener keeps no reference to the activity.
        okButton.setOnClickListener(ShowAdsWADownloadStatus::onOkClick);
        crossImage.setOnClickListener(this::onCrossClick);
        removeAdsButton.setOnClickListener(this::onRemoveAdsClick);
    }

    /**
     * Finishes after the OK result set in onCreate.
     */
    public final void onCrossClick(View view) {
        finish();
    }

    // The confirm button has no action here.
    private static void onOkClick(View view) {
    }

    public final void onRemoveAdsClick(View view) {

        // Same call shape as the other prompts, with the placement tag "WADownloadStatus".
        AHandler.h0().l1(this, "false", "WADownloadStatus");
        finish();
    }

}
