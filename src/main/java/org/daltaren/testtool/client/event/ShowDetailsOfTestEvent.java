/*
 * Carries a Test over a GWT event bus: handlers registered under TYPE get the event through
 * update, which dispatch calls with this instance.
 */
package org.daltaren.testtool.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import org.daltaren.testtool.shared.Test;

/**
 * Fired when the selected test changes; a null test means nothing is selected.
 */
public class ShowDetailsOfTestEvent extends GwtEvent<ShowDetailsOfTestEvent.Handler> {
	public static final Type<Handler> TYPE = new Type<Handler>();

	/**
	 * Handlers reading this through getTest must handle null.
	 */
	private final Test m_test;

	public ShowDetailsOfTestEvent(Test p_test) {
		m_test = p_test;
	}

	public Test getTest() {
		return m_test;
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler p_handler) {
		p_handler.update(this);
	}

	public interface Handler extends EventHandler {
		void update(ShowDetailsOfTestEvent p_event);
	}
}
