/*
 * Keeps reusable composable lambdas: a full-width placeholder body and a sheet fed two fixed
 * sample rides that ignores selection.
 */
package app.elrirel

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.components.PlaceholderContent
import app.network.UiStrings
import j1.i0_2
import tormevan.app.data.taxi.ScheduledRide

internal object ScheduledRideComposables {
    /**
     * The receiver scope is not used by the body, which only lays out one column.
     */
    @JvmField
    val content: @Composable i0_2.() -> Unit = {
      Column(Modifier
          .fillMaxWidth()
          .height(200.dp)) {
        // The fixed 200.dp column height keeps the placeholder's area constant whatever
        // PlaceholderContent draws.
        PlaceholderContent()
      }
    }

    // Sample rides with a no-op selection callback.
    @JvmField
    val elriRelContent: @Composable () -> Unit = {
      val elriRel = listOf(
        ScheduledRide(1, "Street 1", "Street 2", "01.02.23 12:00"),
        ScheduledRide(1, "Street 1", "Street 2", "01.02.23 12:00"),
      )
      ElriRelSheet(
        UiStrings.DEFAULT,
        elriRel,
        onSelected = {}
      )
    }
}
