/*
 * Settings screen with a banner ad, a notification toggle and five interval radio buttons, all
 * backed by a Preference object. At start the stored toggle flag decides whether the radio group
 * is shown, and the stored index from 0 to 4 picks the checked button. Flipping the toggle writes
 * the flag and syncs the buttons again. Each button click stores its index with a matching
 * interval in milliseconds, and onStop re-reads the index to check the matching button again.
 */
package com.q4u.software.mtools.appupdate;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.calldorado.Calldorado;
import com.q4u.software.R;

import engine.app.adshandler.AHandler;
import engine.app.analytics.AppAnalyticsKt;
import engine.app.analytics.EngineAnalyticsConstant;

public class ActivitySetting extends AppCompatActivity {

  /**
   * Created in onCreate and shared by every listener and by onStop, so all reads and writes go to
   * one preference store.
   */
  public Preference notificationPrefs;
  public RadioButton twoDayButton;
  public RadioButton oneDayButton;
  public RadioButton fiveDayButton;
  public RadioButton fifteenDayButton;
  public RadioButton thirtyDayButton;
  public RadioGroup radioGroup;
  /**
   * Holds the interval index from 0 to 4, not milliseconds; any other value leaves every radio
   * button unchecked in the if-chains below.
   */
  public int selectedInterval;

  @Override
  public void onCreate(Bundle bundle) {
    Toolbar toolbar;
    SwitchCompat toggleButton;
    boolean notificationsOn;
    super.onCreate(bundle);
    setContentView(R.layout.activitysetting);

    LinearLayout LL = findViewById(R.id.adsbanner);
    // The banner view comes from the AHandler singleton and is appended to the adsbanner
    // container.
    LL.addView(AHandler.getInstance().getBannerView(ActivitySetting.this, EngineAnalyticsConstant.Companion.getAdsPageName()));

    toolbar = findViewById(R.id.toolbar_main);
    toolbar.setTitle("Settings");
    toolbar.setTitleTextColor(Color.WHITE);
    setSupportActionBar(toolbar);
    // getSupportActionBar can be null, so the up arrow is enabled only when an action bar is
    // present.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    setTitle("Settings");
    notificationPrefs = new Preference(ActivitySetting.this);
    toggleButton = findViewById(R.id.toggleButton);
    oneDayButton = findViewById(R.id.radioButton1);
    twoDayButton = findViewById(R.id.radioButton);
    fiveDayButton = findViewById(R.id.radioButton2);
    fifteenDayButton = findViewById(R.id.radioButton3);
    thirtyDayButton = findViewById(R.id.radioButton4);
    radioGroup = findViewById(R.id.radioGroup);
    // The stored flag is read once here and also seeds the toggle below, so the switch and the
    // radio group start out in agreement.
    notificationsOn = notificationPrefs.isChecked();

    // When notifications are off, selectedInterval is not read here; onStop reads it from
    // preferences before checking a button.
    if (notificationsOn) {
      radioGroup.setVisibility(View.VISIBLE);
      selectedInterval = notificationPrefs.getSelected();
      System.out.println("ActivitySetting here is RadioButton " + selectedInterval);
      // Index mapping shared with the click listeners: 0 is one day, 1 two days, 2 five days, 3
      // fifteen days, 4 thirty days.
      if (selectedInterval == 0) {
        oneDayButton.setChecked(true);
      } else if (selectedInterval == 1) {
        twoDayButton.setChecked(true);
      } else if (selectedInterval == 2) {
        fiveDayButton.setChecked(true);
      } else if (selectedInterval == 3) {
        fifteenDayButton.setChecked(true);
      } else if (selectedInterval == 4) {
        thirtyDayButton.setChecked(true);
      }
    }

    // The switch is set before its listener is attached, so this initial state does not trigger a
    // write back to preferences.
    toggleButton.setChecked(notificationsOn);
    System.out.println("ActivitySetting here is preference value "+notificationsOn);

    toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // On enable the flag is written first and the stored index is then re-read, so the
        // previous choice is checked again.
        if (isChecked) {
          notificationPrefs.setChecked(true);
          radioGroup.setVisibility(View.VISIBLE);
          selectedInterval = notificationPrefs.getSelected();
          System.out.println("ActivitySetting here is RadioButton " + selectedInterval);
          if (selectedInterval == 0) {
            oneDayButton.setChecked(true);
          } else if (selectedInterval == 1) {
            twoDayButton.setChecked(true);
          } else if (selectedInterval == 2) {
            fiveDayButton.setChecked(true);
          } else if (selectedInterval == 3) {
            fifteenDayButton.setChecked(true);
          } else if (selectedInterval == 4) {
            thirtyDayButton.setChecked(true);
          }
          System.out.println("Notification Services Start");
        } else {
          // INVISIBLE hides the group but keeps its space in the layout, so the rows below do not
          // shift.
          radioGroup.setVisibility(View.INVISIBLE);
          notificationPrefs.setChecked(false);
          System.out.println("Notification Services Stop");
        }
      }
    });

    // Each button writes its index and its interval together, so the two stored values stay
    // paired; 86400000 ms is 24 × 60 × 60 × 1000, one day.
    oneDayButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        notificationPrefs.setSelected(0);
        notificationPrefs.setTimeKey(86400000L);
      }
    });

    twoDayButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        notificationPrefs.setSelected(1);
        // 2 × 86,400,000 ms, two days.
        notificationPrefs.setTimeKey(172800000L);
      }
    });

    fiveDayButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        notificationPrefs.setSelected(2);
        // 5 × 86,400,000 ms, five days.
        notificationPrefs.setTimeKey(432000000L);
      }
    });

    fifteenDayButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        notificationPrefs.setSelected(3);
        // 15 × 86,400,000 ms, fifteen days.
        notificationPrefs.setTimeKey(1296000000L);
      }
    });

    thirtyDayButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        notificationPrefs.setSelected(4);
        // 30 × 86,400,000 = 2,592,000,000 ms, which is more than the int maximum of 2,147,483,647,
        // so the literal needs the L suffix.
        notificationPrefs.setTimeKey(2592000000L);
      }
    });

    RelativeLayout relativeLayout = findViewById(R.id.rl_caller_id);
    relativeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Toast.makeText(ActivitySetting.this, "Click on cardview", Toast.LENGTH_SHORT).show();
        // The event is logged before the library call, so it is recorded even if that call opens
        // another screen.
        AppAnalyticsKt.logEvent(ActivitySetting.this,"FIREBASE_CALLRADO_SETTING");

        Calldorado.b(ActivitySetting.this);

      }
    });


  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // The toolbar up arrow closes this screen, and returning true marks the item as handled.
    if (menuItem.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(menuItem);
  }

  @Override
  public void onStop() {
    super.onStop();
    // The radio buttons are synced again from the stored index, whatever the toggle state.
    selectedInterval = notificationPrefs.getSelected();
    if (selectedInterval == 0) {
      oneDayButton.setChecked(true);
    } else if (selectedInterval == 1) {
      twoDayButton.setChecked(true);
    } else if (selectedInterval == 2) {
      fiveDayButton.setChecked(true);
    } else if (selectedInterval == 3) {
      fifteenDayButton.setChecked(true);
    } else if (selectedInterval == 4) {
      thirtyDayButton.setChecked(true);
    }

    System.out.println("ActivitySetting here is charsequence onStop " + fiveDayButton.getText());
    System.out.println("notification preference value " + notificationPrefs.getTimeKey() + " radioButton value " + notificationPrefs.getSelected());
  }

}
