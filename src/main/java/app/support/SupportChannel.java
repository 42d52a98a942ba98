/*
 * The kinds of support channel that Moshi reads from JSON, where each constant's @Json name equals
 * the code string it stores.
 */
package app.support;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = false)
public enum SupportChannel {
    @Json(name = "tutorial")
    Tutorial("tutorial"),
    @Json(name = "web")
    Web("web"),
    @Json(name = "email")
    Email("email"),
    @Json(name = "chat")
    Chat("chat"),
    @Json(name = "call")
    Call("call"),
    @Json(name = "unknown")
    Unknown("unknown");

    public static final Companion Companion = new Companion();
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String code;

    public static final class Companion {
    }

    SupportChannel(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
