/*
 * Gives access to a Container typed by the same STATE, which is bounded by Container.State.
 */
package core.ui.base;

public interface StateHolder<STATE extends Container.State> {
    Container<STATE> getStore();
}
