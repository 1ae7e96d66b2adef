package com.tortaria.logmx.util;

/**
 * Writing system samples: index -> Sample character of a writing system and name of this writing system
 * (index 0 unused).
 * 
 */
public final class WritingSystemSamples {
    
    public static final String [] samples = new String [8];
    
    public static final String [] scriptNames = new String [8];

    static {
        
        samples [1] = "\u03A8";
        samples [2] = "\u0411";
        samples [3] = "\u4EDA";
        samples [4] = "\uFF87";
        samples [5] = "\uB3C4";
        samples [6] = "\u05D0";
        samples [7] = "\u0634";
        
        scriptNames [1] = "Greek";
        scriptNames [2] = "Cyrillic";
        scriptNames [3] = "Chinese";
        scriptNames [4] = "Japanese";
        scriptNames [5] = "Korean";
        scriptNames [6] = "Hebrew";
        scriptNames [7] = "Arabic";
    }

}
