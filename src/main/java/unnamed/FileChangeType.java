/*
 * Kinds of change a DirectoryWatcher reports for a directory's files.
 */
package unnamed;

public enum FileChangeType {

    FILE_ADDED, FILE_REMOVED
}
