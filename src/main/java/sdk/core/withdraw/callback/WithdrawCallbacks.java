package sdk.core.withdraw.callback;

/**
 * Holder for the listeners the withdraw dialogs notify. The host sets them; null means nobody
 * listens.
 */
public class WithdrawCallbacks {

    /**
     * Told the user's coin balance (the server's leftGold) after a red packet is credited.
     */
    public static AssetChangeListener assetChangeListener;

    public interface AssetChangeListener {
        void onAssetChanged(String coinBalance);
    }
}
