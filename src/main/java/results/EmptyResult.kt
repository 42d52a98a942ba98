package results

import java.io.Serializable

/** A navigation result that carries nothing but its arrival (e.g. a web payment went through). */
object EmptyResult : Serializable {
    private fun readResolve(): Any = EmptyResult
}
