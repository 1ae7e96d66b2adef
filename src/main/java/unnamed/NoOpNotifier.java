package unnamed;

final class NoOpNotifier implements Listener {
    NoOpNotifier(FilterPanel3 panel) {}
}
