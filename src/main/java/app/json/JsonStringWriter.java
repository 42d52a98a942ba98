/*
 * Builds JSON text in a growable char array: callers append single chars, numbers, raw text and
 * quoted strings with escapes, then read the text with toString. The constructor reuses a spare
 * array from the shared CharArrayCache when one is there and otherwise allocates 128 chars.
 * release offers the array back to that cache while the cache's total stays under
 * CharPoolLimits.maxChars. Each non-empty append calls ensureCapacity before writing at position,
 * and position always marks the end of the written text.
 */
package app.json;

import java.util.Arrays;

import oq.k_2;

public final class JsonStringWriter implements JsonWriter {
    /**
     * Only indexes below position hold written text; anything after them is left over from earlier
     * use.
     */
    public char[] array;
    public int position;

    public JsonStringWriter() {
        CharArrayCache ch = CharArrayPools.shared;
        char[] reused = null;
        // The lock keeps the take and the totalChars update together for every thread that shares
        // this cache.
        synchronized (ch) {
            k_2 arrays = ch.arrays;
            char[] pooled = arrays.isEmpty() ? null : (char[]) arrays.H();
            if (pooled != null) {
                // totalChars is the sum of the array lengths the cache holds, so a taken array's
                // length comes off it and release adds it back.
                ch.totalChars -= pooled.length;
                reused = pooled;
            }
        }
        this.array = reused == null ? new char[128] : reused;
    }

    /**
     * Grows the array when i plus count would reach its length, to the larger of i+count and 2*i.
     * For example, with 128 chars, i=120 and count=10 need 130, so the array grows to 240. It also
     * grows when i+count exactly equals the length.
     */
    public final void ensureCapacity(int i, int count) {
        int newSize = i + count;
        char[] current = this.array;
        if (current.length <= newSize) {
            int i2 = i * 2;
            if (newSize < i2) {
                newSize = i2;
            }
            this.array = Arrays.copyOf(current, newSize);
        }
    }

    @Override // app.json.JsonWriter
    public final void writeChar(char c) {
        ensureCapacity(this.position, 1);
        char[] chars = this.array;
        int i = this.position;
        this.position = i + 1;
        chars[i] = c;
    }

    @Override // app.json.JsonWriter
    public final void writeLong(long l) {
        writeRaw(String.valueOf(l));
    }

    @Override // app.json.JsonWriter
    public final void writeQuotedString(String str) {
        // Space for the whole string plus both quotes is reserved first, so the no-escape path
        // needs no further checks.
        ensureCapacity(this.position, str.length() + 2);
        char[] chars = this.array;
        int i = this.position;
        int i2 = i + 1;
        chars[i] = '\"';
        int length = str.length();
        str.getChars(0, length, chars, i2);
        int i3 = length + i2;
        int i4 = i2;
        // The string is copied as-is first; from the first character that needs escaping on,
        // the rest is written again with escapes.
        while (true) {
            if (i4 >= i3) {
                break;
            }
            char c = chars[i4];
            byte[] markers = JsonEscapes.escapeMarkers;
            // Chars at or beyond the end of escapeMarkers, and chars whose marker is 0, stay as
            // copied.
            if (c < markers.length) {
                byte marker = markers[c];
                if (marker != 0) {
                    int length2 = str.length();
                    // i4 - i2 is the same char's index in str. With the opening quote at 0, a
                    // marker at array index 3 is str index 2, and rewriting starts there.
                    for (int i5 = i4 - i2; i5 < length2; i5++) {
                        // Two chars cover the backslash pair; a marker-1 replacement gets its own
                        // check below.
                        ensureCapacity(i4, 2);
                        char charAt = str.charAt(i5);
                        char[] out = this.array;
                        byte[] innerMarkers = JsonEscapes.escapeMarkers;
                        if (charAt >= innerMarkers.length) {
                            out[i4] = charAt;
                            i4++;
                        } else if (innerMarkers[charAt] == 0) {
                            out[i4] = charAt;
                            i4++;
                        } else if (innerMarkers[charAt] == 1) {
                            String escaped = JsonEscapes.escapeStrings[charAt];
                            ensureCapacity(i4, escaped.length());
                            char[] target = this.array;
                            escaped.getChars(0, escaped.length(), target, i4);
                            i4 = i4 + escaped.length();
                            this.position = i4;
                        } else {
                            // Any other marker writes a backslash followed by the marker byte
                            // itself as a char.
                            out[i4] = '\\';
                            out[i4 + 1] = (char) innerMarkers[charAt];
                            i4 += 2;
                            this.position = i4;
                        }
                    }
                    ensureCapacity(i4, 1);
                    this.array[i4] = '\"';
                    this.position = i4 + 1;
                    return;
                }
            }
            i4++;
        }
        // No marker was found, so the closing quote lands at i3 inside the space reserved by the
        // +2.
        chars[i3] = '\"';
        this.position = i3 + 1;
    }

    @Override // app.json.JsonWriter
    public final void writeRaw(String str) {
        int length = str.length();
        // Empty text returns before any capacity check.
        if (length == 0) {
            return;
        }
        ensureCapacity(this.position, length);
        char[] chars = this.array;
        int i = this.position;
        str.getChars(0, str.length(), chars, i);
        this.position += length;
    }

    public final void release() {
        CharArrayCache ch = CharArrayPools.shared;
        char[] chars = this.array;
        synchronized (ch) {
            // The array goes back only if the cache total would stay below
            // CharPoolLimits.maxChars; otherwise it is not added.
            if (chars.length + ch.totalChars < CharPoolLimits.maxChars) {
                ch.totalChars += chars.length;
                ch.arrays.y(chars);
            }
        }
    }

    @Override
    public final String toString() {
        return new String(this.array, 0, this.position);
    }
}
