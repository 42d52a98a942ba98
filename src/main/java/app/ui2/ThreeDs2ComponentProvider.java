/*
 * get() returns a new PaymentLauncherSubcomponentBuilderImpl over the component's self reference,
 * so each call yields a separate builder.
 */
package app.ui2;

public final class ThreeDs2ComponentProvider implements mq.a_2 {
    public final PaymentComponentImpl component;

    public ThreeDs2ComponentProvider(PaymentComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new PaymentLauncherSubcomponentBuilderImpl(component.self);
    }
}
