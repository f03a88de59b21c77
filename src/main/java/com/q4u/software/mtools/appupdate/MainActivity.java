/*
 * Home screen that lists entries through HomeActivityAdapter, routes list taps and options-menu
 * items to other screens or Utils helpers, and applies a saved language choice. The language index
 * is written through preference.setLanguageIndex in the language dialog and read back with
 * getLanguageIndex in onCreate, where setLocaleByIndex applies it. changeLanguage updates the
 * Resources configuration and restarts this activity so views are inflated again under the new
 * locale. The back key opens an exit dialog instead of closing the screen directly.
 */
package com.q4u.software.mtools.appupdate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import engine.app.adshandler.AHandler;
import engine.app.adshandler.PromptHander;
import engine.app.serviceprovider.Utils;

import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in onCreate and later used by the language dialog's click handler, so it is null
     * only before onCreate runs.
     */
    private Preference preference;

    /**
     * Returns false when there is no active network, otherwise that network's isConnected state;
     * only list position 0 checks it before opening its screen.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final ListView list=findViewById(R.id.List_View);
        final LinearLayout adContainer = findViewById(R.id.adView);
        Toolbar toolbar1 = findViewById(R.id.toolbar);
        toolbar1.setTitle(" ");
        toolbar1.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar1);
        // Must exist before the index is read below and before any language choice can be saved.
        preference = new Preference(MainActivity.this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Runs for every tap, before the switch, including positions that match no case.
                AHandler.getInstance().showFullAds(MainActivity.this, false);
                // Positions 0 to 5 each start one action; any other position only reaches the
                // showFullAds call above.
                switch (position) {
                    case 0:
                        if (isNetworkConnected()) {
                            // Cases 0, 1 and 2 all open UpdateForDownLoadedApp and differ only in
                            // the "_data" label they pass; cases 0 and 1 use request code 73, case
                            // 2 uses plain startActivity.
                            startActivityForResult(new Intent(MainActivity.this, UpdateForDownLoadedApp.class).putExtra("_data","Update Found"),73);

                        } else {
                            Toast.makeText(MainActivity.this, getApplicationContext().getResources().getString(R.string.msg_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        Intent intent=new Intent(MainActivity.this, UpdateForDownLoadedApp.class);
                        intent.putExtra("_data","Downloaded Apps");
                        intent.putExtra("_data","Downloaded Apps");
                        startActivityForResult(intent,73);
                        break;
                    case 2:
                        Intent systemAppsIntent=new Intent(MainActivity.this, UpdateForDownLoadedApp.class);
                        systemAppsIntent.putExtra("_data","System Apps");
                        systemAppsIntent.putExtra("_data","System Apps");
                        startActivity(systemAppsIntent);
                        break;
                    case 3:
                        // Opens the system device-info settings screen; if no activity on the
                        // device handles this intent, startActivity throws
                        // ActivityNotFoundException.
                        startActivity(new Intent(android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS));

                        break;
                    case 4:
                        startActivity(new Intent(MainActivity.this,ActivitySetting.class));
                        break;
                    case 5:
                        new Utils().rateApp(MainActivity.this);
                        break;
                    default:
                        break;

                }
            }
        });
        list.setAdapter(new HomeActivityAdapter(this));
       // Applied after setContentView, so views inflated above keep the text they were built with,
       // while resources looked up from here on, such as menu titles and toast messages, use the
       // saved locale.
       int index= preference.getLanguageIndex();
        setLocaleByIndex(MainActivity.this,index);
        initLayout();

    }
    public void initLayout()
    {
        LinearLayout adContainer = findViewById(2131361930);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated items are matched in onOptionsItemSelected by their integer ids.
        getMenuInflater().inflate(R.menu.main_activity_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cases compare against literal integer ids rather than R.id constants, so each literal
        // has to equal the id the menu item carries at runtime; an unmatched id reaches only the
        // superclass call at the end.
        switch (item.getItemId()) {
            case 2131362949:
                AHandler.getInstance().showFullAds(MainActivity.this,false);
                new Utils().rateApp(MainActivity.this);
                break;
            case 2131362265:

                AHandler.getInstance().showFullAds(MainActivity.this,false);
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(getApplicationContext().getResources().getString(R.string.menu__language));

// add a list

                builder.setItems(MainActivity.getLanguageNames(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
AHandler.getInstance().showFullAds(MainActivity.this,false);
                        // Example: tapping "French" gives which 3, shows the position3 toast,
                        // calls changeLanguage("fr"), then saves 3 below.
                        if (which == 0) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position0), Toast.LENGTH_SHORT).show();

                            changeLanguage("system");
                        } else
                        if (which == 1) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position1), Toast.LENGTH_SHORT).show();

                            changeLanguage("es");
                        }
                        else
                        if (which == 2) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position2), Toast.LENGTH_SHORT).show();

                            changeLanguage("ar");
                        }
                        else
                        if (which == 3) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position3), Toast.LENGTH_SHORT).show();

                            changeLanguage("fr");
                        }
                        else
                        if (which == 4) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position4), Toast.LENGTH_SHORT).show();

                            changeLanguage("hi");
                        }
                        else
                        if (which == 5) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position5), Toast.LENGTH_SHORT).show();

                            changeLanguage("ru");
                        }
                        else
                        if (which == 6) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position6), Toast.LENGTH_SHORT).show();

                            changeLanguage("th");
                        }
                        else
                        if (which == 7) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position7), Toast.LENGTH_SHORT).show();

                            changeLanguage("de");
                        }
                        else
                        if (which == 8) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position8), Toast.LENGTH_SHORT).show();

                            changeLanguage("fa");
                        }
                        else
                        if (which == 9) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position9), Toast.LENGTH_SHORT).show();

                            changeLanguage("id");
                        }
                        // Saved even when changeLanguage found the language already set and did
                        // nothing; the restart started in changeLanguage cannot run the new
                        // instance's onCreate until this main-thread handler returns, so the new
                        // index is stored before it is read there.
                        preference.setLanguageIndex(which);
                        System.out.println("preference value is "+which);
                    }
                });
                builder.create().show();


                break;
            case 2131362459:
                AHandler.getInstance().showFullAds(MainActivity.this,false);
                // Closes only this activity, with no confirmation, unlike the back key.
                finish();
                break;
            case 2131363696:
                AHandler.getInstance().showFullAds(MainActivity.this,false);
                startActivity(new Intent(MainActivity.this,UpgradeActivity.class));
                break;
            case 2131363359:
                AHandler.getInstance().showFullAds(MainActivity.this,false);
                startActivity(new Intent(MainActivity.this,ActivitySetting.class));
                break;
            case 2131362482:
                AHandler.getInstance().showFullAds(MainActivity.this,false);
                new Utils().moreApps(MainActivity.this);
                break;
            case 2131363370:
                AHandler.getInstance().showFullAds(MainActivity.this,false);
                new Utils().shareApp(MainActivity.this);
                break;
            case 2131363177:
                AHandler.getInstance().showFullAds(MainActivity.this,false);
                new PromptHander().showPrompt(true,MainActivity.this);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Positive button finishes the activity; negative button calls rateApp and then dismisses the
     * dialog. The later setCancelable(true) overrides the false set in the builder chain, so a
     * back press or an outside tap also closes the dialog.
     */
    private void showExitDialog(){

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.app_name))
                .setMessage(getApplicationContext().getResources().getString(R.string.exit_msg))
                .setPositiveButton(
                        getApplicationContext().getResources().getString(R.string.exitApp),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }
                ).setNegativeButton(   getApplicationContext().getResources().getString(R.string.hub_rate_us), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        new Utils().rateApp(MainActivity.this);

                        dialog.dismiss();
                    }
                })
                .setIcon(R.drawable.ic_exit_app)
                .setCancelable(false);
        dialogBuilder.setCancelable(true);
        dialogBuilder.show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // After the prompt is shown, the back key is consumed here; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the back key as handled, so the default back behaviour of
            // finishing the activity does not run.
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Index 0 is the placeholder "system", which setLocaleByIndex treats as the device default;
     * indices 1 to 9 are language codes passed to Locale.
     */
    public static String[] getLanguageCodes() {
        return new String[]{"system", "es", "ar", "fr", "hi", "ru", "th", "de", "fa","id"};
    }

    /**
     * Display names for the language dialog, aligned index by index with getLanguageCodes (ten
     * entries each).
     */
    public static String[] getLanguageNames() {
        return new String[]{"English(US)", "Spanish", "Arabic", "French", "Hindi", "Russian", "Thai", "German", "Persian","Indonasian"};
    }

    /**
     * Does nothing when the current configuration already has this language, for example choosing
     * "fr" again while French is active; otherwise it sets the new Locale, updates this activity's
     * Resources, then finishes and relaunches MainActivity so every view is inflated again.
     */
    public void changeLanguage(String lang) {
        Resources res1 = getResources();
        DisplayMetrics dm = res1.getDisplayMetrics();
        Configuration conf = res1.getConfiguration();
        if (!conf.locale.getLanguage().equals(lang)) {
            conf.locale = new Locale(lang);
            res1.updateConfiguration(conf, dm);
            Intent refresh = new Intent(this, MainActivity.class);
            finish();
            startActivity(refresh);

        }

    }
  /**
   * Index 0 takes the language of Locale.getDefault(); any other index looks up getLanguageCodes,
   * e.g. 4 gives "hi". An index outside 0 to 9 throws ArrayIndexOutOfBoundsException. It changes
   * the Resources of whatever Context is passed in.
   */
  public static void  setLocaleByIndex(Context ctx,int index){
       Resources res = ctx.getResources();
       // Change locale settings in the app.
       DisplayMetrics dm = res.getDisplayMetrics();
       android.content.res.Configuration conf = res.getConfiguration();
      if(index == 0)
       conf.locale = new Locale(Locale.getDefault().getLanguage());
      else
          conf.locale = new Locale(getLanguageCodes()[index]);
       res.updateConfiguration(conf, dm);

  }

    @Override
    public void onClick(View v) {

    }

}
