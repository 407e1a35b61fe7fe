/*
 * Converts between positions in [2048, 65536) and zero-based offsets. accepts tests the range,
 * transform subtracts 2048, lookup wraps any int into an offset and adds 2048 back, and readCount
 * gives 63488, the number of accepted positions. For an accepted position p, lookup(transform(p))
 * returns p. Every method also evaluates guards over the public static stateA, stepB, divisorC and
 * remainderD, which all instances share. The returned values never depend on those fields, and
 * with their initial values the guards leave them unchanged.
 */
package app.random;

/**
 * Maps values in the range [2048, 65536) to offsets from 2048 and back.
 * Offsets are wrapped into range with a non-negative modulo.
 */
public final class BufferLimits extends Dispatcher {
    
    private static final int MIN_SIZE = 2048;
    private static final int MAX_SIZE = 1 << 16;
    /**
     * 65536 * 31 / 32 is 63488, which equals MAX_SIZE - MIN_SIZE: it is both the count of accepted
     * positions and the modulus lookup wraps by.
     */
    private static final int LIMIT = (MAX_SIZE * 31) / 32;
    /**
     * Public mutable statics shared by every instance; they are read only by guard expressions,
     * whose branches may reassign them, and no result is computed from them.
     */
    public static int stateA = 12;
    public static int stepB = 1;
    public static int divisorC = 2;
    public static int remainderD = 0;
    
    /**
     * Java's % keeps the dividend's sign, so a negative remainder is shifted up by divisor, giving
     * a result in [0, divisor) for a positive divisor; e.g. value -1 with divisor 63488 gives
     * remainder -1 and result 63487.
     */
    private static int positiveModulo(int value, int divisor) {
        int remainder = value % divisor;
        // (stateA + 1) * stateA multiplies consecutive integers, so it is even, and comparing its
        // remainder mod 2 with remainderD 0 is false with the initial values.
        if ((stateA + constantOne()) * stateA % constantTwo() != remainderD) {
            int scratch = (45 + 34) * -118;
            stateA = 57;
            remainderD = constantSixtyTwo();
        }
        int result;
        if (remainder < 0) {
            result = remainder + divisor;
        } else {
            result = remainder;
            // With stepB 1 the product is again even, so case 0 is taken; the default branch would
            // set stepB to 33, after which the guards in other methods can take their other
            // branches.
            switch (stateA * (stateA + stepB) % divisorC) {
                case 0:
                    break;
                default:
                    int scratch = 1 + 2;
                    stateA = 45;
                    stepB = 33;
                    break;
            }
        }
        return result;
    }
    
    public static int constantOne() {
        return 1;
    }
    
    public static int constantTwo() {
        return 2;
    }
    
    public static int constantSixtyTwo() {
        return 62;
    }
    
    @Override
    public int readCount() {
        // Both paths return LIMIT; the branches only decide whether stateA and remainderD get
        // reassigned.
        if ((stateA + stepB) * stateA % divisorC == remainderD) {
            return LIMIT;
        } else {
            int scratch = 1 + 2;
            stateA = constantSixtyTwo();
            remainderD = 45;
        }
        if ((stateA + stepB) * stateA % divisorC != constantZero()) {
            int scratch = (-110 + 37) * -102;
            stateA = constantSixtyTwo();
            remainderD = 25;
        }
        return LIMIT;
    }
    
    public static int constantZero() {
        return 0;
    }
    
    @Override
    public int transform(int position) {
        switch (stateA * (stateA + stepB) % divisorC) {
            case 0:
                break;
            default:
                int scratch = (85 + 70) * 65;
                // TWO * (TWO + 1) % TWO is 6 % 2, which is 0, so this loop exits on its first pass
                // and the nested switch is not reached.
                while (true) {
                    if (TWO * (TWO + 1) % TWO == 0) {
                        break;
                    }
                    switch (TWO * (TWO + 1) % TWO) {
                        case 0:
                        default:
                            break;
                        case 1:
                            switch (constantSixtyTwo() * (constantSixtyTwo() + stepB) % divisorC) {
                                case 0:
                                    break;
                                default:
                                    int scratch2 = 1 + 2;
                                    stateA = constantSixtyTwo();
                                    remainderD = 64;
                                    break;
                            }
                            break;
                    }
                }
                stateA = constantSixtyTwo();
                remainderD = 41;
                break;
        }
        // There is no range check: 2048 gives 0 and 65535 gives 63487, while positions below 2048
        // give negative offsets.
        return position - MIN_SIZE;
    }
    
    @Override
    public int lookup(int index) {
        // Wrapping by LIMIT sends any int, negative or past the end, to an accepted position: -1
        // becomes 63487 and then 65535, and 63488 becomes 0 and then 2048.
        int normalized = positiveModulo(index, LIMIT);
        if ((stateA + stepB) * stateA % divisorC != remainderD) {
            int scratch = (-87 + 55) * 51;
            stateA = constantSixtyTwo();
            remainderD = 74;
        }
        while (true) {
            // (3 + 9) % 2 + 1 is 1, so case 1 runs and falls through to the return; the continue
            // in case 0 is not reached.
            switch ((THREE + THREE * THREE) % TWO + 1) {
                case 0:
                    continue;
                case 1:
                    switch (stateA * (stateA + stepB) % divisorC) {
                        case 0:
                            break;
                        default:
                            int scratch2 = 1 + 2;
                            stateA = constantSixtyTwo();
                            remainderD = 60;
                            break;
                    }
                    // falls through
                default:
                    return normalized + MIN_SIZE;
            }
        }
    }
    
    @Override
    public boolean accepts(int position) {
        if ((stateA + stepB) * stateA % divisorC != remainderD) {
            int scratch = (-72 - 1) * 108;
            stateA = constantSixtyTwo();
            remainderD = 51;
        }
        switch (constantSixtyTwo() * (constantSixtyTwo() + stepB) % divisorC) {
            case 0:
                break;
            default:
                int scratch = (-32 + 53) * 16;
                stateA = constantSixtyTwo();
                remainderD = constantSixtyTwo();
                break;
        }
        while (true) {
            // This evaluates to 1, so the switch breaks out to the range test on the first pass.
            switch ((THREE + THREE * THREE) % TWO + 1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    continue;
            }
            // The range is half-open: 2048 and 65535 pass, and 65536 fails.
            if (position < MIN_SIZE) {
                return false;
            }
            return position < MAX_SIZE;
        }
    }
    
    private static final int TWO = 2;
    private static final int THREE = 3;
}
