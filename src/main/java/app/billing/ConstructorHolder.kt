/*
 * A class whose sole constructor is private, so code outside it cannot create instances.
 */
package app.billing

internal class ConstructorHolder private constructor()
