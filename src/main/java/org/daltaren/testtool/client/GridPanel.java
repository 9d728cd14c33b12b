/*
 * Lists the server's tests in a grid with a status icon column and running totals, and drives a
 * test run from a toolbar button. The constructor loads the test list asynchronously. The Run
 * dialog checks the edited RunConf with the service, calls run, stores the returned run id through
 * oxTestTool and fires RunStartedEvent. This panel also handles that event: it wipes each test's
 * status and logs and starts a repeating timer. The timer polls getStatus for unfinished tests and
 * updates rows and counters, and it stops once none remain or the run id becomes null or negative.
 * Selecting a row fires ShowDetailsOfTestEvent.
 */
package org.daltaren.testtool.client;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.util.IconHelper;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridSelectionModel;
import com.extjs.gxt.ui.client.widget.layout.ColumnLayout;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;

import java.util.ArrayList;
import java.util.List;

import org.daltaren.testtool.client.event.RunStartedEvent;
import org.daltaren.testtool.client.event.RunStoppedEvent;
import org.daltaren.testtool.client.event.ShowDetailsOfTestEvent;
import org.daltaren.testtool.client.resources.Resources;
import org.daltaren.testtool.shared.Conf;
import org.daltaren.testtool.shared.RunConf;
import org.daltaren.testtool.shared.Status;
import org.daltaren.testtool.shared.Test;

public class GridPanel extends ContentPanel {

    /**
     * Fallback poll interval, also used when the configured period is 1000 ms or less; see
     * getPollPeriod.
     */
    private static final int DEFAULT_POLL_SERVER_PERIOD_MILLIS = 2000;

    private final Label m_allLabel;
    private final Label m_succeededLabel;
    private final Label m_failedLabel;
    private final Label m_skippedLabel;
    /**
     * Holds one BeanModel per Test. The grid, the counters and the polling loop all read the Test
     * beans back out of this store, so it is the panel's shared record of test state.
     */
    private final ListStore<BeanModel> m_gridStore;
    private final Grid<BeanModel> m_grid;

    public GridPanel() {
        m_allLabel = new Label();
        m_succeededLabel = new Label();
        m_failedLabel = new Label();
        m_skippedLabel = new Label();
        m_gridStore = new ListStore<BeanModel>();
        m_grid = new Grid<BeanModel>(m_gridStore, createColumnModel());

        setHeading("Tests");
        setLayout(new RowLayout());

        // The list arrives asynchronously, so the grid starts empty. The All count is set only on
        // success, and the other counters are then computed from whatever statuses the loaded
        // tests carry.
        oxTestTool.getService().getTestList(new AsyncCallback<List<Test>>() {
            @Override
            public void onFailure(Throwable caught) {
                oxTestTool.handleException(caught);
                MessageBox.alert("Information", "Unable to load tests from server.", null);
            }

            @Override
            public void onSuccess(List<Test> result) {
                m_gridStore.add(Markers.TEST.createModel(result));

                m_allLabel.setText(Format.substitute("All: {0}", result.size()));
                updateState();
            }
        });

        // Statuses are reset before monitoring starts, so the first poll sends every test (all
        // statuses null) instead of skipping tests that finished in an earlier run.
        oxTestTool.getEventBus().addHandler(RunStartedEvent.TYPE, new RunStartedEvent.Handler() {
            @Override
            public void update(RunStartedEvent p_event) {
                clearTestObjectsStateInGrid();
                startMonitoring();
            }
        });

        final GridSelectionModel<BeanModel> gridSelectionModel = new GridSelectionModel<BeanModel>();
        gridSelectionModel.addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {
            @Override
            public void selectionChanged(SelectionChangedEvent<BeanModel> se) {
                BeanModel item = gridSelectionModel.getSelectedItem();
                // A cleared selection sends a null test, which DetailsPanel treats as a request to
                // blank its fields.
                oxTestTool.getEventBus().fireEvent(new ShowDetailsOfTestEvent(item != null ? (Test) item.getBean() : null));
            }
        });

        m_grid.setSelectionModel(gridSelectionModel);
        m_grid.setBorders(true);
        // The name column stretches to fill whatever width the 50-pixel status column leaves.
        m_grid.setAutoExpandColumn("name");

