/*
 * Hosts caller-supplied RecyclerView content inside a dialog. The Activity given to the protected
 * constructor serves as the Dialog's context and is reused for the LinearLayoutManager and the
 * native ad view. Because the constructor is protected, instances come from a subclass or from
 * code in this package.
 */
package com.q4u.software.mtools.appupdate.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.q4u.software.mtools.appupdate.R;

import engine.app.adshandler.AHandler;

/**
 * Dialog showing a list in a RecyclerView, a native ad and a close button. The adapter field is
 * read in onCreate, so it must be set before the dialog is first shown.
 */
public class PermissionPromptDialog extends Dialog {

    public Activity activity;
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    Button closeButton;
    private LinearLayout adContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since Android rejects window feature requests after content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.data);
        TextView title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter field is read only here, so assigning a different adapter after the dialog
        // has been shown does not rebind the list; a null adapter leaves it empty.
        recyclerView.setAdapter(adapter);
        // Looked up by a literal integer id, which must match a container in the data layout, or
        // addView throws NullPointerException.
        adContainer = findViewById(2131361930);
        adContainer.addView(AHandler.getInstance().getNativeAdView(activity));
        closeButton=findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing keeps this instance; showing it again does not rerun onCreate, so the
                // ad view is not added a second time.
                dismiss();
            }
        });
    }

    protected PermissionPromptDialog(Activity activity){
        super(activity);
        this.activity = activity;
    }

}
