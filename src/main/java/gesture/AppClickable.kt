package gesture

import androidx.compose.ui.Modifier
import app.gesture.clickableSimple

/** The app's click, with the default indication ([clickableSimple]). */
fun Modifier.appClickable(onClick: () -> Unit): Modifier = clickableSimple(onClick)
