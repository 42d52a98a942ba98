package components

import androidx.annotation.DrawableRes
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * An icon button of a top bar's actions: the drawable [painterResId] drawn in [tint]; a tap calls
 * [onClick].
 */
@Composable
fun ActionIcon(onClick: () -> Unit, @DrawableRes painterResId: Int, tint: Color) {
    IconButton(onClick = onClick) {
        Icon(painter = painterResource(painterResId), contentDescription = null, tint = tint)
    }
}
