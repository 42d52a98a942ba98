package app.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.format.Formatter;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import compat.ContextHelper;
import logging.Logger;
import qickscooters.app.R;
import storage.FileStore;
import storage.StoredFile;
import util.CollectionUtils;
import util.MimeTypes;

/**
 * Helpers for showing, sizing and opening message attachments; holds only static methods.
 */
public final class AttachmentUtils {
    /**
     * On Android O and above the size is scaled by (1000 / 1024)^2 before it is formatted.
     */
    public static String formatFileSize(final Context context, long fileSize) {
        // Example on O and above: 2048 bytes becomes 2048 * 1000 * 1000 / 1024 / 1024 = 1953
        // before formatting. Multiplying first keeps precision, but sizes near Long.MAX_VALUE /
        // 1000000 would overflow.
        return Formatter.formatFileSize(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? fileSize * 1000L * 1000L / 1024L / 1024L : fileSize);
    }
    /**
     * @return the icon of the app that opens the attachment, the default icon if no app can open it,
     * or null if no file is known for the url.
     */
    public static Drawable getAppIcon(final Context context, final String url, final Drawable defaultIcon) {
        final PackageManager packageManager = context.getPackageManager();
        final StoredFile attachment = FileStore.from(context).getFile(url);
        if (attachment == null) {
            return null;
        }
        //Get the package of the app that will open the attachment
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(attachment.uri);
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, the same set
        // an implicit ACTION_VIEW start would reach.
        final List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (CollectionUtils.isEmpty(resolveInfoList)) {
            //Unable to find an app that can open this attachment file type, use the default icon instead
            return defaultIcon;
        } else {
            //Get the package icon
            final ResolveInfo resolveInfo = resolveInfoList.get(0);
            // Only the first match is used; a null entry or a missing icon falls back to the
            // platform's default app icon.
            Drawable icon = resolveInfo != null ? resolveInfo.loadIcon(context.getPackageManager()) : null;
            if (icon == null) {
                icon = ContextHelper.DrawableHelper.getDrawable(context, android.R.drawable.sym_def_app_icon);
            }
            return icon;
        }
    }
    public static void openAttachment(final View view, final String url) {
        final Context context = view.getContext();
        final Uri fileUri = Uri.parse(url);
        final String extension = androidx.appcompat.widget.q_2.q(url);
        final String mimeType = MimeTypes.fromExtension(extension);
        //open on behalf of the user by use implicit intents
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, mimeType);
        // Image types skip the resolve check, so startActivity throws if no app handles the
        // intent.
        if (mimeType.startsWith("image")) {
            //On API 21 the data is set again, which clears the MIME type
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                intent.setData(fileUri);
            }
            context.startActivity(intent);
        } else {
            // This clears the MIME type set above, so resolution goes by the uri alone.
            intent.setData(fileUri);
            // intent.resolveActivity returns null if there's no app that can open the file.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Logger.log("Unable to open attachment. No app found that can receive the implicit intent");
                // The -1 duration keeps the snackbar short.
                Snackbar.make(view, view.getResources().getText(R.string.zui_unable_open_file), -1).i();
            }
        }
    }
}
