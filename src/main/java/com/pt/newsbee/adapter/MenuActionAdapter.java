/*
 * Feeds a list of menu actions from a list of MenuInfo entries, one row per entry. getView
 * inflates row_menu_action only when no recycled view is offered, caches the row's title and icon
 * views in a nested holder stored as the view's tag, and then fills them for the position. Icons
 * are decoded from the app's assets under "images/". Row 0 is the exception: it loads the selected
 * language's image from the server image path whenever GlobalValue.APP_SELECTED_LANGUAGE is set.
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
import com.pt.newsbee.config.WebServiceConfig;
import com.pt.newsbee.object.MenuInfo;
import com.pt.newsbee.utils.FileUtility;
import com.pt.newsbee.utils.GlobalValue;

import java.io.IOException;
import java.util.ArrayList;

public class MenuActionAdapter extends BaseAdapter {
    private Activity context;
    private LayoutInflater inflater = null;
    private ArrayList<MenuInfo> lsvmenu;
    AQuery aq;
    public MenuActionAdapter(Activity contextMenu, ArrayList<MenuInfo> arrayMenu) {
        super();
        context = contextMenu;
        lsvmenu = arrayMenu;
        // One AQuery bound to the activity serves every row's image load.
        aq = new AQuery(context);
        inflater = (LayoutInflater) contextMenu.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return lsvmenu.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the MenuInfo, so callers must index their own
        // list to reach the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            MenuHoder holder = new MenuHoder();
            convertView = inflater.inflate(R.layout.row_menu_action, null);
            holder.lbl_title_menuContent = (TextView) convertView.findViewById(R.id.lbl_title_menuAction);
            holder.imgIcon = (ImageView) convertView.findViewById(R.id.img_row_menuAction);

            convertView.setTag(holder);
        } else {
            MenuHoder holder = (MenuHoder) convertView.getTag();
        }

        // The list passed in must still hold this position; a null entry skips binding and leaves
        // whatever a recycled view last showed.
        final MenuInfo o = lsvmenu.get(position);

        if (o != null) {
            final MenuHoder holder = (MenuHoder) convertView.getTag();
            holder.lbl_title_menuContent.setText(o.getLblMenu());
            try {
                // The first row shows the flag of the selected language when one is set
                if(position == 0){
                    if (GlobalValue.APP_SELECTED_LANGUAGE != null) {
                        aq.id(holder.imgIcon).image(WebServiceConfig.SERVER_IMAGE_PATH + GlobalValue.APP_SELECTED_LANGUAGE.getLangugeImg());
                    } else {
                        aq.id(holder.imgIcon).image(new FileUtility().getBitmapFromAssets(context, "images/" + o.getImgMenu()));
                    }
                }else{
                    aq.id(holder.imgIcon).image(new FileUtility().getBitmapFromAssets(context, "images/" + o.getImgMenu()));
                }

            } catch (IOException e) {
                // A failed asset read only prints the trace, and the icon keeps its previous
                // image.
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
