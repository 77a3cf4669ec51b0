/*
 * Mutable data holder with public coin and withdraw-count fields and a readable toString.
 */
package final_.break_.withdraw;

public class WidgetInfo {
    public int currentCoin;
    public int targetCoin;
    public int totalWithdrawCount;

    @Override
    public String toString() {
        // The printed name is ToWidgetInfo, not the class's own name.
        return "ToWidgetInfo{" +
                "currentCoin=" + currentCoin +
                ", targetCoin=" + targetCoin +
                ", totalWithdrawCount=" + totalWithdrawCount +
                '}';
    }
}
