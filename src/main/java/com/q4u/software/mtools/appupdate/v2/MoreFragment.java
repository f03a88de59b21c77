/*
 * Shows a menu of rows, and each row logs an analytics event and then starts an ad, a dialog, a
 * screen, or a share or feedback action through the ad engine and Utils helpers. onCreate sets the
 * layout and toolbar, puts a banner in the adsbanner container and creates the Preference store.
 * It does all of this before attaching the click listeners, so the language dialog can always
 * write to preference. The language row lists getLanguageNames in a dialog, and each pick shows a
 * toast, passes a language code to changeLanguage and stores the picked index. Full ads are
 * requested from one more-page placement at the end of onCreate and from several rows.
 */
package com.q4u.software.mtools.appupdate.v2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.q4u.software.R;
import com.q4u.software.mtools.appupdate.ActivitySetting;
import com.q4u.software.mtools.appupdate.Preference;

import engine.app.adshandler.AHandler;
import engine.app.adshandler.PromptHander;
import engine.app.analytics.AppAnalyticsKt;
import engine.app.analytics.EngineAnalyticsConstant;
import engine.app.serviceprovider.Utils;

import java.util.Locale;

/**
 * Runs as an activity because it extends AppCompatActivity, and it installs its own toolbar as the
 * support action bar.
 */
public class MoreFragment extends AppCompatActivity {
    /**
     * Container looked up from R.id.adsbanner, into which onCreate adds the banner view for the
     * more-page placement.
     */
    public LinearLayout adsBannerLayout;
    /**
     * Created in onCreate before any listener is attached, so the language dialog can call
     * setPosition on it whenever an item is picked.
     */
    public Preference preference;

    /**
     * Labels for the language dialog, in the order the dialog handler maps indexes to codes: index
     * 0 passes "system", 1 passes "es" and so on up to 9, which passes "id". Reordering this array
     * without changing that if-chain would pair labels with the wrong codes and toasts.
     */
    public static String[] getLanguageNames(){
        return new String[]{
                "English(US)",
                "Spanish",
                "Arabic",
                "French",
                "Hindi",
                "Russian",
                "Thai",
                "German",
                "Persian",
                "Indonasian"
        };
    }

