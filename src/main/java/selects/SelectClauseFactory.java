/*
 * Adds only a type parameter to SelectClauseSpec; it declares no members.
 */
package selects;

public interface SelectClauseFactory<Q> extends SelectClauseSpec {
}
