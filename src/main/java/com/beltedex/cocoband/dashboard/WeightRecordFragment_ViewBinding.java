/*
 * Connects WeightRecordFragment to its inflated layout: the constructor looks up each view by id
 * into the fragment's fields, sends clicks on the date, weight and save views to the fragment's
 * onViewClick, and copies three string resources. unbind later detaches those listeners and clears
 * the view fields, and it can run only once per binding.
 */
package com.beltedex.cocoband.dashboard;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class WeightRecordFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind call is detected and rejected.
     */
    private WeightRecordFragment target;

    /**
     * Kept only so unbind can remove the click listeners; the toolbar and hint views get no
     * listener and need no such field.
     */
    private View tvDateView;
    private View tvWeightView;
    private View btnSaveWeightView;

    public WeightRecordFragment_ViewBinding(final WeightRecordFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        View view;
        // findRequiredView throws when the id is missing from the layout, and the quoted text
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onViewClick'");
        target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
        tvDateView = view;
        // Each listener captures the final target, so the view keeps a reference to the fragment
        // until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mTvHintUnit = Utils.findRequiredViewAsType(source, R.id.tv_hint_unit, "field 'mTvHintUnit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_weight, "field 'mTvWeight' and method 'onViewClick'");
        target.mTvWeight = Utils.castView(view, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
        tvWeightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save_weight, "field 'mBtnSaveWeight' and method 'onViewClick'");
        target.mBtnSaveWeight = Utils.castView(view, R.id.btn_save_weight, "field 'mBtnSaveWeight'", Button.class);
        btnSaveWeightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        // The strings are read once, from the source view's context, and unbind leaves them in
        // place.
        Resources res = source.getContext().getResources();
        target.toolbarTitle = res.getString(R.string.title_record_weight);
        target.lb = res.getString(R.string.lb);
        target.kg = res.getString(R.string.kg);
    }

    @Override
    public void unbind() {
        WeightRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvDate = null;
        target.mTvHintUnit = null;
        target.mTvWeight = null;
        target.mBtnSaveWeight = null;

        // Removing the listeners drops the views' references to the fragment that the anonymous
        // listeners hold.
        tvDateView.setOnClickListener(null);
        tvDateView = null;
        tvWeightView.setOnClickListener(null);
        tvWeightView = null;
        btnSaveWeightView.setOnClickListener(null);
        btnSaveWeightView = null;
    }
}
