package modelconfig;

/**
 * A model's options: whether it is the thick (bundled) model.
 */
public final class ModelOptions {
    public final boolean thick;

    public ModelOptions(boolean thick) {
        this.thick = thick;
    }
}
