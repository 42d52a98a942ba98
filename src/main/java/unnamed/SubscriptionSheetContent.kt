/*
 * Renders a subscription sheet as a function object called with a Composer and a flags word. An
 * outer column holds a top bar with navigation, and a second column below it holds content chosen
 * from the SubscriptionsResponse. Each callback goes unchanged to a child composable, while
 * changedFlags and changedFlags2 are shifted and masked into a separate flags word for each child.
 * Every composer.e call inside a branch is matched by a composer.H call before that branch ends.
 */
package unnamed

import app.ui.ModalBottomSheetState
import app.ui.a9_2
import app.ui.x8_2
import app.ui.z8_2
import androidx.compose.ui.Modifier
import core.ui.base.CommonKt
import app.ui.components2.AppBar
import components.LoadingKt
import androidx.compose.runtime.Composer
import f2.l3_2
import f2.n2_2
import ke.c1_2
import app.barcode.kb_2
import core.data.localization.Localization
import mr.f0_2
import tormevan.app.data.subscription.Area
import tormevan.app.data.subscription.Subscription
import tormevan.app.data.subscription.SubscriptionsResponse
import subscription.ActiveSubscriptionKt
import subscription.EmptySubscriptionsKt
import app.subscription.ui.SubscriptionComposablesKt
import app.theme2.BrandColors

