package app.di;

/**
 * Holds the app component and the application-scoped component together.
 */
public final class DependencyHolder {
    public final AppComponent component;
    public final ApplicationComponent scopeComponent;

    public DependencyHolder(AppComponent component, ApplicationComponent scopeComponent) {
        this.component = component;
        this.scopeComponent = scopeComponent;
    }
}
