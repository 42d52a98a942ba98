/*
 * Composable content for the tutorial screen. When the change flags require it, it updates
 * finishedState from a value read off the scope, sets up a layout group with a measure policy and
 * composition locals, and then renders TutorialBody. TutorialBody gets three localized strings,
 * the step and page state, and their callbacks. On a skipped pass, none of this runs.
 */
package tormevan.app.ui.screens.tutorial

import androidx.compose.foundation.layout.i_2
import androidx.compose.runtime.Composer
import f2.h1_2
import f2.l3_2
import f2.n2_2
import j3.t_2
import ke.c1_2
import core.data.localization.Localization
import p1.n_2
import p1.p_2
import p1.s_2
import tormevan.app.data.tutorial.TutorialStep
import ui.resolveString
import unnamed.CompositeKeyUpdater
import unnamed.JsonBytesEncoder
import unnamed.LayoutContentStarter

internal class TutorialContent(private val finishedState: h1_2<Boolean>, private val threshold: Float, private val stringResources: Localization, private val changedBits: Int, private val canGoBack: Boolean, private val canGoNext: Boolean, private val steps: List<TutorialStep>, private val currentStep: Int, private val onStepClick: (Int) -> Unit, private val currentPage: Int, private val onPageChange: (Int) -> Unit, private val isLoading: Boolean, private val screenIndex: Int) : Function3<n_2, Composer, Int, Unit> {
    override fun invoke(scope: n_2, composer: Composer, changed: Int) {
        var dirty = changed
        // When the low three bits for scope are still zero, 4 is set if composer.J(scope) is true
        // and 2 otherwise.
        if ((dirty and 14) == 0) {
            dirty = dirty or if (composer.J(scope)) 4 else 2
        }
        // The body is skipped only when the masked flags equal 18 and composer.s() is true. For
        // example, dirty 18 with s() true skips, while dirty 20 runs.
        if ((dirty and 91) != 18 || !composer.s()) {
            // With a threshold of 0.5, finishedState becomes true for any scope value of 1.5 or
            // less.
            finishedState.value = scope.e() <= threshold + 1.0f
            composer.e(-483455358)
            val measurePolicy = p_2.a(p1.d_2.c, r2.a_2.a_3.m, composer)
            composer.e(-1323940314)
            val compositeKeyHash = composer.E()
            val localMap = composer.A()
            val constructor = l3.g_2.a_2.b_5
            val content = t_2.b(i_2.c)
            if (composer.v() !is f2.d_2<*>) {
                c1_2.W()
            }
            composer.r()
            if (composer.m()) {
                composer.t(constructor)
            } else {
                composer.B()
            }
            l3_2.a(composer, measurePolicy, l3.g_2.a_2.f_4)
            l3_2.a(composer, localMap, l3.g_2.a_2.e_4)
            val setCompositeKeyHash = l3.g_2.a_2.i
            // The composite key hash is written again when composer.m() is true or when
            // composer.f() no longer matches the hash read above.
            if (composer.m() || composer.f() != compositeKeyHash) {
                CompositeKeyUpdater.update(
                    compositeKeyHash,
                    composer,
                    compositeKeyHash,
                    setCompositeKeyHash
                )
            }
            LayoutContentStarter.start(0, content, n2_2(composer), composer, 2058660585)
            // Shifting by 9 moves screenIndex bits into the 0x1c00 and 0xe000 flag fields below.
            // Index 2 gives 0x400, so the first flag word becomes 0x40406 before the changedBits
            // parts are added. Index 1 gives 0x200, which falls in neither mask.
            val shiftedIndex = screenIndex shl 9
            // The keys "how.to.ride", "how.to.park" and "tutorial.placeholder.text" are resolved
            // through the composer on every run. All the other arguments are passed through
            // unchanged from the constructor.
            TutorialBody(
                s_2.a,
                resolveString(stringResources, "how.to.ride", composer),
                resolveString(stringResources, "how.to.park", composer),
                canGoBack,
                canGoNext,
                steps,
                resolveString(stringResources, "tutorial.placeholder.text", composer),
                currentStep,
                onStepClick,
                currentPage,
                onPageChange,
                isLoading,
                composer,
                // Forwards the caller's change flags to the parameter slots of TutorialBody
                (shiftedIndex and 0xe000) or ((shiftedIndex and 0x1c00) or 0x40006) or ((changedBits shl 12) and 0x1c00000) or ((changedBits shl 9) and 0xe000000) or ((changedBits shl 15) and 0x70000000),
                ((screenIndex shr 3) and 0x70) or ((changedBits shr 21) and 0xe)
            )
            JsonBytesEncoder.finishComposerGroup(composer)
        } else {
            // On a skipped pass, composer.y() is the only call, so finishedState keeps its
            // previous value and TutorialBody is not called.
            composer.y()
        }
    }
}
