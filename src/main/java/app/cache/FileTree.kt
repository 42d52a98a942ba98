/*
 * Walks a file tree lazily, depth first, with one stack entry per node being walked. TreeIterator
 * asks the top entry's step() for the next file: a null result pops the entry, a subdirectory
 * pushes a new entry, and anything else is emitted. With order fixed to BOTTOM_UP, a directory's
 * state lists its children once, hands them out, then returns the directory itself, so contents
 * come before their directory. Each iterator() call starts a new, independent walk.
 */
package app.cache

import java.io.File
import java.util.ArrayDeque

/**
 * Sequence of [root] and all files below it; each directory comes after its contents.
 */
class FileTree(val root: File) : Sequence<File> {
    val order = FileWalkDirection.BOTTOM_UP

    inner class TreeIterator() : AbstractIterator<File>() {
        val stack = ArrayDeque<NodeState>()

        init {
            // A root that is neither a directory nor a file ends the sequence with nothing
            // emitted.
            when {
                root.isDirectory -> stack.push(directoryState(root))
                root.isFile -> stack.push(SingleFileState(root))
                else -> done()
            }
        }

        override fun computeNext() {
            val next = gen2NextFile()

            if (next != null) {
                setNext(next)
            } else {
                done()
            }
        }

        fun gen2NextFile(): File? {
            while (true) {
                val topState = stack.peek() ?: break
                val file = topState.step()
                if (file == null) {
                    stack.pop()
                } else if (file == topState.root || !file.isDirectory || stack.size >= Int.MAX_VALUE) {
                    return file
                } else {
                    stack.push(directoryState(file))
                }
            }
            return null
        }

        fun directoryState(root: File) = when (order) {
            FileWalkDirection.TOP_DOWN -> TopDownDirectoryState(root)
            FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryState(root)
        }

        inner class SingleFileState(rootFile: File) : NodeState(rootFile) {
            var visited = false

            override fun step(): File? {
                return when {
                    visited -> null
                    else -> {
                        visited = true
                        root
                    }
                }
            }
        }

        inner class TopDownDirectoryState(rootDir: File) : DirectoryState(rootDir) {
            var rootVisited = false
            var fileList: Array<out File>? = null
            var fileIndex = 0

            override fun step(): File? {
                // In the top-down variant the directory is emitted before it is listed, and
                // listing happens only on the second step.
                return if (!rootVisited) {
                    rootVisited = true
                    root
                } else if (fileList == null || fileIndex < fileList!!.size) {
                    fileList = fileList ?: root.listFiles()

                    val listFiles = fileList
                    if (listFiles != null && fileIndex < listFiles.size) {
                        listFiles[fileIndex++]
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        }

        inner class BottomUpDirectoryState(rootDir: File) : DirectoryState(rootDir) {
            var rootVisited = false
            var fileList: Array<out File>? = null
            var fileIndex = 0
            var failed = false

            override fun step(): File? {
                // listFiles() returns null for an unreadable directory. In that case failed stops
                // further listing attempts, and the directory is still emitted, with no children.
                if (!failed && fileList == null) {
                    fileList = root.listFiles()

                    if (fileList == null) {
                        failed = true
                    }
                }

                // Example: if listFiles() gives [a, s] and s holds b, the walk emits a, pushes a
                // state for s, emits b, then s, and finally the root.
                return when {
                    fileList?.run { fileIndex < size } == true -> fileList!![fileIndex++]
                    !rootVisited -> {
                        rootVisited = true
                        root
                    }
                    else -> null
                }
            }
        }
    }

    override fun iterator(): Iterator<File> = TreeIterator()

    abstract class DirectoryState(rootDir: File) : NodeState(rootDir)

    abstract class NodeState(val root: File) {
        abstract fun step(): File?
    }
}
