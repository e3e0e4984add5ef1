/*
 * Robolectric tests of the feedback form that the side menu's "more" list opens in fragments[5].
 * Each test starts MainActivity through AppFlow, fills the email and text fields, taps submit,
 * then checks the toast and the feedbacks that ServiceStandIn recorded. The setup clears that list
 * first, so the size checks count only this test's posts. The service-down test restarts
 * ServiceStandIn in a finally block, so the service is running again even if an assertion fails.
 */
package com.pt.newsbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pt.newsbee.activity.MainActivity;
import com.pt.newsbee.standin.ServiceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Feedback screen from the menu's "more" list sends postFeedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	/**
	 * Views of the feedback page. openFeedback looks them up again before each test, and send uses
	 * them.
	 */
	private MainActivity main;
	private EditText email, content;
	private View submit;

	@Before
	public void openFeedback() {
		// Cleared before the app starts, so feedback posted by an earlier test does not count
		// toward the size checks.
		ServiceStandIn.feedbacks.clear();
		main = AppFlow.openMain();
		MainActivity.fragments[7].getView().findViewById(R.id.btnback).performClick(); // the first screen opens the menu
		ListView more = (ListView) main.menu.getMenu().findViewById(R.id.lsv_menu_more);
		// performItemClick needs a row view, so getView builds the row for position 2 without
		// waiting for layout. Position 2 is the entry that brings fragments[5] forward, as the
		// assertion below checks.
		more.performItemClick(more.getAdapter().getView(2, null, more), 2, 2);
		// Gives the fragment switch time to finish before its hidden state is read.
		Wait.idle(300);
		assertFalse(MainActivity.fragments[5].isHidden());
		View page = MainActivity.fragments[5].getView();
		email = (EditText) page.findViewById(R.id.txt_emailfeedback);
		content = (EditText) page.findViewById(R.id.txt_feedback);
		submit = page.findViewById(R.id.btn_submit); // no view of the activity holds focus
	}

	/**
	 * Sets both fields and taps submit. Validation and network results arrive later as toasts, so
	 * callers read or wait on ShadowToast afterwards.
	 */
	private void send(String mail, String text) {
		email.setText(mail);
		content.setText(text);
		submit.performClick();
	}

	@Test
	public void sendsFeedbackAndClearsFields() {
		send("reader@example.com", "More feeds please");
		// Polled because the post completes after the click. The text is compared exactly,
		// including the space before the exclamation mark.
		assertTrue(Wait.until(() -> "Send a Feedback successfully !".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, ServiceStandIn.feedbacks.size());
		// ServiceStandIn records the address under the key fe and the text under the key fc.
		assertEquals("reader@example.com", ServiceStandIn.feedbacks.get(0).get("fe"));
		assertEquals("More feeds please", ServiceStandIn.feedbacks.get(0).get("fc"));
		// Both fields are emptied after a successful send. In the service-down test the text stays
		// in its field instead.
		assertEquals("", email.getText().toString());
		assertEquals("", content.getText().toString());
	}

	@Test
	public void refusesEmptyFieldOrMalformedEmail() {
		// A text of only a space counts as empty. The address is well formed here, so only the
		// empty-field rule can fire.
		send("reader@example.com", " ");
		assertEquals("Please, input all fields !", ShadowToast.getTextOfLatestToast());
		send("", "More feeds please");
		assertEquals("Please, input all fields !", ShadowToast.getTextOfLatestToast());
		// An address without an at sign passes the empty check but fails the format check, which
		// gives a different toast.
		send("reader.example.com", "More feeds please");
		assertEquals("Please, input correct form of Email !", ShadowToast.getTextOfLatestToast());
		// Waits in case a rejected form started a request anyway, so the empty check below means
		// something.
		Wait.idle(300);
		assertTrue(ServiceStandIn.feedbacks.isEmpty());
	}

	@Test
	public void serviceDownShowsNetworkError() {
		// With ServiceStandIn stopped the post fails, and the failure must show as the
		// network_error string.
		ServiceStandIn.stop();
		try {
			send("reader@example.com", "More feeds please");
			String error = main.getString(R.string.network_error);
			assertTrue(Wait.until(() -> error.equals(ShadowToast.getTextOfLatestToast())));
			// The text stays in its field after a failed send, so the user can send it again.
			assertEquals("More feeds please", content.getText().toString());
		} finally {
			ServiceStandIn.start();
		}
		// Checked after the restart: nothing was recorded while the service was down.
		assertTrue(ServiceStandIn.feedbacks.isEmpty());
	}
}