    /**
     * Builds a new Locale and pushes it into this activity's Resources only when the current
     * configuration's language differs from the given code. Example: with the configuration on
     * "en", changeLanguage("fr") sets Locale("fr") and calls updateConfiguration with the current
     * display metrics, and a second changeLanguage("fr") then skips the update.
     */
    public void changeLanguage(String language) {
        Resources res = getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        if (!conf.locale.getLanguage().equals(language)) {
            conf.locale = new Locale(language);
            res.updateConfiguration(conf, metrics);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, since they search this
        // content view.
        setContentView(R.layout.more_fragment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(com.application.appsrc.R.string.more));
        toolbar.setTitleTextColor(Color.WHITE);
       setSupportActionBar(toolbar);
        adsBannerLayout = findViewById(R.id.adsbanner);
        // The banner comes from the ad engine for the more-page placement, the same placement that
        // every full-ad request on this screen uses.
        adsBannerLayout.addView(AHandler.getInstance().getBannerView(this, EngineAnalyticsConstant.Companion.getMorePagePlacement()));
        preference = new Preference(this);

        RelativeLayout layoutRemoveAds = findViewById(R.id.layoutRemoveAds);
        RelativeLayout layoutLang = findViewById(R.id.layoutLang);
        RelativeLayout layoutSetting = findViewById(R.id.layoutSetting);
        RelativeLayout layoutRate = findViewById(R.id.layoutRate);
        RelativeLayout layoutFreeApp = findViewById(R.id.layoutFreeApp);
        RelativeLayout layoutShare = findViewById(R.id.layoutshare);
        RelativeLayout layoutFeedback = findViewById(R.id.layoutFeedback);
        RelativeLayout layoutAboutus = findViewById(R.id.layoutAboutus);

        layoutRemoveAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsKt.logEvent(MoreFragment.this.getApplicationContext(),"More_Remove Ads");

                // Asks the ad engine for its remove-ads prompt with the literal arguments "false"
                // and "MORE_PAGE", and requests no full ad for this row.
                AHandler.getInstance().showRemoveAdsPrompt(MoreFragment.this, "false", "MORE_PAGE");
            }
        });

     layoutLang.setOnClickListener(new View.OnClickListener() {
            @Override
          public void onClick(View v) {
              AppAnalyticsKt.logEvent(MoreFragment.this.getApplicationContext(),"MORE_LANGUAGE");

              // The full-ad request comes before the dialog is built, and a new builder is made on
              // each click, so nothing from an earlier opening is reused.
              AHandler.getInstance().showFullAds(MoreFragment.this, EngineAnalyticsConstant.Companion.getMorePagePlacement(), "DEFAULT", false);
              AlertDialog.Builder builder = new AlertDialog.Builder(MoreFragment.this);
              builder.setTitle(getResources().getString(com.application.appsrc.R.string.titleInLanguage));
              // which is the row's position in getLanguageNames, from 0 to 9.
              builder.setItems(getLanguageNames(), new DialogInterface.OnClickListener() {
                  @Override
                   public void onClick(DialogInterface dialog, int which) {
                      // Each branch shows the matching positionN string as a toast and passes one
                      // code to changeLanguage. An index outside 0..9 would match no branch but
                      // would still be stored below.
                      if (which == 0) {
                          Toast.makeText(MoreFragment.this, getResources().getString(com.application.appsrc.R.string.position0), Toast.LENGTH_SHORT).show();
                          changeLanguage("system");
                      } else if (which == 1) {
                          Toast.makeText(MoreFragment.this, getResources().getString(com.application.appsrc.R.string.position1), Toast.LENGTH_SHORT).show();
                          changeLanguage("es");
                      } else if (which == 2) {
                          Toast.makeText(MoreFragment.this, getResources().getString(com.application.appsrc.R.string.position2), Toast.LENGTH_SHORT).show();
                          changeLanguage("ar");
                      } else if (which == 3) {
                          Toast.makeText(MoreFragment.this, getResources().getString(com.application.appsrc.R.string.position3), Toast.LENGTH_SHORT).show();
                          changeLanguage("fr");
                      } else if (which == 4) {
                          Toast.makeText(MoreFragment.this, getResources().getString(com.application.appsrc.R.string.position4), Toast.LENGTH_SHORT).show();
                          changeLanguage("hi");
                      } else if (which == 5) {
                          Toast.makeText(MoreFragment.this, getResources().getString(com.application.appsrc.R.string.position5), Toast.LENGTH_SHORT).show();
                          changeLanguage("ru");
                      } else if (which == 6) {
                          Toast.makeText(MoreFragment.this, getResources().getString(com.application.appsrc.R.string.position6), Toast.LENGTH_SHORT).show();
                          changeLanguage("th");
                      } else if (which == 7) {
                          Toast.makeText(MoreFragment.this, getResources().getString(com.application.appsrc.R.string.position7), Toast.LENGTH_SHORT).show();
                          changeLanguage("de");
                      } else if (which == 8) {
                          Toast.makeText(MoreFragment.this, getResources().getString(com.application.appsrc.R.string.position8), Toast.LENGTH_SHORT).show();
                          changeLanguage("fa");
                      } else if (which == 9) {
                          Toast.makeText(MoreFragment.this, getResources().getString(com.application.appsrc.R.string.position9), Toast.LENGTH_SHORT).show();
                          changeLanguage("id");
                      }
                      // Runs after the branch for every pick, so the stored position follows the
                      // last choice even when changeLanguage found the language unchanged.
                      preference.setPosition(which);
                      System.out.println("preference value is " + which);
                  }
              });
              builder.create().show();
          }
        });

        layoutSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsKt.logEvent(MoreFragment.this.getApplicationContext(),"MORE_SETTINGS");

                // Opens ActivitySetting from the appupdate package, not the SettingActivity
                // declared in this package.
                AHandler.getInstance().showFullAds(MoreFragment.this, EngineAnalyticsConstant.Companion.getMorePagePlacement(), "DEFAULT", false);
                Intent i=new Intent(MoreFragment.this,ActivitySetting.class);
                startActivity(i);
            }
        });

        layoutRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsKt.logEvent(MoreFragment.this.getApplicationContext(),"More_Rate_App");

                AHandler.getInstance().showFullAds(MoreFragment.this, EngineAnalyticsConstant.Companion.getMorePagePlacement(), "DEFAULT", false);
                // A new PromptHander is made on each click and asked for its rate dialog with true
                // as the first argument.
                new PromptHander().showRateDialog(true, MoreFragment.this);
            }
        });

        layoutFreeApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsKt.logEvent(MoreFragment.this.getApplicationContext(),"More_Get_free_Apps");

                // Hands off to Utils.moreApps with no full-ad request, like the feedback and about
                // rows.
                new Utils().moreApps(MoreFragment.this);
            }
        });



        layoutShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppAnalyticsKt.logEvent(MoreFragment.this.getApplicationContext(),"More_Share_App");

                // Starts the share first and requests the full ad afterwards, the reverse of the
                // order used by the language, settings and rate rows.
                new Utils().shareApp(MoreFragment.this);

                AHandler.getInstance().showFullAds(MoreFragment.this, EngineAnalyticsConstant.Companion.getMorePagePlacement(), "DEFAULT", false);
            }
        });

        layoutFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsKt.logEvent(MoreFragment.this.getApplicationContext(),"More_FeedBack");

                // Feedback goes straight to Utils.sendFeedback with no full-ad request.
                new Utils().sendFeedback(MoreFragment.this);
            }
        });


        layoutAboutus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppAnalyticsKt.logEvent(MoreFragment.this.getApplicationContext(),"More_About");

                // Delegates the about screen to the ad engine, passing this activity.
                AHandler.getInstance().showAboutUs(MoreFragment.this);

            }
        });

        // Requests a full ad on every onCreate, so the request repeats whenever the activity is
        // created again, including after a configuration change.
        AHandler.getInstance().showFullAds(this, EngineAnalyticsConstant.Companion.getMorePagePlacement(), "DEFAULT", false);

    }
}
