package app.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage

/** An image loaded from [model] (a URL or anything else Coil can load) and drawn in [modifier]'s bounds. */
@Composable
fun NetworkImage(model: Any?, modifier: Modifier = Modifier, contentDescription: String? = null) {
    AsyncImage(model = model, contentDescription = contentDescription, modifier = modifier)
}
