/*
 * Shows the news categories and sources kept in local storage as a sticky-header list, and opens a
 * popup for any item the list reports. The list's adapter is built off the UI thread by
 * bindDataTask, which calls initData, and it is attached to the list in onPostExecute. The global
 * publisher id decides whether every source is loaded or only that publisher's. The adapter calls
 * back into showDialog, which fills a popup with the item's title, a cleaned description and a
 * thumbnail, plus buttons to share, save, open the link or close. A broadcast with
 * Constant.ACTION_CHANGE_SOURCE starts a fresh bindDataTask, so the list reloads when the source
 * changes.
 */
package com.pt.newsbee.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.pt.newsbee.BaseFragment;
import com.pt.newsbee.R;
import com.pt.newsbee.activity.SharingOptionActivity;
import com.pt.newsbee.adapter.MainPublisherAdapter;
import com.pt.newsbee.config.Constant;
import com.pt.newsbee.modelmanager.LocalModelManager;
import com.pt.newsbee.object.RssCategory;
import com.pt.newsbee.object.RssItem;
import com.pt.newsbee.object.RssSources;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.pt.newsbee.utils.CheckLog;
import com.pt.newsbee.utils.GlobalValue;
import com.pt.newsbee.widget.AutoBGButton;

import java.util.ArrayList;

