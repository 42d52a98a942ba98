package valvavik

import androidx.compose.runtime.Composer

object GeneralErrorPreviews {
    val previewContent: n2.a_2 = n2.b_2.c(
        -1940135716, { _: k6.i_2, composer: Composer, _: Int -> showGeneralError(null, composer, 0, 1) },
        false
    )
}
