/*
 * Lists the languages from local storage, sorted by name, with each one's selection flag taken
 * from its default flag. When no language is selected yet, the first sorted language is stored as
 * the selection. Tapping a language stores it as the local selection, updates
 * GlobalValue.APP_SELECTED_LANGUAGE and sends ACTION_CHANGE_SOURCE. It then either opens the side
 * menu, when publishers exist, or shows fragments[1]. The receiver only refreshes the home button,
 * and savesource pulls every source from the web service into local storage.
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
import com.pt.newsbee.activity.MainActivity;
import com.pt.newsbee.adapter.PublisherLanguageAdapter;
import com.pt.newsbee.config.Constant;
import com.pt.newsbee.modelmanager.LocalModelManager;
import com.pt.newsbee.modelmanager.ModelManager;
import com.pt.newsbee.modelmanager.ModelManagerListener;
import com.pt.newsbee.network.ParserUtility;
import com.pt.newsbee.object.RssLanguge;
import com.pt.newsbee.object.RssSources;
import com.pt.newsbee.utils.GlobalValue;
import com.pt.newsbee.widget.AutoBGButton;
import com.pt.newsbee.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FragmentChooseLanguage extends BaseFragment {
    private View view;
    private TextView titleChoose;
    private NoScrollListView lsvChooseLanguage;
    public List<RssLanguge> arrLanguage;
    private PublisherLanguageAdapter languageAdapter;
    private AutoBGButton btnback;
    private AutoBGButton btnhome;
    /**
     * Set in doInBackground and used as the loop bound when the selection flags are initialised.
     */
    private int languageSize;
    private RssLanguge selectedLanguage;
    // broadcast
    private NewPushRecive changePublisherReceiver;
    private IntentFilter onChangePublisherFilter;
    private String languageId;
    public Context context;
    private LinearLayout layoutAdmob;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.page_choose_language, null);
        self = getActivity();
        initUI();
        initControl();
        new bindDataTask().execute();
        changePublisherReceiver = new NewPushRecive();

        onChangePublisherFilter = new IntentFilter();
        onChangePublisherFilter.addAction(Constant.ACTION_CHANGE_SOURCE);
        self.registerReceiver(changePublisherReceiver, onChangePublisherFilter);
        return view;
    }

    /**
     * Fetches all sources, parses them and replaces the local copy. onWSError is empty, so a
     * failed request leaves local storage unchanged.
     */
    private void savesource() {

        ModelManager.getAllSources(self, new ModelManagerListener() {

            @Override
            public void onWSError() {

            }

            @Override
            public void OnSuccess(String json) {
                ArrayList<RssSources> lsvAllSources;
                lsvAllSources = ParserUtility.parseListSources(json);
                LocalModelManager.refreshSourcesData(self, lsvAllSources);

            }
        });

    }

    private void initUI() {
        lsvChooseLanguage = (NoScrollListView) view.findViewById(R.id.Lsv_choosecategory_language);
        titleChoose = (TextView) view.findViewById(R.id.lblTitle);
        titleChoose.setText(R.string.chooseLanguage);
        btnback = (AutoBGButton) view.findViewById(R.id.btnback);
        btnhome = (AutoBGButton) view.findViewById(R.id.btnhome);
        layoutAdmob = (LinearLayout) view.findViewById(R.id.layoutView);
        initAdMobLayout(view);
        updateUIButton();
    }

    /**
     * The home button is visible only when MainActivity.arrMenuPublisher is non-null and
     * non-empty.
     */
    private void updateUIButton() {
        if (MainActivity.arrMenuPublisher != null && MainActivity.arrMenuPublisher.size() > 0) {
            btnhome.setVisibility(View.VISIBLE);
        } else {
            btnhome.setVisibility(View.INVISIBLE);
        }

    }

    private void initControl() {
        lsvChooseLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets languageId before it is used by updateLanguageIsLocal further down.
                setVisibilityLanguage(position);
                languageAdapter.updatelanguage(" ");
                languageAdapter.notifyDataSetChanged();
                MainActivity.menuActionAdapter.notifyDataSetChanged();

                // Receivers run on the main thread only after this handler returns, so they see
                // the GlobalValue.APP_SELECTED_LANGUAGE that is assigned below, even though the
                // broadcast is sent first.
                self.sendBroadcast(new Intent(Constant.ACTION_CHANGE_SOURCE));

                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // Only when this returns true are the global selection and the fragments changed.
                // On false, the tap only changes the list highlight and sends the broadcast.
                if (LocalModelManager.updateLanguageIsLocal(self, true, languageId)) {
                    GlobalValue.APP_SELECTED_LANGUAGE = LocalModelManager.getSelectedlanguage(self);
                    for (int count = 0; count < MainActivity.fragments.length; count++) {
                        transaction.hide(MainActivity.fragments[count]);
                    }
                    // Only the else branch commits the transaction. When publishers exist, the
                    // queued hides are never applied and only the menu opens.
                    if (MainActivity.arrMenuPublisher.size() > 0) {
                        ((MainActivity) getActivity()).menu.showMenu();
                    } else {
                        transaction.show(MainActivity.fragments[1]);
                        transaction.commit();
                    }

                }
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
                // Hides every fragment so that only fragments[0] is visible after the commit.
                for (int count = 0; count < MainActivity.fragments.length; count++) {
                    transaction.hide(MainActivity.fragments[count]);
                }
                self.sendBroadcast(new Intent(Constant.ACTION_CHANGE_SOURCE));

                transaction.show(MainActivity.fragments[0]);
                transaction.commit();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUIButton();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration in onCreateView, since unregistering twice throws
        // IllegalArgumentException.
        getActivity().unregisterReceiver(changePublisherReceiver);
    }

    /**
     * Clears every language's flag and then marks only the tapped one. The index must be within
     * arrLanguage.
     */
    public void setVisibilityLanguage(int index) {
        for (int count = 0; count < arrLanguage.size(); count++) {
            arrLanguage.get(count).setSelectInfolanguage(false);
        }
        arrLanguage.get(index).setSelectInfolanguage(true);
        languageId = arrLanguage.get(index).getLangugeId();
    }

    private class NewPushRecive extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            updateUIButton();
        }

    }

    public class bindDataTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            arrLanguage = LocalModelManager.getListlanguage(self);
            languageSize = arrLanguage.size();
            for (int count = 0; count < languageSize; count++) {
                // Before sorting, each language starts selected exactly when its default flag is
                // true.
                arrLanguage.get(count).setSelectInfolanguage(arrLanguage.get(count).getIs_default());
            }
            Collections.sort(arrLanguage, new Comparator<RssLanguge>() {
                public int compare(RssLanguge o1, RssLanguge o2) {
                    return o1.getLangugeName().compareToIgnoreCase(o2.getLangugeName());
                }
            });
            languageAdapter = new PublisherLanguageAdapter(self, arrLanguage);
            selectedLanguage = LocalModelManager.getSelectedlanguage(self);
            // A first language is chosen only if no global selection exists and either nothing is
            // stored or the stored language is not default. For example, if nothing is stored and
            // the sorted list is English then French, English is stored and selected.
            if (selectedLanguage != null) {
                if ((GlobalValue.APP_SELECTED_LANGUAGE == null) && (!selectedLanguage.getIs_default())) {
                    // arrLanguage.get(0) requires at least one language. An empty list throws
                    // IndexOutOfBoundsException here.
                    LocalModelManager.updateLanguageIsLocal(getActivity(), true, arrLanguage.get(0).getLangugeId());
                    GlobalValue.APP_SELECTED_LANGUAGE = LocalModelManager.getSelectedlanguage(self);
                    languageAdapter.updatelanguage(arrLanguage.get(0).getLangugeId());
                }
            } else {
                if (GlobalValue.APP_SELECTED_LANGUAGE == null) {
                    LocalModelManager.updateLanguageIsLocal(getActivity(), true, arrLanguage.get(0).getLangugeId());
                    GlobalValue.APP_SELECTED_LANGUAGE = LocalModelManager.getSelectedlanguage(self);
                    languageAdapter.updatelanguage(arrLanguage.get(0).getLangugeId());
                }
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The adapter is attached on the main thread, after the background work has built it.
            lsvChooseLanguage.setAdapter(languageAdapter);
            closeProgressDialog();
        }
    }
}
