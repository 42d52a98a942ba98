/*
 * IOException with no added state, used as a distinct network error type.
 */
package core.network.errors;

import java.io.IOException;

public final class NetworkErrorEvent extends IOException {

}
