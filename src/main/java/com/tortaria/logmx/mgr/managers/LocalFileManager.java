/*
 * Reads a local log file in two ways. readLine opens the file lazily, passing it through
 * getDecompressedStream and a buffered reader for sequential reading. readFileHeader and
 * readLineAtOffset share one lazily created RandomAccessLineReader for positioned reads.
 * prepareForReading checks that the file exists and can be opened. Size and modification date are
 * read from the File on every call. releaseResources closes both readers and clears them, so the
 * next read reopens the file from scratch.
 */
package com.tortaria.logmx.mgr.managers;

import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.business.LogURLParameter;
import com.tortaria.logmx.business.LogURLParameterType;
import com.tortaria.logmx.mgr.AutoRefreshLineInfo;
import com.tortaria.logmx.mgr.FileFlusher;
import com.tortaria.logmx.mgr.LogFileInfo;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.ManagerSpecVersion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import unnamed.RandomAccessLineReader;
import unnamed.UiHelper;

/**
 * Reads a log whose content is contained in a Local file.
 * 
 */
public class LocalFileManager extends LogFileManager {

    /**
     * Set by init; size, date, delete and flush all query this object directly.
     */
    private File file = null; // car vérification des dates et taille.
    private BufferedReader reader = null;
    private RandomAccessLineReader randomAccessReader = null;
    private String absolutePath = null;
    /**
     * -1 until readLineAtOffset runs; afterwards, the file position just past the last line read.
     */
    private long currentOffset = -1;

    private static LogURL templateUrl = null;
    public static final Icon fileTypeIcon =
        new ImageIcon(UiHelper.picPath("gfx_local_file.png"));
    public static final Icon fileTypeIcon32 =
        new ImageIcon(UiHelper.picPath("gfx_local_file32.png"));

    public String getName() {
        return "Local file manager";
    }

    @Override
    public LogURL getTemplateLogURL() {
        if (templateUrl == null) {
            templateUrl = new LogURL();
            templateUrl.addParameter(new LogURLParameter("File",
                LogURLParameterType.FILEPATH));
        }
        return templateUrl;
    }

    @Override
    public String getURLPattern() {
        return "[file://]{File}";
    }

    @Override
    public void init(LogURL logURL, String completeURL) {

        final LogURLParameter fileParam = logURL.getParameter("File");

        // Requires the File parameter to hold a value; the absolute path is computed once for
        // messages and getCurrentURL.
        file = new File(fileParam.getValue().toString());
        absolutePath = file.getAbsolutePath();
    }

    /** {@inheritDoc} */
    public String getProtocolName() {
        return "file";
    }

    /**
     * @return null si on a atteint la fin du flux, ou le contenu de la ligne
     *         suivante du fichier.
     */
    public String readLine() throws Exception {

        // Null at first and after releaseResources, so reading then restarts at the beginning of
        // the file.
        if (reader == null) {
            try {
                FileInputStream fis = new FileInputStream(file);
                try {
                    // getDecompressedStream receives the file name and the raw stream; whatever it
                    // returns is decoded with getEncoding.
                    InputStream is = getDecompressedStream(file.getName(), fis);
                    reader = new BufferedReader(new InputStreamReader(is, this
                            .getEncoding()));
                } catch (Exception e) {
                    // If wrapping fails, the raw stream is closed so no file handle stays open,
                    // and the original exception is rethrown.
                    try {
                        fis.close();
                    } catch (IOException ignore) {}
                    throw e;
                }
            } catch (FileNotFoundException fnfe) {
                // A missing or unreadable file is reported as an IOException carrying the absolute
                // path.
                throw new IOException("Unable to open file \""
                        + absolutePath + "\" in read-only mode.");
            }
        }
        return reader.readLine();
    }

    public LogFileInfo prepareForReading() throws Exception {
        // Checks existence first, then opens and immediately closes a FileReader to probe
        // readability; nothing stays open afterwards.
        if (file.exists() == false) {
            throw new IOException("File not found: \"" + absolutePath + "\"");
        } else {
            try {
                FileReader fr = new FileReader(file);
                fr.close();
            } catch (Exception e) {
                throw new IOException("Unable to open file \""
                        + absolutePath + "\" in read-only mode.");
            }
        }
        return this.getCurrentFileInfo();
    }

