/*
 * Hooks the application into the macOS dock and application menu by reflection on the
 * com.apple.eawt classes, so this code loads and runs without them. Each public setter swallows
 * any exception and becomes a no-op where those classes are absent. findApplicationMethod lazily
 * fetches and caches the Application singleton and its class; each setter calls it before using
 * application. The about and preferences handlers are dynamic proxies of the handler interfaces,
 * built around a Runnable action.
 */
package com.tortaria.logmx.util;

import java.awt.Image;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import com.tortaria.logmx.util.gui.GuiUtils;

public final class MacOsIntegration {
    /**
     * Filled together on the first successful findApplicationMethod call and shared by every
     * setter.
     */
    private static Object application = null;
    private static Class<?> applicationClass = null;

    public static void setDockIcon() {
        String mode = System.getProperty("LogMXMacOSNativeApp");

        // When this system property is "true", the dock icon is left alone; any other value, or
        // none, sets it to the 128x128 logo.
        if (mode != null && mode.equals("true")) {
            return;
        }

        try {
            final Method setDockIconImage =
                findApplicationMethod("setDockIconImage", Image.class);

            setDockIconImage.invoke(application, GuiUtils.LOGO_128X128);
        } catch (Exception e) {
        }
    }

    public static void setQuitStrategy() {
        try {
            final Class<?> quitStrategyClass = Class.forName("com.apple.eawt.QuitStrategy");

            final Method setQuitStrategy =
                findApplicationMethod("setQuitStrategy", quitStrategyClass);

            // Fetches the CLOSE_ALL_WINDOWS enum constant by calling the enum's static valueOf
            // reflectively.
            Object closeAllWindows =
                quitStrategyClass.getMethod(
                    "valueOf", new Class[]{String.class}).invoke(null,
                                                                 "CLOSE_ALL_WINDOWS");

            setQuitStrategy.invoke(application, closeAllWindows);
        } catch (Exception e) {
        }

        // Set even if the reflective call failed, so the quit strategy is also requested through a
        // system property.
        System.setProperty("apple.eawt.quitStrategy", "CLOSE_ALL_WINDOWS");
    }

    public static void setAboutHandler() {
        try {
            final Class<?> aboutHandlerClass = Class.forName("com.apple.eawt.AboutHandler");

            final Runnable aboutAction = new AboutAction();
            final Object aboutHandlerProxy = createAboutHandlerProxy(aboutAction);

            // A null proxy means the handler interface could not be loaded, and registration is
            // skipped.
            if (aboutHandlerProxy != null) {
                final Method setAboutHandler =
                    findApplicationMethod("setAboutHandler", aboutHandlerClass);

                setAboutHandler.invoke(application, aboutHandlerProxy);
            }
        } catch (Exception e) {
        }
    }

    public static void setPreferencesHandler() {
        try {
            final Class<?> preferencesHandlerClass = Class.forName("com.apple.eawt.PreferencesHandler");

            final Runnable preferencesAction = new PreferencesAction();
            final Object preferencesHandlerProxy = createPreferencesHandlerProxy(preferencesAction);

            if (preferencesHandlerProxy != null) {
                final Method setPreferencesHandler =
                    findApplicationMethod("setPreferencesHandler", preferencesHandlerClass);

                setPreferencesHandler.invoke(application, preferencesHandlerProxy);
            }
        } catch (Exception e) {
        }
    }


    private static Object createAboutHandlerProxy(Runnable aboutAction) {
        Object proxy;

        try {
            final Class<?> aboutHandlerClass = Class.forName("com.apple.eawt.AboutHandler");
            AboutEventHandler aboutEventHandler =
                new AboutEventHandler(aboutAction);

            // The proxy implements only the handler interface and uses that interface's class
            // loader.
            proxy =
                Proxy.newProxyInstance(aboutHandlerClass.getClassLoader(),
                                       new Class[]{aboutHandlerClass},
                                       aboutEventHandler);
        } catch (Exception e) {
            e.printStackTrace();
            proxy = null;
        }

        return proxy;
    }

    private static Object createPreferencesHandlerProxy(Runnable preferencesAction) {
        Object proxy = null;

        try {
            final Class<?> preferencesHandlerClass = Class.forName("com.apple.eawt.PreferencesHandler");
            final MacPreferencesHandler preferencesHandler = new MacPreferencesHandler(preferencesAction);

            proxy =
                Proxy.newProxyInstance(preferencesHandlerClass.getClassLoader(),
                                       new Class[]{preferencesHandlerClass},
                                       preferencesHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return proxy;
    }

    private static Method findApplicationMethod(String methodName, Class<?>... paramTypes) throws Exception {

        // If getApplication fails, application stays null and the lookup is retried on the next
        // call.
        if (application == null) {
            applicationClass = Class.forName("com.apple.eawt.Application");
            application = applicationClass.getMethod("getApplication", new Class[0]).invoke(null);
        }

        // getMethod throws when the runtime lacks the method, and the calling setter swallows that
        // exception.
        return applicationClass.getMethod(methodName, paramTypes);
    }
}
