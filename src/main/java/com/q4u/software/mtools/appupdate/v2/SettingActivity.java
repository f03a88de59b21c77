/*
 * Hosts the notification settings screen. onCreate sets the layout, adds a settings-placement
 * banner and places a SettingFragment in frame_layout through replaceFragment. Both the back key
 * and the back icon call finish, so the back stack entry added by replaceFragment is never popped
 * on its own and the whole activity closes instead.
 */
package com.q4u.software.mtools.appupdate.v2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.q4u.software.R;

import engine.app.adshandler.AHandler;
import engine.app.analytics.EngineAnalyticsConstant;

public class SettingActivity extends AppCompatActivity {

    public ImageView backButton ;
    /**
     * Swaps whatever is in frame_layout for the given fragment and records the swap on the back
     * stack under the fragment's toString name.
     */
    public final void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_layout, fragment);
        ft.addToBackStack(fragment.toString());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public LinearLayout adsContainer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_main);

        adsContainer = findViewById(R.id.adssetting);
        adsContainer.addView(AHandler.getInstance().getBannerView(this, EngineAnalyticsConstant.Companion.getSettingPagePlacement()));

        backButton = findViewById(R.id.iv_back);
        replaceFragment(new SettingFragment());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
