package core.ui.base

/**
 * Owner of a [Container]: exposes it and reduces its state, optionally after a delay in
 * milliseconds (null reduces at once).
 */
interface ContainerHost<T : Container.State> {
    val container: Container<T>

    fun reduce(delay: Long? = null, reducer: T.() -> T)
}
