package app.booking

/** One booked movie showtime of the user, imported under this name by the ticket screens. */
typealias ShowtimeResponse = MyMoveekResponse
