/*
 * UTF-8 helpers. This class computes a string's encoded byte length itself and passes encoding,
 * decoding and validation to the processor a, which is assigned a D5_2 instance at class load.
 */
package com.google.android.gms.internal.measurement;

import com.google.protobuf.InvalidProtocolBufferException;


abstract class z5_2 {

  private static final A5_2 a;

  static {
    if (y5_2.w()) {
      y5_2.z();
    }
    a = new D5_2();
  }


  /**
   * Skips the ASCII prefix, then adds the extra bytes beyond one per char. (0x7f - c) >>> 31 is 1
   * exactly when c exceeds 127, chars from 2048 up add 2, and a surrogate pair adds 2 over its two
   * chars, giving 4 bytes. Example: "aé€" has 3 chars, é adds 1 and € adds 2, so the result is 5.
   */
  static int a(String sequence) {
    int length = sequence.length();
    int utf16Length;

    // Start from the UTF-16 length and add the extra bytes needed by non-ASCII characters
    for (utf16Length = 0; utf16Length < length && sequence.charAt(utf16Length) < 128;
        utf16Length++) {}

    int utf8Length = length;
    while (utf16Length < length) {
      char c = sequence.charAt(utf16Length);
      if (c < 2048) {
        utf8Length += (0x7f - c) >>> 31;
        utf16Length++;
      } else {
        int utf8Length0 = 0;
        int utf16Length0 = utf16Length;
        int length0 = sequence.length();
        for (; utf16Length0 < length0; utf16Length0++) {
          char c0 = sequence.charAt(utf16Length0);
          if (c0 < 2048) {
            utf8Length0 += (0x7f - c0) >>> 31;
          } else {
            utf8Length0 += 2;
            if (Character.isSurrogate(c0)) {
              final int cp = Character.codePointAt(sequence, utf16Length0);
              if (cp < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                // Throws when a lone surrogate is not part of a valid pair, reporting its index
                // and the string length.
                throw new C5_2(utf16Length0, length0);
              }
              utf16Length0++;
            }
          }
        }

        utf8Length += utf8Length0;
        break;
      }
    }

    // A sum that wrapped past Integer.MAX_VALUE ends up below length, and the message adds 2^32
    // back to show the true size.
    if (utf8Length < length) {
      throw new IllegalArgumentException(
          "UTF-8 length does not fit in int: " + (utf8Length + (1L << 32)));
    }
    return utf8Length;
  }

  static int b(String in, byte[] out, int offset, int length) {
    return a.b(in, out, offset, length);
  }

  // Combines the trailing bytes of an unfinished sequence into one int, or -1 if they cannot start a valid sequence
  static int access$200(byte[] bytes, int index, int limit) {
    // -12 and -65 are the signed forms of 0xF4 and 0xBF, so each trailing byte must sit at or
    // below the continuation range. Callers may leave at most two bytes after index, or the
    // AssertionError fires.
    byte first = bytes[index - 1];
    switch (limit - index) {
      case 0:
        return first > -12 ? -1 : first;
      case 1: {
        byte second = bytes[index];
        return (first <= -12 && second <= -65) ? (second << 8 ^ first) : -1;
      }
      case 2: {
        byte second = bytes[index];
        byte third = bytes[index + 1];
        return (first <= -12 && second <= -65 && third <= -65)
            ? (third << 16 ^ (second << 8 ^ first)) : -1;
      }
      default:
        throw new AssertionError();
    }
  }

  static String d(byte[] bytes, int offset, int length) throws InvalidProtocolBufferException {
    return a.c(bytes, offset, length);
  }

  /**
   * True only when a.a, started from state 0 over the range, ends in state 0.
   */
  static boolean e(byte[] bytes, int index, int limit) {
    return a.a(0, bytes, index, limit) == 0;
  }

}
