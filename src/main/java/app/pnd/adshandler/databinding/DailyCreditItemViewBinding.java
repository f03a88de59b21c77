/*
 * Binds the daily credit item layout to public final fields. The layout is a CardView root holding
 * a LinearLayout, an ImageView and five text views. inflate builds the view tree and hands it to
 * bind, and bind can also be called on a view inflated elsewhere. bind resolves each child id in
 * declaration order and returns a binding only when every lookup succeeds. Otherwise it throws
 * with the name of the first absent id.
 */
package app.pnd.adshandler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pnd.adshandler.R;

public final class DailyCreditItemViewBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final LinearLayout llDailyCredit;

  @NonNull
  public final ImageView topCoin;

  @NonNull
  public final TextView tvClaimClick;

  @NonNull
  public final TextView tvDailyCoin;

  @NonNull
  public final TextView tvNextAvailable;

  /**
   * This field is typed as AppCompatTextView, so the layout's view with this id must be that class
   * or a subclass. A plain TextView there fails the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvRemainingCount;

  @NonNull
  public final TextView tvSubtext;

  public DailyCreditItemViewBinding(@NonNull CardView rootView,
      @NonNull LinearLayout llDailyCredit, @NonNull ImageView topCoin,
      @NonNull TextView tvClaimClick, @NonNull TextView tvDailyCoin,
      @NonNull TextView tvNextAvailable, @NonNull AppCompatTextView tvRemainingCount,
      @NonNull TextView tvSubtext) {
    this.rootView = rootView;
    this.llDailyCredit = llDailyCredit;
    this.topCoin = topCoin;
    this.tvClaimClick = tvClaimClick;
    this.tvDailyCoin = tvDailyCoin;
    this.tvNextAvailable = tvNextAvailable;
    this.tvRemainingCount = tvRemainingCount;
    this.tvSubtext = tvSubtext;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyCreditItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only contributes layout parameters during inflation. Attaching is
    // done separately by addView when attachToParent is true, so bind sees the same tree in both
    // cases.
    View root = inflater.inflate(R.layout.daily_credit_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyCreditItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so after a break the id variable still holds the
    // id that failed. For example, if ll_daily_credit and top_coin are found but tv_claim_click is
    // not, the message names tv_claim_click and the remaining four ids are never checked.
    missingId: {
      id = R.id.ll_daily_credit;
      LinearLayout llDailyCredit = ViewBindings.findChildViewById(rootView, id);
      if (llDailyCredit == null) {
        break missingId;
      }

      id = R.id.top_coin;
      ImageView topCoin = ViewBindings.findChildViewById(rootView, id);
      if (topCoin == null) {
        break missingId;
      }

      id = R.id.tv_claim_click;
      TextView tvClaimClick = ViewBindings.findChildViewById(rootView, id);
      if (tvClaimClick == null) {
        break missingId;
      }

      id = R.id.tv_daily_coin;
      TextView tvDailyCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyCoin == null) {
        break missingId;
      }

      id = R.id.tv_next_avaible;
      TextView tvNextAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvNextAvailable == null) {
        break missingId;
      }

      id = R.id.tv_remaining_count;
      AppCompatTextView tvRemainingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingCount == null) {
        break missingId;
      }

      id = R.id.tv_subtext;
      TextView tvSubtext = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtext == null) {
        break missingId;
      }

      return new DailyCreditItemViewBinding((CardView) rootView, llDailyCredit, topCoin,
          tvClaimClick, tvDailyCoin, tvNextAvailable, tvRemainingCount, tvSubtext);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
