package app.lifecycle;

public final class BuildConfig
{
    public static final boolean debugEnabled = false;
    public static final String basePackage = "com.to.base";
    public static final int fixedCode = 420;
    public static final String cleanerVersion = "cleaner_4.2.0_6395";
    public static final String buildType = "release";
}
