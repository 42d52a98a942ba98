/*
 * Renders the support screen. SupportScreen obtains a SupportViewModel, reads its localization and
 * item list as state, and builds one click handler that sends each item kind to in-app navigation,
 * an external intent or the chat opener. SupportItemList draws a top bar, then either one row per
 * shown item or a loading indicator. SupportItemRow draws a single clickable row with an icon and
 * a title. Each of the three composables checks its change flags before drawing, and when b0()
 * returns a scope it stores a block that calls the composable again with the same arguments and
 * bit 0 of the flags set.
 */
package app.ui.support

import app.ui.a9_2
import app.ui.g3_2
import app.ui.m0_2
import app.ui.x6_2
import app.ui.z8_2
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.a1_2
import androidx.compose.ui.platform.s2_2
import app.chat.ChatVisitorSetup
import chat.OpenChatLambda
import app.chat.SafeInvoker
import app.chat.ZendeskOpenChat
import common.NavigationBarColor
import common.StatusBarColor
import common.translate
import components.AppText
import components.LoadingIndicator
import components.TopBar
import androidx.compose.runtime.Composer
import f2.l3_2
import f2.n2_2
import icons.SupportIcon
import j3.t_2
import ke.c1_2
import app.barcode.kb_2
import core.data.localization.Localization
import modifiers.coloredShadow
import p1.l1_2
import p1.s_2
import tormevan.app.data.support.CallSupportScreenItem
import tormevan.app.data.support.ChatSupportScreenItem
import tormevan.app.data.support.EmailSupportScreenItem
import tormevan.app.data.support.TutorialSupportScreenItem
import tormevan.app.data.support.WebSupportScreenItem
import tormevan.app.data.user.User
import tormevan.app.ui.screens.support.SupportViewModel
import tormevan.app.ui.screens.tutorial.TutorialArgs
import tormevan.app.ui.screens.webview.WebViewArgs
import supportitems.SupportHeaderItem
import app.support.SupportItem
import supportitems.SupportItemType
import supportitems.SupportScreenItem
import theme.AppColors
import tutorial.TutorialRoutes
import unnamed.ColumnEndOutline
import unnamed.ColumnPolicyOutline
import unnamed.ImplKeyHashOutline
import unnamed.ImplMaterializerOutline
import unnamed.KeyHashOutline
import unnamed.MaterializerOutline
import unnamed.NodeUpdateOutline
import unnamed.RowEndOutline
import unnamed.ViewModelOutline
import w2.e0_2
import w2.g0_2
import w3.a0_2
import webview.WebViewRouteOptionsLambda
import webview.WebViewRoutes

