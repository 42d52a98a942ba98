/*
 * Closed set of view states for the verification screen. Each state carries the same title,
 * subtitle, footer, document list and button text. Subclasses differ only in which fields they
 * fill, so callers tell them apart by type.
 */
package com.ixrevan.sns.presentation.screen.verification

import com.ixrevan.sns.core.presentation.base.SNSViewModel
import com.ixrevan.sns.core.presentation.base.adapter.SNSDocumentItem
import com.ixrevan.sns.core.presentation.base.adapter.SNSModeratorCommentViewItem

internal sealed class VerificationState(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val footer: CharSequence?,
    documents: List<SNSDocumentItem>,
    val buttonText: CharSequence?,
) : SNSViewModel.SNSViewModelState {

    /**
     * Unlike the other fields this is a var, so the list can be replaced after the state is built.
     */
    internal var documents : List<SNSDocumentItem> = documents
        set(value) {
            field = value
        }

    /**
     * The empty starting state: every text is null and the list is empty.
     */
    class Initial : VerificationState(null, null, null, listOf(), null)

    class Content(
        title: CharSequence?,
        subtitle: CharSequence?,
        footer: CharSequence?,
        documents: List<SNSDocumentItem>,
        buttonText: CharSequence?,
    ) : VerificationState(title, subtitle, footer, documents, buttonText)

    /**
     * A single moderator comment item is wrapped into a one-element document list, and only the
     * footer text is kept.
     */
    class ModeratorComment(
        viewItem: SNSModeratorCommentViewItem,
        footer: CharSequence?,
    ) : VerificationState(null, null, footer, listOf(viewItem), null)

    /**
     * Loaded has exactly the same fields as Content, so only its type marks the difference.
     */
    class Loaded(
        title: CharSequence?,
        subtitle: CharSequence?,
        footer: CharSequence?,
        documents: List<SNSDocumentItem>,
        buttonText: CharSequence?,
    ) : VerificationState(title, subtitle, footer, documents, buttonText)

    companion object {
        /**
         * Returns a new Initial instance on every call.
         */
        internal fun initialState(): VerificationState = Initial()
    }
}
