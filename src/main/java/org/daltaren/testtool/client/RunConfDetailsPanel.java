/*
 * Shows one stored run configuration as an editable form and lets the user save it, check the
 * owner or test credentials against the server, or register a new client id. The grid panel calls
 * showRunConf when its selection changes; that fills the fields and keeps the conf in m_runConf,
 * which Update later replaces in the grid store. getRunConf builds a fresh RunConf from the field
 * values for every server call. validateCredentials marks the credential fields from a check
 * result, both for the buttons here and for the grid panel's run step.
 */
package org.daltaren.testtool.client;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FormButtonBinding;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FormData;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.toolbar.SeparatorToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import org.daltaren.testtool.shared.RunConf;

/**
 * This class is responsible for rendering of configuration details.
 * 
 */
public class RunConfDetailsPanel extends ContentPanel {
	/**
	 * Bound to the form in fill, so it is enabled only while every field passes validation; since
	 * no field allows blanks, a single empty field disables it.
	 */
	private final Button m_update = new Button("Update");
	/**
	 * The check and register buttons are not bound to the form, so they send whatever the fields
	 * hold, blanks included.
	 */
	private final Button m_checkOwner = new Button("Check owner credentials");
	private final Button m_checkTest1 = new Button("Check test user credentials");
	private final Button m_registerClientId = new Button("Register new client id");
	private final TextField<String> m_serverEndpoint = new TextField<String>();
	private final TextField<String> m_openidOwnerUsername = new TextField<String>();
	private final TextField<String> m_openidOwnerPassword = new TextField<String>();
	private final TextField<String> m_openidTest1Username = new TextField<String>();
	private final TextField<String> m_openidTest1Password = new TextField<String>();
	private final TextField<String> m_openidBaseUrl = new TextField<String>();
	private final TextField<String> m_openidClientId = new TextField<String>();
	private final TextField<String> m_openidClientSecret = new TextField<String>();
	private final TextField<String> m_openidScope = new TextField<String>();
	/**
	 * The conf last passed to showRunConf, null when nothing is shown; Update reads its name,
	 * graph id and test sender inum and uses it to find the grid row.
	 */
	private RunConf m_runConf;
    
    /**
     * init sets labels, validation and listeners on the widgets; fill then places them in the form
     * and toolbar and sets this panel's layout.
     */
    public RunConfDetailsPanel() {
    	super();
        init();
        fill();
    }

    private void fill() {
        // Every field spans the full width of the form.
        FormData formData = new FormData("100%");
        FormPanel formPanel = new FormPanel();
        // Only vertical scrolling, so a long form scrolls inside the panel while the fields keep
        // the full width.
        formPanel.setScrollMode(Style.Scroll.AUTOY);
        formPanel.setLayout(new FormLayout());
        formPanel.setBorders(false);
        formPanel.setHeaderVisible(false);
        formPanel.add(m_serverEndpoint, formData);
        formPanel.add(m_openidOwnerUsername, formData);
        formPanel.add(m_openidOwnerPassword, formData);
        formPanel.add(m_openidTest1Username, formData);
        formPanel.add(m_openidTest1Password, formData);
        formPanel.add(m_openidBaseUrl, formData);
        formPanel.add(m_openidClientId, formData);
        formPanel.add(m_openidClientSecret, formData);
        formPanel.add(m_openidScope, formData);
        
        // The binding watches the form's fields and enables or disables Update as their validity
        // changes.
        FormButtonBinding binding = new FormButtonBinding(formPanel);
        binding.addButton(m_update);

        ToolBar toolbar = new ToolBar();
        toolbar.add(m_update);
        toolbar.add(new SeparatorToolItem());
        toolbar.add(m_checkOwner);
        toolbar.add(m_checkTest1);
        toolbar.add(m_registerClientId);

        setHeading("Configuration details");
        setLayout(new RowLayout());
        // RowData(1, -1) gives the toolbar full width and its own height; the form below gets full
        // width and all the remaining height.
        add(toolbar, new RowData(1, -1));
        add(formPanel, new RowData(1, 1));
    }
    
