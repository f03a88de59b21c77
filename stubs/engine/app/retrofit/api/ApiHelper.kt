// Stand-in for the engine's credit server (account ledger of claimed and expired credits): there
// is no server, so no account data comes back and credit requests are not recorded.
package engine.app.retrofit.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import engine.app.creditsystem.CreditSystemCoinRefreshCallback

object ApiHelper {
    class CreditHistory(val status: String?, val coins: String?, val coinsUsed: String?, val date: String?)

    class UserDetails(val history: List<CreditHistory>, val coinBalance: String?)

    /** Always null: no account on a server. */
    suspend fun fetchUserDetails(context: Context): UserDetails? = null

    /** Nothing is sent; the caller is told to refresh from the local balance. */
    fun sendCreditRequest(context: Context, type: String, title: String, coins: String?, callback: CreditSystemCoinRefreshCallback) {
        Handler(Looper.getMainLooper()).post { callback.onRefresh() }
    }
}
