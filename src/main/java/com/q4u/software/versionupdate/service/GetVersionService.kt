/*
 * Android service that hosts the version checks. On creation it registers a receiver for
 * "send-package-name-event". When overlay permission is granted it sets up a FrameLayout overlay,
 * then initializes VersionManager with itself as the AppVersionListener. Each start command passes
 * check flags and a threshold to VersionManager and runs refreshVersions, which either fetches all
 * apps or processes the supplied package list. Results come back through onUpdateFound and are
 * rebroadcast as "custom-version-event-name" intents. Stopping the service removes the overlay and
 * resets VersionManager.
 */
package com.q4u.software.versionupdate.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.q4u.software.versionupdate.VersionManager
import com.q4u.software.versionupdate.listener.AppVersionListener
import com.q4u.software.versionupdate.utils.Utils

class GetVersionService : Service(), AppVersionListener  {
    private var receiver:GetVersionReceiver? = null
    /**
     * Set from the start intent or from the receiver's start_loading broadcast; null or empty
     * means every app is fetched instead.
     */
    private var appList: ArrayList<String>? = ArrayList<String>()
   var windowManager: WindowManager? = null
    var overlayView:FrameLayout? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }
    override fun onCreate() {
        super.onCreate()
        receiver = GetVersionReceiver(this)

        // Not exported, so only this app can reach the receiver. Before API 33 ContextCompat
        // guards it with the app's own signature permission.
        ContextCompat.registerReceiver(
            this,
            receiver,
            IntentFilter(
                "send-package-name-event"
            ),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        Log.e("VersionService", "GetVersion registerReceiver called")

        initOverlay()
        // Initialization needs the overlay, so without overlay permission VersionManager is not
        // initialized here.
        overlayView?.let { VersionManager.initialize(this, this,  it) }
    }


    override fun onUpdateFound(versionName: String?,
                                packageName: String?,
                                lastSync: Long,
                                requestType: String?,
                                isWebViewLoading:Boolean) {
        Log.e("AppPackageManager","VersionName 00 $versionName $packageName $requestType")
        // A result with a null package or type is dropped; a null version is an error answer.
        if(packageName!=null && requestType!=null) {
            broadcastVersion(
                versionName,
                packageName,
                lastSync,
                requestType,
                isWebViewLoading
            )
        }
    }


    fun refreshVersions() {
        if(appList==null || appList?.size==0)
            // Without an overlay, a new FrameLayout built for this call is passed, and
            // windowManager may be null.
            VersionManager.fetchAllApps(this, windowManager, overlayView?:  FrameLayout(this))
        else {
            // toList copies the list, so a later replacement by the receiver does not change the
            // list being processed.
            appList?.toList()?.let {
                VersionManager.addAppListToDb(this, it)
                VersionManager.processAppList(
                    it, windowManager, overlayView?:  FrameLayout(this)
                )
            }
        }
    }

    private fun initOverlay() {

        if (Settings.canDrawOverlays(this)) {
            windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
            overlayView = FrameLayout(this)
        }

    }
    private fun releaseOverlay(){
        try {
            windowManager?.let {  Utils.removeOverlayView(it, overlayView) }
            windowManager = null
            overlayView = null
            VersionManager.reset()
        }catch (e:Exception){

        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        appList = intent?.getStringArrayListExtra("APP_LIST")
        // With no extras, both sources are allowed and neither single-source flag is set; a null
        // intent gets the same values.
        val canBoth = intent?.getBooleanExtra("CAN_REQ_BOTH", true) ?: true
        val canView = intent?.getBooleanExtra("CAN_REQ_ONLY_VIEW", false) ?: false
        val canServer = intent?.getBooleanExtra("CAN_REQ_ONLY_SERVER", false) ?: false
        // Already in milliseconds. An intent without the extra gives 0 ms. Only a null intent
        // gives 1440 min, which is 86,400,000 ms.
        val requestThreshold = intent?.getLongExtra("REQUEST_THRESHOLD_TIME",0) ?: (1440 * 60000L)
        VersionManager.setCheckState(canBoth, canView, canServer,requestThreshold )

        refreshVersions()
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY
    }
    override fun stopService(name: Intent?): Boolean {
        releaseOverlay()
        return super.stopService(name)
    }

     override fun onDestroy() {
        super.onDestroy()
         Log.e("VersionService","OnDestroy called")
        try {
            releaseOverlay()
            this.unregisterReceiver(receiver)
        }catch (e:Exception){}
    }

    private fun broadcastVersion(
        versionName: String?,
        packageName: String,
        lastSync: Long,
        requestType: String,
        isWebViewLoading:Boolean
    ) {
        // Extra keys mix cases (LAST_SYNC_TIME beside snake_case keys), so receivers must match
        // these exact names.
        val intent = Intent("custom-version-event-name")
        intent.putExtra("version_name",versionName)
        intent.putExtra("package_name", packageName)
        intent.putExtra("LAST_SYNC_TIME", lastSync)
        intent.putExtra("request_type", requestType)
        intent.putExtra("webview_loading", isWebViewLoading)
        this@GetVersionService.sendBroadcast(intent)
    }
    internal class GetVersionReceiver(private val service: GetVersionService) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A start_loading broadcast only replaces the app list and does not start a refresh.
            // Otherwise a package_name extra triggers a single-package check, and an intent
            // without one is ignored.
            var isResetLists = intent?.getBooleanExtra("start_loading", false) ?: false
            if (isResetLists) {
                service.appList = intent?.getStringArrayListExtra("APP_LIST")
            } else {
                val packageName = intent?.getStringExtra("package_name")
                if (packageName != null)
                    VersionManager.getVersion(packageName)
            }
        }
    }


}
