/*
 * Backs a ListView with GenericDetailForNonScheduled rows. getCount and getItem read the list held
 * in mEntries. getView inflates or reuses a row, then fills a hidden item code and a three-line
 * label of brand, MRP and pack size. upDateEntries replaces the list and triggers a redraw.
 * Nothing shows until the first upDateEntries call.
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

public class NonScheduledAdapter extends BaseAdapter {

    private ArrayList<GenericDetailForNonScheduled> mEntries = new ArrayList<GenericDetailForNonScheduled>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public NonScheduledAdapter(Context context) {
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
            vi = mLayoutInflater.inflate(R.layout.colmn_row, null);
        }

        TextView itemCode = (TextView) vi.findViewById(R.id.itemcode);
        TextView brand = (TextView) vi.findViewById(R.id.brand);

        itemCode.setText(String.valueOf(mEntries.get(position).getITEMCODE()));
        brand.setText(" Brand Name  :   " + mEntries.get(position).getBRAND() + "\n MRP ( \u20b9 )        :   " + mEntries.get(position).getMRP() + "\n Pack Size       :   " + mEntries.get(position).getPACK());
        itemCode.setVisibility(View.GONE);

        // Rows stripe by parity: index 0 is grey, index 1 white, and index 2 grey again. Each call
        // sets the texts, visibility and colour anew, so a reused row carries nothing over from
        // its previous position.
        if (position % 2 == 0) {
            brand.setBackgroundColor(Color.parseColor("#dcd6d6"));
        } else {
            brand.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return vi;
    }

    public void upDateEntries(ArrayList<GenericDetailForNonScheduled> entries) {
        // Stores the caller's list itself, not a copy, so later changes to that list appear when
        // the view next reads it. Passing null makes getCount throw.
        mEntries = entries;
        notifyDataSetChanged();
    }
}
