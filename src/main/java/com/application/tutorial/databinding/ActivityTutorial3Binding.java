/*
 * Binds the views of the activity_tutorial_3 layout, which has the same nine required views as the
 * second page, into final fields. inflate and inflateAndAttach build the view tree and pass it to
 * bind, which looks the views up one at a time in a fixed order. The first view not found stops
 * the search and raises a NullPointerException carrying its resource name, so a layout edit that
 * removes an id fails when the binding is created.
 */
package com.application.tutorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.application.tutorial.R;

public final class ActivityTutorial3Binding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final LinearLayout adsBanner;

    public final FrameLayout btnNext;

    public final AppCompatTextView btnPrevious;

    public final LinearLayoutCompat container;

    public final AppCompatImageView image;

    public final ProgressBar progressBar;

    public final TextView sunTitle;

    public final TextView textViewButton;

    public final TextView title;

    /**
     * Assigns the views unchanged; bind is the path that guarantees each is non-null.
     */
    public ActivityTutorial3Binding(ConstraintLayout rootView, LinearLayout adsBanner, FrameLayout btnNext, AppCompatTextView btnPrevious, LinearLayoutCompat container, AppCompatImageView image, ProgressBar progressBar, TextView sunTitle, TextView textViewButton, TextView title) {

        this.rootView = rootView;
        this.adsBanner = adsBanner;
        this.btnNext = btnNext;
        this.btnPrevious = btnPrevious;
        this.container = container;
        this.image = image;
        this.progressBar = progressBar;
        this.sunTitle = sunTitle;
        this.textViewButton = textViewButton;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTutorial3Binding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the inflated root carries no parent layout params.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ActivityTutorial3Binding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // attachToRoot is passed as false so the inflater returns the layout root rather than the
        // parent, keeping bind's input the same in both modes.
        View v = inflater.inflate(R.layout.activity_tutorial_3, parent, false);
        if (attachToRoot) {
            // Calling with attachToRoot true and a null parent throws here.
            parent.addView(v);
        }
        return bind(v);
    }

    @NonNull
    public static ActivityTutorial3Binding bind(@NonNull View rootView) {
        int id;
        // Because id is written before each lookup, a break leaves it on the first absent view;
        // for example, with progress_bar missing, the first five lookups pass, id stays
        // R.id.progress_bar, and sun_title onward are skipped.
        missingId:
        {
            id = R.id.adsBanner;
            LinearLayout adsBanner = ViewBindings.findChildViewById(rootView, id);
            if (adsBanner == null) {
                break missingId;
            }

            id = R.id.btn_next;
            FrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btnPrevious;
            AppCompatTextView btnPrevious = ViewBindings.findChildViewById(rootView, id);
            if (btnPrevious == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.sun_title;
            TextView sunTitle = ViewBindings.findChildViewById(rootView, id);
            if (sunTitle == null) {
                break missingId;
            }

            id = R.id.text_view_button;
            TextView textViewButton = ViewBindings.findChildViewById(rootView, id);
            if (textViewButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Runs only once all nine views are found; a root that is not a ConstraintLayout makes
            // this cast throw ClassCastException.
            return new ActivityTutorial3Binding((ConstraintLayout) rootView, adsBanner, btnNext, btnPrevious, container, image, progressBar, sunTitle, textViewButton, title);
        }
        // Gives the "package:id/name" form of the id, ending in "id/progress_bar" for the example
        // above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
