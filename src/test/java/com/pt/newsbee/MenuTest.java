/*
 * Robolectric tests of MainActivity's side menu: filtering the news screen by a publisher, Home,
 * deleting one publisher, clearing all sources, the two-step back press and screen-view tracking.
 * withSources adds sources by driving AddSourcesActivity screen by screen while MainActivity is
 * paused, then resumes it. GlobalValue fields and Tracker.hits are static and outlive a test, so
 * reset restores them before each one. Menu and news rows are read from laid-out children, which
 * is why Wait.until runs before rows are counted or read.
 */
package com.pt.newsbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.Tracker;
import com.pt.newsbee.activity.AddSourcesActivity;
import com.pt.newsbee.activity.MainActivity;
import com.pt.newsbee.modelmanager.LocalModelManager;
import com.pt.newsbee.utils.GlobalValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The side menu, clear all sources, quit, usage tracking. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() {
		// Cleared so that no language choice or publisher filter from an earlier test carries into
		// this one.
		GlobalValue.APP_SELECTED_LANGUAGE = null;
		GlobalValue.MAIN_ACTIVITY_PUBLISHER_ID = "";
		// Tracker.hits accumulates across tests, and screenViewIsTrackedUntilUserOptsOut counts it
		// from zero.
		Tracker.hits.clear();
	}

	@Test
	public void sideMenuFiltersByPublisherGoesHomeAndDeletesPublisher() {
		MainActivity main = withSources("World News", "Technology");
		main.menu.showMenu();
		ListView publishers = publishers(main, 2);
		// One menu row per publisher of the added categories, in this order.
		assertEquals(List.of("Daily Herald", "TechWire"), SourcesTest.texts(publishers, R.id.lbl_title_menuContent));

		// Tapping a publisher closes the menu and shows fragments[0] with only that publisher's
		// row.
		SourcesTest.click(publishers, 1);
		assertFalse(main.menu.isMenuShowing());
		assertTrue(MainActivity.fragments[0].isVisible());
		assertTrue(Wait.until(() -> news().equals(List.of("TechWire - Latest"))));

		main.menu.showMenu();
		// Home removes the filter, so both publishers' rows come back.
		main.findViewById(R.id.btnHomeMenu).performClick();
		assertTrue(Wait.until(() -> news().equals(List.of("Daily Herald - Top Stories", "TechWire - Latest"))));

		main.menu.showMenu();
		// Row 1 is the second publisher. Its delete button asks before deleting anything.
		publishers.getChildAt(1).findViewById(R.id.btn_deletePublisher).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.alert_delete_menu), shadowOf(ask).getTitle().toString());
		// After confirming, the menu keeps one row. The lookups for publisher "2" come back empty,
		// and only the other publisher's single link stays in local storage.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Wait.until(() -> publishers.getChildCount() == 1));
		assertEquals(List.of("Daily Herald"), SourcesTest.texts(publishers, R.id.lbl_title_menuContent));
		assertEquals(0, LocalModelManager.getListSourceLocalByPublisher(app, "2").size());
		assertEquals(0, LocalModelManager.getAllRssLinkLocalByPublisher(app, "2").size());
		assertEquals(1, LocalModelManager.getAllRssLinkByLocal(app).size());
	}

	@Test
	public void clearAllSourcesAsksThenEmptiesMenuAndHomeToasts() {
		MainActivity main = withSources("World News");
		main.menu.showMenu();
		ListView publishers = publishers(main, 1);
		ListView actions = (ListView) main.menu.getMenu().findViewById(R.id.lsv_menu_action);
		assertEquals("Clear All Sources", SourcesTest.texts(actions, R.id.lbl_title_menuAction).get(2));

		// Row 2 of the action list is Clear All Sources, as the assertion above checks.
		SourcesTest.click(actions, 2);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.check_delete), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the confirm handler post its toast before the toast is read.
		Wait.idle(100);
		assertEquals(app.getString(R.string.Delete_success), ShadowToast.getTextOfLatestToast());
		assertTrue(Wait.until(() -> publishers.getChildCount() == 0));
		assertEquals(0, LocalModelManager.getAllSourceLocal(app).size());
		assertEquals(0, LocalModelManager.getAllRssLinkByLocal(app).size());

		// With no sources left, Home answers with the Alert_add_more_sources toast.
		main.findViewById(R.id.btnHomeMenu).performClick();
		assertEquals(app.getString(R.string.Alert_add_more_sources), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backClosesMenuFirstThenAsksAndQuits() {
		MainActivity main = AppFlow.openMain();
		main.menu.showMenu();
		// The first back press only closes the open menu: no dialog appears and the activity keeps
		// running.
		main.onBackPressed();
		assertFalse(main.menu.isMenuShowing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(main.isFinishing());

		// With the menu closed, back asks check_quit_app, and confirming finishes the activity.
		main.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.check_quit_app), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.idle(100);
		assertTrue(main.isFinishing());
	}

	@Test
	public void screenViewIsTrackedUntilUserOptsOut() {
		Intent intent = AppFlow.startUp();
		Robolectric.buildActivity(MainActivity.class, intent).setup();
		// One start of MainActivity sends exactly one appview hit, with the screen name under the
		// &cd key.
		assertEquals(1, Tracker.hits.size());
		Map<String, String> hit = Tracker.hits.get(0);
		assertEquals("appview", hit.get("&t"));
		assertEquals("MainActivity", hit.get("&cd"));

		// As on a device, the runtime collects garbage before the user gets to the setting.
		System.gc();
		// With trackingPreference set to true, a second start adds no hit, so the count stays at
		// 1.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("trackingPreference", true).commit();
		Robolectric.buildActivity(MainActivity.class, intent).setup();
		assertEquals(1, Tracker.hits.size());
	}

	/** Starts the app and adds the first link of each named English category through the screens. */
	private static MainActivity withSources(String... categories) {
		// setup runs MainActivity up to resumed. It is paused while each add screen is in front
		// and resumed at the end, before the menu is checked.
		ActivityController<MainActivity> controller =
				Robolectric.buildActivity(MainActivity.class, AppFlow.startUp()).setup();
		MainActivity main = controller.get();
		controller.pause();
		for (String category : categories) {
			AddSourcesActivity page = Robolectric.buildActivity(AddSourcesActivity.class,
					SourcesTest.openSources(main, category)).setup().get();
			ListView links = (ListView) page.findViewById(R.id.lsvAddRss);
			// The link list fills in the background, so its first row is tapped only once it is
			// laid out.
			assertTrue(Wait.until(() -> links.getChildCount() > 0));
			links.getChildAt(0).findViewById(R.id.btnRedIcon_Addrss).performClick();
			page.findViewById(R.id.btnBack).performClick();
			// Back must finish the add screen. The loop then opens the next category from the same
			// paused main activity.
			assertTrue(page.isFinishing());
		}
		controller.resume();
		return main;
	}

	/**
	 * Waits until the publisher list has exactly rows laid-out children, and fails the test if it
	 * never does.
	 */
	private static ListView publishers(MainActivity main, int rows) {
		ListView list = (ListView) main.menu.getMenu().findViewById(R.id.Lsv_menu_content);
		assertTrue(Wait.until(() -> list.getChildCount() == rows));
		return list;
	}

	/** The rows of the news screen as the user reads them. */
	private static List<String> news() {
		// Collects lblPublisherName texts under fragments[0] depth first, so the list reads top
		// down as a user sees it.
		List<String> rows = new ArrayList<String>();
		collect(MainActivity.fragments[0].getView(), R.id.lblPublisherName, rows);
		return rows;
	}

	private static void collect(View view, int id, List<String> texts) {
		// isShown leaves out labels inside hidden parents, which would otherwise add rows the user
		// cannot see.
		if (view.getId() == id && view.isShown()) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), id, texts);
			}
		}
	}
}
