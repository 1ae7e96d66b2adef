/*
 * Chooses the icon that MessageChoiceDialog shows beside its message.
 */
package com.tortaria.logmx.util.gui;

public enum MessageType {
    INFO,
    QUESTION,
    WARNING
}
