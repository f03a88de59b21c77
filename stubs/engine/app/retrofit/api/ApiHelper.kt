// Stand-in for the engine's credit server (account ledger of claimed and expired credits): there
// is no server, so the ledger is kept on this device, in the app's preferences.
package engine.app.retrofit.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import engine.app.creditsystem.CreditSystemCoinRefreshCallback
import engine.app.fcm.GCMPreferences
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ApiHelper {
    private const val PREFS = "credit_ledger"
    private const val KEY_HISTORY = "history"

    class CreditHistory(val status: String?, val coins: String?, val coinsUsed: String?, val date: String?)

    class UserDetails(val history: List<CreditHistory>, val coinBalance: String?)

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun ledger(context: Context) = JSONArray(prefs(context).getString(KEY_HISTORY, "[]"))

    /** The recorded requests, oldest first, with the stored balance. */
    suspend fun fetchUserDetails(context: Context): UserDetails? {
        val entries = ledger(context)
        val history = (0 until entries.length()).map {
            val entry = entries.getJSONObject(it)
            CreditHistory(entry.getString("status"), entry.getString("coins"), null, entry.getString("date"))
        }
        return UserDetails(history, GCMPreferences(context).creditSystemCoinValue.toString())
    }

    /** Records the request (its type as the status, the coins, today's date), then tells the caller to refresh. */
    fun sendCreditRequest(context: Context, type: String, title: String, coins: String?, callback: CreditSystemCoinRefreshCallback) {
        val date = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date())
        val entries = ledger(context).put(JSONObject().put("status", type).put("coins", coins ?: "").put("date", date))
        prefs(context).edit().putString(KEY_HISTORY, entries.toString()).apply()
        Handler(Looper.getMainLooper()).post { callback.onRefresh() }
    }
}
