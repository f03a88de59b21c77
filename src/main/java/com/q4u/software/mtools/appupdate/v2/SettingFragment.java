/*
 * Turns update notifications on or off and picks how often they fire, storing each choice in
 * Preference and rescheduling through UpdateUtils.setUpdateAlarm. onActivityCreated reads the
 * stored flag and radio position, checks the matching radio, and only then attaches listeners.
 * Turning the switch on re-checks the stored radio and schedules with the stored interval, while
 * turning it off hides the radios and clears the flag. Each radio click stores its position and
 * interval together and reschedules, and onStop re-checks the stored radio. A caller-ID row logs
 * an event and calls Calldorado.c with the activity.
 */
package com.q4u.software.mtools.appupdate.v2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.calldorado.Calldorado;
import com.q4u.software.R;
import com.q4u.software.mtools.appupdate.Preference;
import com.q4u.software.mtools.appupdate.UpdateUtils;

import engine.app.analytics.AppAnalyticsKt;

public class SettingFragment extends Fragment {


    public Preference preference;
    public RadioButton dailyRadio, twoDaysRadio, fiveDaysRadio, fifteenDaysRadio,monthlyRadio;
    public RadioGroup radioGroup;
    /**
     * Index 0..4 means daily, two days, five days, fifteen days, monthly. It is set in
     * onActivityCreated when notifications are on, when the switch turns on, and in onStop. The
     * radio click handlers write Preference but not this field.
     */
    public int radioIndex;
    /**
     * Set in onAttach and used as the Context for Preference, analytics and alarm calls, so it is
     * only usable once the fragment is attached.
     */
    public Context attachedContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        attachedContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activitysetting,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView returns the view built in onCreateView, which exists by the time
        // onActivityCreated runs.
        View view = getView();

        Toolbar toolbar = view.findViewById(R.id.toolbar_main);
        toolbar.setTitle(getResources().getString(com.application.appsrc.R.string.notification_setting));
        toolbar.setTitleTextColor(Color.WHITE);

        // Preference is created before any listener that reads or writes it is attached.
        preference = new Preference(attachedContext);
        SwitchCompat notificationSwitch = view.findViewById(R.id.toggleButton);
        dailyRadio = view.findViewById(R.id.radioButton1);
        twoDaysRadio = view.findViewById(R.id.radioButton);
        fiveDaysRadio = view.findViewById(R.id.radioButton2);
        fifteenDaysRadio = view.findViewById(R.id.radioButton3);
        monthlyRadio = view.findViewById(R.id.radioButton4);
        radioGroup = view.findViewById(R.id.radioGroup);

