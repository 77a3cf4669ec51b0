/*
 * Builds and maintains the home screen's list of tool entries. Each entry is a MainEntryBean whose
 * icon, title, description, action label and button flags are filled once in createDefaultTools
 * and later patched in place. The public update methods find their entry by its title resource, so
 * that resource acts as the entry's identity. They change a few fields and redraw the whole list,
 * and do nothing when no entry matches. convert copies each bean's fields onto its row views, and
 * the notification entry is built by one shared helper both at creation and on refresh.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.widget.WidgetManager;
import com.lanlevio.cleaner.model.entry.MainEntryBean;
import com.lanlevio.cleaner.service.OptNotificationService;
import com.lib.common.base.BaseApplication;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.lib.common.utils.FileUtils;
import com.to.base.common.PrefsHelper;

import java.util.ArrayList;

public class HomeToolAdapter extends BaseRecyclerAdapter<MainEntryBean> {

    public HomeToolAdapter(Context context, int viewType) {
        super(context, viewType, createDefaultTools(context));
    }

    /**
     * The widget entry exists only when pinning is supported, so on other devices this call finds
     * nothing and leaves the list unchanged.
     */
    public void setMainWidgetDisabled(boolean disabled) {
        MainEntryBean target = null;
        for (MainEntryBean item : data) {
            if (item.titleRes == R.string.main_widget_title) {
                target = item;
                break;
            }
        }
        if (target != null) {
            target.actionBtnEnabled = !disabled;
            notifyDataSetChanged();
        }
    }

    /**
     * Adds the entries in this display order: widget (only if pinning is supported), notification,
     * cctv, chat cleaner, network, apps.
     */
    private static ArrayList<MainEntryBean> createDefaultTools(Context context) {
        ArrayList<MainEntryBean> list = new ArrayList<>();

        MainEntryBean widget = new MainEntryBean();
        widget.iconRes = R.drawable.ic_home_tool_deskclean;
        widget.titleRes = R.string.main_widget_title;
        widget.descString = context.getString(R.string.main_widget_desc);
        widget.actionString = context.getString(R.string.main_widget_action);
        // The button starts enabled only while no widget is added. Lack of pin support then forces
        // a disabled button and a fixed label, though such an entry is never added to the list
        // below.
        widget.actionBtnEnabled = !WidgetManager.getInstance().isWidgetAdded();
        if (!WidgetManager.getInstance().isPinWidgetSupported(context)) {
            widget.actionBtnEnabled = false;
            widget.actionString = "不支持";
        }

        MainEntryBean qqCleaner = new MainEntryBean();
        qqCleaner.iconRes = R.drawable.ic_home_tool_qqclean;
        qqCleaner.titleRes = R.string.main_qq_cleaner_title;
        qqCleaner.descString = context.getString(R.string.main_qq_cleaner_desc);
        qqCleaner.actionString = context.getString(R.string.main_qq_action);
        qqCleaner.colorRes = R.drawable.color_main_tools_action;
        qqCleaner.badgeIconRes = R.drawable.bg_main_tools_action;

        MainEntryBean networkBean = new MainEntryBean();
        networkBean.iconRes = R.drawable.ic_home_tool_netspeed;
        networkBean.titleRes = R.string.main_network_title;
        // The description is HTML formatted with the fixed argument 50, and no update method in
        // this adapter replaces it.
        networkBean.descString = Html.fromHtml(context.getString(R.string.main_network_desc, 50));
        networkBean.actionString = context.getString(R.string.main_network_action);
        networkBean.colorRes = R.drawable.color_main_tools_action;
        networkBean.badgeIconRes = R.drawable.bg_main_tools_action;

        MainEntryBean appLockBean = new MainEntryBean();
        appLockBean.iconRes = R.drawable.ic_home_tool_apps;
        appLockBean.titleRes = R.string.main_app_title;
        // Starts with the fixed argument 88 until updateAppCount formats the same template with a
        // real count.
        appLockBean.descString = Html.fromHtml(context.getString(R.string.main_app_desc, 88));
        appLockBean.actionString = context.getString(R.string.main_app_action);
        appLockBean.colorRes = R.drawable.color_main_tools_action;
        appLockBean.badgeIconRes = R.drawable.bg_main_tools_action;

        MainEntryBean notifyBean = new MainEntryBean();
        // All notification fields come from fillNotificationItem, including the title that
        // refreshNotificationItem later searches for.
        fillNotificationItem(notifyBean);


        MainEntryBean cctvBean = new MainEntryBean();
        cctvBean.iconRes = R.drawable.ic_home_tool_cctv;
        cctvBean.titleRes = R.string.main_cctv_title;
        // Reads the string through the application instance rather than the passed context.
        cctvBean.descString = Html.fromHtml(BaseApplication.getInstance().getString(R.string.main_cctv_desc));
        cctvBean.actionString = "立即检测";
        cctvBean.colorRes = R.drawable.color_main_tools_action_red;
        cctvBean.badgeIconRes = R.drawable.bg_main_tools_action_red;

        if (WidgetManager.getInstance().isPinWidgetSupported(context))
            list.add(widget);
        list.add(notifyBean);
        list.add(cctvBean);
        list.add(qqCleaner);
        list.add(networkBean);
        list.add(appLockBean);
        // Only the last row, the apps entry, hides its divider.
        list.get(list.size() - 1).showDivider = false;
        return list;
    }

    public void updateQqCleanerSize(long size) {
        MainEntryBean target = null;
        for (MainEntryBean item : data) {
            if (item.titleRes == R.string.main_qq_cleaner_title) {
                target = item;
                break;
            }
        }
        if (target != null) {
            // A size of 0 restores the plain default description. Any other size, for example
            // 1048576 bytes, is formatted by FileUtils.formatFileSize and inserted into an HTML
            // template.
            if (size == 0) {
                target.descString = context.getString(R.string.main_qq_cleaner_desc);
            } else {
                target.descString = Html.fromHtml(context.getString(R.string.main_qq_cleaner_desc_file, FileUtils.formatFileSize(size)));
            }
            notifyDataSetChanged();
        }
    }

    public void updateAppCount(int count) {
        MainEntryBean target = null;
        for (MainEntryBean item : data) {
            if (item.titleRes == R.string.main_app_title) {
                target = item;
                break;
            }
        }
        if (target != null) {
            // Rebuilds the text from the same template used at creation, so a count of 0 still
            // shows the formatted sentence.
            target.descString = Html.fromHtml(context.getString(R.string.main_app_desc, count));
            notifyDataSetChanged();
        }
    }

    public void refreshNotificationItem() {
        MainEntryBean target = null;
        for (MainEntryBean item : data) {
            if (item.titleRes == R.string.main_notification_title) {
                target = item;
                break;
            }
        }
        if (target != null) {
            // Recomputes every field from current preferences and listener state rather than
            // patching one value.
            fillNotificationItem(target);
            notifyDataSetChanged();
        }
    }

    public void markCctvChecked(boolean checked) {
        MainEntryBean target = null;
        for (MainEntryBean item : data) {
            if (item.titleRes == R.string.main_cctv_title) {
                target = item;
                break;
            }
        }
        if (target != null) {
            // Only the enabled flag follows the argument; the label is set to the same fixed text
            // whether checked is true or false.
            target.actionBtnEnabled = checked;
            target.actionString = "已检测";
            notifyDataSetChanged();
        }
    }

    /**
     * Combines three inputs: the stored unlock-clear preference, whether the notification listener
     * is enabled, and the listener's static active count. Without unlock-clear, the button always
     * shows with a fixed label. With it, the label depends on the permission.
     */
    private static void fillNotificationItem(MainEntryBean target) {
        PrefsHelper snapshot = PrefsHelper.getInstance("cleaner_cache");
        final boolean unlockClear = snapshot.getBooleanOrDefault("sp_key_unlock_notification_clear", false);
        boolean notificationPermission = OptNotificationService.isListenerEnabled(BaseApplication.getInstance());
        int notifyCount = OptNotificationService.activeCount;

        if (!unlockClear) {
            target.actionString = "立即清理";
        } else {
            target.actionString = !notificationPermission ? "开启权限" : "可清理";
        }
        // For example, unlock-clear on, permission granted and a count of 0 give false, hiding the
        // button; the same with a count of 3 gives true.
        target.showActionBtn = !notificationPermission || notifyCount > 0 || !unlockClear;

        if (notifyCount > 0) {
            // A positive count is inserted into an HTML template; a count of 0 or less falls back
            // to the plain description.
            target.descString = Html.fromHtml(BaseApplication.getInstance().getString(R.string.main_notification_desc_2, notifyCount));
        } else {
            target.descString = BaseApplication.getInstance().getString(R.string.main_notification_desc);
        }

        // Set here so that a freshly created bean becomes findable by refreshNotificationItem.
        target.titleRes = R.string.main_notification_title;
        // The notify1 icon is chosen in exactly the case where the action button is hidden; every
        // other combination uses notify0.
        target.iconRes = unlockClear && notifyCount <= 0 && notificationPermission ? R.drawable.ic_home_tool_notify1 : R.drawable.ic_home_tool_notify0;
        target.colorRes = R.drawable.color_main_tools_action_red;
        target.badgeIconRes = R.drawable.bg_main_tools_action_red;
    }

    @Override
    public void convert(CommonViewHolder holder, MainEntryBean itemData) {
        holder.setImageRes(R.id.iv_icon, itemData.iconRes);
        holder.setTextRes(R.id.tv_title, itemData.titleRes);
        holder.setText2(R.id.tv_desc, itemData.descString);
        // INVISIBLE rather than GONE keeps the divider's space, so row height stays the same.
        holder.findView(R.id.v_divider).setVisibility(itemData.showDivider ? View.VISIBLE : View.INVISIBLE);
        TextView actionBtn = (TextView) holder.findView(R.id.tv_action);
        actionBtn.setText(itemData.actionString);
        actionBtn.setEnabled(itemData.actionBtnEnabled);
        // A hidden button also stays INVISIBLE, keeping the row layout stable.
        actionBtn.setVisibility(itemData.showActionBtn ? View.VISIBLE : View.INVISIBLE);
        // Zero means no override, so the button keeps whatever background its view already had.
        if (itemData.badgeIconRes != 0) {
            actionBtn.setBackgroundResource(itemData.badgeIconRes);
        }
        if (itemData.colorRes != 0) {
            // The resource is loaded as a color state list, so the text color can follow the
            // button's enabled state.
            actionBtn.setTextColor(context.getResources().getColorStateList(itemData.colorRes));
        }
    }

    public void onItemClick(int position) {
    }
}
