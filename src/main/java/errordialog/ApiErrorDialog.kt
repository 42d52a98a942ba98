package errordialog

import app.navigation.NavigationAction
import core.ui.apierror.ApiErrorDialogRoute
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs

/** Opens the API error dialog with [args]. */
fun apiErrorDialog(args: ApiErrorDialogArgs): NavigationAction = ApiErrorDialogRoute.createRoute(args)
