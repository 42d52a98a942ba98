/*
 * Abstract base that groups ServiceInjector and RideServiceInjector with two further interfaces
 * into one type.
 */
package app.di;

import injector.ServiceInjector;

import map.RideServiceInjector;

public abstract class BaseHiltService implements op.b_2, rp.a_2, ServiceInjector,
    RideServiceInjector {
}
