/*
 * Keeps the registration continue button's enabled flag in step with the form by merging six flows
 * and writing the recomputed flag into the view state on every emission. collect() suspends as
 * long as those flows keep emitting.
 */
package tormevan.app.ui.screens.registration

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

class ContinueButtonEnabledCollector(private val model: RegistrationViewModel) {
    suspend fun collect() {
        // The countries flow is taken once, when collect() starts.
        val source = model.lazyCountries.value
        // Two nested three-way combines feed one outer combine, which fires whenever any of the
        // six flows emits, once each has emitted at least once.
        combine(
            combine(model.nameFieldFlow, model.emailFieldFlow, model.phoneNumberFieldFlow) { name, email, phone ->
                Triple(name, email, phone)
            },
            combine(source, model.uploadState, model.termsCheckedState) { countries, uploads, terms ->
                Triple(countries, uploads, terms)
            },
        ) { nameEmailPhone, idUploadTerms ->
            val (name, email, phone) = nameEmailPhone
            val (countries, uploads, terms) = idUploadTerms
            // A null countries value requires neither documents nor the terms checkbox.
            val enabled = name.text.isNotEmpty() &&
                RegistrationViewModel.isValidEmail(email.text) &&
                phone.text.isNotEmpty() &&
                (countries?.documentsRequired != true || uploads.isNotEmpty()) &&
                (countries?.isTermsCheckboxEnabled != true || terms)
            model.reduce(delay = null) {
                copy(isContinueButtonEnabled = enabled)
            }
        }.collect()
    }
}
