/*
 * Tests DataModel and ScenicRecommendDataModel against the backend: a good weather reply reaches
 * update, while a non-zero code or a list listener on a single-object reply reaches error, and a
 * page asked for during another load is not sent. JUnit makes a new instance per test, so the
 * weather and error fields start null in each, and each test waits until one of them is set.
 */
package com.norreno.zyt.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.norreno.zyt.Wait;
import com.norreno.zyt.datamodel.base.DataModel;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.Scene;
import com.norreno.zyt.entity.Weather;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DataModelTest {

	/**
	 * The backend answers this endpoint with its weather record for a known sceneNo.
	 */
	private static final String WEATHER = "http://www.travel-guide.example/api/scene/getScenicWeather";

	private Weather weather;
	private Exception error;

	@Before
	public void setUp() {
		BackendServer.start().reset();
	}

	/**
	 * Records whichever callback fires, so a test can assert which one it was.
	 */
	private UpdateListener<Weather> one = new UpdateListener<Weather>() {
		public void update(Weather t, Integer pageCount) {
			weather = t;
		}

		public void error(Exception e) {
			error = e;
		}
	};

	@Test
	public void okReplyIsParsedIntoUpdate() {
		DataModel.get(Weather.class).init(WEATHER).setParam("sceneNo", "212150754797").setCall(one).go();
		Wait.until(() -> weather != null || error != null);
		assertNotNull(weather);
		assertEquals("贵阳", weather.getCity());
	}

	@Test
	public void nonZeroCodeIsAnError() {
		// sceneNo "1" has no weather record, so the reply carries a non-zero code and error fires.
		DataModel.get(Weather.class).init(WEATHER).setParam("sceneNo", "1").setCall(one).go();
		Wait.until(() -> weather != null || error != null);
		assertNotNull(error);
	}

	@Test
	public void replyOfTheWrongShapeIsAnError() {
		// A list listener cannot parse the single weather object, so error must fire; update would
		// have set weather instead.
		DataModel.get(Weather.class).init(WEATHER).setParam("sceneNo", "212150754797")
				.setCallList(new UpdateListener<List<Weather>>() {
					public void update(List<Weather> t, Integer pageCount) {
						weather = new Weather();
					}

					public void error(Exception e) {
						error = e;
					}
				}).go();
		Wait.until(() -> weather != null || error != null);
		assertNotNull(error);
	}

	/** A page asked for while another loads is not sent, so the page that arrives is cached under its own key only. */
	@Test
	public void recommendedPageAskedWhileAnotherLoadsIsNotCachedWithItsRows() {
		final List<List<Scene>> pages = new ArrayList<List<Scene>>();
		ScenicRecommendDataModel model = new ScenicRecommendDataModel().setUpdateListener(new UpdateListener<List<Scene>>() {
			public void update(List<Scene> t, Integer pageCount) {
				pages.add(t);
			}

			public void error(Exception e) {
			}
		});
		model.loadData(1, 4);
		// Page 2 is asked for while page 1 still loads, so it is not sent and only one page
		// arrives.
		model.loadData(2, 4);
		Wait.until(() -> pages.size() == 1);
		model.loadData(2, 4);
		Wait.until(() -> pages.size() == 2);
		// Asked again once idle, page 2 must bring rows of its own, so its first id differs from
		// page 1's.
		assertNotEquals(pages.get(0).get(0).getId(), pages.get(1).get(0).getId());
	}
}
