package app.ride

/**
 * What the vehicle card hands home when the rider's reservation is cancelled
 * (ReservationCanceledAction): the stateless sentinel, which home's NavigationFlagCoroutine takes.
 */
val ReservationCanceledResult: Sentinel
    get() = Sentinel.INSTANCE
