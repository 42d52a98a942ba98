/*
 * Holds a path as raw bytes and works out its segments, parent, drive letter and children. Text
 * becomes a FilePath through bufferToPath, which fromString, fromFile and resolve all use. Both
 * '/' and '\\' act as separators. Equality, hashing and ordering compare only the bytes, so two
 * spellings of one location count as different keys.
 */
package app.filesystem

import gs.BACKSLASH
import gs.DOT
import gs.DOT_DOT
import gs.SLASH
import gs.bufferToPath
import gs.resolvePath
import gs.rootLength
import java.io.File
import java.util.ArrayList

class FilePath(val bytes: ByteString): Comparable<FilePath> {
    companion object Factory {
        val SEPARATOR: String = File.separator

        fun fromString(s: String, normalize: Boolean = false) = bufferToPath(Buffer().apply { writeUtf8(s) }, normalize)

        fun fromFile(file: File) = fromString(file.toString())
    }
    /**
     * Splits the part after the root at each separator. Repeated separators give empty segments
     * and a trailing separator adds nothing, so if rootLength gives -1, "a//b/" yields "a", "",
     * "b".
     */
    fun splitSegments(): ArrayList<ByteString> {
        val segments = ArrayList<ByteString>()
        val bytes = bytes
        var segmentStart = rootLength(this)
        // A -1 from rootLength means scanning starts at the first byte; otherwise a backslash
        // right after the root is skipped as well.
        if (segmentStart == -1)
            segmentStart = 0
        else if (segmentStart < bytes.size && bytes[segmentStart] == '\\'.code.toByte())
            segmentStart++;

        for (i in segmentStart until bytes.size) {
            if (bytes[i] == '/'.code.toByte() || bytes[i] == '\\'.code.toByte()) {
                segments.add(bytes.substring(segmentStart, i))
                segmentStart = i + 1
            }
        }

        if (segmentStart < bytes.size)
            segments.add(bytes.substring(segmentStart, bytes.size))

        return segments
    }

    override fun compareTo(other: FilePath) = bytes.compareTo(other.bytes)

    override fun equals(other: Any?) = other is FilePath && other.bytes == this.bytes

    override fun hashCode() = bytes.hashCode()

    fun parent(): FilePath? {
        val dot = DOT
        val slash = SLASH
        val backslash = BACKSLASH
        val dotdot = DOT_DOT
        with(bytes) {
            // Roots and paths ending in a ".." segment have no parent
            if (this == dot
                || this == slash
                || this == backslash
                || endsWith(dotdot) && (size == 2 || rangeEquals(size - 3, slash, 1) || rangeEquals(size - 3, backslash, 1)))
                return null

            // The last slash wins; backslashes are only consulted when the path has no slash at
            // all.
            var index = lastIndexOf(slash.data)
            if (index == -1)
                index = lastIndexOf(backslash.data)

            // For example, "a/b" gives "a", "/a" gives "/", "a" gives ".", "C:\x" gives "C:\" and
            // "C:x" gives "C:".
            return when {
                index == 2 && volumeLetter() != null -> {
                    if (size == 3)
                        null
                    else
                        FilePath(substring(endIndex = 3))
                }
                index == 1 && startsWith(backslash) -> null
                index == -1 && volumeLetter() != null -> {
                    if (size == 2)
                        null
                    else FilePath(substring(endIndex = 2))
                }
                index == -1 -> FilePath(dot)
                index == 0 -> FilePath(substring(endIndex = 1))
                else -> FilePath(substring(endIndex = index))
            }
        }
    }

    fun resolve(child: String): FilePath {
        return resolvePath(
            this, bufferToPath(
                Buffer().apply {
                    writeUtf8(
                        child
                    )
                }, false), false)
    }

    fun toFile() = File(toString())

    fun volumeLetter() = bytes.let {
        return@let if (it.indexOf(SLASH) == -1 && it.size >= 2 && it[1].toInt().toChar() == ':') {
            val c = it[0].toInt().toChar()
            // '{' and '[' come right after 'z' and 'Z', so only ASCII letters count, and a path
            // with any '/' never has a drive letter.
            if ('a' <= c && c < '{' || 'A' <= c && c < '[') c else null
        } else null
    }

    override fun toString() = bytes.utf8()
}
