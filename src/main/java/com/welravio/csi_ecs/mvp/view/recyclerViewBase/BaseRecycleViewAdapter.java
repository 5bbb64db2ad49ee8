package com.welravio.csi_ecs.mvp.view.recyclerViewBase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Base of the app's list adapters. It keeps the context and the list it was given (the list
 * itself, not a copy), offers the list edits the screens use, and hands row clicks and long
 * clicks to the listeners set on it.
 */
public abstract class BaseRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected List<T> data;
    protected OnItemClickListen itemClickListen;
    protected OnItemLongClickListen itemLongClickListen;

    public BaseRecycleViewAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getData(int position) {
        return data.get(position);
    }

    public List<T> getDatas() {
        return data;
    }

    public void addData(T item) {
        data.add(item);
        dataChanged();
    }

    public void addData(T item, int position) {
        data.add(position, item);
        dataChanged();
    }

    public void addData(List<T> items) {
        data.addAll(items);
        dataChanged();
    }

    public void addDataInHead(List<T> items) {
        data.addAll(0, items);
        dataChanged();
    }

    /** Replaces the rows with the given items. */
    public void updateAll(List<T> items) {
        if (items != data) {
            data.clear();
            data.addAll(items);
        }
        dataChanged();
    }

    /** Replaces the equal item (equals) in place, or appends the item if none is equal. */
    public void insertOrUpdate(T item) {
        int index = data.indexOf(item);
        if (index < 0) {
            data.add(item);
        } else {
            data.set(index, item);
        }
        dataChanged();
    }

    /** Removes the first item equal to the given one, if any. */
    public void delete(T item) {
        if (data.remove(item)) {
            dataChanged();
        }
    }

    public void cleanData() {
        data.clear();
        dataChanged();
    }

    /** Lists of files override this to sort their rows; other lists have no sort order. */
    public void sortFile(String sortField, String direction) {
    }

    /** Called after every change made through this class, with whether the list is now empty. */
    protected void adapterIsEmpty(boolean isEmpty) {
    }

    private void dataChanged() {
        notifyDataSetChanged();
        adapterIsEmpty(data.isEmpty());
    }

    public void setItemClickListen(OnItemClickListen itemClickListen) {
        this.itemClickListen = itemClickListen;
    }

    public void setItemLongClickListen(OnItemLongClickListen itemLongClickListen) {
        this.itemLongClickListen = itemLongClickListen;
    }

    /**
     * Listens to its row's clicks and long clicks. A click first goes to onItemClick of the holder
     * (a hook for subclasses) and then to the adapter's item click listener; a long click goes to
     * the item long click listener and is consumed only if one is set. Subclasses may route
     * their own child views to onClick and send unknown ids on to super.onClick.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public BaseViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            onItemClick(v, position);
            if (itemClickListen != null) {
                itemClickListen.onItemClick(v, position);
            }
        }

        public void onItemClick(View view, int position) {
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListen == null) {
                return false;
            }
            itemLongClickListen.onItemLongClick(v, getAdapterPosition());
            return true;
        }
    }

    public interface OnItemClickListen {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListen {
        void onItemLongClick(View view, int position);
    }
}
