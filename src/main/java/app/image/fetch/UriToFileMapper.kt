/*
 * Turns an absolute path URI, with a file scheme or with no scheme, into a File. It returns null
 * for everything else, including file URIs under android_asset.
 */
package app.image.fetch

import android.content.ContentResolver
import android.net.Uri

import coil.map.Mapper
import coil.request.Options

import java.io.File

public class UriToFileMapper : Mapper<Uri, File> {

    override fun map(data: Uri, options: Options): File? {
        // Asset URIs are left to another mapper.
        val isAssetUri = data.scheme == ContentResolver.SCHEME_FILE &&
            data.pathSegments.firstOrNull() == "android_asset"
        val scheme = data.scheme
        val isApplicable = !isAssetUri &&
            (scheme == null || scheme == ContentResolver.SCHEME_FILE) &&
            data.path.orEmpty().startsWith('/') &&
            data.pathSegments.firstOrNull() != null
        return if (isApplicable) {
            if (data.scheme == ContentResolver.SCHEME_FILE) {
                File(data.path ?: return null)
            } else {
                File(data.toString())
            }
        } else {
            null
        }
    }
}
