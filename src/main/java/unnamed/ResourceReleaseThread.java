/*
 * Named thread that calls releaseResources(false) on the owning panel's file manager, keeping that
 * call off the caller's thread.
 */
package unnamed;

final class ResourceReleaseThread extends Thread {

    private RemoteManagerPanel owner;

    ResourceReleaseThread(RemoteManagerPanel p, String name) {
        super(name);
        owner = p;
    }

    @Override
    public final void run() {
        owner.fileManager.releaseResources(false);
    }
}
