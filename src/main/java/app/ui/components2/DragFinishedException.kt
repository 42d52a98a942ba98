package app.ui.components2

import kotlinx.coroutines.CancellationException

/**
 * Thrown inside an anchored drag to end it early; runSuspended catches it so the drag ends
 * quietly.
 */
class DragFinishedException : CancellationException("Anchored drag finished")
