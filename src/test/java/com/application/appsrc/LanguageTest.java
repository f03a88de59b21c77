package com.application.appsrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.application.appsrc.activity.LanguageActivity;
import com.q4u.software.Singletons;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import engine.app.fcm.GCMPreferences;

/** Picking a language stores it and hands its code back (issue 3, language step). */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    @Test
    public void pickedLanguageIsStoredAndReturned() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class,
                new Intent().putExtra("come_from", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView grid = activity.findViewById(R.id.language_recycler_view);
        assertEquals(14, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        activity.findViewById(R.id.select_language).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("fr", shadow.getResultIntent().getStringExtra("lang_selected"));
        GCMPreferences preferences = new GCMPreferences(activity);
        assertEquals(3, preferences.getLanguage());
        assertTrue(preferences.isLanguagePageShown());
    }
}
