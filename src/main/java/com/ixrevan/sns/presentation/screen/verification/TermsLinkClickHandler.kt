/*
 * Handles taps on links in the terms text by key. Support opens support, gtc and pp show inline
 * HTML or open a URL, and any other value is opened as a link. Failures other than cancellation
 * are logged and not rethrown.
 */
package com.ixrevan.sns.presentation.screen.verification

import com.ixrevan.log.LogTags
import com.ixrevan.log.Logger2
import com.ixrevan.log.LoggerType
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun SNSApplicantStatusViewModel.onTermsLinksClicked(
    scope: CoroutineScope,
    link: String
) {
    try {
        when (link) {
            "support" -> sendEvent(SNSViewModel.ShowSupportEvent)
            "gtc" -> {
                // For GTC, inline HTML is preferred over the URL. If both texts are missing, the
                // tap does nothing.
                var content = getText("sns_tos_GTC_html") ?: ""
                val url = getText("sns_tos_GTC_url") ?: ""
                when {
                    content.isNotEmpty() -> sendEvent(SNSApplicantStatusViewModel.OpenLinkEvent(content))
                    url.isNotEmpty() -> onLinkClicked(url)
                }
            }
            "pp" -> {
                // Values from the first document's terms win over the localized fallbacks
                val terms = itemsHelper().documents()?.firstOrNull()?.terms()
                val content = terms?.html() ?: getText("sns_tos_PP_html") ?: ""
                val url = terms?.url() ?: getText("sns_tos_PP_url") ?: ""
                // Unlike GTC, the privacy policy URL is tried before the inline HTML.
                when {
                    url.isNotEmpty() -> onLinkClicked(url)
                    content.isNotEmpty() -> sendEvent(SNSApplicantStatusViewModel.OpenLinkEvent(content))
                }
            }
            else -> onLinkClicked(link)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine ends normally and is not logged as an error.
        throw e
    } catch (e: Exception) {
        // The error is logged twice, once to the KIBANA logger only and once through Logger2.e.
        // The scope only supplies the log tag.
        Logger2.forTypes(
            LoggerType.KIBANA
        ).e(LogTags.tagOf(scope), "An error when a user clicks on terms links...", e)

        Logger2.e(LogTags.tagOf(scope), "An error when a user clicks on terms links...", e)
    }
}
