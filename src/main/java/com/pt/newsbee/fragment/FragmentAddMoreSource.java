/*
 * Shows the categories for the currently selected language, sorted by name, and opens
 * AddSourcesActivity with the language and category ids when one is tapped. The list is loaded by
 * bindDataTask when the view is created, and again each time an ACTION_CHANGE_SOURCE broadcast
 * arrives, but only while GlobalValue.APP_SELECTED_LANGUAGE is set. The home button hides every
 * fragment in MainActivity.fragments, sends that same broadcast and shows the first fragment.
 * arrCategory is static and is replaced on each load, and taps index into it by list position.
 */
package com.pt.newsbee.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pt.newsbee.BaseFragment;
import com.pt.newsbee.R;
import com.pt.newsbee.activity.AddSourcesActivity;
import com.pt.newsbee.activity.MainActivity;
import com.pt.newsbee.adapter.PublisherCategoryAdapter;
import com.pt.newsbee.config.Constant;
import com.pt.newsbee.modelmanager.LocalModelManager;
import com.pt.newsbee.object.RssCategory;
import com.pt.newsbee.utils.GlobalValue;
import com.pt.newsbee.utils.MyData;
import com.pt.newsbee.widget.AutoBGButton;
import com.pt.newsbee.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FragmentAddMoreSource extends BaseFragment {
    private View view;
    public static MyData data;
    private TextView titleChoose;
    private String categoryId;
    /**
     * Static, so it is shared by every instance. setVisibilityCategory indexes it by list
     * position, so it must be the same list the adapter is showing.
     */
    public static ArrayList<RssCategory> arrCategory;
    private PublisherCategoryAdapter categoryadapter;
    private NoScrollListView lsvChooseCategory;
    private AutoBGButton btnback;
    private AutoBGButton btnhome;
    private String languageId;
    private int categorySize;
    //broadcast receiver
    private NewPushRecive changePublisherReceiver;
    private IntentFilter onChangePublisherFilter;
    public Context context;
    private LinearLayout layoutAdmob;
    boolean isFinishAllSources = false , isFinishAllPublisher = false;


    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // With a null root, the layout params from the container are not applied to the inflated
        // root view.
        view = inflater.inflate(R.layout.page_choose_categry_and_language, null);
        // self must be set before initUI, the ad layout, the data task and the receiver
        // registration, because all of them use it.
        self = getActivity();
        initUI();

        initAdMobLayout(view);

        initControl();

        // With no language selected, no load starts and the list stays empty until a broadcast
        // arrives after a language has been chosen.
        if (GlobalValue.APP_SELECTED_LANGUAGE != null) {
            languageId = GlobalValue.APP_SELECTED_LANGUAGE.getLangugeId();
            new bindDataTask().execute();
        }

        changePublisherReceiver = new NewPushRecive();
        onChangePublisherFilter = new IntentFilter();
        onChangePublisherFilter.addAction(Constant.ACTION_CHANGE_SOURCE);
        // Registered on the activity, not the fragment, until the view is destroyed.
        self.registerReceiver(changePublisherReceiver, onChangePublisherFilter);

        return view;
    }

    private void initUI() {
        lsvChooseCategory = (NoScrollListView) view.findViewById(R.id.lsv_choosecategory_category);
        titleChoose = (TextView) view.findViewById(R.id.lblTitle);
        titleChoose.setText(R.string.chooseCategory);
        btnback = (AutoBGButton) view.findViewById(R.id.btnback);
        btnhome = (AutoBGButton) view.findViewById(R.id.btnhome);
        layoutAdmob = (LinearLayout) view.findViewById(R.id.layoutView);
        updateUIButton();
    }

    /**
     * The home button appears only when MainActivity.arrMenuPublisher has at least one entry.
     * INVISIBLE keeps the button's space in the layout.
     */
    private void updateUIButton() {
        if (MainActivity.arrMenuPublisher != null && MainActivity.arrMenuPublisher.size() > 0) {
            btnhome.setVisibility(View.VISIBLE);
        } else {
            btnhome.setVisibility(View.INVISIBLE);
        }

    }

    private void initControl() {
        lsvChooseCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the selection first so that categoryId is set before the adapter and the
                // bundle read it.
                setVisibilityCategory(position);
                categoryadapter.updateCategory(categoryId);
                categoryadapter.notifyDataSetChanged();
                Bundle bundle = new Bundle();
                bundle.putString(GlobalValue.KEY_LANGUAGEID, languageId);
                bundle.putString(GlobalValue.KEY_CATEGORYID, categoryId);
                gotoActivity(AddSourcesActivity.class, bundle);
            }
        });
        btnback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ((MainActivity) getActivity()).menu.showMenu();
            }
        });
        btnhome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // Hides every fragment in the same transaction so that only fragments[0] is
                // visible after the commit.
                for (int count = 0; count < MainActivity.fragments.length; count++) {
                    transaction.hide(MainActivity.fragments[count]);
                }
                // This fragment's own receiver also matches this action, so the category list is
                // reloaded as well.
                self.sendBroadcast(new Intent(Constant.ACTION_CHANGE_SOURCE));

                transaction.show(MainActivity.fragments[0]);
                transaction.commit();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This only refreshes languageId. The list itself is reloaded only by the broadcast
        // receiver.
        if (GlobalValue.APP_SELECTED_LANGUAGE != null) {
            languageId = GlobalValue.APP_SELECTED_LANGUAGE.getLangugeId();
        }
        updateUIButton();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay balanced.
        getActivity().unregisterReceiver(changePublisherReceiver);
    }


    /**
     * Clears every flag and then sets one, so at most one category is marked. The index must be
     * inside arrCategory; for example, with 3 items index 3 throws IndexOutOfBoundsException.
     */
    public void setVisibilityCategory(int index) {
        for (int count = 0; count < arrCategory.size(); count++) {
            arrCategory.get(count).setSelectInfo(false);
        }
        arrCategory.get(index).setSelectInfo(true);
        categoryId = arrCategory.get(index).getCaterogyId();
    }

    /**
     * Loads and sorts on the caller's thread, then replaces both arrCategory and categoryadapter
     * with new instances.
     */
    public void setListCategory(String languageid) {
        arrCategory = LocalModelManager.getListCategoryByLanguage(self, languageid);

        // The sort ignores case, so "apple" comes before "Banana".
        Collections.sort(arrCategory, new Comparator<RssCategory>() {
            public int compare(RssCategory o1, RssCategory o2) {
                return o1.getCaterogyName().compareToIgnoreCase(o2.getCaterogyName());
            }
        });
        categoryadapter = new PublisherCategoryAdapter(self, arrCategory);
        categoryadapter.notifyDataSetChanged();
        lsvChooseCategory.setAdapter(categoryadapter);
    }

    private class NewPushRecive extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            // The receiver runs on the main thread, and each broadcast starts a fresh load task.
            updateUIButton();
            if (GlobalValue.APP_SELECTED_LANGUAGE != null) {
                languageId = GlobalValue.APP_SELECTED_LANGUAGE.getLangugeId();
                new bindDataTask().execute();
            }
        }

    }
    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground runs on a worker
     * thread, so the progress dialog wraps the query.
     */
    public class bindDataTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            arrCategory = LocalModelManager.getListCategoryByLanguage(self, languageId);
            categorySize = arrCategory.size();
            Collections.sort(arrCategory, new Comparator<RssCategory>() {
                public int compare(RssCategory o1, RssCategory o2) {
                    return o1.getCaterogyName().compareToIgnoreCase(o2.getCaterogyName());
                }
            });
            categoryadapter = new PublisherCategoryAdapter(self, arrCategory);
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // setListCategory queries and sorts again on the main thread and replaces arrCategory
            // and categoryadapter. The adapter set on the next line is therefore the one built
            // there, not the one from doInBackground.
            setListCategory(languageId);
            lsvChooseCategory.setAdapter(categoryadapter);
            closeProgressDialog();
        }
    }

}
