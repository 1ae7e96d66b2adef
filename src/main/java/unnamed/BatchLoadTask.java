package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.tortaria.logmx.mgr.managers.MergedFilesManager;

/**
 * Loads and merges a batch of files, grouping them up to each merge URL.
 *
 */
final class BatchLoadTask implements Runnable {

    /**
     * The merge settings to apply
     */
    private MergeSettings source;

    /**
     * List of MergeSettings containing the new files to be loaded
     */
    private List entries;

    /**
     * MAIN - Constructor of the class
     * 
     * @param owner the instance of the main frame
     * @param source the settings to be applied
     * @param entries the batch of file to be loaded
     */
    BatchLoadTask(final MainWindow owner, final MergeSettings source, final List entries) {
        this.source = source;
        this.entries = entries;
    }

    /**
     * From java.lang.Runnable:<br/>
     * Read and merge the files in batches
     */
    public final void run() {
        final boolean consolidate = (this.source.mergeType == MergeMode.WITH_CURRENT);
        final List remaining = new ArrayList(this.entries);

        while (remaining.size() != 0) {
            // Gather files to merge & open...
            final FileMerger merger = new FileMerger();
            final List toOpen = new ArrayList();

            MergeSettings ms = null;
            for (final Iterator mit = remaining.iterator(); mit.hasNext();) {
                ms = (MergeSettings) mit.next();
                mit.remove();

                // Check for URL expansion necessity...
                final String url = ms.urlPattern;
                if (url.startsWith("merge://")) {
                    toOpen.addAll(MergedFilesManager.decodeFileList(url));
                    break;
                } else {
                    toOpen.add(url);
                }
            }

            // Merge the gathered files...
            merger.merge(toOpen, ms.mergeSubtype, consolidate, null, ms);
        }
    }
}
