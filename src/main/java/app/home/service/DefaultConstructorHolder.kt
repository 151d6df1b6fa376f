/*
 * An empty class with no members, state or behavior of its own.
 */
package app.home.service

class DefaultConstructorHolder
