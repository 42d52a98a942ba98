/*
 * Runnable that loads a local file into an ImageView through the image loader. It shows a
 * placeholder, resizes to the view's measured size and applies an ImageTransformation built from
 * the position. The measured width and height are read inside run, so it should run after the view
 * has been measured. Before that they are zero.
 */
package app.messaging;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.widget.ImageView;

import app.stats.Picasso;
import app.stats.Request;
import app.stats.RequestCreator;

import java.io.File;

import listeners.ImageTransformation;

/**
 * Loads a file into the view with a placeholder, resized to the view's measured size.
 */
public final class FileImageLoadTask implements Runnable {

    public final Picasso picasso;
    public final File file;
    public final Drawable placeholder;
    public final ImageView imageView;
    public final int position;

    public FileImageLoadTask(int position, GradientDrawable placeholder, ImageView imageView, Picasso picasso, File file) {
        this.picasso = picasso;
        this.file = file;
        this.placeholder = placeholder;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public final void run() {
        File file = this.file;
        RequestCreator placeholder;
        // A null file does not fail here. It produces a request whose uri is null.
        if (file == null) {
            placeholder = new RequestCreator(picasso, null);
        } else {
            Uri uri = Uri.fromFile(file);
            placeholder = new RequestCreator(picasso, uri);
        }
        // The placeholder can only be set if the request was not already marked as having none.
        // Otherwise IllegalStateException is thrown.
        if (!placeholder.setPlaceholder) {
            throw new IllegalStateException("Already explicitly declared as no placeholder.");
        }
        placeholder.placeholderDrawable = this.placeholder;
        ImageView imageView = this.imageView;
        // Measured size, not layout size. Both are zero if the view has not been measured yet.
        int width = imageView.getMeasuredWidth();
        int height = imageView.getMeasuredHeight();
        Request.Builder builder = placeholder.data;
        builder.resize(width, height);
        // The position given at construction is the first argument to the transformation, followed
        // by 0 and -1.
        placeholder.transform(new ImageTransformation(position, 0, -1));
        builder.e = true;
        builder.f = Gravity.CENTER;
        placeholder.into(imageView);
    }
}
