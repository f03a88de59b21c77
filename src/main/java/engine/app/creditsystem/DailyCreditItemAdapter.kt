/*
 * Binds a list of daily credit cards into a RecyclerView, where only the first two positions get
 * their own behaviour: position 0 wires the daily-coin timer and claim button through
 * EngineConstant.setupDailyCredit, and position 1 shows the welcome-coin amount with a live
 * remaining-time text. Coin amounts are read from Slave fields. Claim and expiry events flow back
 * through the constructor callbacks: the click callback receives the item, and the refresh
 * callback is wrapped and handed to ApiHelper or GCMPreferences as their onRefresh. Every bound
 * card also starts a countdown through EngineConstant.startCountdown.
 */
package engine.app.creditsystem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import app.pnd.adshandler.databinding.DailyCreditItemViewBinding

import engine.app.fcm.GCMPreferences
import engine.app.retrofit.api.ApiHelper
import engine.app.server.v2.Slave
import engine.app.utils.EngineConstant

class DailyCreditItemAdapter(

    private val items: List<DailyCreditDataClass>,
    private val clickCallBack: DailyCreditItemClickCallBack,
    private val refreshCallback: CreditSystemCoinRefreshCallback

) : RecyclerView.Adapter<DailyCreditItemAdapter.CardViewHolder>() {

    /**
     * When true the adapter reports one item, so only position 0 (the daily card) is bound. The
     * setter only stores the value and does not notify the adapter, so callers must refresh the
     * list themselves for the change to show.
     */
    var showSingleItem: Boolean = false
        set(value) {
            field = value
        }

    /**
     * A single-item display still needs items to hold at least one entry, since onBindViewHolder
     * indexes items[position] directly.
     */
    override fun getItemCount(): Int = if (showSingleItem) 1 else items.size


    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position, clickCallBack, refreshCallback)

    }


    /**
     * attachToParent is false because RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val binding = DailyCreditItemViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CardViewHolder(binding)
    }


    class CardViewHolder(private val binding: DailyCreditItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: DailyCreditDataClass,
            position: Int,
            clickCallBack: DailyCreditItemClickCallBack,
            refreshCallback: CreditSystemCoinRefreshCallback
        ) {
            println("CardViewHolder.bind hello  $item $position")

            // The daily card: setupDailyCredit drives the next-available text, the remaining-count
            // timer and the claim button, and reports back through the event callback below.
            if (position == 0) {
                EngineConstant.setupDailyCredit(
                    context = binding.root.context,
                    tvNextAvailable = binding.tvNextAvailable,
                    tvRemainingCount = binding.tvRemainingCount, // Timer display
                    tvClaimClick = binding.tvClaimClick, // Claim button
                    callback = object : CreditSystemEventCallBack {
                        // On expiry, sends an "expire" credit request for the daily amount and
                        // relays its refresh to the adapter's refresh callback so the shown
                        // balance can update.
                        override fun dailyCoinExpaire() {
                            ApiHelper.sendCreditRequest(
                                binding.root.context,
                                "expire", "Daily bonus",
                                Slave.CREDIT_DAILY_COIN,
                                object : CreditSystemCoinRefreshCallback {
                                    override fun onRefresh() {
                                        refreshCallback.onRefresh()
                                    }
                                }
                            )
                            Toast.makeText(
                                binding.root.context,
                                "dailyCoinExpaire",
                                Toast.LENGTH_LONG
                            )
                                .show()
                        }

                        // On claim, records the item's credit_value as a "claim" entry in
                        // GCMPreferences, then passes the item to the click callback.
                        override fun dailyCoinTake() {
                            GCMPreferences(binding.root.context)
                                .addedCoinUpdate(
                                    item.credit_value.toString(),
                                    "Daily bonus",
                                    "claim",
                                    object : CreditSystemCoinRefreshCallback {
                                        override fun onRefresh() {
                                            refreshCallback.onRefresh()
                                        }
                                    }
                                )

                            clickCallBack.onItemClick(item)

                            Toast.makeText(
                                binding.root.context,
                                "dailyCoinTake",
                                Toast.LENGTH_LONG
                            )
                                .show()
                        }
                    }
                )
                // The equals check on a nullable string is false for both null and "", so only a
                // non-empty amount changes the texts; for example "50" shows "50 Credits", while a
                // missing amount leaves the inflated texts.
                if (Slave.CREDIT_DAILY_COIN?.equals("") == false) {
                    binding.tvDailyCoin.text = Slave.CREDIT_DAILY_COIN + " Credits"
                    binding.tvSubtext.text = " Claim your Daily credits before they expire to use feature"
                    val loadPref = GCMPreferences(binding.root.context).isDailyCoinClaim()
                }

            }
            //region Welcome Bonus
            if (position == 1) {

                if (Slave.CREDIT_WELCOME_COIN?.equals("") == false) {
                    binding.tvDailyCoin.text = Slave.CREDIT_WELCOME_COIN + " Credits"
                    binding.tvSubtext.text = " Claim your WelCome credits before they expire to use feature"
                    // Each time string emitted by the observer is written into tvRemainingCount
                    // through showRemainingTime. The claim listener is set only when the welcome
                    // amount is present.
                    EngineConstant.observeWelcomeTime(
                        context = binding.root.context,
                        callback = { timeText ->
                            showRemainingTime(
                                binding = binding,
                                timeString = timeText
                            )
                        }
                    )
                    binding.tvClaimClick.setOnClickListener {
                        onClaimClick(item, clickCallBack, it)
                    }
                }

            }
            //endregion


            // 150000 ms = 2.5 min from now
            val endTime = System.currentTimeMillis() + 150000
            // Runs for every bound position, so each rebind starts another countdown that ends
            // 150000 ms after the moment of binding.
            EngineConstant.startCountdown(binding.root.context, endTime)

        }

        private fun showRemainingTime(binding: DailyCreditItemViewBinding, timeString: String) {
            binding.tvRemainingCount.text = timeString
        }

        /**
         * Claim handler for the welcome card: it only passes the item on to the click callback.
         */
        private fun onClaimClick(
            item: DailyCreditDataClass,
            clickCallBack: DailyCreditItemClickCallBack,
            it: View?
        ) {
            println("CardViewHolder.bind asdhgfaksjh ${item.credit_type}")

            println("EngineConstant.onTick skdglfjlfsdfjgklasjlkasjd 0002")
//            handle claim interactoin of welcome coin
            clickCallBack.onItemClick(item)
        }

    }

}
