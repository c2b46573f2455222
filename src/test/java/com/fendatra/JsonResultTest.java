package com.fendatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonResultTest {

	@Test
	public void missingKeysGiveEmptyValues() throws Exception {
		JsonResult json = new JsonResult("{\"status\":\"1\",\"count\":3,\"none\":null,"
				+ "\"list\":[{\"pic\":\"http://h/a.png\"}]}");
		assertEquals("1", json.getString("status"));
		assertEquals("", json.getString("msg"));
		assertEquals("", json.getString("none"));
		assertEquals(3, json.getInt("count"));
		assertEquals(0, json.getInt("msg"));
		assertNull(json.get("msg"));
		assertNull(json.getArray("msg"));
		assertEquals("", ResponseFields.getField(json, "msg"));
		JsonArrayResult list = json.getArray("list");
		assertEquals(1, list.size());
		assertEquals("http://h/a.png", ((JsonResult) list.get(0)).getString("pic"));
		assertNull(list.get(1));
	}
}
