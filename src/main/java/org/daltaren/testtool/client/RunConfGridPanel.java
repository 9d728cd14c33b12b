/*
 * Lists the stored run configurations in a single-select grid and drives the rest of the screen
 * from that selection. A selection change sends the chosen conf to the details panel and sets the
 * Remove and Run buttons. Create and Remove go through StoreController, but rows are added or
 * removed only by the ConfStoredEvent and ConfRemovedEvent handlers on the event bus. Run checks
 * all credentials of the selected conf, then starts a run and keeps its id in oxTestTool until a
 * RunStoppedEvent clears it; the Run button stays disabled while that id is set.
 */
package org.daltaren.testtool.client;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridSelectionModel;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.toolbar.SeparatorToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;

import java.util.ArrayList;
import java.util.List;

import org.daltaren.testtool.client.event.ConfRemovedEvent;
import org.daltaren.testtool.client.event.ConfStoredEvent;
import org.daltaren.testtool.client.event.RunStartedEvent;
import org.daltaren.testtool.client.event.RunStoppedEvent;
import org.daltaren.testtool.client.resources.Resources;
import org.daltaren.testtool.shared.RunConf;

/**
 * This class is containing grid which display created configurations.
 * 
 */
public class RunConfGridPanel extends ContentPanel {
	private final Button m_run = new Button("Run tests");
	private final Button m_create = new Button("Create");
	private final Button m_remove = new Button("Remove");
	
	/**
	 * Shared with the details panel, which replaces a row here after Update.
	 */
	private final ListStore<BeanModel> m_gridStore = new ListStore<BeanModel>();
	private final GridSelectionModel<BeanModel> m_gridSelectionModel = new GridSelectionModel<BeanModel>();

	/**
	 * init runs before the grid is built, so the selection listener is already on the model when
	 * the grid takes it.
	 */
	public RunConfGridPanel() {
        setHeading("Stored configurations");
        setLayout(new RowLayout());
        init();

		Grid<BeanModel> grid = new Grid<BeanModel>(m_gridStore, createGridColumnModel());
		grid.setAutoExpandColumn("name");
		grid.setBorders(true);
		grid.setSelectionModel(m_gridSelectionModel);

		add(createStoredConfToolbar(), new RowData(1, -1));
        add(grid, new RowData(1, 1, oxTestTool.DEFAULT_MARGINS));
	}
	
	public GridSelectionModel<BeanModel> getGridSelectionModel() {
		return m_gridSelectionModel;
	}
	
	public ListStore<BeanModel> getGridStore() {
		return m_gridStore;
	}
	
	private void init() {
		m_gridSelectionModel.setSelectionMode(Style.SelectionMode.SINGLE);

		m_create.setIcon(AbstractImagePrototype.create(Resources.INSTANCE.plusImg()));
		m_remove.setIcon(AbstractImagePrototype.create(Resources.INSTANCE.minusImg()));
		m_run.setIcon(AbstractImagePrototype.create(Resources.INSTANCE.runImg()));
		
		m_create.setEnabled(true);
		// Run and Remove need a selected row, so they start disabled.
		m_run.setEnabled(false);
		m_remove.setEnabled(false);
    	
		m_gridSelectionModel.addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {
			public void selectionChanged(SelectionChangedEvent<BeanModel> se) {
				BeanModel item = m_gridSelectionModel.getSelectedItem();
				setRunButtonState();

                m_remove.setEnabled(item != null);
				// A missing or non-RunConf selection clears the details form.
				if ((item != null) && (item.getBean() instanceof RunConf)) {
					oxTestTool.getRunConfDetailsPanel().showRunConf(item.getBean());
				} else {
					oxTestTool.getRunConfDetailsPanel().showRunConf(null);
				}
			}
		});
		
    	m_create.addSelectionListener(new SelectionListener<ButtonEvent>() {

			@Override
			public void componentSelected(ButtonEvent ce) {
				// No row is added here; the ConfStoredEvent handler adds and selects the new conf.
				RunConf newConf = StoreController.createNewConf();
			    StoreController.store(newConf);
			}
		});
    	
