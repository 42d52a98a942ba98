/*
 * Calls the API's elriRel endpoint; TaxiRepository.getElriRel uses it as the fetch source.
 */
package app.taxi

internal suspend fun ElriRelCall(repository: TaxiRepository) =
    repository.api.elriRel()
