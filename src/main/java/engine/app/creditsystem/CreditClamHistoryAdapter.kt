/*
 * Shows a fixed list of credit history entries in a RecyclerView, inflating one row binding per
 * holder. The list given to the constructor is the only data source, so showing new entries needs
 * a new adapter, or a notify call after the list behind it changes.
 */
package engine.app.creditsystem

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.pnd.adshandler.databinding.CreditExpiredHistoryItemViewBinding

import engine.app.retrofit.api.ApiHelper

/** The wallet's claim history: one row per claimed or expired credit. */
class CreditClamHistoryAdapter(private val history: List<ApiHelper.CreditHistory>) :
    RecyclerView.Adapter<CreditClamHistoryAdapter.HistoryViewHolder>() {

    class HistoryViewHolder(val binding: CreditExpiredHistoryItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = history.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        return HistoryViewHolder(
            CreditExpiredHistoryItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = history[position]
        // All four text fields are set on every bind, with null becoming empty text, so a recycled
        // holder never shows a previous row's values.
        holder.binding.claimStatus.text = item.status ?: ""
        holder.binding.tvCoin.text = item.coins ?: ""
        holder.binding.tvCoinUsed.text = item.coinsUsed ?: ""
        holder.binding.tvDate.text = item.date ?: ""
    }
}
