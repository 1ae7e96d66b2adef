package com.tortaria.logmx.util;

/**
 * Loader of native library "win-utils".
 */
public class WindowsNativeUtils {

    /**
     * Library loading.
     */
    static {
    	// To avoid loading nonexisting native library from Linux or Mac OS X, explicit loading checks OS type
    	if (AppUtils.isWindowsOs()) {
    		if (AppUtils.is64Bit()) {
    			System.loadLibrary("win-utils64");
    		} else {
    			System.loadLibrary("win-utils32");
    		}
    		
    	}
    }

    /**
     * Tells whether OS is a 64-bit Windows.
     */
    public static native boolean is64BitsWindowsOS();
    
}
