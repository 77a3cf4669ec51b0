package com.lanlevio.cleaner.v.fragment.main;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.ResourceInfo;
import com.lanlevio.cleaner.v.a.AboutActivity;
import com.lanlevio.cleaner.v.a.FeedbackActivity;
import com.lanlevio.cleaner.v.a.NotificationSettingActivity;
import com.lanlevio.cleaner.view.adapter.SimpleItemAdapter;
import com.lib.common.base.BaseImageFragment;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.to.base.ui.widget.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's last tab, when RemoteConfig.isMineTabOn(): rows that open notification
 * setting, feedback and about.
 */
public class MineFragment extends BaseImageFragment implements OnItemClickListener<ResourceInfo> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        List<ResourceInfo> items = new ArrayList<>();
        items.add(new ResourceInfo(R.drawable.ic_notify_clean, R.string.mine_notification_setting));
        items.add(new ResourceInfo(R.drawable.ic_setting_feedback, R.string.mine_feedback));
        items.add(new ResourceInfo(R.drawable.ic_app_logo, R.string.mine_about));
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        StatusBarUtil.final__8(getActivity(), 0, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseRecyclerAdapter<ResourceInfo> adapter = new SimpleItemAdapter(getContext(), R.layout.item_settings, items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position, ResourceInfo item) {
        switch (item.titleRes) {
            case R.string.mine_notification_setting:
                NotificationSettingActivity.start(getActivity());
                break;
            case R.string.mine_feedback:
                FeedbackActivity.start(getActivity());
                break;
            case R.string.mine_about:
                AboutActivity.start(getActivity());
                break;
            default:
                break;
        }
    }
}
