package com.ixrevan.sns.core.data.model

/** The kind of error a screen reports back; Network is a failed connection that can be retried. */
sealed class ErrorModel {
    class Network : ErrorModel()
}
