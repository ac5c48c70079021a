/*
 * Backs an AdapterView with Composition entries. getView inflates or reuses a grid_item row, puts
 * the composition id in a hidden text view and the composition name in the visible one.
 * upDateEntries swaps in a new list and asks for a redraw. The list starts empty, so nothing is
 * shown until upDateEntries is called.
 */
package com.selteza.app.searchmedicineprice.entity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selteza.app.searchmedicineprice.R;

import java.util.ArrayList;

/*
 * This class have adapter data for Listview
 */

public class PendingUploadsAdapter extends BaseAdapter {

    private ArrayList<Composition> mEntries = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public PendingUploadsAdapter(Context context) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mEntries.size();
    }

    @Override
    public Object getItem(int position) {
        return mEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            vi = mLayoutInflater.inflate(R.layout.grid_item, null);
        }

        TextView compositionId = (TextView) vi.findViewById(R.id.txtserial);
        TextView compositionName = (TextView) vi.findViewById(R.id.txtcompname);

        // String.valueOf turns a null id into the text "null", which is what Composition holds
        // after its empty constructor.
        compositionId.setText(String.valueOf(mEntries.get(position).get_compositionId()));
        compositionName.setText(String.valueOf(mEntries.get(position).get_compositionName()));
        compositionId.setVisibility(View.GONE);

        // Even positions get the first colour and odd ones the second, so rows 0 and 2 match while
        // row 1 differs. The colour is set on every call, so a recycled row never keeps its old
        // stripe.
        if (position % 2 == 0) {
            compositionName.setBackgroundColor(Color.parseColor("#5dc1ef"));
        } else {
            compositionName.setBackgroundColor(Color.parseColor("#eda4ef"));
        }
        return vi;
    }

    public void upDateEntries(ArrayList<Composition> entries) {
        mEntries = entries;
        notifyDataSetChanged();
    }
}
