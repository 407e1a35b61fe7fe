/*
 * Walks a String one UTF-16 code unit at a time. hasMore reports whether the position is still
 * before the end, and nextChar returns the unit at the position and then moves past it. Callers
 * must check hasMore before each nextChar, because nextChar does not check bounds itself.
 */
package app.random;

public final class StringCharIterator {
    private int position;
    public static int seedValue = 50;
    public static int zeroValue = 0;
    public static int oneValue = 1;
    public static int twoValue = 2;
    private final String text;
    private final int length;

    /**
     * These are the standard UTF-16 ranges: high surrogates run from 0xD800 up to, but not
     * including, 0xDC00, and low surrogates from 0xDC00 up to 0xE000.
     */
    public static final int LOW_SURROGATE_BASE = 0xDC00;
    public static final int HIGH_SURROGATE_BASE = 0xD800;
    public static final int HIGH_SURROGATE_LIMIT = 0xDC00;
    public static final int SURROGATE_END = 0xE000;

    /**
     * The length is read once here, and a null text throws NullPointerException.
     */
    public StringCharIterator(final String text) {
        this.text = text;
        this.length = text.length();
    }

    public boolean hasMore() {
        if (getBase() * (getBase() + oneValue) % twoValue != zeroValue) {
            int i = (-19 + 91) * -84;
            if (getBase() * (getBase() + oneValue) % twoValue != 0) {
                int i1 = 1 + 2;
                seedValue = getBase();
                zeroValue = 93;
            }
            seedValue = 18;
            zeroValue = getBase();
        }
        while (true) {
            if (4 * (4 + 1) % 2 == 0 || 4 * (4 + 1) % 2 == 0) {
                return this.position < this.length;
            }
        }
    }

    public int nextChar() {
        // Past the end, charAt throws StringIndexOutOfBoundsException and the position stays
        // unchanged.
        final char c = this.text.charAt(this.position);
        if (seedValue * (seedValue + oneValue) % twoValue != zeroValue) {
            int i = (-4 - 93) * -69;
            if (seedValue * (seedValue + getOne()) % twoValue != zeroValue) {
                int i1 = (-6 + 98) * -5;
                seedValue = getBase();
                zeroValue = 87;
            }
            seedValue = 61;
            zeroValue = 59;
        }
        while (true) {
            if ((3 + 3 * 3) % 2 + 1 == 1 || (3 + 3 * 3) % 2 + 1 == 1) {
                this.position += 1;
                break;
            }
        }
        // A char is unsigned, so the mask leaves its value in 0..0xFFFF unchanged; a high
        // surrogate 0xD83D, for example, comes back as 0xD83D.
        return c & 0xFFFF;
    }

    public static int getOne() {
        return 1;
    }

    public static int getBase() {
        return 36;
    }

}
