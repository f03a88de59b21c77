/*
 * Draws a clickable 100dp-tall ad banner. A row of images splits the width equally, and two
 * overlays sit on top of it: a "Play Free Games" label at the top-left and an "Ad" badge at the
 * top-right. The label colors arrive as ARGB ints.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The click handler sits on the outer Box, so a tap anywhere on the banner, overlays included,
 * calls onClick.
 */
@Composable
fun GameZopCard(
    imageResourceList: List<Int>,
    textColor: Int,
    containerColor: Int,
    onClick: () -> Unit
) {
    // Box stacks its children in declaration order, so the label and badge drawn after the Row
    // paint over the images.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .clickable { onClick() },
        contentAlignment = Alignment.TopStart
    ){
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            // Each image gets weight 1f, so the images share the width equally. For example, three
            // images on a 360dp width get 120dp slots, and 7dp padding per side leaves 106dp of
            // image. An empty list shows only the overlays.
            imageResourceList.forEach {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(7.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(5.dp)),
                    contentScale = ContentScale.Crop
                )
            }
        }

        // Color(Int) reads the ints as 0xAARRGGBB, so the alpha byte must be set for the color to
        // show.
        Card(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 2.dp, top = 2.dp),
            shape = RoundedCornerShape(5.dp),
            colors = CardDefaults.cardColors(containerColor = Color(containerColor))
        ) {
            Text(
                text = "Play Free Games",
                modifier = Modifier.padding(start = 3.dp, end = 3.dp, top = 1.dp, bottom = 1.dp),
                color = Color(textColor),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // Padding comes before background, so the fixed hex color is inset 5dp from the top and
        // end edges, and the size modifiers then fix the badge at 21x15dp.
        Box(
            modifier = Modifier
                .padding(top = 5.dp, end = 5.dp)
                .background(Color(android.graphics.Color.parseColor("#fcb41c")), shape = RoundedCornerShape(2.dp))
                .align(Alignment.TopEnd)
                .width(21.dp)
                .height(15.dp),
            contentAlignment = Alignment.TopStart
        ){
            // Turning off font padding lets the 12sp text center within the 15dp badge height.
            Text(
                text = "Ad",
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
                modifier = Modifier
                    .align(Alignment.Center)
            )
        }
    }
}
