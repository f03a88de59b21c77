/*
 * Starts the activity whose class name GCMPreferences supplies, passes on any extras it was opened
 * with, then closes itself.
 */
package engine.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import engine.app.fcm.GCMPreferences;

/**
 * Entry for notification and after-call taps: restarts the app at its launcher screen with the
 * tap's extras (click_type, click_value, ...), which route on from there.
 */
public class MapperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        intent.setClassName(this, new GCMPreferences(this).getSplashName());
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        // CLEAR_TASK only takes effect together with NEW_TASK; it empties the target task, so the
        // launcher screen starts with no screens behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
