/*
 * Robolectric tests of the news screen in fragments[0], the popup a strip item opens and the rate
 * entry, plus static helpers that SavedNewsTest and ShareTest reuse. addSources drives the real
 * language, category and AddSourcesActivity screens, pausing and resuming MainActivity around each
 * add. home then switches to the news screen. Each news row pairs a publisher-and-category label
 * with a strip of feed items. newsRow and strip find these by walking the view tree, and texts,
 * textViews and collect read text depth first in layout order. Anything loaded in the background
 * is polled with Wait.until before it is asserted.
 */
package com.pt.newsbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pt.newsbee.activity.AddSourcesActivity;
import com.pt.newsbee.activity.MainActivity;
import com.pt.newsbee.activity.SharingOptionActivity;
import com.pt.newsbee.adapter.MainPublisherAdapter;
import com.pt.newsbee.modelmanager.LocalModelManager;
import com.pt.newsbee.standin.ServiceStandIn;
import com.pt.newsbee.utils.GlobalValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The news screen, the news popup and rate. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/**
	 * Title of the first item in the Top Stories strip. The popup and save checks compare against
	 * it.
	 */
	private static final String HERALD_FIRST = "Ceasefire talks resume in Geneva as envoys report progress";

	@Test
	public void newsScreenShowsRssAndAtomStripsUnderCategoryHeaders() {
		// Arguments come in category and link pairs: one link from each of two categories.
		MainActivity main = addSources("World News", "Top Stories", "Technology", "Latest");
		home();
		View herald = newsRow("Daily Herald - Top Stories");
		View techwire = newsRow("TechWire - Latest");
		List<String> screen = new ArrayList<String>();
		// getWrappedList returns the list inside the sticky-header view. Its children include the
		// category header labels (text1) as well as the publisher rows.
		ViewGroup rows = ((StickyListHeadersListView) newsList()).getWrappedList();
		for (int i = 0; i < rows.getChildCount(); i++) {
			screen.addAll(texts(rows.getChildAt(i), R.id.text1));
			screen.addAll(texts(rows.getChildAt(i), R.id.lblPublisherName));
		}
		// Headers and rows interleave, with each category header sitting above its row.
		assertEquals(Arrays.asList("World News", "Daily Herald - Top Stories", "Technology", "TechWire - Latest"), screen);

		assertEquals(Arrays.asList(HERALD_FIRST, "Central banks signal slower pace of rate cuts",
				"Record monsoon rains force evacuations across coastal districts"),
				texts(strip(herald), R.id.lblRssTitle).subList(0, 3));
		// The thumbnail loads in the background, so it is polled.
		ImageView thumbnail = (ImageView) strip(herald).getChildAt(0).findViewById(R.id.imgRss);
		assertTrue("thumbnail loaded", Wait.until(() -> thumbnail.getDrawable() != null));

		assertEquals(Arrays.asList("Chipmaker unveils low-power processor for thin laptops",
				"Open-source database project reaches version 5.0", "Smartphone shipments rebound in first quarter"),
				texts(strip(techwire), R.id.lblRssTitle));
		// The second feed's first item has no thumbnail, so its imgRss is GONE.
		assertEquals(View.GONE, strip(techwire).getChildAt(0).findViewById(R.id.imgRss).getVisibility());

		// A strip item recycled from one without a thumbnail gets back the title height of one with it.
		View item = strip(techwire).getAdapter().getView(0, null, strip(herald));
		// The item built by the no-thumbnail strip's adapter is passed back in as convertView to
		// the thumbnail strip's adapter. Its layout_title height must then be WRAP_CONTENT.
		strip(herald).getAdapter().getView(0, item, strip(herald));
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, item.findViewById(R.id.layout_title).getLayoutParams().height);

		// Each row is kept for its own position, whichever position is asked for first.
		MainPublisherAdapter adapter = new MainPublisherAdapter(main, LocalModelManager.getAllSourceLocal(main),
				LocalModelManager.getListCategoryBySourceLocal(main), null);
		// A fresh adapter over the stored sources is asked for position 1 before position 0, with
		// no convertView. The two calls must return distinct views, and position 1 must still show
		// the second publisher.
		View second = adapter.getView(1, null, rows);
		assertNotSame(second, adapter.getView(0, null, rows));
		assertEquals(Arrays.asList("TechWire - Latest"), texts(second, R.id.lblPublisherName));
	}

	@Test
	public void feedThatDoesNotAnswerGivesEmptyStrip() {
		MainActivity main = addSources("World News", "Top Stories");
		// With ServiceStandIn stopped the feed request fails. The row must settle with
		// progress_header gone and an empty strip, and the activity must not finish.
		ServiceStandIn.stop();
		try {
			home();
			View herald = newsRow("Daily Herald - Top Stories");
			assertTrue(Wait.until(() -> herald.findViewById(R.id.progress_header).getVisibility() == View.GONE));
			assertEquals(0, strip(herald).getAdapter().getCount());
			assertEquals(0, strip(herald).getChildCount());
			assertFalse(main.isFinishing());
		} finally {
			// Restarted in finally, so a failed assertion does not leave the service down.
			ServiceStandIn.start();
		}
	}

	@Test
	public void popupShowsItemSavesOnceReadsSharesAndCloses() {
		MainActivity main = addSources("World News", "Top Stories");
		home();
		Dialog popup = openPopup("Daily Herald - Top Stories", 0);
		// The popup shows the first item's title and description as served.
		assertEquals(HERALD_FIRST, text(popup, R.id.lblNewsTitle));
		assertEquals("Negotiators met for a third day on Monday, with both delegations describing the talks as"
				+ " constructive and a draft text now on the table.", text(popup, R.id.lblNewsContent));
		ImageView picture = (ImageView) popup.findViewById(R.id.imgNewDetails);
		assertTrue("picture loaded", Wait.until(() -> picture.getDrawable() != null));

		// The first save stores the item. The second is refused with its own toast, so one stored
		// item remains.
		save(popup, "News saved.");
		save(popup, "This news is already saved.");
		assertEquals(1, LocalModelManager.getListRssItemLocal(main).size());
		assertEquals(HERALD_FIRST, LocalModelManager.getListRssItemLocal(main).get(0).getTitle());

		popup.findViewById(R.id.btnReadArticle).performClick();
		// Read Article fires ACTION_VIEW with the item link. start() is called here for its return
		// value, the prefix of the served item links.
		Intent read = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, read.getAction());
		assertEquals(ServiceStandIn.start() + "news/daily-herald/world/ceasefire-talks-resume-in-geneva",
				read.getDataString());
		popup.findViewById(R.id.btnShare).performClick();
		// Share starts SharingOptionActivity.
		assertEquals(SharingOptionActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		popup.findViewById(R.id.btnClosePopUp).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void rateOpensTheStorePage() {
		MainActivity main = AppFlow.openMain();
		// btnback on fragments[7] opens the side menu, as the next assertion shows.
		MainActivity.fragments[7].getView().findViewById(R.id.btnback).performClick();
		assertTrue(main.menu.isMenuShowing());
		clickRow((ListView) main.findViewById(R.id.lsv_menu_more), "Rate us on Google Play");
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.pt.newsbee", store.getDataString());
	}

	// Setup through the app's screens, shared with SavedNewsTest.

	/**
	 * Starts the app, chooses English and, for each pair of category and link title, opens the category,
	 * adds the link in AddSourcesActivity and goes back; ends on the category screen.
	 */
	static MainActivity addSources(String... categoryAndLink) {
		// Static values survive between tests. They are cleared so the run starts from the
		// language list in fragments[7] that the next lines tap.
		GlobalValue.APP_SELECTED_LANGUAGE = null;
		GlobalValue.MAIN_ACTIVITY_PUBLISHER_ID = "";
		ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class,
				AppFlow.startUp()).setup();
		MainActivity main = mainController.get();
		clickRow(list(7, R.id.Lsv_choosecategory_language), "English");
		// i steps by two: categoryAndLink[i] is a category label and [i + 1] the link title to add
		// in it. An odd count would read past the end of the array.
		for (int i = 0; i < categoryAndLink.length; i += 2) {
			clickRow(list(1, R.id.lsv_choosecategory_category), categoryAndLink[i]);
			// Robolectric records a started activity instead of running it. Wait.forActivity picks
			// up the intent, and the add screen is built by hand from it.
			Intent intent = Wait.forActivity(main, AddSourcesActivity.class);
			// MainActivity is paused while the add screen is in front and resumed after Back
			// finishes that screen. The add controller is then stopped and destroyed so it does
			// not linger into the next pair.
			mainController.pause();
			ActivityController<AddSourcesActivity> add = Robolectric.buildActivity(AddSourcesActivity.class, intent)
					.setup();
			rowWith((ListView) add.get().findViewById(R.id.lsvAddRss), categoryAndLink[i + 1])
					.findViewById(R.id.btnRedIcon_Addrss).performClick();
			add.get().findViewById(R.id.btnBack).performClick();
			assertTrue(add.get().isFinishing());
			add.pause();
			mainController.resume();
			add.stop().destroy();
		}
		return main;
	}

	/** Taps Home on the category screen, which shows the news screen and reloads it. */
	static void home() {
		View home = MainActivity.fragments[1].getView().findViewById(R.id.btnhome);
		assertEquals(View.VISIBLE, home.getVisibility());
		home.performClick();
		// Waits until the news fragment is visible and its list has laid out at least one row.
		assertTrue(Wait.until(() -> MainActivity.fragments[0].isVisible() && newsList().getChildCount() > 0));
	}

	/** Taps the strip item at index in the news row, once its feed is in, and returns the popup. */
	static Dialog openPopup(String row, int index) {
		AdapterView<?> strip = strip(newsRow(row));
		// Waits until the strip has more than index children, so getChildAt(index) is not null.
		assertTrue(Wait.until(() -> strip.getChildCount() > index));
		// Position and id are both index. ShadowDialog.getLatestDialog then returns the popup this
		// tap opened.
		strip.performItemClick(strip.getChildAt(index), index, index);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		return popup;
	}

	/** Taps Save in the popup and waits for the toast. */
	static void save(Dialog popup, String toast) {
		// Clears the last toast, so waiting for the same text twice, as saveTwo does, cannot pass
		// on the previous toast.
		ShadowToast.reset();
		popup.findViewById(R.id.btnSaveLocal).performClick();
		assertTrue(Wait.until(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
	}

	static ListView list(int fragment, int id) {
		return (ListView) MainActivity.fragments[fragment].getView().findViewById(id);
	}

	static ViewGroup newsList() {
		return (ViewGroup) MainActivity.fragments[0].getView().findViewById(R.id.lsvCategory);
	}

	/** The news screen's row showing text, once its strip is loaded. */
	static View newsRow(String text) {
		// A one-element array, because the lambda may only write through an effectively final
		// local.
		View[] row = new View[1];
		assertTrue("no news row " + text, Wait.until(() -> {
			for (View label : textViews(newsList(), R.id.lblPublisherName)) {
				if (text.equals(((TextView) label).getText().toString())) {
					// The label sits two levels below the row view, and the strip hangs off the
					// row rather than the label.
					row[0] = (View) label.getParent().getParent();
					// A match counts only once the strip has an adapter. Until then Wait.until
					// keeps polling.
					return strip(row[0]).getAdapter() != null;
				}
			}
			return false;
		}));
		return row[0];
	}

	static AdapterView<?> strip(View row) {
		return (AdapterView<?>) row.findViewById(R.id.lsvRssItem);
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The laid-out row of the list that shows the text. */
	static View rowWith(AdapterView<?> list, String text) {
		View[] row = new View[1];
		// The result of Wait.until is ignored here. assertNotNull below reports the miss together
		// with the text.
		Wait.until(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				// NO_ID matches every TextView, so any label in the row counts.
				if (texts(list.getChildAt(i), View.NO_ID).contains(text)) {
					row[0] = list.getChildAt(i);
					return true;
				}
			}
			return false;
		});
		assertNotNull("no row showing " + text, row[0]);
		return row[0];
	}

	static void clickRow(AdapterView<?> list, String text) {
		View row = rowWith(list, text);
		// getPositionForView maps the laid-out child to its adapter position, which differs from
		// the child index once the list has scrolled. The adapter id is then taken for that
		// position.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** Texts of the TextViews under root with one of the ids (any id for NO_ID), in layout order. */
	static List<String> texts(View root, int... ids) {
		List<String> texts = new ArrayList<String>();
		for (View view : textViews(root, ids)) {
			texts.add(((TextView) view).getText().toString());
		}
		return texts;
	}

	static List<View> textViews(View root, int... ids) {
		List<View> found = new ArrayList<View>();
		collect(root, ids, found);
		return found;
	}

	/**
	 * A TextView is added at most once even when several ids match, because of the break. Children
	 * are then visited in order, which gives depth-first layout order. An ids array of NO_ID alone
	 * matches every TextView, and an empty ids array matches none.
	 */
	private static void collect(View view, int[] ids, List<View> found) {
		for (int id : ids) {
			if (view instanceof TextView && (id == View.NO_ID || view.getId() == id)) {
				found.add(view);
				break;
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), ids, found);
			}
		}
	}
}
