/*
 * Declares a reader whose value reads take no descriptor or index, unlike FieldReader. isNull
 * reports absent values, readNested returns a FieldReader, and readNestedReader returns another
 * NestedReader.
 */
package app.serial;

import app.reflect.ObjectFactory;

import schema.TypeDescriptor;

public interface NestedReader {
   byte readByte();

   boolean readBoolean();

   char readChar();

   android.support.v4.media.a_2 getDelegate();

   int readInt();

   void finishRead();

   FieldReader readNested(TypeDescriptor descriptor);

   long readLong();

   short readShort();

   int readCount(TypeDescriptor descriptor);

   boolean isNull();

   <T> T readObject(ObjectFactory<? extends T> factory);

   float readFloat();

   double readDouble();

   NestedReader readNestedReader(TypeDescriptor descriptor);

   String readString();
}
