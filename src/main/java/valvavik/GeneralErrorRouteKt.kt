package valvavik

import androidx.activity.z_2
import app.navigation.NavigationAction
import k6.m0_2

public fun createRoute(): NavigationAction.NavigateToAction {
    return NavigationAction.NavigateToAction("generalErrorRoute", z_2.H { navOptionsBuilder: m0_2 ->
        navOptionsBuilder.b = true
    }, null)
}
