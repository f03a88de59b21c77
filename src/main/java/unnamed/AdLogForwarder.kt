/*
 * Wraps another AdManagerCallbacks and passes every callback on to delegate. Revenue-paid and
 * failed-load events are first written as timestamped text entries through logger.addAdLog, while
 * load-started and click events pass straight through. Both lateinit properties must be set before
 * the first callback, or reading them throws UninitializedPropertyAccessException.
 */
package unnamed

import com.appvestor.adssdk.ads.model.AdManagerCallbacks
import com.appvestor.adssdk.ads.model.logs.adclicked.AdClickedLog
import com.appvestor.adssdk.ads.model.logs.adfailed.AdFailedLoadLog
import com.appvestor.adssdk.ads.model.logs.adshown.AdRevenuePaidLog
import com.appvestor.adssdk.ads.model.logs.adshown.ApplovinAdLog
import com.calldorado.configs.Configs
import com.calldorado.util.Util

class AdLogForwarder : AdManagerCallbacks {

    lateinit var delegate: AdManagerCallbacks
    lateinit var logger: Configs

    override fun onAdLoadStarted(provider: String, format: String) {
        delegate.onAdLoadStarted(provider, format)
    }

    override fun onAdRevenuePaid(data: AdRevenuePaidLog) {
        // Only an ApplovinAdLog carries a network name, so any other log type, or one whose data
        // is null, leaves that field empty.
        logger.addAdLog("${Util.getCurrentTimestamp()} : Success \nprovider: ${data.provider}\nnetwork name: ${if (data is ApplovinAdLog) data.data?.networkName ?: "" else ""}\nformat: ${data.format}\nadUnit: ${data.adUnit}\n\n\n\n")
        delegate.onAdRevenuePaid(data)
    }

    override fun onAdFailedToLoad(adFailedLoadLog: AdFailedLoadLog) {
        logger.addAdLog("${Util.getCurrentTimestamp()} : Failed \nprovider: ${adFailedLoadLog.provider}\nformat: ${adFailedLoadLog.format}\nadUnit: ${adFailedLoadLog.adUnit}\ndata:${adFailedLoadLog.data}\n\n\n")
        delegate.onAdFailedToLoad(adFailedLoadLog)
    }

    override fun onAdClicked(adClickedLog: AdClickedLog) {
        delegate.onAdClicked(adClickedLog)
    }
}
