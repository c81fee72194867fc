// Stand-in for sauronsoftware's Base64 (it.sauronsoftware.base64): standard alphabet, padded, no line breaks.
package it.sauronsoftware.base64;

public class Base64 {

    public static byte[] encode(byte[] bytes) {
        return java.util.Base64.getEncoder().encode(bytes);
    }
}
