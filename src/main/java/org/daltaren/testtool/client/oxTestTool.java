/*
 * Starts the GWT client: on load it asks the server for the Conf and builds the screen layout only
 * once that call succeeds. If the call fails, it shows an alert and builds no layout. The class
 * holds shared static state used across the client: the service proxy, the event bus, four panels
 * created when the class loads, the current run id and the loaded Conf. It also offers the small
 * helpers isEmpty, which StoreController uses, and trace.
 */
package org.daltaren.testtool.client;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Viewport;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.MarginData;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.RootLayoutPanel;

import org.daltaren.testtool.shared.Conf;

/**
 * Main GWT class for oxTestTool
 */
public class oxTestTool implements EntryPoint {

	/**
	 * Four pixels on every side. The main center region uses it.
	 */
	public static final Margins DEFAULT_MARGINS = new Margins(4);

	private static final ServiceAsync g_service = GWT.create(Service.class);
	private static final EventBus EVENT_BUS = new SimpleEventBus();

	private static final RunConfDetailsPanel g_runConfDetailsPanel = new RunConfDetailsPanel();
	private static final RunConfGridPanel g_runConfGridPanel = new RunConfGridPanel();
	private static final GridPanel g_gridPanel = new GridPanel();
	private static final DetailsPanel g_detailsPanel = new DetailsPanel();

	/**
	 * Stays null until setRunId is called.
	 */
	private static Long g_runId = null;
	/**
	 * Stays null until the getConf call succeeds, so getConf returns null before then.
	 */
	private static Conf g_conf;

	/**
	 * This is the entry point method
	 */
	@Override
	public void onModuleLoad() {
		// Layout waits for the configuration because fillMainPanel is only reached from onSuccess.
		getService().getConf(new AsyncCallback<Conf>() {

			@Override
			public void onFailure(Throwable caught) {
				MessageBox.alert("Error", "Unable to load configuration, please contact system administrator.", null);
				handleException(caught);
			}

			@Override
			public void onSuccess(Conf result) {
				oxTestTool.g_conf = result;
				fillMainPanel();
			}
		});
	}

	public static Conf getConf() {
		return g_conf;
	}

	public static Long getRunId() {
		return g_runId;
	}

	public static void setRunId(Long p_runId) {
		g_runId = p_runId;
	}

	public static ServiceAsync getService() {
		return g_service;
	}

	public static EventBus getEventBus() {
		return EVENT_BUS;
	}

	/**
	 * @return the g_runConfDetailsPanel
	 */
	public static RunConfDetailsPanel getRunConfDetailsPanel() {
		return g_runConfDetailsPanel;
	}

	/**
	 * @return the g_runConfGridPanel
	 */
	public static RunConfGridPanel getRunConfGridPanel() {
		return g_runConfGridPanel;
	}

	/**
	 * @return the g_gridPanel
	 */
	public static GridPanel getGridPanel() {
		return g_gridPanel;
	}

	/**
	 * @return the g_detailsPanel
	 */
	public static DetailsPanel getDetailsPanel() {
		return g_detailsPanel;
	}

	/**
	 * Puts the configuration panels in a collapsible, resizable west region taking 0.4 of the
	 * width, with the result panels in the center. The whole layout is wrapped in a FitLayout
	 * viewport with a margin of 10, attached to the root layout panel.
	 */
	private void fillMainPanel() {
		BorderLayoutData west = new BorderLayoutData(Style.LayoutRegion.WEST, 0.4f);
		west.setCollapsible(true);
		west.setFloatable(true);
		west.setSplit(true);
		west.setMargins(new Margins(4, 0, 4, 4));

		BorderLayoutData center = new BorderLayoutData(Style.LayoutRegion.CENTER);
		center.setMargins(DEFAULT_MARGINS);

		LayoutContainer container = new LayoutContainer();
		container.setLayout(new BorderLayout());
		container.add(createWestContainer(), west);
		container.add(createCenterContainer(), center);

		Viewport viewport = new Viewport();
		viewport.setLayout(new FitLayout());
		viewport.add(container, new MarginData(10));
		RootLayoutPanel.get().add(viewport);
	}

	public static void handleException(Throwable p_caught) {
	}

	/**
	 * Stacks the run configuration grid over its details panel. The details take 0.6 of the height
	 * in the south region and can be collapsed and resized.
	 */
	private LayoutContainer createWestContainer() {
		BorderLayoutData center = new BorderLayoutData(Style.LayoutRegion.CENTER);
		center.setMargins(new Margins(0, 0, 4, 0));

		BorderLayoutData detailsData = new BorderLayoutData(Style.LayoutRegion.SOUTH, 0.6f);
		detailsData.setCollapsible(true);
		detailsData.setSplit(true);

		LayoutContainer westContainer = new LayoutContainer();
		westContainer.setLayout(new BorderLayout());
		westContainer.add(g_runConfGridPanel, center);
		westContainer.add(g_runConfDetailsPanel, detailsData);

		return westContainer;
	}

	/**
	 * Stacks the grid panel over the details panel, with the details taking 0.5 of the height in
	 * the south region.
	 */
	private LayoutContainer createCenterContainer() {
		BorderLayoutData center = new BorderLayoutData(Style.LayoutRegion.CENTER);
		center.setMargins(new Margins(0, 0, 4, 0));

		BorderLayoutData detailsData = new BorderLayoutData(Style.LayoutRegion.SOUTH, 0.5f);
		detailsData.setMargins(new Margins(0, 0, 0, 0));
		detailsData.setCollapsible(true);
		detailsData.setSplit(true);

		LayoutContainer centerContainer = new LayoutContainer();
		centerContainer.setLayout(new BorderLayout());
		centerContainer.add(g_gridPanel, center);
		centerContainer.add(g_detailsPanel, detailsData);

		return centerContainer;
	}

	/**
	 * Treats null and zero-length strings alike; whitespace counts as content.
	 */
	public static boolean isEmpty(String p_value) {
		return (p_value == null) || (p_value.length() == 0);
	}

	/**
	 * Sends the message to the server without waiting. Both callbacks are empty, so a failed call
	 * goes unnoticed.
	 */
	public static void trace(String p_log) {
	    getService().trace(p_log, new AsyncCallback<Void> () {

			@Override
	        public void onFailure(Throwable caught) {
	        }

			@Override
	        public void onSuccess(Void result) {
	        }});
	}
}
