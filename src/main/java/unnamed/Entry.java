/*
 * Value for one account combo row: a plain name, a name bound to a host, or a label, each built by
 * its own factory. toString gives the shown text, and equals and hashCode both rest on name, host
 * and label, so equal entries always hash alike.
 */
package unnamed;

import com.tortaria.logmx.util.AppUtils;

public final class Entry {

	public final String name;
    public final String host;
    public final String label;
    public final boolean hasHost;
    public final boolean isLabel;
    /**
     * Display flags read by the renderer; they take no part in equals or hashCode, so changing
     * them never changes which entries count as equal.
     */
    public boolean hasWarning = false;
    public boolean hasKeyFile = false;

    // Instances are created through the factory methods below
	private Entry(String name, String host, String label) {
		this.name = name;
		this.host = host;
		this.label = label;
        // Derived once from nullness of host and label; a null name alone does not make an entry a
        // label.
        this.hasHost = this.host != null;
        this.isLabel = this.label != null;
	}
    
    public static Entry ofName(String name) {
        return new Entry(name, null, null);
    }

    public static Entry ofNameAndHost(String name, String host) {
        return new Entry(name, host, null);
    }

    public static Entry ofLabel(String label) {
        return new Entry(null, null, label);
    }

    @Override
    public final String toString() {
        if (isLabel) {
            return label;
        }
        if (hasHost) {
            // Example: name "bob" with host "srv" gives "bob@srv", which is also the text hashCode
            // uses.
            return name + '@' + host;
        } else {
            return name;
        }
    }

    @Override
    public final int hashCode() {
        return this.toString().hashCode();
    }
    
    @Override
    public final boolean equals(Object compared) {
        if (compared == null || !(compared instanceof Entry)) {
            return false;
        }

        final Entry comparedEntry = (Entry) compared;
        if (this.hasHost != comparedEntry.hasHost) {
            return false;
        }

        if (!AppUtils.areStringsEqual(this.name, comparedEntry.name) || !AppUtils.areStringsEqual(this.host, comparedEntry.host)
                || !AppUtils.areStringsEqual(this.label, comparedEntry.label)) {
            return false;
        }

        return true;
    }
   
}
