/*
 * Single-method interface for handing a DispatchedEvent to a handler.
 */
package app.mlkit.logging;

public interface EventDispatcher {
   void dispatch(DispatchedEvent event);
}
