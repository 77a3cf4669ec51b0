/*
 * Defines error codes as string constants, each named errorCode followed by its own ten-digit
 * value, so callers refer to a code by name rather than by retyped digits. Interface fields are
 * implicitly public, static and final, so the written modifiers change nothing and any class can
 * read them through ErrorCodes. The 139 codes form two families, one starting with 9 and one with
 * 1, and no two share a value. Because each is a constant expression, a switch on a String can use
 * them as case labels; compare them with equals rather than ==.
 */
package app.lifecycle.codes;

/**
 * Declared as an interface holding only constants, so it has no instances and nothing to
 * implement; a class that implements it can use the names unqualified.
 */
public interface ErrorCodes {

    /**
     * The list opens with the 9-prefixed codes 9000000081 to 9000000084; the rest of that family
     * is spread through the file in no numeric order.
     */
    public static final String errorCode9000000081 = "9000000081";

    public static final String errorCode9000000082 = "9000000082";

    public static final String errorCode9000000083 = "9000000083";

    public static final String errorCode9000000084 = "9000000084";

    /**
     * 1000000001 to 1000000022 follow here one per entry in ascending order, with nothing between
     * them; all of them fit within int range, though they are kept as text.
     */
    public static final String errorCode1000000001 = "1000000001";

    public static final String errorCode1000000002 = "1000000002";

    public static final String errorCode1000000003 = "1000000003";

    public static final String errorCode1000000004 = "1000000004";

    public static final String errorCode1000000005 = "1000000005";

    public static final String errorCode1000000006 = "1000000006";

    public static final String errorCode1000000007 = "1000000007";

    public static final String errorCode1000000008 = "1000000008";

    public static final String errorCode1000000009 = "1000000009";

    public static final String errorCode1000000010 = "1000000010";

    public static final String errorCode1000000011 = "1000000011";

    public static final String errorCode1000000012 = "1000000012";

    public static final String errorCode1000000013 = "1000000013";

    public static final String errorCode1000000014 = "1000000014";

    public static final String errorCode1000000015 = "1000000015";

    public static final String errorCode1000000016 = "1000000016";

    public static final String errorCode1000000017 = "1000000017";

    public static final String errorCode1000000018 = "1000000018";

    public static final String errorCode1000000019 = "1000000019";

    public static final String errorCode1000000020 = "1000000020";

    public static final String errorCode1000000021 = "1000000021";

    public static final String errorCode1000000022 = "1000000022";

    /**
     * From here on the two families interleave, with 9-prefixed codes placed between consecutive
     * 1-prefixed ones.
     */
    public static final String errorCode9000000044 = "9000000044";

    /**
     * The 1-prefixed codes keep rising in file order through to 1000000049, so their order in the
     * file matches their numeric order.
     */
    public static final String errorCode1000000023 = "1000000023";

    public static final String errorCode9000000016 = "9000000016";

    public static final String errorCode9000000045 = "9000000045";

    public static final String errorCode1000000024 = "1000000024";

    /**
     * A 9-prefixed value such as 9000000006 exceeds Integer.MAX_VALUE, 2147483647, so reading it
     * as a number needs Long.parseLong; Integer.parseInt would throw NumberFormatException.
     */
    public static final String errorCode9000000006 = "9000000006";

    public static final String errorCode9000000008 = "9000000008";

    public static final String errorCode9000000031 = "9000000031";

    public static final String errorCode9000000046 = "9000000046";

    public static final String errorCode1000000025 = "1000000025";

    public static final String errorCode9000000014 = "9000000014";

    public static final String errorCode9000000029 = "9000000029";

    public static final String errorCode9000000021 = "9000000021";

    public static final String errorCode9000000032 = "9000000032";

    public static final String errorCode9000000042 = "9000000042";

    public static final String errorCode9000000019 = "9000000019";

    public static final String errorCode9000000075 = "9000000075";

    public static final String errorCode1000000026 = "1000000026";

    public static final String errorCode9000000030 = "9000000030";

    public static final String errorCode9000000007 = "9000000007";

    public static final String errorCode9000000035 = "9000000035";

    public static final String errorCode9000000047 = "9000000047";

    public static final String errorCode1000000027 = "1000000027";

    public static final String errorCode9000000053 = "9000000053";

    public static final String errorCode9000000018 = "9000000018";

    public static final String errorCode9000000048 = "9000000048";

    public static final String errorCode1000000028 = "1000000028";

    public static final String errorCode9000000002 = "9000000002";

    public static final String errorCode9000000005 = "9000000005";

    public static final String errorCode9000000022 = "9000000022";

    public static final String errorCode9000000024 = "9000000024";

    public static final String errorCode9000000049 = "9000000049";

    public static final String errorCode1000000029 = "1000000029";

    public static final String errorCode9000000038 = "9000000038";

    public static final String errorCode9000000050 = "9000000050";

    public static final String errorCode1000000030 = "1000000030";

    public static final String errorCode9000000051 = "9000000051";

    public static final String errorCode1000000032 = "1000000032";

    public static final String errorCode9000000034 = "9000000034";

    public static final String errorCode9000000013 = "9000000013";

