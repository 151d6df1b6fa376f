/*
 * Declares an empty class that only its own code can instantiate.
 */
package app.auth.callbacks

class LinkSsoCompanion private constructor()
