package insets

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.union
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** The insets these modifiers pass on are Compose foundation's WindowInsets. */
typealias InsetsValues = WindowInsets

/** Insets as republished to descendants: the parent's consumed insets joined with this modifier's. */
typealias ResolvedInsets = WindowInsets

/** No insets: what a reader with no providing ancestor gets. */
fun ZeroInsetsValues(): InsetsValues = WindowInsets(0, 0, 0, 0)

/** This modifier's insets less those its ancestors already padded for. */
fun CombinedInsets(insets: InsetsValues, consumed: InsetsValues): InsetsValues = insets.exclude(consumed)

/** The ancestors' consumed insets joined with this modifier's, the larger on each side. */
fun ResolvedInsets(consumed: InsetsValues, insets: InsetsValues): ResolvedInsets = consumed.union(insets)

fun InsetsValues.left(density: Density, layoutDirection: LayoutDirection): Int = getLeft(density, layoutDirection)

fun InsetsValues.top(density: Density): Int = getTop(density)

fun InsetsValues.right(density: Density, layoutDirection: LayoutDirection): Int = getRight(density, layoutDirection)

fun InsetsValues.bottom(density: Density): Int = getBottom(density)
