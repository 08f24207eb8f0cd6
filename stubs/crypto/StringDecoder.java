// Stand-in for the decoder of the app's hidden strings, which is not part of this code: it
// decodes nothing and returns its argument as it is.
package crypto;

public class StringDecoder {
    public static String decode(String encoded) throws Exception {
        return encoded;
    }
}
