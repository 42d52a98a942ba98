/*
 * Supplies a new CameraPositionState on each call, usable as a state factory.
 */
package app.ridehistory.map

import com.google.maps.android.compose.CameraPositionState

private class CameraStateFactory: () -> CameraPositionState{
    override fun invoke(): CameraPositionState {
        return CameraPositionState()
    }
}
