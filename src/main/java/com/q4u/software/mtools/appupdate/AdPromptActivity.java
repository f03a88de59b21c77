/*
 * Shows a prompt screen without a title bar: an icon that animates in, two buttons, and a
 * container that gets a view from AHandler half a second after onCreate. Tapping the icon calls
 * Utils.p with this activity, and both buttons only close the screen.
 */
package com.q4u.software.mtools.appupdate;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import engine.app.adshandler.AHandler;
import engine.app.serviceprovider.Utils;

public class AdPromptActivity extends AppCompatActivity {
    /**
     * Filled only once, by the delayed Runnable posted in onCreate, with the view returned by
     * AHandler.L().O.
     */
    private LinearLayout adContainer;
    private Animation slideInAnimation;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_ad_prompt);

        ImageView iconAsAd=findViewById(R.id.icon);
        iconAsAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Utils().p(AdPromptActivity.this);
            }
        });
        iconAsAd.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_out_slide_up));
        TextView btnPrompt=findViewById(R.id.btnPrompt);
        TextView btnCancel=findViewById(R.id.btnCancel);

        LinearLayout click_layer=findViewById(R.id.click_layer);
        // Moves click_layer to the end of its parent's child order, so it is drawn over the views
        // it overlaps and receives touches before them.
        click_layer.bringToFront();
        adContainer=findViewById(R.id.adContainer);
        slideInAnimation=AnimationUtils.loadAnimation(this,
                R.anim.anim_in_slide_up);
        // The Handler is bound to the main thread's Looper, so after 500 ms the Runnable sets the
        // slide-in animation and adds the view on the UI thread.
        final Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                adContainer.setAnimation(slideInAnimation);
                adContainer.addView(AHandler.L().O(AdPromptActivity.this));
            }
        },500);
        // Both buttons do the same thing: finish the activity without setting a result.
        btnPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdPromptActivity.this.finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdPromptActivity.this.finish();
            }
        });
    }
}
