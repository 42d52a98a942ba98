/*
 * Contract for styling the status and navigation bars from a packed long color, a dark-icons flag
 * and a color-mapping function; setSystemBarStyle covers both bars at once.
 */
package ui.systembars;

import kotlin.jvm.functions.Function1;

import androidx.compose.ui.graphics.Color;

public interface SystemBarStyle {
    void setNavigationBarStyle(long color, boolean darkIcons, boolean isNavigationBarContrastEnforced, Function1<? super Color, Color> darkScrim);
    void setStatusBarStyle(long color, boolean darkIcons, Function1<? super Color, Color> darkScrim);
    void setSystemBarStyle(long color, boolean darkIcons, boolean isNavigationBarContrastEnforced, Function1<? super Color, Color> darkScrim);
}
