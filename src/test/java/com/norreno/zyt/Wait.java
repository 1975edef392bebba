package com.norreno.zyt;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.utils.DBUtil;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.BackendServer;

/** Test support. Runs the main looper until the condition holds (Volley answers on its own threads, then posts to the main looper). */
public final class Wait {

	/**
	 * A clean start for a test of screens (statics outlive a test in one JVM): the backend with its shipped data, the
	 * device on wifi, no cached data model, nobody stored.
	 */
	public static BackendServer fresh() {
		BackendServer server = BackendServer.start();
		server.reset();
		onWifi();
		DataModelFactory.removeAll();
		DBUtil.getInstance(RuntimeEnvironment.getApplication()).logout();
		return server;
	}

	/** The backend's seeded user (13800000000), stored as the login screen stores it. */
	public static void storeSeededUser() {
		CmlUser user = new CmlUser();
		user.setLoginName("13800000000");
		user.setUserNo("10001");
		user.setName("张三");
		DBUtil.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
	}

	/** Picasso gets no network: pictures that screens name on outside hosts stay off the network. */
	public static void offlineImages() throws Exception {
		Field singleton = Picasso.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		singleton.set(null, new Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(new Downloader() {
			@Override
			public Response load(Uri uri, int networkPolicy) throws IOException {
				throw new IOException("offline: " + uri);
			}

			@Override
			public void shutdown() {
			}
		}).build());
	}

	/** The device is on wifi, so screens show no "not on wifi" alert. */
	public static void onWifi() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Lets the replies already asked for land (the backend is on this machine). */
	public static void settle() {
		long end = System.currentTimeMillis() + 300;
		until(() -> System.currentTimeMillis() >= end);
	}

	public static void until(BooleanSupplier condition) {
		for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out waiting");
		}
	}
}
