package util

import android.content.Context

/** Density-independent pixels to pixels on this context's display. */
fun Float.dpToPx(context: Context): Float = this * context.resources.displayMetrics.density
