/*
 * Binds the daily credit screen layout to public final fields. The layout is a RelativeLayout root
 * with sixteen children, including two CardViews, several ImageViews, a RecyclerView, a
 * ViewPager2, and text and container views. The one-argument inflate delegates to the
 * three-argument form with no parent, and that form ends in bind. bind finds every child by id in
 * the same order as the fields and constructor parameters. The binding exists only when all
 * sixteen are present, and nothing here sets text, adapters or listeners.
 */
package app.pnd.adshandler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.pnd.adshandler.R;

public final class DailyCreditLayoutBinding implements ViewBinding {
  /**
   * The root is stored apart from the sixteen child fields and is what getRoot returns, the single
   * view to place in a window or container.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView bottomCard;

  @NonNull
  public final CardView cardCoin;

  @NonNull
  public final TextView divOne;

  @NonNull
  public final ImageView ivAddMore;

  @NonNull
  public final ImageView ivAddMoreRewarded;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlEarnMoreCoin;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RelativeLayout rlWatchRewardedAds;

  @NonNull
  public final TextView tvAvaiableCredit;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvEarnWithRewarded;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final LinearLayout userLogin;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The constructor only stores references and checks nothing itself. bind is the path that
   * ensures every argument is non-null and of the declared type before calling it.
   */
  public DailyCreditLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CardView bottomCard,
      @NonNull CardView cardCoin, @NonNull TextView divOne, @NonNull ImageView ivAddMore,
      @NonNull ImageView ivAddMoreRewarded, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlEarnMoreCoin,
      @NonNull RelativeLayout rlTop, @NonNull RelativeLayout rlWatchRewardedAds,
      @NonNull TextView tvAvaiableCredit, @NonNull TextView tvCoin,
      @NonNull TextView tvEarnWithRewarded, @NonNull ImageView userIcon,
      @NonNull LinearLayout userLogin, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.cardCoin = cardCoin;
    this.divOne = divOne;
    this.ivAddMore = ivAddMore;
    this.ivAddMoreRewarded = ivAddMoreRewarded;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.rlEarnMoreCoin = rlEarnMoreCoin;
    this.rlTop = rlTop;
    this.rlWatchRewardedAds = rlWatchRewardedAds;
    this.tvAvaiableCredit = tvAvaiableCredit;
    this.tvCoin = tvCoin;
    this.tvEarnWithRewarded = tvEarnWithRewarded;
    this.userIcon = userIcon;
    this.userLogin = userLogin;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes a null parent and false. The inflated root therefore gets no layout
   * parameters from a container and is never attached, so the caller must place getRoot into a
   * view hierarchy itself.
   */
  @NonNull
  public static DailyCreditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyCreditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it uses parent only to build layout parameters
    // from the root's layout attributes. Attachment, when asked for, happens in the next step.
    View root = inflater.inflate(R.layout.daily_credit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyCreditLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups stop at the first null. A layout missing both iv_back and viewPager reports only
    // iv_back, because it is checked earlier.
    missingId: {
      id = R.id.bottom_card;
      CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.card_coin;
      CardView cardCoin = ViewBindings.findChildViewById(rootView, id);
      if (cardCoin == null) {
        break missingId;
      }

      id = R.id.div_one;
      TextView divOne = ViewBindings.findChildViewById(rootView, id);
      if (divOne == null) {
        break missingId;
      }

      id = R.id.iv_add_more;
      ImageView ivAddMore = ViewBindings.findChildViewById(rootView, id);
      if (ivAddMore == null) {
        break missingId;
      }

      id = R.id.iv_add_more_rewarded;
      ImageView ivAddMoreRewarded = ViewBindings.findChildViewById(rootView, id);
      if (ivAddMoreRewarded == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_earn_more_coin;
      RelativeLayout rlEarnMoreCoin = ViewBindings.findChildViewById(rootView, id);
      if (rlEarnMoreCoin == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rl_watch_rewarded_ads;
      RelativeLayout rlWatchRewardedAds = ViewBindings.findChildViewById(rootView, id);
      if (rlWatchRewardedAds == null) {
        break missingId;
      }

      id = R.id.tv_avaiable_credit;
      TextView tvAvaiableCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvAvaiableCredit == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_earn_with_rewarded;
      TextView tvEarnWithRewarded = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnWithRewarded == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_login;
      LinearLayout userLogin = ViewBindings.findChildViewById(rootView, id);
      if (userLogin == null) {
        break missingId;
      }

      // The id name must match the layout's id exactly, casing included. R.id.viewPager is camel
      // case while the ids above are snake case, and a mismatch makes this lookup return null so
      // bind throws.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all children are found. A root of another
      // type raises ClassCastException only when the layout has all sixteen children; otherwise
      // the missing-view error comes first.
      return new DailyCreditLayoutBinding((RelativeLayout) rootView, bottomCard, cardCoin, divOne,
          ivAddMore, ivAddMoreRewarded, ivBack, recyclerView, rlEarnMoreCoin, rlTop,
          rlWatchRewardedAds, tvAvaiableCredit, tvCoin, tvEarnWithRewarded, userIcon, userLogin,
          viewPager);
    }
    // The message is built only on failure. getResourceName itself throws
    // Resources.NotFoundException if the id is unknown to the resources of the root's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
