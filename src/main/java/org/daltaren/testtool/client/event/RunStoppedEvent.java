package org.daltaren.testtool.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when a run is over; its handlers read the run state from oxTestTool, not from the event.
 */
public class RunStoppedEvent extends GwtEvent<RunStoppedEvent.Handler> {
	public static final Type<Handler> TYPE = new Type<Handler>();

	public RunStoppedEvent(Long p_runId) {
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
		void update(RunStoppedEvent p_event);
	}
}
