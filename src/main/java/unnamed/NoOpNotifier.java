/*
 * A Listener that ignores its filter row argument and keeps no state.
 */
package unnamed;

final class NoOpNotifier implements Listener {
    NoOpNotifier(FilterRowPanel panel) {}
}
