/*
 * Builds a flat debug list of the variables whose type is "any". rebuildItems filters the supplied
 * VariableVO list and turns each variable into a name/value row through formatValue. It puts the
 * global rows first, then the local rows grouped by entity name, and replaces the items list that
 * every RecyclerView callback reads. Only the first row of each local group is flagged as a group
 * head, and binding shows the group title only on those rows. The constructor leaves items empty,
 * so nothing appears until rebuildItems has run.
 */
package com.melberix.creativecenter.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.util.GsonHelper;

import com.melberix.creativecenter.R;
import com.melberix.creativestore.bean.VariableVO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lists the "any" typed variables for debugging: globals first, then locals grouped by entity.
 */
public class CreateDebugVariableAdapter extends RecyclerView.Adapter<CreateDebugVariableAdapter.DebugVariableViewHolder> {

    private Context context;
    private List<VariableVO> variables;
    /**
     * Rows as displayed. Only rebuildItems replaces them, and it raises no change notification
     * itself.
     */
    private List<DebugVariableItem> items = new ArrayList<>();

    public CreateDebugVariableAdapter(Context context, List<VariableVO> variables) {
        this.context = context;
        this.variables = variables;
    }

    /**
     * A List value is serialized to JSON and read back as a list of strings. A one-element list
     * shows its bare element (["5"] gives "5"), while longer or empty lists show their bracketed
     * form ("[a, b]", "[]"). Any other non-null value uses toString, and a null value shows "0".
     */
    private String formatValue(VariableVO variable) {
        String value = "0";
        if (variable.getValueForDebug() instanceof List) {
            List<String> list = GsonHelper.getInstance().fromJsonType(GsonHelper.getInstance().toJson2(variable.getValueForDebug()), new TypeToken<List<String>>() {
            }.getType());

            if (list.size() == 1) {
                value = list.get(0);
            } else {
                value = list.toString();
            }
        } else if (variable.getValueForDebug() != null) {
            value = variable.getValueForDebug().toString();
        }

        return value;
    }

    public void rebuildItems() {

        List<VariableVO> globals = new ArrayList<>();
        List<VariableVO> locals = new ArrayList<>();
        List<DebugVariableItem> data = new ArrayList<>();

        // Only "any" variables are listed; every other type is dropped before the split into
        // globals and locals.
        for (VariableVO variable : variables) {
            if (!"any".equals(variable.getType())) {
                continue;
            }

            if (variable.isIs_global()) {
                globals.add(variable);
            } else {
                locals.add(variable);
            }
        }

        for (VariableVO variable : globals) {
            DebugVariableItem item = new DebugVariableItem();
            item.name = variable.getName();
            item.value = formatValue(variable);

            data.add(item);
        }

        // Rows keep their insertion order within each entity, but the order of the groups follows
        // HashMap iteration, which is not fixed.
        Map<String, List<DebugVariableItem>> groupLocals = new HashMap<>();
        for (VariableVO variable : locals) {
            DebugVariableItem item = new DebugVariableItem();
            item.name = variable.getName();
            item.value = formatValue(variable);

            String groupName = variable.getEntity_name();
            item.groupName = groupName;
            // A null entity name is a valid HashMap key, so locals without one still form a group
            // of their own.
            if (groupLocals.get(groupName) == null) {
                groupLocals.put(groupName, new ArrayList<>());
            }

            groupLocals.get(groupName).add(item);
        }

        Set<String> keys = groupLocals.keySet();
        for (String key : keys) {
            List<DebugVariableItem> item = groupLocals.get(key);
            if (item == null) {
                continue;
            }

            for (int i = 0; i < item.size(); i++) {
                DebugVariableItem it = item.get(i);
                // Only index 0 is marked, so the title appears once per group. For example, entity
                // "A" with locals x and y yields x as the head and y without a title.
                if (i == 0) {
                    it.groupHead = true;
                }
                data.add(it);
            }
        }

        // The rows are built in a separate list and swapped in at the end, so items changes in one
        // step.
        items.clear();
        items.addAll(data);
    }


    @Override
    public void onBindViewHolder(@NonNull DebugVariableViewHolder holder, int position) {
        DebugVariableItem item = items.get(position);

        if (item.groupHead) {
            holder.groupTitleView.setVisibility(View.VISIBLE);
            holder.groupTitleView.setText(item.groupName);
        } else {
            holder.groupTitleView.setVisibility(View.GONE);
        }
        // A full-width colon separates the name from the value.
        holder.nameView.setText(item.name + "：");
        holder.valueView.setText(item.value);
    }

    @Override
    public int getItemViewType(int position) {
        // Heads and plain rows get different view types, so RecyclerView recycles them in separate
        // pools, although onCreateViewHolder inflates the same layout for both.
        return items.get(position).groupHead ? 0 : 1;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public DebugVariableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.creative_item_debug_variable, parent, false);
        return new DebugVariableViewHolder(view);
    }

    static class DebugVariableViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView valueView;
        TextView groupTitleView;

        DebugVariableViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.variable_name_text_view);
            valueView = view.findViewById(R.id.value_text_view);
            groupTitleView = view.findViewById(R.id.group_title_text_view);
        }
    }

    private static class DebugVariableItem {
        String name;
        String value;
        String groupName;
        boolean groupHead;//组头部
    }
}
