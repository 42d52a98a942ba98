package app.ui.fleetjoin

import k6.m0_2

object SetFlagAction : (m0_2) -> Unit {
    /**
     * Only ever sets the flag to true; nothing here clears it.
     */
    override fun invoke(p1: m0_2) {
        p1.b = true
    }
}
