/*
 * Extends ExternalApp with a clone that returns a SoundSettings copying path, arguments and workingDir,
 * while name keeps its default value from ExternalApp.
 */
package com.tortaria.logmx.business;

/**
 * Settings based on ExternalApp, whose clone() copies all fields except the name.
 * Important: make sure to change the occurrences of "clone()" if you 
 * add some fields to this class.
 */
public final class SoundSettings extends ExternalApp {

    @Override
    public final Object clone() {
        SoundSettings settings = new SoundSettings();
        settings.path = path;
        settings.arguments = arguments;
        settings.workingDir = workingDir;
        return settings;
    }
}
