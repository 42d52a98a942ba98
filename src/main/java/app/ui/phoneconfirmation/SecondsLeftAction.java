/*
 * UI event that carries a number of seconds left.
 */
package app.ui.phoneconfirmation;

import core.ui.base.BaseViewModel;

public final class SecondsLeftAction implements BaseViewModel.UiEvent {

    public final int seconds;

    public SecondsLeftAction(int seconds) {
        this.seconds = seconds;
    }
}
