/*
 * Passes each file-system operation straight to the delegate, and every override is final, so
 * subclasses cannot change them. list returns a sorted copy. Metadata that has a symlink target
 * comes back as a newly built FileMetadata with the same fields.
 */
package app.filesystem

import java.io.IOException

abstract class ForwardingFileSystem(
    delegate: PlatformFileSystem
) : FileSystem() {

    val delegate: FileSystem = delegate

    @Throws(IOException::class)
    final override fun move(source: FilePath, target: FilePath) = delegate.move(source, target)

    @Throws(IOException::class)
    final override fun createDirectory(dir: FilePath) = delegate.createDirectory(dir)

    @Throws(IOException::class)
    final override fun delete(path: FilePath) = delegate.delete(path)

    /**
     * Sorting a mutable copy leaves the delegate's list untouched and gives callers a stable
     * order.
     */
    @Throws(IOException::class)
    final override fun list(dir: FilePath) = delegate.list(dir).toMutableList().apply { sort() }

    @Throws(IOException::class)
    final override fun metadataOrNull(path: FilePath) = delegate.metadataOrNull(path)?.let {
        if (it.symlinkTarget == null)
            it
        else with(it) {
            FileMetadata(isRegularFile, isDirectory,
                symlinkTarget, size, createdAtMillis, lastModifiedAtMillis, lastAccessedAtMillis, extras)
        }
    }

    @Throws(IOException::class)
    final override fun openFile(file: FilePath) = delegate.openFile(file)

    @Throws(IOException::class)
    final override fun source(file: FilePath) = delegate.source(file)

    @Throws(IOException::class)
    final override fun sink(file: FilePath) = delegate.sink(file)

    final override fun toString() = "${this::class.simpleName}($delegate)"
}
