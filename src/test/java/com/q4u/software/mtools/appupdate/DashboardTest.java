/*
 * Reaches the dashboard through AppStart and checks its home cards against stored preferences. The
 * setup saves two installed packages as pending updates and three names as downloads. A second
 * test checks the privacy prompt when the stored answer is no and the network offers internet.
 * Preference is made once per test in setUp, and the dashboard reads the same stored values.
 */
package com.q4u.software.mtools.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import com.q4u.software.R;
import com.q4u.software.AppStart;
import com.q4u.software.Singletons;
import com.q4u.software.mtools.appupdate.v2.DashboardActivity;
import com.q4u.software.versionupdate.VersionRig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

/** The dashboard and its home cards. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private Application application;
    private Preference preference;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        application = RuntimeEnvironment.getApplication();
        preference = new Preference(application);
    }

    @Test
    public void homeShowsTheStoredCountsAndPendingIconsAndBackLeaves() throws Exception {
        List<String> pending = new ArrayList<>();
        // Each pending package is installed with a green icon so the dashboard has an icon to show
        // for it.
        for (String name : new String[]{"com.example.a", "com.example.b"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(application.getPackageManager()).installPackage(info);
            shadowOf(application.getPackageManager()).setApplicationIcon(name, new ColorDrawable(Color.GREEN));
            pending.add(name);
        }
        preference.saveUpdateList(new ArrayList<>(pending));
        // Three names are saved but only two are installed; the text below counts the saved list,
        // giving 3.
        preference.saveDownloadList(new ArrayList<>(List.of("com.example.a", "com.example.b", "com.example.c")));

        DashboardActivity dashboard = AppStart.dashboard();

        // With two pending packages, the second icon slot shows and the third stays hidden.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.app_icon2).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.app_icon3).getVisibility());
        assertEquals("3 downloaded apps found", ((TextView) dashboard.findViewById(R.id.dwnld_text)).getText().toString());
        assertEquals(application.getString(com.application.appsrc.R.string.system_apps_subtext),
                ((TextView) dashboard.findViewById(R.id.system_text)).getText().toString());

        // Back on the dashboard finishes it instead of returning to an earlier screen.
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void thePrivacyPromptComesFirstAndItsAnswerIsKept() throws Exception {
        // The active network gets the internet capability, the state in which the prompt is
        // expected to appear.
        ConnectivityManager network = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), internet);
        // false keeps the privacy answer unset, so the dashboard shows the prompt itself.
        AppStart.dashboard(false);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.allow_permission).performClick();
        // Allowing writes the answer to the same Preference store the test reads.
        assertTrue(preference.isPrivacyPolicyDialog());
        VersionRig.endListing();
    }
}
