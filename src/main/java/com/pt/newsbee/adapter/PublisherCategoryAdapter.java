/*
 * Lists categories with their names and remote images, and highlights the row whose id equals the
 * one last passed to updateCategory. The highlighted row shows its check image and uses orange
 * bold text, while every other row hides the check and uses white normal text. A new selection
 * shows only after the caller refreshes the list.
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
import com.pt.newsbee.object.RssCategory;

import java.util.ArrayList;

public class PublisherCategoryAdapter extends BaseAdapter {

    private Activity context;
    private LayoutInflater inflater = null;

    private ArrayList<RssCategory> arrCategory;
    private AQuery aq;

    /**
     * Null until updateCategory is called; with null, equals is false for every row, so no row is
     * highlighted.
     */
    private String idCategory;

    public PublisherCategoryAdapter(Activity contextMenu,
                                    ArrayList<RssCategory> arr) {
        context = contextMenu;
        this.arrCategory = arr;
        inflater = (LayoutInflater) contextMenu
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        aq = new AQuery(context);

    }

    /**
     * Only stores the id and returns it unchanged; it does not redraw, so the caller must call
     * notifyDataSetChanged.
     */
    public String updateCategory(String id) {
        idCategory = id;
        return idCategory;
    }

    @Override
    public int getCount() {
        return arrCategory.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuHoder menuHoder;
        if (convertView == null) {
            menuHoder = new MenuHoder();
            convertView = inflater.inflate(R.layout.row_choosecategory_category,
                    null);
            menuHoder.lbl_title_menuContent = (TextView) convertView
                    .findViewById(R.id.lblCategoryName);

            menuHoder.iconCaterogy = (ImageView) convertView
                    .findViewById(R.id.imgCategory);
            menuHoder.imgCategory = (ImageView) convertView
                    .findViewById(R.id.imgCategoryChoose);
            convertView.setTag(menuHoder);
        } else {
            menuHoder = (MenuHoder) convertView.getTag();
        }

        RssCategory rssCategory = arrCategory.get(position);
        if (rssCategory != null) {
            menuHoder = (MenuHoder) convertView.getTag();
            menuHoder.lbl_title_menuContent.setText(rssCategory
                    .getCaterogyName());

            // The image URL is the server image path followed by the category's image name.
            aq.id(menuHoder.iconCaterogy).image(
                    WebServiceConfig.SERVER_IMAGE_PATH
                            + rssCategory.getCategoryImage());

            // Both branches set visibility, color and style, because recycled rows would otherwise
            // keep the previous row's highlight.
            if (rssCategory.getCaterogyId().equals(idCategory)) {
                menuHoder.imgCategory.setVisibility(View.VISIBLE);
                menuHoder.lbl_title_menuContent.setTextColor(context
                        .getResources().getColor(R.color.text_orange));
                menuHoder.lbl_title_menuContent.setTextAppearance(context,
                        R.style.boldText);

            } else {
                menuHoder.imgCategory.setVisibility(View.INVISIBLE);
                menuHoder.lbl_title_menuContent.setTextColor(context
                        .getResources().getColor(R.color.cl_white));
                menuHoder.lbl_title_menuContent.setTextAppearance(context,
                        R.style.normalText);
            }
        }
        return convertView;
    }

    static class MenuHoder {
        ImageView iconCaterogy, imgCategory;
        TextView lbl_title_menuContent;
    }
}
