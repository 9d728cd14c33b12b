/*
 * Stores two new configurations, replaces the second with an edited copy and removes the first,
 * checking the stored list after each step and the grid panel at the end.
 */
package org.daltaren.testtool.client;

import java.util.Arrays;

import com.google.gwt.junit.client.GWTTestCase;

import org.daltaren.testtool.shared.RunConf;

/**
 * Stored configurations: store, update and remove round trip through the cookie and the grid.
 */
public class GwtTestStoreController extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "org.daltaren.testtool.oxTestTool";
	}

	public void testStoreUpdateRemove() {
		RunConf first = StoreController.createNewConf();
		StoreController.store(first);
		RunConf second = StoreController.createNewConf();
		StoreController.store(second);
		// Stored configurations are kept in the order they were stored.
		assertEquals(Arrays.asList(first, second), StoreController.getRunConfList());

		// The JSON round trip gives a separate object, so changing it leaves second itself
		// untouched.
		RunConf updated = StoreController.fromJson(StoreController.asJson(second));
		updated.setGraphId("@!9999");
		assertTrue(StoreController.update(second, updated));
		// The updated conf takes the place of the old one instead of being appended.
		assertEquals(Arrays.asList(first, updated), StoreController.getRunConfList());

		StoreController.remove(first);
		assertEquals(Arrays.asList(updated), StoreController.getRunConfList());
		assertEquals(Arrays.asList(second), Markers.getBeans(oxTestTool.getRunConfGridPanel().getGridStore().getModels()));
	}
}
