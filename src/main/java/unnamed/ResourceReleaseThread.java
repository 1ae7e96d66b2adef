package unnamed;

final class ResourceReleaseThread extends Thread {

    private ManagerPanel2 owner;

    ResourceReleaseThread(ManagerPanel2 p, String name) {
        super(name);
        owner = p;
    }

    @Override
    public final void run() {
        owner.fileManager.releaseResources(false);
    }
}
