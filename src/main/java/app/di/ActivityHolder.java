/*
 * Carries the app component and one activity's component together; the constructor accepts a
 * scopeComponent argument but does not store it.
 */
package app.di;

public final class ActivityHolder {
    public final AppComponent component;
    public final ActivityComponent activityComponent;

    public ActivityHolder(AppComponent component, ApplicationComponent scopeComponent, ActivityComponent activityComponent) {
        this.component = component;
        this.activityComponent = activityComponent;
    }
}
