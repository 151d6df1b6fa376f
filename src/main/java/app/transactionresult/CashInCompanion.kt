/*
 * Declares an empty class with a private constructor that no shown code calls.
 */
package app.transactionresult

@Suppress("unused")
class CashInCompanion private constructor()
