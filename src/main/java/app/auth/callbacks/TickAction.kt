package app.auth.callbacks

/**
 * A countdown tick posted to the screen's view: the same updates as ViewUpdater (0 writes the
 * seconds left on the face-video screen).
 */
typealias TickAction = ViewUpdater
