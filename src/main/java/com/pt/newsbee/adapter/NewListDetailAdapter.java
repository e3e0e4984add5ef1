/*
 * Shows saved RSS items as rows with a title, a trimmed date, a cleaned description and an
 * optional thumbnail. Tapping a row opens a popup with the full item. An item can be deleted from
 * the row's delete button after confirmation, or from the popup without one; either way it is
 * removed from local storage by id and from the shared list, and the list refreshes. The popup
 * also shares the item through SharingOptionActivity and opens its link in a viewer. A
 * ChangeStatusListener, if set, hears each tap on a row's delete button.
 */
package com.pt.newsbee.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.pt.newsbee.R;
import com.pt.newsbee.activity.SharingOptionActivity;
import com.pt.newsbee.modelmanager.LocalModelManager;
import com.pt.newsbee.object.RssItem;
import com.pt.newsbee.widget.AutoBGButton;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * NewApi lint warnings are suppressed for the whole class.
 */
@SuppressLint("NewApi")
public class NewListDetailAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * The popup's views and buttons are stored in fields, so each showDialog call overwrites those
     * of the previous popup.
     */
    private TextView lblNewsTitle;
    private TextView lblNewsContent;
    private ArrayList<RssItem> arrDetailNew;
    private LayoutInflater inflater = null;
    private AutoBGButton btnClosePopUp, btnReadArticle, btnShare, btn_deletelocal ;
    private ImageView imgNewDetails;
    AQuery aq;
    /**
     * Last share intent, reassigned on each share tap.
     */
    private Intent intent;

    /**
     * Optional; while null, delete taps are not reported.
     */
    private ChangeStatusListener listener;

    public ChangeStatusListener getListener() {
        return listener;
    }

    public void setListener(ChangeStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for a tap on a row's delete button, handed the item on that row.
     */
    public interface ChangeStatusListener {
        void onChangeStatus(RssItem item);
    }

    /**
     * The adapter keeps the given list and removes deleted items from it directly.
     */
    public NewListDetailAdapter(Activity activity, ArrayList<RssItem> arr) {
        super();
        this.activity = activity;
        arrDetailNew = arr;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        aq = new AQuery(activity);

    }

    @Override
    public int getCount() {
        return arrDetailNew.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the RssItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HoderNewList holder;
        if (convertView == null) {
            holder = new HoderNewList();
            convertView = inflater.inflate(R.layout.row_news_content, null);
            holder.lblTitle = (TextView) convertView.findViewById(R.id.lblNewsTitle);
            holder.lblContent = (TextView) convertView.findViewById(R.id.lblNewsContent);
            holder.imgDetail = (ImageView) convertView.findViewById(R.id.imgNewsDetails);
            holder.date = (TextView) convertView.findViewById(R.id.lblDate);
            holder.btndeleteItem = (AutoBGButton) convertView.findViewById(R.id.btnRedIcon_News_content);
            holder.progress_item = (ProgressBar) convertView.findViewById(R.id.progres_item);
            convertView.setTag(holder);
        } else {
            holder = (HoderNewList) convertView.getTag();
        }


        // Captured as final so the click listeners below act on this row's item.
        final RssItem o = arrDetailNew.get(position);

        if (o != null) {
            // getTitle, getPubDate, getDescription and getThumbnail must all return non-null,
            // since each is dereferenced with no null check.
            String title = o.getTitle();
            // Html.fromHtml decodes "&#039;" to an apostrophe.
            if (title.contains("&#039;")) {
                holder.lblTitle.setText(Html.fromHtml(title));
            } else {
                holder.lblTitle.setText(o.getTitle());
            }
            // Selecting the label lets it scroll when the layout gives it marquee ellipsizing;
            // marquee text that is not selected does not move.
            holder.lblTitle.setSelected(true);
            // A string starting with two digits, slash, two digits, slash, four digits keeps at
            // most its first 19 characters. Otherwise a 31-character string keeps 25, and any
            // string of 21 characters or fewer passes through unchanged.
            Pattern pattern = Pattern.compile("^[0-9]{2}/[0-9]{2}/[0-9]{4}");
            String publisherDate = o.getPubDate();
            String newsdate = "";
            // Each cut keeps a shorter date whole.
            if (pattern.matcher(publisherDate).find()) {
                // Math.min guards each substring against strings shorter than the cut.
                newsdate = publisherDate.substring(0, Math.min(19, publisherDate.length()));
            } else {
                if (publisherDate.length() > 21) {
                    newsdate = publisherDate.substring(0, Math.min(25, publisherDate.length()));
                } else {
                    if (publisherDate.length() <= 16) {
                        newsdate = publisherDate.substring(0, Math.min(16, publisherDate.length()));
                    } else {
                        newsdate = publisherDate.substring(0, Math.min(21, publisherDate.length()));
                    }
                }
            }
            holder.date.setText(newsdate);
            // Only the first marker found in this chain is stripped. For example, text holding
            // both "&nbsp;" and "<p>" loses only "&nbsp;", and Html.fromHtml then renders the
            // remaining tags itself.
            String content = o.getDescription();
            if (content.contains("&amp;nbsp;")) {
                holder.lblContent.setText(Html.fromHtml((content.replaceAll("&amp;nbsp;", ""))));
            } else if (content.contains("&#039;")) {
                holder.lblContent.setText(Html.fromHtml(content));
            } else if (content.contains("&nbsp;")) {
                holder.lblContent.setText(Html.fromHtml((content.replaceAll("&nbsp;", ""))));
            } else if (content.contains("&ndash;")) {
                holder.lblContent.setText(Html.fromHtml((content.replaceAll("&ndash;", ""))));
            } else if (content.contains("/></a><br /><br />")) {
                holder.lblContent.setText(Html.fromHtml((content.replace("/></a><br /><br />", ""))));

            } else if (content.contains("/>")) {
                holder.lblContent.setText(Html.fromHtml((content.replace("/>", ""))));

            } else if (content.contains("<p class=\"text\">")) {
                holder.lblContent.setText(Html.fromHtml((content.replace("<p class=\"text\">", ""))));
            } else if (content.contains("<p class=\"subtitol\">")) {
                holder.lblContent.setText(Html.fromHtml((content.replace("<p class=\"subtitol\">", ""))));
            } else if (content.contains("<p>")) {
                holder.lblContent.setText(Html.fromHtml((content.replace("<p>", ""))));
            } else if (content.contains("<div>")) {
                // This branch skips Html.fromHtml, so any tags besides the four replaced ones
                // appear as raw text.
                holder.lblContent.setText(content.replace("<div>", " ").replace("<p style=\"padding: 0px;\">", " ").replace("</p>", " ").replace("</div>", " "));
            } else {
                // Text matching no marker is shown raw, markup included.
                holder.lblContent.setText(o.getDescription());

            }

            if (o.getThumbnail().equals("")) {
                holder.imgDetail.setVisibility(View.GONE);
                holder.progress_item.setVisibility(View.GONE);
            } else {
                // AQuery shows progress_item while the thumbnail loads and hides it when done.
                aq.id(holder.imgDetail).progress(holder.progress_item).image(o.getThumbnail());
            }

            // Listeners are reattached on each bind so a recycled row acts on the item it now
            // shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(o);
                }
            });
            holder.btndeleteItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener fires on the tap, before confirmation, so it is told even
                        // when the user then cancels.
                        listener.onChangeStatus(o);
                    }
                    showdeleteDialog(o, activity);
                }
            });

        }
        return convertView;
    }

    /**
     * ArrayList.remove(Object) drops the first element equal to the item, so the bind-time
     * position is not needed.
     */
    private void showdeleteDialog(final RssItem item, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.title_check_delete_item).setMessage(R.string.content_check_delete_item)
                .setPositiveButton(R.string.btn_ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LocalModelManager.deleteRssItem(activity, item.getId());
                                arrDetailNew.remove(item);
                                notifyDataSetChanged();
                                Toast.makeText(activity, R.string.Delete_success, Toast.LENGTH_SHORT).show();
                            }
                        })
                .setNegativeButton(R.string.btn_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog alert = builder.create();
        // An application window of the activity, which needs no overlay permission.
        alert.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        alert.show();
    }

    /**
     * Builds a fresh untitled popup for one item and wires its close, share, delete and read
     * buttons to that item.
     */
    private void showDialog(final RssItem item) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the popup layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.page_popup_content);
        lblNewsTitle = (TextView) dialog.findViewById(R.id.lblNewsTitle);
        imgNewDetails = (ImageView) dialog.findViewById(R.id.imgNewDetails);
        lblNewsContent = (TextView) dialog.findViewById(R.id.lblNewsContent);
        if (item.getThumbnail().equals("")) {
            imgNewDetails.setVisibility(View.GONE);
            // Without a thumbnail the image is hidden and the content is capped at six lines.
            lblNewsContent.setMaxLines(6);
        } else {
            aq.id(imgNewDetails).image(item.getThumbnail());
        }
        String title = item.getTitle();
        if (title.contains("&#039;")) {
            lblNewsTitle.setText(Html.fromHtml(title));

        } else {
            lblNewsTitle.setText(item.getTitle());
        }
        String content = item.getDescription();
        // This is the same cleanup as the row, with differences. Here "/>" is tested before
        // "&nbsp;" and "&ndash;", and there are no paragraph-class cases, so the same description
        // can be cleaned differently in the popup.
        if (content.contains("&amp;nbsp;")) {
            lblNewsContent.setText(Html.fromHtml((content.replaceAll("&amp;nbsp;", ""))));
        } else if (content.contains("&#039;")) {
            lblNewsContent.setText(Html.fromHtml(content));
        } else if (content.contains("/></a><br /><br />")) {
            lblNewsContent.setText(Html.fromHtml((content.replace("/></a><br /><br />", ""))));
        } else if (content.contains("/>")) {
            lblNewsContent.setText(Html.fromHtml((content.replace("/>", ""))));
        } else if (content.contains("&nbsp;")) {
            lblNewsContent.setText(Html.fromHtml((content.replaceAll("&nbsp;", ""))));
        } else if (content.contains("&ndash;")) {
            lblNewsContent.setText(Html.fromHtml((content.replaceAll("&ndash;", ""))));
        } else if (content.contains("<p>")) {
            lblNewsContent.setText(Html.fromHtml((content.replace("<p>", ""))));
        } else if (content.contains("<div>")) {
            lblNewsContent.setText(content.replace("<div>", " ").replace("<p style=\"padding: 0px;\">", " ").replace("</p>", " ").replace("</div>", " "));
        } else {
            lblNewsContent.setText(item.getDescription());
        }

        btnClosePopUp = (AutoBGButton) dialog.findViewById(R.id.btnClosePopUp);
        btn_deletelocal = (AutoBGButton) dialog.findViewById(R.id.btnSaveLocal);
        // The layout's save button is reused as a remove button by swapping its background.
        btn_deletelocal.setBackgroundResource(R.drawable.btn_removelocal);
        btnReadArticle = (AutoBGButton) dialog.findViewById(R.id.btnReadArticle);
        btnShare = (AutoBGButton) dialog.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent = new Intent(activity, SharingOptionActivity.class);
                // The item reaches SharingOptionActivity through its static shareItem field, set
                // before the start, not through intent extras.
                SharingOptionActivity.shareItem = item;
                activity.startActivity(intent);
            }
        });

        btnClosePopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_deletelocal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Popup deletion runs without confirmation and does not call the
                // ChangeStatusListener.
                LocalModelManager.deleteRssItem(activity, item.getId());
                arrDetailNew.remove(item);
                notifyDataSetChanged();
                Toast.makeText(activity, R.string.Delete_success, Toast.LENGTH_SHORT).show();
                NewListDetailAdapter.this.notifyDataSetChanged();
                // Dismissing comes last, closing the popup after the list has refreshed.
                dialog.dismiss();
            }
        });

        btnReadArticle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The link is opened by whatever app handles ACTION_VIEW for it; if none does,
                // startActivity throws ActivityNotFoundException.
                Uri uri = Uri.parse(item.getLink());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
        });

        dialog.show();

    }

    /**
     * Holder for a row's views, stored as the view's tag so recycled rows skip findViewById.
     */
    static class HoderNewList {
        TextView lblTitle;
        TextView date;
        TextView lblNewsPublisher;
        TextView lblContent;
        ImageView imgDetail;
        AutoBGButton btndeleteItem;
        ProgressBar progress_item;
    }
}
