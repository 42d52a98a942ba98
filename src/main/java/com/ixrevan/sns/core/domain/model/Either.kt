/*
 * Holds exactly one of two values: an L in Left or an R in Right.
 */
package com.ixrevan.sns.core.domain.model

sealed class Either<out L, out R> {

    data class Left<out L>(val a: L) : Either<L, Nothing>()

    data class Right<out R>(val b: R) : Either<Nothing, R>()

    val isLeft: Boolean get() = this is Left<L>
    val isRight: Boolean get() = this is Right<R>
}
