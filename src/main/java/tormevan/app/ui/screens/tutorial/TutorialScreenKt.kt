/*
 * Builds the tutorial screen as composable functions that call the Composer directly, with a
 * bitmask of per-argument flags. TutorialScreen resolves a TutorialViewModel, collects its
 * localization and view-state flows, and passes each state field and callback to TutorialContent.
 * TutorialContent draws a top bar, then either a loading indicator or a scrolling column with a
 * body box and a bottom button. TutorialBody chooses between a header showing the not-available
 * text and a tabs-plus-pager layout. TutorialPager keeps its pager state and the requested step in
 * step through two keyed effects. Each function ends by setting, on the non-null result of b0(), a
 * lambda that calls the function again with its arguments and changed or 1.
 */
package tormevan.app.ui.screens.tutorial

import app.ui.a9_2
import app.ui.e3_2
import app.ui.x6_2
import app.ui.x8_2
import app.ui.z8_2

import androidx.compose.foundation.layout.i_2
import androidx.compose.ui.Modifier

import common.ScreenUtils

import components.Buttons
import components.LoadingIndicators
import components.PagerIndicators
import components.TabRows
import components.TopBars

import androidx.compose.runtime.Composer
import f2.j0_2
import f2.l3_2
import f2.n2_2

import j3.t_2

import kc.ib_2

import ke.c1_2

import l1.n0_2

import app.barcode.kb_2

import core.data.localization.Localization

import p1.r_2
import p1.s_2

import tormevan.app.data.tutorial.TutorialStep

import t1.o_2
import t1.p0_2
import t1.q0_2

import theme.AppColorScheme
import theme.AppColors
import app.theme2.AppTheme

import app.ui.tutorial.IntCallbackAdapter
import tutorialscreen.PageChangeEffect
import tutorialscreen.ScrollToStepEffect
import tutorialscreen.StepCountProvider
import tutorialscreen.TutorialPageContent
import tutorialscreen.TutorialTabsContent

import unnamed.AppLifecycleCallbacks
import unnamed.ColumnGroupCloser
import unnamed.ColumnPolicyStarter
import unnamed.CompositeKeyUpdater
import unnamed.ContentMaterializer
import unnamed.InstallationsComponent
import unnamed.NodeGroupCloser
import unnamed.NodeUpdater
import unnamed.ViewModelHelpers

import w2.e0_2

import w3.a0_2

/**
 * Lays out a column, padded by 24 through scope.a and g_2.f, holding the title text between two
 * identical kb_2.a calls. Bits 0xE of changed belong to scope and bits 0x70 to title; dirty merges
 * them with what composerImpl.J reports for each argument.
 */
