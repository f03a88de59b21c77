/*
 * Drives page 1 of the status screen against a local TrendingServer that serves files from
 * stubs/trending. The tests check that categories and images load, that picking a category swaps
 * the images, that an image downloads into the saved folder, and that an unreachable server yields
 * a toast. setUp points the page at the server through the trending.url system property before any
 * screen opens. Each test then opens the screen and moves the pager to page 1, and tearDown closes
 * the server.
 */
package com.q4u.statusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.whatsdelete.activity.ImageActivity;
import com.example.whatsdelete.api.TrendingServer;
import com.q4u.statusdownloader.utils.AppUtils;

import engine.app.fcm.GCMPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** Page 1 of the status screen: the trending catalogue from the server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class TrendingPageTest {
    private Context context;
    private TrendingServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // An empty folder named "none" is served as the status folder, so page 0 has a folder to
        // query.
        StatusTestSupport.serveStatusFolder(new File(context.getFilesDir(), "none"));
        // Port 0 lets the system pick a free port, which getBaseUrl reads back.
        server = new TrendingServer(new File("stubs/trending"), 0);
        // A system property, so it only takes effect if set before the page starts its fetch in
        // openTrendingPage.
        pointAt(server.getBaseUrl());
        // Removes a file left by an earlier run, so the download check below waits for a fresh
        // write instead of passing on an old file.
        new File(AppUtils.savedFolderPath, "love_2.png").delete();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private void pointAt(String url) {
        System.setProperty("trending.url", url);
    }

    private AppCompatActivity openTrendingPage() throws Exception {
        AppCompatActivity activity = StatusTestSupport.openStatusScreen();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        return activity;
    }

    @Test
    public void categoriesAndImagesComeFromTheServerAndAnImageIsDownloaded() throws Exception {
        AppCompatActivity activity = openTrendingPage();
        RecyclerView categories = activity.findViewById(com.elrinex.wastatustranding.R.id.recycler);
        RecyclerView images = activity.findViewById(com.elrinex.wastatustranding.R.id.rec_category_item);
        // The adapters are set only after the asynchronous fetch returns, so both must be non-null
        // before their counts are read.
        StatusTestSupport.waitFor(() -> categories.getAdapter() != null && images.getAdapter() != null);
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals(3, images.getAdapter().getItemCount());

        StatusTestSupport.row(images, 1).findViewById(com.elrinex.wastatustranding.R.id.category_item_img).performClick();
        // Robolectric records started activities without launching them, so the intent is captured
        // here and the preview is built from it below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        // The preview receives all three image URLs of the category in the "list" extra, not just
        // the tapped one.
        ArrayList<String> list = intent.getStringArrayListExtra("list");
        assertEquals(3, list.size());
        assertTrue(list.get(0).endsWith("/images/love_2.png"));

        ImageActivity preview = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        preview.findViewById(com.elrinex.wastatustranding.R.id.ll_download).performClick();
        File saved = new File(AppUtils.savedFolderPath, "love_2.png");
        // The download writes on a background thread. The test waits first for the file, then for
        // the new-status flag in GCMPreferences, and only then checks the size.
        StatusTestSupport.waitFor(saved::isFile);
        StatusTestSupport.waitFor(() -> new GCMPreferences(context).getHasNewStatus());
        assertEquals(74, saved.length());
    }

    @Test
    public void choosingAnotherCategoryShowsItsImages() throws Exception {
        AppCompatActivity activity = openTrendingPage();
        RecyclerView categories = activity.findViewById(com.elrinex.wastatustranding.R.id.recycler);
        RecyclerView images = activity.findViewById(com.elrinex.wastatustranding.R.id.rec_category_item);
        StatusTestSupport.waitFor(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 3);
        StatusTestSupport.row(categories, 1).performClick();
        // The second category holds two images, so the count dropping from 3 to 2 shows the image
        // list was reloaded for the tapped category.
        StatusTestSupport.waitFor(() -> images.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anUnreachableServerIsReported() throws Exception {
        // Closing before the page opens makes the fetch fail, which must surface as the
        // st_trend_failed toast.
        server.close();
        openTrendingPage();
        StatusTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(context.getString(app.pnd.adshandler.R.string.st_trend_failed), ShadowToast.getTextOfLatestToast());
    }
}