    	m_run.addSelectionListener(new SelectionListener<ButtonEvent>() {
    		
			@Override
			public void componentSelected(ButtonEvent ce) {
				BeanModel bean = m_gridSelectionModel.getSelectedItem();
				if ((bean != null) && (bean.getBean() instanceof RunConf)) {
					// Two calls in sequence: check with ALL, then run only if validateCredentials
					// accepts the checked conf; it marks fields in the details panel, which shows
					// this same selected conf.
					oxTestTool.getService().check(bean.getBean(), RunConf.CheckType.ALL, new AsyncCallback<RunConf>() {

						@Override
						public void onFailure(Throwable caught) {
							oxTestTool.setRunId(null);
							oxTestTool.handleException(caught);
							setRunButtonState();
							
							MessageBox.alert("Run", "Unable to run, failed to check parameters.", null);
						}

						@Override
						public void onSuccess(RunConf checkedConf) {
							// When validation fails no run starts and no alert is shown; the
							// invalid marks on the details form are the only feedback.
							if (oxTestTool.getRunConfDetailsPanel().validateCredentials(checkedConf, RunConf.CheckType.ALL)) {
								oxTestTool.getService().run(checkedConf, new AsyncCallback<Long>() {
									@Override
									public void onFailure(Throwable caught) {
										oxTestTool.setRunId(null);
										oxTestTool.handleException(caught);
										setRunButtonState();
										
										MessageBox.alert("Run", "Unable to run, failed to invoke run on server.", null);
									}
					
									@Override
									public void onSuccess(Long result) {
										// Storing the run id disables Run through
										// setRunButtonState until a RunStoppedEvent clears it.
										oxTestTool.setRunId(result);
										oxTestTool.getEventBus().fireEvent(new RunStartedEvent(result));
										setRunButtonState();
									}
								});
							}
						}
					});
				}
			}
		});

    	m_remove.addSelectionListener(new SelectionListener<ButtonEvent>() {

			@Override
			public void componentSelected(ButtonEvent ce) {
				BeanModel bean = m_gridSelectionModel.getSelectedItem();
				if ((bean != null) && (bean.getBean() instanceof RunConf)) {
					// The row leaves the grid in the ConfRemovedEvent handler, not here.
					StoreController.remove(bean.getBean());
				}
			}
		});
		
    	oxTestTool.getEventBus().addHandler(ConfStoredEvent.TYPE, new ConfStoredEvent.Handler() {
			
			@Override
			public void update(ConfStoredEvent event) {
				BeanModel bean = Markers.RUN_CONF.createModel(event.getRunConf());
				m_gridStore.add(bean);
				// Selecting the new row also shows it in the details panel through the selection
				// listener.
				m_gridSelectionModel.select(bean, false);
			}
		});
    	
    	oxTestTool.getEventBus().addHandler(ConfRemovedEvent.TYPE, new ConfRemovedEvent.Handler() {
			
			@Override
			public void update(ConfRemovedEvent event) {
				// A new model is built for the conf, so finding the row depends on how the store
				// compares models.
				m_gridStore.remove(Markers.RUN_CONF.createModel(event.getRunConf()));
			}
		});

    	oxTestTool.getEventBus().addHandler(RunStoppedEvent.TYPE, new RunStoppedEvent.Handler() {
			
			@Override
			public void update(RunStoppedEvent event) {
				oxTestTool.setRunId(null);
				setRunButtonState();
			}
		});

    	// The initial list is added after the current event finishes, so it runs only after this
    	// constructor and its caller have returned.
    	Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			public void execute() {
		    	m_gridStore.add(Markers.RUN_CONF.createModel(StoreController.getRunConfList()));
			}
		});
    	
	}
	
	private void setRunButtonState() {
		BeanModel item = m_gridSelectionModel.getSelectedItem();
		// Example: with a row selected and run id 42 set, Run is disabled; with a row selected and
		// no run id, it is enabled.
		m_run.setEnabled((item != null) && (oxTestTool.getRunId() == null));
	}
	
	private ColumnModel createGridColumnModel() {
		ColumnConfig name = new ColumnConfig();
		// The id is the bean property the column shows and also the column the grid auto-expands
		// in the constructor.
		name.setId("name");
		name.setHeader("Name");
		
		List<ColumnConfig> list = new ArrayList<ColumnConfig>();
		list.add(name);
		
		return new ColumnModel(list);
	}
	
	private ToolBar createStoredConfToolbar() {
		ToolBar toolbar  = new ToolBar();
		toolbar.add(m_create);
		toolbar.add(m_remove);
		toolbar.add(new SeparatorToolItem());
		toolbar.add(m_run);
		return toolbar;
	}
}
