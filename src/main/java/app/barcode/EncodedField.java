/*
 * Annotation type with no members; each encoder's static block uses its Class object for every
 * tag.
 */
package app.barcode;

public @interface EncodedField {
}
