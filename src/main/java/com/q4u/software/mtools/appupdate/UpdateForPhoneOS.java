/*
 * Activity that only sets the updateforphoneos layout as its content and has no further logic.
 */
package com.q4u.software.mtools.appupdate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.q4u.software.R;

public class UpdateForPhoneOS extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updateforphoneos);


    }
}
