package app.payment.sheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A section's label; a click on it runs onClick (SectionLabelContent passes both through). */
@Composable
fun SectionLabel(label: String, onClick: () -> Unit, modifier: Modifier) {
    Text(text = label, modifier = modifier.clickable(onClick = onClick))
}

/** A section with nothing in it: it only takes the room the caller's modifier gives it. */
@Composable
fun SectionEmpty(modifier: Modifier) {
    Spacer(modifier = modifier)
}