object SupportScreen {
    /**
     * The model is resolved here when bit 0 of defaults is set. Otherwise the caller must pass a
     * non-null model, because the body reads it with !! and a null model throws
     * NullPointerException.
     */
    fun SupportScreen(
        model: SupportViewModel?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        var viewModel = model
        val composerImpl = composer.p(-520137370)
        val defaultModel = defaults and 1
        // Worked case: with defaults 1 and changed 0, changed or 2 is 2, and 2 and 0xb is 2, so
        // the body in the else branch is left out whenever composerImpl.s() is also true. With
        // defaults 0 the first test already fails and the body runs.
        if (defaultModel == 1 && ((if (defaultModel != 0) changed or 2 else changed) and 0xb) == 2 && composerImpl.s()) {
            composerImpl.y()
        } else {
            composerImpl.s0()
            // When changed has bit 0 set and f0() is false, the incoming model is kept instead of
            // being resolved again. The restart block at the end sets that bit for re-runs.
            if ((changed and 1) != 0 && !composerImpl.f0()) {
                composerImpl.y()
            } else if (defaultModel != 0) {
                composerImpl.e(-550968255)
                // A defaulted model needs an owner from g6.a_2.a. Without one, the screen fails at
                // once with the IllegalStateException below instead of drawing with no model.
                val owner = g6.a_2.a(composerImpl)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                // ViewModelOutline.create receives the owner and SupportViewModel::class.java. Its
                // result is cast, so a result of another type fails with ClassCastException.
                viewModel = ViewModelOutline.create(
                    owner, composerImpl, 564614654, SupportViewModel::class.java, owner, composerImpl, false, false
                ) as SupportViewModel
            }
            composerImpl.Y()
            // The click handler captures this Context and uses it to start every external activity
            // and to look up installed packages.
            val applicationContext = composerImpl.C(a1_2.b_5) as Context
            val supportModel = viewModel!!
            // Both states are read again on each run of the body. Items may be null, which
            // SupportItemList treats like an empty list by showing the loader.
            val localizationState = e6.b_2.c(supportModel.localizationRepository.observe(), composerImpl)
            val itemsState = e6.b_2.c(supportModel.supportState, composerImpl)
            val localization = localizationState.value as Localization
            val items = itemsState.value as List<SupportScreenItem>?
            val onItemClick: (SupportScreenItem) -> Unit = { item ->
                when (item) {
                    is TutorialSupportScreenItem -> {
                        // The tutorial opens with the controlFlow value from the view model's
                        // supportConfig, through the same navigator the web view branch uses.
                        val command = TutorialRoutes.tutorial(TutorialArgs(supportModel.supportConfig.controlFlow))
                        supportModel.navigator.navigate(command)
                    }
                    is WebSupportScreenItem -> {
                        val data = item.data
                        val url = data.url
                        // Messenger links are opened by their own apps instead of the web view
                        if (!url.startsWith("tg://") && !url.startsWith("whatsapp://") &&
                            !url.startsWith("viber://")
                        ) {
                            // Any URL without one of the three schemes, for example an https link,
                            // opens in the in-app web view with the item's title, with
                            // WebViewRouteOptionsLambda passed through androidx.activity.z_2.H.
                            val command = WebViewRoutes.webView(
                                WebViewArgs(url, data.title),
                                androidx.activity.z_2.H(WebViewRouteOptionsLambda)
                            )
                            supportModel.navigator.navigate(command)
                        } else {
                            // Messenger schemes go to an external VIEW intent; if no app handles
                            // the scheme, the exception is reported to both loggers.
                            try {
                                applicationContext.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                            } catch (e: ActivityNotFoundException) {
                                jy.a_2.a.c(e)
                                df.e_2.a().c(e)
                            }
                        }
                    }
                    is EmailSupportScreenItem -> {
                        // The SEND intent carries plain text. EXTRA_EMAIL takes a String array, so
                        // the item's url field is wrapped as a one-element recipient list.
                        val intent = Intent("android.intent.action.SEND")
                        intent.setType("text/plain")
                        intent.putExtra("android.intent.extra.EMAIL", arrayOf(item.data.url))
                        // The subject is added only when supportConfig has a motorcycleModel. It
                        // reads localizationState.value at click time, so the latest translation
                        // is used: for a translation Feedback and model M5 the subject is Feedback
                        // - M5.
                        val motorcycleModel = supportModel.supportConfig.motorcycleModel
                        if (motorcycleModel != null) {
                            intent.putExtra(
                                "android.intent.extra.SUBJECT",
                                String.format(
                                    "%s - %s",
                                    (localizationState.value as Localization).translate("feedback.subject"),
                                    motorcycleModel
                                )
                            )
                        }
                        // hasGmail becomes true only when getPackageInfo returns without throwing.
                        // A missing package throws NameNotFoundException and leaves it false.
                        var hasGmail = false
                        try {
                            applicationContext.packageManager.getPackageInfo("com.google.android.gm", 1)
                            hasGmail = true
                        } catch (e: PackageManager.NameNotFoundException) {
                            // Gmail is not installed
                        }
                        // With the package set, the chooser offers only that mail app. Without it,
                        // any app that handles a text/plain SEND intent may appear.
                        if (hasGmail) {
                            intent.setPackage("com.google.android.gm")
                        }
                        try {
                            // A failure to start the chooser is reported through the same two
                            // calls as the messenger branch, and the click then does nothing more.
                            applicationContext.startActivity(Intent.createChooser(intent, "Send feedback..."))
                        } catch (e: ActivityNotFoundException) {
                            jy.a_2.a.c(e)
                            df.e_2.a().c(e)
                        }
                    }
                    is ChatSupportScreenItem -> {
                        // Chat needs a User from supportFlow. When that value is null, the click
                        // does nothing.
                        val user = supportModel.supportFlow.value as User?
                        if (user != null) {
                            // SafeInvoker takes precedence: when it is enabled, it runs
                            // OpenChatLambda and ChatVisitorSetup is not touched. Otherwise the
                            // chat opens only if ChatVisitorSetup.isReady, and setVisitor(user)
                            // runs before the chat opener is built and invoked, so the chat starts
                            // with this user.
                            if (SafeInvoker.enabled) {
                                SafeInvoker.execute(OpenChatLambda)
                            } else {
                                val ready = ChatVisitorSetup.isReady
                                if (ready) {
                                    ChatVisitorSetup.setVisitor(user)
                                    val openChat = ZendeskOpenChat(applicationContext)
                                    if (ready) {
                                        openChat.invoke()
                                    }
                                }
                            }
                        }
                    }
                    is CallSupportScreenItem -> {
                        // Unlike the other branches, this catch takes any Exception, so building
                        // the dial intent and starting it both fall under it. A failure is
                        // reported with the same two calls.
                        try {
                            val intent = Intent("android.intent.action.DIAL")
                            intent.addFlags(268435456)
                            // DIAL with tel: plus the url; for example, url 5551234 gives
                            // tel:5551234, which opens a dialer with the number filled in without
                            // placing the call.
                            intent.setData(Uri.parse("tel:" + item.data.url))
                            applicationContext.startActivity(intent)
                        } catch (e: Exception) {
                            jy.a_2.a.c(e)
                            df.e_2.a().c(e)
                        }
                    }
                    is SupportHeaderItem -> {
                    }
                }
            }
            // The back action is a bound reference to the view model's onBackButtonPressed, so the
            // top bar calls into the view model directly.
            SupportItemList(localization, supportModel::onBackButtonPressed, items, onItemClick, composerImpl, 520)
            // Both bar colors are applied on every run of the body, after the list has been
            // emitted.
            StatusBarColor(e0_2.j, true, null, composerImpl, 54, 4)
            NavigationBarColor(composerImpl, 0)
        }
        // When b0() returns non-null, its d gets a block that calls SupportScreen again with the
        // already resolved model and the original defaults. Because b1.b_2.z receives changed with
        // bit 0 set, that call can take the branch that keeps the passed model.
        val scope = composerImpl.b0()
        if (scope != null) {
            val restartModel = viewModel
            scope.d = { restartComposer: Composer, _: Int ->
                SupportScreen(restartModel, restartComposer, b1.b_2.z(changed or 1), defaults)
            }
        }
    }

