/*
 * Shows a list of items that a text component can pick keywords from, drawn by one reused two-part
 * renderer. Each item's text is split at the first separator: the keyword goes on the left and the
 * description on the right. showPopup records the listener and opens the list through the
 * controller. Keys arrive through handleKeyPress while the list itself stays unfocusable. Enter or
 * a double click runs pick, which hides the popup and then hands the selected keywords to the
 * listener.
 */
package dev.gui.insight;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

import dev.gui.BrowserLauncher;

/**
 * The insight popup of a text component: a list of items "keyword" + separator + "description"; Up/Down move in
 * it, Enter or a double click takes the selected keyword(s), Escape closes it.
 */
public class TextInsightPane extends InsightPopupComponentImpl {

	/* flow flags of the insight popups; they stay false */
	public static boolean flowFlag;
	public static boolean branchFlag;

	/** A selection of the list that can be put back. */
	public static class Selection {
		/**
		 * The values returned by getSelectedValues; setSelection finds them again by equals, so
		 * values no longer in the model are skipped.
		 */
		protected Object[] values;
	}

	/** The tip beside the list: a description with links. */
	class Popup extends InsightPopupComponentImpl {
		TextInsightPane fTextInsightPane = TextInsightPane.this;

		Popup() throws IOException {
			setLayout(new BorderLayout());
			add(new TextInsightPanePopupMessagePane(this));
		}
	}

	/**
	 * Set on every showPopup call, even when nothing is shown, so a later pick reports to the last
	 * listener given.
	 */
	protected InsightListener fTextInsightConsumer;
	/**
	 * Only the first occurrence splits an item, so "a:b:c" gives keyword "a" and description
	 * "b:c".
	 */
	protected String separator = ":";
	protected DefaultListModel model = new DefaultListModel();
	protected JList list = new JList(model);
	protected InsightPopupController controller = new InsightPopupController(this);

	public TextInsightPane() {
		setLayout(new BorderLayout());
		list.setFocusable(false);
		list.setVisibleRowCount(8);
		list.setCellRenderer(new ListCellRenderer() {
			protected TextInsightPaneKeywordRenderer primary = new TextInsightPaneKeywordRenderer(TextInsightPane.this);
			protected TextInsightPaneDescriptionRenderer secondary = new TextInsightPaneDescriptionRenderer(TextInsightPane.this);
			// One panel is shared by all rows, so each call empties it and refills it for the row
			// being painted.
			protected JPanel cell = new JPanel(new BorderLayout());

			public Component getListCellRendererComponent(JList l, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				// Without this, each call would add two more components to the shared panel.
				cell.removeAll();
				cell.add(primary.getListCellRendererComponent(l, value, index, isSelected, cellHasFocus),
						BorderLayout.WEST);
				cell.add(secondary.getListCellRendererComponent(l, value, index, isSelected, cellHasFocus),
						BorderLayout.CENTER);
				cell.setBackground(isSelected ? l.getSelectionBackground() : l.getBackground());
				return cell;
			}
		});
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					pick();
			}
		});
		JScrollPane scrollPane = new JScrollPane(list);
		// With neither the list nor its scroll pane focusable, keys stay with the text component
		// and reach the list only through handleKeyPress.
		scrollPane.setFocusable(false);
		add(scrollPane, BorderLayout.CENTER);
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public void setItems(Collection items) {
		model.clear();
		if (items != null) {
			for (Iterator i = items.iterator(); i.hasNext();)
				model.addElement(i.next());
		}
	}

	public Selection getSelection() {
		Selection selection = new Selection();
		selection.values = list.getSelectedValues();
		return selection;
	}

	public void setSelection(Selection selection) {
		list.clearSelection();
		if (selection != null && selection.values != null) {
			for (int i = 0; i < selection.values.length; i++) {
				int index = model.indexOf(selection.values[i]);
				if (index >= 0)
					list.addSelectionInterval(index, index);
			}
		}
	}

	/** Opens the list under the point of the component; lineHeight is the height of the caret line above it. */
	public void showPopup(Component c, InsightListener listener, Point p, int lineHeight) {
		fTextInsightConsumer = listener;
		// An empty list or a missing point leaves the popup closed, but the listener is still
		// stored above.
		if (model.isEmpty() || p == null)
			return;
		// Preselects the first item so that Enter right away picks something.
		if (list.isSelectionEmpty())
			list.setSelectedIndex(0);
		controller.showAtPointOffset(c, p.x, p.y, -1, lineHeight);
	}

	protected void pick() {
		// The popup is hidden before the listener runs, so the listener already sees it closed.
		controller.hidePopup();
		applyInsights();
	}

	/** Hands the selected keywords to the consumer. */
	protected void applyInsights() {
		if (fTextInsightConsumer != null)
			fTextInsightConsumer.showInsights(getInsightStrings());
	}

	/** The keywords of the selected items. */
	protected String[] getInsightStrings() {
		Object[] values = list.getSelectedValues();
		String[] strings = new String[values.length];
		for (int i = 0; i < values.length; i++)
			strings[i] = String.valueOf(getPrimaryText(values[i], true, false));
		return strings;
	}

	public void handleKeyPress(KeyEvent e) {
		int index = list.getSelectedIndex();
		// A page moves one row less than the visible rows; with 8 rows, Page Down moves 7.
		int page = list.getVisibleRowCount() - 1;
		switch (e.getKeyCode()) {
			case KeyEvent.VK_UP:
				index--;
				break;
			case KeyEvent.VK_DOWN:
				index++;
				break;
			case KeyEvent.VK_PAGE_UP:
				index -= page;
				break;
			case KeyEvent.VK_PAGE_DOWN:
				index += page;
				break;
			case KeyEvent.VK_ENTER:
				e.consume();
				pick();
				return;
			default:
				return;
		}
		e.consume();
		// Keeps the index within 0..size-1; with 6 items, Page Down from 3 gives 10 and lands on
		// 5.
		index = Math.max(0, Math.min(model.getSize() - 1, index));
		list.setSelectedIndex(index);
		list.ensureIndexIsVisible(index);
	}

	public void openLink(URL url) throws IOException {
		openUrl(url);
	}

	protected void openUrl(URL url) throws IOException {
		BrowserLauncher.openUrl(url, this);
	}

	/** The keyword of an item: its text before the separator. */
	protected Object getPrimaryText(Object value, boolean isSelected, boolean hasFocus) {
		String text = String.valueOf(value);
		int i = text.indexOf(separator);
		return i < 0 ? text : text.substring(0, i);
	}

	protected Icon getPrimaryIcon(Object value, boolean isSelected, boolean hasFocus) {
		return null;
	}

	/** The description of an item: its text after the separator. */
	protected Object getSecondaryText(Object value, boolean isSelected, boolean hasFocus) {
		String text = String.valueOf(value);
		int i = text.indexOf(separator);
		// Returns null when there is no separator, so such an item shows only its keyword.
		return i < 0 ? null : text.substring(i + separator.length());
	}

	protected Icon getSecondaryIcon(Object value, boolean isSelected, boolean hasFocus) {
		return null;
	}

	public void dispose() {
		// Only hides the popup; the items and the stored listener are kept.
		controller.hidePopup();
	}
}
