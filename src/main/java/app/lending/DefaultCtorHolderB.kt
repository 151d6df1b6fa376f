/*
 * Declares an empty class that has only its default constructor.
 */
package app.lending

class DefaultCtorHolderB
