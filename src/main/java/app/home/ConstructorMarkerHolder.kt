/*
 * An empty class whose private constructor keeps any code from creating an instance.
 */
package app.home

class ConstructorMarkerHolder private constructor()
