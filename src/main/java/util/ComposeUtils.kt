package util

/**
 * A ride's running time for its timer label: minutes and seconds, two digits each ("01:35" for 95
 * seconds), with the hours in front once the ride passes an hour ("1:02:05").
 */
fun formatTime(seconds: Int): String {
    val hours = seconds / 3600
    val minutesAndSeconds = "${(seconds % 3600 / 60).twoDigits()}:${(seconds % 60).twoDigits()}"
    return if (hours > 0) "$hours:$minutesAndSeconds" else minutesAndSeconds
}
