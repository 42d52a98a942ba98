/*
 * Holds two static file helpers: one deletes a directory tree by pulling files from a FileTree
 * iterator and calling delete on each, and one builds the image_cache directory under a base
 * directory. The second works out whether its relative path already has a root prefix, such as a
 * leading separator, a network share or a drive letter. If it does, the path is returned
 * unchanged. Otherwise it is joined to the base with a single separator between them.
 */
package app.cache;

import java.io.File;

import iteration.BaseIterator;

import text.TextSearch;

import unnamed.BuilderUtils;

public class ImageCacheFiles extends com.google.gson.internal.b_2 {
   // Deletes children before their parents; after a failed deletion the result stays failed.
   public static final void deleteRecursively(File root) {
      TraversalOrder order = TraversalOrder.BOTTOM_UP;
      FileTree tree = new FileTree(root);
      // The iterator is created once, outside both loops, so when continue walk restarts the outer
      // loop the walk resumes at the next file rather than starting over.
      BaseIterator iterator = tree.new FileIterator();

      walk:
      while (true) {
         boolean succeeded = true;
         while (iterator.hasNext()) {
            File file = (File)iterator.next();
            // delete() is evaluated before the succeeded check, so every yielded file still gets a
            // delete attempt after a failure; a file that no longer exists counts as deleted.
            if ((file.delete() || !file.exists()) && succeeded) {
               continue walk;
            }

            succeeded = false;
         }

         return;
      }
   }

   public static final File resolveCacheDir(File base) {
      int none = 0;
      File relative = new File("image_cache");
      String path = relative.getPath();
      char separator = File.separatorChar;
      // Length of the root part of the relative path.
      int rootLength = TextSearch.indexOf(path, separator, 0, false, 4);
      // Separator at index 0: a doubled leading separator marks a network share, whose root runs
      // through the separator after the share name, or to the end of the path; any other leading
      // separator gives a root of one character.
      if (rootLength == 0) {
         if (path.length() > 1) {
            char second = path.charAt(1);
            separator = File.separatorChar;
            if (second == separator) {
               rootLength = TextSearch.indexOf(path, separator, 2, false, 4);
               if (rootLength >= 0) {
                  rootLength = TextSearch.indexOf(path, File.separatorChar, rootLength + 1, false, 4);
                  if (rootLength >= 0) {
                     ++rootLength;
                  } else {
                     rootLength = path.length();
                  }
               } else {
                  rootLength = 1;
               }
            } else {
               rootLength = 1;
            }
         } else {
            rootLength = 1;
         }
      } else {
         // A separator right after a colon puts the separator in the root, so C:\dir gives 3. A
         // path with no separator that ends in a colon is all root. Any other path has no root.
         if (rootLength > 0 && path.charAt(rootLength + -1) == ':') {
            ++rootLength;
         } else if (rootLength == -1 && TextSearch.endsWith(path, ':')) {
            rootLength = path.length();
         } else {
            rootLength = none;
         }
      }

      boolean rooted;
      if (rootLength > 0) {
         rooted = true;
      } else {
         rooted = false;
      }

      // image_cache has no separator and no trailing colon, so rootLength is 0 and the path is
      // joined to base below.
      if (rooted) {
         return relative;
      }

      String baseName = base.toString();
      boolean emptyBase;
      if (baseName.length() == 0) {
         emptyBase = true;
      } else {
         emptyBase = false;
      }

      // With / as separator, base /data/app gains one separator, giving /data/app/image_cache.
      // Base /data/app/ already ends with one and an empty base takes none, so both fall to plain
      // concatenation: /data/app/image_cache and image_cache.
      if (!emptyBase && !TextSearch.endsWith(baseName, File.separatorChar)) {
         return new File(BuilderUtils.builderOf(baseName).append(File.separatorChar).append(relative).toString());
      }

      return new File(baseName + relative);
   }
}
