package ticket

/**
 * The rider API's ticket service, as the dependency graph builds it from the main Retrofit. No
 * caller in the app calls an endpoint on it, so it declares none.
 */
interface TicketApi
