package com.ixrevan.sns.core.presentation.base.adapter

/** One row of the verification screen's list: a document to send, or the moderator's comment. */
interface SNSDocumentItem
