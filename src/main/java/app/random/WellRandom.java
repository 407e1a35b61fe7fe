/*
 * Generates 64-bit pseudo-random values from sixteen shared static state words used as a ring, and
 * caches one int from them. nextLong reads the word at index and the one after it, mixes the two,
 * writes the result back at the new index and scales it by a constant. getState and setState map a
 * ring position to its field. All the state is static, so every caller advances the same single
 * sequence.
 */
package app.random;

public class WellRandom {

  public static long state0 = 0;
  public static long state1 = 1;
  public static long state2 = 2;
  public static long state3 = 3;
  public static long state4 = 4;
  public static long state5 = 5;
  public static long state6 = 6;
  public static long state7 = 7;
  public static long state8 = 8;
  public static long state9 = 9;
  public static long state10 = 10;
  public static long state11 = 11;
  public static long state12 = 12;
  public static long state13 = 13;
  public static long state14 = 14;
  public static long state15 = 15;
  public static volatile boolean seeded = false;
  public static long result = 16;
  public static int index = 0;
  public static Object lock = new Object();

  static {
    state0 = -7074526166166073345L;
    state1 = -4414888492530417757L;
    state2 = -1059854440560942333L;
    state3 = -8361462369204660336L;
    state4 = 999050864974495056L;
    state5 = 6366996769501426727L;
    state6 = 3780054835292576666L;
    state7 = -5229588220222091992L;
    state8 = 1317927273703070833L;
    state9 = 4775458916971302336L;
    state10 = 1928366732025232052L;
    state11 = -7290037771123911139L;
    state12 = -5348210376319845561L;
    state13 = -2290375603792100795L;
    state14 = 3811097522703188483L;
    state15 = -8264256641008137693L;
  }

  /**
   * Positions outside 0..15 read as zero, but nextLong never passes one because it masks index.
   */
  public static long getState(final int i) {
    switch (i) {
      case 0: return state0;
      case 1: return state1;
      case 2: return state2;
      case 3: return state3;
      case 4: return state4;
      case 5: return state5;
      case 6: return state6;
      case 7: return state7;
      case 8: return state8;
      case 9: return state9;
      case 10: return state10;
      case 11: return state11;
      case 12: return state12;
      case 13: return state13;
      case 14: return state14;
      case 15: return state15;
      default: return 0L;
    }
  }
  /**
   * Positions outside 0..15 are ignored without any error.
   */
  public static void setState(final int i, final long v) {
    switch (i) {
      case 0: state0 = v; break;
      case 1: state1 = v; break;
      case 2: state2 = v; break;
      case 3: state3 = v; break;
      case 4: state4 = v; break;
      case 5: state5 = v; break;
      case 6: state6 = v; break;
      case 7: state7 = v; break;
      case 8: state8 = v; break;
      case 9: state9 = v; break;
      case 10: state10 = v; break;
      case 11: state11 = v; break;
      case 12: state12 = v; break;
      case 13: state13 = v; break;
      case 14: state14 = v; break;
      case 15: state15 = v; break;
    }
  }
  public static long nextLong() {
    final long a = getState(index);
    // The mask wraps the ring: from index 15, (15 + 1) & 15 gives 0, so index always stays within
    // 0..15.
    long c = getState(index = (index + 1) & 15);
    c ^= c << 31;
    // The mixed word depends on both the earlier word a and the next word c. It replaces c in the
    // ring, so the following call reads it back as its a.
    c ^= a ^ (c >> 11) ^ (a >> 30);
    setState(index, c);
    c *= 1_181_783_497_276_652_981L;
    return c;
  }

  // Computed once: the tenth value of the sequence, truncated to an int.
  public static int nextInt() {
    // Double-checked locking on lock; the ten draws move index forward by ten and rewrite ten of
    // the ring words.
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
