package app.ui.support

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navOptions
import analytics.Analytics
import app.chat.ChatVisitorSetup
import app.chat.IntercomShowMessenger
import app.chat.SafeInvoker
import app.chat.ZendeskOpenChat
import app.support.FallbackSupportItem
import app.support.SupportChannel as SupportItemType
import app.support.SupportChannelItem as SupportItem
import app.support.SupportItem as SupportScreenItem
import app.theme2.BrandColors
import app.ui.components2.LoadingIndicator
import app.ui.components2.TopBarWithNavigation as TopBar
import app.ui.tutorial.TutorialRouteFactory
import core.data.localization.Localization
import core.ui.base.clickableButton as StatusBarColor
import core.ui.base.resolveString as translate
import common.ScreenSideEffects as NavigationBarColor
import icons.SupportIcon
import logging.ErrorLogger
import tormevan.app.data.support.CallSupportScreenItem
import tormevan.app.data.support.ChatSupportScreenItem
import tormevan.app.data.support.EmailSupportScreenItem
import tormevan.app.data.support.TutorialSupportScreenItem
import tormevan.app.data.support.WebSupportScreenItem
import tormevan.app.ui.screens.support.SupportViewModel
import tormevan.app.ui.screens.tutorial.TutorialArgs
import tormevan.app.ui.screens.webview.WebViewArgs
import webview.WebViewRoutes
import webview.WebViewSettingsLambda

/** The support topics of a flow (call, e-mail, chat, web pages, the tutorial), as callers navigate with SupportArgs. */
fun NavGraphBuilder.supportScreen() {
    composable(route = "supportRoute/{argumentPlaceholder}") { SupportRoute(hiltViewModel()) }
}

/*
 * The support screen as plain composables: SupportScreen.kt beside it is the same screen in its
 * decompiled Compose form (composer groups and masks) and stays out of the build.
 */
@Composable
fun SupportRoute(
    model: SupportViewModel = viewModel(),
) {
    val applicationContext = LocalContext.current
    val supportModel = model
    val localization by supportModel.store.localizationFlow().collectAsStateWithLifecycle()
    // A null or empty list makes SupportItemList show the loading indicator instead of
    // rows.
    val items by supportModel.supportState.collectAsStateWithLifecycle()
    val onItemClick: (SupportScreenItem) -> Unit = { item ->
        when (item) {
            is TutorialSupportScreenItem -> {
                // Opens the tutorial with the control flow from the support config.
                val command = TutorialRouteFactory.buildRoute(TutorialArgs(supportModel.supportConfig.controlFlow))
                supportModel.navigator.sendEvent(command)
            }
            is WebSupportScreenItem -> {
                val data = item.data
                val url = data.url
                // Messenger links are opened by their own apps instead of the web view
                if (!url.startsWith("tg://") && !url.startsWith("whatsapp://") &&
                    !url.startsWith("viber://")
                ) {
                    val command = WebViewRoutes.createWebViewRoute(
                        WebViewArgs(url, data.title),
                        navOptions(WebViewSettingsLambda)
                    )
                    supportModel.navigator.sendEvent(command)
                } else {
                    // Messenger schemes go to an external VIEW intent; if no app handles
                    // the scheme, the failure is reported to both loggers.
                    try {
                        applicationContext.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        ErrorLogger.error(e)
                        Analytics.getInstance().recordException(e)
                    }
                }
            }
            is EmailSupportScreenItem -> {
                val intent = Intent("android.intent.action.SEND")
                intent.setType("text/plain")
                // EXTRA_EMAIL must be a string array, so the single address is wrapped in
                // an array.
                intent.putExtra("android.intent.extra.EMAIL", arrayOf(item.data.email))
                // The subject is added only when a motorcycle model is known, as
                // "<translated subject> - <model>".
                val motorcycleModel = supportModel.supportConfig.vehicleName
                if (motorcycleModel != null) {
                    intent.putExtra(
                        "android.intent.extra.SUBJECT",
                        String.format(
                            "%s - %s",
                            localization.translate("feedback.subject"),
                            motorcycleModel
                        )
                    )
                }
                var hasGmail = false
                try {
                    // Probes for the Gmail package; a missing package throws
                    // NameNotFoundException, leaving hasGmail false.
                    applicationContext.packageManager.getPackageInfo("com.google.android.gm", 1)
                    hasGmail = true
                } catch (e: PackageManager.NameNotFoundException) {
                    // Gmail is not installed
                }
                if (hasGmail) {
                    // Restricts the intent to Gmail when it is present; otherwise the
                    // chooser lists every app that can send.
                    intent.setPackage("com.google.android.gm")
                }
                try {
                    // A chooser with no handler throws ActivityNotFoundException, which is
                    // reported to both loggers instead of crashing.
                    applicationContext.startActivity(Intent.createChooser(intent, "Send feedback..."))
                } catch (e: ActivityNotFoundException) {
                    ErrorLogger.error(e)
                    Analytics.getInstance().recordException(e)
                }
            }
            is ChatSupportScreenItem -> {
                // Chat opens only for a signed-in user; with no user the click does
                // nothing.
                val user = supportModel.supportFlow.value
                if (user != null) {
                    // When SafeInvoker is enabled it takes precedence, and the visitor
                    // setup path is not used.
                    if (SafeInvoker.enabled) {
                        SafeInvoker.runIfEnabled(IntercomShowMessenger)
                    } else {
                        val ready = ChatVisitorSetup.chatEnabled
                        if (ready) {
                            // The visitor is set before the chat opens, so the chat
                            // session carries the user's details.
                            ChatVisitorSetup.setVisitorInfo(user)
                            val openChat = ZendeskOpenChat(applicationContext)
                            if (ready) {
                                openChat.invoke()
                            }
                        }
                    }
                }
            }
            is CallSupportScreenItem -> {
                try {
                    val intent = Intent("android.intent.action.DIAL")
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which startActivity needs
                    // because the application context is not an activity.
                    intent.addFlags(268435456)
                    intent.setData(Uri.parse("tel:" + item.data.phone))
                    applicationContext.startActivity(intent)
                } catch (e: Exception) {
                    ErrorLogger.error(e)
                    Analytics.getInstance().recordException(e)
                }
            }
            is FallbackSupportItem -> {
            }
        }
    }
    // The list draws first, then the bar colors are applied in the same pass.
    SupportList(localization, supportModel::onBackButtonPressed, items, onItemClick)
    StatusBarColor(androidx.compose.ui.graphics.Color.Transparent, true)
    NavigationBarColor()
}

