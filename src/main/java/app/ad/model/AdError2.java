package app.ad.model;

/**
 * Error of the TopOn mediation layer: TopOn's own code plus the code and message that the ad
 * network behind it gave. Made through {@link AdErrorFactory}.
 */
public class AdError2 {

    private final String code;
    private final String platformCode;
    private final String platformMessage;

    AdError2(String code, String platformCode, String platformMessage) {
        this.code = code;
        this.platformCode = platformCode;
        this.platformMessage = platformMessage;
    }

    public String getCode() {
        return code;
    }

    /**
     * No description table is kept for the codes, so the message is the network's own.
     */
    public String getMessage() {
        return platformMessage;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMessage() {
        return platformMessage;
    }

    @Override
    public String toString() {
        return "code[ " + code + " ],platformCode[ " + platformCode + " ],platformMSG[ "
                + platformMessage + " ]";
    }
}
