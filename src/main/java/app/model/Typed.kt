package app.model

/**
 * A titled result whose items are keyed by Kind (ResultBundle). The callers name no Kind constant,
 * so none is declared here.
 */
interface Typed {
    fun getTitle(): String?

    enum class Kind
}
