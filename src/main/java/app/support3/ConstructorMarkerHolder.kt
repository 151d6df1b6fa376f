/*
 * Has no members and only a private constructor, so nothing outside it can create one.
 */
package app.support3

class ConstructorMarkerHolder {
    private constructor()
}
