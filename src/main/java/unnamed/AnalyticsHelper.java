/*
 * Implements several callback interfaces and adds static helpers that have no shared state. The
 * callbacks cover a settings predicate, a JSON reader that builds a jf.r_2 from name, importance
 * and frames, a config check that accepts everything, a loader that rebuilds deprecated-event
 * rules from fetched app settings, and a failure logger. The static helpers measure intrinsic
 * sizes through a modifier and map small ints to state or layer names.
 */
package unnamed;

import android.util.JsonReader;

import e0.l2_2;

import androidx.compose.runtime.Composer;
import f2.l3_2;
import f2.s1_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import l3.g_2$a_2$d;
import l3.g_2$a_2$f;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AnalyticsHelper implements l2_2.a_2, s9.r_2.a_2, kf.a_2.a_3, qc.a_2.o_2, xc.e_2 {
  @Override
  public boolean c(l2_2.b_2 appSettings) {
    return appSettings.c;
  }

  @Override
  public Object d(JsonReader jsonReader) throws IOException {
    uf.d_2 encoder = kf.a_2.a;
    // Keys can arrive in any order, so each value is held in a nullable local until endObject.
    jsonReader.beginObject();
    String name = null;
    Integer importance = null;
    jf.c0_2 frames = null;
    while (jsonReader.hasNext()) {
      String key = jsonReader.nextName();
      switch (key) {
        case "frames": {
          ArrayList list = new ArrayList<>();
          jsonReader.beginArray();
          while (jsonReader.hasNext()) {
            // Each array element is decoded by kf.a_2.a, the same reader SessionConfigHandler.d
            // returns from.
            list.add(kf.a_2.a(jsonReader));
          }
          jsonReader.endArray();
          frames = new jf.c0_2<>(list);
          break;
        }
        case "name":
          name = jsonReader.nextString();
          if (name == null) {
            throw new NullPointerException("Null name");
          }
          break;
        case "importance":
          importance = jsonReader.nextInt();
          break;
        default:
          // Unknown keys are skipped, so extra fields in the input don't break parsing.
          jsonReader.skipValue();
          break;
      }
    }
    jsonReader.endObject();
    // Collects the names of all absent properties so that one exception reports them together;
    // with name and importance both missing, the message becomes "Missing required properties:
    // name importance".
    String missing;
    if (name == null) {
      missing = " name";
    } else {
      missing = "";
    }
    if (importance == null) {
      missing = missing.concat(" importance");
    }
    if (frames == null) {
      missing = bj.s_2.c(missing, " frames");
    }
    if (!missing.isEmpty()) {
      throw new IllegalStateException("Missing required properties:".concat(missing));
    }
    // Unboxing importance cannot fail here, because the check above has already thrown if it was
    // null.
    return new jf.r_2(name, importance.intValue(), frames);
  }

  @Override
  public boolean e(sc.j_2 httpClientConfig) {
    return true;
  }

  @Override
  public void g(boolean enabled) {
    if (!enabled) {
      return;
    }
    // The flag is set before any settings are read, so it stays set even if nothing loads.
    j9.a_2.b = true;

    // The rebuild runs under the j9.a_2.a lock, so other code that locks it won't see the lists
    // midway through the rebuild.
    synchronized (j9.a_2.a)
    {
      try {
        s9.w_2 controller = s9.w_2.a;
        String appId = d9.x_2.b();

        // When no settings come back, both lists are left as they were.
        s9.v_2 settings = s9.w_2.f(appId, false);
        if (settings != null) {
          String eventsConfig = settings.m;
          if (eventsConfig != null && eventsConfig.length() > 0) {
            JSONObject jsonObject = new JSONObject(eventsConfig);

            // Only c is emptied before the refill; entries already in d are kept, and newly
            // deprecated keys are added to them.
            j9.a_2.c.clear();

            Iterator<String> iterator = jsonObject.keys();

            while(iterator.hasNext()) {
              String key = iterator.next();
              JSONObject value = jsonObject.getJSONObject(key);
              if (value != null) {
                // Each key maps to an object: a deprecated event goes to d by name, and otherwise
                // the key goes into c with its deprecated_param names, or with an empty list when
                // that array is absent.
                boolean isDeprecated = value.optBoolean("is_deprecated_event");
                if (isDeprecated) {
                  j9.a_2.d.add(key);
                } else {
                  JSONArray deprecatedParam = value.optJSONArray("deprecated_param");
                  j9.a_2.a_3 eventInfo = new j9.a_2.a_3(key, new ArrayList<String>());
                  if (deprecatedParam != null) {
                    eventInfo.b = s9.m0_2.f(deprecatedParam);
                  }

                  j9.a_2.c.add(eventInfo);
                }
              }
            }
          }
        }
      } catch (Exception ee) {}
    }
  }

  @Override
  public void onFailure(Exception exception) {
    jy.a_2.a.a("Failure");
  }

  /**
   * Across the four measure methods, the second argument of j3.i0_2 is 2 where height is read and
   * 1 where width is read, and the first argument is 2 in the max versions and 1 in the min ones.
   */
  static public final int measureMaxHeight(j3.u_2 modifier, j3.m_2 scope, j3.l_2 measurable, int width) {
    j3.i0_2 intrinsic = new j3.i0_2(measurable, 2, 2);
    long constraints = f4.b_2.b(width, 0, 13);
    return modifier.k(new j3.n_2(scope, scope.getLayoutDirection()), intrinsic, constraints).getHeight();
  }

  static public final int measureMaxWidth(j3.u_2 modifier, j3.m_2 scope, j3.l_2 measurable, int height) {
    j3.i0_2 intrinsic = new j3.i0_2(measurable, 2, 1);
    long constraints = f4.b_2.b(0, height, 7);
    return modifier.k(new j3.n_2(scope, scope.getLayoutDirection()), intrinsic, constraints).getWidth();
  }

  static public final int measureMinHeight(j3.u_2 modifier, j3.m_2 scope, j3.l_2 measurable, int width) {
    j3.i0_2 intrinsic = new j3.i0_2(measurable, 1, 2);
    long constraints = f4.b_2.b(width, 0, 13);
    return modifier.k(new j3.n_2(scope, scope.getLayoutDirection()), intrinsic, constraints).getHeight();
  }

  static public final int measureMinWidth(j3.u_2 modifier, j3.m_2 scope, j3.l_2 measurable, int height) {
    j3.i0_2 intrinsic = new j3.i0_2(measurable, 1, 1);
    long constraints = f4.b_2.b(0, height, 7);
    return modifier.k(new j3.n_2(scope, scope.getLayoutDirection()), intrinsic, constraints).getWidth();
  }

  /**
   * For example, state 2 gives the fixed prefix followed by "sheet.closed".
   */
  static public final String connectionsEventName(int state) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("stripe_android.connections.");
    stringBuilder.append(AnalyticsHelper.sheetStateName(state));
    return stringBuilder.toString();
  }

  /**
   * Only 1, 2 and 3 have names; any other value reaches throw null, which raises a
   * NullPointerException.
   */
  static public String sheetStateName(int state) {
    if (state == 1) {
      return "sheet.presented";
    }
    if (state == 2) {
      return "sheet.closed";
    }
    if (state != 3) {
      throw null;
    }
    return "sheet.failed";
  }

  /**
   * Returns a one-element iterator over a single nr.b_2, and any failure while building it is
   * rethrown as ServiceConfigurationError.
   */
  static public final Iterator loadServiceProviders() {
    try {
      return Arrays.asList(new mr.c0_2[]{new nr.b_2()}).iterator();
    }
    catch (Throwable throwable) {
      throw new ServiceConfigurationError(throwable.getMessage(), throwable);
    }
  }

  /**
   * Both l3_2.a calls run first, in this order, and the returned flag comes from the first
   * composer only.
   */
  static public final boolean composeAndCheck(Composer composer, j3.d0_2 value, g_2$a_2$d setter, Composer otherComposer, s1_2 otherValue, g_2$a_2$f otherSetter) {
    l3_2.a(composer, value, setter);
    l3_2.a(otherComposer, otherValue, otherSetter);
    return composer.m();
  }

  /**
   * Unmatched values, including 0 and negatives, return the string "null", not a null reference;
   * sheetEventName and cameraStateName do the same.
   */
  static public final String layerTypeName(int type) {
    if (type == 1) {
      return "PRE_COMP";
    }
    if (type == 2) {
      return "SOLID";
    }
    if (type == 3) {
      return "IMAGE";
    }
    if (type == 4) {
      return "NULL";
    }
    if (type == 5) {
      return "SHAPE";
    }
    if (type == 6) {
      return "TEXT";
    }
    if (type == 7) {
      return "UNKNOWN";
    }
    return "null";
  }

  static public final String sheetEventName(int event) {
    String result;
    if (event == 1) {
      result = "SheetPresented";
    }
    else if (event == 2) {
      result = "SheetClosed";
    }
    else if (event == 3) {
      result = "SheetFailed";
    }
    else {
      result = "null";
    }

    return result;
  }

  static public final String cameraStateName(int state) {
    String result;
    if (state == 1) {
      result = "UNINITIALIZED";
    }
    else if (state == 2) {
      result = "INITIALIZED";
    }
    else if (state == 3) {
      result = "GET_SURFACE";
    }
    else if (state == 4) {
      result = "OPENING";
    }
    else if (state == 5) {
      result = "OPENED";
    }
    else if (state == 6) {
      result = "CLOSED";
    }
    else if (state == 7) {
      result = "RELEASING";
    }
    else if (state == 8) {
      result = "RELEASED";
    }
    else {
      result = "null";
    }

    return result;
  }
}
