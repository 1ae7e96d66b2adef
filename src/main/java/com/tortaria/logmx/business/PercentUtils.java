/*
 * Works on a list of table columns shared with the caller. normalizePercentages rounds the width
 * percentage of every visible column to one decimal and then nudges the first visible data column
 * so the data columns add up to 100. mergeFrom appends copies of non-data columns not yet present.
 * The list is kept by reference, so both methods change the caller's list, and getEntries returns
 * that same list.
 */
package com.tortaria.logmx.business;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import unnamed.EntriesTableColumn;
import unnamed.LogTable;

/**
 * Helper to ensure percentage values are consistent and the sum is correct,
 * and some other utilities methods.
 */
public final class PercentUtils {

    // List of columns for which we are verifying the sum
    private final List<EntriesTableColumn> entries;
    
    // Formatter for a double rounded to the tenth (i.e. 1 decimal digit after comma).
    private static final NumberFormat formatter;
    static {
        // The format follows the default locale, and roundToTenth formats and parses with this
        // same instance so the decimal separator matches both ways.
        formatter = NumberFormat.getNumberInstance();
        formatter.setMinimumFractionDigits(1);
        formatter.setMaximumFractionDigits(1);
    }

    public PercentUtils(final List<EntriesTableColumn> columns) {
        this.entries = columns;
    }
    
    /**
     * Ensures that the sum of "sizePercent" for our visible data columns is 100,
     * by adjusting the first of them.
     * Ensures that all values of visible columns are rounded to tenth.
     */
    public final void normalizePercentages() {

        // Sum percentages
        double sizePercents = 0;
        // Collects, in list order, the visible data columns that are summed; the first of them
        // absorbs any rounding gap.
        final List<EntriesTableColumn> percentColumns = new ArrayList<EntriesTableColumn>();
        for (final EntriesTableColumn actColumn : entries) {
        
            if (!actColumn.visible) {
                continue;
            }
            // Visible non-data columns are rounded too but not counted in the sum; hidden columns
            // are left untouched.
            actColumn.sizePercent = roundToTenth(actColumn.sizePercent);
            
            // Count only the data columns
            if (LogTable.isDataColumn(actColumn.index)) {
                sizePercents += actColumn.sizePercent;
                percentColumns.add(actColumn);
            }
        }
        
        // Be sure we don't keep inexact values
        final double percents = roundToTenth(sizePercents);
        // The tolerance absorbs floating error left after rounding.
        if (Math.abs(percents - 100) < 0.01) {
            // Sum is already correct
            return;
        }
        
        // E.g. three visible data columns of 33.3 sum to 99.9, so diff is 0.1 and the first
        // becomes 33.4; a sum of 100.2 takes 0.2 from the first.
        if (percentColumns.isEmpty()) {
            // No visible data column to adjust
            return;
        }
        final double diff = roundToTenth(100 - percents);
        final EntriesTableColumn firstColumn = percentColumns.get(0);
        firstColumn.sizePercent = roundToTenth(firstColumn.sizePercent + diff);
    }
    
    /**
     * Adds to the list of columns handled by this class the non-data columns of the
     * specified list that are not already there (compared by name).
     * @param newList List to merge.
     */
    public final void mergeFrom(final List<EntriesTableColumn> newList) {
        
        for (final EntriesTableColumn column : newList) {
            
            // We only allow addition of non-data columns
            if (LogTable.isDataColumn(column.index)) {
                continue;
            }
            
            // Only do addition if there's no column with the same name
            boolean add = true;
            // Only non-data columns already in the list are compared, by name; since matches are
            // appended inside the outer loop, a later column in newList with the same name is
            // skipped too.
            for (final EntriesTableColumn actColumn : entries) {
                if (LogTable.isDataColumn(actColumn.index)) {
                    continue;
                }
                if (actColumn.name.equals(column.name)) {
                    add = false;
                    break;
                }
            }
            if (add) {
                // A clone is stored, so the merged list does not hold the objects of newList.
                entries.add((EntriesTableColumn)column.clone());
            }
        }
    }
    
    /**
     * Rounds the specified double to keep only 1 digit after comma.
     * 
     * @param value Value to round
     * @return Rounded value
     */
    public final static double roundToTenth(final double value) {
       // Rounding goes through formatting with one fraction digit, e.g. 33.333 is written as
       // "33.3" and parsed back as 33.3.
       final String str = formatter.format(value);
       try {
            return formatter.parse(str).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
            // Used only if parsing fails: multiplies by ten, rounds to the nearest whole number
            // and divides back, e.g. 12.34 becomes 123 and then 12.3.
            return (int)Math.round(value * 10d) / 10d;
        }
    }

    /**
     * @return the columns
     */
    public final List<EntriesTableColumn> getEntries() {
        return this.entries;
    }
}
