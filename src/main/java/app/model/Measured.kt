package app.model

/** A titled measure with a priority and a note (MeasureRecord). */
interface Measured {
    fun getTitle(): String?

    fun getPriority(): Int

    fun getNote(): String?
}
