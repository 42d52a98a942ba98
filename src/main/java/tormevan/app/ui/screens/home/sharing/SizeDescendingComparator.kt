/*
 * Orders lists by size, largest first, by comparing the second list's size against the first's.
 */
package tormevan.app.ui.screens.home.sharing



class SizeDescendingComparator<T> : Comparator<List<T>> {
    override fun compare(o1: List<T>, o2: List<T>): Int {
        return o2.size.compareTo(o1.size)
    }
}
