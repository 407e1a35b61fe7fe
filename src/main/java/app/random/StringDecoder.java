/*
 * Utility class with only static members, and its private constructor rules out instances. Both
 * methods return the text argument as passed, so a null text also comes back as null.
 */
package app.random;

/**
 * Stands where the decoder of hidden string literals belongs. It decodes nothing: each method
 * hands its text back as given and leaves the keys unused.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decodeWithThreeKeys(final String text, final char first, final char second,
            final char third) {
        return text;
    }

    public static String decodeString(final String text, final char first, final char second) {
        return text;
    }
}
