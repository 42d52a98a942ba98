/*
 * Builds text that keeps Android span markup: characters go into a StringBuilder while spans are
 * recorded separately as SpanEntry records on a deque. Appending a Spanned sequence copies its
 * spans, shifted by the current length, before the characters are added. setSpan and addSpan
 * record spans directly. subSequence gathers the entries that touch the requested range, oldest
 * first, and applies them to a SpannableStringBuilder of that slice, or returns a plain slice when
 * none apply. Characters added through append(char) or appendChar carry no spans.
 */
package app.spanned;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SpannedTextBuilder implements Appendable, CharSequence {
   /**
    * push adds at the head, so the newest entry comes first; readers replay oldest first by
    * walking from the tail or reversing a copy.
    */
   public final ArrayDeque spans = new ArrayDeque(8);
   public final StringBuilder text;

   public SpannedTextBuilder() {
      super();
      StringBuilder builder = new StringBuilder("");
      this.text = builder;
      String initial = builder.toString();
      // builder.toString() is a plain String, not Spanned, so no spans are copied and the stack
      // starts empty.
      this.copySpans(0, initial);
   }

   /**
    * Null spans and ranges that are empty, reversed or outside the text are dropped silently: with
    * length 5, (2, 5) is kept but (3, 3) and (4, 6) are not.
    */
   public static void setSpan(SpannedTextBuilder builder, Object span, int start, int end) {
      if (span != null) {
         int length = builder.length();
         boolean inRange;
         if (end > start && start >= 0 && end <= length) {
            inRange = true;
         } else {
            inRange = false;
         }

         if (inRange) {
            addSpan(builder, span, start, end);
         }

      }
   }

   // Arrays are unpacked and each element is added as its own span.
   public static void addSpan(SpannedTextBuilder builder, Object span, int start, int end) {
      // No range check here; setSpan does it before calling.
      if (span != null) {
         if (span.getClass().isArray()) {
            Object[] items = (Object[])span;
            for (Object item : items) {
               // Nested arrays recurse again, so every non-array leaf becomes one entry with the
               // same start and end.
               addSpan(builder, item, start, end);
            }
         } else {
            // Every span added this way gets flag value 33, while copied spans keep their source
            // flags.
            SpanEntry entry = new SpanEntry(span, start, end, 33);
            builder.spans.push(entry);
         }
      }
   }

   public final void appendChar(char value) {
      this.text.append(value);
   }

   @Override
   public final Appendable append(char value) throws IOException {
      this.text.append(value);
      return this;
   }

   /**
    * The offset is taken before the text grows, so copied spans land on the characters about to be
    * added: with length 4, a span at (0, 2) in sequence becomes (4, 6).
    */
   public final void appendSequence(CharSequence sequence) {
      int offset = this.length();
      this.copySpans(offset, sequence);
      this.text.append(sequence);
   }

   public final void copySpans(int offset, CharSequence sequence) {
      if (sequence instanceof Spanned) {
         Spanned spanned = (Spanned)sequence;
         int length = spanned.length();
         Object[] found = spanned.getSpans(0, length, Object.class);
         int count;
         if (found != null) {
            count = found.length;
         } else {
            count = 0;
         }

         if (count > 0) {
            ArrayDeque stack = this.spans;
            boolean reversed;
            // Readers replay the stack from its tail, so a SpanStringBuilder's spans come back in
            // reverse getSpans order, while other Spanned sources keep getSpans order.
            if (spanned instanceof SpanStringBuilder) {
               reversed = true;
            } else {
               reversed = false;
            }

            // Spans of a SpanStringBuilder are pushed last to first.
            if (reversed) {
               --count;

               while(count >= 0) {
                  Object span = found[count];
                  int spanStart = spanned.getSpanStart(span);
                  spanStart += offset;
                  int spanEnd = spanned.getSpanEnd(span);
                  spanEnd += offset;
                  int spanFlags = spanned.getSpanFlags(span);
                  SpanEntry entry = new SpanEntry(span, spanStart, spanEnd, spanFlags);
                  stack.push(entry);
                  --count;
               }
            } else {
               int index = 0;

               while(index < count) {
                  Object span = found[index];
                  int spanStart = spanned.getSpanStart(span);
                  spanStart += offset;
                  int spanEnd = spanned.getSpanEnd(span);
                  spanEnd += offset;
                  int spanFlags = spanned.getSpanFlags(span);
                  SpanEntry entry = new SpanEntry(span, spanStart, spanEnd, spanFlags);
                  stack.push(entry);
                  ++index;
               }
            }
         }

      }
   }

   @Override
   public final char charAt(int index) {
      return this.text.charAt(index);
   }

   @Override
   public final int length() {
      return this.text.length();
   }

   /**
    * An empty or out-of-range request collects no spans but still reaches text.subSequence, so
    * invalid bounds surface as the StringBuilder's exception.
    */
   @Override
   public final CharSequence subSequence(int start, int end) {
      int length = this.length();
      boolean inRange;
      if (end > start && start >= 0 && end <= length) {
         inRange = true;
      } else {
         inRange = false;
      }

      List entries;
      if (!inRange) {
         entries = Collections.emptyList();
      } else {
         ArrayDeque stack = this.spans;
         // Whole-text request: every entry is kept, copied and reversed into oldest-first order.
         if (start == 0 && length == end) {
            ArrayList all = new ArrayList(stack);
            Collections.reverse(all);
            entries = Collections.unmodifiableList(all);
         } else {
            ArrayList matching = new ArrayList(0);
            Iterator iterator = stack.descendingIterator();

            // Keeps spans that start or end inside the range, or cover it entirely.
            while(iterator.hasNext()) {
               SpanEntry entry = (SpanEntry)iterator.next();
               int entryStart = entry.start;
               if (entryStart < start || entryStart >= end) {
                  int entryEnd = entry.end;
                  // For range (2, 8): (0, 3) ends inside and (0, 10) covers it, so both are kept;
                  // (8, 9) starts at the end and (0, 2) ends at the start, so both are dropped.
                  if ((entryEnd > end || entryEnd <= start) && (entryStart >= start || entryEnd <= end)) {
                     continue;
                  }
               }

               matching.add(entry);
            }

            entries = Collections.unmodifiableList(matching);
         }
      }

      if (!entries.isEmpty()) {
         // Entries are applied in list order, oldest first, to a builder holding only the slice.
         SpannableStringBuilder builder = new SpannableStringBuilder(this.text.subSequence(start, end));
         int builderLength = builder.length();
         Iterator entryIterator = entries.iterator();

         while(entryIterator.hasNext()) {
            SpanEntry entry = (SpanEntry)entryIterator.next();
            // Start is shifted into the substring and clipped at 0. End is shifted the same way,
            // capped at the substring length. Range (2, 8) with span (3, 5) gives
            // (1, 3).
            int spanStart = Math.max(0, entry.start - start);
            int spanEnd = Math.min(builderLength, entry.end - start);
            builder.setSpan(entry.span, spanStart, spanEnd, entry.flags);
         }

         return builder;
      }

      // No matching spans: a plain slice of the StringBuilder is returned, not a Spanned.
      return this.text.subSequence(start, end);
   }

   @Override
   public final String toString() {
      StringBuilder builder = this.text;
      return builder.toString();
   }

   @Override
   public final Appendable append(CharSequence sequence) throws IOException {
      int offset = this.length();
      this.copySpans(offset, sequence);
      this.text.append(sequence);
      return this;
   }

   @Override
   public final Appendable append(CharSequence sequence, int start, int end) throws IOException {
      // Only the slice is passed on, so any spans it carries are positioned relative to start
      // before copySpans shifts them by the current length.
      sequence = sequence.subSequence(start, end);
      int offset = this.length();
      this.copySpans(offset, sequence);
      this.text.append(sequence);
      return this;
   }

   /**
    * Immutable record of one span: the span object, its absolute start and end in the builder's
    * text, and its flags.
    */
   public static final class SpanEntry {
      public final Object span;
      public final int start;
      public final int end;
      public final int flags;

      public SpanEntry(Object span, int start, int end, int flags) {
         super();
         this.span = span;
         this.start = start;
         this.end = end;
         this.flags = flags;
      }
   }

   /**
    * copySpans checks for this type to reverse the order in which its spans are pushed.
    */
   public static final class SpanStringBuilder extends SpannableStringBuilder {
      public SpanStringBuilder(StringBuilder builder) {
         super(builder);
      }
   }
}
