package com.tortaria.logmx.util;

/**
 * A variable size byte buffer builder.
 *
 */


public final class ByteArrayBuilder {

    private byte[] buffer = null;
    private int size = 0;

    /**
     * Constructs an empty buffer with the specified initial capacity.
     *
     * @param capacity the initial capacity.
     * @throws IllegalArgumentException if the specified initial capacity is negative.
     */
    public ByteArrayBuilder(int capacity) {

        if (capacity < 0) {
            throw new IllegalArgumentException(new StringBuilder("Illegal Capacity: ").append(capacity).toString());
        }

        this.buffer = new byte[capacity];
    }

    /**
     * Constructs an empty buffer with the default initial capacity (10)
     */
    public ByteArrayBuilder() {
        this(10);
    }

    /**
     * Appends a byte at the end of the buffer.
     *
     * @param b the byte to append to the builder.
     * @return true.
     */
    public final boolean append2(byte b) {

        int len = size;

        int newLength = this.buffer.length;
        if ((len + 1) > newLength) {

            byte[] tmp = this.buffer;
            newLength = newLength * 3 / 2 + 1;
            if (newLength < (len + 1)) {
                newLength = len + 1;
            }

            this.buffer = new byte[newLength];
            System.arraycopy(tmp, 0, this.buffer, 0, len);
        }
        this.buffer[size++] = b;

        return true;
    }

    /**
     * Returns the size of the buffer.
     *
     * @return the number of valid bytes in the buffer.
     */
    public final int size() {
        return this.size;
    }

    /**
     * Gets reference to the internal byte[] buffer.
     *
     * @return a reference to the internal byte[] array.
     */
    public final byte[] getBuffer() {
        return this.buffer;
    }

    /**
     * Trims the trailing 0 bytes off the buffer.
     */
    public final void trimTrailingZeros() {
        for (int i = size - 1; i >= 0; i--) {
            if (this.buffer[i] != 0) break;
            this.size--;
        }
    }
}
