/*
 * Lists leftover-app entries with name, icon, size and a check icon, and toggles an entry's
 * selection on tap. The activity-scoped SortOptionViewModel links it to the rest of the screen:
 * any hasData change redraws every row, and each toggle posts the entry's new selected state to
 * its loading field.
 */
package com.lanlevio.cleaner.view.adapter;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.SortOptionViewModel;
import com.lanlevio.cleaner.model.rubbish.RubbishApp;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.to.base.ui.widget.adapter.OnItemClickListener;
import com.lib.common.utils.FileUtils;

import java.util.List;

public class DeepCleanResidueAdapter extends BaseRecyclerAdapter<RubbishApp> {
    private SortOptionViewModel viewModel;

    public DeepCleanResidueAdapter(FragmentActivity activity, List<RubbishApp> data) {
        super(activity, R.layout.item_deep_clean_residue, data);
        viewModel = new ViewModelProvider(activity).get(SortOptionViewModel.class);
        // The observed value is ignored; any change triggers a full redraw.
        viewModel.hasData.observe(activity, hasData -> notifyDataSetChanged());
        setOnItemClickListener(new OnItemClickListener<RubbishApp>() {
            @Override
            public void onItemClick(int position, RubbishApp item) {
                boolean selected = !item.isSelected();
                item.setSelected(selected);
                // Only the tapped row is rebound, which redraws its check icon from the new flag.
                notifyItemChanged(position);
                // Posts the entry's new state: true when it was just selected, false when
                // deselected.
                viewModel.loading.postValue(selected);
            }
        });
    }

    @Override
    public void convert(CommonViewHolder holder, RubbishApp item) {
        holder.setText2(R.id.tv_name, item.getName());
        holder.setImage(R.id.iv_icon, item.getIcon());
        holder.setText2(R.id.tv_size, FileUtils.formatFileSize(item.getSize()));
        // Set on every bind so a recycled row shows its own entry's state.
        updateCheckIcon((ImageView) holder.findView(R.id.iv_check_status), item.isSelected());
    }

    private void updateCheckIcon(ImageView iconView, boolean checked) {
        iconView.setImageResource(checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }
}
