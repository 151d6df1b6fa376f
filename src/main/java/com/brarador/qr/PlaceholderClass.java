/*
 * An empty package-private class with no members.
 */
package com.brarador.qr;

class PlaceholderClass {
}