    private void init() {
    	m_openidOwnerPassword.setPassword(true);
    	m_openidTest1Password.setPassword(true);
    	
    	m_serverEndpoint.setFieldLabel("XDI Server endpoint");
    	m_openidOwnerUsername.setFieldLabel("OpenID Owner username");
    	m_openidOwnerPassword.setFieldLabel("OpenID Owner password");
    	m_openidTest1Username.setFieldLabel("OpenID Test username");
    	m_openidTest1Password.setFieldLabel("OpenID Test password");
    	m_openidBaseUrl.setFieldLabel("OpenID base url");
    	m_openidClientId.setFieldLabel("OpenID client id");
    	m_openidClientSecret.setFieldLabel("OpenID client secret");
    	m_openidScope.setFieldLabel("OpenID scope");
    	
    	// This both flags empty fields and, through the form binding, keeps Update disabled while
    	// any field is empty.
    	m_serverEndpoint.setAllowBlank(false);
    	m_openidOwnerUsername.setAllowBlank(false);
    	m_openidOwnerPassword.setAllowBlank(false);
    	m_openidTest1Username.setAllowBlank(false);
    	m_openidTest1Password.setAllowBlank(false);
    	m_openidBaseUrl.setAllowBlank(false);
    	m_openidClientId.setAllowBlank(false);
    	m_openidClientSecret.setAllowBlank(false);
    	m_openidScope.setAllowBlank(false);
    	
    	m_update.addSelectionListener(new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent ce) {
				// Saves the fields over the shown conf under its name; the graph id and the test
				// sender inum have no fields, so they are kept from the stored conf.
				RunConf updated = getRunConf();
				updated.setName(m_runConf.getName());
				updated.setGraphId(m_runConf.getGraphId());
				updated.setTest1SenderInum(m_runConf.getTest1SenderInum());
				// When update returns false the grid is left unchanged.
				if (StoreController.update(m_runConf, updated)) {
					// The grid row is replaced at its index and selected again, which shows the
					// saved conf here. Removing the row clears m_runConf, so the index is read first.
					ListStore<BeanModel> store = oxTestTool.getRunConfGridPanel().getGridStore();
					int index = store.indexOf(Markers.RUN_CONF.createModel(m_runConf));
					BeanModel model = Markers.RUN_CONF.createModel(updated);
					store.remove(index);
					store.insert(model, index);
					oxTestTool.getRunConfGridPanel().getGridSelectionModel().select(model, false);
				}
			}
		});
    	
    	m_checkOwner.addSelectionListener(new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent ce) {
				// The wait box is closed in both callbacks, so neither outcome leaves it open.
				final MessageBox box = MessageBox.wait("Check", "Check owner user credentials...", "");
				// The fields are read now, so edits made while the call is pending are not part of
				// this check.
				oxTestTool.getService().check(getRunConf(), RunConf.CheckType.OWNER, new AsyncCallback<RunConf>() {
					@Override
					public void onFailure(Throwable caught) {
						box.close();
						oxTestTool.handleException(caught);
						// A failed call is treated like rejected credentials, so both owner fields
						// get the invalid mark.
						m_openidOwnerUsername.markInvalid("Invalid credentials");
						m_openidOwnerPassword.markInvalid("Invalid credentials");
					}

					@Override
					public void onSuccess(RunConf result) {
						box.close();
						// validateCredentials marks or clears the owner fields itself; the info
						// box appears only when the result reports them valid.
						if (validateCredentials(result, RunConf.CheckType.OWNER)) {
							MessageBox.info("Info", "Owner user credentials are valid.", null);
						}
					}
				});

			}
		});
    	
    	m_checkTest1.addSelectionListener(new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent ce) {
				final MessageBox box = MessageBox.wait("Check", "Check test user credentials...", "");
				// Same flow as the owner check, applied to the test user fields.
				oxTestTool.getService().check(getRunConf(), RunConf.CheckType.TEST1, new AsyncCallback<RunConf>() {
					@Override
					public void onFailure(Throwable caught) {
						box.close();
						oxTestTool.handleException(caught);
						m_openidTest1Username.markInvalid("Invalid credentials");
						m_openidTest1Password.markInvalid("Invalid credentials");
					}

					@Override
					public void onSuccess(RunConf result) {
						box.close();
						if (validateCredentials(result, RunConf.CheckType.TEST1)) {
							MessageBox.info("Info", "Test user credentials are valid.", null);
						}
					}
				});

			}
		});

    	m_registerClientId.addSelectionListener(new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent ce) {
				final MessageBox box = MessageBox.wait("Register", "Register new client id...", "");
				
				// The request carries the field values plus the host page base URL, with client id
				// and secret set to empty strings; the form fields keep their values until the
				// reply arrives.
				RunConf runConf = getRunConf();
				runConf.setHostUrl(GWT.getHostPageBaseURL());
				runConf.setOpenIdClientId("");
				runConf.setOpenIdClientSecret("");

				oxTestTool.getService().registerClient(runConf, new AsyncCallback<RunConf>() {
					@Override
					public void onFailure(Throwable caught) {
						box.close();
						oxTestTool.handleException(caught);
						m_openidClientId.markInvalid("Unable to register new client id");
						m_openidClientSecret.markInvalid("Unable to register new client id");
					}

					@Override
					public void onSuccess(RunConf result) {
						box.close();
						// A null reply or an empty returned id counts as a failure, like
						// onFailure; the secret is copied only together with a non-empty id.
						if ((result == null) || RunConf.isEmpty(result.getOpenIdClientId())) {
							m_openidClientId.markInvalid("Unable to register new client id");
							m_openidClientSecret.markInvalid("Unable to register new client id");
						} else {
							m_openidClientId.setValue(result.getOpenIdClientId());
							m_openidClientSecret.setValue(result.getOpenIdClientSecret());
						}
					}
				});

			}
		});
    }
    
    /**
     * For ALL the && stops at a failing owner check, so the test fields are then neither marked
     * nor cleared. Any type not listed returns false.
     */
    public boolean validateCredentials(RunConf result, RunConf.CheckType type) {
		switch (type) {
			case OWNER: {
				return validateOwner(result);
			}
			case TEST1: {
				return validateTest1(result);
			}
			case ALL: {
				return validateOwner(result) && validateTest1(result);
			}
		}
		
		return false;
    }

	private boolean validateTest1(RunConf result) {
		// On success validate() re-runs the fields' own rules, which replaces an earlier Invalid
		// credentials mark; a null result counts as invalid.
		if ((result != null) && result.isValid(RunConf.CheckType.TEST1)) {
			m_openidTest1Username.validate();
			m_openidTest1Password.validate();
			return true;
		} else {
			m_openidTest1Username.markInvalid("Invalid credentials");
			m_openidTest1Password.markInvalid("Invalid credentials");
			return false;
		}
	}

	private boolean validateOwner(RunConf result) {
		// Mirror of validateTest1 for the owner fields.
		if ((result != null) && result.isValid(RunConf.CheckType.OWNER)) {
			m_openidOwnerUsername.validate();
			m_openidOwnerPassword.validate();
			return true;
		} else {
			m_openidOwnerUsername.markInvalid("Invalid credentials");
			m_openidOwnerPassword.markInvalid("Invalid credentials");
			return false;
		}

	}
    
    /**
     * Turns a missing property into an empty string so showRunConf never puts null into a field.
     */
    private static String stringValue(String value) {
    	return (value != null) ? value : "";
    }
    
    /**
     * Builds a new RunConf from the current field values only; name, graph id, test sender inum
     * and host url are not set here, so callers that need them set them afterwards, as Update and
     * register do.
     */
    public RunConf getRunConf() {
    	RunConf runConf = new RunConf();
    	runConf.setServerEndpoint(m_serverEndpoint.getValue());
    	runConf.setOpenIdOwnerUsername(m_openidOwnerUsername.getValue());
    	runConf.setOpenIdOwnerPassword(m_openidOwnerPassword.getValue());
    	runConf.setOpenIdTest1Username(m_openidTest1Username.getValue());
    	runConf.setOpenIdTest1Password(m_openidTest1Password.getValue());
    	runConf.setOpenIdBaseUrl(m_openidBaseUrl.getValue());
    	runConf.setOpenIdClientId(m_openidClientId.getValue());
    	runConf.setOpenIdClientSecret(m_openidClientSecret.getValue());
    	runConf.setOpenIdScope(m_openidScope.getValue());
    	
    	return runConf;
    }
    
    /**
     * A null conf clears every field. The conf is kept as the one that Update saves over.
     */
    public void showRunConf(RunConf runConf) {
    	m_runConf = runConf;
    	if (runConf != null) {
	    	m_serverEndpoint.setValue(stringValue(runConf.getServerEndpoint()));
	    	m_openidOwnerUsername.setValue(stringValue(runConf.getOpenIdOwnerUsername()));
	    	m_openidOwnerPassword.setValue(stringValue(runConf.getOpenIdOwnerPassword()));
	    	m_openidTest1Username.setValue(stringValue(runConf.getOpenIdTest1Username()));
	    	m_openidTest1Password.setValue(stringValue(runConf.getOpenIdTest1Password()));
	    	m_openidBaseUrl.setValue(stringValue(runConf.getOpenIdBaseUrl()));
	    	m_openidClientId.setValue(stringValue(runConf.getOpenIdClientId()));
	    	m_openidClientSecret.setValue(stringValue(runConf.getOpenIdClientSecret()));
	    	m_openidScope.setValue(stringValue(runConf.getOpenIdScope()));
    	} else {
	    	m_serverEndpoint.setValue("");
	    	m_openidOwnerUsername.setValue("");
	    	m_openidOwnerPassword.setValue("");
	    	m_openidTest1Username.setValue("");
	    	m_openidTest1Password.setValue("");
	    	m_openidBaseUrl.setValue("");
	    	m_openidClientId.setValue("");
	    	m_openidClientSecret.setValue("");
	    	m_openidScope.setValue("");    		
    	}
    }
}
