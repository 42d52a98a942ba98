/*
 * Single-method interface whose provide returns an r_2.
 */
package app.registry;

import ls.r_2;

public interface Provider {
    r_2 provide();
}
