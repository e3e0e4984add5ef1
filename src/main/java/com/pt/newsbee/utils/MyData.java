/*
 * In-memory catalogue of RSS sources, publishers, categories and languages, answering queries that
 * join them by id strings compared case-insensitively. The constructor loads only the locally
 * stored publisher list; the other lists stay null until their setters run, and any query reading
 * a null list throws NullPointerException. The "local" queries keep sources in a given language
 * whose publisher is in the local list, while the others filter the full lists by category and
 * language. GlobalValue.deletePublisherXml swaps in a new local list through setLsvLocalPublisher.
 */
package com.pt.newsbee.utils;

import android.content.Context;

import com.pt.newsbee.object.RssCategory;
import com.pt.newsbee.object.RssLanguge;
import com.pt.newsbee.object.RssPublisher;
import com.pt.newsbee.object.RssSources;

import java.util.ArrayList;

public class MyData {

    private ArrayList<RssSources> lsvAllSources;
    private ArrayList<RssPublisher> lsvAllPublisher;
    private ArrayList<RssPublisher> lsvLocalPublisher;
    private ArrayList<RssCategory> lsvAllCategory;
    private ArrayList<RssLanguge> lsvAllLanguage;
    private Context context;

    public MyData(Context con) {

        this.context = con;
        // getPublisherByLocal returns null when the local file cannot be read, leaving the local
        // list null so the local queries throw.
        lsvLocalPublisher = ((ArrayList<RssPublisher>) GlobalValue
                .getPublisherByLocal(con));

    }

    /**
     * Linear scan returning the first publisher whose id matches ignoring case, or null when none
     * does.
     */
    public RssPublisher getPublisherByPublisherId(String publisherid) {
        RssPublisher details = null;
        for (int i = 0; i < lsvAllPublisher.size(); i++) {

            details = lsvAllPublisher.get(i);
            if (details.getPublisherId().equalsIgnoreCase(publisherid))
                return details;
        }
        return null;
    }

    /**
     * Despite the name, the argument is a language id. Pass one keeps sources in that language
     * owned by a local publisher; pass two collects the distinct categories those sources point
     * to, in first-seen order. Example: S1(en,P1,C1), S2(en,P2,C1), S3(fr,P1,C2) with local
     * [P1,P2] and "EN" keep S1 and S2, giving [C1].
     */
    public ArrayList<RssCategory> getCategoryByPublisherLocal(String languageid) {
        ArrayList<RssSources> lsvSources = new ArrayList<RssSources>();
        ArrayList<RssCategory> lsvCategory = new ArrayList<RssCategory>();
        for (int i = 0; i < lsvAllSources.size(); i++) {

            RssSources source = lsvAllSources.get(i);
            for (int j = 0; j < lsvLocalPublisher.size(); j++) {
                RssPublisher publisher = lsvLocalPublisher.get(j);

                // The language test repeats for every local publisher; the outcome matches testing
                // it once per source.
                if (source.getSourcesLanguageId().equalsIgnoreCase(languageid)) {
                    if (source.getSourcesPublisherId().equalsIgnoreCase(
                            publisher.getPublisherId())) {
                        // A source is added once per matching local publisher, so a publisher
                        // listed twice locally duplicates its sources here; the category dedup
                        // below hides this.
                        lsvSources.add(source);
                    }
                }
            }

        }

        for (RssSources s : lsvSources) {
           for (RssCategory rssCategory : lsvAllCategory) {
               if (s.getSourcesCategoryId().equalsIgnoreCase(rssCategory.getCaterogyId())) {
                   // Duplicates are detected with RssCategory.equals, not by comparing category
                   // ids.
                   if (lsvCategory.size() == 0) {
                       lsvCategory.add(rssCategory);
                   } else {
                       boolean isExists = false;
                       for (int i = 0; i < lsvCategory.size(); i++) {
                           if (lsvCategory.get(i).equals(rssCategory)) {
                               isExists = true;
                               break;
                           }
                       }
                       if (!isExists) {
                           lsvCategory.add(rssCategory);
                       }
                   }
               }
           }
        }

        return lsvCategory;
    }

