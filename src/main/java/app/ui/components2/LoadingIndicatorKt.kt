package app.ui.components2

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme2.BrandColors
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import qickscooters.app.R

/// loading indicator animation

/**
 * Defaults: the whole Modifier, Palette21 for color and 30 for size.
 */
@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier,
    color: Color = BrandColors.Palette21,
    size: Dp = 30.dp
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
    // Color filter applied to every layer ("**"). The key path and the property list are
    // remembered, so equal values reuse the stored ones.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            value = SimpleColorFilter(color.toArgb()),
            "**"
        )
    )
    LottieAnimation(
        composition = composition,
        modifier = modifier.size(size),
        iterations = LottieConstants.IterateForever,
        dynamicProperties = dynamicProperties
    )
}
