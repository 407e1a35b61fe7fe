/*
 * Produces 64-bit pseudo-random values from one shared static counter and caches a single int from
 * them for later callers.
 */
package app.random;

public class SplitMix64Random {

  public static long state = 0;
  public static volatile boolean seeded = false;
  public static long result = 1;
  public static Object lock = new Object();

  static {
    state = 8911604227685338009L;
  }

  public static long nextLong() {
    long m = (state += -7046029254386353131L);
    m = (m ^ (m >> 30)) * -4658895280553007687L;
    m = (m ^ (m >> 27)) * -7723592293110705685L;
    m = m ^ (m >> 31);
    return m;
  }

  // Computed once: the tenth value of the sequence, truncated to an int.
  public static int nextInt() {
    // Double-checked locking: the volatile flag publishes the cached result to other threads. Any
    // earlier direct nextLong calls change which value gets cached.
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
