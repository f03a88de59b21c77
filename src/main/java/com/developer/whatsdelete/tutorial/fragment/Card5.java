/*
 * Inflates the permission tutorial card and wires its two buttons to the host activity. The cast
 * in onViewCreated requires that host to be TutorialActivity; any other host throws
 * ClassCastException.
 */
package com.developer.whatsdelete.tutorial.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.tutorial.TutorialActivity;

/**
 * The permission card: its buttons ask TutorialActivity for notification access (code 1234, the
 * code its receiver closes) and for storage.
 */
public class Card5 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tut_five, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once when the view is created and captured by both click listeners.
        TutorialActivity activity = (TutorialActivity) getActivity();
        view.findViewById(R.id.tvNotificationAccess).setOnClickListener(v -> activity.openNotificationSettings(1234));
        view.findViewById(R.id.tvStorage).setOnClickListener(v -> activity.requestStoragePermission());
    }
}
