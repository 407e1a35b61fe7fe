/*
 * Describes a set of 1921 values, zero plus 0x80 through 0x7FF, through four overrides: accepts
 * tests membership, transform turns a member into an index from 0 to 1920, lookup turns any int
 * into a member, and readCount reports the size, so lookup(transform(v)) returns v for each
 * accepted v. The public static markers are shared by all instances and may be rewritten by each
 * call.
 */
package app.random;

public final class CharRangeTable extends Dispatcher {

    private static final int ASCII_MAX = 0x7F;

    private static final int LATIN_EXT_LIMIT = 0x800;

    /**
     * Equals the member count: one for zero plus 0x800 minus 0x80, that is 1920, for the upper
     * range.
     */
    private static final int BLOCK_SIZE = 1921;

    // Markers updated by internal consistency checks; they never change a result.
    public static int stateMarkerA = 30;

    public static int stateMarkerB = 0;

    public static int stateMarkerC = 1;

    public static int stateMarkerD = 2;

    /**
     * Both paths return BLOCK_SIZE; only the markers differ.
     */
    @Override
    public int readCount() {
        if ((stateMarkerA + stateMarkerC) * stateMarkerA % stateMarkerD != zeroValue()) {
            stateMarkerA = 24;
            stateMarkerB = ninetyFour();
        }
        if ((stateMarkerA + stateMarkerC) * stateMarkerA % stateMarkerD == stateMarkerB) {
            return BLOCK_SIZE;
        }
        stateMarkerA = ninetyFour();
        stateMarkerB = 86;
        return BLOCK_SIZE;
    }

    public static int ninetyFour() {
        return (94);
    }

    public static int zeroValue() {
        return 0;
    }

    /**
     * Expects an accepted value: zero maps to 0 and 0x80 to 0x7FF map to 1 to 1920, so 0x80 gives
     * 1; nothing is checked, so 0x50 would give -47.
     */
    @Override
    public int transform(int codePoint) {
        if (((stateMarkerA + oneValue()) * stateMarkerA) % stateMarkerD != stateMarkerB) {
            if ((stateMarkerA * (stateMarkerA + stateMarkerC)) % stateMarkerD != 0) {
                stateMarkerA = ninetyFour();
                stateMarkerB = ninetyFour();
            }
            stateMarkerA = 97;
            stateMarkerB = ninetyFour();
        }
        if (codePoint == 0) {
            return 0;
        }
        return codePoint - ASCII_MAX;
    }

    public static int oneValue() {
        return 1;
    }

    @Override
    public int lookup(int value) {
        // Java's remainder keeps the dividend's sign, so -5 stays -5 here, becomes 1916 below, and
        // 1916 + 127 gives 2043.
        int result = value % BLOCK_SIZE;
        if (((stateMarkerA + stateMarkerC) * stateMarkerA) % stateMarkerD != stateMarkerB) {
            stateMarkerA = ninetyFour();
            stateMarkerB = 55;
            if ((stateMarkerA * (stateMarkerA + stateMarkerC)) % stateMarkerD != 0) {
                stateMarkerA = 39;
                stateMarkerB = ninetyFour();
            }
        }
        // A zero remainder maps to the member zero, matching transform(0); remainders 1 to 1920
        // land on 0x80 to 0x7FF.
        if (0 == result) {
            return 0;
        }
        if (result < 0) {
            result += BLOCK_SIZE;
        }
        return result + ASCII_MAX;
    }

    @Override
    public boolean accepts(int value) {
        // Zero is accepted along with the range above ASCII.
        if (value >= 0 && (value <= 0 || value >= (ASCII_MAX + 1))) {
            // Values 1 to 0x7F already failed the outer test; this bound keeps 0x800 and above
            // out.
            if (value < LATIN_EXT_LIMIT) {
                if (((stateMarkerA + stateMarkerC) * stateMarkerA) % stateMarkerD != stateMarkerB) {
                    stateMarkerA = 6;
                    stateMarkerB = ninetyFour();
                }
                return true;
            }
            return false;
        }
        if ((stateMarkerA * (stateMarkerA + stateMarkerC)) % stateMarkerD != 0) {
            stateMarkerA = 80;
            stateMarkerB = ninetyFour();
        }
        return false;
    }
}
