/*
 * Field-less Serializable value with a single shared static instance.
 */
package cancelride;

import java.io.Serializable;

public final class HomeRouteArgument implements Serializable {
    public static final HomeRouteArgument instance = new HomeRouteArgument();
}
