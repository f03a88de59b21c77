/*
 * Plays one video file in a VideoView with its own seek bar, elapsed and duration labels and a
 * play/pause button, and offers share, save, delete and set-status actions around it. onCreate
 * reads the launch extras, prepares a save folder and a temp folder, then wires every listener; a
 * main-looper task refreshes the progress once a second. Sharing copies the video into the temp
 * folder, records each destination in copiedPaths and hands the first entry out through a
 * FileProvider URI; onDestroy deletes the temp folder again. Both folder helpers write the shared
 * savePath and saveDir fields, so the order in which they run decides what those fields hold.
 */
package com.developer.whatsdelete.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.adsprompt.ShowAdsDialogSetWAStatus;
import com.developer.whatsdelete.base.BasePresenter;
import com.developer.whatsdelete.base.SuperActivity;
import com.developer.whatsdelete.fullscreen.FullscreenVideoLayout;
import com.developer.whatsdelete.utils.Constants;
import com.developer.whatsdelete.utils.DeletePreferences;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import engine.app.analytics.EngineAnalyticsConstant;
import engine.app.openads.AppOpenAdsHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VideoActivity extends SuperActivity {
    /**
     * Formats the "timedate" extra, read as epoch milliseconds, into the toolbar title using the
     * device's default locale.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    public int currentPosition = 0;
    public int duration = 0;
    public ImageView shareButton;
    public MaterialToolbar videoToolbar;
    public String timeStamp;
    public boolean showDeleteButton;
    public VideoView videoView;
    /**
     * True while the seek bar, labels and play button are gone; toggleControls flips it on each
     * tap of the video.
     */
    public boolean controlsHidden = false;
    /**
     * Parsed from the "video" string extra; its path is used as a file path for copying, sharing
     * and deleting.
     */
    public Uri videoUri;
    public ImageButton playButton;
    public LinearLayout bannerAdsLayout, setStatusLayout;
    public Handler uiHandler, hideHandler;
    public Runnable showControlsRunnable;
    public BottomSheetBehavior bottomSheetBehavior;
    public RelativeLayout bottomSheet;
    public ImageView closeButton;
    public ImageView backgroundView;
    public TextView elapsedText;
    public TextView durationText;
    public ImageView deleteButton;
    /**
     * Set by the overlay after a 3-second delay and by toggleControls; showControlsAfterDelay
     * leaves it true even though it makes the controls visible.
     */
    public String lastSavedPath = null;
    public FullscreenVideoLayout fullscreenLayout;
    public DeletePreferences preferences;
    public File videoFile;
    public SeekBar seekBar;
    public MediaController mediaController;
    /**
     * Playback position in milliseconds, recorded whenever the prepared listener pauses the video.
     */
    public int pausedPosition = 0;
    public int spareCounter = 0;
    public boolean fromGallery;
    public boolean isStatus;
    /**
     * Destination for saved copies, either the app folder's Media or Story subfolder, chosen by
     * isStatus.
     */
    public String mediaDirPath;
    /**
     * Folder that holds share copies; it is deleted recursively in onDestroy.
     */
    public String tempDirPath;
    /**
     * Set just before a share copy so copyFile records the destination in copiedPaths; onResume
     * clears it again.
     */
    public boolean isSharing;
    public File saveDir;
    /**
     * Last folder built by createSaveDirectory or createTempDirectory; after onCreate it holds the
     * temp path, because the temp folder is created second.
     */
    public String savePath;
    /**
     * Destination paths collected during share copies; index 0 is the file that gets shared.
     */
    public ArrayList copiedPaths;


    /**
     * Removes the MediaStore row whose DATA column equals the file's path, so the video drops out
     * of gallery listings before or after the file itself is deleted. The canonical path is tried
     * first, falling back to the absolute path if resolving it throws. When the first delete
     * removes at least one row the method returns true; when it removes none and the absolute path
     * differs, a second delete with the absolute path is attempted and its count is printed.
     */
    public static boolean deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }

        // Queries the "external" volume of the generic Files table, so images, video and other
        // media rows are all searched.
        Uri uri = MediaStore.Files.getContentUri("external");
        int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        System.out.println("<<<checking GalleryActivity.deleteFileFromMediaStore() " + result);
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                System.out.println("<<<checking GalleryActivity.deleteFileFromMediaStore() " + contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath}));
                if (result == 1) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Asks the media scanner to index savePath as video/mp4; onMediaScanned runs when the scan
     * finishes.
     */
    private void scanSavedMedia() {
        MediaScannerConnection.scanFile(this, new String[]{savePath}, new String[]{"video/mp4"}, this::onMediaScanned);
    }

    /**
     * Called on the scanner's thread once indexing ends; rebroadcasts a scan-file intent carrying
     * the URI the scanner returned.
     */
    public final void onMediaScanned(String path, Uri uri) {
        System.out.println("completed");
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        this.sendBroadcast(intent);
    }

    /**
     * Hides the sheet and the dimmed background behind it; no-op when the sheet is already hidden.
     */
    private void hideBottomSheet() {
        if (this.bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            this.backgroundView.setVisibility(View.GONE);
            this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Share flow: pausing first keeps playback from running behind the chooser. isSharing must be
     * true before copyPath so copyFile adds the temp destination to copiedPaths. For example,
     * sharing /x/clip.mp4 with tempDirPath /app/.TEMP copies to /app/.TEMP/clip.mp4 and shares
     * that file. Returns early without sharing when there is no URI or temp folder yet.
     */
    private void onShareClicked(View view) {
        this.isSharing = true;
        this.videoView.pause();
        if (videoUri == null || tempDirPath == null) {
            return;
        }
        copyPath(videoUri.getPath(), tempDirPath, true);
        if (copiedPaths != null) {

            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared for this app or getUriForFile throws.
            Uri uriToImage = FileProvider.getUriForFile(VideoActivity.this, getPackageName() + ".provider", new File((String) copiedPaths.get(0)));
            Log.d("VideoActivity", "Hello onClick  " + copiedPaths.size());
            VideoActivity.shareVideo(VideoActivity.this, uriToImage);

        }
    }

    /**
     * Pauses playback so the video is still while the set-status sheet is open.
     */
    private void onSetStatusClicked(View view) {
        videoView.pause();
        this.showBottomSheet();
    }

    private void onCloseClicked(View view) {
        this.hideBottomSheet();
    }

    private static void onBackgroundClicked(View view) {
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onDeleteClicked(View view) {
        this.videoView.pause();
        showDeleteDialog();
    }

    /**
     * Expands the set-status sheet with a dimmed background; click listeners for its post and
     * cancel buttons are attached again each time it opens.
     */
    private void showBottomSheet() {
        if (this.bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            this.backgroundView.setVisibility(View.VISIBLE);
            this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            this.findViewById(R.id.tv_post).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Starts the set-status prompt screen, then collapses the sheet so it
                            // is closed on return.
                            ShowAdsDialogSetWAStatus.start(VideoActivity.this);
                            hideBottomSheet();
                        }
                    }
            );
            this.findViewById(R.id.tv_cancel_wa_post)
                    .setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hideBottomSheet();
                                }
                            }
                    );
        }
    }

    public static void shareVideo(Activity activity, Uri uri) {
        AppOpenAdsHandler.showAppOpenAds = false;
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        String shareText = "Download this cool app from https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        i.putExtra(Intent.EXTRA_TEXT, shareText);
        i.setType("video/*");
        i.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(i, "Share..."));
    }

    /**
     * Entry point used by other screens; onCreate reads back exactly these three extras, and
     * "timedate" must hold a millisecond count that Long.parseLong accepts, or be absent.
     */
    public static void launchVideoActivity(Activity activity, String path, String time, boolean isStatus) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("video", path);
        intent.putExtra("timedate", time);
        intent.putExtra("isStatus", isStatus);
        activity.startActivity(intent);
    }

    /**
     * Copies in to out, creating the parent folders first and overwriting any existing file.
     * Destinations are recorded in copiedPaths only while the isSharing field is true; a new file
     * gets its path added twice, once before and once after creation, so the list can hold
     * duplicates, though only index 0 is used. A new non-share copy opens the download-complete
     * sheet; an existing target on a save (isShare false) shows an "already saved" toast but is
     * still overwritten.
     */
    public void copyFile(File in, File out, boolean isShare) throws IOException {
        if (!out.getParentFile().exists()) {
            out.getParentFile().mkdirs();
        }
        System.out.println("MY LOG CHECK 01");
        if (isSharing)
            copiedPaths.add(out.getPath());

        if (!out.exists()) {
            out.createNewFile();
            System.out.println("MY LOG CHECK 02 ggfahsdgfahj " + out.getPath());
            if (isSharing)
                copiedPaths.add(out.getPath());
            else {
                Bundle bundle = new Bundle();
                bundle.putString("bottom_sheet_type", "Video");
                DownloadComplete myBottomSheetFragment = new DownloadComplete("Status Video");
                myBottomSheetFragment.setArguments(bundle);
                myBottomSheetFragment.show(getSupportFragmentManager(), "show");
            }
        } else {
            System.out.println("MY LOG CHECK override");
            if (!isShare)
                Toast.makeText(this, "This video is already saved ", Toast.LENGTH_LONG).show();
        }

        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            System.out.println("MY LOG CHECK 03");
            inChannel = new FileInputStream(in).getChannel();
            outChannel = new FileOutputStream(out).getChannel();
            // Copies the whole source in one transfer starting at offset 0 of the destination;
            // inChannel.size() is the full byte length of the input.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } catch (Throwable e) {
            // On any failure both channels that were opened are closed before the error is
            // rethrown, so no file handles leak.
            if (inChannel != null) {
                inChannel.close();
                System.out.println("MY LOG CHECK 04");
            }

            if (outChannel != null) {
                System.out.println("MY LOG CHECK 05");
                outChannel.close();
            }
            throw e;
        }
        inChannel.close();
        System.out.println("MY LOG CHECK 04");
        System.out.println("MY LOG CHECK 05");
        outChannel.close();
    }

    /**
     * Copies src into dest keeping its name; a folder is copied recursively, each child going into
     * dest/<folder name>, so the layout is mirrored. For example, src /a/v.mp4 with dest /b gives
     * /b/v.mp4. Every exception, including a failed copy, is only printed, so callers cannot tell
     * whether the copy worked.
     */
    public void copyPath(String src, String dest, boolean isShare) {
        try {
            File in = new File(src);
            File out = new File(dest, in.getName());
            if (in.isDirectory()) {
                String[] listFiles = in.list();
                for (String list : listFiles) {
                    String in1 = (new File(in, list)).getPath();
                    String out1 = out.getPath();
                    copyPath(in1, out1, isShare);
                    System.out.println("my video dir if " + in1 + " " + out1);
                }
            } else {
                copyFile(in, out, isShare);
                System.out.println("my video dir else " + in.getPath() + " " + out.getPath());
            }
        } catch (Exception ex) {
            System.out.println("qsdafqhakj " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Confirmation dialog for deletion. "Yes" removes the MediaStore row, deletes the file,
     * broadcasts the "Saved-media-delete" action so other screens can refresh, returns RESULT_OK
     * and closes. "No" dismisses the dialog and resumes the playback that onDeleteClicked paused.
     */
    public final void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(VideoActivity.this, R.style.AlertDialogCustom);
        builder.setTitle(getResources().getString(com.application.appsrc.R.string.delete_video));
        builder.setMessage(getResources().getString(com.application.appsrc.R.string.video_delete_msg)).setPositiveButton(getResources().getString(com.application.appsrc.R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        videoFile = new File(videoUri.getPath());
                        deleteFileFromMediaStore(getContentResolver(), new File(videoUri.getPath()));
                        if (videoFile != null) {
                            videoFile.delete();
                            Intent intent = new Intent();
                            intent.setAction("Saved-media-delete");
                            sendBroadcast(intent);
                            Toast.makeText(VideoActivity.this, getResources().getString(com.application.appsrc.R.string.video_deleted), Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }).setNegativeButton(getResources().getString(com.application.appsrc.R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                videoView.start();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Deletes a file or a folder tree, children first so each folder is empty when its own delete
     * runs. Returns true only if every delete succeeded; a null or missing path returns false.
     */
    public final boolean deleteRecursively(final File file) {
        if (file != null && file.exists()) {
            boolean deleted = true;
            if (file.isDirectory()) {
                for (File child : file.listFiles())
                    deleted &= deleteRecursively(child);
                deleted &= file.delete();
            } else if (file.isFile()) {
                deleted = file.delete();
            }
            return deleted;
        }
        return false;
    }

    /**
     * Same scan as scanSavedMedia on the current savePath, with its own completion callback.
     */
    public final void scanTempMedia() {
        MediaScannerConnection.scanFile(this, new String[]{savePath}, new String[]{"video/mp4"}, this::onTempMediaScanned);
    }

    public final void onTempMediaScanned(String path, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        this.sendBroadcast(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.videofragment_whatsapp_new;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Posts one delayed call of showControlsAfterDelay 3 seconds after setup, then lets each tap
     * on the video toggle the controls. Both handlers run on the main looper, so the posted
     * callbacks touch views on the UI thread.
     */
    public final void setupTapToToggleControls() {
        if (uiHandler == null || hideHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
            hideHandler = new Handler(Looper.getMainLooper());
        }
        showControlsRunnable = this::showControlsAfterDelay;
        hideHandler.postDelayed(showControlsRunnable, 3000);
        this.videoView.setOnClickListener(this::toggleControls);

    }

    /**
     * Hiding the controls schedules them to come back after 3 seconds; any earlier pending re-show
     * on uiHandler is removed first so taps don't stack callbacks. Showing them clears the flag
     * and schedules nothing.
     */
    public final void toggleControls(View view) {
        uiHandler.removeCallbacks(showControlsRunnable);
        if (controlsHidden) {
            seekBar.setVisibility(View.VISIBLE);
            elapsedText.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            controlsHidden = false;
        } else {

            seekBar.setVisibility(View.GONE);
            elapsedText.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            uiHandler.postDelayed(showControlsRunnable, 3000);
            controlsHidden = true;
        }

    }

    public final void showControlsAfterDelay() {
        seekBar.setVisibility(View.VISIBLE);
        elapsedText.setVisibility(View.VISIBLE);
        durationText.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        controlsHidden = true;
    }


    /**
     * Saves the current video into the Media or Story folder picked in onCreate; isShare false
     * means copyFile may show the saved sheet or the "already saved" toast.
     */
    public final void copyToMediaDir() {
        copyPath(videoUri.getPath(), mediaDirPath, false);
    }

    /**
     * The button's selected state means "paused" and its icon shows the action the next tap will
     * take: pausing shows the play icon, resuming shows the pause icon.
     */
    public final void setPlaybackPaused(boolean pause) {
        if (videoView == null) {
            return;
        }
        if (pause) {
            playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
            playButton.setSelected(true);
            videoView.pause();
        } else {
            playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
            playButton.setSelected(false);
            videoView.start();
        }
    }

    /**
     * Picks <app folder>/Media for statuses and <app folder>/Story otherwise, stores it in saveDir
     * and savePath, and starts a media scan of that path. Only the app folder itself is created
     * here; the subfolder appears when copyFile makes the parent of its first output file.
     */
    public final String createSaveDirectory() {
        File f = new File(Constants.getAppFolderPath());
        if (isStatus) {
            if (f.exists()) {
                this.savePath = (this.saveDir = new File(f, "/Media/")).getAbsolutePath();
                this.saveDir.getParentFile().mkdirs();
                this.scanSavedMedia();
            } else {

                f.mkdir();
                this.savePath = (this.saveDir = new File(f, "/Media/")).getAbsolutePath();
                System.out.println("my file saved path " + savePath);
                this.scanSavedMedia();
            }
        } else {
            if (f.exists()) {
                this.savePath = (this.saveDir = new File(f, "/Story/")).getAbsolutePath();
                this.saveDir.getParentFile().mkdirs();
                this.scanSavedMedia();
            } else {

                f.mkdir();
                this.savePath = (this.saveDir = new File(f, "/Story/")).getAbsolutePath();
                System.out.println("my file saved path " + savePath);
                this.scanSavedMedia();
            }
        }
        return this.savePath;
    }

    /**
     * Points saveDir and savePath at <app folder>/.TEMP and scans it; as in createSaveDirectory,
     * only the parent app folder is created here.
     */
    public final String createTempDirectory() {
        File f = new File(Constants.getAppFolderPath());
        if (f.exists()) {
            this.savePath = (this.saveDir = new File(f, ".TEMP/")).getAbsolutePath();
            this.saveDir.getParentFile().mkdirs();
            this.scanTempMedia();
        } else {
            f.mkdir();
            this.savePath = (this.saveDir = new File(f, ".TEMP/")).getAbsolutePath();
            this.scanTempMedia();
        }
        return this.savePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                videoView.start();
            } else {
                finish();
            }
        }
        if (requestCode == 13 && resultCode == RESULT_OK) {
            if (videoUri != null) {
                sendLocalBroadcast(true);
                new Handler().postDelayed(() -> copyToMediaDir(), 500);
            }
        } else if (requestCode == 51 && resultCode == RESULT_OK) {
            this.isSharing = true;
            // isSharing is set just above so copyFile records the temp destination that is read
            // back from copiedPaths.
            copyPath(videoUri.getPath(), tempDirPath, isSharing);
            if (copiedPaths != null) {
                Log.d("VideoActivity", "Hello onClick  " + copiedPaths.size());
                Uri uriToImage = FileProvider.getUriForFile(VideoActivity.this, getPackageName() + ".provider", new File((String) copiedPaths.get(0)));
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Restricting the intent to a single package skips the chooser; if that app is not
                // installed startActivity fails.
                shareIntent.setPackage("com.whatsapp");
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
                shareIntent.setType("video/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(shareIntent);

            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        videoUri = Uri.parse(intent.getStringExtra("video"));
        // Reading getExtras() assumes the intent carries at least one extra; getBoolean returns
        // false for a missing key.
        fromGallery = intent.getExtras().getBoolean("boolean_videogallery");
        isStatus = intent.getExtras().getBoolean("isStatus", false);
        if (intent.getExtras().containsKey("showDeleteButton")) {
            this.showDeleteButton = intent.getExtras().getBoolean("showDeleteButton");
        }
        this.copiedPaths = new ArrayList<>();
        this.timeStamp = intent.getStringExtra("timedate");
        System.out.println("VideoActivity.onCreate " + videoUri + " " + timeStamp);

        // A video value of "0" closes the screen. finish() only schedules the close, so the rest
        // of onCreate still runs.
        if (String.valueOf(videoUri).equalsIgnoreCase("0")) {
            finish();
        }

        fullscreenLayout = new FullscreenVideoLayout(this);
        seekBar = findViewById(R.id.mediaSeekBar);
        bannerAdsLayout = findViewById(R.id.video_banner_ads_lay);
        videoToolbar = findViewById(R.id.toolbar);
        playButton = findViewById(R.id.img_play);
        durationText = findViewById(R.id.txt_duration);
        elapsedText = findViewById(R.id.txt_elapsed);

        shareButton = findViewById(R.id.tv_share);
        setStatusLayout = findViewById(R.id.rl_set_status);
        videoView = findViewById(R.id.video_view);
        bottomSheet = findViewById(R.id.bottom_sheet_statusnew);
        backgroundView = findViewById(R.id.iv_background);
        closeButton = findViewById(R.id.iv_close);

        deleteButton = findViewById(R.id.delete_video);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        preferences = new DeletePreferences(VideoActivity.this);
        bannerAdsLayout.setVisibility(View.VISIBLE);

        addAdsBanner(EngineAnalyticsConstant.Companion.getVideoScreenName(), findViewById(R.id.adsbanner));
        //video related code
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setVideoURI(videoUri);
        videoView.requestFocus();
        videoView.start();
        // The save path is captured before createTempDirectory runs, because both helpers
        // overwrite savePath.
        mediaDirPath = createSaveDirectory();
        tempDirPath = createTempDirectory();
        videoView.setVideoURI(videoUri);
        shareButton.setOnClickListener(this::onShareClicked);
        setStatusLayout.setOnClickListener(this::onSetStatusClicked);
        closeButton.setOnClickListener(this::onCloseClicked);
        backgroundView.setOnClickListener(VideoActivity::onBackgroundClicked);
        if (timeStamp != null)
            videoToolbar.setTitle(dateFormat.format(Long.parseLong(timeStamp)));
        videoToolbar.setNavigationOnClickListener(this::onBackClicked);
        deleteButton.setOnClickListener(this::onDeleteClicked);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Once the media is ready, the progress loop starts and the combined play/pause icon
            // is set. The video is then paused at once and again after 100 ms if it is still
            // playing, so it opens paused with the button in its selected (paused) state.
            public void onPrepared(MediaPlayer mp) {
                startProgressUpdates();
                playButton.setImageDrawable(getResources().getDrawable(R.drawable.play_pause));
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setSelected(true);
                    pausedPosition = videoView.getCurrentPosition();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (videoView.isPlaying()) {
                            videoView.pause();
                            playButton.setSelected(true);
                            pausedPosition = videoView.getCurrentPosition();
                        }
                    }
                }, 100);
                // The seek bar maximum is the duration plus 3 ms, which replaces the value
                // startProgressUpdates set just before.
                seekBar.setMax(videoView.getDuration() + 3);
                // Builds mm:ss from the duration: 125000 ms gives 2 minutes and 125 - 120 = 5
                // seconds, shown as "02:05". Minutes are not wrapped at 60.
                String vtime = String.format(Locale.getDefault(), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()),
                        TimeUnit.MILLISECONDS.toSeconds(videoView.getDuration()) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()))
                );
                System.out.println(".onCreate" + vtime);
                durationText.setText(vtime);
            }
        });


        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end of playback the icon is refreshed from isPlaying, which is false by
                // then, so it shows the play icon.
                updatePlayIcon();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                System.out.println("CallPlayerActivity.onClickPlay testPlay000hjkhjkhjk:" + videoView + " " + view.isSelected());
                // A button that is not selected means the video is playing, so the tap pauses it,
                // and the reverse.
                setPlaybackPaused(!view.isSelected());
            }
        });
        setupTapToToggleControls();


        // Runs before the video is prepared, so getDuration can still be invalid here; onPrepared
        // calls this again once the real duration is known, and each call starts its own refresh
        // loop.
        startProgressUpdates();


        this.bottomSheetBehavior.setBottomSheetCallback(
                new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        // Both hidden and collapsed states remove the dimmed background; HIDDEN
                        // falls through into the COLLAPSED case.
                        switch (newState) {
                            case BottomSheetBehavior.STATE_HIDDEN:
                                backgroundView.setVisibility(View.GONE);
                            case BottomSheetBehavior.STATE_COLLAPSED:
                                backgroundView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {

                    }
                }
        );


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.pause();
        mediaController.removeAllViews();
        mediaController = null;
        videoView = null;
        if (tempDirPath != null) {
            deleteRecursively(new File(this.tempDirPath));
        }
        copiedPaths.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a share chooser or app clears the sharing flag, so later copies are
        // treated as saves.
        isSharing = false;
        System.out.println("on resume");
        System.out.println("on resume my uri is here delete " + videoUri);
    }


    /**
     * Picks the icon from the live player state rather than from the button's selected flag.
     */
    public final void updatePlayIcon() {
        if (videoView.isPlaying()) {
            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
        } else {
            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
        }
    }


    /**
     * Broadcasts action "custom-event-name" with a Boolean "message" extra; LocalBroadcastManager
     * delivers it only to receivers registered in this app process.
     */
    public final void sendLocalBroadcast(Boolean message) {
        Intent intent = new Intent("custom-event-name");

        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        System.out.println("12345 send the message ");
    }

    /**
     * Sets the labels and seek-bar range from the player, then reposts a task on the main looper
     * every second to update the elapsed time and seek-bar progress. If reading the position
     * throws, for example after onDestroy nulls videoView, the catch skips the repost and the loop
     * ends. Releasing the seek thumb seeks the video to that millisecond position; progress
     * changes made by the loop itself don't seek.
     */
    public final void startProgressUpdates() {

        currentPosition = videoView.getCurrentPosition();
        duration = videoView.getDuration();
        durationText.setText(formatTime(duration));
        elapsedText.setText(formatTime(currentPosition));

        seekBar.setMax(duration);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    currentPosition = videoView.getCurrentPosition();
                    elapsedText.setText(formatTime(currentPosition));
                    seekBar.setProgress(currentPosition);
                    handler.postDelayed(this, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoView.seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * Turns milliseconds into mm:ss, or hh:mm:ss from one hour upward. For example, 3725000 ms
     * gives 1 hour, 3725000 / 60000 = 62 % 60 = 2 minutes and 3725000 % 60000 = 5000 ms = 5
     * seconds, shown as "01:02:05"; 65000 ms gives "01:05". The cast to int limits inputs to about
     * 24 days.
     */
    public final String formatTime(long duration) {
        int time = (int) duration;
        int hours = time / 3600000;
        int minutes = (time / (1000 * 60)) % 60;
        int seconds = (time % (1000 * 60)) / 1000;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

}