class SubscriptionSheetContent(
    private val resources: Localization,
    private val changedFlags: Int,
    private val onDismiss: () -> Unit,
    private val response: SubscriptionsResponse?,
    private val onRefresh: () -> Unit,
    private val isLoading: Boolean,
    private val onClose: () -> Unit,
    private val onAction: () -> Unit,
    private val onAreaSelected: (Int) -> Unit,
    private val changedFlags2: Int,
    private val selectedArea: Int?,
    private val expanded: Boolean,
    private val showSpinner: Boolean,
    private val selectedSubscription: Subscription?,
    private val onSubscriptionSelected: (Subscription) -> Unit,
    private val labels: Map<String, String>,
    private val scope: f0_2,
    private val sheetState: ModalBottomSheetState,
    private val onSheetDismiss: () -> Unit
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // The body is skipped only when the masked flags equal 2 and composer.s() returns true.
        // For example, flags 0x2 masks to 2, while flags 0x3 masks to 3 and is drawn.
        if ((flags and 0xb) == 2 && composer.s()) {
            composer.y()
            return
        }

        // Outer column: top bar above the scrollable body
        composer.e(-483455358)
        val modifier = Modifier.a_2.c
        val arrangement = p1.d_2.c
        val columnPolicy = p1.p_2.a(arrangement, r2.a_2.a_3.m, composer)
        composer.e(-1323940314)
        val hash = composer.E()
        val locals = composer.A()
        val constructor = l3.g_2.a_2.b_5
        val content = j3.t_2.b(modifier)
        if (composer.v() !is f2.d_2) {
            c1_2.W()
        }
        composer.r()
        if (composer.m()) {
            composer.t(constructor)
        } else {
            composer.B()
        }
        val setMeasurePolicy = l3.g_2.a_2.f_4
        l3_2.a(composer, columnPolicy, setMeasurePolicy)
        val setLocals = l3.g_2.a_2.e_4
        l3_2.a(composer, locals, setLocals)
        val setHash = l3.g_2.a_2.i
        // composer.f() is compared only when composer.m() is false, because the || stops after a
        // true m().
        if (composer.m() || composer.f() != hash) {
            CompositeHashUpdater.update(hash, composer, hash, setHash)
        }
        LayoutContentStarter.start(0, content, n2_2(composer), composer, 2058660585)

        // Keeps bits 1 to 3 of changedFlags, so 0x37 gives 0x6; the area dropdown and the action
        // button reuse this value.
        val titleFlags = changedFlags and 0xe
        val title = CommonKt.resolveString(resources, "subscription.title", composer)
        val subs = response
        // The top bar gets an actions slot only when a response exists and it reports FAQ
        // availability; otherwise it gets null.
        val actions = if (subs != null && subs.isFaqAvailable) {
            n2.b_2.b(composer, -422501656, TopBarActions(onRefresh, changedFlags))
        } else {
            null
        }
        // Moving the flags up three bits lets one value feed several children. Masking it with
        // 0x380 moves original bits 4 to 6 into bits 7 to 9, so 0x70 becomes 0x380. Masking it
        // with 0x70 carries original bits 1 to 3, so 0xe becomes 0x70.
        val flagsShifted = changedFlags shl 3
        AppBar.TopBarWithNavigation(null, title, onDismiss, false, actions, composer, flagsShifted and 0x380, 9)

        // Scrollable inner column
        val scrollModifier = hu.c_2.e(androidx.compose.foundation.layout.i_2.c, hu.c_2.d(composer), false, 14)
        // Uses the same arrangement as the outer column, but passes r2.a_2.a_3.n where the outer
        // column passed .m.
        val innerPolicy = ColumnGroups.startColumn(composer, -483455358, arrangement, r2.a_2.a_3.n, composer, -1323940314)
        val innerHash = composer.E()
        val innerLocals = composer.A()
        val innerContent = j3.t_2.b(scrollModifier)
        if (composer.v() !is f2.d_2) {
            c1_2.W()
        }
        composer.r()
        if (composer.m()) {
            composer.t(constructor)
        } else {
            composer.B()
        }
        // The call to setPolicyAndLocals always runs, and the hash comparison is made only when
        // that call returns false.
        if (NodeUpdater.setPolicyAndLocals(composer, innerPolicy, setMeasurePolicy, composer, innerLocals, setLocals) ||
            composer.f() != innerHash
        ) {
            CompositeHashUpdater.update(innerHash, composer, innerHash, setHash)
        }
        LayoutContentStarter.start(0, innerContent, n2_2(composer), composer, 2058660585)
        val column = p1.s_2.a

        // Content appears only once a response exists and isLoading is false; any other case falls
        // through to the spinner branch.
        if (!isLoading && subs != null) {
            composer.e(1408586205)
            // The active-subscription flow is checked before the subscription and area lists, so
            // the lists are not read in that case.
            if (subs.isActiveSubscriptionFlow) {
                composer.e(1408586316)
                ActiveSubscriptionKt.renderSubscription(
                    column, resources, subs, onClose, onAction, onAreaSelected, composer,
                    (flagsShifted and 0x70) or 0x246 or (changedFlags2 and 0x1c00) or
                        (changedFlags2 and 0xe000) or (changedFlags2 and 0x70000)
                )
                composer.H()
            } else {
                val noSubscriptions = subs.subscriptions.isEmpty()
                val areas: List<Area> = subs.areas
                // The summary appears only when both lists are empty. If subscriptions are empty
                // but areas are not, the code still takes the full path below.
                if (noSubscriptions && areas.isEmpty()) {
                    composer.e(1408586972)
                    EmptySubscriptionsKt.subscriptionSummary(column, resources, composer, (flagsShifted and 0x70) or 0x46)
                    composer.H()
                } else {
                    composer.e(1408587113)
                    // Remembers whether any areas are available
                    composer.e(1157296644)
                    val changed = composer.J(areas)
                    var remembered = composer.f()
                    // The Boolean is computed again when composer.J(areas) returns true or the
                    // stored value equals Composer.a_2.a; otherwise the earlier value is reused.
                    // hasAreas can be false here when subscriptions exist but no areas do.
                    if (changed || remembered == Composer.a_2.a) {
                        val notEmpty = !areas.isEmpty()
                        composer.D(notEmpty)
                        remembered = notEmpty
                    }
                    composer.H()
                    val hasAreas = remembered as Boolean

                    SubscriptionScreenKt.SectionTitle(0, composer, CommonKt.resolveString(resources, "subscription.subtitle", composer))

                    composer.e(1408587503)
                    if (hasAreas) {
                        val showSheet = ShowAreaSheet(sheetState, scope)
                        // One area always gives true. Three areas give true only when expanded is
                        // set.
                        val singleChoice = areas.size == 1 || expanded
                        SubscriptionScreenKt.DropdownSelectorRow(
                            resources, subs, selectedArea, showSheet, singleChoice, composer,
                            titleFlags or 0x48 or ((changedFlags2 shl 3) and 0x380), 0
                        )
                    }
                    composer.H()

                    // This branch replaces only the hint and the panel. The action button also
                    // stays out of this branch, but the area sheet effect below still runs.
                    if (showSpinner) {
                        composer.e(1408588335)
                        LoadingKt.spinner(column, composer, 6)
                        kb_2.a(com.google.android.gms.internal.mlkit_vision_face_bundled.a_2.k(modifier), composer)
                        composer.H()
                    } else {
                        composer.e(1408588517)
                        // The hint needs areas to exist and no area to be chosen. With no areas,
                        // the panel shows even when selectedArea is null.
                        if (hasAreas && selectedArea == null) {
                            composer.e(1408588594)
                            // The same kb_2.a call appears before and after the hint text.
                            kb_2.a(column.a(modifier, true), composer)
                            val hint = CommonKt.resolveString(resources, "subscription.area.not.selected", composer)
                            val style = (composer.C(a9_2.b) as z8_2).e
                            val color = BrandColors.hint
                            val weight = w3.a0_2.e
                            val fontSize = c1_2.T(18)
                            val lineHeight = c1_2.T(24)
                            x8_2.b(
                                hint, null, color, fontSize, null, weight, null, 0L, null, c4.h_2(3), lineHeight,
                                0, false, 0, 0, null, style, composer, 199680, 6, 63954
                            )
                            kb_2.a(column.a(modifier, true), composer)
                            composer.H()
                        } else {
                            composer.e(1408589491)
                            SubscriptionComposablesKt.subscriptionPanel(
                                column, resources, subs.subscriptions, selectedSubscription, onSubscriptionSelected, labels,
                                composer, 0x41246 or (flagsShifted and 0x70) or ((changedFlags shr 6) and 0xe000)
                            )
                            composer.H()
                        }

                        composer.e(1408590139)
                        // shown stays null unless a subscription is selected, and the check below
                        // depends on that.
                        var shown: Unit? = null
                        if (selectedSubscription != null) {
                            val autoRenewalInfo = selectedSubscription.autoRenewalInfo
                            val subscriptionTitle = selectedSubscription.title
                            // After the shift, mask 0x380 carries original bits 25 to 27 and mask
                            // 0x1c00 carries bits 28 to 30; for example, 0x2000000 becomes 0x80.
                            val buttonFlags = changedFlags shr 18
                            SubscriptionScreenKt.SubscriptionActionButton(
                                resources, autoRenewalInfo, onSheetDismiss, expanded, subscriptionTitle, composer,
                                titleFlags or 8 or (buttonFlags and 0x380) or (buttonFlags and 0x1c00)
                            )
                            shown = Unit
                        }
                        composer.H()
                        // Spacing in place of the action button when nothing is selected
                        if (shown == null) {
                            kb_2.a(androidx.compose.foundation.layout.i_2.h(modifier, 10), composer)
                            kb_2.a(com.google.android.gms.internal.mlkit_vision_face_bundled.a_2.k(modifier), composer)
                        }
                        composer.H()
                    }

                    // This runs after the spinner or content branch, so the area sheet effect
                    // receives hasAreas and selectedArea on every pass through this path, even
                    // while showSpinner is true.
                    val sheetFlag = o2.g_2.a(arrayOf<Any>(), null, null, SheetFlagInitializer.INSTANCE, composer, 6) as f2.h1_2
                    f2.j0_2.d(selectedArea, AreaSheetEffect(hasAreas, selectedArea, sheetState, sheetFlag, null), composer)
                    composer.H()
                }
            }
            composer.H()
        } else {
            composer.e(1408586059)
            LoadingKt.spinner(column, composer, 6)
            kb_2.a(com.google.android.gms.internal.mlkit_vision_face_bundled.a_2.k(modifier), composer)
            composer.H()
        }
        // Reached on every path that was not skipped at the top, after either the loading branch
        // or the content branch.
        GroupCloser.endColumn(composer)
    }
}
