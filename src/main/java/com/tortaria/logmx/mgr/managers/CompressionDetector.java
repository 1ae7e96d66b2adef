/*
 * Picks a decompressing wrapper for a log stream by matching the lower-cased file name against the
 * suffix lists in formatExtensions, then returns the wrapped stream with a format label in a
 * DetectedStream. Formats are tried in a fixed order, with each tar variant before its plain
 * counterpart, and the first matching suffix wins. For archive formats the stream is first moved
 * to its first entry, so the caller reads that entry's bytes directly. If the name is absent,
 * decompression is off in AppConfig, nothing matches, or opening a wrapper fails, the original
 * stream comes back with a null format.
 */
package com.tortaria.logmx.mgr.managers;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.MultiValueMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.lzma.LZMACompressorInputStream;
import org.apache.commons.compress.compressors.xz.XZCompressorInputStream;

public abstract class CompressionDetector
{
    /**
     * Maps each format label to its file-name suffixes. detectFormat looks the lists up by these
     * exact label strings, so the keys here and there must stay in step. Suffixes must be lower
     * case, because they are compared against a lower-cased name.
     */
    public static final MultiValueMap<String, String> formatExtensions;
    
    static {
        (formatExtensions = new MultiValueMap<String, String>()).putAll("ZIP", Arrays.asList(".zip"));
        // The order of the loops in detectFormat decides precedence, not the order of these puts.
        // For example, "app.tar.gz" also ends with ".gz", but the TAR-GZIP loop runs before the
        // GZIP loop and claims it.
        CompressionDetector.formatExtensions.putAll("TAR-GZIP", Arrays.asList(".tgz", ".tar.gz"));
        CompressionDetector.formatExtensions.putAll("GZIP", Arrays.asList(".gz"));
        CompressionDetector.formatExtensions.putAll("TAR-BZ2", Arrays.asList(".tbz2", ".tbz", ".tar.bz", ".tar.bz2"));
        // ".bz" here would also match ".tar.bz", but that name is caught first by the TAR-BZ2
        // loop.
        CompressionDetector.formatExtensions.putAll("BZ2", Arrays.asList(".bz2", ".bz"));
        CompressionDetector.formatExtensions.putAll("TAR-LZMA", Arrays.asList(".tlzma", ".tlz", ".tar.lzma"));
        CompressionDetector.formatExtensions.putAll("LZMA", Arrays.asList(".lzma"));
        CompressionDetector.formatExtensions.putAll("TAR-XZ", Arrays.asList(".txz", ".tar.xz"));
        CompressionDetector.formatExtensions.putAll("XZ", Arrays.asList(".xz"));
    }
    
    public static final DetectedStream detectFormat(final String fileName, final InputStream inputStream) {
        try {
            // A null or empty name, or AppConfig.uncompressFiles being off, skips detection
            // entirely, and the stream passes through untouched.
            if (fileName != null && fileName.length() != 0 && AppConfig.uncompressFiles) {
                // Lower-casing lets a name such as "LOG.GZ" match the ".gz" suffix.
                final String lowerFileName = fileName.toLowerCase();
                for (final String suffix : CompressionDetector.formatExtensions.get("ZIP")) {
                    if (lowerFileName.endsWith(suffix)) {
                        final ZipInputStream zipStream = new ZipInputStream(inputStream);
                        // Positions the stream at the first entry's data, so reads return that
                        // entry's content instead of nothing. Any later entries are left to
                        // whoever reads the stream.
                        zipStream.getNextEntry();
                        return new DetectedStream(zipStream, "ZIP");
                    }
                }
                for (final String suffix : CompressionDetector.formatExtensions.get("TAR-GZIP")) {
                    if (lowerFileName.endsWith(suffix)) {
                        // The gzip layer is unwrapped first and the tar layer on top of it.
                        // getNextEntry then consumes the first tar header, so reads start at the
                        // first file's bytes.
                        final TarArchiveInputStream tarStream = new TarArchiveInputStream(new GZIPInputStream(inputStream));
                        tarStream.getNextEntry();
                        return new DetectedStream(tarStream, "TAR-GZIP");
                    }
                }
                for (final String suffix : CompressionDetector.formatExtensions.get("GZIP")) {
                    if (lowerFileName.endsWith(suffix)) {
                        return new DetectedStream(new GZIPInputStream(inputStream), "GZIP");
                    }
                }
                for (final String suffix : CompressionDetector.formatExtensions.get("TAR-BZ2")) {
                    if (lowerFileName.endsWith(suffix)) {
                        // The true argument tells Commons Compress to keep decoding concatenated
                        // bzip2 streams rather than stopping after the first one.
                        final TarArchiveInputStream tarStream = new TarArchiveInputStream(new BZip2CompressorInputStream(inputStream, true));
                        tarStream.getNextEntry();
                        return new DetectedStream(tarStream, "TAR-BZ2");
                    }
                }
                for (final String suffix : CompressionDetector.formatExtensions.get("BZ2")) {
                    if (lowerFileName.endsWith(suffix)) {
                        return new DetectedStream(new BZip2CompressorInputStream(inputStream, true), "BZ2");
                    }
                }
                for (final String suffix : CompressionDetector.formatExtensions.get("TAR-LZMA")) {
                    if (lowerFileName.endsWith(suffix)) {
                        final TarArchiveInputStream tarStream = new TarArchiveInputStream(new LZMACompressorInputStream(inputStream));
                        tarStream.getNextEntry();
                        return new DetectedStream(tarStream, "TAR-LZMA");
                    }
                }
                for (final String suffix : CompressionDetector.formatExtensions.get("LZMA")) {
                    if (lowerFileName.endsWith(suffix)) {
                        return new DetectedStream(new LZMACompressorInputStream(inputStream), "LZMA");
                    }
                }
                for (final String suffix : CompressionDetector.formatExtensions.get("TAR-XZ")) {
                    if (lowerFileName.endsWith(suffix)) {
                        final TarArchiveInputStream tarStream = new TarArchiveInputStream(new XZCompressorInputStream(inputStream));
                        tarStream.getNextEntry();
                        return new DetectedStream(tarStream, "TAR-XZ");
                    }
                }
                for (final String suffix : CompressionDetector.formatExtensions.get("XZ")) {
                    if (lowerFileName.endsWith(suffix)) {
                        return new DetectedStream(new XZCompressorInputStream(inputStream), "XZ");
                    }
                }
                // A non-empty name with no matching suffix ends here and passes through with a
                // null format, which callers can test to see that nothing was unwrapped.
                return new DetectedStream(inputStream, null);
            }
            return new DetectedStream(inputStream, null);
        }
        catch (IOException e) {
            // An IOException while opening a wrapper, such as a bad gzip header, is printed, and
            // the caller still gets the raw stream with a null format.
            e.printStackTrace();
            return new DetectedStream(inputStream, null);
        }
    }
}
