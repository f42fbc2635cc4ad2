/*
 * Lists "key=value" strings for a BaseAdapter-backed list, showing each as a title and a value.
 * variant chooses between two row layouts and their view IDs, while count, item and ID are the
 * same for every variant.
 */
package app.dialog.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import brivelin.app.media.R;

public final class StringPairAdapter extends BaseAdapter {
    
    /**
     * Must be set before the adapter is used, since getCount reads items.length. Each entry must
     * contain '='.
     */
    public String[] items;
    
    // Selects the row layout
    public final int variant;
    
    public StringPairAdapter(int variant) {
        super();
        this.variant = variant;
    }
    
    @Override
    public final int getCount() {
        switch (variant) {
            case 0:
                return items.length;
            default:
                return items.length;
        }
    }
    
    @Override
    public final Object getItem(int position) {
        switch (variant) {
            case 0:
                return items[position];
            default:
                return items[position];
        }
    }
    
    @Override
    public final long getItemId(int position) {
        // Every row reports ID 0, so row IDs do not tell items apart.
        switch (variant) {
            case 0:
                return 0L;
            default:
                return 0L;
        }
    }
    
    // Splits each "key=value" item and displays it in two TextViews
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (variant) {
            case 0:
                // A recycled row is reused as is, and only a missing one is inflated.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(2131558488, null);
                }
                
                String item = items[position];
                // The split happens at the first '='. For example "size=12 MB" shows "size" and
                // "12 MB", and "a=b=c" shows "a" and "b=c".
                int separatorIndex = item.indexOf("=");
                
                TextView titleText = (TextView) convertView.findViewById(R.id.drawable_id2);
                TextView valueText = (TextView) convertView.findViewById(R.id.path_id2);
                
                titleText.setText(item.substring(0, separatorIndex));
                valueText.setText(item.substring(separatorIndex + 1));
                
                return convertView;
                
            default:
                // Any variant other than 0 uses the second layout, with the same split rule.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(2131558456, null);
                }
                
                String itemDefault = items[position];
                int separatorIndexDefault = itemDefault.indexOf("=");
                
                TextView titleTextDefault = (TextView) convertView.findViewById(R.id.drawable_id);
                TextView valueTextDefault = (TextView) convertView.findViewById(R.id.path_id);
                
                titleTextDefault.setText(itemDefault.substring(0, separatorIndexDefault));
                valueTextDefault.setText(itemDefault.substring(separatorIndexDefault + 1));
                
                return convertView;
        }
    }
}
