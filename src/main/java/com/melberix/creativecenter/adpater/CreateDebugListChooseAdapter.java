/*
 * Flattens VariableVO items into one list: global variables first in input order, then, for each
 * entity name, a header entry followed by that entity's variables. buildEntries must run before
 * the adapter is bound, since entries stays null until then. Each bind shows either the header
 * text or the variable text, disables the current value and marks the highlight value as selected.
 * A tap calls the listener with the entry's value and the stored selectedIndex, unless that value
 * equals the current one.
 */
package com.melberix.creativecenter.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melberix.creativecenter.R;
import com.melberix.creativestore.bean.VariableVO;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateDebugListChooseAdapter extends RecyclerView.Adapter<CreateDebugListChooseAdapter.ChooseHolder> {

    private Context context;
    /**
     * Id of the value already chosen; its row is disabled and taps on it are not reported.
     */
    private String currentValue;
    private String highlightValue;
    /**
     * Passed back unchanged in every onChoose call.
     */
    private int selectedIndex = 0;
    private List<VariableVO> variables;
    /**
     * Null until buildEntries runs.
     */
    private List<ChooseEntry> entries;
    private OnChooseListener listener;

    public CreateDebugListChooseAdapter(Context context, List<VariableVO> variables, OnChooseListener listener) {
        this.context = context;
        this.variables = variables;
        this.listener = listener;
    }

    @SensorsDataInstrumented
    private void onEntryClicked(ChooseEntry entry, View v) {
        if (listener != null && !entry.value.equals(currentValue)) {
            listener.onChoose(entry.value, selectedIndex);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBindViewHolder(ChooseHolder holder, int position) {
        final ChooseEntry entry = entries.get(position);
        // The current value wins over the highlight, so if both name the same value the row is
        // disabled and not selected.
        if (entry.value.equals(currentValue)) {
            holder.itemText.setEnabled(false);
            holder.itemText.setSelected(false);
        } else if (entry.value.equals(highlightValue)) {
            holder.itemText.setEnabled(true);
            holder.itemText.setSelected(true);
        } else {
            holder.itemText.setEnabled(true);
            holder.itemText.setSelected(false);
        }
        // Both branches set both visibilities because recycled holders may have shown the other
        // kind.
        if (entry.isGroup) {
            holder.itemText.setVisibility(View.GONE);
            holder.groupText.setVisibility(View.VISIBLE);
            holder.groupText.setText(entry.label);
        } else {
            holder.groupText.setVisibility(View.GONE);
            holder.itemText.setVisibility(View.VISIBLE);
            holder.itemText.setText(entry.label);
        }
        // The lambda captures this row's entry, not its position.
        holder.itemView.setOnClickListener(view -> onEntryClicked(entry, view));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public ChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.creative_item_debug_choose_list, parent, false);
        return new ChooseHolder(view);
    }

    static class ChooseHolder extends RecyclerView.ViewHolder {

        TextView groupText;
        TextView itemText;

        ChooseHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.item_variable);
            groupText = itemView.findViewById(R.id.item_group);
        }
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }


    public void setHighlightValue(String highlightValue) {
        this.highlightValue = highlightValue;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void buildEntries() {
        // HashMap order decides the order of entity groups, which may differ from input order;
        // variables keep input order within a group.
        Map<String, ArrayList<ChooseEntry>> entryMap = new HashMap<>();
        ArrayList<ChooseEntry> globalEntries = new ArrayList<>();
        for (VariableVO v : variables) {
            if (v.isIs_global()) {
                globalEntries.add(new ChooseEntry(false, v.getName(), v.getId()));
            } else {
                ArrayList<ChooseEntry> l = entryMap.get(v.getEntity_name());
                // An entity's first variable creates its list, led by a header whose value is
                // "-1".
                if (l == null) {
                    l = new ArrayList<>();
                    entryMap.put(v.getEntity_name(), l);
                    l.add(new ChooseEntry(true, v.getEntity_name(), "-1"));
                }
                l.add(new ChooseEntry(false, v.getName(), v.getId()));
            }
        }
        // Rebuilt from scratch each call, without notifying. For example, globals g1 and entity
        // variables A:a1, B:b1, A:a2 give g1, then [A header, a1, a2] and [B header, b1] in map
        // order.
        entries = new ArrayList<>();
        entries.addAll(globalEntries);
        for (Map.Entry<String, ArrayList<ChooseEntry>> e : entryMap.entrySet()) {
            if (e.getValue() != null)
                entries.addAll(e.getValue());
        }
    }

    public interface OnChooseListener {
        /**
         * Receives the chosen entry's value and the adapter's selectedIndex.
         */
        void onChoose(String id, int index);
    }

    /**
     * One row of the flattened list: either a header carrying an entity name or a variable
     * carrying its name and id.
     */
    private class ChooseEntry {
        boolean isGroup;
        String label;
        String value;

        public ChooseEntry(boolean isGroup, String label, String value) {
            this.isGroup = isGroup;
            this.label = label;
            this.value = value;
        }
    }

}
