/*
 * Runnable that loads an image by string through the image loader into an ImageView. It shows a
 * placeholder, resizes to the view's measured size and applies an ImageTransformation built from
 * the position. The size is read when run executes, so the view should be measured by then.
 */
package app.messaging;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;

import app.stats.Picasso;
import app.stats.Request;
import app.stats.RequestCreator;

import listeners.ImageTransformation;

/**
 * Loads an image into the view with a placeholder, resized to the view's measured size.
 */
public final class ImageLoadTask implements Runnable {

    public final Picasso picasso;
    public final String tag;
    public final Drawable placeholder;
    public final ImageView imageView;
    public final int position;

    public ImageLoadTask(int position, Drawable placeholder, ImageView imageView, Picasso picasso, String tag) {
        this.picasso = picasso;
        this.tag = tag;
        this.placeholder = placeholder;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public final void run() {
        // The tag string is what gets passed to load, so it is the request's source.
        RequestCreator placeholder = picasso.load(tag);
        // Rejects the placeholder with IllegalStateException if the request was marked as having
        // none.
        if (!placeholder.setPlaceholder) {
            throw new IllegalStateException("Already explicitly declared as no placeholder.");
        }
        placeholder.placeholderDrawable = this.placeholder;
        ImageView imageView = this.imageView;
        // Zero for both dimensions if the view has not been measured.
        int width = imageView.getMeasuredWidth();
        int height = imageView.getMeasuredHeight();
        Request.Builder builder = placeholder.data;
        builder.resize(width, height);
        placeholder.transform(new ImageTransformation(position, 0, -1));
        builder.e = true;
        builder.f = Gravity.CENTER;
        placeholder.into(imageView);
    }
}
