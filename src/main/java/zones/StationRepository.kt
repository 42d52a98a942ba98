package zones

/**
 * The docking stations' store. The sharing home takes its stations from the vehicles answer, so
 * it reads nothing from here yet.
 */
class StationRepository