        RelativeLayout callerIdLayout = view.findViewById(R.id.rl_caller_id);
        callerIdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppAnalyticsKt.logEvent(getActivity(),"FIREBASE_CALLRADO_SETTING");
                Calldorado.c(getActivity());
            }
        });

        // When notifications are off, the radio group keeps the visibility the layout gives it and
        // no radio is checked from storage.
        boolean preferenceValue = preference.isNotificationEnabled();
        if(preferenceValue){
            radioGroup.setVisibility(View.VISIBLE);
            radioIndex = preference.getRadioPosition();
            System.out.println("ActivitySetting here is RadioButton "+radioIndex);
            // Stored positions 0 to 4 map to the five radios in order, and any other value checks
            // none of them.
            if (radioIndex==0){
                dailyRadio.setChecked(true);
            } else if (radioIndex==1){
                twoDaysRadio.setChecked(true);
            }else if (radioIndex==2){
                fiveDaysRadio.setChecked(true);
            }else if (radioIndex==3){
                fifteenDaysRadio.setChecked(true);
            } else if (radioIndex==4) {
                monthlyRadio.setChecked(true);
            }
        }

        // The switch takes its stored state before its listener is attached, so this setChecked
        // does not fire onCheckedChanged and does not reschedule.
        notificationSwitch.setChecked(preferenceValue);
        System.out.println("ActivitySetting here is preference value "+preferenceValue);

        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on re-checks the radio for the stored position and schedules with the
                // interval last stored, so the alarm follows the previous radio choice without a
                // new click.
                if (isChecked) {
                    AppAnalyticsKt.logEvent(attachedContext,"Notification_ON");
                    preference.setNotificationEnabled(true);
                    radioGroup.setVisibility(View.VISIBLE);
                    radioIndex = preference.getRadioPosition();
                    System.out.println("ActivitySetting here is RadioButton "+radioIndex);
                    if (radioIndex==0){
                        dailyRadio.setChecked(true);
                    } else if (radioIndex==1){
                        twoDaysRadio.setChecked(true);
                    }else if (radioIndex==2){
                        fiveDaysRadio.setChecked(true);
                    }else if (radioIndex==3){
                        fifteenDaysRadio.setChecked(true);
                    }else if (radioIndex==4){
                        monthlyRadio.setChecked(true);
                    }

                    System.out.println("Notification Services Start");
                    UpdateUtils.setUpdateAlarm(attachedContext, preference.getNotificationInterval());

                } else {
                    // Turning off hides the radios and clears the flag, and it makes no
                    // UpdateUtils call.
                    AppAnalyticsKt.logEvent(attachedContext,"Notification_OFF");
                    radioGroup.setVisibility(View.GONE);
                    preference.setNotificationEnabled(false);
                    System.out.println("Notification Services Stop");

                }
            }
        });

        dailyRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsKt.logEvent(attachedContext,"Notification_Setting_Daily");
                // Position and interval are written as a pair because the switch handler and
                // onStop read them separately and expect them to agree.
                preference.setRadioPosition(0);
                // 86400000 is 24 × 60 × 60 × 1000, and the other radios store 2, 5, 15 and 30
                // times this value.
                preference.setNotificationInterval(86400000L);
                UpdateUtils.setUpdateAlarm(attachedContext, preference.getNotificationInterval());
            }
        });

        twoDaysRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsKt.logEvent(attachedContext,"Notification_Setting_2_Days");

                preference.setRadioPosition(1);
                preference.setNotificationInterval(172800000L);
                UpdateUtils.setUpdateAlarm(attachedContext, preference.getNotificationInterval());
            }
        });

        fiveDaysRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsKt.logEvent(attachedContext,"Notification_Setting_5_Days");
                preference.setRadioPosition(2);
                preference.setNotificationInterval(432000000L);
                UpdateUtils.setUpdateAlarm(attachedContext, preference.getNotificationInterval());
            }
        });
        fifteenDaysRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsKt.logEvent(attachedContext,"Notification_Setting_15_Days");
                preference.setRadioPosition(3);
                preference.setNotificationInterval(1296000000L);
                UpdateUtils.setUpdateAlarm(attachedContext, preference.getNotificationInterval());
            }
        });
        monthlyRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsKt.logEvent(attachedContext,"Notification_Setting_monthly");
                preference.setRadioPosition(4);
                // 2592000000 is larger than Integer.MAX_VALUE (2147483647), so this literal needs
                // the L suffix to compile.
                preference.setNotificationInterval(2592000000L);
                UpdateUtils.setUpdateAlarm(attachedContext, preference.getNotificationInterval());
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        // Re-checks the button from radioIndex, refreshed from the position a radio click last
        // saved. These views are the ones looked up in onActivityCreated.
        radioIndex = preference.getRadioPosition();
        if (radioIndex==0){
            dailyRadio.setChecked(true);
        } else if (radioIndex==1){
            twoDaysRadio.setChecked(true);
        }else if (radioIndex==2){
            fiveDaysRadio.setChecked(true);
        }else if (radioIndex==3){
            fifteenDaysRadio.setChecked(true);
        } else if (radioIndex==4) {
            monthlyRadio.setChecked(true);
        }
        // The five-day radio's label is read only for the log line below.
        CharSequence name = fiveDaysRadio.getText();
        System.out.println("ActivitySetting here is charsequence onStop "+name);
        System.out.println("notification preference value "+preference.getNotificationInterval()+" radioButton value "+preference.getRadioPosition());
    }
}
