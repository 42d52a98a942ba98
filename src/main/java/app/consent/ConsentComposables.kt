/*
 * Holds one shared composable lambda that wraps ConsentScaffoldLambda under a fixed numeric key.
 */
package app.consent

import lambdas.ComposableLambda
import lambdas.ComposableLambdas

public object ConsentComposables {
    @JvmField
    public val ConsentScaffold: ComposableLambda = ComposableLambdas.instance(
        210548325,
        ConsentScaffoldLambda,
        false,
    )
}
