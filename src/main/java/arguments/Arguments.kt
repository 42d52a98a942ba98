package arguments

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.squareup.moshi.Moshi

/**
 * A route's "{argumentPlaceholder}" holds its arguments as JSON with '%' and '+' escaped and then
 * URL-encoded (see the xxxRoute builders); navigation decodes the path once, this decodes the rest.
 */
fun decodeArgument(argument: String): String = Uri.decode(argument)

/** The screen's arguments, read from the route's "argumentPlaceholder"; missing ones throw. */
inline fun <reified T> SavedStateHandle.parseArgument(): T =
    Moshi.Builder().build().adapter(T::class.java).fromJson(
        decodeArgument(get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")),
    ) as T
