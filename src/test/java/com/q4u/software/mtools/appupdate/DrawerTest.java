/*
 * Drives the dashboard's drawer menu under Robolectric. A tap on the toolbar's image button opens
 * the drawer screen, which is then started by hand from the intent it asked for. The test checks
 * the current-language label and the screens requested by the settings, privacy and language rows.
 * The language path runs the picker, hands its result back to the menu, and rebuilds the dashboard
 * to read the card title in the chosen language. AppStart supplies the launch chain and the
 * next-started-screen lookups that link the steps.
 */
package com.q4u.software.mtools.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.q4u.software.R;
import com.q4u.software.AppStart;
import com.q4u.software.Singletons;
import com.q4u.software.mtools.appupdate.v2.DashboardActivity;
import com.q4u.software.mtools.appupdate.v2.DrawerMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import engine.app.server.v2.Slave;

/** The drawer menu, opened from the dashboard's toolbar; its language row. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Before
    public void setUp() throws Exception {
        // Clears shared singletons so state left by an earlier test can't change the shown
        // language or which screens open.
        Singletons.reset();
    }

    @Test
    public void menuShowsTheLanguageAndOpensItsRows() throws Exception {
        DashboardActivity dashboard = AppStart.dashboard();
        Toolbar toolbar = dashboard.findViewById(R.id.tb_toolbar_main);
        // Every toolbar child is scanned because the drawer icon is found by type, not by id, and
        // every ImageButton found is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick(); // the drawer icon
            }
        }
        // The tap only records an intent, so the drawer activity is started explicitly from it.
        DrawerMenuActivity menu = (DrawerMenuActivity) AppStart.start(AppStart.nextScreen(dashboard));

        // With no language chosen yet, the stored language shows as English.
        assertEquals("English", ((TextView) menu.findViewById(R.id.currentLang)).getText().toString());
        menu.findViewById(R.id.appSettings).performClick();
        assertEquals("com.q4u.software.mtools.appupdate.v2.SettingActivity",
                AppStart.nextScreen(menu).getComponent().getClassName());
        menu.findViewById(R.id.privacyPolicy).performClick();
        // The privacy row's intent carries the policy address as its data, which is compared with
        // Slave's constant.
        assertEquals(Slave.ABOUTDETAIL_PRIVACYPOLICY, AppStart.nextScreen(menu).getDataString());

        menu.findViewById(R.id.changeLanguage).performClick();
        Intent language = AppStart.nextScreen(menu);
        Activity picker = AppStart.start(language);
        RecyclerView grid = picker.findViewById(com.application.appsrc.R.id.language_recycler_view);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick(); // Deutsch
        picker.findViewById(com.application.appsrc.R.id.select_language).performClick();
        // Robolectric doesn't deliver activity results by itself, so the picker's result code and
        // data go to the menu under the same request intent; the menu then finishes.
        shadowOf(menu).receiveResult(language, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(menu.isFinishing());

        // The dashboard is rebuilt so its strings resolve in the newly applied locale; the card's
        // title is the first child of its first child.
        dashboard = (DashboardActivity) AppStart.inAppLanguage(dashboard);
        ViewGroup card = (ViewGroup) ((ViewGroup) dashboard.findViewById(R.id.pending_update_layout)).getChildAt(0);
        assertEquals("Ausstehende Updates", ((TextView) card.getChildAt(0)).getText().toString());
    }
}
