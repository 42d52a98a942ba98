package app.di;

/**
 * Marker base binding broadcast receivers to the generated component interfaces.
 */
public abstract class BaseHiltReceiver implements op.e_2.c_2, rp.a_2 {
}
