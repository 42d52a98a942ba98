/*
 * Pairs a ViewGroup with a ComposeView and removes that view from its parent when closed.
 * Implementing Closeable lets try-with-resources detach the view on exit.
 */
package app.remote;

import android.view.ViewGroup;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.ComposeView;

import java.io.Closeable;

public final class ComposeViewRemover implements Closeable {
    public final ViewGroup parent;
    public final AbstractComposeView view;

    public ComposeViewRemover(ViewGroup parent, ComposeView view) {
        this.parent = parent;
        this.view = view;
    }

    public final void removeFromParent() {
        this.parent.removeView(this.view);
    }

    @Override
    public final void close() {
        removeFromParent();
    }
}
