/*
 * Extends ExternalApp with a clone that returns a SoundSettings copying second, third and fourth,
 * while first keeps its default value from ExternalApp.
 */
package com.tortaria.logmx.business;

/**
 * Settings based on ExternalApp, whose clone() copies all fields except the first one.
 * Important: make sure to change the occurrences of "clone()" if you 
 * add some fields to this class.
 */
public final class SoundSettings extends ExternalApp {

    @Override
    public final Object clone() {
        SoundSettings settings = new SoundSettings();
        settings.second = second;
        settings.third = third;
        settings.fourth = fourth;
        return settings;
    }
}
