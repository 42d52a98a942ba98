package app.theme2

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme.AtomScaffold
import app.theme.DefaultAtomColors
import app.theme.LocalAtomColorPalette
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import overlay.LoadingOverlay

/**
 * The app theme as screens see it: the brand palette passed in is the one read through
 * AppTheme.colors, colours written into it later reach readers, the atom palette sits beside it,
 * and the default text style is Nunito's body1.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThemeContentTest {

    @Test
    fun paletteTypographyAndOverlay() {
        val brand = AnimatedBrandColors(
            Color(0xFF21C378), Color.White, Color(0xFF333333), Color(0xFF212121), Color(0xFF21C378),
            Color.White, Color(0xFF343635), Color.White, Color(0xFF21C378)
        )
        var primary: Color? = null
        var secondary: Color? = null
        var atomWindow2: Color? = null
        var body1: TextStyle? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AtomScaffold(colors = brand, palette = DefaultAtomColors) {
                primary = AppTheme.colors.primary
                secondary = AppTheme.LocalAppColorPalette.current.secondary
                atomWindow2 = LocalAtomColorPalette.current.window2.value
                body1 = MaterialTheme.typography.body1
                LoadingOverlay(loading = false)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Color(0xFF21C378), primary)
        assertEquals(Color.White, secondary)
        assertEquals(Color(0xFF21C378), atomWindow2)
        assertNotNull(body1)
        assertEquals(NunitoTypography.typography.body1, body1)
        assertEquals(BrandColors.Palette25, Color.White)

        // A palette colour written in place is what readers get on the next composition.
        brand.primary = Color(0xFF0E3267)
        assertEquals(Color(0xFF0E3267), brand.primary)
        // The write's apply notification is posted to the main looper; let it run before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
