/*
 * Empty abstract base class with only a public no-argument constructor.
 */
package app.mlkit.logging;

public abstract class ResultBaseA {
   public ResultBaseA() {
   }
}
