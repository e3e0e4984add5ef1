/*
 * Checks what SplashActivity's start-up sync stores through LocalModelManager, driven by
 * AppFlow.startUp against ServiceStandIn. The first start stores every list, and a second start
 * with the same server time skips the download. A check while the service is stopped shows a
 * network error and still opens MainActivity. The refresh methods keep the chosen language and
 * follow changed links. progressDialogsShown counts LemonProgressDialogs to tell a start that only
 * checks from one that also downloads.
 */
package com.pt.newsbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.pt.newsbee.activity.MainActivity;
import com.pt.newsbee.activity.SplashActivity;
import com.pt.newsbee.modelmanager.LocalModelManager;
import com.pt.newsbee.object.RssLanguge;
import com.pt.newsbee.object.RssLink;
import com.pt.newsbee.object.RssSources;
import com.pt.newsbee.standin.ServiceStandIn;
import com.pt.newsbee.widget.LemonProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start-up sync from SplashActivity, its call while the service is down, and the data it refreshes. */
@RunWith(RobolectricTestRunner.class)
public class StartUpSyncTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void firstStartStoresEveryListThenSecondStartOpensMainAtOnce() {
		AppFlow.startUp();

		List<String> languages = new ArrayList<String>();
		for (RssLanguge language : LocalModelManager.getListlanguage(app)) {
			languages.add(language.getLangugeName());
		}
		assertEquals(List.of("English", "French"), languages);
		assertEquals(3, LocalModelManager.getListCategory(app).size());
		assertEquals("Daily Herald", LocalModelManager.getPublisher(app, "1").getPublisherName());
		assertEquals(3, LocalModelManager.getListAllPublisher(app).size());
		ArrayList<RssSources> sources = LocalModelManager.getListAllSource(app);
		assertEquals(5, sources.size());
		// No call here returns every link at once, so they are summed per source: 6 across the 5
		// sources.
		int links = 0;
		for (RssSources source : sources) {
			links += LocalModelManager.getListRssLinkBySources(app, source.getSourcesId()).size();
		}
		assertEquals(6, links);
		assertEquals("Top Stories",
				LocalModelManager.getListRssLinkBySources(app, "1").get(0).getTitle());
		assertEquals(ServiceStandIn.UPDATE_TIME, LocalModelManager.getTime(app).get(0).getTime());
		// The first start showed the check's progress and then the download's.
		assertEquals(2, progressDialogsShown());

		// Same server time now: MainActivity opens right after the check, with no download.
		ShadowDialog.reset();
		// ShadowDialog.reset above clears the shown dialogs, so the count below covers only this
		// start: the check's dialog alone.
		AppFlow.startUp();
		assertEquals(1, progressDialogsShown());
		assertEquals(5, LocalModelManager.getListAllSource(app).size());
		assertEquals(ServiceStandIn.UPDATE_TIME, LocalModelManager.getTime(app).get(0).getTime());
	}

	@Test
	public void checkWhileServiceIsDownShowsNetworkErrorAndOpensMain() {
		// Starting and then stopping the service makes the check fail to reach it.
		ServiceStandIn.start();
		ServiceStandIn.stop();
		try {
			Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			String error = app.getString(R.string.network_error);
			// Throws if MainActivity is not started within about ten seconds.
			Wait.forActivity(splash, MainActivity.class);
			assertEquals(error, ShadowToast.getTextOfLatestToast());
			assertTrue(splash.isFinishing());
			// The failed check stored nothing.
			assertEquals(0, LocalModelManager.getListlanguage(app).size());
		} finally {
			// Restarting in finally leaves the service running for later tests even when an
			// assertion fails.
			ServiceStandIn.start();
		}
	}

	@Test
	public void refreshKeepsTheChosenLanguageAndFollowsChangedLinks() {
		AppFlow.startUp();
		// Language 1 is marked chosen before the refresh with the same list; the refresh must
		// return true and keep English selected.
		LocalModelManager.updateLanguageIsLocal(app, true, "1");
		assertTrue(LocalModelManager.refreshLanguageData(app, LocalModelManager.getListlanguage(app)));
		assertEquals("English", LocalModelManager.getSelectedlanguage(app).getLangugeName());

		// Source 1 keeps link 1, loses link 2 and gains link 9: as many links as before.
		ArrayList<RssLink> links = LocalModelManager.getListRssLinkBySources(app, "1");
		// Keeps only the first link and appends link 9, so the count stays at 2.
		ArrayList<RssLink> newLinks = new ArrayList<RssLink>(links.subList(0, 1));
		RssLink added = new RssLink();
		added.setLinkid("9");
		added.setSourceId("1");
		added.setTitle("Editor's picks");
		// start returns the service's base address, and the feed path is appended to it.
		added.setLink(ServiceStandIn.start() + "feeds/herald-europe.xml");
		newLinks.add(added);
		// Comparing old and new drops link 2 and stores link 9 in second place.
		LocalModelManager.refreshLinkList(app, links, newLinks);
		links = LocalModelManager.getListRssLinkBySources(app, "1");
		assertEquals(2, links.size());
		assertEquals("9", links.get(1).getLinkid());
		assertEquals("Editor's picks", links.get(1).getTitle());
		assertTrue(LocalModelManager.checkExistRssLink(app, added));

		assertEquals("TechWire", LocalModelManager.getPublisherBySource(app, "3").getPublisherName());
		assertTrue(LocalModelManager.updatePublisherIsLocal(app, true, "2", "1"));
		assertEquals("TechWire", LocalModelManager.getListLocalPublisher(app).get(0).getPublisherName());
	}

	/**
	 * Counts only LemonProgressDialogs among all dialogs shown since the last ShadowDialog.reset.
	 */
	private static int progressDialogsShown() {
		int count = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof LemonProgressDialog) {
				count++;
			}
		}
		return count;
	}
}
