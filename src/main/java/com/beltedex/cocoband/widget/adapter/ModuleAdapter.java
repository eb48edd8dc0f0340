package com.beltedex.cocoband.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.beltedex.cocoband.mvp.model.entity.Module;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.widget.ItemTouchListener;
import com.beltedex.watchassistant.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The dashboard modules with a switch each (on while the module's bit is set in the saved module
 * flags); rows can be dragged into another order. A toggle reports the module's place in the
 * module list, which is its bit, wherever the row has been dragged.
 */
public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ModuleHolder> implements ItemTouchListener {

    /**
     * Told when a module's switch changes.
     */
    public interface ToggleListener {
        void onToggle(int bit, boolean checked);
    }

    private final List<Module> modules;
    /**
     * A copy in the starting order that drags never touch, so a module's index here stays its bit.
     */
    private final List<Module> listOrder;
    private ToggleListener listener;

    public ModuleAdapter(List<Module> modules) {
        this.modules = modules;
        this.listOrder = new ArrayList<>(modules);
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public ModuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ModuleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module, parent, false));
    }

    @Override
    public void onBindViewHolder(ModuleHolder holder, int position) {
        // modules is the caller's list, reordered in place by drags; it decides what each row
        // shows.
        final Module module = modules.get(position);
        final int bit = listOrder.indexOf(module);
        holder.title.setText(module.getTitle());
        // Cleared before setChecked so a recycled row's old listener does not fire with another
        // module's bit.
        holder.toggle.setOnCheckedChangeListener(null);
        // A module third in the starting list is bit 2, on while the saved flags have 4 set.
        holder.toggle.setChecked((SettingsStore.getModule() & (1 << bit)) != 0);
        holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (listener != null) listener.onToggle(bit, checked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    /**
     * Rows are not swiped away; a row swiped anyway is put back.
     */
    @Override
    public void onItemDismiss(int position) {
        notifyItemChanged(position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0) return;
        // A swap gives the same result as a move only for neighbouring positions, as in one drag
        // step. Negative positions are ignored.
        Collections.swap(modules, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    static class ModuleHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final Switch toggle;

        ModuleHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_module_title);
            toggle = (Switch) itemView.findViewById(R.id.switch_module);
        }
    }
}
