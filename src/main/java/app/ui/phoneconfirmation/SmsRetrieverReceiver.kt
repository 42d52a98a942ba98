/*
 * Receives SMS Retriever broadcasts and publishes the verification code found in the message.
 * onReceive returns early when any of these fails: the action check, the extras, the success
 * status or the message text. It takes the text after the first ": ", keeps at most six
 * characters, and emits them to a shared flow that screens can collect.
 */
package app.ui.phoneconfirmation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import logging.ErrorLogger

class SmsRetrieverReceiver : BroadcastReceiver() {
    /**
     * replay = 1 means a collector that subscribes after the SMS arrives still gets the latest
     * code. DROP_OLDEST means tryEmit always succeeds and replaces any code that is still
     * buffered.
     */
    private val codeFlow = MutableSharedFlow<String>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val codeSharedFlow: SharedFlow<String> = codeFlow.asSharedFlow()

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action)
            return

        val extras = intent.extras
            ?: return

        // Wraps the status code from the extras, which is an int, so it can be compared with
        // SUCCESS.
        val status = Status(extras.getInt(SmsRetriever.EXTRA_STATUS))
        if (CommonStatusCodes.SUCCESS != status.statusCode)
            return

        val smsMessage = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
            ?: return

        ErrorLogger.log("SMS message received")

        // The code follows the first ": " in the message
        val codeDelim = ": "
        // Example: "Code: 123456 end" finds the delimiter at 4, so the substring starts at 6 and
        // gives "123456 end".
        val codeDelimPosition = smsMessage.indexOf(codeDelim)
        val phoneNumberVerificationCode =
            if (-1 == codeDelimPosition) ""
            else smsMessage.substring(codeDelimPosition + codeDelim.length, smsMessage.length)

        // A missing delimiter, or a delimiter at the very end, leaves the code empty, and then
        // nothing is emitted.
        if (phoneNumberVerificationCode.isNotEmpty()) {
            // Continuing the example, take(6) keeps "123456". A shorter code is kept whole.
            val phoneNumberVerificationCodeFirstSixCharacters =
                phoneNumberVerificationCode.take(6)

            ErrorLogger.log("Phone number verification code received")

            codeFlow.tryEmit(phoneNumberVerificationCodeFirstSixCharacters)
        }
    }
}
