package com.tortaria.logmx.util;

import java.awt.Desktop;
import java.net.URI;

/**
 * Browser integration for local browser launching.
 * <br/>Uses <code>Desktop.browse(url)</code> method.
 *
 */
public final class DesktopBrowser {

    /* Properties */
    private Desktop desktop = null;
    private boolean supported = false;

    /* Singleton */
    private static DesktopBrowser instance = null;

    /**
     * Private constructor for singleton pattern.
     */
    private DesktopBrowser() {
        supported = false;
        try {
            if (Desktop.isDesktopSupported()) {
                desktop = Desktop.getDesktop();
                supported = true;
            }
        } catch(final Throwable e) {
            supported = false;
        }
    }

    /**
     * Gets only instance (singleton pattern).
     *
     * @return Existing or newly created instance
     */
    public static DesktopBrowser getInstance() {
        if (instance == null) {
            instance = new DesktopBrowser();
        }
        return instance;
    }
    
    /**
     * Browse URL.
     *
     * @param uri URL
     * @exception Exception whatever error (required: depending on OS)
     */
    public final void browse(final String uri) throws Exception {
	    if (supported) {
	    	desktop.browse(new URI(uri));
	    } else {
	    	throw new Exception("Unsupported operation");
	    }
    }

    /**
     * Indicates if operation is supported.
     * <br/>If <code>false</code>, operation throws exception.
     *
     * @return Support status
     */
    public final boolean isSupported() {
    	return supported;
    }

} // DesktopBrowser
