package app.language.actions;

import bj.o_2;
import bj.q_2;

import mr.b0_2;
import mr.g0_2;
import mr.u0_2;

/**
 * Handles a language choice by starting a coroutine in the given scope; the call returns before
 * that work finishes.
 */
public final class LanguageSelectionHandler implements q_2 {
    public final LanguageActionParams dependencies;
    public final b0_2 scope;

    public LanguageSelectionHandler(LanguageActionParams dependencies,
                                   sr.b_2 scope) {
        this.dependencies = dependencies;
        this.scope = scope;
    }

    @Override
    public final void a(String code, o_2.a_2 onClosed) {
        // The trailing 2 is a bit mask marking the start argument as defaulted, so only the scope,
        // dispatcher and block are supplied.
        mr.f_2.b(
                g0_2.a(this.scope),
                u0_2.b,
                0,
                new CreateEphemeralKeyContinuation(this, code, onClosed, null),
                2
        );
    }
}
