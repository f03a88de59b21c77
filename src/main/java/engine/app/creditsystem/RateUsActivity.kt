/*
 * Shows a rate-the-app dialog as soon as the activity is created and closes the activity when the
 * dialog goes away. Header, description, colours and button text come from Slave fields, and most
 * of them are applied only when non-empty, so the layout defaults stay otherwise. The submit
 * button routes by star rating: low ratings open the feedback flow through Utils, and higher ones
 * open the store page.
 */
package engine.app.creditsystem

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import app.pnd.adshandler.R

import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils

class RateUsActivity : AppCompatActivity() {

    /**
     * Builds the dialog over the given context. Color.parseColor throws IllegalArgumentException
     * for a colour string it cannot parse, so each Slave colour must be in a form it accepts, such
     * as #RRGGBB.
     */
    fun showRateDialog(context: Context) {
        val dialog = Dialog(context, R.style.BaseTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.rate_us_layout)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val rateDialogBackground = dialog.findViewById<LinearLayout>(R.id.parent)
        val tvRateDescription = dialog.findViewById<TextView>(R.id.tvRateDescription)
        val tvHeader = dialog.findViewById<TextView>(R.id.tv_Header)
        val remindlinear = dialog.findViewById<Button>(R.id.remindlinear)
        val submitlinear = dialog.findViewById<Button>(R.id.submitlinear)
        val rating = dialog.findViewById<RatingBar>(R.id.ratingBar1)


        //region Apply dynamic background color
        Slave.RATE_APP_BG_COLOR?.takeIf { it.isNotEmpty() }?.let { colorString ->
            val drawable = rateDialogBackground.background as GradientDrawable
            // The parent layout's background must be a GradientDrawable for the cast to succeed.
            // setColor recolours the fill and keeps the drawable's shape.
            drawable.setColor(Color.parseColor(colorString))
            rateDialogBackground.background = drawable
        }
        //endregion


        tvRateDescription.text =
            Slave.RATE_APP_rateapptext?.takeIf { it.isNotEmpty() } ?: ""

        tvHeader.text =
            Slave.RATE_APP_HEADER_TEXT?.takeIf { it.isNotEmpty() } ?: ""

        //region Apply dynamic Text color
        Slave.RATE_APP_TEXT_COLOR?.takeIf { it.isNotEmpty() }?.let { colorString ->
            val color = Color.parseColor(colorString)
            tvHeader.setTextColor(color)
            tvRateDescription.setTextColor(color)
        }
        //endregion

        //region Apply dynamic text dynamic text
        val buttonText = Slave.RATE_APP_BUTTON_TEXT ?: "Submit"
        // Only a null value falls back to "Submit"; an empty string is applied as it is, unlike
        // the other text fields.
        submitlinear.text = buttonText
        //endregion

        //region Apply dynamic button dynamic text color
        Slave.RATE_APP_BUTTON_TEXT_COLOR?.takeIf { it.isNotEmpty() }?.let {
            val buttonTextColor = Color.parseColor(it)
            submitlinear.setTextColor(buttonTextColor)
            remindlinear.setTextColor(buttonTextColor)
        }
        //endregion

        //region Apply dynamic button color
        Slave.RATE_APP_BUTTON_BG?.takeIf { it.isNotEmpty() }?.let { bgColor ->
            val buttonColor = Color.parseColor(bgColor)
            // Only the submit button is tinted. The remind button keeps its layout background but
            // shares the text colour set above.
            submitlinear.backgroundTintList = android.content.res.ColorStateList.valueOf(buttonColor)

        }
        //endregion

        remindlinear.setOnClickListener { view ->
            dialog.dismiss()
            // Dismissing also triggers the dismiss listener, which finishes the activity as well.
            finish()
        }
        submitlinear.setOnClickListener {
            val selectedRating = rating.rating
            // A rating of exactly zero means no star was chosen, so the dialog stays open and
            // shows a hint.
            if (selectedRating == 0.0f) {
                Toast.makeText(context, "Please select rating stars", Toast.LENGTH_SHORT).show()
            } else {
                // A rating of 3.0 or below, such as 2.5, goes to feedback; anything above, such as
                // 3.5, goes to the store.
                if (selectedRating <= 3.0f) {
                    // Low rating callback
                    dialog.dismiss()
                    Utils().sendFeedback(context)
                    finish()
                } else {
                    // High rating callback
                    Utils().openPlayStore(context)
                    dialog.dismiss()
                    finish()
                }
            }
        }

        rating.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                // Set color to white when rating changes
                submitlinear.setTextColor(ContextCompat.getColor(context, R.color.white))
                // The button is enabled only while the rating is above zero. Before the first
                // change it keeps its inflated state, which is why the submit handler still checks
                // for zero.
                submitlinear.isEnabled = rating > 0
            }

        // Also covers dismissal by back press or an outside touch, so the activity does not stay
        // open behind a closed dialog.
        dialog.setOnDismissListener { dialogInterface ->
            finish() // Finish the activity when dialog is closed
        }

        dialog.show()

    }


    /**
     * The activity passes itself as the dialog context, so finish() in the handlers closes this
     * same activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showRateDialog(this)
    }

}
