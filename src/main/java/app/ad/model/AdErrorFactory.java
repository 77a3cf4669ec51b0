package app.ad.model;

/**
 * Makes the mediation layer's {@link AdError2}.
 */
public class AdErrorFactory {

    private AdErrorFactory() {
    }

    /**
     * @param code            TopOn's code, for example "4001" for no cache
     * @param platformCode    the network's code, "" when the error is TopOn's own
     * @param platformMessage the network's or TopOn's message
     */
    public static AdError2 create(String code, String platformCode, String platformMessage) {
        return new AdError2(code, platformCode, platformMessage);
    }

    public static AdError2 createError(String code, String platformCode, String platformMessage) {
        return create(code, platformCode, platformMessage);
    }
}
