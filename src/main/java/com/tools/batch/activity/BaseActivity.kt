/*
 * Base activity that tracks page events through AHandler and shows a cancellable bottom-sheet
 * prompt. The prompt holds a title, a subtext, an ad view and a button that closes it. The
 * companion helpers are static, so any dialog code can reuse the background styling and the
 * dismissal.
 */
package com.tools.batch.activity

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tools.batch.R

import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant

abstract class BaseActivity : AppCompatActivity() {

    fun trackPageEvent(pageId: String, eventId: String) {
        AHandler.getInstance().handlePageEvent(this, pageId, eventId, false)
    }

    /**
     * Builds the sheet from custom_clean_after_prompt. The layout must contain ads_layout, tv,
     * subtv and btn_next, or the non-null view lookups fail.
     */
    open fun showCleanPrompt(activity: Activity, tittle: String, subText: String) {
        val dialogView: View
        val promptDialog: BottomSheetDialog = BottomSheetDialog(activity)
        dialogView = activity.layoutInflater.inflate(R.layout.custom_clean_after_prompt, null)
        promptDialog.setContentView(dialogView)
        promptDialog.setCanceledOnTouchOutside(true)
        promptDialog.setCancelable(true)
        // The background is applied each time the sheet is shown, not when it is built.
        promptDialog.setOnShowListener {
            applyBottomSheetBackground(
                it
            )
        }
        val ads: LinearLayout = dialogView.findViewById<LinearLayout>(R.id.ads_layout)
        val tv: TextView = dialogView.findViewById<TextView>(R.id.tv)
        val subtv: TextView = dialogView.findViewById<TextView>(R.id.subtv)
        val btnNext: TextView = dialogView.findViewById<TextView>(R.id.btn_next)
        ads.addView(
            AHandler.getInstance()
                .getAdView(activity, EngineAnalyticsConstant.promptScreenName)
        )
        tv.setText(tittle)
        subtv.setText(subText)
        btnNext.setOnClickListener(View.OnClickListener { view ->
            dismissDialog(promptDialog,view) })
        promptDialog.show()
    }

    companion object {
        fun applyBottomSheetBackground(dialogInterface:DialogInterface) {
            // The cast fails for any dialog that is not a BottomSheetDialog; a missing sheet
            // container just leaves the default background.
            val dialog = dialogInterface as BottomSheetDialog
            val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundResource(R.drawable.bottom_sheet_bkg)
        }

        fun dismissDialog(dialog:BottomSheetDialog, view:View) {
            dialog.dismiss()
        }
    }
}
