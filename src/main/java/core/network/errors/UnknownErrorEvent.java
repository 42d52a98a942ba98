/*
 * IOException with no added state, used as a distinct unknown-error type.
 */
package core.network.errors;

import java.io.IOException;

public final class UnknownErrorEvent extends IOException {

}
