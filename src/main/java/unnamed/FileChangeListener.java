/*
 * Receives a DirectoryWatcher's file-added and file-removed events.
 */
package unnamed;

public interface FileChangeListener extends Listener {

    void onFileChange(FileChangeEvent event);
}
