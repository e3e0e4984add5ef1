/*
 * Backs a list of RSS links, one row per link, showing the link title, the publisher's description
 * and image, and an icon that adds or removes the link from local storage. For each row, the
 * adapter looks up the link's source and then that source's publisher through LocalModelManager by
 * id. Tapping the icon runs these steps in order: it notifies the optional listener, writes the
 * flipped local flag for the link, recomputes the source's local flag from its links, shows a
 * toast, flips the in-memory flag and redraws the list.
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
import android.widget.Toast;

import com.androidquery.AQuery;
import com.pt.newsbee.R;
import com.pt.newsbee.config.WebServiceConfig;
import com.pt.newsbee.modelmanager.LocalModelManager;
import com.pt.newsbee.object.RssLink;
import com.pt.newsbee.object.RssPublisher;
import com.pt.newsbee.object.RssSources;

import java.util.ArrayList;

public class PublisherAdapter extends BaseAdapter {
    /**
     * Called before anything changes, so link.getIsLocal() still returns the value from before the
     * tap.
     */
    public interface ChangeStatusListener {
        public void onChangeStatus(RssLink link);
    }

    private Activity context;
    private LayoutInflater inflater = null;
    private ArrayList<RssLink> arrlink;

    private String languageName;
    private AQuery aq;
    private PublisherAdapter.ChangeStatusListener listener;

    public PublisherAdapter.ChangeStatusListener getListener() {
        return listener;
    }

    public void setListener(PublisherAdapter.ChangeStatusListener listener) {
        this.listener = listener;
    }

    /**
     * arrSource is not stored; rows come only from lisLink, and because the reference is kept,
     * later changes to that list show after notifyDataSetChanged.
     */
    public PublisherAdapter(Activity contextRss, ArrayList<RssSources> arrSource,
                            ArrayList<RssLink> lisLink, String language) {
        context = contextRss;
        inflater = (LayoutInflater) contextRss
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arrlink = lisLink;
        this.languageName = language;
        aq = new AQuery(context);
    }

    @Override
    public int getCount() {
        return arrlink.size();
    }

    /**
     * Returns the position boxed as an Integer, not the RssLink at that position.
     */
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
        // Views and the holder are built only when no recycled row is given; the holder's selected
        // state on the title is set once here and kept by recycled rows.
        if (convertView == null) {
            Hoder hoder = new Hoder();
            convertView = inflater.inflate(R.layout.row_addrss, null);
            hoder.lblAddrss = (TextView) convertView
                    .findViewById(R.id.lblAddrss);
            hoder.lblAddrss.setSelected(true);

            hoder.lblDecription = (TextView) convertView
                    .findViewById(R.id.lblDecription);
            hoder.imgAddrss = (ImageView) convertView
                    .findViewById(R.id.imgAddrss);
            hoder.btniconadd = (ImageView) convertView
                    .findViewById(R.id.btnRedIcon_Addrss);
            convertView.setTag(hoder);

        }
        // A null entry skips binding, and the view is returned with whatever it held before.
        final RssLink link = arrlink.get(position);
        if (link != null) {
            // Each bind makes two lookups, first the source by link id and then the publisher by
            // that source's publisher id.
            RssSources source = LocalModelManager.getOneSource(context,
                    link.getSourceId());
            final RssPublisher publisher = LocalModelManager.getPublisher(context,
                    source.getSourcesPublisherId());
            Hoder hoder = (Hoder) convertView.getTag();
            hoder.lblAddrss.setText(link.getTitle());
            // The line count comes from the text and layout the view held before this bind, so a
            // recycled row that last showed exactly 3 lines gets "..." appended.
            if (hoder.lblDecription.getLineCount() == 3)
                hoder.lblDecription.setText(publisher.getDescription() + "...");
            else
                hoder.lblDecription.setText(publisher.getDescription());
            aq.id(hoder.imgAddrss).image(
                    WebServiceConfig.SERVER_IMAGE_PATH
                            + publisher.getPublisherImage());
            // The red icon marks a link stored locally, and the add icon marks one that is not.
            hoder.btniconadd.setImageResource(link.getIsLocal()==true ? R.drawable.icon_news_content_red
                    : R.drawable.btnadd);

            // A new listener replaces the previous one on each bind, so a recycled row acts on the
            // link it currently shows.
            hoder.btniconadd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(listener!=null)
                        listener.onChangeStatus(link);

                    // Stores the negation of the in-memory flag; the in-memory flag is flipped
                    // only at the end, so the toast below still sees the old value.
                    LocalModelManager.updateLinkIsLocal(context, !link.getIsLocal(),
                            link.getLinkid());
                    // The source's local flag is set to whatever the check reports for its links
                    // after the update above.
                    if (LocalModelManager.checkRssLinkLocalBySources(context,
                            link.getSourceId())) {
                        LocalModelManager.updateSourceIsLocal(context, true,
                                link.getSourceId());
                    } else {
                        LocalModelManager.updateSourceIsLocal(context, false,
                                link.getSourceId());
                    }
                    // An old value of true means this tap removed the link, so the Remove message
                    // is shown.
                    if (link.getIsLocal()) {
                        Toast.makeText(
                                context,
                                "Remove "
                                        + publisher.getPublisherName()
                                        + "("
                                        + link.getTitle()
                                        + ") - Language :"
                                        + languageName
                                        + " Channel Successfully !",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(
                                context,
                                "Add "
                                        + publisher.getPublisherName()
                                        + "("
                                        + link.getTitle()
                                        + ") - Language :"
                                        + languageName
                                        + " Channel Successfully !",
                                Toast.LENGTH_SHORT).show();
                    }
                    // Brings the in-memory flag in line with the value already written to storage.
                    link.setIsLocal(link.getIsLocal() ? false : true);
                    // Redraws the rows so the icon switches to match the new flag.
                    notifyDataSetChanged();
                }
            });

        }
        return convertView;
    }

    static class Hoder {
        ImageView imgAddrss, btniconadd;
        TextView lblAddrss, lblDecription;
    }

}
