package com.ixrevan.sns.core.presentation.base.adapter

/** The row that shows the moderator's comment on the applicant's documents. */
data class SNSModeratorCommentViewItem(val comment: CharSequence?) : SNSDocumentItem
