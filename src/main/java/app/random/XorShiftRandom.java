/*
 * Generates 64-bit pseudo-random values from two shared static words and caches one int from them
 * for all later callers.
 */
package app.random;

public class XorShiftRandom {

  public static long state0 = 0;
  public static long state1 = 1;
  public static volatile boolean seeded = false;
  public static long result = 2;
  public static Object lock = new Object();

  static {
    state0 = -2224026696155713996L;
    state1 = 7956627298552092601L;
  }

  public static long nextLong() {
    long s1 = state0;
    final long s0 = state1;
    // The returned value is the sum of both words before they change. state0 then takes the old
    // state1, and state1 gets a shifted xor of both old words.
    final long c = s0 + s1;
    state0 = s0;
    s1 ^= s1 << 23;
    state1 = s1 ^ s0 ^ (s1 >> 18) ^ (s0 >> 5);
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
