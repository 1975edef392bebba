/*
 * Checks, in a Robolectric application, that replacing a saved user with the same id leaves one
 * stored row with the new name, and that logout leaves no first user.
 */
package com.norreno.zyt.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.norreno.zyt.entity.CmlUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBUtilTest {

	@Test
	public void replaceKeepsOneUserAndLogoutLeavesNone() throws Exception {
		DBUtil db = DBUtil.getInstance(RuntimeEnvironment.getApplication());
		// Clears stored users first, so the count of one depends only on this test.
		db.logout();
		CmlUser user = new CmlUser();
		user.setId(1);
		user.setName("张三");
		db.saveUser(user);
		user.setName("李四");
		db.replaceUser(user);
		assertEquals(1, db.getDbUtils().findAll(CmlUser.class).size());
		assertEquals("李四", db.getCmlUserFrist().getName());
		db.logout();
		assertNull(db.getCmlUserFrist());
	}
}
