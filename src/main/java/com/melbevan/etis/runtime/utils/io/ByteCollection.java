/*
 * Turns a byte array into hex text. createWrap keeps the caller's own array, so any change the
 * caller makes to it shows up in the next toString call.
 */
package com.melbevan.etis.runtime.utils.io;

/**
 * A sequence of bytes that can be written as hex text.
 */
public final class ByteCollection {

    /**
     * Shared with whoever passed it to createWrap; nothing here changes it.
     */
    private final byte[] bytes;

    private ByteCollection(final byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Wraps the array without copying it.
     */
    public static ByteCollection createWrap(final byte[] bytes) {
        return new ByteCollection(bytes);
    }

    /**
     * Writes two hex digits a byte, the separator between bytes, all between prefix and suffix;
     * a null string stands for none.
     */
    public String toString(final boolean upperCase, final String prefix, final String separator, final String suffix) {
        StringBuilder builder = new StringBuilder();
        if (prefix != null) {
            builder.append(prefix);
        }
        // An empty array skips the loop, so the result is just the prefix and suffix, or "" if
        // both are null.
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) {
                builder.append(separator);
            }
            // Formatting a byte with %02x gives its unsigned value: {0x0A, -1} with separator ":"
            // gives "0a:ff", and with upperCase true "0A:FF".
            builder.append(String.format(upperCase ? "%02X" : "%02x", bytes[i]));
        }
        if (suffix != null) {
            builder.append(suffix);
        }
        return builder.toString();
    }
}
