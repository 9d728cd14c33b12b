package org.daltaren.testtool.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when the server has started a run; the run id itself is read from oxTestTool.getRunId().
 */
public class RunStartedEvent extends GwtEvent<RunStartedEvent.Handler> {
	public static final Type<Handler> TYPE = new Type<Handler>();

	public RunStartedEvent(Long p_runId) {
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
		void update(RunStartedEvent p_event);
	}
}
