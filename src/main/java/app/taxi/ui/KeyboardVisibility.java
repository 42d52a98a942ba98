package app.taxi.ui;

import androidx.compose.runtime.MutableState;

/**
 * Reads the where-to-go screen's remembered keyboard-visible flag, as its keyboard dismiss and
 * scroll steps do.
 */
public final class KeyboardVisibility {
    private KeyboardVisibility() {
    }

    public static boolean isVisible(MutableState<Boolean> keyboardVisibleState) {
        return keyboardVisibleState.getValue();
    }
}
