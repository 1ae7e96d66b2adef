/*
 * Receives a FileWatcher's change, refresh and error callbacks for one view model.
 */
package unnamed;

public interface FileUpdateListener extends Listener {

    void onUpdate(FileUpdate fileUpdate);

    void onError(final ViewModel file, final Exception error);

    void onRefresh(final ViewModel file);
}
