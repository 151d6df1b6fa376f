/*
 * Abstract base that fixes DEFAULT_VALUE at zero in a static initializer.
 */
package app.mlkit.logging;

public abstract class BaseResult extends District implements ResultMarker {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
   }

   public BaseResult() {
   }
}
