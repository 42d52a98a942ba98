/*
 * Builds a lookup from each AccountDisconnectionMethod constant's ordinal to a fixed case number
 * from 1 to 5. A switch can then branch on the method through this array rather than on the enum's
 * ordinals directly.
 */
package app.consent;

import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest;

// Switch indices for each account disconnection method.
public final class AccountDisconnectionMethodMap {
    /**
     * Indexed by ordinal(). An entry left at 0 means that constant was given no case number.
     */
    public static final int[] $SwitchMap$com$stripe$android$financialconnections$model$FinancialConnectionsSessionManifest$AccountDisconnectionMethod;

    static {
        // Sized from values().length, so every ordinal of the enum present at run time is a valid
        // index.
        int[] map = new int[FinancialConnectionsSessionManifest.AccountDisconnectionMethod.values().length];
        // Each assignment has its own try. A constant missing at run time (NoSuchFieldError) then
        // leaves only its own slot at 0, and the others are still filled.
        try {
            map[FinancialConnectionsSessionManifest.AccountDisconnectionMethod.SUPPORT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[FinancialConnectionsSessionManifest.AccountDisconnectionMethod.DASHBOARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[FinancialConnectionsSessionManifest.AccountDisconnectionMethod.LINK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[FinancialConnectionsSessionManifest.AccountDisconnectionMethod.EMAIL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[FinancialConnectionsSessionManifest.AccountDisconnectionMethod.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$stripe$android$financialconnections$model$FinancialConnectionsSessionManifest$AccountDisconnectionMethod = map;
    }
}
