package com.jp.protection.ui.dialog.common;

import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A wizard page to choose a file: a field with its path and a button that opens a file chooser.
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
		JFileChooser chooser = new JFileChooser(getSelectedFile());
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			setSelectedFile(chooser.getSelectedFile());
	}

	/** @return the chosen file, null when none */
	public File getSelectedFile() {
		String path = fileField.getText().trim();
		return path.length() == 0 ? null : new File(path);
	}

	public void setSelectedFile(File file) {
		fileField.setText(file == null ? "" : file.getPath());
		refresh();
	}

	@Override
	public boolean canFinish() {
		return true;
	}

	/** @return 1 when a readable file is chosen, else 0 (and says so) */
	@Override
	public int getOutcome() {
		File file = getSelectedFile();
		if (file != null && file.canRead())
			return 1;
		showError(bundle.getString("unreadable"));
		return 0;
	}
}
