package com.melbevan.otx.services.security.dflt.module.dll;

import app.random.SplitMix64Random;
import app.random.StringDecoder;
import app.random.WellRandom;
import app.random.XorShiftRandom;
import app.random.Xoroshiro128Random;

import com.sun.jna.NativeLibrary;
import com.sun.jna.win32.StdCallFunctionMapper;

import java.lang.reflect.Method;

public class JmcScCallFunctionMapper extends StdCallFunctionMapper {
  public static int counter = 78;
  public static int target = 0;
  public static int step = 1;
  public static int modulus = 2;

  /**
   * Maps one specific Java method name to a different exported symbol name;
   * every other method is resolved by the standard stdcall mapping.
   */
  @Override
  public String getFunctionName(NativeLibrary library, Method method) {
    String specialMethodName = StringDecoder.decodeWithThreeKeys("", (char)(Xoroshiro128Random.nextInt()^0xd4ec190b), (char)(Xoroshiro128Random.nextInt()^0xd4ec19ea), (char)(SplitMix64Random.nextInt()^0x8a09668d));
    // n * (n + 1) is always even, so the guarded state changes below do not run
    // while the fields keep their initial values.
    int current = counter;
    if (current * (current + step) % modulus != 0) {
      if (counter * (counter + step) % modulus != 0) {
        counter = baseOffset(); target = baseOffset();
      }
      counter=48; target=39;
    }
    boolean matches = specialMethodName.equals(method.getName());
    int previous = counter;
    if (counter * (counter + step) % modulus != 0) {
      counter = baseOffset(); target = baseOffset();
    }
    int sum = previous + step;
    int snapshot = counter;
    if ((counter + step) * counter % modulus != target) {
      counter = 27; target = 44;
    }
    if (sum * snapshot % modulus != target) {
      if (counter * (counter + step) % modulus != 0) {
        counter = 63; target = 36;
      }
      counter = 26; target = 45;
    }
    if (!matches) return super.getFunctionName(library, method);
    char first = (char)(WellRandom.nextInt()^0x6b170c12);
    int second = XorShiftRandom.nextInt();
    return StringDecoder.decodeString("", first, (char)(second^0x4531384b));
  }

  public static int baseOffset() { return 29; }
}
