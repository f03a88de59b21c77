/*
 * Shows the credit-system screen: a pager of claimable credit cards built from the `Slave` coin
 * amounts, the user's claim history list and the stored coin balance. `onCreate` stops early when
 * offline or when the credit system is disabled. Otherwise it creates the binding and preferences,
 * registers a local broadcast receiver, wires the click handlers and starts the first load. The
 * balance flows from `fetchUserData` or claim handlers into
 * `gcmPreferences.creditSystemCoinValue`. `tvCoin` is only refreshed from that preference by a
 * one-second delayed post, so the preference must be written before that post runs.
 */
package engine.app.creditsystem

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.pnd.adshandler.databinding.DailyCreditLayoutBinding
import com.squareup.picasso.Picasso
import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.fcm.GCMPreferences
import engine.app.inapp.BillingListCreditSystemThemeThree
import engine.app.retrofit.api.ApiHelper
import engine.app.server.v2.DataHubPreference
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils
import engine.app.utils.EngineConstant
import engine.login.helper.LoginHelper
import engine.login.pref.LoginPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DailyCreditActivity : AppCompatActivity(), CreditSystemCoinRefreshCallback {
    /**
     * Null until `onCreate` passes its network and feature checks; view access uses safe calls, so
     * such calls do nothing before inflation.
     */
    var binding: DailyCreditLayoutBinding? = null
    var sharedPreferencesHelper: SharedPreferencesHelper? = null
    var dataHubPreference: DataHubPreference? = null
    /**
     * Holds the coin balance and the welcome-claim flag; `setAdapter` and `onCreate` dereference
     * it with `!!`, so it must be assigned before either runs.
     */
    var gcmPreferences: GCMPreferences? = null

    // Closes the screen on logout, otherwise reloads the profile image and credit history
    private val creditReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("google_logout", false)) {
                finish()
            } else {
                loadProfileImage()
                fetchUserData()
            }
        }
    }

    /**
     * Runs in `lifecycleScope`, so the request is tied to this activity's lifecycle. Only a
     * non-null response with a non-empty history replaces the RecyclerView adapter, stores the
     * balance and schedules the text refresh. An empty history leaves the list and the stored
     * balance unchanged, even when `coinBalance` is present.
     */
    private fun fetchUserData() {
        lifecycleScope.launch {
            val response = ApiHelper.fetchUserDetails(this@DailyCreditActivity)
            if (response != null) {
                if (response.history.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        CreditClamHistoryAdapter(response.history).apply {
                            binding?.recyclerView?.layoutManager = LinearLayoutManager(this@DailyCreditActivity)
                            binding?.recyclerView?.adapter = this
                            val coinBalance = response.coinBalance
                            if (coinBalance != null) {
                                // Stored as an Int so that `updateCoinText` can read it back after
                                // the delay.
                                gcmPreferences?.creditSystemCoinValue = coinBalance.toInt()
                            }
                        }
                        scheduleCoinTextUpdate()
                    }
                }
            }else{
                println("Failed to fetch user credit history")
            }
        }
    }

    /**
     * Called through `CreditSystemCoinRefreshCallback`, it reloads both the history and the
     * balance from the server.
     */
    override fun onRefresh() {
        fetchUserData()
    }

    /**
     * Waits 1000 ms before reading the preference, so writes made just before the call, such as
     * `addedCoinUpdate`, are read back afterwards. `Handler()` with no argument binds to the
     * calling thread's Looper, so callers need a thread that has one.
     */
    fun scheduleCoinTextUpdate() {
        Handler().postDelayed({
            updateCoinText()
        }, 1000)
    }

    private fun updateCoinText() {
        binding?.tvCoin?.text = gcmPreferences?.creditSystemCoinValue.toString()
    }

    /**
     * Replaces the pager adapter with cards for the given list; it is called from `onCreate` and
     * again after a welcome claim, and each call adds another page-change callback to the same
     * ViewPager2.
     */
    private fun setAdapter(creditSystemItems: List<DailyCreditDataClass>) {
        binding?.let { binding ->
            val adapter = DailyCreditItemAdapter(creditSystemItems,object :DailyCreditItemClickCallBack{
                override fun onItemClick(data: DailyCreditDataClass) {
                    println("DailyCreditActivity.onClickItem asdfjaslkj $data")
                    println("EngineConstant.onTick skdglfjlfsdfjgklasjlkasjd 0003")
                    // Dispatches on the card's `credit_type` string, which must match the labels
                    // built in `onCreate` exactly; "Exclusive Credit" does nothing here.
                    when(data.credit_type){
                        "Exclusive Credit"->{

                        }
                        "Daily Credit"->{
                            scheduleCoinTextUpdate()
                        }
                        "Welcome Credit"->{
                            // Proceeds only when a welcome amount is configured. It credits the
                            // card's value, sets the claim flag so that the welcome card is not
                            // listed on the next `onCreate` and is skipped in `onPageSelected`,
                            // returns to page 0 and rebuilds the pager with only the daily card.
                            if (Slave.CREDIT_WELCOME_COIN?.isNotEmpty() == true){
                                try{
                                    gcmPreferences?.addedCoinUpdate(data.credit_value.toString(),"Welcome bonus","claim",this@DailyCreditActivity)
                                    gcmPreferences?.isWelcomeCoinClaim=true
                                    binding.viewPager.currentItem = 0
                                    // Example: `CREDIT_DAILY_COIN` "5" gives
                                    // `[DailyCreditDataClass("Daily Credit", 5)]`; a non-numeric
                                    // value makes `toInt` throw, which the surrounding catch
                                    // absorbs.
                                    val welcomeCoin=if (Slave.CREDIT_DAILY_COIN?.isNotEmpty() == true){
                                        listOf(
                                            DailyCreditDataClass("Daily Credit", Slave.CREDIT_DAILY_COIN.toInt())
                                        )
                                    }else{
                                        emptyList()
                                    }
                                    setAdapter(welcomeCoin)
                                }catch (e:Exception){ e.printStackTrace() }
                            }
                            // Runs whether or not the claim happened, so the balance text is
                            // refreshed either way.
                            scheduleCoinTextUpdate()
                        }
                    }
                }
            },this)
            binding.viewPager.adapter = adapter
            binding.viewPager.setPageTransformer(MarginPageTransformer(40))
            // Scales each page's height by its distance from centre: position 0 gives 1.0, ±0.5
            // gives 0.925 and ±1 gives 0.85.
            binding.viewPager.setPageTransformer { page, position ->
                val scaleFactor = 0.15f
                val absPosition = Math.abs(position)
                val scale = (1 - absPosition) * scaleFactor + 0.85f
                page.scaleY = scale
            }

            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Sets the heading from the selected index; index 1 is the welcome card when
                    // that card is listed.
                    when (position) {
                        0 -> {
                            binding.tvAvaiableCredit.text="Avail Daily Credits"
                        }
                        1 -> {
                            // Once the welcome credit is claimed, selecting page 1 sends the pager
                            // back to page 0.
                            if (gcmPreferences?.isWelcomeCoinClaim ==true){
                                binding.viewPager.currentItem = 0
                            }
                            binding.tvAvaiableCredit.text="Avail Welcome Credit"
                        }
                        2 -> {
                            binding.tvAvaiableCredit.text="Avail Exclusive Credits"
                        }
                    }
                }
            })
            // Keeps three pages offscreen while the welcome card may be listed, and two otherwise.
            if (gcmPreferences!!.isWelcomeCoinClaim.not()){
                binding.viewPager.offscreenPageLimit =3
            }else{
                binding.viewPager.offscreenPageLimit =2
            }
        }
    }

    private fun loadProfileImage() {
        // Loads only when stored login data has a `photoUrl`; Picasso fetches the image
        // asynchronously into `userIcon`.
        LoginPreference(this).getLoginData()?.let {
            if (it.photoUrl != null) {
                Picasso.get().load(it.photoUrl).into(binding?.userIcon)
            }
        }
    }

    /**
     * Order matters: the network and feature checks exit before any setup, the binding exists
     * before `setContentView`, and the preferences exist before `setAdapter` dereferences them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!Utils.isNetworkConnected(this)) {
            Utils.showToast(this@DailyCreditActivity, "Please check internet connection...")
            finish()
            return
        }
        if (!AHandler.getInstance().isCreditSystemEnabled()) {
            finish()
            return
        }
        binding = DailyCreditLayoutBinding.inflate(layoutInflater)
        gcmPreferences = GCMPreferences(this)
        sharedPreferencesHelper = SharedPreferencesHelper(this)
        dataHubPreference= DataHubPreference(this)
        setContentView(binding?.root)
        // Listens for local "TestCreditSystem" broadcasts; the matching unregister is in
        // `onDestroy`.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            creditReceiver,
            IntentFilter("TestCreditSystem")
        )
        AHandler.getInstance().showLoginPrompt(this, "why_login")
        // The extra key is read exactly as spelled, so senders must use the same string.
        if (intent.getBooleanExtra("notificaion_coin_value", false)){
            if (Slave.CREDIT_NOTIFICATION_COIN != null){
                EngineConstant.claimNotificationCoin( this,object :DailyCreditNotificationCallback{
                    override fun onCoinClaimed() {
                    }
                })
            }
        }
        binding?.apply {
            userLogin.setOnClickListener {
                if (LoginHelper().isUserLoggedIn(this@DailyCreditActivity)) {
                    EngineConstant.showAccountDialog(this@DailyCreditActivity, object : EngineUserLoginCallback {
                        override fun onLoginResult() {
                        }

                    })
                }else{
                    AHandler.getInstance().showLoginPrompt(this@DailyCreditActivity, "why_login")
                }
              }

            rlEarnMoreCoin.setOnClickListener {
                val intent = Intent(this@DailyCreditActivity, BillingListCreditSystemThemeThree::class.java)
                intent.putExtra(BillingListCreditSystemThemeThree.EXTRA_FLAG, "false")
                intent.putExtra(
                    BillingListCreditSystemThemeThree.EXTRA_SOURCE,
                    EngineAnalyticsConstant.getCreditSystemSource()
                )
                this@DailyCreditActivity.startActivity(intent)
            }
            ivBack.setOnClickListener {
                finish()
            }

            // The label shows the configured watch-ads amount only when one is set; otherwise the
            // layout's own text stays.
            if (!Slave.CREDIT_WATCHADS_COIN.isNullOrEmpty()){
                try{ tvEarnWithRewarded.text = "Watch an ad to earn "+Slave.CREDIT_WATCHADS_COIN+" credit and start tracking flights!" }catch (e:Exception){}
            }
            rlWatchRewardedAds.setOnClickListener {
                // Granted access credits `CREDIT_WATCHADS_COIN` and refreshes the balance, denial
                // closes the screen, and errors are ignored.
                CreditSystemAdsEventUtils(this@DailyCreditActivity).showRewardedAd(object :CreditSystemAdsEventUtils.RewardedContinueCallback{
                    override fun onAccessGranted() {
                        if (Slave.CREDIT_WATCHADS_COIN.isNullOrEmpty()){
                            return
                        }
                        try{
                            gcmPreferences?.addedCoinUpdate(Slave.CREDIT_WATCHADS_COIN,"Rewarded bonus","claim",this@DailyCreditActivity)
                            scheduleCoinTextUpdate()
                        }catch (e:Exception){}
                    }

                    override fun onAccessError( error: String ) {}

                    override fun onAccessDenied() {
                        finish()
                    }

                }) }
            // Example: daily "5" and welcome "20", not yet claimed, gives the cards Daily 5 and
            // Welcome 20; once claimed, only Daily 5. If either amount is null or empty, the list
            // is empty. A non-numeric amount throws from `toInt`, and nothing here catches it.
            val creditSystemItems = if (Slave.CREDIT_DAILY_COIN?.isNotEmpty() == true) {
                if (Slave.CREDIT_WELCOME_COIN?.isNotEmpty() == true) {
                    if (gcmPreferences!!.isWelcomeCoinClaim.not()) {
                        listOf(
                            DailyCreditDataClass("Daily Credit", Slave.CREDIT_DAILY_COIN.toInt()),
                            DailyCreditDataClass("Welcome Credit", Slave.CREDIT_WELCOME_COIN.toInt())
                        )
                    } else {
                        listOf(DailyCreditDataClass("Daily Credit", Slave.CREDIT_DAILY_COIN.toInt()))
                    }
                }else{
                    emptyList()
                }
            } else {
                emptyList()
            }
            // Builds the pager first. The delayed text update shows the stored balance even if
            // `fetchUserData` has not yet returned.
            setAdapter(creditSystemItems)
            loadProfileImage()
            fetchUserData()
            scheduleCoinTextUpdate()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(creditReceiver)
    }


    override fun onResume() {
        super.onResume()
    }
}
