/*
 * A class that code outside it cannot instantiate, since its only constructor is private.
 */
package app.dialog

class EmptyHolder private constructor()
