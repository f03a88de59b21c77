/*
 * Shows one tutorial card: it inflates fragment_tut_six, sets a font bundled in assets on three
 * text views, and turns clicks on the settings text into the launch of a fixed external activity.
 * RxBinding emits a Unit for each click, and the handler takes that Unit to match the method
 * reference.
 */
package com.developer.whatsdelete.tutorial.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.utils.Constants;
import com.jakewharton.rxbinding3.view.RxView;

import kotlin.Unit;

public class Card6 extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tut_six, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvHey = view.findViewById(R.id.tvHey);
        // getActivity() is non-null here because the view is attached, and each call loads the
        // asset font separately.
        tvHey.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/opensans_r.ttf"));

        TextView tvDescription = view.findViewById(R.id.tvDescription);
        tvDescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/opensans_r.ttf"));

        TextView tvSettings = view.findViewById(R.id.tvSettings);
        tvSettings.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/opensans_r.ttf"));
        // Every click emits one Unit, and each one starts the target activity again.
        RxView.clicks(tvSettings).subscribe(this::openWhatsApp);
    }

    private void openWhatsApp(Unit unit) {
        Intent sendIntent = new Intent();
        // The target is set explicitly by package and the activity class name from Constants.
        // FLAG_ACTIVITY_NEW_TASK puts it in its own task instead of this app's back stack.
        sendIntent.setComponent(new ComponentName("com.whatsapp", Constants.WHATSAPP_ACTIVITY));
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.setPackage("com.whatsapp");
        startActivity(sendIntent);
    }

}
