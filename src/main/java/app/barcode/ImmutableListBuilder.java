package app.barcode;

import collect.ArrayBuilder;

/**
 * Gathers the elements of an ImmutableStringList.
 */
public final class ImmutableListBuilder extends ArrayBuilder {
}
