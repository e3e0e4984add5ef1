/*
 * Drives the social settings page of MainActivity through one long scenario. With no Google
 * account picked and empty stored Facebook and Twitter names, it opens the page from the side menu
 * and links Twitter, Facebook and Google+ in turn. It then checks that the links survive leaving
 * and reopening the page, and unlinks all three. The app answers asynchronously, so steps wait on
 * the main looper through Wait. The helpers share the main and page fields, so page must be set
 * before linked or label is called.
 */
package com.pt.newsbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.pt.newsbee.activity.MainActivity;
import com.pt.newsbee.facebook.Facebook;
import com.pt.newsbee.standin.ServiceStandIn;
import com.pt.newsbee.twitter.TwitterConnector;
import com.pt.newsbee.utils.GlobalValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Social Settings (menu "more" row 0) links and unlinks Facebook, Twitter and Google+. */
@RunWith(RobolectricTestRunner.class)
public class SocialSettingTest {

	/**
	 * Set by AppFlow.openMain before openRow runs, since openRow reads this activity's menu.
	 */
	private MainActivity main;
	/**
	 * Root view of fragment 6; linked and label look up their views under it.
	 */
	private View page;

	/** Opens the side menu from the screen showing, then taps the "more" row. */
	private void openRow(int row) {
		// Each fragment that is not hidden gets its menu button clicked, or its back button when
		// it has no menu button; the assertion below then requires the menu to be open.
		for (Fragment shown : MainActivity.fragments) {
			if (!shown.isHidden()) {
				View button = shown.getView().findViewById(R.id.btnMenu);
				(button != null ? button : shown.getView().findViewById(R.id.btnback)).performClick();
			}
		}
		assertTrue(main.menu.isMenuShowing());
		ListView more = (ListView) main.menu.getMenu().findViewById(R.id.lsv_menu_more);
		// The row view comes from the adapter rather than from the list's children, so the click
		// does not depend on the list having laid out its rows; the row index is also passed as
		// the item id.
		more.performItemClick(more.getAdapter().getView(row, null, more), row, row);
		// Lets the menu close and the fragment switch settle before the caller reads the page.
		Wait.idle(300);
	}

	/**
	 * A network counts as linked when its off button shows; the assertion requires exactly one of
	 * the on and off buttons to be visible, so a page showing both or neither fails here.
	 */
	private boolean linked(int on, int off) {
		boolean linked = page.findViewById(off).getVisibility() == View.VISIBLE;
		assertEquals(linked, page.findViewById(on).getVisibility() != View.VISIBLE);
		return linked;
	}

	private String label(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void linksAndUnlinksEachNetwork() {
		// Clearing the picked account and both stored names makes every network start unlinked,
		// which the three checks below rely on.
		GoogleApiClient.pickAccount(null);
		GlobalValue.nameFacebook = "";
		GlobalValue.nameTwitter = "";
		main = AppFlow.openMain();
		openRow(0);
		assertFalse(MainActivity.fragments[6].isHidden());
		page = MainActivity.fragments[6].getView();
		assertFalse(linked(R.id.btnOnFacebook, R.id.btnOffFacebook));
		assertFalse(linked(R.id.btnOnTwitter, R.id.btnOffTwitter));
		assertFalse(linked(R.id.btnOnGoogle, R.id.btnOffGoogle));

		// Twitter: the stand-in signs its account in.
		page.findViewById(R.id.btnOnTwitter).performClick();
		// The link finishes asynchronously, hence the wait; once linked, the label shows the
		// connector's user name.
		assertTrue(Wait.until(() -> linked(R.id.btnOnTwitter, R.id.btnOffTwitter)));
		assertEquals(TwitterConnector.USER_NAME, label(R.id.lblTwitter));

		// Facebook: the sign-in screen answers with a token, then the profile and pages load and
		// the picker offers the wall and both pages.
		page.findViewById(R.id.btnOnFacebook).performClick();
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Facebook.LOGIN_ACTION, login.intent.getAction());
		// The request code is pinned so that the result replayed below reaches the same handler.
		assertEquals(32665, login.requestCode);
		// Replaying the login with RESULT_OK and a token is what starts the profile and page
		// loads; the picker dialog shows only after those, hence the wait for its list.
		shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK,
				new Intent().putExtra(Facebook.EXTRA_ACCESS_TOKEN, ServiceStandIn.GRAPH_TOKEN));
		assertTrue(Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.lsv_share) != null));
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView targets = (ListView) picker.findViewById(R.id.lsv_share);
		// Three targets, the wall and both pages; the one at position 1 is picked, which closes
		// the dialog and becomes the Facebook label.
		assertEquals(3, targets.getAdapter().getCount());
		View row = targets.getAdapter().getView(1, null, targets);
		assertEquals("Lindqvist Photography", ((TextView) row.findViewById(R.id.lblName)).getText().toString());
		targets.performItemClick(row, 1, 1);
		assertFalse(picker.isShowing());
		assertTrue(linked(R.id.btnOnFacebook, R.id.btnOffFacebook));
		assertEquals("Lindqvist Photography", label(R.id.lblFacebook));

		// Google+: the sign-in needs the account picker, played here; its result connects.
		page.findViewById(R.id.btnOnGoogle).performClick();
		// Read right after the click, with no wait, so the toast shows during the click itself.
		assertEquals("Loading...", ShadowToast.getTextOfLatestToast());
		// The picker is reached through an intent sender; its request code is handed back
		// unchanged to onActivityResult below.
		ShadowActivity.IntentSenderRequest pick = shadowOf(main).getLastIntentSenderRequest();
		assertEquals(0, pick.requestCode);
		Wait.idle(200); // the reconnect made while the picker is open fails, as no account is picked yet
		// The account is named only after the failed reconnect, so the connect made from the
		// result is the one that succeeds and shows this name.
		GoogleApiClient.pickAccount("Anna Lindqvist");
		shadowOf(main).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, null);
		assertTrue(Wait.until(() -> linked(R.id.btnOnGoogle, R.id.btnOffGoogle)));
		assertEquals("Anna Lindqvist", label(R.id.lblGoogle));

		// Leaving and coming back shows the stored links.
		openRow(2);
		openRow(0);
		assertTrue(linked(R.id.btnOnFacebook, R.id.btnOffFacebook));
		assertEquals(TwitterConnector.USER_NAME, label(R.id.lblTwitter));

		// Unlinking each.
		page.findViewById(R.id.btnOffFacebook).performClick();
		page.findViewById(R.id.btnOffTwitter).performClick();
		page.findViewById(R.id.btnOffGoogle).performClick();
		assertFalse(linked(R.id.btnOnFacebook, R.id.btnOffFacebook));
		assertFalse(linked(R.id.btnOnTwitter, R.id.btnOffTwitter));
		assertFalse(linked(R.id.btnOnGoogle, R.id.btnOffGoogle));
		assertEquals("Connect to Facebook", label(R.id.lblFacebook));
		assertEquals("Connect to Twitter", label(R.id.lblTwitter));
		assertEquals("Connect to Google+", label(R.id.lblGoogle));
		// The Google+ unlink must also clear the picked account, so a later connect fails and asks
		// for the picker again.
		assertEquals(null, GoogleApiClient.getPickedAccount());
		// Reopening after unlinking shows that the unlinked state was stored, not only displayed.
		openRow(2);
		openRow(0);
		assertFalse(linked(R.id.btnOnFacebook, R.id.btnOffFacebook));
		assertFalse(linked(R.id.btnOnTwitter, R.id.btnOffTwitter));
		assertFalse(linked(R.id.btnOnGoogle, R.id.btnOffGoogle));
	}
}
