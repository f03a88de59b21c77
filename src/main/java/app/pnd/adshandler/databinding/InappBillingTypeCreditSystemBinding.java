/*
 * Binds the credit system billing screen layout, a RelativeLayout root with thirty-nine children,
 * to typed public fields. The children include three parallel groups named beginner, popular and
 * pro, each with a RelativeLayout container, a purchased icon, a subtext and two coin text views.
 * Alongside them are two Spinners, a RecyclerView, a Button and a set of txt text views. Either
 * inflate overload leads to bind, which finds every child by id in field order and builds the
 * binding only when all thirty-nine are present. Otherwise it throws with the first missing id,
 * and nothing here sets text, adapters or listeners.
 */
package app.pnd.adshandler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pnd.adshandler.R;

/**
 * Every field is public and final and is set once by the constructor, so a binding keeps pointing
 * at the views of the tree it was built from. A fresh inflation needs a fresh binding.
 */
public final class InappBillingTypeCreditSystemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * adsBanner and expTimer are LinearLayouts, and bottomView is a LinearLayoutCompat. The lookups
   * in bind assign to these exact types, so changing a container's class in the layout requires
   * changing the field type here and in bind too.
   */
  @NonNull
  public final LinearLayout adsBanner;

  @NonNull
  public final LinearLayoutCompat bottomView;

  @NonNull
  public final TextView contiWithAds;

  @NonNull
  public final LinearLayout expTimer;

  @NonNull
  public final TextView expTimerValidTill;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivImgTop;

  /**
   * The three ivPurchasedIcon fields line up with the beginner, popular and pro groups further
   * down. Each group has a container, this icon, a subtext and two coin text views, and all
   * fifteen views must exist for bind to succeed.
   */
  @NonNull
  public final ImageView ivPurchasedIconBeginner;

  @NonNull
  public final ImageView ivPurchasedIconPopular;

  @NonNull
  public final ImageView ivPurchasedIconPro;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * The field mangeSubs is filled from R.id.manange_subs. Nothing derives one name from the other,
   * so only the lookup line in bind ties them together.
   */
  @NonNull
  public final TextView mangeSubs;

  /**
   * The two Spinners are bound like any other child; nothing here sets their adapters or
   * selection.
   */
  @NonNull
  public final Spinner pickerEndTime;

  @NonNull
  public final Spinner pickerStartTime;

  @NonNull
  public final RelativeLayout rlBeginnerContainer;

  @NonNull
  public final RelativeLayout rlPopularContainer;

  @NonNull
  public final RelativeLayout rlProContainer;

  /**
   * subsNow is the only Button among the children. It is looked up as a Button, so the layout view
   * must be a Button or a subclass.
   */
  @NonNull
  public final Button subsNow;

  @NonNull
  public final TextView tvBeginnerSubtext;

  @NonNull
  public final TextView tvBuyCoinBeginner;

  @NonNull
  public final TextView tvBuyCoinPopular;

  @NonNull
  public final TextView tvBuyCoinPro;

  @NonNull
  public final TextView tvCoinBeginner;

  @NonNull
  public final TextView tvCoinPopular;

  @NonNull
  public final TextView tvCoinPro;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvGetPremimum;

  @NonNull
  public final LinearLayout tvGetPremimumSubtext;

  @NonNull
  public final TextView tvPopularSubtext;

  @NonNull
  public final TextView tvProSubtext;

  /**
   * These nine txt TextViews are checked last in bind. A layout lacking one of them fails only
   * after all thirty earlier lookups have succeeded.
   */
  @NonNull
  public final TextView txtEnTimeTime;

  @NonNull
  public final TextView txtHTime;

  @NonNull
  public final TextView txtHours;

  @NonNull
  public final TextView txtMTime;

  @NonNull
  public final TextView txtMinutes;

  @NonNull
  public final TextView txtSTime;

  @NonNull
  public final TextView txtSec;

  @NonNull
  public final TextView txtStartTime;

  @NonNull
  public final TextView txtTopTitle;

  /**
   * The forty parameters are the root first, then the children in the same order bind finds them.
   * Many share the type TextView, so swapping two arguments would still compile and bind the wrong
   * views to the fields.
   */
  public InappBillingTypeCreditSystemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adsBanner, @NonNull LinearLayoutCompat bottomView,
      @NonNull TextView contiWithAds, @NonNull LinearLayout expTimer,
      @NonNull TextView expTimerValidTill, @NonNull ImageView ivBack, @NonNull ImageView ivImgTop,
      @NonNull ImageView ivPurchasedIconBeginner, @NonNull ImageView ivPurchasedIconPopular,
      @NonNull ImageView ivPurchasedIconPro, @NonNull RecyclerView mRecyclerView,
      @NonNull TextView mangeSubs, @NonNull Spinner pickerEndTime, @NonNull Spinner pickerStartTime,
      @NonNull RelativeLayout rlBeginnerContainer, @NonNull RelativeLayout rlPopularContainer,
      @NonNull RelativeLayout rlProContainer, @NonNull Button subsNow,
      @NonNull TextView tvBeginnerSubtext, @NonNull TextView tvBuyCoinBeginner,
      @NonNull TextView tvBuyCoinPopular, @NonNull TextView tvBuyCoinPro,
      @NonNull TextView tvCoinBeginner, @NonNull TextView tvCoinPopular,
      @NonNull TextView tvCoinPro, @NonNull TextView tvDescription, @NonNull TextView tvGetPremimum,
      @NonNull LinearLayout tvGetPremimumSubtext, @NonNull TextView tvPopularSubtext,
      @NonNull TextView tvProSubtext, @NonNull TextView txtEnTimeTime, @NonNull TextView txtHTime,
      @NonNull TextView txtHours, @NonNull TextView txtMTime, @NonNull TextView txtMinutes,
      @NonNull TextView txtSTime, @NonNull TextView txtSec, @NonNull TextView txtStartTime,
      @NonNull TextView txtTopTitle) {
    this.rootView = rootView;
    this.adsBanner = adsBanner;
    this.bottomView = bottomView;
    this.contiWithAds = contiWithAds;
    this.expTimer = expTimer;
    this.expTimerValidTill = expTimerValidTill;
    this.ivBack = ivBack;
    this.ivImgTop = ivImgTop;
    this.ivPurchasedIconBeginner = ivPurchasedIconBeginner;
    this.ivPurchasedIconPopular = ivPurchasedIconPopular;
    this.ivPurchasedIconPro = ivPurchasedIconPro;
    this.mRecyclerView = mRecyclerView;
    this.mangeSubs = mangeSubs;
    this.pickerEndTime = pickerEndTime;
    this.pickerStartTime = pickerStartTime;
    this.rlBeginnerContainer = rlBeginnerContainer;
    this.rlPopularContainer = rlPopularContainer;
    this.rlProContainer = rlProContainer;
    this.subsNow = subsNow;
    this.tvBeginnerSubtext = tvBeginnerSubtext;
    this.tvBuyCoinBeginner = tvBuyCoinBeginner;
    this.tvBuyCoinPopular = tvBuyCoinPopular;
    this.tvBuyCoinPro = tvBuyCoinPro;
    this.tvCoinBeginner = tvCoinBeginner;
    this.tvCoinPopular = tvCoinPopular;
    this.tvCoinPro = tvCoinPro;
    this.tvDescription = tvDescription;
    this.tvGetPremimum = tvGetPremimum;
    this.tvGetPremimumSubtext = tvGetPremimumSubtext;
    this.tvPopularSubtext = tvPopularSubtext;
    this.tvProSubtext = tvProSubtext;
    this.txtEnTimeTime = txtEnTimeTime;
    this.txtHTime = txtHTime;
    this.txtHours = txtHours;
    this.txtMTime = txtMTime;
    this.txtMinutes = txtMinutes;
    this.txtSTime = txtSTime;
    this.txtSec = txtSec;
    this.txtStartTime = txtStartTime;
    this.txtTopTitle = txtTopTitle;
  }

  /**
   * Returns the RelativeLayout root, the single view a caller attaches to show the whole screen.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This convenience form takes no parent. The root is inflated without container layout
   * parameters and left unattached for the caller to place.
   */
  @NonNull
  public static InappBillingTypeCreditSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InappBillingTypeCreditSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true, the root is added by addView
    // before bind runs, so bind sees the same tree in both cases.
    View root = inflater.inflate(R.layout.inapp_billing_type_credit_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InappBillingTypeCreditSystemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The thirty-nine lookups run in field order and stop at the first null. If adsBanner is
    // present but bottomView is absent, id still holds R.id.bottomView when the block is left, and
    // the other thirty-seven views are never searched.
    missingId: {
      id = R.id.adsBanner;
      LinearLayout adsBanner = ViewBindings.findChildViewById(rootView, id);
      if (adsBanner == null) {
        break missingId;
      }

      id = R.id.bottomView;
      LinearLayoutCompat bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.conti_with_ads;
      TextView contiWithAds = ViewBindings.findChildViewById(rootView, id);
      if (contiWithAds == null) {
        break missingId;
      }

      id = R.id.expTimer;
      LinearLayout expTimer = ViewBindings.findChildViewById(rootView, id);
      if (expTimer == null) {
        break missingId;
      }

      id = R.id.expTimerValidTill;
      TextView expTimerValidTill = ViewBindings.findChildViewById(rootView, id);
      if (expTimerValidTill == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_img_top;
      ImageView ivImgTop = ViewBindings.findChildViewById(rootView, id);
      if (ivImgTop == null) {
        break missingId;
      }

      id = R.id.iv_purchased_icon_beginner;
      ImageView ivPurchasedIconBeginner = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchasedIconBeginner == null) {
        break missingId;
      }

      id = R.id.iv_purchased_icon_popular;
      ImageView ivPurchasedIconPopular = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchasedIconPopular == null) {
        break missingId;
      }

      id = R.id.iv_purchased_icon_pro;
      ImageView ivPurchasedIconPro = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchasedIconPro == null) {
        break missingId;
      }

      // The RecyclerView is only located here, and its adapter and layout manager are not set by
      // this class.
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.manange_subs;
      TextView mangeSubs = ViewBindings.findChildViewById(rootView, id);
      if (mangeSubs == null) {
        break missingId;
      }

      id = R.id.pickerEndTime;
      Spinner pickerEndTime = ViewBindings.findChildViewById(rootView, id);
      if (pickerEndTime == null) {
        break missingId;
      }

      id = R.id.pickerStartTime;
      Spinner pickerStartTime = ViewBindings.findChildViewById(rootView, id);
      if (pickerStartTime == null) {
        break missingId;
      }

      id = R.id.rl_beginner_container;
      RelativeLayout rlBeginnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBeginnerContainer == null) {
        break missingId;
      }

      id = R.id.rl_popular_container;
      RelativeLayout rlPopularContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPopularContainer == null) {
        break missingId;
      }

      id = R.id.rl_pro_container;
      RelativeLayout rlProContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProContainer == null) {
        break missingId;
      }

      id = R.id.subs_now;
      Button subsNow = ViewBindings.findChildViewById(rootView, id);
      if (subsNow == null) {
        break missingId;
      }

      id = R.id.tv_beginner_subtext;
      TextView tvBeginnerSubtext = ViewBindings.findChildViewById(rootView, id);
      if (tvBeginnerSubtext == null) {
        break missingId;
      }

      id = R.id.tv_buy_coin_beginner;
      TextView tvBuyCoinBeginner = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCoinBeginner == null) {
        break missingId;
      }

      id = R.id.tv_buy_coin_popular;
      TextView tvBuyCoinPopular = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCoinPopular == null) {
        break missingId;
      }

      id = R.id.tv_buy_coin_pro;
      TextView tvBuyCoinPro = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCoinPro == null) {
        break missingId;
      }

      id = R.id.tv_coin_beginner;
      TextView tvCoinBeginner = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinBeginner == null) {
        break missingId;
      }

      id = R.id.tv_coin_popular;
      TextView tvCoinPopular = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinPopular == null) {
        break missingId;
      }

      id = R.id.tv_coin_pro;
      TextView tvCoinPro = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinPro == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_get_premimum;
      TextView tvGetPremimum = ViewBindings.findChildViewById(rootView, id);
      if (tvGetPremimum == null) {
        break missingId;
      }

      id = R.id.tv_get_premimum_subtext;
      // This id is read into a LinearLayout, so the layout must declare a LinearLayout or a
      // subclass under tv_get_premimum_subtext. A TextView there would throw ClassCastException at
      // this assignment rather than the missing-view error.
      LinearLayout tvGetPremimumSubtext = ViewBindings.findChildViewById(rootView, id);
      if (tvGetPremimumSubtext == null) {
        break missingId;
      }

      id = R.id.tv_popular_subtext;
      TextView tvPopularSubtext = ViewBindings.findChildViewById(rootView, id);
      if (tvPopularSubtext == null) {
        break missingId;
      }

      id = R.id.tv_pro_subtext;
      TextView tvProSubtext = ViewBindings.findChildViewById(rootView, id);
      if (tvProSubtext == null) {
        break missingId;
      }

      id = R.id.txtEnTimeTime;
      TextView txtEnTimeTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEnTimeTime == null) {
        break missingId;
      }

      id = R.id.txtHTime;
      TextView txtHTime = ViewBindings.findChildViewById(rootView, id);
      if (txtHTime == null) {
        break missingId;
      }

      id = R.id.txtHours;
      TextView txtHours = ViewBindings.findChildViewById(rootView, id);
      if (txtHours == null) {
        break missingId;
      }

      id = R.id.txtMTime;
      TextView txtMTime = ViewBindings.findChildViewById(rootView, id);
      if (txtMTime == null) {
        break missingId;
      }

      id = R.id.txtMinutes;
      TextView txtMinutes = ViewBindings.findChildViewById(rootView, id);
      if (txtMinutes == null) {
        break missingId;
      }

      id = R.id.txtSTime;
      TextView txtSTime = ViewBindings.findChildViewById(rootView, id);
      if (txtSTime == null) {
        break missingId;
      }

      id = R.id.txtSec;
      TextView txtSec = ViewBindings.findChildViewById(rootView, id);
      if (txtSec == null) {
        break missingId;
      }

      id = R.id.txtStartTime;
      TextView txtStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStartTime == null) {
        break missingId;
      }

      id = R.id.txtTopTitle;
      TextView txtTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTopTitle == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed. A root that is not a RelativeLayout
      // throws ClassCastException instead of the missing-view NullPointerException.
      return new InappBillingTypeCreditSystemBinding((RelativeLayout) rootView, adsBanner,
          bottomView, contiWithAds, expTimer, expTimerValidTill, ivBack, ivImgTop,
          ivPurchasedIconBeginner, ivPurchasedIconPopular, ivPurchasedIconPro, mRecyclerView,
          mangeSubs, pickerEndTime, pickerStartTime, rlBeginnerContainer, rlPopularContainer,
          rlProContainer, subsNow, tvBeginnerSubtext, tvBuyCoinBeginner, tvBuyCoinPopular,
          tvBuyCoinPro, tvCoinBeginner, tvCoinPopular, tvCoinPro, tvDescription, tvGetPremimum,
          tvGetPremimumSubtext, tvPopularSubtext, tvProSubtext, txtEnTimeTime, txtHTime, txtHours,
          txtMTime, txtMinutes, txtSTime, txtSec, txtStartTime, txtTopTitle);
    }
    // The message uses the resource name rather than the number, for example one ending in
    // id/txtSec when that view is absent. getResourceName throws Resources.NotFoundException for
    // an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException with this message. No partial binding is
    // ever returned, whether the caller used inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
