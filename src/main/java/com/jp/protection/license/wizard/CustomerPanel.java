/*
 * Builds a form of six labelled text fields from the properties array, reads them into a Customer
 * and writes a Customer back into them. It also checks the names and e-mail address before the
 * wizard moves on. Every field is reached by its index in properties, so getCustomer, setCustomer
 * and validateInput all depend on that order (0 first name, 1 last name, 3 e-mail). Both
 * getNextStep and getOutcome run the validation, and the page to go to is nextTarget, which
 * subclasses set.
 */
package com.jp.protection.license.wizard;

import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPanel;
import dev.model.Customer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A wizard page that asks for the customer the licence is for: names and e-mail address are required.
 */
public class CustomerPanel extends WizardPanel {
	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.license.wizard.WizardPages");
	public static final String pageName = "customerInfo";
	/** The customer properties asked for. */
	static final String[] properties = { "firstName", "lastName", "company", "email", "phone", "country" };

	protected WizardPane header = new WizardPane();
	/**
	 * Holds one field per entry of properties, at the same index; reordering properties without
	 * the numbered getText calls breaks the mapping.
	 */
	protected JTextField[] fields = new JTextField[properties.length];

	public CustomerPanel() {
		super(new GridBagLayout());
		setName(pageName);
		header.setTitle(bundle.getString("customer.title"));
		header.setSubtitle(bundle.getString("customer.subtitle"));
		add(header, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
		// Each property takes row 1 + i, below the header in row 0.
		for (int i = 0; i < properties.length; i++) {
			JLabel label = new JLabel(bundle.getString("customer." + properties[i]));
			fields[i] = new JTextField(20);
			label.setLabelFor(fields[i]);
			add(label, new GridBagConstraints(0, 1 + i, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
					GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			add(fields[i], new GridBagConstraints(1, 1 + i, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
					GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		}
		// This empty panel sits in row 20, below the six field rows, and takes all the spare
		// height, so the form stays at the top.
		add(new JPanel(), new GridBagConstraints(0, 20, 2, 1, 0.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	protected String getText(int index) {
		// The text is trimmed, so a field of only spaces counts as empty in validateInput.
		return fields[index].getText().trim();
	}

	public Customer getCustomer() {
		Customer customer = new Customer();
		customer.setFirstName(getText(0));
		customer.setLastName(getText(1));
		customer.setCompany(getText(2));
		customer.setEmail(getText(3));
		customer.setPhone(getText(4));
		customer.setCountry(getText(5));
		return customer;
	}

	public void setCustomer(Customer customer) {
		// The values must follow the order of properties, because value i goes into fields[i].
		String[] values = { customer.getFirstName(), customer.getLastName(), customer.getCompany(), customer.getEmail(),
				customer.getPhone(), customer.getCountry() };
		for (int i = 0; i < values.length; i++)
			fields[i].setText(values[i]);
	}

	/** @return whether the names and a valid e-mail address are given; if not, says so */
	protected boolean validateInput() {
		String email = getText(3);
		int at = email.indexOf('@');
		String error = getText(0).length() == 0 || getText(1).length() == 0 ? "customer.nameMissing"
				: at < 1 || email.indexOf('.', at) < at + 2 || email.endsWith(".") ? "customer.emailInvalid" : null;
		if (error != null)
			showError(bundle.getString(error));
		return error == null;
	}

	@Override
	public String getNextStep() {
		// On invalid input this returns WizardDialog.noStepName instead of the target.
		return validateInput() ? nextTarget : WizardDialog.noStepName;
	}

	@Override
	public boolean canFinish() {
		return true;
	}

	@Override
	public int getOutcome() {
		// Returns outcome 1 only when the input passes validation, and 0 otherwise.
		return validateInput() ? 1 : 0;
	}
}
