package formatting

/**
 * Fills a template such as "Enter the code sent via SMS to +%s %s" with the calling code (given
 * with or without its "+", the template carries its own) and the number.
 */
fun String.formatPhone(callingCode: String, phoneNumber: String): String =
    format(callingCode.removePrefix("+"), phoneNumber)

/** Fills a template such as "Resend the code: %s" with the seconds as minutes and seconds, e.g. 0:45. */
fun String.formatSeconds(seconds: Int): String = format("%d:%02d".format(seconds / 60, seconds % 60))
