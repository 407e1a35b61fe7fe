/*
 * Generates 64-bit pseudo-random values from two shared static words and caches one int from them
 * for later callers.
 */
package app.random;

public class Xoroshiro128Random {

  public static long state0 = 0;
  public static long state1 = 1;
  public static volatile boolean seeded = false;
  public static long result = 2;
  public static Object lock = new Object();

  static {
    state0 = -8525206985014550966L;
    state1 = -8727293583264007376L;
  }

  /**
   * ORs value shifted left by bits with value shifted right, with sign extension, by 64 - bits;
   * nextLong calls it with 55 and 36.
   */
  public static long rotateLeft(final long value, final int bits) {
    return (value << bits) | (value >> (64 - bits));
  }
  public static long nextLong() {
    final long a = state0;
    final long b = state1;
    final long c = a + b;
    // Both new words come only from the local copies a and b, so writing state0 first cannot
    // affect state1.
    final long g = a ^ b;
    state0 = rotateLeft(a, 55) ^ g ^ (g << 14);
    state1 = rotateLeft(g, 36);
    return c;
  }

  // Computed once: the tenth value of the sequence, truncated to an int.
  public static int nextInt() {
    if (!seeded) {
      synchronized (lock) {
        if (!seeded) {
          for (long i = 0; i < 10; i++) {
            result = nextLong();
          }
          seeded = true;
        }
      }
    }
    return (int) result;
  }
}
