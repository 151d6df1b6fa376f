/*
 * Enum of three classification modes, each carrying a fixed integer code, 0 through 2, that
 * getCode returns.
 */
package app.mlkit.logging;

public enum ClassificationMode implements CodedEnum {
   UNKNOWN_CLASSIFICATIONS(0),
   NO_CLASSIFICATIONS(1),
   ALL_CLASSIFICATIONS(2);

   private final int code;

   ClassificationMode(int code) {
      this.code = code;
   }

   @Override
   public final int getCode() {
      return this.code;
   }
}
