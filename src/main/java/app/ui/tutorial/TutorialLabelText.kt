package app.ui.tutorial

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme2.BrandColors

/** Tab label text; color and weight depend on selection. */
fun TutorialLabelText(selected: Boolean, text: String): (@Composable () -> Unit) = {
    Text(
        text = text,
        color = if (selected)
            BrandColors.Palette02
        else
            BrandColors.Palette08,
        fontSize = 14.sp,
        fontWeight = if (selected)
            FontWeight.SemiBold
        else
            FontWeight.Medium,
        textAlign = TextAlign.Center,
        lineHeight = 26.sp,
        style = MaterialTheme.typography.headlineMedium
    )
}
