/*
 * Holds one statistics view's preferences and converts them to and from a single preferences
 * string. toString writes thirteen values in a fixed order and fromString reads them back by the
 * same positions, so the two must change together. Any parsing failure yields the shared default
 * instance, and clone gives the OK handling an independent copy with its own bounds rectangle.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import com.tortaria.logmx.ConfigValues;
import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Settings for a statistics view.
 * This is to be saved and loaded from preferences.
 */
public final class StatsSettings {

	public StatisticsType type = null;
	
	/** Entries used as input for this graph */
	public StatsEntryScope scope = null;
	
	/** Bounds of the window in which this graph is displayed, if any. */
	public Rectangle bounds = null; 
	
	/**
	 * Created lazily by getDefault() and shared by every caller, including fromString failures, so
	 * changes made to it affect all later defaults.
	 */
	private static StatsSettings defaultInstance = null;

	public boolean packageOnly = true;

	public boolean distributionLegend = true;

	public boolean distributionLabels = true;

	public boolean distributionValues = false;
	
	public boolean shortenNames = false;
	
	/**
	 * Stays null unless set; toString then writes "null", which DistributionGroup.valueOf rejects on
	 * reading, so fromString returns the default instance.
	 */
	public DistributionGroup distributionGroup = null;
	
	public boolean compareActivity = true;
	
	public boolean activityLegend = true;

	public boolean activityMarked = false;

	/**
	 * Same null handling as distributionGroup: a null activityGroup written out makes fromString fall back to the
	 * default instance.
	 */
	public ActivityGroup activityGroup = null;
	
	/**
	 * Creates settings for the given statistics type and entry scope.
	 */
	public StatsSettings(StatisticsType _type, StatsEntryScope _scope) {
		this.type = _type;
		this.scope = _scope;
	}

	/**
	 * @return A textual value that can be saved and reloaded.
	 */
	@Override
	public final String toString() {
		
		final List<String> list = new ArrayList<String>();
		list.add(type.toString());
		list.add(scope.toString());
		// A missing window rectangle is written as the marker "no_rect" and left to
		// ConfigValues.parseRectangle on reading.
		list.add(bounds == null ? "no_rect" : ConfigValues.formatRectangle(bounds));
		// Booleans and enums are written through string concatenation, giving "true"/"false" and
		// enum names that fromString reads back with valueOf.
		list.add(packageOnly + ""); 
		list.add(distributionLegend + "");
		list.add(distributionLabels + "");
		list.add(distributionValues + "");
		list.add(shortenNames + "");
		list.add(distributionGroup + "");
		list.add(compareActivity + "");
		list.add(activityLegend + "");
		list.add(activityMarked + "");
		list.add(activityGroup + "");
		
		return ConfigValues.joinSemicolon(list);
	}

	public final static StatsSettings fromString(final String value) {
		try {
			final List<String> list = ConfigValues.splitSemicolon(value);
			final StatisticsType type = StatisticsType.valueOf(list.get(0));
			final StatsEntryScope entryScope = StatsEntryScope.valueOf(list.get(1));
			final StatsSettings obj = new StatsSettings(type, entryScope);
			
			obj.bounds = ConfigValues.parseRectangle(list.get(2));
	
			if (obj.bounds != null) {
				// Restored bounds are passed through GuiUtils.clampToScreen together with the
				// 800x600 default rectangle.
				obj.bounds = GuiUtils.clampToScreen(obj.bounds, DefaultWindowBounds.defaultBounds);
			}
	
			// Boolean.valueOf yields false for any text other than "true" in any case, so a
			// corrupted flag reads as off instead of failing.
			obj.packageOnly = Boolean.valueOf(list.get(3)).booleanValue();
			obj.distributionLegend = Boolean.valueOf(list.get(4)).booleanValue();
			obj.distributionLabels = Boolean.valueOf(list.get(5)).booleanValue();
	
			obj.distributionValues = Boolean.valueOf(list.get(6)).booleanValue();
			obj.shortenNames = Boolean.valueOf(list.get(7)).booleanValue();
			obj.distributionGroup = DistributionGroup.valueOf(list.get(8));
			obj.compareActivity = Boolean.valueOf(list.get(9)).booleanValue();
			obj.activityLegend = Boolean.valueOf(list.get(10)).booleanValue();
			obj.activityMarked = Boolean.valueOf(list.get(11)).booleanValue();
	
			obj.activityGroup = ActivityGroup.valueOf(list.get(12));
	
			return obj;
		} catch (Throwable T) {
			
			// Catching Throwable covers a list that is too short, an unknown enum name and any
			// other parsing error alike.
			T.printStackTrace();
			
			// return default instance to allow startup
			return getDefault();
		}
	}

	/**
	 * @return A singleton default instance of StatsSettings.
	 */
	public final static StatsSettings getDefault() {
		
		// Besides the field initializers, the default uses DISTRIBUTION over all entries with
		// EMITTER as both distributionGroup and activityGroup, so its toString output parses back.
		if (defaultInstance == null) {
			defaultInstance = new StatsSettings(StatisticsType.DISTRIBUTION, StatsEntryScope.ALL_ENTRIES);
			defaultInstance.distributionGroup = DistributionGroup.EMITTER;
			defaultInstance.activityGroup = ActivityGroup.EMITTER;
		}
		
		return defaultInstance;
	}
	
	/**
	 * @return A copy of this.
	 */
	@Override
	protected final Object clone() {
		// Enums are shared, but bounds is copied into a new Rectangle so the copy and the original
		// can change independently.
		final StatsSettings clonedCopy = new StatsSettings(this.type, this.scope);
		
		clonedCopy.bounds = this.bounds == null ? null : new java.awt.Rectangle(this.bounds);
		clonedCopy.packageOnly = this.packageOnly;
		clonedCopy.distributionLegend = this.distributionLegend;
		clonedCopy.distributionLabels = this.distributionLabels;
		
		clonedCopy.distributionValues = this.distributionValues;
		clonedCopy.shortenNames = this.shortenNames;
		clonedCopy.distributionGroup = this.distributionGroup;
		clonedCopy.compareActivity = this.compareActivity;
		clonedCopy.activityLegend = this.activityLegend;
		clonedCopy.activityMarked = this.activityMarked;
		
		clonedCopy.activityGroup = this.activityGroup;
		
		return clonedCopy;
	}
	
}
