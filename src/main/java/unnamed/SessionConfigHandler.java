/*
 * Implements a second set of callbacks: no-op hooks, a settings predicate that needs two flags, a
 * JSON reader that delegates to kf.a_2.a, the target SDK as text, and a loader that replaces the
 * restrictive-parameter set from fetched settings. Static helpers dispatch work, name error codes,
 * build a layout result and emit a fixed run of composer calls.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.JsonReader;

import kotlin.jvm.functions.Function2;

import e0.l2_2;

import androidx.compose.runtime.Composer;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import l1.y0_2;

import org.json.JSONArray;

public final class SessionConfigHandler implements l2_2.a_2, s9.r_2.a_2, gg.f_2.a_2, zf.a_2.a_3, kf.a_2.a_3, qc.a_2.t_2 {
  @Override
  public void a(sc.n_2 httpClientHooks) {
    return;
  }

  @Override
  public void b(zf.b_2 context) {
    return;
  }

  @Override
  public boolean c(l2_2.b_2 appSettings) {
    // Both d and c must be true, unlike AnalyticsHelper.c, which checks c alone.
    return appSettings.d && appSettings.c;
  }

  @Override
  public Object d(JsonReader jsonReader) {
    return kf.a_2.a(jsonReader);
  }

  @Override
  public String e(Context context) {
    ApplicationInfo applicationInfo = context.getApplicationInfo();
    // Stays empty when the context has no ApplicationInfo; a target SDK of 34 gives "34".
    String result = "";
    if (applicationInfo != null) {
      int targetSdk = applicationInfo.targetSdkVersion;
      StringBuilder sb = new StringBuilder();
      sb.append(targetSdk);
      result = sb.toString();
    }

    return result;
  }

  @Override
  public void g(boolean enabled) {
    if (!enabled) {
      return;
    }
    try {
      // The flag is set before settings are read, so it stays true even if loading then throws.
      l9.a_2.a_6 = true;

      s9.w_2 controller = s9.w_2.a;
      String appId = d9.x_2.b();

      s9.v_2 settings = s9.w_2.f(appId, false);
      if (settings != null) {
        JSONArray restrictiveParamArray = settings.n;
        HashSet<String> newRestrictiveParamSet = null;

        // A null or empty array leaves newRestrictiveParamSet null, which selects the fallback
        // below.
        if (restrictiveParamArray != null && restrictiveParamArray.length() != 0) {
          newRestrictiveParamSet = new HashSet<String>();

          int length = restrictiveParamArray.length();
          if (length > 0) {
            int i = 0;
            do {
              String paramName = restrictiveParamArray.getString(i++);
              newRestrictiveParamSet.add(paramName);
            } while (i < length);

          }
        }

        // The set is replaced only when settings exist; without them, l9.a_2.c keeps its previous
        // value.
        l9.a_2.c = (newRestrictiveParamSet != null) ? newRestrictiveParamSet : ((HashSet<String>)l9.a_2.b.getValue());
      }
    } catch (Throwable throwable) {
      // Any failure, including a JSONException from getString, is rethrown unchanged.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows a checked exception (such as JSONException) without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static public final Object runOnDefaultDispatcher(m1.e_2 state, Function2 function, sq.d_2 continuation) {
    return state.b(y0_2.Default, function, continuation);
  }

  static public final String errorName(int code) {
    if (code == 1) {
      return "ConsumerNotFoundError";
    }
    if (code == 2) {
      return "LookupConsumerSession";
    }
    if (code == 3) {
      return "StartVerificationSessionError";
    }
    if (code != 4) {
      // Codes outside 1 to 4 throw a NullPointerException.
      throw null;
    }
    return "MarkLinkStepUpAuthenticationVerifiedError";
  }

  static public final j3.e0_2 createLazyLayout(j3.g0_2 scope, int width, int height, br.l_2 placement) {
    return scope.U(width, height, oq.b0_2.a, placement);
  }

  static public final com.google.android.gms.internal.mlkit_vision_face_bundled.j0_2 wrapUnmodifiable(HashMap hashMap, int value) {
    Collections.unmodifiableMap(new HashMap<>(hashMap));
    return new com.google.android.gms.internal.mlkit_vision_face_bundled.j0_2(value);
  }

  static public final void endComposerGroups(Composer composer) {
    // The sequence H, H, I, H, H is fixed, and reordering it changes what the composer receives.
    composer.H();
    composer.H();
    composer.I();
    composer.H();
    composer.H();
  }
}
