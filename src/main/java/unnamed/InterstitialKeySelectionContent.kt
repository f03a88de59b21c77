/*
 * Supplies an interstitial key-selection card body as a Function3 taking ColumnScope, Composer and
 * change flags. This matches how a compiled composable ColumnScope lambda is called, so an
 * instance can be passed into such a slot. Composing it draws a scrollable column holding a bold
 * title, one KeySelectionRow for Applovin and one for Gam. Each key or fill edit is forwarded to
 * the callback given for that provider.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The values are constructor vals that this class never reassigns, so updated keys or fill flags
 * reach the rows only when the caller creates a new instance.
 */
internal class InterstitialKeySelectionContent(
    private val title: String,
    private val applovinKey: String,
    private val applovinShouldFill: Boolean,
    private val onApplovinKeyChange: (String) -> Unit,
    private val onApplovinFillChange: (Boolean) -> Unit,
    private val gamKey: String,
    private val gamShouldFill: Boolean,
    private val onGamKeyChange: (String) -> Unit,
    private val onGamFillChange: (Boolean) -> Unit
) : Function3<ColumnScope, Composer, Int, Unit> {

    // Card body: a scrollable column with the title and one key row per provider
    private val content: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .padding(start = 10.dp, top = 15.dp, end = 10.dp, bottom = 15.dp)
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(10.dp),
                fontWeight = FontWeight.Bold
            )
            KeySelectionRow(
                "Applovin",
                applovinKey,
                applovinShouldFill,
                { onApplovinKeyChange(it) },
                { onApplovinFillChange(it) }
            )
            KeySelectionRow(
                "Gam",
                gamKey,
                gamShouldFill,
                { onGamKeyChange(it) },
                { onGamFillChange(it) }
            )
        }
    }

    /**
     * The scope, composer and changed bits go to content exactly as received, so it composes the
     * same as a lambda handed to the slot directly.
     */
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // A compiled composable lambda takes the composer and change flags as trailing arguments
        @Suppress("UNCHECKED_CAST")
        (content as Function3<ColumnScope, Composer, Int, Unit>).invoke(columnScope, composer, changed)
    }

}
