/*
 * Premium-upgrade screen with a white-titled toolbar whose up arrow closes it, an upgrade button
 * and a banner view placed in the adView container.
 */
package com.q4u.software.mtools.appupdate;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import engine.app.adshandler.AHandler;

public class UpgradeActivity  extends AppCompatActivity implements View.OnClickListener {
    Button upgradeButton;
    Toolbar toolbar;
    LinearLayout adContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ulock_premium);
        // Looked up by a literal integer id, which must match a toolbar in ulock_premium, or
        // setTitle below throws NullPointerException.
        toolbar=findViewById(2131363543);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.title_upgradeToPremium));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        upgradeButton= findViewById(R.id.bt_upgrade);
        // Button clicks go to this activity's onClick.
        upgradeButton.setOnClickListener(this);
        adContainer=findViewById(R.id.adView);
        // A new banner view is added each time onCreate runs, for example after a configuration
        // change recreates the activity.
        adContainer.addView(AHandler.getInstance().getBannerView(this));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ( item.getItemId() ) {
            // The up arrow finishes the activity; the superclass call still runs afterwards.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
    }
}
