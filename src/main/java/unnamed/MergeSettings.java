/*
 * Holds one set of open options as public fields that callers fill directly: log URL and manager,
 * merge mode and subtype, encoding settings, time merge flag, size limit and path list.
 * createDefault starts from "no merge" with the global encoding settings. copy gives each opened
 * file its own instance. toBundle serialises the option fields into a JsonObject under short keys.
 */
package unnamed;

import com.tortaria.logmx.ConfigValues;
import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.EncodingSettings;
import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.mgr.ParsingProgress;
import com.tortaria.logmx.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MergeSettings implements Bundleable {

    public LogURL logUrl = null;
    public int managerIndex = -1;
    public ParsingProgress fileManager = null;
    public String urlPattern = null;
    public MergeMode mergeType = null;
    public MergeType mergeSubtype = null;
    public EncodingSettings filter = null;
    public boolean timeMerge = false;
    public SizeLimit sizeLimit = null;
    public List<String> paths = new ArrayList<String>();
    public String label = null;

    /**
     * All other fields keep their declared defaults. filter refers to the global
     * AppConfig.encodingSettings object itself, not to a copy.
     */
    public static final MergeSettings createDefault() {
        MergeSettings set = new MergeSettings();
        set.mergeType = MergeMode.NO_MERGE;
        set.filter = AppConfig.encodingSettings;
        return set;
    }

    /**
     * logUrl, urlPattern and sizeLimit are shared by reference, while filter is copied and paths
     * gets a new list. fileManager and label are not carried over and stay null. filter must be
     * non-null here.
     */
    public final MergeSettings copy() {
        MergeSettings s2 = new MergeSettings();
        s2.logUrl = this.logUrl;
        s2.managerIndex = this.managerIndex;
        s2.urlPattern = this.urlPattern;
        s2.mergeType = this.mergeType;
        s2.mergeSubtype = this.mergeSubtype;
        s2.filter = this.filter.copy();
        s2.timeMerge = this.timeMerge;
        s2.sizeLimit = this.sizeLimit;
        s2.paths = new ArrayList<String>(this.paths);
        return s2;
    }

    @Override
    public final JsonObject toBundle() {
        JsonObject bundle = new JsonObject();
        bundle.put("e", filter.toBundle());
        bundle.put("tm", timeMerge);
        bundle.put("ts", sizeLimit);
        bundle.put("a", ConfigValues.stringsToJsonArray(paths));
        bundle.put("m", mergeType);
        bundle.put("mt", mergeSubtype);
        return bundle;
    }

    /**
     * Compares merge mode and subtype, timeMerge, sizeLimit, paths and filter, with two null
     * filters counting as equal. The URL, manager, pattern and label fields are ignored.
     */
    @Override
    public final boolean equals(Object o) {
        if ((o == null) || !(o instanceof MergeSettings)) return false;
        MergeSettings other = (MergeSettings) o;
        if ((mergeType != other.mergeType) || (mergeSubtype != other.mergeSubtype)) {
            return false;
        }
        if ((timeMerge != other.timeMerge) || (sizeLimit != other.sizeLimit)) {
            return false;
        }
        if (!AppUtils.areListsEqual(paths, other.paths)) {
            return false;
        }
        if ((filter == null) && (other.filter != null)) {
            return false;
        }
        if (filter != null) {
            if (other.filter == null) {
                return false;
            } else if (!filter.equals(other.filter)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hashes a subset of the fields that equals compares, so equal settings always get the same
     * hash.
     */
    @Override
    public final int hashCode() {
        return Objects.hash(mergeType, mergeSubtype, timeMerge, sizeLimit);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }
}
