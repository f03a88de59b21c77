/*
 * Handles actions from the image preview screen: opening the delete and download-status ad prompts
 * for a given image path, and sharing an image through the system chooser. The context is cast to
 * Activity for both prompts.
 */
package com.developer.whatsdelete.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.developer.whatsdelete.adsprompt.ShowAdsWADownloadStatus;
import com.developer.whatsdelete.adsprompt.ShowAdsWhatsDeletePrompt;
import com.developer.whatsdelete.base.BasePresenter;
import com.developer.whatsdelete.ui.view.ImagePreviewView;

import engine.app.openads.AppOpenAdsHandler;

public class ImagePreviewPrensenter extends BasePresenter<ImagePreviewView> {

    public ImagePreviewPrensenter(ImagePreviewView view, Context context) {
        super(view, context);
    }



    public void showDeletePrompt(String imagePath)
    {
        ShowAdsWhatsDeletePrompt.start((Activity) context,imagePath,false);
    }
    public void showDownloadStatus(String imagePath)
    {
        ShowAdsWADownloadStatus.start((Activity) context,imagePath);
    }

    public void shareImage(Uri imageUri) {

        // Turns the app-open ad flag off before the chooser opens; nothing in this class sets it
        // back.
        AppOpenAdsHandler.appOpenAdEnabled = false;

        Log.d("ImagePreviewPrensenter", "Hello shareImage dummygjshdkgj  " + imageUri);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType("image/*");

        // The text extra adds a store link built from this app's package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Download this cool app from https://play.google.com/store/apps/details?id=" + context.getPackageName());

        shareIntent.setType("image/*");
        // The stream extra carries the image itself.
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

        context.startActivity(Intent.createChooser(shareIntent, "Share..."));

    }
}
