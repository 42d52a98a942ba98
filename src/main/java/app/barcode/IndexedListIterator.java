/*
 * Base list iterator over positions 0 to size - 1 whose subclasses supply only elementAt. The
 * cursor sits between elements, so next reads at the cursor and then advances, while previous
 * steps back and then reads.
 */
package app.barcode;

import java.util.NoSuchElementException;

public abstract class IndexedListIterator extends UnmodifiableListIterator {
   public final int size;
   public int cursor;

   public IndexedListIterator(int size, int position) {
      // position may equal size, which starts the iterator after the last element, ready for
      // previous().
      if (position >= 0 && position <= size) {
         this.size = size;
         this.cursor = position;
      } else {
         throw new IndexOutOfBoundsException(checks.ErrorMessages.badPositionIndex(position, size, "index"));
      }
   }

   @Override
   public final Object next() {
      if (!this.hasNext()) {
         throw new NoSuchElementException();
      }

      int index = this.cursor;
      this.cursor = index + 1;
      return this.elementAt(index);
   }

   @Override
   public final int nextIndex() {
      return this.cursor;
   }

   @Override
   public final Object previous() {
      if (!this.hasPrevious()) {
         throw new NoSuchElementException();
      }

      // Example: with size 3 and cursor 3, previous moves the cursor to 2 and returns
      // elementAt(2); nextIndex is then 2 and previousIndex 1.
      this.cursor--;
      return this.elementAt(this.cursor);
   }

   @Override
   public final boolean hasNext() {
      return this.cursor < this.size;
   }

   @Override
   public final int previousIndex() {
      return this.cursor - 1;
   }

   public abstract Object elementAt(int index);

   @Override
   public final boolean hasPrevious() {
      return this.cursor > 0;
   }
}
