/*
 * Binds a card-shaped list item layout holding four text views to typed public fields, so callers
 * reach those views without repeated lookups. Callers either inflate the layout through inflate,
 * which ends in bind, or pass an already inflated view straight to bind. bind looks up each child
 * by id in a fixed order. It either builds the binding with all four views or throws, naming the
 * first id it could not find.
 */
package app.pnd.adshandler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pnd.adshandler.R;

public final class CreditExpiredHistoryItemViewBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView claimStatus;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvCoinUsed;

  @NonNull
  public final TextView tvDate;

  public CreditExpiredHistoryItemViewBinding(@NonNull CardView rootView,
      @NonNull TextView claimStatus, @NonNull TextView tvCoin, @NonNull TextView tvCoinUsed,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.claimStatus = claimStatus;
    this.tvCoin = tvCoin;
    this.tvCoinUsed = tvCoinUsed;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditExpiredHistoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent fixed at false lets the parent supply only layout parameters.
    // When requested, the view is attached by addView, and bind runs on the root either way.
    View root = inflater.inflate(R.layout.credit_expired_history_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditExpiredHistoryItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.claim_status;
      TextView claimStatus = ViewBindings.findChildViewById(rootView, id);
      if (claimStatus == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_coin_used;
      TextView tvCoinUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinUsed == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView. Any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new CreditExpiredHistoryItemViewBinding((CardView) rootView, claimStatus, tvCoin,
          tvCoinUsed, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