    /**
     * @return Le chemin absolu vers le fichier sur la machine locale.
     */
    public String getCurrentURL() {
        return absolutePath;
    }

    /**
     * {@inheritDoc}
     */
    public boolean deleteFile() {
        return file.delete();
    }

    /**
     * {@inheritDoc}
     */
    public boolean flushFile() {
        return FileFlusher.flushFile(file);
    }

    /**
     * @return La date de dernière modification du fichier sur le disque local.
     */
    public long getCurrentFileLastModifDate() {
        // File.lastModified and File.length return 0 when the file is absent.
        return file.lastModified();
    }

    /**
     * @return La taille du fichier sur le disque local.
     */
    public long getCurrentFileSize() {
        return file.length();
    }

    /**
     * {@inheritDoc}
     */
    public byte[] readFileHeader(int nbBytes) throws Exception {
        if (randomAccessReader == null) {
            randomAccessReader = new RandomAccessLineReader(file, getEncoding());
        }
        // Always starts from offset 0, even after readLineAtOffset has moved the shared reader;
        // currentOffset is not touched here.
        randomAccessReader.seek(0);
        // A negative count asks for the whole file, sized from its current length.
        if (nbBytes < 0)
            nbBytes = (int) getCurrentFileSize();
        final byte[] tempBuffer = new byte[nbBytes];
        final int nbRead = randomAccessReader.read(tempBuffer, 0, nbBytes);

        byte[] ret;
        // Asking for 100 bytes of a 40-byte file gives nbRead 40, so a 40-byte copy is returned. A
        // read result of zero or less gives an empty array.
        if (nbRead == nbBytes)
            ret = tempBuffer;
        else {
            if (nbRead <= 0)
                ret = new byte[0];
            else {
                ret = new byte[nbRead];
                System.arraycopy(tempBuffer, 0, ret, 0, nbRead);
            }
        }
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    public AutoRefreshLineInfo readLineAtOffset(long offset) throws Exception {
        if (randomAccessReader == null) {
            randomAccessReader = new RandomAccessLineReader(file, getEncoding());
        }
        // Seeks, reads one decoded line, then records the pointer after that line, so
        // getCurrentOffset gives the next line's start.
        randomAccessReader.seek(offset);
        final String line = randomAccessReader.readDecodedLine();
        currentOffset = randomAccessReader.getFilePointer();
        return new AutoRefreshLineInfo(
                line, randomAccessReader.lineTerminationInfo());
    }

    /**
     * {@inheritDoc}
     */
    public void releaseResources(boolean mayBeRelaunched) {
        // Each close sits in its own try, so a failure closing the buffered reader does not stop
        // the random-access reader from closing.
        try {
            if (reader != null)
                reader.close();
        } catch (IOException ignore) {}
        try {
            if (randomAccessReader != null)
                randomAccessReader.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        reader = null;
        randomAccessReader = null;
    }

    /**
     * {@inheritDoc}
     */
    public long getCurrentOffset() {
        // -1 if readLineAtOffset has never run.
        return currentOffset;
    }

    //-------------------
    // Supported features.
    //-------------------

    /**
     * {@inheritDoc}
     */
    public boolean supportFileDelete() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public boolean supportFileFlush() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public boolean supportRandomAccess() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public boolean supportHeaderReading() {
        return true;
    }

    //-------------------
    // GUI values.
    //-------------------

    /**
     * {@inheritDoc}
     */
    public Icon getFileTypeIcon() {
        return LocalFileManager.fileTypeIcon;
    }

    /**
     * {@inheritDoc}
     */
    public Icon getFileTypeIcon32x32() {
        return LocalFileManager.fileTypeIcon32;
    }

    /**
     * {@inheritDoc}
     */
    public ManagerSpecVersion getSpecificationVersion() {
        return ManagerSpecVersion.V1_2;
    }
}
