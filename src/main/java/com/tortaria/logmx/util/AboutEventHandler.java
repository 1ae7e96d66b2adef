/*
 * Invocation handler for a dynamic proxy. It reacts only to a one-argument handleAbout call whose
 * parameter type is the macOS about event, and it then posts the stored action to the Swing event
 * thread. Every call, matching or not, returns null.
 */
package com.tortaria.logmx.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import javax.swing.SwingUtilities;

final class AboutEventHandler implements InvocationHandler {

    private Runnable action;

    AboutEventHandler(Runnable action) {
        this.action = action;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        if (!method.getName().equals("handleAbout")) {
            return null;
        }

        final Class<?>[] paramTypes = method.getParameterTypes();

        if (paramTypes.length != 1) {
            return null;
        }

        if (paramTypes[0].getName().equals("com.apple.eawt.AppEvent$AboutEvent")) {
            SwingUtilities.invokeLater(action);
        }

        return null;
    }

}
