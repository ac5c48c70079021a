/*
 * Shows one row per BrandDetailForScheduled entry. Each row inflates colmn_row and puts the brand
 * name, MRP and pack size into a single text block. The list arrives through upDateEntries, and
 * getCount, getItem and getView all index that same list by position, so positions are only valid
 * against the list passed in last.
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

public class ScheduledAdapter extends BaseAdapter {
    private ArrayList<BrandDetailForScheduled> mEntries = new ArrayList<BrandDetailForScheduled>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public ScheduledAdapter(Context context) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // Inflate only when there is no recycled row to reuse; a recycled row keeps its views, and
        // every field below is overwritten.
        if (convertView == null) {
            vi = mLayoutInflater.inflate(R.layout.colmn_row,
                    null);

        }

        TextView itemCode = (TextView) vi.findViewById(R.id.itemcode);
        TextView brand = (TextView) vi.findViewById(R.id.brand);


        itemCode.setText(String.valueOf(mEntries.get(position).getITEMCODE()));

        brand.setText(" Brand Name  :   " + mEntries.get(position).getBRAND() + "\n MRP ( ₹ )        :   " + mEntries.get(position).getMRP() + "\n Pack Size       :   " + mEntries.get(position).getPACK());


        // The item code is still filled in but hidden, so only the brand block shows.
        itemCode.setVisibility(View.GONE);
        // Even positions are grey and odd ones white (0 grey, 1 white, 2 grey). Both branches set
        // a colour so a recycled row never keeps its earlier shade.
        if (position % 2 == 0) {
            brand.setBackgroundColor(Color.parseColor("#dcd6d6"));
        } else {
            brand.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return vi;
    }


    /**
     * Keeps the caller's list itself as the backing list, then tells the attached view to redraw.
     */
    public void upDateEntries(ArrayList<BrandDetailForScheduled> entries) {
        mEntries = entries;
        notifyDataSetChanged();
    }
}