public class FragmentMainCategory extends BaseFragment {
    private View view;
    private TextView lblTitle;
    private StickyListHeadersListView stickyList;
    public static MainPublisherAdapter publisherAdapter;
    private Dialog dialog;
    private AQuery aq;
    private ArrayList<RssCategory> arrCategory;
    private ArrayList<RssSources> arrSources;
    private AutoBGButton btnClosePopUp,btnshare;
    private AutoBGButton btn_savelocal,btnReadArticle;
    private TextView lblNewsTitle, lblNewsContent;
    private ImageView imgNewDetails;
    private IntentFilter onChangePublisherFilter;
    private NewPushRecive changePublisherReceiver;
    private LinearLayout layoutAdmob;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.page_main, container, false);
        // A dialog is created up front so onConfigurationChanged has one to dismiss even before
        // any popup has been shown.
        dialog = new Dialog(self);
        lblTitle = (TextView) view.findViewById(R.id.lblTitle);
        layoutAdmob = (LinearLayout) view.findViewById(R.id.layoutView);
        lblTitle.setText(R.string.title_main);
        initAdMobLayout(view);
        initUI(view);
        // The list is filled in onPostExecute, which uses the stickyList found by initUI.
        new bindDataTask().execute();
        onclickmenuItem(view);
        changePublisherReceiver = new NewPushRecive();
        onChangePublisherFilter = new IntentFilter();
        onChangePublisherFilter.addAction(Constant.ACTION_CHANGE_SOURCE);
        self.registerReceiver(changePublisherReceiver, onChangePublisherFilter);
        return view;
    }

    /**
     * Runs on the background thread from bindDataTask.doInBackground. An empty publisher id loads
     * all local categories and sources; any other id loads only that publisher's.
     */
    private MainPublisherAdapter initData() {

        if(GlobalValue.MAIN_ACTIVITY_PUBLISHER_ID.equalsIgnoreCase("")) {
            arrCategory = LocalModelManager.getListCategoryBySourceLocal(self);
            arrSources = LocalModelManager.getAllSourceLocal(self);
        }else {
            arrCategory = LocalModelManager.getListCategoryBySourceLocal_Publisher(self, GlobalValue.MAIN_ACTIVITY_PUBLISHER_ID);
            arrSources = LocalModelManager.getListSourceLocalByPublisher(self, GlobalValue.MAIN_ACTIVITY_PUBLISHER_ID);
        }

        MainPublisherAdapter adapter;
        // With no categories the adapter gets two new empty lists, so any loaded sources are
        // dropped and the list shows nothing instead of having no adapter.
        if (arrCategory.size() > 0) {
            adapter = new
                    MainPublisherAdapter(getActivity(), arrSources, arrCategory, new MainPublisherAdapter.onShowPopup() {

                @Override
                public void onShowPopup(RssItem item) {

                    showDialog(item);

                }
            });

        }
        else{
            adapter = new MainPublisherAdapter(self, new ArrayList<RssSources>(), new ArrayList<RssCategory>(), new MainPublisherAdapter.onShowPopup() {
                @Override
                public void onShowPopup(RssItem item) {

                    showDialog(item);

                }
            });
        }
        return adapter;

    }




    private void initUI(View view) {
        stickyList = (StickyListHeadersListView) view
                .findViewById(R.id.lsvCategory);

    }

    @Override
    public void onResume() {
        super.onResume();
        self.registerReceiver(changePublisherReceiver, onChangePublisherFilter);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so source-change broadcasts reload the list
        // only while the fragment is resumed.
        self.unregisterReceiver(changePublisherReceiver);
    }

    private void showDialog(final RssItem item) {
        aq = new AQuery(self);
        // Each popup gets a new AQuery and Dialog, and the field then points at the newest one;
        // the close button and onConfigurationChanged act on that field.
        dialog = new Dialog(self);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.page_popup_content);

        lblNewsTitle = (TextView) dialog.findViewById(R.id.lblNewsTitle);
        imgNewDetails = (ImageView) dialog.findViewById(R.id.imgNewDetails);
        lblNewsContent = (TextView) dialog.findViewById(R.id.lblNewsContent);



        // Without a thumbnail the image is removed and the text capped at 10 lines to fill the
        // space.
        if (item.getThumbnail().equals("")) {
            imgNewDetails.setVisibility(View.GONE);
            lblNewsContent.setMaxLines(10);
        } else {
            // AQuery loads the thumbnail URL into the image view without blocking this call.
            aq.id(imgNewDetails).image(item.getThumbnail());
        }

        btnClosePopUp = (AutoBGButton) dialog.findViewById(R.id.btnClosePopUp);
        btn_savelocal = (AutoBGButton) dialog.findViewById(R.id.btnSaveLocal);
        btnReadArticle=(AutoBGButton)dialog.findViewById(R.id.btnReadArticle);
        btnshare	=(AutoBGButton)dialog.findViewById(R.id.btnShare);

        // The buttons are looked up before this try, so a failure while filling the text still
        // leaves this popup's buttons working.
        try {
            String title = item.getTitle();


            // Html.fromHtml decodes "&#039;" to an apostrophe.
            if (title.contains("&#039;")) {
                lblNewsTitle.setText(Html.fromHtml(title));
            } else {
                lblNewsTitle.setText(item.getTitle());
            }



            // Strip the first matching markup fragment from the feed description before display
            String content = item.getDescription();

            // A null description leaves the body empty rather than throwing inside the try.
            if (content == null) {

                lblNewsContent.setText("");
            }
            else if (content.contains("&lt;div class=&quot;")) {
                lblNewsContent.setText(Html.fromHtml(content.replaceAll("&lt;div class=&quot;", "")));
            }

            else if (content.contains("&amp;nbsp;")) {
                lblNewsContent.setText(Html.fromHtml(content.replaceAll("&amp;nbsp;", "")));
            }

            else if (content.contains("&#039;")) {
                lblNewsContent.setText(Html.fromHtml(content));
            }

            else if (content.contains("/></a><br /><br />")) {
                lblNewsContent.setText(Html.fromHtml(content.replace("/></a><br /><br />", "")));
            }

            else if (content.contains("/>")) {
                lblNewsContent.setText(Html.fromHtml(content.replace("/>", "")));
            }

            else if (content.contains("&nbsp;")) {
                // Only the first matching test applies. Example: "<p>Hi&nbsp;there</p>" has no
                // "/>", so this branch removes "&nbsp;", giving "<p>Hithere</p>", which
                // Html.fromHtml renders as "Hithere".
                lblNewsContent.setText(Html.fromHtml(content.replaceAll("&nbsp;", "")));
            }

            else if (content.contains("&ndash;")) {
                lblNewsContent.setText(Html.fromHtml(content.replaceAll("&ndash;", "")));
            }

            else if (content.contains("<p class=\"text\">")) {
                lblNewsContent.setText(Html.fromHtml(content.replace("<p class=\"text\">", "")));
            }


            else if (content.contains("<p class=\"subtitol\">")) {
                lblNewsContent.setText(Html.fromHtml(content.replace("<p class=\"subtitol\">", "")));
            }

            else if (content.contains("&#8216;") || content.contains("&#8217;")) {

                // Html.fromHtml decodes both curly quotes.
                lblNewsContent.setText(Html.fromHtml(content));
            }

            else if(content.contains("<p>")){
                lblNewsContent.setText(Html.fromHtml(content.replace("<p>","")));

            }
            else if(content.contains("<div>")){
                // Unlike the other branches, this one sets the text without Html.fromHtml; only
                // these four tags become spaces, and any other markup stays as written.
                lblNewsContent.setText(content.replace("<div>"," ").replace("<p style=\"padding: 0px;\">", " ").replace("</p>"," ").replace("</div>"," "));

            }
            else{

                // The fallback shows the raw description unchanged.
                lblNewsContent.setText(item.getDescription());
            }


        } catch (Exception e) {


        }


        btnshare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item is handed over through a static field, so it must be set before the
                // activity starts.
                SharingOptionActivity.shareItem=item;
                gotoActivity(SharingOptionActivity.class);
            }
        });
        btnClosePopUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
                dialog.hide();

            }
        });
        btn_savelocal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckLog.log("", "Item local :"+item.getDescription());
                // The database check and insert run on a background thread; the result comes back
                // as a toast.
                new SaveLocalNews().execute(item);
            }
        });

        btnReadArticle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(item.getLink());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // ACTION_VIEW with the parsed link lets the system choose an app to open the
                // article.
                self.startActivity(intent);
            }
        });
        dialog.show();

    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the current popup when the configuration changes.
        dialog.dismiss();
    }

    public class SaveLocalNews extends AsyncTask<RssItem, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(RssItem... params) {
            // Only the first item passed to execute is saved.
            RssItem item = params[0];
            boolean isExecute = false;
            try {
                // The item is inserted only when checkExistRssItem finds no match, so a second tap
                // on Save for the same item inserts nothing.
                if (!LocalModelManager.checkExistRssItem(self, item)) {
                    LocalModelManager.insertRssItem(self, item);
                    isExecute = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns 1 only after an insert; an existing item or an exception both return 0 and
            // show the "already exists" toast.
            return isExecute ? 1 : 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == 1) {
                Toast.makeText(self, R.string.alert_save_successfully,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(self, R.string.alert_news_exists,
                        Toast.LENGTH_SHORT).show();
            }
        }

    }
    public class bindDataTask extends AsyncTask<Void, Void, MainPublisherAdapter> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog stays up until onPostExecute has set the adapter.
            showProgressDialog();
        }

        @Override
        protected MainPublisherAdapter doInBackground(Void... params) {
            return initData();
        }

        @Override
        protected void onPostExecute(MainPublisherAdapter adapter) {
            super.onPostExecute(adapter);
            stickyList.setAdapter(adapter);
            closeProgressDialog();
        }
    }

    private class NewPushRecive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast starts a separate task; if two overlap, the adapter from the last
            // one to finish is the one shown.
            new bindDataTask().execute();
        }
    }
}
