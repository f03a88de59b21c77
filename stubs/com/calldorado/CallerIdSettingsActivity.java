// Stand-in for the Calldorado caller-ID SDK's settings page (vendor repository only): there is no
// caller-ID service here, so the page only says so.
package com.calldorado;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CallerIdSettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Caller ID settings are not available.");
        setContentView(text);
    }
}
