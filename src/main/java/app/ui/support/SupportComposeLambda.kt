package app.ui.support

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

object SupportComposeLambda : Lambda<Unit>(4), Function4<j1.p_2, k6.i_2, Composer, Int, Unit> {
    override fun invoke(
        scope: j1.p_2,
        entry: k6.i_2,
        composer: Composer,
        changed: Int
    ) {
        // Passes null for the view model with default bit 1 set, so SupportScreen resolves its own
        // view model.
        SupportScreen.SupportScreen(null, composer, 0, 1)
    }
}
