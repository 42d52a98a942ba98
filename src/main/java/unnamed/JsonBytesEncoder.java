/*
 * Serializes a crash report to UTF-8 JSON bytes through a shared static encoder, and exposes a
 * registrar's component list. It also maps codes 1 to 8 to one-letter status codes. The report
 * goes through four steps: cast, null checks on static fields, JSON written into a StringWriter,
 * and encoding of the text as UTF-8.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import androidx.compose.runtime.Composer;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.List;

public final class JsonBytesEncoder implements s7.c_2.b_2, bf.g_2, pa.e_2 {

    /**
     * Calls H, I, H, H on the composer in that order.
     */
    public static void endGroups(Composer composer) {
        composer.H();
        composer.I();
        composer.H();
        composer.H();
    }

    @Override
    public List a(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    // Serializes the report to JSON and returns it as UTF-8 bytes
    @Override
    public Object b(Object report) {
        jf.b0_2 crashReport = (jf.b0_2) report;
        // The getClass() calls on nf.a_2.b and on the encoder throw a NullPointerException early
        // when either static field is null.
        nf.a_2.b.getClass();
        uf.d_2 encoder = kf.a_2.a;
        encoder.getClass();
        StringWriter stringWriter = new StringWriter();
        try {
            encoder.a(crashReport, stringWriter);
        } catch (IOException unused) {
        }
        // Naming UTF-8 explicitly keeps the bytes independent of the platform default charset.
        return stringWriter.toString().getBytes(Charset.forName("UTF-8"));
    }

    public static int[] _values() {
        return u.j0_2.d(8);
    }

    /**
     * Codes 1 to 8 map to Y, N, U, A, C, D, R and I, e.g. 4 reassigns yes to "A". Code 1 keeps the
     * initial "Y", and any other code throws NullPointerException.
     */
    public static String consentStatusCode(int value) {
        String yes = "Y";
        String no = "N";
        String unknown = "U";
        String attempted = "A";
        String challenge = "C";
        String decoupled = "D";
        String rejected = "R";
        String informational = "I";
        if (value == 1) {
        } else if (value == 2) {
            yes = no;
        } else if (value == 3) {
            yes = unknown;
        } else if (value == 4) {
            yes = attempted;
        } else if (value == 5) {
            yes = challenge;
        } else if (value == 6) {
            yes = decoupled;
        } else if (value == 7) {
            yes = rejected;
        } else if (value == 8) {
            yes = informational;
        } else {
            throw null;
        }
        return yes;
    }

}
