/*
 * Wizard page where the user types a licence file path or browses to one. When the wizard
 * finishes, getOutcome checks that the file can be read and copies its bytes into the output
 * stream of the wizard's connection. The text field is the only place the choice is kept: browse
 * and setSelectedFile write it, and getSelectedFile parses it back.
 */
package com.jp.protection.ui.dialog.common;

import com.jp.protection.ui.dialog.LicensingWizard;

import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A wizard page to choose a licence file to install: a field with its path and a button that opens a file chooser.
 */
public class FileChooserPage extends WizardPanel {
	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.ui.dialog.common.FileChooserPage");
	public static final String pageName = "file";

	protected WizardPane header = new WizardPane();
	protected JLabel fileLabel = new JLabel(bundle.getString("file"));
	protected JTextField fileField = new JTextField(25);
	protected JButton browseButton = new JButton(bundle.getString("browse"));

	public FileChooserPage() {
		super(new GridBagLayout());
		setName(pageName);
		header.setTitle(bundle.getString("title"));
		header.setSubtitle(bundle.getString("subtitle"));
		fileLabel.setLabelFor(fileField);
		browseButton.addActionListener(e -> browse());
		// Row 0 holds the header across all three columns. Row 1 holds the label, the field (which
		// takes the extra width) and the button. Row 2 holds an empty panel whose vertical weight
		// of 1 pushes the rows above it to the top.
		add(header, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(fileLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
		add(fileField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0));
		add(browseButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(15, 5, 0, 5), 0, 0));
		add(new JPanel(), new GridBagConstraints(0, 2, 3, 1, 0.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	public WizardPane getHeader() {
		return header;
	}

	protected void browse() {
		// Opens at the current choice; when there is none, getSelectedFile gives null and the
		// chooser opens at its default directory.
		JFileChooser chooser = new JFileChooser(getSelectedFile());
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			setSelectedFile(chooser.getSelectedFile());
	}

	/** @return the chosen file, null when none */
	public File getSelectedFile() {
		// Blank or whitespace-only text counts as no file.
		String path = fileField.getText().trim();
		return path.length() == 0 ? null : new File(path);
	}

	public void setSelectedFile(File file) {
		fileField.setText(file == null ? "" : file.getPath());
		refresh();
	}

	@Override
	public boolean canFinish() {
		// Finishing is always allowed; the file is checked only in getOutcome.
		return true;
	}

	/** @return 1 when a readable file is chosen and installed where the wizard's licence is read, else 0 */
	@Override
	public int getOutcome() {
		File file = getSelectedFile();
		if (file == null || !file.canRead()) {
			showError(bundle.getString("unreadable"));
			return 0;
		}
		// Reads the whole file into memory and writes it in one call. An IOException from reading,
		// writing or closing the stream is shown to the user and gives 0.
		try (OutputStream out = ((LicensingWizard) wizard).getConnection().openOutputStream()) {
			out.write(Files.readAllBytes(file.toPath()));
			return 1;
		} catch (IOException e) {
			showError(MessageFormat.format(bundle.getString("notInstalled"), e.getMessage()));
			return 0;
		}
	}
}
