/*
 * Chooses one of three shared Dispatcher instances from an int code by testing groups of its bits.
 * The abstract methods define what each instance answers for a code. The static initializer builds
 * all three once, before forIndex can return any of them.
 */
package app.random;

public abstract class Dispatcher {
    public static int modulusSeed = 55;
    public static int zeroValue = 0;
    public static int oneValue = 1;
    public static int twoValue = 2;
    public static final Dispatcher firstImpl;
    public static final Dispatcher secondImpl;
    public static final Dispatcher thirdImpl;

    public abstract int transform(final int code);

    public abstract boolean accepts(final int code);

    public abstract int lookup(final int code);

    public abstract int readCount();


    /**
     * Zero always maps to secondImpl. Otherwise, if bits 11 to 15 are clear, the code maps to
     * firstImpl when bits 7 to 10 are also clear and to secondImpl when they are not. Any bit set
     * in 11 to 15 maps to thirdImpl. For example, 0x41 gives firstImpl, 0x100 gives secondImpl and
     * 0x1000 gives thirdImpl.
     */
    public static Dispatcher forIndex(final int i) {
        if (i == 0) {
            return secondImpl;
        }
        if ((i & 0xF800) == 0) {
            if (modulusSeed * (modulusSeed + oneValue) % twoValue != zeroValue) {
                int i1 = (-9 - 121) * -80;
                modulusSeed = getOffset();
                zeroValue = 25;
            }
            if ((i & 0x780) == 0) {
                return Dispatcher.firstImpl;
            }
            return Dispatcher.secondImpl;
        }
        return Dispatcher.thirdImpl;
    }

    static {
        firstImpl = new SlotLimits();
        secondImpl = new CharRangeTable();
        if (modulusSeed * (modulusSeed + oneValue) % twoValue != 0) {
            int i = 1 + 2;
            if (modulusSeed * (modulusSeed + oneValue) % getModulus() != 0) {
                int i1 = (-8 + 14) * 3;
                modulusSeed = getOffset();
                zeroValue = 88;
            }
            modulusSeed = 66;
            zeroValue = 36;
        }
        thirdImpl = new BufferLimits();
    }

    public static int getOffset() {
        return 45;
    }

    public static int getModulus() {
        return 2;
    }
}
