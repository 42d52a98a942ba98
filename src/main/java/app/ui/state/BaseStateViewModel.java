/*
 * Abstract base view model whose state type must be a Container.State.
 */
package app.ui.state;

import core.ui.base.BaseViewModel;
import core.ui.base.Container;

public abstract class BaseStateViewModel<STATE extends Container.State> extends BaseViewModel<STATE> {
}
