package tormevan.app.ui.screens.home.sharing

import com.onesignal.h2_2

class SizeDescendingComparator<T> : Comparator<List<T>> {
    override fun compare(o1: List<T>, o2: List<T>): Int {
        // Arguments are passed as (o2, o1), so larger lists sort first.
        return h2_2.j(o2.size, o1.size)
    }
}
