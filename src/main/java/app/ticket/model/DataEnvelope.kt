package app.ticket.model

/** The coach-ticket payment event, imported under this name by the API and the web bridge. */
typealias DataEnvelope = DataTorvoDor
