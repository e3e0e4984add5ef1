/*
 * Feeds a list of MenuInfo entries into rows built from the same row_menu_action layout, with each
 * row's title and icon views cached in a nested holder on the view's tag. Every icon, at every
 * position, is decoded from the app's assets as "images/" plus the entry's image name and handed
 * to AQuery.
 */
package com.pt.newsbee.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.pt.newsbee.R;
import com.pt.newsbee.object.MenuInfo;
import com.pt.newsbee.utils.FileUtility;

import java.io.IOException;
import java.util.ArrayList;

public class MenuMoreAdapter extends BaseAdapter {
    private Activity context;
    private LayoutInflater inflater = null;
    private ArrayList<MenuInfo> lsvmenu;
    AQuery aq;

    public MenuMoreAdapter(Activity contextMenu, ArrayList<MenuInfo> arrayMenu) {
        super();
        context = contextMenu;
        lsvmenu = arrayMenu;
        aq = new AQuery(context);
        inflater = (LayoutInflater) contextMenu.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return lsvmenu.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the MenuInfo entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A holder is built only alongside a fresh inflate; recycled views already carry one as
        // their tag, which the bind below reads.
        if (convertView == null) {
            MenuHoder holder = new MenuHoder();
            convertView = inflater.inflate(R.layout.row_menu_action, null);
            holder.lbl_title_menuContent = (TextView) convertView.findViewById(R.id.lbl_title_menuAction);
            holder.imgIcon = (ImageView) convertView.findViewById(R.id.img_row_menuAction);

            convertView.setTag(holder);
        } else {
            MenuHoder holder = (MenuHoder) convertView.getTag();
        }

        // A null entry skips binding, so a recycled row keeps its old title and icon.
        final MenuInfo o = lsvmenu.get(position);

        if (o != null) {
            final MenuHoder holder = (MenuHoder) convertView.getTag();
            holder.lbl_title_menuContent.setText(o.getLblMenu());
            try {
                // An IOException from the asset read is only printed and leaves the icon
                // unchanged.
                aq.id(holder.imgIcon).image(new FileUtility().getBitmapFromAssets(context, "images/" + o.getImgMenu()));

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    static class MenuHoder {
        ImageView imgIcon;
        TextView lbl_title_menuContent;
    }
}
