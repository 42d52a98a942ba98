package images

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.image.NetworkImage

/** The image at [url], loaded over the network ([NetworkImage]) and drawn in [modifier]'s bounds. */
@Composable
fun RemoteImage(url: String, modifier: Modifier = Modifier, contentDescription: String? = null) {
    NetworkImage(url, modifier, contentDescription)
}
