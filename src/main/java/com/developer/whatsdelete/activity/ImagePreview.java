/*
 * Previews one image file whose path, caption time, status flag and source tag arrive as extras
 * from start. Share, save and delete go through the presenter, whose confirmed answers return in
 * onActivityResult under codes 11 and 13. A confirmed delete removes the file from the media store
 * and disk, broadcasts it, flags the matching gallery for reload and ends with RESULT_OK. A
 * confirmed save copies the file into the app folder and shows the DownloadComplete sheet.
 */
package com.developer.whatsdelete.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.base.SuperActivity;
import com.developer.whatsdelete.ui.presenter.ImagePreviewPrensenter;
import com.developer.whatsdelete.ui.view.ImagePreviewView;
import com.developer.whatsdelete.utils.AppMediaPreferences;
import com.developer.whatsdelete.utils.Constants;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Shows one image with share, save (prompt code 13) and delete (prompt code 11). Opened for
 * result 1990, which ChatActivity hands to the media tab.
 */
public class ImagePreview extends SuperActivity<ImagePreviewPrensenter> implements ImagePreviewView {
    public String imagePath;
    public String source;
    public boolean isStatus;

    /**
     * time is epoch milliseconds as text, or a file name; isStatus picks the Media or Story save
     * folder as in VideoActivity; source is the caller's tag (Constants.GALLERY_TYPE, galleryPath,
     * "WAMedia", "WAConversation").
     */
    public static void start(Activity activity, String path, String time, boolean isStatus, String source) {
        // The extra keys must match those read back in onCreate.
        Intent intent = new Intent(activity, ImagePreview.class).putExtra("image_path", path)
                .putExtra("timedate", time).putExtra("isStatus", isStatus).putExtra("source", source);
        activity.startActivityForResult(intent, 1990);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wd_image_preview;
    }

    @Override
    public ImagePreviewPrensenter createPresenter() {
        return new ImagePreviewPrensenter(this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = getIntent().getStringExtra("image_path");
        source = getIntent().getStringExtra("source");
        isStatus = getIntent().getBooleanExtra("isStatus", false);
        String time = getIntent().getStringExtra("timedate");
        // Digits-only text is read as epoch milliseconds and formatted by
        // VideoActivity.dateFormat; other text, e.g. "IMG-1.jpg", becomes the title as given, and
        // null passes through.
        setupToolbar(time != null && time.matches("\\d+") ? VideoActivity.dateFormat.format(Long.parseLong(time)) : time, true);
        Picasso.get().load(new File(imagePath)).into((ImageView) findViewById(R.id.iv_image));
        // The authority packageName + ".provider" must match a FileProvider declared for this app
        // that covers the image's folder.
        findViewById(R.id.tv_share).setOnClickListener(v -> presenter.shareImage(
                FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePath))));
        findViewById(R.id.tv_save).setOnClickListener(v -> presenter.showDownloadStatus(imagePath));
        findViewById(R.id.tv_delete).setOnClickListener(v -> presenter.showDeletePrompt(imagePath));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, e.g. a cancelled prompt, leaves the file alone.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 11) {
            File file = new File(imagePath);
            // The media store entry is removed too, so apps reading the store stop listing the
            // image.
            VideoActivity.deleteFileFromMediaStore(getContentResolver(), file);
            file.delete();
            sendBroadcast(new Intent("Saved-media-delete"));
            // Other sources, such as "WAMedia", leave the reload flag as it was.
            if (Constants.galleryPath.equals(source)) new AppMediaPreferences(this).setRefreshFlag("3");
            else if (Constants.GALLERY_TYPE.equals(source)) new AppMediaPreferences(this).setRefreshFlag("1");
            showToast(getString(com.application.appsrc.R.string.image_delete));
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 13) {
            File in = new File(imagePath);
            // The copy keeps the file name: with isStatus true, x.jpg goes to <app
            // folder>/Media/x.jpg, and with false to <app folder>/Story/x.jpg. An existing copy of
            // that name is overwritten.
            File out = new File(Constants.getAppFolderPath() + (isStatus ? "/Media/" : "/Story/"), in.getName());
            out.getParentFile().mkdirs();
            try (FileChannel src = new FileInputStream(in).getChannel(); FileChannel dst = new FileOutputStream(out).getChannel()) {
                dst.transferFrom(src, 0, src.size());
                // The scan adds the new copy to the media store so gallery apps list it.
                MediaScannerConnection.scanFile(this, new String[]{out.getPath()}, null, null);
                Bundle bundle = new Bundle();
                bundle.putString("bottom_sheet_type", "Image");
                DownloadComplete sheet = new DownloadComplete("Status Image");
                sheet.setArguments(bundle);
                sheet.show(getSupportFragmentManager(), "show");
            } catch (IOException e) {
                showToast(e.getMessage());
            }
        }
    }
}
