/*
 * get() returns a new SecondaryComponentBuilderImpl over the component's self reference, so each
 * call starts an independent builder.
 */
package app.ui2;

public final class SecondaryComponentProvider implements mq.a_2 {
    public final SecondaryComponentImpl component;

    public SecondaryComponentProvider(SecondaryComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new SecondaryComponentBuilderImpl(component.self);
    }
}
