/*
 * Builds the app's after-call view on the SDK's CallerIdActivity and checks where its tiles lead.
 * The rl tile starts SplashActivityV3 and finishes the page, and the rl_batch and rl_wa tiles
 * start MapperActivity with a click_value and the from_cdo_page flag.
 */
package com.q4u.software.mtools.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calldorado.ui.aftercall.CallerIdActivity;
import com.q4u.software.R;
import com.q4u.software.Singletons;
import com.q4u.software.mtools.appupdate.v2.callrado.AftercallCustomView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import engine.app.ui.MapperActivity;

/** The after-call view, made as the caller-ID SDK would after a call. */
@RunWith(RobolectricTestRunner.class)
public class AfterCallTest {
    @Before
    public void setUp() throws Exception {
        // Gives fresh singletons for this test's application before any activity is built.
        Singletons.reset();
    }

    /** The SDK's part: its after-call page creates the app's view and shows its root. */
    private static View afterCall(Activity page) {
        return new AftercallCustomView(page).getRootView();
    }

    @Test
    public void tilesRouteAsTheCodeSays() {
        Activity page = Robolectric.buildActivity(CallerIdActivity.class).setup().get();
        View view = afterCall(page);
        assertEquals(View.GONE, view.findViewById(R.id.iv_cdo_cp).getVisibility());

        view.findViewById(R.id.rl).performClick();
        Intent update = shadowOf(page).getNextStartedActivity();
        assertEquals(SplashActivityV3.class.getName(), update.getComponent().getClassName());
        // The page finishing shows that the rl tile closes the after-call screen as it opens the
        // splash.
        assertTrue(page.isFinishing());

        // Each row pairs a tile id with the click_value its MapperActivity intent must carry.
        Object[][] tiles = {{R.id.rl_batch, "Batch_Uninstaller"}, {R.id.rl_wa, "Status_Downloader"}};
        for (Object[] tile : tiles) {
            view.findViewById((Integer) tile[0]).performClick();
            // Each tile's start is read right after its click, so the record yields one intent per
            // tile in turn.
            Intent mapped = shadowOf(page).getNextStartedActivity();
            assertEquals(MapperActivity.class.getName(), mapped.getComponent().getClassName());
            assertEquals(tile[1], mapped.getStringExtra("click_value"));
            assertTrue(mapped.getBooleanExtra("from_cdo_page", false));
        }
    }
}
