/*
 * Back-press callback that forwards each handleOnBackPressed call to the function supplied at
 * construction, passing this callback itself as the argument.
 */
package androidx.activity;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class LambdaOnBackPressedCallback extends OnBackPressedCallback {
    public final Function1<OnBackPressedCallback, Unit> onBackPressed;

    public LambdaOnBackPressedCallback(Function1 function1, boolean enabled) {
        super(enabled);
        this.onBackPressed = function1;
    }

    @Override
    public final void handleOnBackPressed() {
        this.onBackPressed.invoke(this);
    }
}