        Button run = new Button("Run");
        run.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                // A fresh configuration panel and dialog are built on every click and prefilled by
                // createNewConf, so edits made in an earlier dialog are not carried over.
                final RunConfDetailsPanel conf = new RunConfDetailsPanel();
                conf.setHeaderVisible(false);
                conf.showRunConf(createNewConf());

                final Dialog d = new Dialog();
                d.setHeading("Run");
                d.setButtons(Dialog.OKCANCEL);
                d.setLayout(new FitLayout());
                d.setLayoutOnChange(true);
                d.setSize(700, 600);
                d.add(conf, new RowData(1d, 1d, new Margins(3, 3, 3, 3)));
                d.show();
                d.getButtonById(Dialog.CANCEL).addSelectionListener(new SelectionListener<ButtonEvent>() {
                    @Override
                    public void componentSelected(ButtonEvent ce) {
                        d.hide();
                    }
                });
                d.getButtonById(Dialog.OK).addSelectionListener(new SelectionListener<ButtonEvent>() {
                    @Override
                    public void componentSelected(ButtonEvent ce) {
                        // The wait box stays open across both service calls. It is closed on each
                        // exit path: check failure, failed credential validation, run failure and
                        // run success.
                        final MessageBox progress = MessageBox.wait("Check", "Check run configuration...", "");
                        // The RunConf the server returns from check, not the edited one, is what
                        // gets validated and sent to run.
                        oxTestTool.getService().check(conf.getRunConf(), RunConf.CheckType.ALL, new AsyncCallback<RunConf>() {
                            @Override
                            public void onFailure(Throwable caught) {
                                oxTestTool.trace("RunDialog: run failed on CHECK, exception message: " + caught.getMessage());
                                // Clearing the run id also makes a still-running monitoring timer
                                // stop on its next tick, because it cancels itself when the id is
                                // null.
                                oxTestTool.setRunId(null);
                                oxTestTool.handleException(caught);
                                progress.close();
                                MessageBox.alert("Run", "Unable to run, failed to check parameters.", null);
                            }

                            @Override
                            public void onSuccess(RunConf result) {
                                // When validation fails nothing is run and only the progress box
                                // closes, so the dialog stays open for the user to correct the
                                // values.
                                if (conf.validateCredentials(result, RunConf.CheckType.ALL)) {
                                    oxTestTool.getService().run(result, new AsyncCallback<Long>() {
                                        @Override
                                        public void onFailure(Throwable caught) {
                                            oxTestTool.trace("RunDialog: run failed, exception message: " + caught.getMessage());
                                            oxTestTool.setRunId(null);
                                            oxTestTool.handleException(caught);
                                            progress.close();
                                            MessageBox.alert("Run", "Unable to run, failed to invoke run on server.", null);
                                        }

                                        @Override
                                        public void onSuccess(Long result) {
                                            // The dialog closes only once the server has accepted
                                            // the run. The run id is stored before RunStartedEvent
                                            // fires so that the timer started by that event finds
                                            // it.
                                            d.hide();
                                            progress.close();
                                            oxTestTool.trace("RunDialog: run successfully");
                                            oxTestTool.setRunId(result);
                                            oxTestTool.getEventBus().fireEvent(new RunStartedEvent(result));
                                        }
                                    });
                                } else {
                                    progress.close();
                                }
                            }
                        });
                    }
                });
            }
        });

        ToolBar toolBar = new ToolBar();
        toolBar.add(run);

        // Height -1 lets the toolbar and the counter row take their natural height, while the grid
        // below gets all the remaining space.
        add(toolBar, new RowData(1d, -1));
        add(createStatePanel(), new RowData(1d, -1, oxTestTool.DEFAULT_MARGINS));
        add(m_grid, new RowData(1d, 1d, oxTestTool.DEFAULT_MARGINS));
    }

    /**
     * Builds a default run configuration from one of two fixed value sets, chosen by whether the
     * client Conf reports test mode; the Run dialog shows it for editing.
     */
    public static RunConf createNewConf() {
        RunConf runConf = new RunConf();
        if (oxTestTool.getConf().isInTestMode()) {
            runConf.setName("Name");

            runConf.setServerEndpoint("http://127.0.0.1:8085/ox");
            runConf.setGraphId("@!1111!0000!d4e7");
            runConf.setTest1SenderInum("@!1111!0000!9711");

            runConf.setOpenIdClientId("YOUR_OPENID_CLIENT_ID");
            runConf.setOpenIdClientSecret("YOUR_OPENID_CLIENT_SECRET");
            runConf.setOpenIdBaseUrl("https://auth.example/oxauth/seam/resource/restv1/oxauth");
            runConf.setOpenIdScope("openid");
            runConf.setOpenIdOwnerUsername("alice");
            runConf.setOpenIdOwnerPassword("secret");
            runConf.setOpenIdTest1Username("bob");
            runConf.setOpenIdTest1Password("secret");
        } else {
            runConf.setName("Name");

            runConf.setServerEndpoint("https://auth.example/oxServer/ox");
            runConf.setGraphId("@!4444");
            runConf.setTest1SenderInum("@!1111!0000!d4e7");

            runConf.setOpenIdClientId("YOUR_OPENID_CLIENT_ID");
            runConf.setOpenIdClientSecret("YOUR_OPENID_CLIENT_SECRET");
            runConf.setOpenIdBaseUrl("https://auth.example/oxauth/seam/resource/restv1/oxauth");
            runConf.setOpenIdScope("openid");
            runConf.setOpenIdOwnerUsername("@test4");
            runConf.setOpenIdOwnerPassword("secret");
            runConf.setOpenIdTest1Username("alice");
            runConf.setOpenIdTest1Password("secret");
        }
        return runConf;
    }

    /**
     * Each Test bean is changed in place and then pushed back through update, so the grid redraws
     * the row with no status icon and an empty log list.
     */
    private void clearTestObjectsStateInGrid() {
        List<Test> list = Markers.getBeans(m_gridStore.getModels());
        for (Test t : list) {
            t.setStatus(null);
            t.setLogs(new ArrayList<String>());

            m_gridStore.update(Markers.TEST.createModel(t));
        }
    }

    /**
     * A new repeating timer is scheduled on each run start. It is not kept in a field, so only its
     * own cancelTimer can stop it.
     */
    private void startMonitoring() {
        Timer timer = new Timer() {
            public void run() {
                // A null or negative run id means no run is active, for example after a failed run
                // call cleared it, so polling winds down.
                if ((oxTestTool.getRunId() == null) || (oxTestTool.getRunId() < 0)) {
                    cancelTimer();
                    return;
                }
                List<Test> list = Markers.getBeans(m_gridStore.getModels());
                List<Test> forRequest = new ArrayList<Test>();
                // Only tests not yet FAILED, SKIPPED or SUCCEEDED are polled, so null and STARTED
                // count as pending. With 10 tests of which 7 are finished, the request carries 3.
                if (list != null) {
                    for (Test t : list) {
                        Status status = t.getStatus();
                        if (status != Status.FAILED && status != Status.SKIPPED && status != Status.SUCCEEDED) {
                            forRequest.add(t);
                        }
                    }
                }

                if (!forRequest.isEmpty()) {
                    oxTestTool.getService().getStatus(oxTestTool.getRunId(), forRequest, new AsyncCallback<List<Test>>() {
                        @Override
                        public void onFailure(Throwable caught) {
                            oxTestTool.handleException(caught);
                        }

                        @Override
                        public void onSuccess(List<Test> result) {
                            // Each returned test replaces its row, and then the counters are
                            // recomputed. Tests the server leaves out stay pending and are
                            // requested again on the next tick.
                            for (Test t : result) {
                                m_gridStore.update(Markers.TEST.createModel(t));
                            }
                            updateState();
                        }
                    });
                } else {
                    // No pending tests left means the run is over, so the timer shuts itself down.
                    cancelTimer();
                }
            }

            // Order matters here. The run id is read before it is cleared so the server can be
            // told to invalidate that run. Then the timer stops, and RunStoppedEvent is fired with
            // -1 rather than the run id.
            private void cancelTimer() {
                Long runId = oxTestTool.getRunId();
                invalidateRunId(runId);
                cancel();
                oxTestTool.setRunId(null);
                oxTestTool.getEventBus().fireEvent(new RunStoppedEvent(-1L));
            }
        };
        timer.scheduleRepeating(getPollPeriod());
    }

    private static int getPollPeriod() {
        Conf conf = oxTestTool.getConf();
        // Periods above 1000 ms are used as configured; a missing Conf or a value of 1000 or less
        // falls back to the default. For example, 500 gives 2000 and 1500 gives 1500.
        if (conf != null && conf.getPollServerPeriodInMilis() > 1000) {
            return conf.getPollServerPeriodInMilis();
        } else {
            return DEFAULT_POLL_SERVER_PERIOD_MILLIS;
        }
    }

    /**
     * Does nothing for a null or negative id. On a real id, success needs no action and failures
     * go to the shared exception handler.
     */
    private static void invalidateRunId(Long p_runId) {
        if ((p_runId == null) || (p_runId < 0)) {
            return;
        }
        oxTestTool.getService().invalidate(p_runId, new AsyncCallback<Void>() {
            @Override
            public void onFailure(Throwable caught) {
                oxTestTool.handleException(caught);
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
    }

    /**
     * Builds the counter strip from left to right: the total, then an icon and count for each of
     * succeeded, failed and skipped, separated by labels of non-breaking spaces.
     */
    private LayoutContainer createStatePanel() {
        LayoutContainer result = new LayoutContainer();
        result.setLayout(new ColumnLayout());

        result.add(m_allLabel);
        result.add(new Label("&nbsp;&nbsp;&nbsp;"));

        result.add(AbstractImagePrototype.create(Resources.INSTANCE.succeededImg()).createImage());
        result.add(m_succeededLabel);
        result.add(new Label("&nbsp;&nbsp;&nbsp;"));

        result.add(AbstractImagePrototype.create(Resources.INSTANCE.failedImg()).createImage());
        result.add(m_failedLabel);
        result.add(new Label("&nbsp;&nbsp;&nbsp;"));

        result.add(AbstractImagePrototype.create(Resources.INSTANCE.skippedImg()).createImage());
        result.add(m_skippedLabel);

        return result;
    }

    /**
     * Counts only the three final statuses and leaves out null and STARTED tests, so the three
     * counts can add up to less than the All total.
     */
    private void updateState() {
        int succeeded = 0;
        int failed = 0;
        int skipped = 0;
        List<Test> list = Markers.getBeans(m_gridStore.getModels());
        for (Test t : list) {
            Status status = t.getStatus();
            if (status == Status.SUCCEEDED) {
                succeeded++;
            } else if (status == Status.FAILED) {
                failed++;
            } else if (status == Status.SKIPPED) {
                skipped++;
            }
        }

        m_succeededLabel.setText(Format.substitute("Succeeded: {0}", succeeded));
        m_failedLabel.setText(Format.substitute("Failed: {0}", failed));
        m_skippedLabel.setText(Format.substitute("Skipped: {0}", skipped));
    }

    /**
     * The status column's renderer picks HTML by status: a loading spinner style for STARTED, one
     * image for each of the three final states, and an empty label otherwise, including a null
     * status.
     */
    private static ColumnModel createColumnModel() {
        ColumnConfig statusColumn = new ColumnConfig();
        statusColumn.setId("status");
        statusColumn.setHeader("Status");
        statusColumn.setWidth(50);
        statusColumn.setRenderer(new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<BeanModel> store, Grid<BeanModel> grid) {
                if (model != null && model.getBean() instanceof Test) {
                    Test t = model.getBean();
                    if (t.getStatus() == Status.STARTED) {
                        return IconHelper.createStyle("x-tree3-loading").getHTML();
                    } else if (t.getStatus() == Status.SUCCEEDED) {
                        return AbstractImagePrototype.create(Resources.INSTANCE.succeededImg()).getHTML();
                    } else if (t.getStatus() == Status.FAILED) {
                        return AbstractImagePrototype.create(Resources.INSTANCE.failedImg()).getHTML();
                    } else if (t.getStatus() == Status.SKIPPED) {
                        return AbstractImagePrototype.create(Resources.INSTANCE.skippedImg()).getHTML();
                    }
                }
                return new Label("");
            }
        });
        ColumnConfig nameColumn = new ColumnConfig();
        nameColumn.setId("name");
        nameColumn.setHeader("Name");
        nameColumn.setWidth(300);

        List<ColumnConfig> config = new ArrayList<ColumnConfig>();
        config.add(statusColumn);
        config.add(nameColumn);

        return new ColumnModel(config);
    }
}
