/*
 * Wraps a Compose GameZopCard in a LinearLayout so it can sit in a classic view hierarchy. The
 * card gets four fixed drawables, plus a width and height read from the CalldoradoApplication
 * instance. A tap logs a stats event and then opens the stored URL in a Custom Tab.
 */
package com.calldorado.ui.views

import android.content.Context
import android.net.Uri
import android.widget.LinearLayout
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.calldorado.CalldoradoApplication
import com.calldorado.android.R
import com.calldorado.stats.StatsReceiver
import unnamed.GameZopCard

class GameZopCardLayout(
	context: Context
) : LinearLayout(context) {

	private val imageIds = listOf(
			R.drawable.gamezop_1,
			R.drawable.gamezop_2,
			R.drawable.gamezop_3,
			R.drawable.gamezop_4,
	)

	private val app: CalldoradoApplication = CalldoradoApplication.k0(context)
	/**
	 * Read once when the view is built, so each click opens the URL as it was at construction.
	 */
	private val gameZopUrl: String = app.m().e().N()

	private val itemWidth = app.q().c()
	private val itemHeight = app.q().l()


	init {
		val composeView = ComposeView(
				context = context,
		).apply {
			// Keeps the composition alive across detach and reattach, and disposes it only when
			// the view tree's lifecycle is destroyed.
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
			setContent {
				MaterialTheme() {
					GameZopCard(
						imageIds = imageIds,
						width = itemWidth,
						height = itemHeight,
						onCardClick = ::onGameZopCardClick
					)
				}
			}
		}

		addView(composeView)
	}

	private fun onGameZopCardClick() {
		CustomTabsIntent.Builder().build().also {
			// The event is sent before the launch, so the click is counted even if opening the tab
			// fails.
			StatsReceiver.f(context, "aftercall_click_gamezop")
			it.launchUrl(context, Uri.parse(gameZopUrl))
		}
	}


}
