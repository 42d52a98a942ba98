/*
 * Maps a document to a display name taken from its type's title.
 */
package com.ixrevan.sns.presentation.screen.verification

import com.ixrevan.sns.core.data.model.Document

internal object DocumentTypeName : (Document) -> CharSequence {
    override fun invoke(document: Document) = document.type.title()
}
