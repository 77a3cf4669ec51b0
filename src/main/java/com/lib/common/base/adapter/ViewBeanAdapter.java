package com.lib.common.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Multi-type list adapter over ViewBeans: each row's view type is its bean's type. Subclasses
 * create and bind the holders.
 */
public abstract class ViewBeanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<? extends ViewBean> items;

    /**
     * The list is shown as given, not copied.
     */
    public void setItems(List<? extends ViewBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    public static ViewBean createBean(int type) {
        return new IMultiTypeViewBean(type, null, 0);
    }

    public static ViewBean createBeanWithData(int type, Object data) {
        return new IMultiTypeViewBean(type, data, 0);
    }

    /**
     * One row: its view type, its data and a state for the row to show (e.g. scan progress).
     */
    public interface ViewBean {
        int getType();

        Object getData();

        int getState();
    }

    public static class IMultiTypeViewBean implements ViewBean {
        private final int type;
        private final Object data;
        private int state;

        public IMultiTypeViewBean(int type, Object data, int state) {
            this.type = type;
            this.data = data;
            this.state = state;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public Object getData() {
            return data;
        }

        @Override
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
