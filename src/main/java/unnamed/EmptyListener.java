/*
 * A Listener with no body of its own; the constructor discards its ConsoleExporter argument.
 */
package unnamed;

final class EmptyListener implements Listener {
   EmptyListener(ConsoleExporter exporterContext) {
      super();
   }
}
