/*
 * Robolectric tests of NewListActivity, the saved-news screen, and of the menu's Clear Saved News
 * action. saveTwo adds one source through NewsTest.addSources and saves the first two strip items
 * from the popup. openSaved then starts the saved screen from the menu's star button. Assertions
 * check both the laid-out rows of lsvNewsContent and the items LocalModelManager stores, so the
 * screen and storage must agree. The date test instead binds NewListDetailAdapter directly to
 * RssItems built in the test.
 */
package com.pt.newsbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.pt.newsbee.activity.MainActivity;
import com.pt.newsbee.activity.NewListActivity;
import com.pt.newsbee.activity.SharingOptionActivity;
import com.pt.newsbee.adapter.NewListDetailAdapter;
import com.pt.newsbee.modelmanager.LocalModelManager;
import com.pt.newsbee.object.RssItem;
import com.pt.newsbee.standin.ServiceStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Saved news and clear saved news; items are saved through the news popup. */
@RunWith(RobolectricTestRunner.class)
public class SavedNewsTest {

	/**
	 * Titles of the first and second strip items, which saveTwo saves in this order.
	 */
	private static final String FIRST = "Ceasefire talks resume in Geneva as envoys report progress";
	private static final String SECOND = "Central banks signal slower pace of rate cuts";

	@Test
	public void savedNewsListsNewestFirstAndSearchesByTitle() {
		NewListActivity saved = openSaved(saveTwo());
		ListView list = (ListView) saved.findViewById(R.id.lsvNewsContent);
		// SECOND was saved later, so it is listed above FIRST.
		assertShows(list, SECOND, FIRST);

		// The lowercase query still finds FIRST, so the title match ignores case.
		search(saved, "ceasefire");
		assertShows(list, FIRST);
		// A query of only spaces shows the whole list again.
		search(saved, "  ");
		assertShows(list, SECOND, FIRST);
		// A query with no match hides the list and shows a toast instead.
		search(saved, "volcano");
		assertEquals("No search results", ShadowToast.getTextOfLatestToast());
		assertEquals(ListView.GONE, list.getVisibility());

		// The clear icon empties the field, shows the list again and restores both rows.
		saved.findViewById(R.id.imgiconx).performClick();
		assertEquals("", ((EditText) saved.findViewById(R.id.txtsearch)).getText().toString());
		assertEquals(ListView.VISIBLE, list.getVisibility());
		assertShows(list, SECOND, FIRST);
	}

	@Test
	public void savedRowDeletesAfterAskingAndItsPopupReadsSharesRemoves() {
		NewListActivity saved = openSaved(saveTwo());
		ListView list = (ListView) saved.findViewById(R.id.lsvNewsContent);
		// Tapping the red icon asks before deleting, and storage still holds two items until the
		// user confirms.
		NewsTest.rowWith(list, SECOND).findViewById(R.id.btnRedIcon_News_content).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to delete this news item?", shadowOf(ask).getMessage().toString());
		assertEquals(2, LocalModelManager.getListRssItemLocal(saved).size());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.idle(100);
		assertEquals("Deleted successfully.", ShadowToast.getTextOfLatestToast());
		// Only the confirmed item is removed, from both storage and the screen.
		assertEquals(Arrays.asList(FIRST), storedTitles(saved));
		assertShows(list, FIRST);

		// Tapping a saved row opens the same popup as on the news screen, and Read and Share
		// behave the same way.
		NewsTest.rowWith(list, FIRST).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals(FIRST, NewsTest.text(popup, R.id.lblNewsTitle));
		popup.findViewById(R.id.btnReadArticle).performClick();
		Intent read = shadowOf(saved).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, read.getAction());
		assertEquals(ServiceStandIn.start() + "news/daily-herald/world/ceasefire-talks-resume-in-geneva",
				read.getDataString());
		popup.findViewById(R.id.btnShare).performClick();
		assertEquals(SharingOptionActivity.class.getName(),
				shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
		ShadowToast.reset();
		// In this screen's popup the save button removes the item: the popup closes, a delete
		// toast appears, and storage and the list empty.
		popup.findViewById(R.id.btnSaveLocal).performClick();
		assertFalse(popup.isShowing());
		assertEquals("Deleted successfully.", ShadowToast.getTextOfLatestToast());
		assertTrue(storedTitles(saved).isEmpty());
		assertTrue(Wait.until(() -> list.getChildCount() == 0));
	}

