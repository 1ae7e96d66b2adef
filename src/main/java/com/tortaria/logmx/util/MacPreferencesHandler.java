/*
 * Dynamic-proxy handler that, for a one-argument handlePreferences call, queues the stored action
 * on the Swing event thread; every call returns null.
 */
package com.tortaria.logmx.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import javax.swing.SwingUtilities;

final class MacPreferencesHandler implements InvocationHandler {

    private Runnable action = null;

    MacPreferencesHandler(Runnable action) {
        this.action = action;
    }


    @Override
    public final Object invoke(Object object, Method method, Object[] args)
        throws Throwable {

        if (!method.getName().equals("handlePreferences")) return null;

        Class<?>[] parameterTypes = method.getParameterTypes();
        if (parameterTypes.length != 1) {
            return null;
        }

        // Types are compared by name, so no compile-time reference to the com.apple.eawt classes
        // is needed.
        if (parameterTypes[0].getName().equals("com.apple.eawt.AppEvent$PreferencesEvent")) {
            SwingUtilities.invokeLater(action);
        }

        return null;
    }
}
