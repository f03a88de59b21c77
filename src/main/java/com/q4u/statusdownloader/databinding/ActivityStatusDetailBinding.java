/*
 * Gives typed access to the twenty-five required child views of the activity_status_detail layout,
 * plus its RelativeLayout root. The inflate overloads create the tree from that layout and pass
 * its root to bind. bind looks up each child in a fixed order and calls the constructor only once
 * all of them were found; the first absent ID ends the search with an exception. bind also works
 * on a tree inflated by other code, and it never constructs an instance with a null field, so
 * callers can use any field without null checks.
 */
package com.q4u.statusdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.q4u.statusdownloader.R;

public final class ActivityStatusDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view, which getRoot returns; bind fills it with the same view it
   * searched, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adsbanner;

  @NonNull
  public final LinearLayout adsholder;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView imgLoop;

  @NonNull
  public final ImageView imgPause;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgShuffle;

  @NonNull
  public final TextView lblCurrentTime;

  @NonNull
  public final TextView lblTotalTime;

  @NonNull
  public final LinearLayout llLoop;

  @NonNull
  public final LinearLayout llPlay;

  @NonNull
  public final LinearLayout llShuffle;

  @NonNull
  public final LinearLayout llVideoView;

  @NonNull
  public final ConstraintLayout rlSavedOptions;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final RelativeLayout statusImageContainer;

  @NonNull
  public final RelativeLayout statusVideoContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView videoDelete;

  @NonNull
  public final TextView videoSave;

  @NonNull
  public final TextView videoShare;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ViewPager viewPagerImgDetail;

  @NonNull
  public final RelativeLayout viewStart;

  @NonNull
  public final RelativeLayout viewend;

  /**
   * Stores the given references as they are. bind passes its arguments in exactly this positional
   * order, and many parameters share a type, such as the seven LinearLayouts or five TextViews, so
   * swapping two would compile but bind views to the wrong fields.
   */
  public ActivityStatusDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adsbanner, @NonNull LinearLayout adsholder,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView imgLoop, @NonNull ImageView imgPause,
      @NonNull ImageView imgPlay, @NonNull ImageView imgShuffle, @NonNull TextView lblCurrentTime,
      @NonNull TextView lblTotalTime, @NonNull LinearLayout llLoop, @NonNull LinearLayout llPlay,
      @NonNull LinearLayout llShuffle, @NonNull LinearLayout llVideoView,
      @NonNull ConstraintLayout rlSavedOptions, @NonNull SeekBar seekbar,
      @NonNull RelativeLayout statusImageContainer, @NonNull RelativeLayout statusVideoContainer,
      @NonNull MaterialToolbar toolbar, @NonNull TextView videoDelete, @NonNull TextView videoSave,
      @NonNull TextView videoShare, @NonNull VideoView videoView,
      @NonNull ViewPager viewPagerImgDetail, @NonNull RelativeLayout viewStart,
      @NonNull RelativeLayout viewend) {
    this.rootView = rootView;
    this.adsbanner = adsbanner;
    this.adsholder = adsholder;
    this.bottomLayout = bottomLayout;
    this.imgLoop = imgLoop;
    this.imgPause = imgPause;
    this.imgPlay = imgPlay;
    this.imgShuffle = imgShuffle;
    this.lblCurrentTime = lblCurrentTime;
    this.lblTotalTime = lblTotalTime;
    this.llLoop = llLoop;
    this.llPlay = llPlay;
    this.llShuffle = llShuffle;
    this.llVideoView = llVideoView;
    this.rlSavedOptions = rlSavedOptions;
    this.seekbar = seekbar;
    this.statusImageContainer = statusImageContainer;
    this.statusVideoContainer = statusVideoContainer;
    this.toolbar = toolbar;
    this.videoDelete = videoDelete;
    this.videoSave = videoSave;
    this.videoShare = videoShare;
    this.videoView = videoView;
    this.viewPagerImgDetail = viewPagerImgDetail;
    this.viewStart = viewStart;
    this.viewend = viewend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatusDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatusDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while still passing parent lets the inflater derive layout
    // params from it. When attachToParent is true, the parent must be non-null, since addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.activity_status_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatusDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // break jumps past this labeled block at the first null lookup, leaving id set to the ID that
    // failed, which the lines after the block read.
    missingId: {
      id = R.id.adsbanner;
      // findChildViewById searches the subtrees under the root's children, not the root itself,
      // and returns the first match in child order. It returns null when rootView is not a
      // ViewGroup.
      LinearLayout adsbanner = ViewBindings.findChildViewById(rootView, id);
      if (adsbanner == null) {
        break missingId;
      }

      id = R.id.adsholder;
      LinearLayout adsholder = ViewBindings.findChildViewById(rootView, id);
      if (adsholder == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Checks run in this fixed order, so if img_play and seekbar were both absent, only img_play
      // would be reported, because its check comes first and exits the block.
      id = R.id.img_loop;
      ImageView imgLoop = ViewBindings.findChildViewById(rootView, id);
      if (imgLoop == null) {
        break missingId;
      }

      id = R.id.img_pause;
      ImageView imgPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPause == null) {
        break missingId;
      }

      id = R.id.img_play;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.img_shuffle;
      ImageView imgShuffle = ViewBindings.findChildViewById(rootView, id);
      if (imgShuffle == null) {
        break missingId;
      }

      id = R.id.lbl_currentTime;
      TextView lblCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (lblCurrentTime == null) {
        break missingId;
      }

      id = R.id.lbl_totalTime;
      TextView lblTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (lblTotalTime == null) {
        break missingId;
      }

      id = R.id.ll_loop;
      LinearLayout llLoop = ViewBindings.findChildViewById(rootView, id);
      if (llLoop == null) {
        break missingId;
      }

      id = R.id.ll_play;
      LinearLayout llPlay = ViewBindings.findChildViewById(rootView, id);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.ll_shuffle;
      LinearLayout llShuffle = ViewBindings.findChildViewById(rootView, id);
      if (llShuffle == null) {
        break missingId;
      }

      id = R.id.ll_videoView;
      LinearLayout llVideoView = ViewBindings.findChildViewById(rootView, id);
      if (llVideoView == null) {
        break missingId;
      }

      id = R.id.rl_saved_options;
      // The generic lookup casts without checking, so the declared type must match the layout. If
      // rl_saved_options were another view class, this line would throw ClassCastException rather
      // than the missing-view error.
      ConstraintLayout rlSavedOptions = ViewBindings.findChildViewById(rootView, id);
      if (rlSavedOptions == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.status_image_container;
      RelativeLayout statusImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusImageContainer == null) {
        break missingId;
      }

      id = R.id.status_video_container;
      RelativeLayout statusVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusVideoContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_delete;
      TextView videoDelete = ViewBindings.findChildViewById(rootView, id);
      if (videoDelete == null) {
        break missingId;
      }

      id = R.id.video_save;
      TextView videoSave = ViewBindings.findChildViewById(rootView, id);
      if (videoSave == null) {
        break missingId;
      }

      id = R.id.video_share;
      TextView videoShare = ViewBindings.findChildViewById(rootView, id);
      if (videoShare == null) {
        break missingId;
      }

      id = R.id.videoView;
      // The VideoView is located like any other child; bind sets no video source or listener on
      // it.
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.viewPager_imgDetail;
      ViewPager viewPagerImgDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerImgDetail == null) {
        break missingId;
      }

      id = R.id.viewStart;
      RelativeLayout viewStart = ViewBindings.findChildViewById(rootView, id);
      if (viewStart == null) {
        break missingId;
      }

      // viewend is the last lookup, so its absence is reported only when every earlier child
      // exists.
      id = R.id.viewend;
      RelativeLayout viewend = ViewBindings.findChildViewById(rootView, id);
      if (viewend == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded; the cast expects a RelativeLayout
      // root and throws ClassCastException for any other type.
      return new ActivityStatusDetailBinding((RelativeLayout) rootView, adsbanner, adsholder,
          bottomLayout, imgLoop, imgPause, imgPlay, imgShuffle, lblCurrentTime, lblTotalTime,
          llLoop, llPlay, llShuffle, llVideoView, rlSavedOptions, seekbar, statusImageContainer,
          statusVideoContainer, toolbar, videoDelete, videoSave, videoShare, videoView,
          viewPagerImgDetail, viewStart, viewend);
    }
    // getResourceName maps the numeric id to a package:id/name string, for example one ending in
    // id/img_play when that lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    // No instance is created on this path, so callers never see a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
