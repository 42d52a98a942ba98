/*
 * Declares a reader that returns typed values for fields named by a descriptor plus an index,
 * alongside whole-structure calls such as readCount, skipValue and finishRead. readNested hands
 * over a NestedReader, which can hand back a FieldReader, so the two interfaces alternate through
 * nested data.
 */
package app.serial;

import descriptors.FieldInfo;

import app.reflect.ObjectFactory;
import app.reflect.ValueType;

import schema.TypeDescriptor;

public interface FieldReader {
   boolean readBoolean(TypeDescriptor descriptor, int index);

   /**
    * readChar, readShort, readByte and readNested take a FieldInfo; every other descriptor-taking
    * read takes a TypeDescriptor.
    */
   char readChar(FieldInfo descriptor, int index);

   int readCount(TypeDescriptor descriptor);

   android.support.v4.media.a_2 getDelegate();

   void skipValue(TypeDescriptor descriptor);

   <T> T readObject(TypeDescriptor descriptor, int index, ObjectFactory<? extends T> factory, T previous);

   NestedReader readNested(FieldInfo descriptor, int index);

   void finishRead();

   Object readAny(TypeDescriptor descriptor, int index, ValueType type, Object previous);

   String readString(TypeDescriptor descriptor, int index);

   float readFloat(TypeDescriptor descriptor, int index);

   double readDouble(TypeDescriptor descriptor, int index);

   int readIntField(TypeDescriptor descriptor, int index);

   short readShort(FieldInfo descriptor, int index);

   long readLong(TypeDescriptor descriptor, int index);

   byte readByte(FieldInfo descriptor, int index);
}