    public static final String errorCode9000000040 = "9000000040";

    public static final String errorCode9000000012 = "9000000012";

    public static final String errorCode9000000033 = "9000000033";

    /**
     * 9000000001, the smallest 9-prefixed value, sits in the middle of the list, so position in
     * the file tells nothing about numeric order within this family.
     */
    public static final String errorCode9000000001 = "9000000001";

    public static final String errorCode9000000058 = "9000000058";

    public static final String errorCode1000000033 = "1000000033";

    public static final String errorCode9000000059 = "9000000059";

    public static final String errorCode1000000034 = "1000000034";

    public static final String errorCode9000000060 = "9000000060";

    public static final String errorCode1000000035 = "1000000035";

    public static final String errorCode9000000027 = "9000000027";

    public static final String errorCode9000000061 = "9000000061";

    public static final String errorCode1000000036 = "1000000036";

    public static final String errorCode9000000062 = "9000000062";

    public static final String errorCode1000000037 = "1000000037";

    public static final String errorCode9000000015 = "9000000015";

    public static final String errorCode9000000055 = "9000000055";

    public static final String errorCode9000000063 = "9000000063";

    public static final String errorCode1000000038 = "1000000038";

    public static final String errorCode9000000064 = "9000000064";

    public static final String errorCode1000000039 = "1000000039";

    public static final String errorCode9000000037 = "9000000037";

    public static final String errorCode9000000057 = "9000000057";

    public static final String errorCode9000000011 = "9000000011";

    public static final String errorCode9000000036 = "9000000036";

    public static final String errorCode9000000065 = "9000000065";

    public static final String errorCode1000000040 = "1000000040";

    public static final String errorCode9000000066 = "9000000066";

    public static final String errorCode1000000041 = "1000000041";

    public static final String errorCode9000000043 = "9000000043";

    public static final String errorCode9000000067 = "9000000067";

    public static final String errorCode1000000042 = "1000000042";

    public static final String errorCode9000000039 = "9000000039";

    public static final String errorCode9000000026 = "9000000026";

    public static final String errorCode9000000020 = "9000000020";

    public static final String errorCode9000000054 = "9000000054";

    /**
     * 9000000004 and 9000000003 appear in descending order here, another case of the 9-prefixed
     * family being unsorted.
     */
    public static final String errorCode9000000004 = "9000000004";

    public static final String errorCode9000000003 = "9000000003";

    public static final String errorCode9000000073 = "9000000073";

    public static final String errorCode1000000043 = "1000000043";

    public static final String errorCode9000000056 = "9000000056";

    public static final String errorCode9000000052 = "9000000052";

    /**
     * Comparing codes as strings matches numeric order only because every value has exactly ten
     * digits: "9000000010".compareTo("9000000009") is positive, as the numbers are.
     */
    public static final String errorCode9000000010 = "9000000010";

    public static final String errorCode9000000023 = "9000000023";

    public static final String errorCode9000000041 = "9000000041";

    public static final String errorCode9000000074 = "9000000074";

    public static final String errorCode1000000044 = "1000000044";

    public static final String errorCode9000000076 = "9000000076";

    public static final String errorCode1000000045 = "1000000045";

    public static final String errorCode9000000028 = "9000000028";

    /**
     * 9000000028 is followed by 9000000025, so the 9-prefixed values cannot be located by binary
     * search in file order.
     */
    public static final String errorCode9000000025 = "9000000025";

    public static final String errorCode9000000077 = "9000000077";

    public static final String errorCode1000000046 = "1000000046";

    public static final String errorCode9000000009 = "9000000009";

    public static final String errorCode9000000078 = "9000000078";

    public static final String errorCode1000000047 = "1000000047";

    public static final String errorCode9000000079 = "9000000079";

    public static final String errorCode1000000048 = "1000000048";

    public static final String errorCode9000000080 = "9000000080";

    /**
     * 1000000049 is the last and highest 1-prefixed code; every entry after it starts with 9.
     */
    public static final String errorCode1000000049 = "1000000049";

    /**
     * 9000000068 to 9000000072 run in ascending order on consecutive entries.
     */
    public static final String errorCode9000000068 = "9000000068";

    public static final String errorCode9000000069 = "9000000069";

    public static final String errorCode9000000070 = "9000000070";

    public static final String errorCode9000000071 = "9000000071";

    public static final String errorCode9000000072 = "9000000072";

    /**
     * The list ends with 9000000086 to 9000000093 in ascending order, and 9000000093 is the
     * highest value in the file.
     */
    public static final String errorCode9000000086 = "9000000086";

    public static final String errorCode9000000087 = "9000000087";

    public static final String errorCode9000000088 = "9000000088";

    public static final String errorCode9000000089 = "9000000089";

    public static final String errorCode9000000090 = "9000000090";

    public static final String errorCode9000000091 = "9000000091";

    public static final String errorCode9000000092 = "9000000092";

    /**
     * Each name repeats its value, so changing a constant's string without renaming it, or the
     * reverse, makes name and value disagree.
     */
    public static final String errorCode9000000093 = "9000000093";

}
