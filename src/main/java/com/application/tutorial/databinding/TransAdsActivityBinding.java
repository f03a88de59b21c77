/*
 * Binds the trans_ads_activity layout, whose root is a LinearLayout holding one required
 * ProgressBar; inflate or inflateAndAttach build the tree and bind resolves the bar, throwing a
 * NullPointerException with its resource name when it is absent.
 */
package com.application.tutorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.application.tutorial.R;

public final class TransAdsActivityBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final ProgressBar progressBar;

    public TransAdsActivityBinding(LinearLayout rootView, ProgressBar progressBar) {

        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransAdsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static TransAdsActivityBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Inflating unattached keeps v as the layout root; if attachToRoot is true, parent must be
        // non-null for the addView that follows.
        View v = inflater.inflate(R.layout.trans_ads_activity, parent, false);
        if (attachToRoot) {
            parent.addView(v);
        }
        return bind(v);
    }

    @NonNull
    public static TransAdsActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.progress_bar;
            // With a single lookup, the only name a failure can report is progress_bar.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new TransAdsActivityBinding((LinearLayout) rootView, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
