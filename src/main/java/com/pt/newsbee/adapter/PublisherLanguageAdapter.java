/*
 * Lists languages with their names and remote images, and highlights a row with a visible check
 * and blue bold text. A row is highlighted when the language's own select flag is true or its id
 * equals the one last passed to updatelanguage. Because of the flag, more than one row can be
 * highlighted at once, and other rows get a hidden check with white normal text.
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
import com.pt.newsbee.object.RssLanguge;

import java.util.List;

public class PublisherLanguageAdapter extends BaseAdapter {

    private Activity context;
    private LayoutInflater inflater = null;

    private List<RssLanguge> arrLanguega;

    private AQuery aq;

    /**
     * Null until updatelanguage is called, in which case only each language's own flag decides the
     * highlight.
     */
    private String Languageid;

    public PublisherLanguageAdapter(Activity contextMenu,
                                    List<RssLanguge> arr) {
        context = contextMenu;
        arrLanguega = arr;
        inflater = (LayoutInflater) contextMenu
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        aq = new AQuery(context);
    }

    /**
     * Only stores the id and returns it; the list shows the change after notifyDataSetChanged.
     */
    public String updatelanguage(String id) {
        Languageid = id;
        return Languageid;
    }

    @Override
    public int getCount() {
        return arrLanguega.size();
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
    public View getView(int position, View converView, ViewGroup parent) {
        MenuHoder menuHoder;
        if (converView == null) {
            menuHoder = new MenuHoder();
            converView = inflater.inflate(R.layout.row_choosecategory_language,
                    null);
            menuHoder.lbl_title_menu = (TextView) converView
                    .findViewById(R.id.lblLanguageName);
            menuHoder.imglanguage = (ImageView) converView
                    .findViewById(R.id.imgLanguage);
            menuHoder.imgYes = (ImageView) converView
                    .findViewById(R.id.imgLanguageChoose);
            converView.setTag(menuHoder);
        } else {
            menuHoder = (MenuHoder) converView.getTag();
        }
        RssLanguge rssLanguge = arrLanguega.get(position);
        if (rssLanguge != null) {
            menuHoder = (MenuHoder) converView.getTag();
            menuHoder.lbl_title_menu.setText(rssLanguge.getLangugeName());

            aq.id(menuHoder.imglanguage).image(
                    WebServiceConfig.SERVER_IMAGE_PATH
                            + rssLanguge.getLangugeImg());
            // The row is plain only when neither condition holds, e.g. a false flag with id "2"
            // against a stored "1"; a true flag highlights the row whatever its id.
            if (rssLanguge.isSelectInfolanguage() == false
                    && rssLanguge.getLangugeId().equals(Languageid) == false) {
                menuHoder.imgYes.setVisibility(View.INVISIBLE);
                menuHoder.lbl_title_menu.setTextColor(context.getResources()
                        .getColor(R.color.cl_white));
                menuHoder.lbl_title_menu.setTextAppearance(context,
                        R.style.normalText);

            } else {
                // Every attribute is set in both branches so recycled rows do not keep a stale
                // highlight.
                menuHoder.imgYes.setVisibility(View.VISIBLE);
                menuHoder.lbl_title_menu.setTextColor(context.getResources()
                        .getColor(R.color.text_blue));
                menuHoder.lbl_title_menu.setTextAppearance(context,
                        R.style.boldText);
            }
        }
        return converView;
    }

}