    /**
     * Draws a column with the top bar first, then either the item rows or LoadingIndicator. onBack
     * goes to the top bar, and onItemClick is shared by every row.
     */
    fun SupportItemList(
        localization: Localization,
        onBack: () -> Unit,
        items: List<SupportScreenItem>?,
        onItemClick: (SupportScreenItem) -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        val composerImpl = composer.p(886786276)
        // The same e0_2.e value also fills each row's background in SupportItemRow.
        val background = e0_2.e
        val content: (Composer, Int) -> Unit = { contentComposer, contentChanged ->
            if ((contentChanged and 0xb) == 2 && contentComposer.s()) {
                contentComposer.y()
            } else {
                val onBackClick = onBack
                contentComposer.e(-483455358)
                val modifierCompanion = Modifier.a_2.c
                // vertical, horizontal and the constructor below are shared by the outer column
                // and by whichever inner column gets built.
                val vertical = p1.d_2.c
                val horizontal = r2.a_2.a_3.m
                val columnPolicy = p1.p_2.a(vertical, horizontal, contentComposer)
                contentComposer.e(-1323940314)
                val keyHash = contentComposer.E()
                val localMap = contentComposer.A()
                val constructor = l3.g_2.a_2.b_5
                val skippable = t_2.b(modifierCompanion)
                if (contentComposer.v() !is f2.d_2) {
                    c1_2.W()
                }
                contentComposer.r()
                if (contentComposer.m()) {
                    contentComposer.t(constructor)
                } else {
                    contentComposer.B()
                }
                val setMeasurePolicy = l3.g_2.a_2.f_4
                l3_2.a(contentComposer, columnPolicy, setMeasurePolicy)
                val setLocalMap = l3.g_2.a_2.e_4
                l3_2.a(contentComposer, localMap, setLocalMap)
                val setKeyHash = l3.g_2.a_2.i
                if (contentComposer.m() || contentComposer.f() != keyHash) {
                    KeyHashOutline.update(keyHash, contentComposer, keyHash, setKeyHash)
                }
                MaterializerOutline.apply(0, skippable, n2_2<l3.g_2>(contentComposer), contentComposer, 2058660585)
                // changed shl 3 and 0x380 moves bits 4 to 6 of this function's changed into bits 7
                // to 9. With the 520 passed by SupportScreen, 520 shl 3 is 4160, and 4160 and
                // 0x380 is 0.
                TopBar(
                    null,
                    translate(localization, "support.title", contentComposer),
                    onBackClick,
                    false,
                    null,
                    contentComposer,
                    changed shl 3 and 0x380,
                    25
                )
                val list = items
                // Null and empty both take the loader branch, so LoadingIndicator stays up until
                // at least one item arrives. A list that stays empty keeps showing it.
                if (list != null && !list.isEmpty()) {
                    contentComposer.e(1369068701)
                    val scrollState = hu.c_2.d(contentComposer)
                    val listModifier = androidx.compose.foundation.layout.g_2.j(
                        com.google.android.gms.internal.mlkit_vision_face_bundled.a_2.k(
                            hu.c_2.e(androidx.compose.foundation.layout.i_2.c, scrollState, false, 14)
                        ),
                        0.0f, 0.0f, 0.0f, 18f, 7
                    )
                    val listPolicy = ColumnPolicyOutline.measurePolicy(
                        contentComposer, -483455358, vertical, horizontal, contentComposer, -1323940314
                    )
                    val listKeyHash = contentComposer.E()
                    val listLocalMap = contentComposer.A()
                    val listSkippable = t_2.b(listModifier)
                    if (contentComposer.v() !is f2.d_2) {
                        c1_2.W()
                    }
                    contentComposer.r()
                    if (contentComposer.m()) {
                        contentComposer.t(constructor)
                    } else {
                        contentComposer.B()
                    }
                    if (NodeUpdateOutline.apply(
                            contentComposer, listPolicy, setMeasurePolicy, contentComposer, listLocalMap, setLocalMap
                        ) || contentComposer.f() != listKeyHash
                    ) {
                        KeyHashOutline.update(listKeyHash, contentComposer, listKeyHash, setKeyHash)
                    }
                    MaterializerOutline.apply(0, listSkippable, n2_2<l3.g_2>(contentComposer), contentComposer, 2058660585)
                    kb_2.a(androidx.compose.foundation.layout.i_2.q(modifierCompanion, 20f), contentComposer)
                    contentComposer.e(1369069188)
                    // Only SupportItem entries become rows, in list order. A non-empty list whose
                    // entries are all filtered out here shows neither rows nor the loader.
                    for (row in list.filterIsInstance<SupportItem>()) {
                        // Chat rows are only shown when a chat backend is available
                        if (row.type == SupportItemType.Chat) {
                            // These are the same two conditions the click handler checks, so a
                            // chat row that is shown has a way to open unless the user is null.
                            if (!SafeInvoker.enabled && !ChatVisitorSetup.isReady) {
                                continue
                            }
                        }
                        // Each row gets a new SupportItemClickLambda that pairs the shared handler
                        // with that row. It also gets flags 0, so SupportItemRow works out its own
                        // change bits.
                        SupportItemRow(row, SupportItemClickLambda(onItemClick, row), contentComposer, 0)
                    }
                    contentComposer.H()
                    contentComposer.H()
                    contentComposer.I()
                    contentComposer.H()
                    contentComposer.H()
                    contentComposer.H()
                } else {
                    // Loader branch, taken when items is null or empty.
                    contentComposer.e(1369068453)
                    val loaderModifier = com.google.android.gms.internal.mlkit_vision_face_bundled.a_2.k(
                        androidx.compose.foundation.layout.i_2.c
                    )
                    val loaderPolicy = ColumnPolicyOutline.measurePolicy(
                        contentComposer, -483455358, vertical, horizontal, contentComposer, -1323940314
                    )
                    val loaderKeyHash = contentComposer.E()
                    val loaderLocalMap = contentComposer.A()
                    val loaderSkippable = t_2.b(loaderModifier)
                    if (contentComposer.v() !is f2.d_2) {
                        c1_2.W()
                    }
                    contentComposer.r()
                    if (contentComposer.m()) {
                        contentComposer.t(constructor)
                    } else {
                        contentComposer.B()
                    }
                    if (NodeUpdateOutline.apply(
                            contentComposer, loaderPolicy, setMeasurePolicy, contentComposer, loaderLocalMap, setLocalMap
                        ) || contentComposer.f() != loaderKeyHash
                    ) {
                        KeyHashOutline.update(loaderKeyHash, contentComposer, loaderKeyHash, setKeyHash)
                    }
                    MaterializerOutline.apply(0, loaderSkippable, n2_2<l3.g_2>(contentComposer), contentComposer, 2058660585)
                    LoadingIndicator(s_2.a, contentComposer, 6)
                    contentComposer.H()
                    contentComposer.I()
                    contentComposer.H()
                    contentComposer.H()
                    contentComposer.H()
                }
                ColumnEndOutline.end(contentComposer)
            }
        }
        x6_2.a(
            androidx.compose.foundation.layout.i_2.c,
            null,
            background,
            0L,
            null,
            0.0f,
            n2.b_2.b(composerImpl, 1598370344, content),
            composerImpl,
            1573254,
            58
        )
        // The re-run block passes the same arguments with bit 0 of changed set through b1.b_2.z,
        // as SupportScreen does.
        val scope = composerImpl.b0()
        if (scope != null) {
            scope.d = { restartComposer: Composer, _: Int ->
                SupportItemList(localization, onBack, items, onItemClick, restartComposer, b1.b_2.z(changed or 1))
            }
        }
    }

