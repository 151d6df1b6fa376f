/*
 * A class with no members whose private constructor stops code outside the class from creating an
 * instance.
 */
package app.cardcode

class CardCodeFragmentCompanion private constructor()
