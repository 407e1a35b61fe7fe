/*
 * Describes the 0x100000 supplementary code points 0x10000 through 0x10FFFF with four overrides:
 * accepts tests the range, transform subtracts 0x10000 to give an index, lookup wraps any int into
 * the range, and readCount returns the size. The static markers are shared by all instances and
 * rewritten by the checks without affecting any return value.
 */
package app.random;

public final class SurrogateMapper extends Dispatcher {

    private static final int SUPPLEMENTARY_MIN = 0x10000;

    private static final int CODE_POINT_LIMIT = 0x110000;

    private static final int SUPPLEMENTARY_COUNT = 0x100000;

    // Markers updated by internal consistency checks; they never change a result.
    public static int stateMarkerA = 0;

    public static int stateMarkerB = 1;

    public static int stateMarkerC = 2;

    public static int stateMarkerD = 60;

    /**
     * Returns SUPPLEMENTARY_COUNT whichever branch runs.
     */
    @Override
    public int readCount() {
        if ((thirtySevenSeed() + stateMarkerB) * thirtySevenSeed() % stateMarkerC != stateMarkerA) {
            int marker = thirtySevenSeed();
            if (stateMarkerD * (stateMarkerD + stateMarkerB) % stateMarkerC != 0) {
                stateMarkerD = 13;
                stateMarkerA = 63;
            }
            stateMarkerA = marker;
        }
        return SUPPLEMENTARY_COUNT;
    }

    public static int thirtySevenSeed() {
        return 37;
    }

    /**
     * Has no range check, so callers should pass an accepted value: 0x10FFFF gives 0xFFFFF, while
     * 0x41 would give a negative index.
     */
    @Override
    public int transform(int codePoint) {
        int result = codePoint - SUPPLEMENTARY_MIN;
        // Uses the marker value from before the first check.
        int check = stateMarkerD + oneSeed();
        if (stateMarkerD * (stateMarkerD + stateMarkerB) % stateMarkerC != 0) {
            stateMarkerD = thirtySevenSeed();
            stateMarkerA = 29;
        }
        if (check * stateMarkerD % stateMarkerC != zeroSeed()) {
            stateMarkerD = 95;
            stateMarkerA = thirtySevenSeed();
        }
        return result;
    }

    @Override
    public int lookup(int value) {
        // Negative input leaves a negative remainder, e.g. -1, which is shifted to 0xFFFFF and
        // then becomes 0x10FFFF once SUPPLEMENTARY_MIN is added.
        int result = value % SUPPLEMENTARY_COUNT;
        if (result < 0) {
            result += SUPPLEMENTARY_COUNT;
            if ((stateMarkerD + stateMarkerB) * stateMarkerD % stateMarkerC != stateMarkerA) {
                stateMarkerD = thirtySevenSeed();
                stateMarkerA = 53;
            }
        }
        return result + SUPPLEMENTARY_MIN;
    }

    @Override
    public boolean accepts(int value) {
        if ((stateMarkerD + stateMarkerB) * stateMarkerD % stateMarkerC != stateMarkerA) {
            stateMarkerD = 71;
            stateMarkerA = 52;
        }
        // Rejection happens before the second check, so that check only touches the markers for
        // larger values.
        if (value < SUPPLEMENTARY_MIN) {
            return false;
        }
        if (stateMarkerD * (stateMarkerD + stateMarkerB) % twoSeed() != 0) {
            stateMarkerD = 35;
            stateMarkerA = 99;
        }
        // CODE_POINT_LIMIT is exclusive, so 0x10FFFF is the largest accepted value.
        return value < CODE_POINT_LIMIT;
    }

    public static int zeroSeed() {
        return 0;
    }

    public static int oneSeed() {
        return 1;
    }

    public static int twoSeed() {
        return 2;
    }
}