    /**
     * Draws one item as a clickable row holding a 24f icon and the item title. onClick runs
     * through a CallbackWrapper that is kept across runs.
     */
    fun SupportItemRow(
        item: SupportItem,
        onClick: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        val composerImpl = composer.p(-861580842)
        // When changed and 0xe is 0, the item bits are filled in here: 4 if J(item) is true,
        // otherwise 2. If any of those bits are already set, changed is used as given.
        val dirty = if ((changed and 0xe) == 0) {
            (if (composerImpl.J(item)) 4 else 2) or changed
        } else {
            changed
        }
        // Trace with changed 0: J false and l false give 2 or 16 = 18, and 18 and 0x5b = 18, so
        // with s() true the row is not drawn and y() runs. J true gives 4 or 16 = 20, and 20 and
        // 0x5b = 16; l true gives 2 or 32 = 34, and 34 and 0x5b = 2. Both of these cases draw the
        // row.
        if (((if ((changed and 0x70) == 0) dirty or (if (composerImpl.l(onClick)) 32 else 16) else dirty) and 0x5b) != 18 ||
            !composerImpl.s()
        ) {
            val textColor = AppColors.textPrimary
            val modifierCompanion = Modifier.a_2.c
            val horizontalPadding = 20f
            val verticalPadding = 6f
            val modifier = androidx.compose.foundation.layout.i_2.b(
                androidx.compose.foundation.layout.g_2.i(
                    modifierCompanion, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding
                ),
                64f,
                1
            ).b(
                // Colored shadows need API 28
                if (Build.VERSION.SDK_INT < 28) {
                    s2_2.h(modifierCompanion, 2f, w1.g_2.c(18f), 28)
                } else {
                    coloredShadow(e0_2.b, 0.1f, 22f, 4, 0)
                }
            )
            // itemInset 18f goes to w1.g_2.c for the background's shape and is also the horizontal
            // content padding below, so changing it moves both.
            val itemInset = 18f
            val backgroundModifier = androidx.compose.foundation.c_2.c(
                m0_2.d(modifier, w1.g_2.c(itemInset)),
                e0_2.e
            )
            // The wrapper is rebuilt and stored with E0 only when J(onClick) is true or h0()
            // returns Composer.a_2.a. Otherwise the stored wrapper is reused, so the click
            // modifier gets the same object for as long as onClick stays the same.
            composerImpl.e(1157296644)
            val callbackChanged = composerImpl.J(onClick)
            var callback = composerImpl.h0()
            if (callbackChanged || callback === Composer.a_2.a) {
                callback = CallbackWrapper(onClick)
                composerImpl.E0(callback)
            }
            composerImpl.X(false)
            val clickCallback = callback as () -> Unit
            var icon: SupportIcon? = null
            val clickableModifier = androidx.compose.foundation.e_2.c(backgroundModifier, false, null, clickCallback, 7)
            val contentPadding = 21f
            val rowModifier = androidx.compose.foundation.layout.i_2.g(
                androidx.compose.foundation.layout.g_2.i(
                    clickableModifier, itemInset, contentPadding, itemInset, contentPadding
                )
            )
            val verticalAlignment = r2.a_2.a_3.k
            composerImpl.e(693286680)
            val rowPolicy = l1_2.a(p1.d_2.a, verticalAlignment, composerImpl)
            composerImpl.e(-1323940314)
            val keyHash = composerImpl.O
            val localMap = composerImpl.S()
            val constructor = l3.g_2.a_2.b_5
            val skippable = t_2.b(rowModifier)
            if (composerImpl.a !is f2.d_2) {
                c1_2.W()
            }
            composerImpl.r()
            if (composerImpl.N) {
                composerImpl.t(constructor)
            } else {
                composerImpl.B()
            }
            l3_2.a(composerImpl, rowPolicy, l3.g_2.a_2.f_4)
            l3_2.a(composerImpl, localMap, l3.g_2.a_2.e_4)
            val setKeyHash = l3.g_2.a_2.i
            if (composerImpl.N || composerImpl.h0() != keyHash) {
                ImplKeyHashOutline.update(keyHash, composerImpl, keyHash, setKeyHash)
            }
            ImplMaterializerOutline.apply(0, skippable, n2_2<l3.g_2>(composerImpl), composerImpl, 2058660585)
            // Linear search over SupportIcon.values() for the first entry whose iconName equals
            // item.icon. A duplicate name resolves to the earliest entry.
            val iconName = item.icon
            for (candidate in SupportIcon.values()) {
                if (candidate.iconName == iconName) {
                    icon = candidate
                    break
                }
            }
            // No match falls back to SupportIcon.unknown, and a null drawableRes on the chosen
            // entry falls back to the help drawable, so every row gets an image.
            val drawable = (icon ?: SupportIcon.unknown).drawableRes
            g3_2.b(
                o3.e_2.a(drawable ?: qickscooters.app.R.drawable.help, composerImpl),
                null,
                androidx.compose.foundation.layout.i_2.q(modifierCompanion, 24f),
                g0_2.b(Color.parseColor("#" + item.iconColor())),
                composerImpl,
                440,
                0
            )
            val title = item.title
            val textStyle = (composerImpl.C(a9_2.b) as z8_2).e
            val fontWeight = a0_2.c
            val fontSize = c1_2.T(17)
            val lineHeight = c1_2.T(22)
            val letterSpacing = c1_2.R(-0.41)
            AppText(
                title,
                androidx.compose.foundation.layout.g_2.j(modifierCompanion, 15f, 0.0f, 0.0f, 0.0f, 14),
                textColor,
                fontSize,
                null,
                fontWeight,
                null,
                letterSpacing,
                null,
                null,
                lineHeight,
                0,
                false,
                1,
                null,
                textStyle,
                composerImpl,
                12782640,
                3078,
                23376
            )
            RowEndOutline.end(composerImpl, false, true, false, false)
        } else {
            composerImpl.y()
        }
        val scope = composerImpl.b0()
        if (scope != null) {
            // After each run, the restart block is a SupportContentWrapper holding this item,
            // onClick and the original changed value, and it composes SupportRow with them.
            scope.d = SupportContentWrapper(item, onClick, changed)
        }
    }
}
