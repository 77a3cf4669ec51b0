/*
 * Holds one process-wide attribution channel, chosen from a ChannelConfig, and forwards app events
 * to it. init picks the implementation: actionType 1 gives ApiAction, actionType 2 picks by
 * channel name through ChannelHelper, and any other value selects nothing. Every forwarding
 * method, initialize included, does nothing until a channel has been set, so init must run before
 * the others. The single channel field is shared by every caller of the singleton.
 */
package app.report;

import app.lifecycle.ActivityStackManager;

import com.to.base.common.Logger;
import com.to.base.common.MachineUtils;
import com.to.tosdk.ChannelHelper;

/**
 * 渠道点管理
 */
public final class ActionManager {
    public static final String logTag = "TO_ACTION";

    private BaseChannel channel;

    /**
     * Lazy holder: the JVM builds INSTANCE on the first getInstance call, and class initialization
     * makes that construction happen once, even across threads.
     */
    private static class Holder {
        private static final ActionManager INSTANCE = new ActionManager();
    }

    public static ActionManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 上报购买
     */
    public void onPurchase() {
        if (channel != null) {
            channel.onPurchase();
        }
    }

    /**
     * Runs init(false) again on the chosen channel; both shown channels return early once their
     * initialized flag is set.
     */
    public void initialize() {
        if (channel != null) {
            channel.init(false);
        }
    }

    /**
     * 初始化渠道点
     */
    public void init(ChannelConfig config) {
        Logger.debug("ToSdk", ActionManager.logTag, "curProcessName = " + MachineUtils.getProcessName(ActivityStackManager.getApplication()));
        // A null config returns here and keeps any channel set by an earlier init.
        if (config == null) {
            Logger.debug("ToSdk", ActionManager.logTag, "config为空!");
            return;
        }
        Logger.debug("ToSdk", ActionManager.logTag, "归因config = " + config.toString());
        String channelName = config.channel;
        int type = config.actionType;
        // Example: actionType 2 with a name that isGdtChannel accepts yields GdtChannel;
        // actionType 0 matches neither branch and leaves channel as it was.
        if (type == 1) {
            // 归因API
            channel = new ApiAction(config);
        } else if (type == 2) {
            if (ChannelHelper.isJrttChannel(channelName)) {
                // 归因SDK 巨量引擎
                channel = new JrttAction(config);
            } else if (ChannelHelper.isGdtChannel(channelName)) {
                // 归因SDK 广点通
                channel = new GdtChannel(config);
            } else if (ChannelHelper.isKshouChannel(channelName)) {
                // 归因SDK 快手
                channel = new KwaiAction(config);
            } else if (ChannelHelper.isPddChannel(channelName)) {
                // 归因SDK 拼多多
                channel = new PddChannel(config);
            } else {
                // channel keeps whatever an earlier init set, and if that is non-null it still
                // gets init(true) below.
                Logger.debug("ToSdk", ActionManager.logTag, "channel不合法");
            }
        }

        // Both shown channels report init failures through BaseChannel.reportResult instead of
        // throwing.
        if (channel != null) {
            channel.init(true);
        }
    }

    /**
     * 激活start调用
     */
    public void onStartApp() {
        if (channel != null) {
            channel.onStartApp();
        }
    }

    /**
     * 注册事件回传
     */
    public void onRegister() {
        if (channel != null) {
            channel.onRegister();
        }
    }

    private ActionManager() {
    }

    /**
     * Forwards to onActive, which is empty in both shown channels.
     */
    public void onRelease() {
        if (channel != null) {
            channel.onActive();
        }
    }
}
