package ad.info;

/**
 * Error handed to the ad callbacks.
 * <p>
 * The type says where it came from: 1 for the SDK's own checks (codes such as -9998 "no or wrong
 * ad config"), 2 for the TopOn mediation layer and 3 for an ad network (TT, GDT, KS) answering
 * directly.
 */
public class AdError2 {

    private final int code;
    private final String errorCode;
    private final String platformCode;
    private final String message;

    /**
     * @param type      1, 2 or 3, see the class comment
     * @param errorCode the code of the SDK or of the network
     * @param message   the message that goes with it
     */
    public AdError2(int type, String errorCode, String message) {
        this.code = type;
        this.errorCode = errorCode;
        this.platformCode = null;
        this.message = message;
    }

    /**
     * Takes over a TopOn error: its own code, and the code of the network behind it.
     */
    public AdError2(app.ad.model.AdError2 error) {
        this.code = 2;
        this.errorCode = error == null ? null : error.getCode();
        this.platformCode = error == null ? null : error.getPlatformCode();
        this.message = error == null ? null : error.getMessage();
    }

    /**
     * The type: 1 SDK, 2 TopOn, 3 ad network.
     */
    public int getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * The network's code behind a TopOn error; null for the other types.
     */
    public String getPlatformCode() {
        return platformCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError2{" +
                "code=" + code +
                ", errorCode='" + errorCode + '\'' +
                ", platformCode='" + platformCode + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
