/*
 * Empty abstract base type with no members, extended by GooglePayComponentImpl.
 */
package app.googlepay;

public abstract class GooglePayComponentBase {}
