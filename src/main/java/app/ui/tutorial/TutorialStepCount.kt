package app.ui.tutorial

import tormevan.app.data.tutorial.TutorialStep

/** Step count for Tutorial navigation block. */
fun TutorialStepCount(steps: List<TutorialStep>): (() -> Int) = { steps.size }
