/*
 * Holds one alert: what triggers it (every entry, or a FilterSet), whether it is disabled, its
 * name, a bit set of actions and settings for sound, focus and mail. hasAction and getActionsText
 * read the action bits, getConditionsText and toString render the alert as text, and clone builds
 * an independent copy. findByNames looks names up in AppConfig.alerts and shows a warning dialog
 * for each name it cannot find.
 */
package com.tortaria.logmx.business;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.ConfigValues;
import com.tortaria.logmx.util.DialogUtils;
import unnamed.FilterSet;
import unnamed.MainWindow;

/**
 * An alert to be triggered/executed when a specific set of conditions are met.
 */
public final class Alert {

    public boolean allEntries = false;
    public FilterSet conditions = new FilterSet(new ArrayList<>());
    public boolean disabled = false;
    public String alertName = "";
    /**
     * Bit set of actions. getActionsText maps bit 1 to sound, 2 to focus, 4 to program and 8 to
     * mail, so the value 5 means sound and program.
     */
    public byte actionFlags = 0;
    private boolean dirty = false;
    public FocusSettings focusSettings = new FocusSettings();
    public SoundSettings soundSettings = new SoundSettings();
    public AlertSettings mailSettings = new AlertSettings();

    public Alert() {
    }

    /**
     * Constructor.
     */
    public Alert(FilterSet conditions, String name, byte logManagerType) {
        this.conditions = conditions;
        this.alertName = name;
        // 3 sets bits 1 and 2, which getActionsText reports as sound and focus; all other fields
        // keep their initial values.
        this.actionFlags = 3;
    }

    /**
     * Converts this alert's conditions to human-readable text.
     */
    public final String getConditionsText() {
        if (allEntries) {
            return "On any entry";
        } else {
            return conditions.getName();
        }
    }

    /**
     * Converts this alert actions to human-readable text.
     */
    public final String getActionsText() {
        // With no bits set, returns before the trim below. Example: flags 10 build "focus+mail+",
        // which is trimmed to "focus+mail".
        if (actionFlags == 0) {
            return "(no action)";
        }
        String text = "";
        if (hasAction((byte) 1)) {
            text += "sound+";
        }
        if (hasAction((byte) 2)) {
            text += "focus+";
        }
        if (hasAction((byte) 4)) {
            text += "program+";
        }
        if (hasAction((byte) 8)) {
            text += "mail+";
        }
        // remove trailing '+' character
        return text.substring(0, text.length() - 1);
    }

    /**
     * Determines whether the given action is enabled for this alert.
     */
    public final boolean hasAction(byte actionFlag) {
        // True if any bit of actionFlag is set here, so a mask such as 3 returns true when either
        // sound or focus is on.
        if ((this.actionFlags & actionFlag) != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles names in the order given. For each name, every non-null alert whose name matches
     * exactly, case included, is appended, so duplicate configured names give several results. A
     * name that matches nothing shows a warning over the main window and is skipped.
     */
    public static List<Alert> findByNames(List<String> alertNames) {
        List<Alert> alerts = AppConfig.alerts;
        List<Alert> result = new ArrayList<Alert>(alertNames.size());
        for (String alertName : alertNames) {
            boolean found = false;
            for (Alert alert : alerts) {
                if (alert != null) {
                    if (alertName.equals(alert.alertName)) {
                        found = true;
                        result.add(alert);
                    }
                }
            }
            if (!found) {
                final String warningMessage = "Unlnown alert \"" + alertName
                        + "\" please (re)create it in \"Options\" > \"Alerts\"";
                DialogUtils.showWarning(warningMessage, MainWindow
                        .getInstance());
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        // Thirteen values are joined with semicolons in this fixed order. The last slot is empty
        // when focus is enabled and holds the focus label otherwise.
        String[] args = {
                alertName,
                "" + allEntries,
                conditions.toString(),
                "" + this.actionFlags,
                this.soundSettings.path,
                this.soundSettings.arguments,
                this.soundSettings.workingDir,
                this.mailSettings.to,
                this.mailSettings.cc,
                this.mailSettings.bcc,
                this.mailSettings.subject,
                this.mailSettings.body,
                this.focusSettings.enabled ? "" : this.focusSettings.label };
        return ConfigValues.joinSemicolon(Arrays.asList(args));
    }

    /**
     * Copy method.
     */
    @Override
    public final Object clone() {
        Alert alert = new Alert();
        alert.alertName = this.alertName;
        alert.allEntries = this.allEntries;
        // The conditions and the three settings objects are cloned rather than shared, so editing
        // the copy leaves this alert unchanged.
        alert.conditions = (FilterSet) this.conditions.clone();
        alert.actionFlags = this.actionFlags;
        alert.soundSettings = (SoundSettings) this.soundSettings.clone();
        alert.mailSettings = (AlertSettings) this.mailSettings.clone();
        alert.focusSettings = (FocusSettings) this.focusSettings.clone();
        alert.dirty = this.dirty;
        alert.disabled = this.disabled;
        return alert;
    }
}
