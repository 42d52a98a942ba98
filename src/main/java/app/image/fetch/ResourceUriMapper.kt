/*
 * Rewrites android.resource URIs that name a resource by type and name into the same scheme with
 * the numeric resource id. Any URI without that shape yields null, so another mapper can take it.
 */
package app.image.fetch

import android.content.ContentResolver
import android.net.Uri

import coil.map.Mapper
import coil.request.Options

public class ResourceUriMapper : Mapper<Uri, Uri> {

    override fun map(data: Uri, options: Options): Uri? {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
            !data.authority.isNullOrBlank() &&
            data.pathSegments.size == 2
        ) {
            val packageName = data.authority.orEmpty()
            // Throws if the authority names no installed package.
            val resources = options.context.packageManager.getResourcesForApplication(packageName)
            val type = data.pathSegments[0]
            val name = data.pathSegments[1]
            val id = resources.getIdentifier(name, type, packageName)
            // getIdentifier returns 0 when nothing matches, which raises IllegalStateException
            // here. A match turns pkg/drawable/icon into pkg/ followed by the id.
            if (id == 0) {
                error("Invalid android.resource URI: $data")
            }
            Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$id")
        } else {
            null
        }
    }
}
