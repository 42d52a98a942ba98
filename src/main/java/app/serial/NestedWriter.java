/*
 * Declares the counterpart of NestedReader for output: primitive and string writes take only the
 * value. beginNested and openNested return a FieldWriter and beginArray another NestedWriter, so
 * writers nest in either direction. writeIndex is the only write that takes a descriptor and
 * index.
 */
package app.serial;

import app.reflect.ValueWriter;

import schema.TypeDescriptor;

public interface NestedWriter {
   void writeInt(int value);

   void writeLong(long value);

   void writeString(String value);

   android.support.v4.media.a_2 getDelegate();

   FieldWriter beginNested(TypeDescriptor descriptor);

   NestedWriter beginArray(TypeDescriptor descriptor);

   FieldWriter openNested(TypeDescriptor descriptor);

   void flush();

   void writeDouble(double value);

   void writeShort(short value);

   void writeByte(byte value);

   void writeBoolean(boolean value);

   void finishWrite();

   void writeFloat(float value);

   void writeChar(char value);

   <T> void writeGeneric(ValueWriter<? super T> writer, T value);

   void writeIndex(TypeDescriptor descriptor, int index);
}
