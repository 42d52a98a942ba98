package app.list;

import supply.ListSupplier;

import java.util.ArrayList;

public interface ItemListSource extends ListSupplier {
   /**
    * Returns a raw ArrayList, so element types are unchecked and callers must cast each item.
    */
   ArrayList getItems();
}
