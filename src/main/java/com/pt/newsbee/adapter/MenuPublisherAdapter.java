/*
 * Lists RSS publishers as menu rows, each with the publisher name, a server-hosted image and a
 * delete button. Tapping delete opens a confirmation dialog. Confirming removes the publisher's
 * sources from local storage, drops the row from the list and refreshes, then installs a close
 * listener on MainActivity's sliding menu that broadcasts ACTION_CHANGE_SOURCE. The adapter
 * removes rows from the very list object passed in, so the caller's list shrinks too.
 */
package com.pt.newsbee.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.pt.newsbee.R;
import com.pt.newsbee.activity.MainActivity;
import com.pt.newsbee.config.Constant;
import com.pt.newsbee.config.WebServiceConfig;
import com.pt.newsbee.menu.lib.SlidingMenu;
import com.pt.newsbee.modelmanager.LocalModelManager;
import com.pt.newsbee.object.RssPublisher;

import java.util.ArrayList;

public class MenuPublisherAdapter extends BaseAdapter {
    private Activity context;
    private LayoutInflater inflater = null;
    private ArrayList<RssPublisher> lsvmenu;
    AQuery aq;

    public MenuPublisherAdapter(Activity contextMenu, ArrayList<RssPublisher> arrayMenu) {
        super();
        context = contextMenu;
        lsvmenu = arrayMenu;
        inflater = (LayoutInflater) contextMenu.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        aq = new AQuery(context);
    }

    @Override
    public int getCount() {
        return lsvmenu.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the RssPublisher.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only a fresh inflate builds the holder; recycled views reuse the one stored as their
        // tag.
        if (convertView == null) {
            MenuHoder holder = new MenuHoder();
            convertView = inflater.inflate(R.layout.row_menu_publisher, null);
            holder.lbl_title_menuContent = (TextView) convertView.findViewById(R.id.lbl_title_menuContent);
            holder.btnMenu = (Button) convertView.findViewById(R.id.btn_menu);
            holder.imgContent = (ImageView) convertView.findViewById(R.id.img_row_menuContent);
            holder.btnDelete = (ImageView) convertView.findViewById(R.id.btn_deletePublisher);
            convertView.setTag(holder);
        } else {
            MenuHoder holder = (MenuHoder) convertView.getTag();
        }

        final RssPublisher o = lsvmenu.get(position);

        if (o != null) {
            MenuHoder holder = (MenuHoder) convertView.getTag();
            holder.lbl_title_menuContent.setText(o.getPublisherName());
            // The image URL is SERVER_IMAGE_PATH followed directly by the publisher's image name,
            // so the name must be a path relative to that base.
            aq.id(holder.imgContent).image(WebServiceConfig.SERVER_IMAGE_PATH + o.getPublisherImage());

            // The listener is replaced on every bind, so a recycled row always deletes the
            // publisher and position it currently shows.
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context)
                            .setTitle(R.string.alert_delete_menu)
                            .setMessage("")
                            .setPositiveButton(R.string.btn_ok,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Order matters here. Storage is cleared first, then
                                            // the row is removed at the position captured at bind
                                            // time, and notifyDataSetChanged rebinds rows so later
                                            // clicks see the shifted positions.
                                            LocalModelManager.deleteSourceLocalByPublisher(context, o.getPublisherId());
                                            lsvmenu.remove(position);
                                            // The cast below assumes the adapter was built with a
                                            // MainActivity; with any other activity it throws
                                            // ClassCastException here, after the deletion has
                                            // already happened.
                                            notifyDataSetChanged();
                                            // Notify about the source change once the sliding menu has closed
                                            ((MainActivity) context).menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

                                                @Override
                                                public void onClosed() {
                                                    // The broadcast waits until the sliding menu reports
                                                    // it has closed, so receivers reload sources only
                                                    // after that.
                                                    context.sendBroadcast(new Intent(Constant.ACTION_CHANGE_SOURCE));
                                                }
                                            });
                                        }
                                    })
                            .setNegativeButton(android.R.string.cancel,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancelling deletes nothing.
                                            dialog.dismiss();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    // An application window of the activity, which needs no overlay permission.
                    alert.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                    alert.show();
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the row's views, found once per inflate, so rebinding skips findViewById.
     */
    static class MenuHoder {
        Button btnMenu;
        TextView lbl_title_menuContent;
        ImageView imgContent;
        ImageView btnDelete;
    }
}
