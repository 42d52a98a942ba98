/*
 * Adds one accessor for an OnBackPressedDispatcher to the interface it extends.
 */
package androidx.activity;

public interface OnBackPressedDispatcherOwner extends androidx.lifecycle.c0_2 {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
