/*
 * Abstract base that joins the binder stub with the face detector creator interface.
 */
package app.barcode;

public abstract class AbstractDetectorStub extends BinderStub implements FaceDetectorCreator {
    public static final int VERSION_CODE;

    static {
        VERSION_CODE = 0;
    }
}
