/*
 * Base RecyclerView view holder that binds a subclass's ButterKnife-annotated fields to its item
 * view.
 */
package com.beltedex.cocoband.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BindingViewHolder<T> extends RecyclerView.ViewHolder {

    private Unbinder unbinder;

    public BindingViewHolder(View itemView){
        super(itemView);
        // Binding happens only when the item view has at least one child, and the cast means
        // itemView must be a ViewGroup.
        if (((ViewGroup)itemView).getChildCount()>0)
            unbinder = ButterKnife.bind(this,itemView);
    }
}
