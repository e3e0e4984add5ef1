/*
 * Tests the language, category and source screens reached from MainActivity. Choosing a language
 * stores it and opens the categories, and tapping a category starts AddSourcesActivity with
 * language and category ids. On that screen a row's icon adds and removes a link, and search
 * filters by publisher. A last test checks that destroying the main screen unregisters its
 * change-source receivers. The static helpers wait for rows to be laid out and read them by child
 * position; openSources chains them to go from the menu to the started intent.
 */
package com.pt.newsbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pt.newsbee.activity.AddSourcesActivity;
import com.pt.newsbee.activity.MainActivity;
import com.pt.newsbee.config.Constant;
import com.pt.newsbee.modelmanager.LocalModelManager;
import com.pt.newsbee.object.RssLanguge;
import com.pt.newsbee.object.RssLink;
import com.pt.newsbee.utils.GlobalValue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Choose a language, choose a category, add and remove sources. */
@RunWith(RobolectricTestRunner.class)
public class SourcesTest {

	/**
	 * Application context that LocalModelManager reads its stored lists through.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() {
		// Both are static, so clearing them before each test keeps one test's choice from leaking
		// into the next; openSources waits for the language to be set again.
		GlobalValue.APP_SELECTED_LANGUAGE = null;
		GlobalValue.MAIN_ACTIVITY_PUBLISHER_ID = "";
	}

	@Test
	public void languageTapStoresOnlyThatLanguageAndOpensCategories() {
		AppFlow.openMain();
		// Fragment 7 holds the language list; list fails unless both rows are laid out within the
		// wait.
		ListView languages = list(MainActivity.fragments[7], R.id.Lsv_choosecategory_language, 2);
		assertEquals(List.of("English", "French"), texts(languages, R.id.lblLanguageName));
		// With none stored, the first language by name is the selected one.
		assertEquals(List.of(true, false), marks(languages, R.id.imgLanguageChoose));

		// Position 1 is French.
		click(languages, 1);
		Wait.idle(300);
		List<String> selected = new ArrayList<String>();
		// Only French may be marked default among the stored languages, so the tap must both set
		// the new choice and clear English.
		for (RssLanguge language : LocalModelManager.getListlanguage(app)) {
			if (language.getIs_default()) {
				selected.add(language.getLangugeName());
			}
		}
		assertEquals(List.of("French"), selected);
		assertEquals(List.of(false, true), marks(languages, R.id.imgLanguageChoose));
		// The same tap hides the language fragment and shows fragment 1, whose category list has
		// two rows.
		assertTrue(MainActivity.fragments[1].isVisible());
		assertFalse(MainActivity.fragments[7].isVisible());
		assertEquals(List.of("Technology", "World News"),
				texts(list(MainActivity.fragments[1], R.id.lsv_choosecategory_category, 2), R.id.lblCategoryName));
	}

	@Test
	public void categoryTapOpensSourcesForLanguageAndCategory() {
		MainActivity main = AppFlow.openMain();
		Intent sources = openSources(main, "World News");
		assertEquals(AddSourcesActivity.class.getName(), sources.getComponent().getClassName());
		// World News under the default English language is passed as language id "1" and category
		// id "1", both as string extras.
		assertEquals("1", sources.getStringExtra(GlobalValue.KEY_LANGUAGEID));
		assertEquals("1", sources.getStringExtra(GlobalValue.KEY_CATEGORYID));
	}

	@Test
	public void rowIconAddsAndRemovesLinkAndSearchFiltersByPublisher() {
		Intent intent = openSources(AppFlow.openMain(), "World News");
		// Built from the captured intent, so the activity sees the extras that the category tap
		// set.
		AddSourcesActivity page = Robolectric.buildActivity(AddSourcesActivity.class, intent).setup().get();
		ListView links = (ListView) page.findViewById(R.id.lsvAddRss);
		// The result is not asserted here; the texts check below fails if the rows never appear.
		Wait.until(() -> links.getChildCount() == 2);
		assertEquals(List.of("Top Stories", "Europe"), texts(links, R.id.lblAddrss));
		assertEquals("Independent daily newspaper covering world affairs, business and sport.",
				((TextView) links.getChildAt(0).findViewById(R.id.lblDecription)).getText().toString());
		ImageView image = (ImageView) links.getChildAt(0).findViewById(R.id.imgAddrss);
		// The row image loads in the background, so the test waits for its drawable.
		assertTrue(Wait.until(() -> image.getDrawable() != null));

		// The first tap on the red icon stores link 1 and its publisher; a second tap on the same
		// row removes both, leaving the local lists empty.
		links.getChildAt(0).findViewById(R.id.btnRedIcon_Addrss).performClick();
		assertEquals("Add Daily Herald(Top Stories) - Language :English Channel Successfully !",
				ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("1"), linkIds(LocalModelManager.getAllRssLinkByLocal(app)));
		assertEquals("Daily Herald", LocalModelManager.getListPublisherBySourceLocal(app).get(0).getPublisherName());

		Wait.idle(100);
		links.getChildAt(0).findViewById(R.id.btnRedIcon_Addrss).performClick();
		assertEquals("Remove Daily Herald(Top Stories) - Language :English Channel Successfully !",
				ShadowToast.getTextOfLatestToast());
		assertEquals(0, LocalModelManager.getAllRssLinkByLocal(app).size());
		assertEquals(0, LocalModelManager.getAllSourceLocal(app).size());

		EditText search = (EditText) page.findViewById(R.id.txtsearchrss); // no view holds focus
		// "techwire" matches no row of this list, while "HERALD" in capitals brings both rows
		// back, so matching ignores case and goes by publisher name.
		search.setText("techwire");
		page.findViewById(R.id.btnsearchrss).performClick();
		Wait.idle(100);
		assertEquals(0, links.getAdapter().getCount());
		search.setText("HERALD");
		page.findViewById(R.id.btnsearchrss).performClick();
		Wait.until(() -> links.getChildCount() == 2);
		assertEquals(List.of("Top Stories", "Europe"), texts(links, R.id.lblAddrss));
		search.setText("techwire");
		page.findViewById(R.id.btnsearchrss).performClick();
		// The close icon clears the text and restores the full list, even straight after a search
		// that emptied it.
		page.findViewById(R.id.imgclosesearch).performClick();
		Wait.until(() -> links.getChildCount() == 2);
		assertEquals("", search.getText().toString());
		assertEquals(List.of("Top Stories", "Europe"), texts(links, R.id.lblAddrss));
	}

	@Test
	public void pagesLetGoOfTheirReceiversWithTheScreen() {
		// Built from AppFlow.startUp's intent rather than through openMain, so the test holds the
		// controller and can drive pause, stop and destroy.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, AppFlow.startUp()).setup();
		Wait.idle(300);
		main.pause().stop().destroy();
		// After destroy, no receiver registered for ACTION_CHANGE_SOURCE may remain.
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Constant.ACTION_CHANGE_SOURCE)).size());
	}

	/** From the news screen's menu, "Add Sources", then a tap on the named category. */
	static Intent openSources(MainActivity main, String category) {
		// The language screen stores its default language on first start.
		Wait.until(() -> GlobalValue.APP_SELECTED_LANGUAGE != null);
		// The menu is opened directly, and action row 1 leads to fragment 2.
		main.menu.showMenu();
		ListView actions = (ListView) main.menu.getMenu().findViewById(R.id.lsv_menu_action);
		click(actions, 1);
		// The category is chosen by name; a name not in the list gives index -1, and the click
		// then fails.
		ListView categories = list(MainActivity.fragments[2], R.id.lsv_choosecategory_category, 3);
		click(categories, texts(categories, R.id.lblCategoryName).indexOf(category));
		// getNextStartedActivity consumes the intent, so callers must use the one returned.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(AddSourcesActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The fragment's list, once it shows the given number of rows. */
	static ListView list(android.support.v4.app.Fragment fragment, int id, int rows) {
		ListView list = (ListView) fragment.getView().findViewById(id);
		// Wait.until gives up after about ten seconds; the message names the fragment whose rows
		// did not appear.
		assertTrue("rows of " + fragment, Wait.until(() -> list.getChildCount() == rows));
		return list;
	}

	static void click(ListView list, int position) {
		// The click uses a laid-out child, so position must be below getChildCount; the item id
		// comes from the adapter.
		list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
		Wait.idle(100);
	}

	/**
	 * Reads laid-out children only, so it sees the rows on screen rather than every adapter item.
	 */
	static List<String> texts(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts;
	}

	private static List<Boolean> marks(ListView list, int id) {
		List<Boolean> marks = new ArrayList<Boolean>();
		for (int i = 0; i < list.getChildCount(); i++) {
			marks.add(list.getChildAt(i).findViewById(id).getVisibility() == View.VISIBLE);
		}
		return marks;
	}

	private static List<String> linkIds(List<RssLink> links) {
		List<String> ids = new ArrayList<String>();
		for (RssLink link : links) {
			ids.add(link.getLinkid());
		}
		return ids;
	}
}