    /**
     * Same category collection and dedup as getCategoryByPublisherLocal, but starting from the
     * sources that getSourcesByLocalPublisherId returns for one publisher.
     */
    public ArrayList<RssCategory> getCategoryByLocalPublisherId(
            String languageid, String publisherid) {

        ArrayList<RssSources> lsvSources = getSourcesByLocalPublisherId(
                languageid, publisherid);
        ArrayList<RssCategory> lsvCategory = new ArrayList<RssCategory>();

            for (RssSources s : lsvSources) {
                for (RssCategory rssCategory : lsvAllCategory) {
                    if (s.getSourcesCategoryId().equalsIgnoreCase(rssCategory.getCaterogyId())) {
                        if (lsvCategory.size() == 0) {
                            lsvCategory.add(rssCategory);
                        } else {
                            boolean isExists = false;
                            for (int i = 0; i < lsvCategory.size(); i++) {
                                if (lsvCategory.get(i).equals(rssCategory)) {
                                    isExists = true;
                                    break;
                                }
                            }
                            if (!isExists) {
                                lsvCategory.add(rssCategory);
                            }
                        }
                    }
                }
            }

        return lsvCategory;
    }

    /**
     * Keeps sources in languageid whose category appears in getCategoryByPublisherLocal's result,
     * then keeps those owned by a local publisher. Pass one can admit a non-local publisher's
     * source that shares a category; pass two drops it. Example: local [P1], S1(en,P1,C1),
     * S4(en,P9,C1) → pass one {S1,S4}, result [S1].
     */
    public ArrayList<RssSources> getSourcesByLocal(String languageid) {

        ArrayList<RssSources> lsvSourcesInCategory = new ArrayList<RssSources>();
        ArrayList<RssSources> lsvSourcesOfPublisher = new ArrayList<RssSources>();
        ArrayList<RssCategory> lsvCategory = this
                .getCategoryByPublisherLocal(languageid);
        for (int i = 0; i < lsvAllSources.size(); i++) {

            RssSources source = lsvAllSources.get(i);
            // The category list holds no equal entries, so each source is added at most once in
            // this pass.
            for (int j = 0; j < lsvCategory.size(); j++) {
                RssCategory category = lsvCategory.get(j);

                if (source.getSourcesCategoryId().equalsIgnoreCase(
                        category.getCaterogyId())) {
                    if (source.getSourcesLanguageId().equalsIgnoreCase(
                            languageid)) {
                        lsvSourcesInCategory.add(source);
                    }
                }

            }

        }

        for (int i = 0; i < lsvSourcesInCategory.size(); i++) {

            RssSources source = lsvSourcesInCategory.get(i);
            for (int j = 0; j < lsvLocalPublisher.size(); j++) {
                RssPublisher publisher = lsvLocalPublisher.get(j);
                if (source.getSourcesPublisherId().equalsIgnoreCase(
                        publisher.getPublisherId())) {

                    // As in getCategoryByPublisherLocal, a publisher repeated in the local list
                    // adds its source once per repeat.
                    lsvSourcesOfPublisher.add(source);

                }
            }

        }

        return lsvSourcesOfPublisher;
    }

