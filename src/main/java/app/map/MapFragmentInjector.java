/*
 * Injects a MapFragment; HiltFragment casts its generated component to this.
 */
package app.map;

import tormevan.app.features.map.MapFragment;

public interface MapFragmentInjector {
    public void inject(MapFragment fragment);
}
