package com.norreno.zyt.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.norreno.zyt.Wait;
import com.norreno.zyt.datamodel.base.DataModel;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.Weather;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DataModelTest {

	private static final String WEATHER = "http://www.travel-guide.example/api/scene/getScenicWeather";

	private Weather weather;
	private Exception error;

	@Before
	public void setUp() {
		BackendServer.start().reset();
	}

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
		DataModel.get(Weather.class).init(WEATHER).setParam("sceneNo", "1").setCall(one).go();
		Wait.until(() -> weather != null || error != null);
		assertNotNull(error);
	}

	@Test
	public void replyOfTheWrongShapeIsAnError() {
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
}
