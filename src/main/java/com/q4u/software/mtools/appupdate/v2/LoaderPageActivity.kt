package com.q4u.software.mtools.appupdate.v2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.q4u.software.R

/**
 * The "preparing update" page shown before the store opens: its layout shows briefly, then it
 * returns RESULT_OK so DownLoadAppDetails goes on to the store.
 */
class LoaderPageActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loader_page)
        Handler(Looper.getMainLooper()).postDelayed({
            setResult(RESULT_OK)
            finish()
        }, SHOW_MILLIS)
    }

    companion object {
        const val SHOW_MILLIS = 1500L
    }
}
