package util

/** The number with at least two digits, zero-padded: 7 gives "07", 12 gives "12". */
fun Int.twoDigits(): String = toString().padStart(2, '0')
