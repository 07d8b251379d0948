/*
 * Holds a list of items of type T for a list view and redraws the view after each change.
 * Subclasses only supply getView; count, item lookup and ids all come from the list.
 */
package com.pelronia.driver.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter基类
 *
 */
public abstract class AbstractBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items = new ArrayList<T>();

    public AbstractBaseAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        items.clear();
        addData(data);
    }

    public void addData(List<T> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(T data) {
        items.add(data);
        notifyDataSetChanged();
    }


    public void insert(int index, T data) {
        items.add(index, data);
        notifyDataSetChanged();
    }
    public void insert(int index, List<T> data){
        items.addAll(index,data);
        notifyDataSetChanged();
    }

    /**
     * Adopts the passed list itself rather than copying it into items, so later changes to newData
     * show up in the adapter.
     */
    public void refreshAdapter(List<T> newData){
        this.items=newData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id shifts when items are inserted before it.
        return position;
    }
}
