/*
 * Shows saved template phrases and narrows them by prefix as the user types. The filter reads the
 * full list in items and publishes the matches into filtered, which backs getItem, getCount and
 * getView. Both fields start as the same list passed in. Tapping a row commits its phrase through
 * the running InputMethodIME, and when a filter pass finds nothing, the IME is asked to show its
 * template layout.
 */
package com.solvoza.ptilovers.pti_adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvoza.ptilovers.AppSettings;
import com.solvoza.ptilovers.InputMethodIME;
import com.solvoza.ptilovers.R;

import java.util.ArrayList;
import java.util.Locale;

public class TemplateAdapter extends BaseAdapter implements Filterable {

    private TemplateFilter filter;
    private LayoutInflater inflater;
    private ArrayList<String> filtered = new ArrayList<>();
    private ArrayList<String> items = new ArrayList<>();

    public TemplateAdapter(Context c, ArrayList<String> strings) {

        items = strings;
        // Both fields refer to the same list until the first filter result replaces filtered.
        filtered = strings;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        filter = new TemplateFilter();
    }

    @Override
    public String getItem(int position) {
        return filtered.get(position);
    }

    @Override
    public int getCount() {
        return filtered.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        TemplateViewHolder holder = null;
        View rowView = null;
        if (convertView == null) {
            holder = new TemplateViewHolder();
            rowView = inflater.inflate(R.layout.kpti_template_item_view, null);
            holder.label = (TextView) rowView.findViewById(R.id.textView1);
            holder.container = (LinearLayout) rowView.findViewById(R.id.urd_llItem);
            rowView.setTag(holder);
        } else {
            holder = (TemplateViewHolder) convertView.getTag();
            rowView = convertView;
        }
        // Reads filtered, so positions refer to the current matches, not to the full list.
        holder.label.setText(filtered.get(position));

        if (position % 2 == 0) {
            holder.container.setBackgroundResource(R.drawable.pti_template_patti);
        } else {
            holder.container.setBackgroundColor(Color.WHITE);
        }

        // The listener sits on the inner container, not the row itself. getItem is read at tap
        // time, so it uses whatever filtered holds then.
        holder.container.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                ((InputMethodIME) InputMethodIME.instance).commitSuggestion(getItem(position));
            }
        });
        return rowView;
    }

    private class TemplateFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching ignores case using US rules, and one leading space is dropped, so " Hel"
            // becomes "hel". A null constraint throws here.
            String filterString = constraint.toString().toLowerCase(Locale.US);
            if (filterString.startsWith(" ")) {
                filterString = filterString.substring(1, filterString.length());
            }
            // The lowercased prefix is stored globally in AppSettings.pendingWord.
            AppSettings.pendingWord = filterString;

            FilterResults results = new FilterResults();
            // performFiltering runs on a worker thread and reads the full list, never the filtered
            // one, so each pass starts again from all templates.
            ArrayList<String> allItems = items;
            int count = allItems.size();
            ArrayList<String> matches = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                String item = allItems.get(i);
                // A prefix match: with "he", "Hello there" matches but "Oh hey" does not.
                if (item.toLowerCase(Locale.US).startsWith(filterString)) {
                    matches.add(item);
                }
            }
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread, where the backing list is swapped and the list
            // is then redrawn.
            filtered = (ArrayList) results.values;

            // An empty result makes the IME show its template layout; the list is still redrawn
            // with no rows.
            if (filtered.size() == 0) {
                ((InputMethodIME) InputMethodIME.instance).showTemplateLayout();
            }
            notifyDataSetChanged();
        }
    }

    private class TemplateViewHolder {
        TextView label;
        LinearLayout container;
    }
}
