package app.ui.tutorial

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import tormevan.app.ui.screens.tutorial.TutorialScreen

/** Navigation destination content for the Tutorial screen. */
val tutorialScreenContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    TutorialScreen()
}
