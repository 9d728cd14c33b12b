/*
 * Shows the description and log lines of the currently selected test in two read-only text areas
 * stacked in a row layout. It keeps no test state of its own. Handlers registered on the shared
 * event bus at construction fill the areas on ShowDetailsOfTestEvent and blank them on
 * RunStartedEvent, so the panel only reacts to selections and run starts fired elsewhere.
 */
package org.daltaren.testtool.client;

import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.TextArea;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;

import org.daltaren.testtool.client.event.RunStartedEvent;
import org.daltaren.testtool.client.event.ShowDetailsOfTestEvent;
import org.daltaren.testtool.shared.Test;

public class DetailsPanel extends ContentPanel {

    private final TextArea m_description;
    private final TextArea m_logs;

    public DetailsPanel() {
        m_description = new TextArea();
        m_logs = new TextArea();

        setHeading("Details");
        setLayout(new RowLayout());

        // Called only after both fields are assigned, because the handlers registered there write
        // to both text areas.
        init();

        FieldSet descriptionSet = new FieldSet();
        descriptionSet.setHeading("Description");
        descriptionSet.setLayout(new RowLayout());
        descriptionSet.add(m_description, new RowData(1d, 1d));

        FieldSet logsSet = new FieldSet();
        logsSet.setHeading("Logs");
        logsSet.setLayout(new RowLayout());
        logsSet.add(m_logs, new RowData(1d, 1d));

        // Both field sets span the full width, and the height fractions .3 here and .7 below split
        // the panel height 30/70 between description and logs.
        add(descriptionSet, new RowData(1d, .3d, oxTestTool.DEFAULT_MARGINS));
        add(logsSet, new RowData(1d, .7d, new Margins(0, 4, 4, 4)));
    }

    private void init() {
        m_description.setReadOnly(true);
        m_logs.setReadOnly(true);

        oxTestTool.getEventBus().addHandler(ShowDetailsOfTestEvent.TYPE, new ShowDetailsOfTestEvent.Handler() {
            @Override
            public void update(ShowDetailsOfTestEvent p_event) {
                Test test = p_event.getTest();
                // A null test means the grid selection was cleared, so both areas are emptied.
                if (test == null) {
                    m_description.setValue("");
                    m_logs.setValue("");
                } else {
                    m_description.setValue(test.getDesc());
                    StringBuilder sb = new StringBuilder();
                    // A test with null logs shows an empty log area; otherwise every line gets a
                    // trailing newline, so logs ["a","b"] display as "a\nb\n".
                    if (test.getLogs() != null) {
                        for(String s : test.getLogs()) {
                            sb.append(s).append("\n");
                        }
                    }
                    m_logs.setValue(sb.toString());
                }
            }
        });

        // GridPanel resets every test's status and logs when a run starts, so any text still shown
        // here would be stale.
        oxTestTool.getEventBus().addHandler(RunStartedEvent.TYPE, new RunStartedEvent.Handler() {
            @Override
            public void update(RunStartedEvent p_event) {
                m_description.setValue("");
                m_logs.setValue("");
            }
        });
    }
}