fun TutorialHeader(scope: r_2, title: String, composer: Composer, changed: Int) {
    var dirty = changed
    val composerImpl = composer.p(-938646058)
    // Only slots the caller left at zero are filled: scope's slot becomes 4 when
    // composerImpl.J(scope) is true and 2 otherwise, and title's slot becomes 32 or 16 in the same
    // way.
    if ((changed and 0xE) == 0) {
        dirty = (if (composerImpl.J(scope)) 4 else 2) or changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.J(title)) 32 else 16)
    }
    // Example: changed 0 with both J calls false gives dirty 2 or 16 = 18, and 18 and 0x5B = 18,
    // so the column is not rebuilt when s() is also true. A 4 or 32 bit changes the result (4 or
    // 16 = 20, and 20 and 0x5B = 16), and so does bit 1, which the restart lambda ors in.
    if ((dirty and 0x5B) == 18 && composerImpl.s()) {
        composerImpl.y()
    } else {
        val companion = Modifier.a_2.c
        val modifier = androidx.compose.foundation.layout.g_2.f(scope.a(i_2.c, true), 24f)
        val horizontalAlignment = r2.a_2.a_3.n
        composerImpl.e(-483455358)
        val measurePolicy = p1.p_2.a(p1.d_2.c, horizontalAlignment, composerImpl)
        composerImpl.e(-1323940314)
        val compositeKeyHash = composerImpl.O
        val localMap = composerImpl.S()
        val nodeFactory = l3.g_2.a_2.b_5
        val content = t_2.b(modifier)
        // c1_2.W() is called before any node work when composerImpl.a is not an f2.d_2.
        if (composerImpl.a !is f2.d_2<*>) {
            c1_2.W()
        }
        composerImpl.r()
        // The N flag chooses t(nodeFactory) or B(), and the same flag later forces the composite
        // key hash to be applied.
        if (composerImpl.N) {
            composerImpl.t(nodeFactory)
        } else {
            composerImpl.B()
        }
        l3_2.a(composerImpl, measurePolicy, l3.g_2.a_2.f_4)
        l3_2.a(composerImpl, localMap, l3.g_2.a_2.e_4)
        val setCompositeKeyHash = l3.g_2.a_2.i
        // The key hash is applied when N is set or when h0() holds a value other than
        // compositeKeyHash.
        if (composerImpl.N || composerImpl.h0() != compositeKeyHash) {
            InstallationsComponent.applyToComposer(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        AppLifecycleCallbacks.invokeWithComposer(0, content, n2_2<l3.g_2>(composerImpl), composerImpl, 2058660585)
        val columnScope = s_2.a
        kb_2.a(columnScope.a(companion, true), composerImpl)
        n0_2.a(o3.e_2.a(2131231146, composerImpl), null, null, r2.a_2.a_3.e, j3.f_2.a_2.b, 0.0f, null, composerImpl, 27704, 100)
        val textStyle = (composerImpl.C(a9_2.b) as z8_2).e
        val textColor = AppColors.textColor
        val fontWeight = a0_2.e
        val fontSize = c1_2.T(18)
        val lineHeight = c1_2.T(24)
        val textAlign = c4.h_2(3)
        // ((dirty shr 3) and 0xE) moves title's bits from slot 0x70 to slot 0xE, so that x8_2.b
        // sees them in its first slot. For example, dirty 32 gives 4 and dirty 16 gives 2. The
        // constant 0x30C00 is then ored in.
        x8_2.b(title, null, textColor, fontSize, null, fontWeight, null, 0L, null, textAlign, lineHeight, 0, false, 0, 0, null, textStyle, composerImpl, ((dirty shr 3) and 0xE) or 0x30C00, 6, 63954)
        kb_2.a(columnScope.a(companion, true), composerImpl)
        composerImpl.X(false)
        composerImpl.X(true)
        composerImpl.X(false)
        composerImpl.X(false)
    }
    val scopeUpdate = composerImpl.b0()
    if (scopeUpdate != null) {
        // re-runs this composable with the same arguments on recomposition
        scopeUpdate.d = { innerComposer: Composer, _: Int ->
            TutorialHeader(scope, title, innerComposer, b1.b_2.z(changed or 1))
        }
    }
}

fun TutorialPager(page: Int, changed: Int, composer: Composer, steps: List<TutorialStep>, onPageChange: (Int) -> Unit) {
    val composerImpl = composer.p(1306173751)
    // The same StepCountProvider goes to the initializer and into pagerState.z, so both hold one
    // count built from steps.
    val pageCount = StepCountProvider(steps)
    val defaultPageFraction = p0_2.a
    composerImpl.e(-1210768637)
    // boxed so that the object overload of J is used
    val initialPage: Any = 0
    val inputs = arrayOfNulls<Any>(0)
    val saver = t1.n0_2.A
    val initialOffset: Any = 0.0f
    composerImpl.e(1618982084)
    // The initializer is rebuilt as q0_2(0, 0.0f, pageCount) and stored with E0 when any of the
    // three J checks is true or the slot still holds Composer.a_2.a. Otherwise the one read from
    // h0() is reused. Each new initializer starts at page 0 with offset 0.0f.
    val pageChanged = composerImpl.J(initialPage)
    val invalid = composerImpl.J(initialOffset) or pageChanged or composerImpl.J(pageCount)
    var initializer = composerImpl.h0()
    val empty = Composer.a_2.a
    if (invalid || initializer === empty) {
        initializer = q0_2(0, 0.0f, pageCount)
        composerImpl.E0(initializer)
    }
    composerImpl.X(false)
    @Suppress("UNCHECKED_CAST")
    val pagerState = o2.g_2.a(inputs, saver, null, initializer as () -> t1.n0_2, composerImpl, 4) as t1.n0_2
    // This is set on every pass, not only inside the initializer, so pagerState.z holds this
    // pass's pageCount whatever state o2.g_2.a returned.
    pagerState.z.value = pageCount
    composerImpl.X(false)
    val companion = Modifier.a_2.c
    val fillMaxSize = i_2.c
    val modifier = hu.c_2.e(fillMaxSize, hu.c_2.d(composerImpl), false, 14)
    composerImpl.e(733328855)
    val topStart = r2.a_2.a_3.a
    val measurePolicy = p1.i_2.c(topStart, false, composerImpl)
    composerImpl.e(-1323940314)
    val compositeKeyHash = composerImpl.O
    val localMap = composerImpl.S()
    val nodeFactory = l3.g_2.a_2.b_5
    val content = t_2.b(modifier)
    val applier = composerImpl.a
    if (applier !is f2.d_2<*>) {
        c1_2.W()
    }
    composerImpl.r()
    if (composerImpl.N) {
        composerImpl.t(nodeFactory)
    } else {
        composerImpl.B()
    }
    val setMeasurePolicy = l3.g_2.a_2.f_4
    l3_2.a(composerImpl, measurePolicy, setMeasurePolicy)
    val setLocalMap = l3.g_2.a_2.e_4
    l3_2.a(composerImpl, localMap, setLocalMap)
    val setCompositeKeyHash = l3.g_2.a_2.i
    if (composerImpl.N || composerImpl.h0() != compositeKeyHash) {
        InstallationsComponent.applyToComposer(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
    }
    content.invoke(n2_2<l3.g_2>(composerImpl), composerImpl, 0)
    composerImpl.e(2058660585)
    // pageModifier is built once, with top padding 40 and a width-to-height value of 1.7777778f
    // (16 / 9). It is shared by every page and by the indicator box.
    val pageModifier = androidx.compose.foundation.layout.c_2.a(i_2.g(androidx.compose.foundation.layout.g_2.j(companion, 0.0f, 40f, 0.0f, 0.0f, 13)), 1.7777778f)
    // Pages are filled by TutorialPageContent(steps, pageModifier) inside the full-size box.
    // pagerState ties this pager to the indicator and to both effects below.
    o_2.a(pagerState, fillMaxSize, null, null, 0, 0.0f, r2.a_2.a_3.j, null, false, false, null, null,
        n2.b_2.b(composerImpl, -722615090, TutorialPageContent(steps, pageModifier)), composerImpl, 1572912, 384, 4028)
    // The indicator box chains pageModifier after its own top padding of 14, so it gets the same
    // sizing chain as the pages.
    val indicatorBoxModifier = androidx.compose.foundation.layout.g_2.j(companion, 0.0f, 14f, 0.0f, 0.0f, 13).b(pageModifier)
    // e3_2.c receives the same group keys, 733328855 and -1323940314, that the first box opened by
    // hand.
    val indicatorMeasurePolicy = e3_2.c(composerImpl, 733328855, topStart, false, composerImpl, -1323940314)
    val indicatorKeyHash = composerImpl.O
    val indicatorLocalMap = composerImpl.S()
    val indicatorContent = t_2.b(indicatorBoxModifier)
    // applier was read once for the outer box and is checked again here for the nested box.
    if (applier !is f2.d_2<*>) {
        c1_2.W()
    }
    composerImpl.r()
    if (composerImpl.N) {
        composerImpl.t(nodeFactory)
    } else {
        composerImpl.B()
    }
    l3_2.a(composerImpl, indicatorMeasurePolicy, setMeasurePolicy)
    l3_2.a(composerImpl, indicatorLocalMap, setLocalMap)
    if (composerImpl.N || composerImpl.h0() != indicatorKeyHash) {
        InstallationsComponent.applyToComposer(indicatorKeyHash, composerImpl, indicatorKeyHash, setCompositeKeyHash)
    }
    indicatorContent.invoke(n2_2<l3.g_2>(composerImpl), composerImpl, 0)
    composerImpl.e(2058660585)
    val boxScope = androidx.compose.foundation.layout.d_2.a
    composerImpl.e(-1555553176)
    val colors = composerImpl.C(AppTheme.localColorScheme) as AppColorScheme
    composerImpl.X(false)
    // The active dot takes the accent of the theme's AppColorScheme. The inactive dot keeps the
    // fixed AppColors.inactiveIndicator whatever the theme.
    val activeColor = colors.accent()
    val inactiveColor = AppColors.inactiveIndicator
    val horizontalPadding = 24f
    val indicatorModifier = boxScope.b(androidx.compose.foundation.layout.g_2.j(companion, horizontalPadding, 0.0f, horizontalPadding, 0.0f, 10), r2.a_2.a_3.h)
    // The indicator gets steps.size as its count, dots of 7 spaced 8, and 24 of padding on each
    // side, aligned through boxScope.b.
    PagerIndicators.horizontalPagerIndicator(pagerState, steps.size, indicatorModifier, null, activeColor, inactiveColor, 7f, 0.0f, 8f, null, composerImpl, 102236160, 648)
    // There is one NodeGroupCloser.close for each box opened above: the indicator box first, then
    // the outer box.
    NodeGroupCloser.close(composerImpl, false, true, false, false)
    NodeGroupCloser.close(composerImpl, false, true, false, false)
    // reports page changes made by swiping
    composerImpl.e(511388516)
    // PageChangeEffect is rebuilt when J reports a change in pagerState or onPageChange, so the
    // running effect always calls the current callback. It is keyed only on pagerState.
    val pageEffectInvalid = composerImpl.J(pagerState) or composerImpl.J(onPageChange)
    var pageEffect = composerImpl.h0()
    if (pageEffectInvalid || pageEffect === empty) {
        pageEffect = PageChangeEffect(pagerState, onPageChange, null)
        composerImpl.E0(pageEffect)
    }
    composerImpl.X(false)
    @Suppress("UNCHECKED_CAST")
    j0_2.d(pagerState, pageEffect as Function2<Any?, Any?, Any?>, composerImpl)
    // moves the pager when the requested step changes
    val stepKey: Any = page
    composerImpl.e(511388516)
    // ScrollToStepEffect captures page when it is built. Keying j0_2.d on stepKey means a new
    // requested step, for example 2 becoming 3, yields a new effect rather than leaving the old
    // one with page 2.
    val stepEffectInvalid = composerImpl.J(pagerState) or composerImpl.J(stepKey)
    var stepEffect = composerImpl.h0()
    if (stepEffectInvalid || stepEffect === empty) {
        stepEffect = ScrollToStepEffect(pagerState, page, null)
        composerImpl.E0(stepEffect)
    }
    composerImpl.X(false)
    @Suppress("UNCHECKED_CAST")
    j0_2.d(stepKey, stepEffect as Function2<Any?, Any?, Any?>, composerImpl)
    val scopeUpdate = composerImpl.b0()
    if (scopeUpdate != null) {
        scopeUpdate.d = { innerComposer: Composer, _: Int ->
            TutorialPager(page, b1.b_2.z(changed or 1), innerComposer, steps, onPageChange)
        }
    }
}

/**
 * Passes selectedTabIndex and a top padding of 10 to TabRows.tabRow. The tabs themselves come from
 * TutorialTabsContent, which receives the same index, changed, titles and onSelect.
 */
fun TutorialTabs(selectedTabIndex: Int, changed: Int, composer: Composer, tabTitles: List<String>, onSelect: (Int) -> Unit) {
    val composerImpl = composer.p(-1982849967)
    // TutorialBody puts selectedTabIndex's bits in slot 0x70. Shifting them right by 3 and masking
    // with 0xE moves them to tabRow's first slot, for example 0x20 becoming 4. The constant
    // 0x180030 is then ored in.
    TabRows.tabRow(selectedTabIndex, androidx.compose.foundation.layout.g_2.j(Modifier.a_2.c, 0.0f, 10f, 0.0f, 0.0f, 13), 0L, 0L, null,
        null, n2.b_2.b(composerImpl, 589879720, TutorialTabsContent(selectedTabIndex, changed, tabTitles, onSelect)), composerImpl, ((changed shr 3) and 0xE) or 0x180030, 60)
    val scopeUpdate = composerImpl.b0()
    if (scopeUpdate != null) {
        scopeUpdate.d = { innerComposer: Composer, _: Int ->
            TutorialTabs(selectedTabIndex, b1.b_2.z(changed or 1), innerComposer, tabTitles, onSelect)
        }
    }
}

/**
 * Bit 1 of defaultsChanged means no model was given, and one must come from the current
 * ViewModelStoreOwner. Otherwise model is used as passed.
 */
fun TutorialScreen(model: TutorialViewModel?, composer: Composer, changed: Int, defaultsChanged: Int) {
    val composerImpl = composer.p(564495424)
    val useDefaultModel = defaultsChanged and 1
    val viewModel: TutorialViewModel?
    if (useDefaultModel == 1 && ((if (useDefaultModel != 0) changed or 2 else changed) and 0xB) == 2 && composerImpl.s()) {
        composerImpl.y()
        viewModel = model
    } else {
        composerImpl.s0()
        // Bit 1 of changed, always set by the restart lambda, together with f0() false reuses the
        // given model instead of asking the owner again.
        if ((changed and 1) != 0 && !composerImpl.f0()) {
            composerImpl.y()
            viewModel = model
        } else if (useDefaultModel != 0) {
            composerImpl.e(-550968255)
            // A missing owner throws IllegalStateException here, before any content is drawn.
            val owner = g6.a_2.a(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            viewModel = ViewModelHelpers.obtainViewModel(owner, composerImpl, 564614654, TutorialViewModel::class.java, owner, composerImpl, false,
                false) as TutorialViewModel
        } else {
            viewModel = model
        }
        composerImpl.Y()
        // A null model with the default bit clear reaches this line and throws
        // NullPointerException.
        val screenModel = viewModel!!
        // Localization and view state are both collected through e6.b_2.c. Each field is read from
        // viewState.value at call time, so all fields come from the same snapshot within one pass.
        val localizationState = e6.b_2.c(screenModel.localizationRepository.localizationFlow(), composerImpl)
        val viewState = e6.b_2.c(screenModel.viewStateFlow(composerImpl), composerImpl)
        // The callbacks are method references on screenModel. Tab, bottom-button, step-index and
        // back events all go back to the same view model.
        TutorialContent(localizationState.value as Localization, (viewState.value as TutorialViewModel.TutorialViewState).isLoading,
            (viewState.value as TutorialViewModel.TutorialViewState).steps, (viewState.value as TutorialViewModel.TutorialViewState).selectedTabIndex,
            (viewState.value as TutorialViewModel.TutorialViewState).currentStepIndex, screenModel::onTabSelected, screenModel::onBottomButtonClick,
            screenModel::onCurrentTutorialStepIndex, screenModel::onBackButtonClick,
            (viewState.value as TutorialViewModel.TutorialViewState).showNextButton,
            (viewState.value as TutorialViewModel.TutorialViewState).hasStartTutorial,
            (viewState.value as TutorialViewModel.TutorialViewState).hasEndTutorial,
            (viewState.value as TutorialViewModel.TutorialViewState).showNotAvailable, composerImpl, 520, 0)
        // System bars use colour e0_2.j with the flag true, then ScreenUtils.screenSetup runs
        // after the content on every non-skipped pass.
        ScreenUtils.systemBarsColor(e0_2.j, true, false, null, composerImpl, 54, 12)
        ScreenUtils.screenSetup(composerImpl, 0)
    }
    val scopeUpdate = composerImpl.b0()
    if (scopeUpdate != null) {
        // restartModel holds the model that was resolved, including one taken from the owner. The
        // restart call passes it with bit 1 set, so the branch that reuses the model can take it.
        val restartModel = viewModel
        scopeUpdate.d = { innerComposer: Composer, _: Int ->
            TutorialScreen(restartModel, innerComposer, b1.b_2.z(changed or 1), defaultsChanged)
        }
    }
}

/**
 * Fills the whole area with background e0_2.e and builds a column with a top bar titled by
 * "tutorial.title". Below it comes either LoadingIndicators.loading or a scrolling column with the
 * body box and a primary button. Parameters take three bits each in changed after bit 1, so
 * onBottomButtonClick sits in bits 19-21 and onBackButtonClick in bits 25-27.
 */
fun TutorialContent(localization: Localization, isLoading: Boolean, steps: List<TutorialStep>, selectedTabIndex: Int, currentStepIndex: Int, onTabSelected: (Int) -> Unit, onBottomButtonClick: () -> Unit, onCurrentStepIndexChange: (Int) -> Unit, onBackButtonClick: () -> Unit, showNextButton: Boolean, hasStartTutorial: Boolean, hasEndTutorial: Boolean, showNotAvailable: Boolean, composer: Composer, changed: Int, changed1: Int) {
    val composerImpl = composer.p(1914057614)
    val background = e0_2.e
    x6_2.a(i_2.c, null, background, 0L, null, 0.0f, n2.b_2.b(composerImpl, -771476022, { contentComposer: Composer, contentChanged: Int ->
        if ((contentChanged and 0xB) == 2 && contentComposer.s()) {
            contentComposer.y()
        } else {
            contentComposer.e(-483455358)
            val companion = Modifier.a_2.c
            val verticalArrangement = p1.d_2.c
            val columnPolicy = p1.p_2.a(verticalArrangement, r2.a_2.a_3.m, contentComposer)
            contentComposer.e(-1323940314)
            val compositeKeyHash = contentComposer.E()
            val localMap = contentComposer.A()
            val nodeFactory = l3.g_2.a_2.b_5
            val columnContent = t_2.b(companion)
            if (contentComposer.v() !is f2.d_2<*>) {
                c1_2.W()
            }
            contentComposer.r()
            if (contentComposer.m()) {
                contentComposer.t(nodeFactory)
            } else {
                contentComposer.B()
            }
            val setMeasurePolicy = l3.g_2.a_2.f_4
            l3_2.a(contentComposer, columnPolicy, setMeasurePolicy)
            val setLocalMap = l3.g_2.a_2.e_4
            l3_2.a(contentComposer, localMap, setLocalMap)
            val setCompositeKeyHash = l3.g_2.a_2.i
            if (contentComposer.m() || contentComposer.f() != compositeKeyHash) {
                CompositeKeyUpdater.update(compositeKeyHash, contentComposer, compositeKeyHash, setCompositeKeyHash)
            }
            ContentMaterializer.start(0, columnContent, n2_2<l3.g_2>(contentComposer), contentComposer, 2058660585)
            val columnScope = s_2.a
            val title = ScreenUtils.localizedText(localization, "tutorial.title", contentComposer)
            // Shifting by 18 moves bits 19-21 to 0xE, used for the button's onClick slot, and bits
            // 25-27 to 0x380, used for topBar's back-callback slot.
            val shiftedChanged = changed shr 18
            TopBars.topBar(null, title, onBackButtonClick, false, null, contentComposer, shiftedChanged and 0x380, 25)
            // isLoading decides between two groups with distinct keys, 1902994448 and 1902994502,
            // so switching between them replaces one branch's content with the other's.
            if (isLoading) {
                contentComposer.e(1902994448)
                LoadingIndicators.loading(columnScope, contentComposer, 6)
                contentComposer.H()
            } else {
                contentComposer.e(1902994502)
                val scrollModifier = com.google.android.gms.internal.mlkit_vision_face_bundled.a_2.k(hu.c_2.e(i_2.c,
                    hu.c_2.d(contentComposer), false, 14))
                val innerPolicy = ColumnPolicyStarter.start(contentComposer, -483455358, verticalArrangement, r2.a_2.a_3.n, contentComposer, -1323940314)
                val innerKeyHash = contentComposer.E()
                val innerLocalMap = contentComposer.A()
                val innerContent = t_2.b(scrollModifier)
                if (contentComposer.v() !is f2.d_2<*>) {
                    c1_2.W()
                }
                contentComposer.r()
                if (contentComposer.m()) {
                    contentComposer.t(nodeFactory)
                } else {
                    contentComposer.B()
                }
                if (NodeUpdater.setAndCheckInserting(contentComposer, innerPolicy, setMeasurePolicy, contentComposer, innerLocalMap, setLocalMap) || contentComposer.f() != innerKeyHash) {
                    CompositeKeyUpdater.update(innerKeyHash, contentComposer, innerKeyHash, setCompositeKeyHash)
                }
                ContentMaterializer.start(0, innerContent, n2_2<l3.g_2>(contentComposer), contentComposer, 2058660585)
                val maxContentHeight = 350f
                contentComposer.e(-492369756)
                var remembered = contentComposer.f()
                // expandedState is created once, as kb_2.s(false), only when the slot still holds
                // Composer.a_2.a, and is then reused on every pass. It starts as false.
                if (remembered === Composer.a_2.a) {
                    remembered = kb_2.s(false)
                    contentComposer.D(remembered)
                }
                contentComposer.H()
                @Suppress("UNCHECKED_CAST")
                val expandedState = remembered as f2.h1_2<Boolean>
                // When expandedState.value is true the box gets i_2.h with 350. When it is false
                // the box gets the column weight from columnScope.a(companion, true), wrapped by
                // i_2.e.
                val boxModifier = if (expandedState.value) {
                    i_2.h(companion, maxContentHeight)
                } else {
                    i_2.e(columnScope.a(companion, true))
                }
                // TutorialBodyContent receives expandedState itself, together with 350,
                // localization, both flag ints and every callback needed by the tabs and the
                // pager.
                p1.m_2.a(boxModifier, null, false,
                    n2.b_2.b(contentComposer, -5625436,
                        TutorialBodyContent(expandedState, maxContentHeight, localization, changed, hasStartTutorial, hasEndTutorial, steps, selectedTabIndex, onTabSelected, currentStepIndex, onCurrentStepIndexChange, showNotAvailable, changed1)), contentComposer, 3072, 6)
                // Both labels are looked up on every pass, and showNextButton only picks which one
                // is shown: true gives "tutorial.next", false gives "tutorial.close".
                val nextText = ScreenUtils.localizedText(localization, "tutorial.next", contentComposer)
                val closeText = ScreenUtils.localizedText(localization, "tutorial.close", contentComposer)
                val buttonModifier = i_2.g(companion)
                val buttonPadding = 24f
                // The button fills the width from i_2.g, with padding 24 at the sides, 10 above
                // and 20 below, and takes onBottomButtonClick's bits from shiftedChanged and 0xE.
                Buttons.primaryButton(onBottomButtonClick, androidx.compose.foundation.layout.g_2.i(buttonModifier, buttonPadding, 10f, buttonPadding, 20f), false, null,
                    null, null, null, null, false, if (showNextButton) nextText else closeText, 0.0f, false, false, null, null, 0L, null,
                    null, false, 0L, 0, contentComposer, shiftedChanged and 0xE, 0, 0, 2096636)
                contentComposer.H()
                contentComposer.I()
                contentComposer.H()
                contentComposer.H()
                contentComposer.H()
            }
            // ColumnGroupCloser.close runs after both the loading and the content branch, for the
            // outer column opened at the top.
            ColumnGroupCloser.close(contentComposer)
        }
    }), composerImpl, 1573254, 58)
    val scopeUpdate = composerImpl.b0()
    if (scopeUpdate != null) {
        scopeUpdate.d = { innerComposer: Composer, _: Int ->
            TutorialContent(localization, isLoading, steps, selectedTabIndex, currentStepIndex, onTabSelected, onBottomButtonClick, onCurrentStepIndexChange, onBackButtonClick, showNextButton, hasStartTutorial, hasEndTutorial, showNotAvailable, innerComposer, b1.b_2.z(changed or 1), b1.b_2.z(changed1))
        }
    }
}

/**
 * showNotAvailable true shows only TutorialHeader with notAvailableText. When it is false,
 * optional tabs are shown and then TutorialPager driven by currentStepIndex and
 * onCurrentStepIndexChange.
 */
fun TutorialBody(scope: r_2, firstTabTitle: String, secondTabTitle: String, hasStartTutorial: Boolean, hasEndTutorial: Boolean, steps: List<TutorialStep>, notAvailableText: String, selectedTabIndex: Int, onTabSelected: (Int) -> Unit, currentStepIndex: Int, onCurrentStepIndexChange: (Int) -> Unit, showNotAvailable: Boolean, composer: Composer, changed: Int, changed1: Int) {
    val composerImpl = composer.p(-1204747627)
    if (showNotAvailable) {
        composerImpl.e(-803054243)
        // notAvailableText sits in bits 19-21 of changed, and shifting by 15 lands them in 0x70,
        // which is TutorialHeader's title slot. Scope's bits stay in 0xE.
        TutorialHeader(scope, notAvailableText, composerImpl, (changed and 0xE) or ((changed shr 15) and 0x70))
        composerImpl.X(false)
    } else {
        composerImpl.e(-803054195)
        composerImpl.e(-803054185)
        // tabs are only shown when both tutorials exist
        if (hasStartTutorial && hasEndTutorial) {
            // tabTitles holds firstTabTitle then secondTabTitle, so tab index 0 is the first
            // title.
            val tabTitles = ib_2.n(arrayOf(firstTabTitle, secondTabTitle))
            composerImpl.e(1157296644)
            val invalid = composerImpl.J(onTabSelected)
            var onSelect = composerImpl.h0()
            // IntCallbackAdapter is rebuilt only when J(onTabSelected) is true or the slot is
            // empty. Otherwise TutorialTabs gets the same object on each pass.
            if (invalid || onSelect === Composer.a_2.a) {
                onSelect = IntCallbackAdapter(onTabSelected)
                composerImpl.E0(onSelect)
            }
            composerImpl.X(false)
            @Suppress("UNCHECKED_CAST")
            TutorialTabs(selectedTabIndex, (changed shr 18) and 0x70, composerImpl, tabTitles, onSelect as (Int) -> Unit)
        }
        composerImpl.X(false)
        if (selectedTabIndex == 0) {
            composerImpl.e(-803053837)
            // Bits 1-3 of changed1 are shifted to 0x70 and bits 28-30 of changed to 0x380, and 8
            // is ored in. Each pass uses currentStepIndex as the page that ScrollToStepEffect is
            // keyed on.
            TutorialPager(currentStepIndex, ((changed1 shl 3) and 0x70) or 8 or ((changed shr 21) and 0x380), composerImpl, steps, onCurrentStepIndexChange)
            composerImpl.X(false)
        } else {
            composerImpl.e(-803053593)
            TutorialPager(currentStepIndex, ((changed1 shl 3) and 0x70) or 8 or ((changed shr 21) and 0x380), composerImpl, steps, onCurrentStepIndexChange)
            composerImpl.X(false)
        }
        composerImpl.X(false)
    }
    // Only changed gets or 1 for the restart; changed1 is passed through b1.b_2.z as it is.
    val scopeUpdate = composerImpl.b0()
    if (scopeUpdate != null) {
        scopeUpdate.d = { innerComposer: Composer, _: Int ->
            TutorialBody(scope, firstTabTitle, secondTabTitle, hasStartTutorial, hasEndTutorial, steps, notAvailableText, selectedTabIndex, onTabSelected, currentStepIndex, onCurrentStepIndexChange, showNotAvailable, innerComposer, b1.b_2.z(changed or 1), b1.b_2.z(changed1))
        }
    }
}
