/*
 * Applies colors and icon styles for the status and navigation bars to a Window, through an
 * InsetsHelper built from the same view and window. Each bar first asks for dark or light icons,
 * then sets its color. When dark icons were requested but the helper is absent or reports they are
 * not dark, the color goes through the given function before conversion to ARGB.
 */
package ui.systembars;

import android.os.Build;
import android.view.View;
import android.view.Window;

import kotlin.jvm.functions.Function1;

import insets.InsetsHelper;

import graphics.ColorBox;
import graphics.ColorConversions;

public final class SystemBarStyler implements SystemBarStyle {
	public final InsetsHelper insetsController;
	public final Window window;

	public SystemBarStyler(View view, Window window) {
		this.window = window;
		// With no window there is no helper either, so every call below does nothing.
		this.insetsController = (window != null) ? new InsetsHelper(view, window) : null;
	}

	@Override
	public final void setStatusBarStyle(long color, boolean darkIcons, Function1<? super ColorBox, ColorBox> transform) {
		InsetsHelper insetsController = this.insetsController;
		boolean useLightStatusBarColor = true;
		if (insetsController != null) {
			insetsController.impl.setStatusBarIconsDark(darkIcons);
		}

		Window window = this.window;
		if (window != null) {
			if (darkIcons) {
				// Only adjust the color when the system could not apply dark icons itself.
				if (insetsController == null || !insetsController.impl.areStatusBarIconsDark()) {
					useLightStatusBarColor = false;
				}
				if (!useLightStatusBarColor) {
					// For example, with darkIcons true on a device where the icon request did not
					// take, the flag stays false and the transform gets the color; with darkIcons
					// false the color is used unchanged.
					color = transform.invoke(new ColorBox(color)).value;
				}
			}
			window.setStatusBarColor(ColorConversions.toArgb(color));
		}
	}

	@Override
	public final void setNavigationBarStyle(long color, boolean darkIcons, boolean contrastEnforced, Function1<? super ColorBox, ColorBox> transform) {
		if (this.insetsController != null) {
			this.insetsController.impl.setNavigationBarIconsDark(darkIcons);
		}

		// Navigation bar contrast enforcement is set only on API level 29 and above, where Window
		// offers it.
		if (Build.VERSION.SDK_INT >= 29) {
			Window window = this.window;
			if (window != null) {
				window.setNavigationBarContrastEnforced(contrastEnforced);
			}
		}

		Window window = this.window;
		if (window != null) {
			boolean useLightNavigationBarColor = true;
			if (darkIcons) {
				// Only adjust the color when the system could not apply dark icons itself.
				if (this.insetsController == null || !this.insetsController.impl.areNavigationBarIconsDark()) {
					useLightNavigationBarColor = false;
				}
				if (!useLightNavigationBarColor) {
					color = transform.invoke(new ColorBox(color)).value;
				}
			}
			window.setNavigationBarColor(ColorConversions.toArgb(color));
		}
	}

	@Override
	public final void setSystemBarStyle(long color, boolean darkIcons, boolean isNavigationBarContrastEnforced,
			Function1 transform) {
		// The status bar is styled before the navigation bar, both with the same color, icon flag
		// and transform.
		setStatusBarStyle(color, darkIcons, transform);
		setNavigationBarStyle(color, darkIcons, isNavigationBarContrastEnforced, transform);
	}
}
