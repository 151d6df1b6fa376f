package app.auth.callbacks

/**
 * Error number (the answer's error_number) of an answer refused for want of a valid client
 * token: the screen fetches a client-credentials token and repeats the request.
 */
const val ERROR_CLIENT_TOKEN = 1002L
