/*
 * Integer result codes kept as shared constants for the withdraw module.
 */
package app.withdraw.constant;

public interface ResultCode {

    int successCode     = 100100;
    int refreshCode     = 100004;
    int loginRequired   = 10040;
    int lotteryCode     = 100015;
    int exitCode        = 100017;
    int errorNetwork    = 10010033;
}
