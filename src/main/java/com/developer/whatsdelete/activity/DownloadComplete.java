/*
 * Bottom sheet shown after a file is saved: the constructor's title fills the heading, and the
 * message depends on the arguments bundle, which must be set before the sheet is shown.
 */
package com.developer.whatsdelete.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.developer.whatsdelete.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * "Saved" confirmation after a save; the argument bottom_sheet_type ("Video" or "Image") picks
 * the message.
 */
public class DownloadComplete extends BottomSheetDialogFragment {
    private final String title;

    public DownloadComplete(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_download_complete, container, false);
        // Missing arguments, a missing key or any value other than exactly "Video" fall back to
        // the download message, e.g. "video" in lower case gives the image text.
        boolean video = getArguments() != null && "Video".equals(getArguments().getString("bottom_sheet_type"));
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_message)).setText(video
                ? com.application.appsrc.R.string.video_completed_prompt_msg
                : com.application.appsrc.R.string.download_completed_prompt_msg);
        view.findViewById(R.id.ok_btn).setOnClickListener(v -> dismiss());
        return view;
    }
}
