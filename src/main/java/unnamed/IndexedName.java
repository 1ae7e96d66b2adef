/*
 * A list of strings that also carries an index, -1 when unset, and a label.
 */
package unnamed;

import java.util.ArrayList;

public final class IndexedName extends ArrayList<String> {
    public int index = -1;
    public String label = null;

    public IndexedName() {
    }

    public IndexedName(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
