/*
 * getView reuses the recycled row when the grid passes one, or else inflates the layout id kept at
 * construction, then sets the row's picture and title from the ShouldFinal at that position.
 */
package milazo.czech.lng8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter of the home grid: inflates layoutResourceId for each cell and shows the topic's picture
 * and title in it.
 */
public class AddpartMemory extends ArrayAdapter<ShouldFinal> {

    int layoutResourceId;

    public AddpartMemory(Context context, int layoutResourceId, ArrayList<ShouldFinal> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // attachToRoot is false because the grid adds the returned row itself; parent is still
            // passed so the row's layout params are resolved against it.
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        ShouldFinal item = getItem(position);
        ((ImageView) row.findViewById(R.id.item_image)).setImageBitmap(item.getImage());
        ((TextView) row.findViewById(R.id.item_text)).setText(item.getTitle());
        return row;
    }
}
