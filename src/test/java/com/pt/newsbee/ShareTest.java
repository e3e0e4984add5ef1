/*
 * Robolectric tests of SharingOptionActivity as the news popup's Share button opens it. The screen
 * has a comment field and three network check boxes, and the tests check what it posts to Twitter,
 * Google+ and Facebook. openShare builds the screen from the intent MainActivity recorded, and
 * SharingOptionActivity.shareItem supplies the link each post must carry. The setup clears
 * TwitterConnector.posts, AsyncFacebookRunner.requests and GlobalValue.twitterConnector, so each
 * test starts signed out of Twitter with nothing posted.
 */
package com.pt.newsbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.plus.PlusShare;

import com.pt.newsbee.activity.MainActivity;
import com.pt.newsbee.activity.SharingOptionActivity;
import com.pt.newsbee.facebook.AsyncFacebookRunner;
import com.pt.newsbee.facebook.Facebook;
import com.pt.newsbee.standin.ServiceStandIn;
import com.pt.newsbee.twitter.TwitterConnector;
import com.pt.newsbee.utils.GlobalValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SharingOptionActivity as the news popup's Share opens it. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * Suffix added to every message: after the link on Twitter, and after the comment on Google+
	 * and Facebook.
	 */
	private static final String VIA = "\nVia News Bee http://newsportal.example";

	private SharingOptionActivity share;
	private CheckBox twitter, facebook, google;
	private EditText comment;

	/** English, World News, the first feed added, the news screen; its first item's Share. */
	private static SharingOptionActivity openShare() {
		MainActivity main = NewsTest.addSources("World News", "Top Stories");
		NewsTest.home();
		NewsTest.openPopup("Daily Herald - Top Stories", 0).findViewById(R.id.btnShare).performClick();
		Intent share = Wait.forActivity(main, SharingOptionActivity.class);
		return Robolectric.buildActivity(SharingOptionActivity.class, share).setup().get();
	}

	@Before
	public void openShareScreen() {
		TwitterConnector.posts.clear();
		AsyncFacebookRunner.requests.clear();
		// Set to null so the first Twitter share signs in, as sharesToTwitterAndGooglePlus checks.
		GlobalValue.twitterConnector = null;
		share = openShare();
		twitter = (CheckBox) share.findViewById(R.id.checkTwitter);
		facebook = (CheckBox) share.findViewById(R.id.checkFacebook);
		google = (CheckBox) share.findViewById(R.id.checkGoogle);
		comment = (EditText) share.findViewById(R.id.txtComment);
	}

	/**
	 * Ticks the given network's box, sets the comment and taps share. A null network leaves every
	 * box unticked.
	 */
	private void shareNow(CheckBox network, String text) {
		if (network != null) {
			network.performClick();
		}
		comment.setText(text);
		share.findViewById(R.id.btn_share).performClick();
	}

	/**
	 * Builds a text of exactly length characters cycling a to z. Cut and uncut texts then compare
	 * by prefix: text(115) is the first 115 characters of text(130).
	 */
	private static String text(int length) {
		StringBuilder text = new StringBuilder();
		while (text.length() < length) {
			text.append((char) ('a' + text.length() % 26));
		}
		return text.toString();
	}

	@Test
	public void refusesWithoutNetworkOrTickedNetwork() {
		// With no box ticked, sharing is refused with its own toast.
		shareNow(null, "Worth a read");
		assertEquals("Please select at least one social network !", ShadowToast.getTextOfLatestToast());
		ConnectivityManager connectivity = (ConnectivityManager) share.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, sharing to a ticked network is refused with
		// msg_network_error_sharing. Nothing is posted and no activity is started.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shareNow(twitter, "Worth a read");
		assertEquals(share.getString(R.string.msg_network_error_sharing), ShadowToast.getTextOfLatestToast());
		Wait.idle(200);
		assertTrue(TwitterConnector.posts.isEmpty());
		assertNull(shadowOf(share).getNextStartedActivity());
	}

	@Test
	public void sharesToTwitterAndGooglePlus() {
		// Twitter signs in on the first share; over 122 characters the text is cut to 115.
		String link = SharingOptionActivity.shareItem.getLink();
		shareNow(twitter, text(130));
		assertTrue(Wait.until(() -> "Share twitter successfully !".equals(ShadowToast.getTextOfLatestToast())));
		// 130 characters is over the limit, so the post holds the first 115, then a newline, the
		// link and VIA.
		assertEquals(text(115) + "\n" + link + VIA, TwitterConnector.posts.get(0));
		assertEquals(TwitterConnector.USER_NAME, GlobalValue.prefs.getTwitterName());
		// A successful share unticks the box and clears the comment.
		assertFalse(twitter.isChecked());
		assertEquals("", comment.getText().toString());
		TwitterConnector signedIn = GlobalValue.twitterConnector;

		// 122 characters are posted whole, so 122 is the longest text that is not cut.
		shareNow(twitter, text(122));
		assertTrue(Wait.until(() -> TwitterConnector.posts.size() == 2));
		assertEquals(text(122) + "\n" + link + VIA, TwitterConnector.posts.get(1));
		// The second share reuses the signed-in connector instead of signing in again.
		assertSame(signedIn, GlobalValue.twitterConnector);

		// Google+ gets the share screen; its result clears the form.
		shareNow(google, "Worth a read");
		// Google+ goes through an activity started for result. The comment plus VIA is the text,
		// and the link is the content URL.
		ShadowActivity.IntentForResult plus = shadowOf(share).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_SEND, plus.intent.getAction());
		assertEquals("Worth a read" + VIA, plus.intent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(link, plus.intent.getStringExtra(PlusShare.EXTRA_CONTENT_URL));
		// Delivering RESULT_OK unticks the box and clears the comment.
		shadowOf(share).receiveResult(plus.intent, Activity.RESULT_OK, null);
		assertFalse(google.isChecked());
		assertEquals("", comment.getText().toString());
	}

	/** Shares to Facebook for the first time: signs in, loads profile and pages, picks the row; returns the post. */
	private AsyncFacebookRunner.Request shareToFacebook(int row, String name) {
		// Facebook sign-in starts an activity for result. The result carrying the access token
		// leads to a dialog listing the share targets.
		shareNow(facebook, "Worth a read");
		ShadowActivity.IntentForResult login = shadowOf(share).getNextStartedActivityForResult();
		assertEquals(Facebook.LOGIN_ACTION, login.intent.getAction());
		assertEquals(32665, login.requestCode);
		shadowOf(share).receiveResult(login.intent, Activity.RESULT_OK,
				new Intent().putExtra(Facebook.EXTRA_ACCESS_TOKEN, ServiceStandIn.GRAPH_TOKEN));
		assertTrue(Wait.until(() -> ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.lsv_share) != null));
		ListView targets = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lsv_share);
		// Three targets. Row 0 posts to me/feed and row 2 to a page, as the two tests below show.
		assertEquals(3, targets.getAdapter().getCount());
		View target = targets.getAdapter().getView(row, null, targets);
		assertEquals(name, ((TextView) target.findViewById(R.id.lblName)).getText().toString());
		// Picking a row posts once and shows the success toast. The message and link follow the
		// same pattern as on Google+.
		targets.performItemClick(target, row, row);
		assertTrue(Wait.until(() -> "Share Facebook successfully !".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(facebook.isChecked());
		assertEquals(1, AsyncFacebookRunner.requests.size());
		AsyncFacebookRunner.Request post = AsyncFacebookRunner.requests.get(0);
		assertEquals("POST", post.method);
		assertEquals("Worth a read" + VIA, post.parameters.getString("message"));
		assertEquals(SharingOptionActivity.shareItem.getLink(), post.parameters.getString("link"));
		return post;
	}

	@Test
	public void facebookPostsToTheWall() {
		AsyncFacebookRunner.Request post = shareToFacebook(0, "Anna Lindqvist");
		assertEquals("me/feed", post.path);
		assertNull(post.parameters.getString("access_token")); // the session's user token, not a page's
		// The token from the sign-in result stays on the shared facebookConnector.
		assertEquals(ServiceStandIn.GRAPH_TOKEN, GlobalValue.facebookConnector.facebook.getAccessToken());
	}

	@Test
	public void facebookPostsToAPage() {
		GlobalValue.prefs.putStringValue("DEFAULT_FACEBOOKINDEX", "3"); // chosen when there was one more page
		AsyncFacebookRunner.Request post = shareToFacebook(2, "Riverside Book Club");
		// A page post goes to that page id's feed and carries the page's own token.
		assertEquals("587210934561287/feed", post.path);
		assertEquals("standin-page-token-587210934561287", post.parameters.getString("access_token"));
	}
}
