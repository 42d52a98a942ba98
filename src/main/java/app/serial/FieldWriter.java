/*
 * Declares the writing counterpart of FieldReader: each write names its field by a descriptor and
 * an index. beginNested opens a NestedWriter for inner content, and flush and hasPending cover the
 * whole structure.
 */
package app.serial;

import descriptors.FieldInfo;

import app.reflect.ValueWriter;
import app.reflect.ValueType;

import schema.TypeDescriptor;

public interface FieldWriter {
   /**
    * writeIntAt and writeStringAt put the index first and the descriptor last, unlike the other
    * writes. writeChar, writeShort, writeByte and beginNested take a FieldInfo rather than a
    * TypeDescriptor.
    */
   void writeIntAt(int index, int value, TypeDescriptor descriptor);

   boolean hasPending();

   void writeFloat(TypeDescriptor descriptor, int index, float value);

   void flush(TypeDescriptor descriptor);

   <T> void writeGeneric(TypeDescriptor descriptor, int index, ValueWriter<? super T> writer, T value);

   void writeChar(FieldInfo descriptor, int index, char value);

   void writeShort(FieldInfo descriptor, int index, short value);

   void writeValue(TypeDescriptor descriptor, int index, ValueType type, Object value);

   void writeDouble(TypeDescriptor descriptor, int index, double value);

   void writeStringAt(int index, String value, TypeDescriptor descriptor);

   void writeByte(FieldInfo descriptor, int index, byte value);

   void writeLong(TypeDescriptor descriptor, int index, long value);

   NestedWriter beginNested(FieldInfo descriptor, int index);

   void writeBoolean(TypeDescriptor descriptor, int index, boolean value);
}
