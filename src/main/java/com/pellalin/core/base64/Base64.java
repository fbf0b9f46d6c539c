/*
 * Standard Base64 with the + and / alphabet and = padding, using lookup tables built once in the
 * static initializer. encode packs every three bytes into a 24-bit int and emits four 6-bit table
 * lookups, then pads the last partial group. decode reverses this, turning four characters into
 * one 24-bit group, and drops padded bytes by writing only up to a precomputed output size.
 */
package com.pellalin.core.base64;

public final class Base64 {
    private static final char[] ENCODE_TABLE = new char[64];
    /**
     * Indexed by character code, with -1 marking characters outside the alphabet. '=' maps to 0,
     * so padding contributes only zero bits.
     */
    private static final byte[] DECODE_TABLE = new byte[256];

    //静态代码块
    static {
        //生成编码表
        for (int i = 0; i < 26; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i < 52; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i < 62; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';

        //生成解码表
        //初始化为-1
        for (int i = 0; i < 256; i++) {
            DECODE_TABLE[i] = -1;
        }
        //生成A-Z解码
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        //生成a-z解码
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        //生成0-9解码
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        //生成其它
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
        DECODE_TABLE['='] = 0; //空字节
    }

    // 进行编码
    public static String encode(byte[] input) {
        // 用于保存编码后的字符
        StringBuilder sb = new StringBuilder((input.length + 2) / 3 * 4);
        //三个字节三个字节转换成4个字符，所以长度 / 3 * 4
        //+2意思是向上取整 / 3，比如5个字节，5+2 = 7，7/3=2，2*4 = 8

        //下面进行编码
        //3个字节为一组
        int i_max = input.length - 2;
        int i;
        for (i = 0; i < i_max; i++) {
            //生成24bit
            int b24 = (input[i++] & 0xff) << 16 |
                    (input[i++] & 0xff) << 8 |
                    input[i] & 0xff;
            // No mask is needed on the top six bits, because b24 never exceeds 24 bits.
            sb.append(ENCODE_TABLE[b24 >> 18]);
            sb.append(ENCODE_TABLE[b24 >> 12 & 0x3f]);
            sb.append(ENCODE_TABLE[b24 >> 6 & 0x3f]);
            sb.append(ENCODE_TABLE[b24 & 0x3f]);
        }
        //处理剩余的
        int len = input.length;
        // Example: 4 input bytes give one full group plus a single tail byte, so the result is 8
        // characters ending in "==".
        if (i < len) {
            //转换一个字节成24bits
            int b24 = (input[i++] & 0xff) << 16; //第一个字节
            sb.append(ENCODE_TABLE[b24 >> 18]);
            if (i < len) {
                //两个字节，剩下1个=
                b24 |= (input[i] & 0xff) << 8;
                sb.append(ENCODE_TABLE[b24 >> 12 & 0x3f]);
                sb.append(ENCODE_TABLE[b24 >> 6 & 0x3f]);
            } else {
                //只有一个字节，扩展两个，剩下2个=
                sb.append(ENCODE_TABLE[b24 >> 12 & 0x3f]);
                sb.append('=');
            }
            sb.append('=');
        }


        return sb.toString();
    }

    //进行解码
    public static byte[] decode(String s) {
        //注意末尾可能有多个等号，并且当前参数的长度包括等号；
        int n = s.length() - 1;
        int k = 0;
        while (s.charAt(n) == '=') {
            k++;
            n--;
        }
        //字节数减去等号个数
        int size = s.length() * 6 / 8 - k;
        byte[] data = new byte[size];
        //输出数组的起点
        int dst = 0;
        int len = s.length();

        //四个字符为一组，转换成3个字节，进行解码
        for (int i = 0; i < len; i += 4) {
            //将4个字符解码成3个字节
            int b = (DECODE_TABLE[s.charAt(i)] << 18) +
                    (DECODE_TABLE[s.charAt(i + 1)] << 12) +
                    (DECODE_TABLE[s.charAt(i + 2)] << 6) +
                    DECODE_TABLE[s.charAt(i + 3)];

            //将b的24位按照8为分割写到数组中
            //3此写到data数组中，因为有末尾字符不要，所以需要进行判断
            for (int j = 0; j < 3; j++) {
                int k_ = dst + j;
                // Stops once size is reached, so the zero bytes produced by padding characters are
                // dropped.
                if (k_ >= size) break;
                // The byte cast keeps the low 8 bits of the shifted group, so j = 0 takes bits
                // 16–23 and j = 2 takes bits 0–7.
                data[k_] = (byte) (b >> (2 - j) * 8);
            }
            //dst + 3
            dst += 3;
        }

        return data;
    }
}
