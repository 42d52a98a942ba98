/*
 * Mutable map state for a ride: item keys, two lookups keyed by item, route, selection and last
 * location, plus a badge manager and a zone overlay manager. reset() makes the store inactive,
 * passes every key from items and both maps to g_2.c, drops them, and clears both managers.
 */
package app.map;

import android.graphics.Point;

import flowfactory.MutableStateFlowFactory;

import java.util.Map;

import collections.EmptyMap;

import flows.MutableStateFlow;

import tormevan.app.data.vehicle.Vehicle;

import map.badges.MapBadgeManager;

import markers.ItemKey;

import routes.Route;

public final class RideStateStore {
    public final MutableStateFlow sentinel = MutableStateFlowFactory.create(null);
    public final MapBadgeManager subscriptions = new MapBadgeManager();
    public final ZoneOverlayManager cache = new ZoneOverlayManager();

    /**
     * Starts as an empty array, never null, so reset() can loop over it directly.
     */
    public ItemKey[] items = new ItemKey[0];
    public Map<ItemKey, Vehicle> vehiclesByItem = EmptyMap.INSTANCE;
    public Map<ItemKey, Integer> rankByItem = EmptyMap.INSTANCE;
    public boolean active;
    public Route currentRoute;
    public ItemKey selectedVehicle;
    public Point lastLocation;

    /**
     * A key present in items and in both maps is passed to g_2.c three times, once per collection.
     * selectedVehicle and lastLocation are left unchanged.
     */
    public final void reset() {
        this.currentRoute = null;
        this.active = false;
        for (ItemKey itemKey : this.items) {
            com.google.gson.internal.g_2.c(itemKey);
        }
        this.items = new ItemKey[0];
        for (Map.Entry<ItemKey, Integer> entry : this.rankByItem.entrySet()) {
            com.google.gson.internal.g_2.c(entry.getKey());
        }
        // Both maps are set to the same shared EmptyMap singleton rather than new mutable maps.
        EmptyMap emptyMap = EmptyMap.INSTANCE;
        this.rankByItem = emptyMap;
        for (Map.Entry<ItemKey, Vehicle> entry2 : this.vehiclesByItem.entrySet()) {
            com.google.gson.internal.g_2.c(entry2.getKey());
        }
        this.vehiclesByItem = emptyMap;
        this.subscriptions.clear();
        this.cache.clear();
    }
}
