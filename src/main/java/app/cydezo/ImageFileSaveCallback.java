package app.cydezo;

import androidx.camera.core.d_2;

import b0.q0_2;
import b0.r0_2;

import br.l_2;

import imaging.ImageSaver;

import java.io.File;

import nq.z_2;

public final class ImageFileSaveCallback extends q0_2.e_2 {
    public final File file;
    public final l_2<Exception, z_2> onError;
    public final l_2<String, z_2> onSuccess;

    public ImageFileSaveCallback(File file, l_2<? super String, z_2> onSuccess, l_2<? super Exception, z_2> onError) {
        this.file = file;
        this.onSuccess = (l_2<String, z_2>) onSuccess;
        this.onError = (l_2<Exception, z_2>) onError;
    }

    // Writes the captured image to the file and reports its path, or the failure; the image is closed either way.
    @Override // b0.q0_2.e_2
    public final void a(d_2 image) {
        // Anything thrown by the handlers or by close is rethrown unchanged.
        try {
            try {
                File file = this.file;
                ImageSaver.save(image, file.getCanonicalPath());
                this.onSuccess.invoke(file.getCanonicalPath());
            } catch (Exception e) {
                // Failures from saving and from onSuccess both reach onError.
                this.onError.invoke(e);
            }
            image.close();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // b0.q0_2.e_2
    public final void b(r0_2 exception) {
        // Capture failed, so there is no image to save or close.
        this.onError.invoke(exception);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
