/*
 * Adapts an SMB random-access file to InputStream so that stream-based readers can consume it.
 * Reads, close and skip go straight to the file. available is computed as the file length minus
 * the current file pointer.
 */
package com.tortaria.logmx.mgr.managers;

import java.io.IOException;
import java.io.InputStream;

import jcifs.smb.SmbRandomAccessFile;

final class SmbInputStream extends InputStream
{
    private final SmbRandomAccessFile file;
    
    public SmbInputStream(final SMBFileManager manager, final SmbRandomAccessFile file) {
        this.file = file;
    }
    
    @Override
    public final int read() throws IOException {
        return this.file.read();
    }
    
    @Override
    public final int read(final byte[] b, final int off, final int len) throws IOException {
        return this.file.read(b, off, len);
    }
    
    @Override
    public final void close() throws IOException {
        this.file.close();
    }
    
    @Override
    public final int available() throws IOException {
        // For example, a length of 1000 with the pointer at 400 reports 600 bytes remaining.
        return (int)(this.file.length() - this.file.getFilePointer());
    }
    
    @Override
    public final long skip(final long n) throws IOException {
        return this.file.skipBytes((int)n);
    }
}
