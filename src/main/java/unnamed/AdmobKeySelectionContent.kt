/*
 * Supplies the body of a key-selection card as a plain Function3 over ColumnScope, Composer and
 * change flags. That is the shape a compiled composable ColumnScope lambda takes, so an instance
 * can fill such a slot. When composed, content draws a scrollable column with a bold title and one
 * KeySelectionRow each for Native and Banner (Splash). Every edit in a row goes to the matching
 * constructor callback.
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
 * The keys and fill flags are immutable vals that this class never updates itself, so new values
 * reach the rows only through a new instance built by the caller.
 */
internal class AdmobKeySelectionContent(
    private val title: String,
    private val nativeKey: String,
    private val nativeShouldFill: Boolean,
    private val onNativeKeyChange: (String) -> Unit,
    private val onNativeFillChange: (Boolean) -> Unit,
    private val bannerKey: String,
    private val bannerShouldFill: Boolean,
    private val onBannerKeyChange: (String) -> Unit,
    private val onBannerFillChange: (Boolean) -> Unit
): Function3<ColumnScope, Composer, Int, Unit> {

    // Card body: a scrollable column with the title and one key row per ad format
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
                "Native",
                nativeKey,
                nativeShouldFill,
                { onNativeKeyChange(it) },
                { onNativeFillChange(it) }
            )
            KeySelectionRow(
                "Banner (Splash)",
                bannerKey,
                bannerShouldFill,
                { onBannerKeyChange(it) },
                { onBannerFillChange(it) }
            )
        }
    }

    /**
     * The scope, composer and changed bits from the runtime are passed through untouched, so
     * content composes exactly as if it had been handed to the slot directly.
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
