/*
 * Passes a surface request on to the controller: only when the controller and its b() are non-null
 * is e called with the request, then h(true).
 */
package tormevan.app.ui.screens.home.taxi

import android.util.Size

private class PreviewSizeChangeHandler(
    private val controller: sc.j_2?,
) : (sc.a_2, Size) -> Unit {
    override fun invoke(surfaceRequest: sc.a_2, size: Size) {
        if (controller != null && controller.b() != null) {
            controller.e(surfaceRequest)
            controller.h(true)
        }
    }
}
