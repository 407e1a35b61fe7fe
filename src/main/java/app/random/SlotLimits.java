/*
 * Converts between positions in [1, 128) and zero-based offsets. accepts tests the range,
 * transform subtracts 1, lookup wraps any int modulo 127 and adds 1, and readCount gives 127, the
 * number of accepted positions. For an accepted position p, lookup(transform(p)) returns p. The
 * methods also test guards on the public static stateA, stepB, divisorC and remainderD, which all
 * instances share and which are separate from the same-named fields in BufferLimits. The returned
 * values never depend on those fields.
 */
package app.random;

/**
 * Maps values in the range [1, 128) to offsets from 1 and back.
 * Offsets are wrapped into range with a non-negative modulo.
 */
public final class SlotLimits extends Dispatcher {
    
    private static final int MIN_LENGTH = 0x1;
    private static final int MAX_LENGTH = 1 << 7;
    /**
     * 127 is both the count of positions 1 through 127 and the modulus used by lookup.
     */
    private static final int MAX_INDEX = MAX_LENGTH - 1;
    /**
     * Initial stateA 89 with stepB 1 gives 89 * 90, which is even, so each stateA * (stateA +
     * stepB) % 2 guard yields 0 and matches remainderD 0.
     */
    public static int stateA = 89;
    public static int stepB = 1;
    public static int divisorC = 2;
    public static int remainderD = 0;
    
    @Override
    public int readCount() {
        switch (stateA * (stateA + stepB) % divisorC) {
            case 0:
                break;
            default:
                int scratch = (19 + 5) * 4;
                stateA = constantTwelve();
                stepB = 1;
                break;
        }
        // scratch is 12 and TWO * (TWO + 1) % TWO is 0, so the first pass enters the if; 12 % 2 +
        // 1 selects case 1 and MAX_INDEX is returned, so the inner loop and default branch do not
        // run.
        while (true) {
            int scratch = THREE + THREE * THREE;
            while (true) {
                if (TWO * (TWO + 1) % TWO == 0 || (THREE + THREE * THREE) % TWO + 1 == 1) {
                    switch (scratch % TWO + 1) {
                        case 0:
                            break;
                        case 1:
                            return MAX_INDEX;
                        default:
                            while (true) {
                                scratch = TWO * (TWO + 1);
                                if ((stateA + stepB) * stateA % divisorC != remainderD) {
                                    scratch = (-127 - 75) * -92;
                                    stateA = 84;
                                    remainderD = constantTwelve();
                                }
                                switch (scratch % TWO) {
                                    case 0:
                                        return MAX_INDEX;
                                    case 1:
                                        break;
                                    default:
                                        continue;
                                }
                                break;
                            }
                            break;
                    }
                    break;
                }
            }
        }
    }
    
    public static int constantTwelve() {
        return 12;
    }
    
    @Override
    public int transform(int position) {
        switch (stateA * (stateA + stepB) % divisorC) {
            case 0:
                break;
            default:
                int scratch = 1 + 2;
                stateA = constantTwelve();
                remainderD = constantTwelve();
                break;
        }
        // Position 1 gives 0 and 127 gives 126; out-of-range positions are not rejected, so 0
        // gives -1.
        int index = position - MIN_LENGTH;
        // The product is even, so this test is false with the initial fields; if entered, it only
        // reassigns stateA and remainderD and leaves index as computed.
        if ((stateA + stepB) * stateA % divisorC != remainderD) {
            while (true) {
                switch ((THREE + THREE * THREE) % TWO + 1) {
                    case 0:
                        break;
                    case 1:
                        int scratch = (113 + 102) * 17;
                        stateA = 97;
                        remainderD = 60;
                        break;
                    default:
                        continue;
                }
                while (true) {
                    switch ((THREE + THREE * THREE) % TWO + 1) {
                        case 0:
                            continue;
                        case 1:
                            break;
                        default:
                            continue;
                    }
                    break;
                }
                break;
            }
        }
        return index;
    }
    
    @Override
    public int lookup(int index) {
        // Java's % keeps the dividend's sign, so wrapped lies in (-127, 127) and a negative value
        // is shifted up below; e.g. -1 becomes 126 and returns 127, while 127 wraps to 0 and
        // returns 1.
        int wrapped = index % MAX_INDEX;
        switch (stateA * (stateA + stepB) % divisorC) {
            case 0:
                break;
            default:
                int scratch = (-44 + 125) * -18;
                stateA = 78;
                remainderD = constantTwelve();
                break;
        }
        int result;
        if (wrapped >= 0) {
            result = wrapped;
        } else {
            result = wrapped + MAX_INDEX;
            switch (stateA * (stateA + stepB) % divisorC) {
                case 0:
                    break;
                default:
                    int scratch = (-2 - 110) * 30;
                    stateA = 48;
                    remainderD = constantTwelve();
                    break;
            }
        }
        // Adding MIN_LENGTH places every result in [1, 127], which is exactly the range accepts
        // allows.
        return result + MIN_LENGTH;
    }
    
    @Override
    public boolean accepts(int position) {
        // Rejects positions below 1 or at or above 128, so 0 and 128 fail while 1 and 127 pass.
        if (MIN_LENGTH > position || position >= MAX_LENGTH) {
            while (true) {
                // 12 % 2 + 1 equals 1, so the if is entered on the first pass; 6 % 2 is 0, so the
                // nested block is skipped and false is returned without looping.
                if ((THREE + THREE * THREE) % TWO + 1 == 1 || TWO * (TWO + 1) % TWO == 0) {
                    if (TWO * (TWO + 1) % TWO != 0) {
                        if (TWO * (TWO + 1) % TWO != 0) {
                            continue;
                        }
                        switch (stateA * (stateA + stepB) % divisorC) {
                            case 0:
                                break;
                            default:
                                int scratch = 1 + 2;
                                stateA = 31;
                                remainderD = constantTwelve();
                                switch (stateA * (stateA + stepB) % divisorC) {
                                    case 0:
                                        break;
                                    default:
                                        scratch = (-27 - 19) * 96;
                                        stateA = 35;
                                        remainderD = constantTwelve();
                                        break;
                                }
                                break;
                        }
                    }
                    return false;
                }
            }
        }
        return true;
    }
    
    private static final int TWO = 2;
    private static final int THREE = 3;
}
