/*
 * Empty final class with no fields, methods or behavior.
 */
package app.barcode;

public final class EmptyHolderFour {}
