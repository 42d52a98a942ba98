/*
 * Declares a private no-argument lambda whose empty body returns Unit.
 */
package app.ride

private val UnitAction = { }