    /**
     * Same first pass as getSourcesByLocal, then keeps only sources whose publisher id matches
     * publisherid. The publisher need not be local, but its sources survive only in categories
     * that some local publisher's source in this language also uses.
     */
    public ArrayList<RssSources> getSourcesByLocalPublisherId(
            String languageid, String publisherid) {

        ArrayList<RssSources> lsvSourcesInCategory = new ArrayList<RssSources>();
        ArrayList<RssSources> lsvSourcesOfPublisher = new ArrayList<RssSources>();
        ArrayList<RssCategory> lsvCategory = this
                .getCategoryByPublisherLocal(languageid);
        for (int i = 0; i < lsvAllSources.size(); i++) {

            RssSources source = lsvAllSources.get(i);
            for (int j = 0; j < lsvCategory.size(); j++) {
                RssCategory category = lsvCategory.get(j);

                if (source.getSourcesCategoryId().equalsIgnoreCase(
                        category.getCaterogyId())) {
                    if (source.getSourcesLanguageId().equalsIgnoreCase(
                            languageid)) {
                        lsvSourcesInCategory.add(source);
                    }
                }

            }

        }

        for (int i = 0; i < lsvSourcesInCategory.size(); i++) {

            RssSources source = lsvSourcesInCategory.get(i);

            if (source.getSourcesPublisherId().equalsIgnoreCase(publisherid)) {

                lsvSourcesOfPublisher.add(source);

            }

        }

        return lsvSourcesOfPublisher;
    }

    /**
     * Plain filter over all sources, keeping lsvAllSources order.
     */
    public ArrayList<RssSources> getSourcesByCategoryAndLanguage(
            String categoryid, String languageid) {

        ArrayList<RssSources> lsvSources = new ArrayList<RssSources>();
        for (int i = 0; i < lsvAllSources.size(); i++) {

            RssSources source = lsvAllSources.get(i);

            if (source.getSourcesCategoryId().equalsIgnoreCase(categoryid)) {
                if (source.getSourcesLanguageId().equalsIgnoreCase(languageid)) {
                    lsvSources.add(source);
                }
            }

        }

        return lsvSources;
    }

    /**
     * For each matching source, adds every publisher with its id, so a publisher owning several
     * sources in that category and language appears once per source.
     */
    public ArrayList<RssPublisher> getPublisherByCategoryAndLanguage(
            String categoryid, String languageid) {
        ArrayList<RssPublisher> lsvpublisher = new ArrayList<RssPublisher>();
        ArrayList<RssSources> lsvSources = this.getSourcesByCategoryAndLanguage(
                categoryid, languageid);

        for(RssSources rssSources : lsvSources){
            for(RssPublisher p : lsvAllPublisher){
                if(p.getPublisherId().equalsIgnoreCase(rssSources.getSourcesPublisherId())){
                    lsvpublisher.add(p);
                }
            }
        }

        return lsvpublisher;
    }

    /**
     * Returns the stored list itself; changes made through it affect every later query.
     */
    public ArrayList<RssPublisher> getLsvLocalPublisher() {
        return lsvLocalPublisher;
    }

    /**
     * Called by GlobalValue.deletePublisherXml after the publisher file is rewritten; passing null
     * makes the local queries throw.
     */
    public void setLsvLocalPublisher(ArrayList<RssPublisher> lsvLocalPublisher) {
        this.lsvLocalPublisher = lsvLocalPublisher;
    }

    public ArrayList<RssSources> getLsvAllSources() {
        return lsvAllSources;
    }

    public void setLsvAllSources(ArrayList<RssSources> lsvAllSources) {
        this.lsvAllSources = lsvAllSources;
    }

    public ArrayList<RssPublisher> getLsvAllPublisher() {
        return lsvAllPublisher;
    }

    public void setLsvAllPublisher(ArrayList<RssPublisher> lsvAllPublisher) {
        this.lsvAllPublisher = lsvAllPublisher;
    }

    public ArrayList<RssCategory> getLsvAllCategory() {
        return lsvAllCategory;
    }

    public void setLsvAllCategory(ArrayList<RssCategory> lsvAllCategory) {
        this.lsvAllCategory = lsvAllCategory;
    }

    public ArrayList<RssLanguge> getLsvAllLanguage() {
        return lsvAllLanguage;
    }

    public void setLsvAllLanguage(ArrayList<RssLanguge> lsvAllLanguage) {
        this.lsvAllLanguage = lsvAllLanguage;
    }

}
