/*
 * Registers a counter for RunStoppedEvent, clears the run id and fires RunStartedEvent, then
 * checks three seconds later that exactly one stop was seen.
 */
package org.daltaren.testtool.client;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;

import org.daltaren.testtool.client.event.RunStartedEvent;
import org.daltaren.testtool.client.event.RunStoppedEvent;

/**
 * Polling of the Tests panel: a tick that finds no run id stops the poller once.
 */
public class GwtTestGridPanel extends GWTTestCase {

	private int m_stopped = 0;

	@Override
	public String getModuleName() {
		return "org.daltaren.testtool.oxTestTool";
	}

	public void testTickWithoutRunIdStopsOnce() {
		oxTestTool.getEventBus().addHandler(RunStoppedEvent.TYPE, new RunStoppedEvent.Handler() {
			@Override
			public void update(RunStoppedEvent p_event) {
				// Counting rather than flagging lets the later assertion catch a stop fired on
				// more than one tick.
				m_stopped++;
			}
		});
		// Cleared before the start event so the first poll tick finds no run id.
		oxTestTool.setRunId(null);
		oxTestTool.getEventBus().fireEvent(new RunStartedEvent(1L));
		// Keeps the test open for up to ten seconds so the three-second timer can run and call
		// finishTest.
		delayTestFinish(10000);
		new Timer() {
			@Override
			public void run() {
				assertEquals(1, m_stopped);
				finishTest();
			}
		}.schedule(3000);
	}
}
