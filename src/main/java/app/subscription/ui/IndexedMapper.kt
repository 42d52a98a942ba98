/*
 * Turns a list and a per-item function into a function of index, so each position yields its
 * mapped item.
 */
package app.subscription.ui

internal class IndexedMapper : Function1<Int, Any?> {
    private val items: List<Any?>
    private val mapper: Function1<Any?, Any?>

    constructor(items: List<Any?>, mapper: Function1<Any?, Any?>) : super() {
        this.items = items
        this.mapper = mapper
    }

    override fun invoke(index: Int): Any? = mapper(items[index])
}
