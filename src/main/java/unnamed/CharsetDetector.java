package unnamed;

import com.tortaria.logmx.util.AppUtils;

import java.nio.charset.Charset;

public final class CharsetDetector {
    
    private byte[] data = null;
    private int length = 0;

    public CharsetDetector(byte[] data) {
        this.data = data;
        this.length = this.data.length;
    }

    public final Charset detect(final boolean disableAutoDetection) {
        // Start with explicit BOM check
        Charset charset = null;
        
        if (length >= 2) {
            final int b1 = data[0] & 0xFF;
            final int b2 = data[1] & 0xFF;
            final int b3 = length >= 3 ? data[2] & 0xFF : 0;
            final int b4 = length >= 4 ? data[3] & 0xFF : 0;

            if (b1 == 0xEF && b2 == 0xBB && b3 == 0xBF) {
                charset = Charset.forName("UTF-8");
            } else if (b1 == 0xFE && b2 == 0xFF) {
                charset = Charset.forName("UTF-16BE");
            } else if (length >= 4 && b1 == 0xFF && b2 == 0xFE && b3 == 0x00 && b4 == 0x00) {
                charset = Charset.forName("UTF-32LE");
            } else if (b1 == 0xFF && b2 == 0xFE) {
                charset = Charset.forName("UTF-16LE");
            } else if (b1 == 0x00 && b2 == 0x00 && b3 == 0xFE && b4 == 0xFF) {
                charset = Charset.forName("UTF-32BE");
            }
        }
        
        if (charset == null && !disableAutoDetection) {
            int b0 = 0, b = 0;    // previous and current byte in data
            long utf8Sequences = 0, utf8Bytes = 0;
            long evenNullBytes = 0, oddNullBytes = 0;
            int i;
            
            // Count byte pairs that look like valid UTF-8 sequences against invalid ones,
            // and count null bytes at even and odd positions.
            for (i = 0; i < length; i++) {
                b0 = b;
                b = data[i] & 0xFF;
                
                // If the current byte is 0x00 then increment the "even" or "odd" respective counters
                if (b == 0x00) {
                    if ((i % 2) == 0) {
                        evenNullBytes++;
                    } else {
                        oddNullBytes++;
                    }
                }
                //If the current byte is a UTF-8 continuation byte
                if ((b & 0xC0) == 0x80) {
                    //And the previous byte indicates a potential multibyte sequence (c0 or above)
                    if ((b0 & 0xC0) == 0xC0) {
                        utf8Sequences++;
                        //Otherwise if the previous byte does not have the high bit set (0-127),
                        //then it's not valid UTF-8
                    } else if ((b0 & 0x80) == 0) {
                        utf8Bytes++;
                    }
                } else if ((b0 & 0xC0) == 0xC0) {
                    //The current byte is not a continuation byte, and the previous byte starts
                    //a multibyte sequence, so it's not valid UTF-8
                    utf8Bytes++;
                }
            }
            // More valid than invalid UTF-8 sequences: assume UTF-8
            if (utf8Sequences > utf8Bytes) {
                charset = Charset.forName("UTF-8");
            }  else {
                //If 10% of the bytes are null in odd or even position, assume UTF-16-B/L
                if (((float) evenNullBytes / (float) i) > 0.1f) {
                    charset = Charset.forName("UTF-16BE");
                }else if (((float) oddNullBytes / (float) i) > 0.1f) {
                    charset = Charset.forName("UTF-16LE");
                } else {
                    charset = AppUtils.getDefaultCharset();
                }
            }
        }
        
        if (charset == null) {
            charset = AppUtils.getDefaultCharset();
        }
        
        return charset;

    }
}