@Composable
fun SupportList(
    localization: Localization,
    onBack: () -> Unit,
    items: List<SupportScreenItem>?,
    onItemClick: (SupportScreenItem) -> Unit,
) {
    Surface(modifier = Modifier.fillMaxSize(), color = androidx.compose.ui.graphics.Color.White) {
        Column {
            TopBar(title = translate(localization, "support.title"), onClick = onBack, isClose = false)
            val list = items
            // The scrollable list shows only for a non-empty list; null or empty shows the
            // loader branch.
            if (list != null && !list.isEmpty()) {
                Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(bottom = 18.dp)) {
                    Spacer(Modifier.height(20.dp))
                    // Only SupportItem rows are drawn, so other screen item types in the list are
                    // dropped.
                    for (row in list.filterIsInstance<SupportItem>()) {
                        // Chat rows are only shown when a chat backend is available
                        if (row.type == SupportItemType.Chat) {
                            // A chat row is hidden unless SafeInvoker is enabled or the visitor
                            // setup is ready, matching the conditions the click handler uses.
                            if (!SafeInvoker.enabled && !ChatVisitorSetup.chatEnabled) {
                                continue
                            }
                        }
                        // Each row gets its own click lambda bound to that row, so a click reports
                        // the item it was built for.
                        SupportRow(row, { onItemClick(row) })
                    }
                }
            } else {
                Column(modifier = Modifier.fillMaxSize()) {
                    LoadingIndicator()
                }
            }
        }
    }
}

@Composable
fun SupportRow(
    item: SupportItem,
    onClick: () -> Unit,
) {
    val textColor = BrandColors.TextPrimary
    val shape = RoundedCornerShape(18.dp)
    val modifier = Modifier
        .padding(horizontal = 20.dp, vertical = 6.dp)
        .fillMaxWidth()
        .height(64.dp)
        .then(
            // Colored shadows need API 28
            if (Build.VERSION.SDK_INT < 28) {
                Modifier.shadow(2.dp, shape)
            } else {
                Modifier.shadow(4.dp, shape, ambientColor = BrandColors.Palette01.copy(alpha = 0.1f), spotColor = BrandColors.Palette01.copy(alpha = 0.1f))
            }
        )
        .clip(shape)
        .background(androidx.compose.ui.graphics.Color.White)
        .clickable(onClick = onClick)
        .padding(horizontal = 18.dp, vertical = 21.dp)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        var icon: SupportIcon? = null
        val iconName = item.icon
        // Finds the first icon whose name matches the item; with no match, icon stays null.
        for (candidate in SupportIcon.values()) {
            if (candidate.iconName == iconName) {
                icon = candidate
                break
            }
        }
        // Falls back to the unknown icon, then to the help drawable if that icon has no
        // resource.
        val drawable = (icon ?: SupportIcon.unknown).drawableRes
        Image(
            painter = painterResource(drawable ?: qickscooters.app.R.drawable.help),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(androidx.compose.ui.graphics.Color(Color.parseColor("#" + item.key))),
        )
        val title = item.title
        Text(
            text = title,
            modifier = Modifier.padding(start = 15.dp),
            color = textColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.W500,
            lineHeight = 22.sp,
            letterSpacing = (-0.41).sp,
            maxLines = 1,
            style = MaterialTheme.typography.body1,
        )
    }
}
