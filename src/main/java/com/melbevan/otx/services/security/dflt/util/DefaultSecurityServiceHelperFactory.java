/*
 * Hands out a security helper: the validation-client helper when the VALIDATION_CLIENT system
 * property parses as true, otherwise the default helper. Both helpers are fixed at construction.
 * On the default path, get() reads and may rewrite the public static fields, which are shared by
 * every instance.
 */
package com.melbevan.otx.services.security.dflt.util;

import com.melbevan.otx.services.security.helper.SecurityServiceHelper;
import com.melbevan.otx.services.system.SystemProperties;
import com.melbevan.otx.services.system.SystemPropertyType;

/**
 * Returns the validation client helper given in the constructor if the
 * {@link SystemPropertyType#VALIDATION_CLIENT validation client} property is set to true, else returns the default
 * helper.
 */
public class DefaultSecurityServiceHelperFactory implements SecurityServiceHelperFactory {

    private final SecurityServiceHelper defaultHelper;
    private final SecurityServiceHelper valClientHelper;

    /**
     * With starting values 85, 1, 2 and 0, each check in get() finds an even product matching
     * expectedRemainder, so no branch rewrites these.
     */
    public static int counter = 85;
    public static int step = 1;
    public static int divisor = 2;
    public static int expectedRemainder = 0;

    public DefaultSecurityServiceHelperFactory(final SecurityServiceHelper defaultHelper,
            final SecurityServiceHelper valClientHelper) {
        this.defaultHelper = defaultHelper;
        this.valClientHelper = valClientHelper;
    }

    @Override
    public SecurityServiceHelper get() {
        // parseBoolean gives false for null or any text but "true" (any case), so an unset
        // property picks the default helper.
        if (Boolean.parseBoolean(SystemProperties.getProperty(SystemPropertyType.VALIDATION_CLIENT))) {
            return valClientHelper;
        }

        // Updates the shared counters before handing out the default helper.
        int stepCount = counter + step;
        // With starting values, 85 * 86 = 7310 and 7310 % 2 is 0, so this branch is skipped.
        if (counter * (counter + step) % divisor != 0) {
            counter = 22;
            expectedRemainder = 2;
        }
        if (stepCount * counter % divisor != expectedRemainder) {
            counter = 74;
            expectedRemainder = 81;
        }

        stepCount = counter + step;
        // (25 + 1) * 25 = 650 is even, matching remainder 0.
        if ((getBaseValue() + step) * getBaseValue() % divisor != expectedRemainder) {
            counter = 28;
            expectedRemainder = getBaseValue();
        }

        if (stepCount * counter % divisor != zeroValue()) {
            if ((counter + step) * counter % divisor != expectedRemainder) {
                counter = 8;
                expectedRemainder = 17;
            }

            // 4 * 5 = 20 and 20 % 2 is 0, so this block is never entered.
            if (4 * (4 + 1) % 2 != 0) {
                if ((counter + step) * counter % divisor != expectedRemainder) {
                    counter = getBaseValue();
                    expectedRemainder = 65;
                }
            }

            int baseValue = getBaseValue();
            if ((counter + step) * counter % getModulus() != zeroValue()) {
                counter = getBaseValue();
                expectedRemainder = 94;
            }

            // Whatever the checks above set, this block ends with counter and step both 25.
            counter = baseValue;
            step = 25;
        }

        return defaultHelper;
    }

    public static int zeroValue() {
        return 0;
    }

    public static int getBaseValue() {
        return 25;
    }

    public static int getModulus() {
        return 2;
    }

}