	@Test
	public void rowsShowShortDatesWholeAndCutLongOnes() {
		// Built without an intent, because the adapter below is bound directly.
		NewListActivity saved = Robolectric.buildActivity(NewListActivity.class).setup().get();
		ListView list = (ListView) saved.findViewById(R.id.lsvNewsContent);
		NewListDetailAdapter adapter = new NewListDetailAdapter(saved, new ArrayList<RssItem>(Arrays.asList(
				item("03/06/2024"), item("3 Jun 2024"), item("Mon, 03 Jun 2024 08:30:00 GMT"))));
		List<String> dates = new ArrayList<String>();
		for (int position = 0; position < 3; position++) {
			dates.addAll(NewsTest.texts(adapter.getView(position, null, list), R.id.lblDate));
		}
		// Short dates appear whole. The 29-character date appears as its first 25 characters,
		// without " GMT".
		assertEquals(Arrays.asList("03/06/2024", "3 Jun 2024", "Mon, 03 Jun 2024 08:30:00"), dates);
	}

	/**
	 * Title and date are the same string, and the empty description and thumbnail leave only the
	 * date to differ between rows.
	 */
	private static RssItem item(String date) {
		RssItem item = new RssItem();
		item.setTitle(date);
		item.setDescription("");
		item.setPubDate(date);
		item.setThumbnail("");
		return item;
	}

	@Test
	public void clearSavedNewsAsksThenDeletesEveryItem() {
		MainActivity main = saveTwo();
		// btnMenu on the news screen opens the side menu that holds the action list.
		MainActivity.fragments[0].getView().findViewById(R.id.btnMenu).performClick();
		NewsTest.clickRow((ListView) main.findViewById(R.id.lsv_menu_action), "Clear Saved News");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to delete all saved news?", shadowOf(ask).getMessage().toString());
		// Nothing is deleted before the dialog is confirmed.
		assertEquals(2, storedTitles(main).size());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.idle(100);
		assertTrue(storedTitles(main).isEmpty());
		assertEquals("Deleted successfully.", ShadowToast.getTextOfLatestToast());
	}

	/** Adds Daily Herald's Top Stories and saves its first two items, first then second, from the popup. */
	private static MainActivity saveTwo() {
		MainActivity main = NewsTest.addSources("World News", "Top Stories");
		NewsTest.home();
		// Saves index 0, then index 1, so SECOND is the newer item. Each popup is closed before
		// the next opens.
		for (int index = 0; index < 2; index++) {
			Dialog popup = NewsTest.openPopup("Daily Herald - Top Stories", index);
			NewsTest.save(popup, "News saved.");
			popup.findViewById(R.id.btnClosePopUp).performClick();
		}
		return main;
	}

	/** Opens the menu and taps its star button; starts the saved news screen it asks for. */
	private static NewListActivity openSaved(MainActivity main) {
		// The star button lives in the side menu, so the menu is opened first.
		MainActivity.fragments[0].getView().findViewById(R.id.btnMenu).performClick();
		main.findViewById(R.id.btnFavourite).performClick();
		Intent intent = Wait.forActivity(main, NewListActivity.class);
		NewListActivity saved = Robolectric.buildActivity(NewListActivity.class, intent).setup().get();
		// Gives the saved list time to load before callers read it.
		Wait.idle(200);
		return saved;
	}

	/** Types the query into the search field and taps search, with no view holding focus. */
	private static void search(NewListActivity saved, String query) {
		EditText field = (EditText) saved.findViewById(R.id.txtsearch);
		field.setText(query);
		saved.findViewById(R.id.btnsearch).performClick();
		// Lets the filtered list, or the no-result toast, appear before the assertions run.
		Wait.idle(100);
	}

	/** Waits for the list to lay out exactly these titles, top down. */
	private static void assertShows(ListView list, String... titles) {
		// The result of Wait.until is ignored. The assertEquals after it reports the actual titles
		// if they never match.
		Wait.until(() -> NewsTest.texts(list, R.id.lblNewsTitle).equals(Arrays.asList(titles)));
		assertEquals(Arrays.asList(titles), NewsTest.texts(list, R.id.lblNewsTitle));
	}

	/**
	 * Titles as LocalModelManager returns them, in its order.
	 */
	private static List<String> storedTitles(Context context) {
		List<String> titles = new ArrayList<String>();
		for (RssItem item : LocalModelManager.getListRssItemLocal(context)) {
			titles.add(item.getTitle());
		}
		return titles;
	}
}
