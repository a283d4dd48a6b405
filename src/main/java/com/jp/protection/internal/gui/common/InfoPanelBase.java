package com.jp.protection.internal.gui.common;

import com.jp.protection.pub.ProductInfo;

import dev.gui.BrowserLauncher;
import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.FieldPosition;
import java.text.MessageFormat;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

/**
 * A wizard page that shows an HTML text about the licence: a header, the text built by {@link #buildTitle()} from
 * its formats, with the product's links. The text is built each time the page is shown.
 */
public abstract class InfoPanelBase extends WizardPanel {
	protected WizardPane header = new WizardPane();
	protected JEditorPane textPane = new JEditorPane();
	protected ProductInfo productInfo;
	/** The arguments of the header and footer formats. */
	protected Object[] info = {};
	protected WizardDialog dialog;

	public InfoPanelBase() {
		super(new GridBagLayout());
		textPane.setContentType("text/html");
		textPane.setEditable(false);
		textPane.setOpaque(false);
		textPane.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
				BrowserLauncher.openUrl(e.getURL(), this);
		});
		add(header, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(textPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(15, 5, 0, 5), 0, 0));
	}

	public void setTitle(String title) {
		header.setTitle(title);
	}

	public void setSubtitle(String subtitle) {
		header.setSubtitle(subtitle);
	}

	public void setProductInfo(ProductInfo productInfo) {
		this.productInfo = productInfo;
	}

	@Override
	public void setWizard(WizardDialog wizard) {
		super.setWizard(wizard);
		dialog = wizard;
	}

	/** Builds the text when the page is shown. */
	@Override
	public void updateDescription(String description) {
		super.updateDescription(description);
		textPane.setText(buildTitle());
	}

	/** @return the text of the page */
	protected String buildTitle() {
		return formatWith(null, info, null);
	}

	/** @return the prefix, the header, the intro, the links (else the fallback link), the footer and the suffix */
	protected String formatWith(MessageFormat header, Object info, MessageFormat footer) {
		StringBuffer buffer = new StringBuffer();
		appendPrefix(buffer);
		if (header != null)
			appendFormatted(header, buffer);
		appendIntro(buffer);
		appendLinkBlock(buffer);
		appendFallbackLink(buffer);
		if (footer != null)
			footer.format(info, buffer, new FieldPosition(0));
		appendSuffix(buffer);
		return buffer.toString();
	}

	protected void appendPrefix(StringBuffer buffer) {
		buffer.append("<html>");
	}

	protected void appendFormatted(MessageFormat format, StringBuffer buffer) {
		format.format(info, buffer, new FieldPosition(0));
	}

	protected void appendIntro(StringBuffer buffer) {
	}

	protected void appendLinkBlock(StringBuffer buffer) {
		appendProductLink(buffer);
	}

	protected void appendProductLink(StringBuffer buffer) {
	}

	protected void appendFallbackLink(StringBuffer buffer) {
	}

	protected void appendSuffix(StringBuffer buffer) {
		buffer.append("</html>");
	}

	/** @return the URL, with the product id for its placeholder {2} */
	protected String resolveUrl(String url) {
		return url == null ? null : url.replace("{2}", productInfo.getProductId());
	}

	/**
	 * Appends the text and the link formatted with {0} its URL (whose placeholders take the params) and {1} its
	 * title.
	 */
	protected void appendMessage(MessageFormat format, StringBuffer buffer, String text, ProductInfo.ProductInfoLink link,
			Object[] params) {
		buffer.append(text);
		String url = link.getUrl();
		for (int i = 0; i < params.length; i++)
			url = url.replace("{" + i + "}", String.valueOf(params[i]));
		format.format(new Object[] { url, link.getTitle() != null ? link.getTitle() : url }, buffer, new FieldPosition(0));
	}

	@Override
	public String getNextStep() {
		return nextTarget;
	}

	/** @return whether the wizard may finish on this page */
	public boolean canAdvance() {
		return false;
	}

	/** @return the number of steps the page shows */
	public int getStepCount() {
		return 1;
	}

	@Override
	public boolean canFinish() {
		return canAdvance();
	}

	@Override
	public int getOutcome() {
		return canAdvance() ? 1 : 0;
	}
}
