/*
 * Adapts a list of FacebookPageInfo objects to a list view. getView reuses the recycled row when
 * one is given and otherwise inflates row_share_facebook, then fills that row's lblName from the
 * page at the same position.
 */
package com.pt.newsbee.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pt.newsbee.R;
import com.pt.newsbee.object.FacebookPageInfo;

import java.util.ArrayList;

/**
 * One row per Facebook account or page, showing its name.
 */
public class ListShareAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<FacebookPageInfo> arrPage;

    public ListShareAdapter(Activity activity, ArrayList<FacebookPageInfo> arrPage) {
        super();
        // The caller's list is kept by reference, so rows added to it later show after
        // notifyDataSetChanged.
        this.arrPage = arrPage;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrPage.size();
    }

    @Override
    public Object getItem(int position) {
        return arrPage.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the page, when the list
        // changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with no parent means layout_ attributes on the row's root are not applied.
            convertView = inflater.inflate(R.layout.row_share_facebook, null);
        }
        TextView lblName = (TextView) convertView.findViewById(R.id.lblName);
        lblName.setText(arrPage.get(position).getNamepage());
        return convertView;
    }
}
