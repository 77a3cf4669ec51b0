/*
 * Contract for reading sign-in, coin, red packet and newbie-step counters, plus a reset call.
 */
package final_.break_.withdraw;

public interface SignStatusProvider {
    int getBalanceCoins();

    boolean isRegistered();

    int getRedPacketCount();

    int getSignDays();

    int getNewbieStep();

    int getTotalSigned();

    void reset();
}
