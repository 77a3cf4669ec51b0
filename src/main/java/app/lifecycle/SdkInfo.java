/*
 * Holds the SDK name as a single public string constant.
 */
package app.lifecycle;

public class SdkInfo {
    public static final String sdkName = "ToSdk";
}
