/*
 * Mutable pair of public int fields, width and height, both zero after construction.
 */
package com.fpt.fci.ekycfull.lib.platform.utils;

public final class Dimensions {
   public int width;
   public int height;

   public Dimensions() {   }
}
