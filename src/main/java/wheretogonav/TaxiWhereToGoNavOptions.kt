package wheretogonav

import androidx.navigation.NavOptionsBuilder

/** Where to go opens once: a second tap does not stack another copy. */
val taxiWhereToGoNavOptions: NavOptionsBuilder.() -> Unit = { launchSingleTop = true }
