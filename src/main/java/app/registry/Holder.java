package app.registry;

/**
 * The registry's marker type: it has no members; EmptyHolder is the instance ConverterRegistry
 * keeps as its marker field.
 */
public interface Holder {
}
