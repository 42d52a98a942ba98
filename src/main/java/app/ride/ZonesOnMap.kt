/*
 * Reconciles the zone shapes on the map with the given zone list whenever the map, the list, the
 * visibility flag or the version changes. Nothing happens until both visible and zones are
 * non-null. When visible is true, clear is called on the overlay manager and only badges are
 * drawn. Otherwise the badges are cleared, each existing polygon is updated in place or removed,
 * and then polygons are added for zones that have none. The manager's polygon and marker maps are
 * keyed by zone id and must stay in step with what is drawn. Polygon delegate calls that throw
 * RemoteException are rethrown as RemoteCallException.
 */
package app.ride

import android.graphics.Color
import android.os.RemoteException
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.map.ZoneOverlayManager
import com.google.android.gms.maps.model.LatLngBounds
import display.DisplayUnits
import mapping.MapCanvas
import mapshapes.PolygonSpec
import mapshapes.RemoteCallException
import render.ZoneBadgeRenderer
import zones.MapZone

/**
 * Keeps the zone polygons, markers and badges on the map in sync with [zones].
 */
@Composable
fun ZonesOnMap(
    map: MapCanvas,
    mapProvider: () -> ZoneOverlayManager,
    renderer: ZoneBadgeRenderer,
    zones: List<MapZone>?,
    visible: Boolean?,
    zoneVersion: Int,
) {
    val context = LocalContext.current
    // The effect restarts when any key changes, so a new zoneVersion starts a fresh pass even when
    // the same list object is passed again.
    LaunchedEffect(map, zones, visible, zoneVersion) {
        if (visible != null && zones != null) {
            val manager = mapProvider()
            val isPinned = visible == true
            if (isPinned) {
                manager.clear()
                renderer.drawBadges(context, map, zones.mapNotNull { it.zone.badge })
            } else {
                renderer.clearBadges()
                // Ids are collected here and removed from manager.polygons only after the loop,
                // because the loop is iterating that same map.
                val toRemove = mutableListOf<String>()
                for ((uuid, entry) in manager.polygons) {
                    // This is a linear search for each polygon, so the pass costs about polygons
                    // times zones comparisons.
                    val zoneItem = zones.find { it.zone.id == uuid }
                    // A polygon stays only when its zone is still listed and its bounds are
                    // visible. Every other path falls through to removal below.
                    var needsRemoval = true
                    if (zoneItem != null) {
                        val ze = zoneItem.zone
                        val polygon = ze.area.toLatLngs()
                        // The bounds are the smallest box containing every outline point. They are
                        // used for the visibility test and are passed through d() to
                        // addZoneMarker.
                        val bounds = LatLngBounds.Builder().apply { polygon.forEach { include(it) } }.build()
                        if (ZoneOverlayManager.isBoundsVisible(bounds, map)) {
                            val polygonObj = entry.delegate
                            // Outline follows the zone's points
                            if (entry.points() != polygon) {
                                // Points are written only when the list differs, so an unchanged
                                // outline makes no remote call.
                                try {
                                    polygonObj.setPoints(polygon)
                                } catch (e: RemoteException) {
                                    throw RemoteCallException(e)
                                }
                            }
                            // Stroke color follows the zone color
                            val zoneColor = Color.parseColor("#${ZoneOverlayManager.zoneColor(ze)}")
                            // Stroke and fill follow the same pattern as the outline: they are
                            // read back and written only when the value differs.
                            val currentStrokeColor = try {
                                polygonObj.getStrokeColor()
                            } catch (e: RemoteException) {
                                throw RemoteCallException(e)
                            }
                            if (currentStrokeColor != zoneColor) {
                                try {
                                    polygonObj.setStrokeColor(zoneColor)
                                } catch (e: RemoteException) {
                                    throw RemoteCallException(e)
                                }
                            }
                            // Highlighted zones get a fill built from their own color with a fixed
                            // prefix, and all other zones share one fixed fill.
                            val fillColor = if (zoneItem.highlighted) {
                                Color.parseColor("#1A${ZoneOverlayManager.zoneColor(zoneItem.zone)}")
                            } else {
                                Color.parseColor("#66CFD0D2")
                            }
                            val currentFillColor = try {
                                polygonObj.getFillColor()
                            } catch (e: RemoteException) {
                                throw RemoteCallException(e)
                            }
                            if (currentFillColor != fillColor) {
                                try {
                                    polygonObj.setFillColor(fillColor)
                                } catch (e: RemoteException) {
                                    throw RemoteCallException(e)
                                }
                            }
                            // Drop the previous marker of this zone
                            manager.markers.remove(ze.id)?.let { com.google.gson.internal.g_2.c(it) }
                            // Only zones that are not highlighted get a marker
                            if (!zoneItem.highlighted) {
                                // The old marker was removed just above, so a zone that is not
                                // highlighted ends the pass with one new marker and a highlighted
                                // zone ends it with none.
                                manager.addZoneMarker(map, bounds.d())?.also {
                                    manager.markers[ze.id] = it
                                }
                            }
                            needsRemoval = false // Zone is visible
                        }
                    }
                    if (needsRemoval) {
                        // Removal clears the tag, removes the shape from the map, queues the id
                        // and drops any marker for it.
                        entry.setTag(null)
                        try {
                            entry.delegate.remove()
                        } catch (e: RemoteException) {
                            throw RemoteCallException(e)
                        }
                        toRemove.add(uuid)
                        manager.markers.remove(uuid)?.let { com.google.gson.internal.g_2.c(it) }
                    }
                }
                // After this line the polygon map holds only zones that are still listed and
                // visible.
                for (uuid in toRemove) manager.polygons.remove(uuid)

                // Zones without a polygon, such as newly listed ones or ones whose bounds have
                // become visible, get one only if their bounds are now visible.
                for (currentZone in zones) {
                    val ze = currentZone.zone
                    if (manager.polygons[ze.id] == null) {
                        val polygon = ze.area.toLatLngs()
                        val bounds = LatLngBounds.Builder().apply { polygon.forEach { include(it) } }.build()
                        if (ZoneOverlayManager.isBoundsVisible(bounds, map)) {
                            // New polygons use the same stroke and fill rules as the update
                            // branch, so both paths draw a zone the same way.
                            val polyOptions = PolygonSpec().apply {
                                addPoints(polygon)
                                clickable = true
                                strokeColor = Color.parseColor("#${ZoneOverlayManager.zoneColor(ze)}")
                                fillColor = if (currentZone.highlighted) {
                                    Color.parseColor("#1A${ZoneOverlayManager.zoneColor(currentZone.zone)}")
                                } else {
                                    Color.parseColor("#66CFD0D2")
                                }
                                // The stroke is 2 dp, converted to pixels for this device.
                                strokeWidth = DisplayUnits.dpToPx(2f, context)
                                // Zone priority sets the drawing order among overlapping shapes.
                                zIndex = ze.priority
                            }
                            map.addPolygon(polyOptions).also {
                                // The zone is stored as the polygon's tag, and the removal path
                                // clears this tag before deleting the shape.
                                it.setTag(ze)
                                manager.polygons[ze.id] = it
                                // Only zones that are not highlighted get a marker
                                if (!currentZone.highlighted) {
                                    manager.addZoneMarker(map, bounds.d())?.also { label ->
                                        manager.markers[ze.id] = label
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
