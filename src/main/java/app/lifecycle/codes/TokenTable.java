/*
 * Holds eighteen string constants, each a twelve-character lowercase hexadecimal string, named
 * token plus that same string, with its first letter capitalized when the string starts with a
 * letter.
 */
package app.lifecycle.codes;

/**
 * Static final fields with literal values, so each is a constant expression usable as a case label
 * in a switch on a String.
 */
public class TokenTable {
    public static final String token97aac1294f07 = "97aac1294f07";
    public static final String token93b481f321be = "93b481f321be";
    public static final String tokenB0643b954602 = "b0643b954602";
    public static final String token49c8442579df = "49c8442579df";
    public static final String tokenA8517f0e25ea = "a8517f0e25ea";
    public static final String token72bc2114cfc3 = "72bc2114cfc3";
    public static final String tokenA62d11eabc7f = "a62d11eabc7f";
    public static final String token5d538f9ad6d1 = "5d538f9ad6d1";
    public static final String token2dfc2eda014f = "2dfc2eda014f";
    public static final String token5847a0abbc05 = "5847a0abbc05";
    public static final String token85f44ec852ab = "85f44ec852ab";
    public static final String token159395a31551 = "159395a31551";
    public static final String token75c14723f96c = "75c14723f96c";
    public static final String tokenD904be33234d = "d904be33234d";
    public static final String token6adc94a835bb = "6adc94a835bb";
    public static final String tokenB05a96c62ad4 = "b05a96c62ad4";
    public static final String token8051e5598a43 = "8051e5598a43";
    public static final String token318f600c142d = "318f600c142d";
}
