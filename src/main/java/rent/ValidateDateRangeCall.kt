/*
 * Asks the server to check a start and end date pair. It is a suspend function object whose invoke
 * returns nothing on success.
 */
package rent

import tormevan.app.data.rent.ValidateDateRangeBody

/**
 * Validate date range
 */
class ValidateDateRangeCall(
    private val repository: RentRepository,
    private val startDate: String,
    private val endDate: String
) : suspend () -> Unit {

    /**
     * The outcome is only whether this throws; no response body is read.
     */
    override suspend operator fun invoke() {
        repository.api.validateDateRange(
            body = ValidateDateRangeBody(
                startDate = startDate,
                endDate = endDate
            )
        )
    }

}
