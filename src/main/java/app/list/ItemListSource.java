/*
 * A camera quirk that also exposes an item list through getItems.
 */
package app.list;

import androidx.camera.core.impl.Quirk;

import java.util.ArrayList;

public interface ItemListSource extends Quirk {
   ArrayList getItems();
}
