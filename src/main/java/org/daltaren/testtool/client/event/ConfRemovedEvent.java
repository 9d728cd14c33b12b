/*
 * Carries the removed RunConf over a GWT event bus: handlers registered under TYPE get the event
 * through update, which dispatch calls with this instance.
 */
package org.daltaren.testtool.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import org.daltaren.testtool.shared.RunConf;

/**
 * Fired after a configuration has been removed from the cookie.
 */
public class ConfRemovedEvent extends GwtEvent<ConfRemovedEvent.Handler> {
	/**
	 * One Type shared by every instance, so a handler registered with it receives each
	 * ConfRemovedEvent fired on that bus.
	 */
	public static final Type<Handler> TYPE = new Type<Handler>();

	private final RunConf m_runConf;

	public ConfRemovedEvent(RunConf p_runConf) {
		m_runConf = p_runConf;
	}

	public RunConf getRunConf() {
		return m_runConf;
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
		void update(ConfRemovedEvent p_event);
	}
}
