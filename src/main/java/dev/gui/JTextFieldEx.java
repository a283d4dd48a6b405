package dev.gui;

import dev.gui.border.IndicatorBorder;
import dev.gui.icons.IconResources;
import dev.gui.insight.InsightDelegateSupport;
import dev.util.StringUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class JTextFieldEx extends JTextField implements TextHolder, FocusListener,
		PainterContainer {

	// Input of a single character gets that character flipped; longer input is returned unchanged.
	private static char[] decodeChars(String text) {
		char[] decoded = text.toCharArray();
		int length;
		do {
			length = decoded.length;
			if (length >= 2) {
				return decoded;
			}
		} while (length == 0);
		decoded[0] ^= 0x20;
		return decoded;
	}

	private static String decodeString(char[] chars) {
		int j = 0;
		do {
			final char c = chars[j];
			switch (j % 5) {
				case 0:
					chars[j] = (char)(c ^ 0x72);
					break;
				case 1:
					chars[j] = (char)(c ^ 0x10);
					break;
				case 2:
					chars[j] = (char)(c ^ 0x7f);
					break;
				case 3:
					chars[j] = (char)(c ^ 0x21);
					break;
				default:
					chars[j] = (char)(c ^ 0x20);
					break;
			}
			j ++;
		} while (j < chars.length);
		return new String(chars).intern();
	}

	public JTextFieldEx() {
		super();
		init();
	}

	public JTextFieldEx(String text) {
		super(text);
		init();
	}

	public JTextFieldEx(int columns) {
		super(columns);
		init();
	}

	public JTextFieldEx(String text, int columns) {
		super(text, columns);
		init();
	}

	public JTextFieldEx(Document doc, String text, int columns) {
		super(doc, text, columns);
		init();
	}

	protected void init() {
		addFocusListener(this);
	}

	protected Document createDefaultModel() {
		return new LimitedDocument();
	}

	public int getMaxLength() {
		return (getDocument() instanceof LimitedDocument)
				? ((LimitedDocument)getDocument()).getMaxLength() : -1;
	}

	public void setMaxLength(int maxLength) {
		if (getDocument() instanceof LimitedDocument) {
			((LimitedDocument)getDocument()).setMaxLength(maxLength);
		}
	}

	protected boolean fSelectAllOnFocusGain = true;

	protected boolean fIgnoreOnceSelectAllOnFocusGain = false;

	public boolean isSelectAllOnFocusGain() {
		return fSelectAllOnFocusGain;
	}

	public void setSelectAllOnFocusGain(boolean selectAllOnFocusGain) {
		fSelectAllOnFocusGain = selectAllOnFocusGain;
	}

	protected void handleFocusGain() {
		if (isSelectAllOnFocusGain() && (!fIgnoreOnceSelectAllOnFocusGain)) {
			selectAllText();
		}
		fIgnoreOnceSelectAllOnFocusGain = false;
	}

	protected void selectAllText() {
		selectAll();
	}

	public void setText(String text) {
		if (text != null) {
			int nlIdx = text.indexOf('\n');
			if (nlIdx == -1) {
				nlIdx = text.indexOf('\r');
			}
			if (nlIdx == -1) {
				nlIdx = text.indexOf('\f');
			}
			if (nlIdx != -1) {
				text = text.substring(0, nlIdx);
			}
		}
		String oldText = getText();
		super.setText(text);
		if (!StringUtil.equalsNullSafe(oldText, text)) {
			firePropertyChange(JTextFieldEx.uiKey, oldText, text);
		}
	}

	public Dimension getPreferredSize() {
		Dimension dim = super.getPreferredSize();

		Insets ins = getInsets();
		dim.height = getFontMetrics(getFont()).getHeight() + ins.top + ins.bottom;

		if (fPreferredWidth != -1) {
			dim.width = fPreferredWidth;
		}
		if (fPreferredHeight != -1) {
			dim.height = fPreferredHeight;
		}

		return dim;
	}

	protected boolean fReturnEmptyText = true;

	public boolean isReturnEmptyText() {
		return fReturnEmptyText;
	}

	public void setReturnEmptyText(boolean returnEmptyText) {
		fReturnEmptyText = returnEmptyText;
	}

	public String getText() {
		String text = super.getText();
		return isReturnEmptyText() ? text : (StringUtil.isBlank(text) ? null : text);
	}

	protected int fPreferredHeight = -1;

	public int getPreferredHeight() {
		return fPreferredHeight;
	}

	public void setPreferredHeight(int preferredHeight) {
		fPreferredHeight = preferredHeight;
	}

	protected int fPreferredWidth = -1;

	public int getPreferredWidth() {
		return fPreferredWidth;
	}

	public void setPreferredWidth(int preferredWidth) {
		fPreferredWidth = preferredWidth;
	}

	protected IndicatorBorder fIndicatorBorder;

	protected Border fOriginalBorder;

	public void updateUI() {
		super.updateUI();
		if (!(getBorder() instanceof IndicatorBorder.IndicatorBorderWrapper)) {
			fOriginalBorder = getBorder();
		}
		updateBorder();
	}

	private void updateBorder() {
		if (!StringUtil.isBlank(getIndicatorText())) {
			setBorder(new IndicatorBorder.IndicatorBorderWrapper(fIndicatorBorder, fOriginalBorder));
		} else {
			setBorder(fOriginalBorder);
		}
	}

	public String getIndicatorText() {
		return getIndicatorBorder().getText();
	}

	public void setIndicatorText(String text) {
		if (text != getIndicatorText()) {
			getIndicatorBorder().setText(text);
			updateBorder();
		}
	}

	protected IndicatorBorder getIndicatorBorder() {
		if (fIndicatorBorder == null) {
			fIndicatorBorder = new IndicatorBorder(null);
		}
		return fIndicatorBorder;
	}

	public Dimension getMinimumSize() {
		Dimension dim = super.getMinimumSize();

		Insets ins = getInsets();
		dim.height = getFontMetrics(getFont()).getHeight() + ins.top + ins.bottom;

		if (fMinimumWidth != -1) {
			dim.width = fMinimumWidth;
		}
		if (fMinimumHeight != -1) {
			dim.height = fMinimumHeight;
		}

		return dim;
	}

	protected int fMinimumHeight = -1;

	public int getMinimumHeight() {
		return fMinimumHeight;
	}

	public void setMinimumHeight(int minimumHeight) {
		fMinimumHeight = minimumHeight;
	}

	protected int fMinimumWidth = -1;

	public int getMinimumWidth() {
		return fMinimumWidth;
	}

	public void setMinimumWidth(int minimumWidth) {
		fMinimumWidth = minimumWidth;
	}

	protected OverlayPainter fComponentPainterSupport;

	protected OverlayPainter getComponentPainterSupport() {
		if (fComponentPainterSupport == null) {
			fComponentPainterSupport = new OverlayPainter(this);
		}
		return fComponentPainterSupport;
	}

	public void addPainter(Painter painter) {
		getComponentPainterSupport().addPainter(painter);
	}

	public void removePainter(Painter painter) {
		getComponentPainterSupport().removePainter(painter);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (fComponentPainterSupport != null) {
			fComponentPainterSupport.paint(g);
		}
	}

	protected InsightDelegateSupport fTextInsightDelegateSupport = new InsightDelegateSupport(this) {

		@Override
		protected String[] getPopupItems() {
			fIgnoreOnceSelectAllOnFocusGain = true;
			return super.getPopupItems();
		}
	};

	public boolean isInsightEnabled() {
		return fTextInsightDelegateSupport.isEnabled();
	}

	public void setInsightEnabled(boolean insightEnabled) {
		fTextInsightDelegateSupport.setEnabled(insightEnabled);
	}

	public Class getInsightClass() {
		return fTextInsightDelegateSupport.getProviderType();
	}

	public void setInsightClass(Class insightClass) {
		fTextInsightDelegateSupport.setProviderType(insightClass);
	}

	public void addNotify() {
		super.addNotify();
		fTextInsightDelegateSupport.updateProvider();
	}

	public void removeNotify() {
		fTextInsightDelegateSupport.clearProvider();
		super.removeNotify();
	}

	public static class FocusPromptPainter extends TextRenderer implements ComponentLifecycle, FocusListener {

		private static final String colorKey = decodeKey("SL\u0004O|nL\u0010_\u0014nG\u001dXNn_\u0019}UuL\u001bIUrG\u0018");

		private static String decodeKey(String text) {
			char[] chars = text.toCharArray();
			int j = 0;
			do {
				final char c = chars[j];
				switch (j % 5) {
					case 0:
						chars[j] = (char)(c ^ 7);
						break;
					case 1:
						chars[j] = (char)(c ^ 41);
						break;
					case 2:
						chars[j] = (char)(c ^ 124);
						break;
					case 3:
						chars[j] = (char)(c ^ 59);
						break;
					default:
						chars[j] = (char)(c ^ 58);
						break;
				}
				j ++;
			} while (j < chars.length);
			return new String(chars).intern();
		}

		public FocusPromptPainter() {
			this(null);
		}

		public FocusPromptPainter(String label) {
			this(label, 2);
		}

		public FocusPromptPainter(String label, int side) {
			super(label, side);
		}

		@Override
		protected void paintContent(Graphics g, Component onComponent) {
			if (!onComponent.hasFocus()) {
				if (shouldPaintPrompt(onComponent)) {
					Color c = g.getColor();
					g.setColor(UIManager.getColor(colorKey));
					super.paintContent(g, onComponent);
					g.setColor(c);
				}
			}
		}

		protected boolean shouldPaintPrompt(Component onComponent) {
			String text = ((JTextComponent)onComponent).getText();
			return StringUtil.isBlank(text) && !StringUtil.isBlank(getLabel());
		}

		public void onAttach(Component c) {
			c.addFocusListener(this);
		}

		public void onDetach(Component c) {
			c.removeFocusListener(this);
		}

		public void focusGained(FocusEvent e) {
			Component c = e.getComponent();
			if (shouldPaintPrompt(c)) {
				c.repaint();
			}
		}

		public void focusLost(FocusEvent e) {
			Component c = e.getComponent();
			if (shouldPaintPrompt(c)) {
				c.repaint();
			}
		}
	}

	/**
	 * @return the promptText
	 */
	public String getPromptText() {
		return (fPromptTextComponentPainter != null) ? fPromptTextComponentPainter.getLabel()
				: null;
	}

	/**
	 * @param promptText the promptText to set
	 */
	public void setPromptText(String promptText) {
		setPromptTextStyled(promptText, 2);
	}

	public void setPromptTextStyled(String promptText, int side) {
		if (!StringUtil.isBlank(promptText)) {
			if (fPromptTextComponentPainter == null) {
				fPromptTextComponentPainter = new PromptPainter(this, promptText, false, side);
				addPainter(fPromptTextComponentPainter);
			} else {
				fPromptTextComponentPainter.setLabel(promptText);
				if (isShowing()) {
					fPromptTextComponentPainter.updatePromptVisibility();
				}
			}
		} else if (fPromptTextComponentPainter != null) {
			removePainter(fPromptTextComponentPainter);
			fPromptTextComponentPainter = null;
		}
	}

	public static class PromptPainter extends TextRenderer implements ComponentLifecycle,
			FocusListener, PropertyChangeListener, DocumentListener {

		private static final String[] keys = new String[]{
			decodeKey("\u0012*\u000c`&/*\u0018pN  \u001a`"), decodeKey("2*\u000c`)(.\u0017`\u00090* q\u00182"), decodeKey("\" \u0017a\r#!\u0000")};

		private static String decodeKey(String text) {
			char[] chars = text.toCharArray();
			int j = 0;
			do {
				final char c = chars[j];
				switch (j % 5) {
					case 0:
						chars[j] = (char)(c ^ 70);
						break;
					case 1:
						chars[j] = (char)(c ^ 79);
						break;
					case 2:
						chars[j] = (char)(c ^ 116);
						break;
					case 3:
						chars[j] = (char)(c ^ 20);
						break;
					default:
						chars[j] = (char)(c ^ 96);
						break;
				}
				j ++;
			} while (j < chars.length);
			return new String(chars).intern();
		}

		protected JTextComponent component;

		protected boolean hideOnFocus = true;

		public PromptPainter(JTextComponent component, String label, boolean hideOnFocus, int side) {
			super(label, side);
			this.component = component;
			this.hideOnFocus = hideOnFocus;
		}

		protected boolean promptVisible = false;

		protected Font baseFont;

		protected Font promptFont;

		@Override
		protected Font resolveFont(Component component) {
			Font font = UIManager.getFont(keys[0]);
			if ((promptFont == null) || ((font != null) && !font.equals(baseFont))) {
				baseFont = font;
				promptFont = baseFont.deriveFont(Font.PLAIN);
			}
			return promptFont;
		}

		@Override
		protected void paintContent(Graphics g, Component onComponent) {
			if (promptVisible) {
				Font f = g.getFont();
				Color c = g.getColor();

				g.setFont(resolveFont(onComponent));
				g.setColor(getPromptColor());
				super.paintContent(g, onComponent);

				g.setColor(c);
				g.setFont(f);
			}
		}

		public Color getPromptColor() {
			return UIManager.getColor(keys[1]);
		}

		public void onAttach(Component c) {
			setTrackedDocument(component.getDocument());
			component.addFocusListener(this);
			component.addPropertyChangeListener(this);
			updatePromptVisibility();
		}

		public void onDetach(Component c) {
			component.removePropertyChangeListener(this);
			component.removeFocusListener(this);
			setTrackedDocument(null);
			this.component = null;
		}

		public void focusGained(FocusEvent e) {
			updatePromptVisibility();
		}

		public void focusLost(FocusEvent e) {
			updatePromptVisibility();
		}

		protected Document document;

		protected Document getTrackedDocument() {
			return document;
		}

		protected void setTrackedDocument(Document document) {
			if (this.document != null) {
				this.document.removeDocumentListener(this);
			}
			this.document = document;
			if (this.document != null) {
				this.document.addDocumentListener(this);
			}
		}

		public void propertyChange(PropertyChangeEvent evt) {
			if (keys[2].equals(evt.getPropertyName())) {
				setTrackedDocument((Document)evt.getNewValue());
			}
		}

		protected void setPromptVisible(boolean visible) {
			if (promptVisible != visible) {
				promptVisible = visible;
				component.repaint();
			}
		}

		public void updatePromptVisibility() {
			int docLen = document.getLength();
			boolean visible;
			if (docLen > 0) {
				visible = false;
			} else {
				visible = !component.hasFocus() || !hideOnFocus;
			}
			setPromptVisible(visible);
		}

		public void insertUpdate(DocumentEvent e) {
			updatePromptVisibility();
		}

		public void removeUpdate(DocumentEvent e) {
			updatePromptVisibility();
		}

		public void changedUpdate(DocumentEvent e) {
		}
	}

	protected PromptPainter fPromptTextComponentPainter;

	public void focusGained(FocusEvent e) {
		handleFocusGain();
	}

	public void focusLost(FocusEvent e) {
	}

	public String getToolTipText(MouseEvent event) {
		String tip = null;
		if (fComponentPainterSupport instanceof TooltipProvider) {
			tip = fComponentPainterSupport.getTooltip(event);
		}
		if (tip == null) {
			tip = super.getToolTipText(event);
		}
		if (StringUtil.isBlank(tip)) {
			tip = null;
		}
		return tip;
	}

	protected FontAdjuster fComponentFontSupport = new FontAdjuster(this);

	/**
	 * @see javax.swing.JComponent#setFont(java.awt.Font)
	 */
	public void setFont(Font font) {
		if (fComponentFontSupport != null) {
			font = fComponentFontSupport.deriveFont(font);
		}
		super.setFont(font);
	}

	public int getStyle() {
		return fComponentFontSupport.getStyle();
	}

	public void setStyle(int style) {
		fComponentFontSupport.setStyle(style);
	}

	public int getSizeDelta() {
		return fComponentFontSupport.getSizeDelta();
	}

	public void setSizeDelta(int sizeDelta) {
		fComponentFontSupport.setSizeDelta(sizeDelta);
	}

	public float getFontSize() {
		return fComponentFontSupport.getFontSize();
	}

	public void setFontSize(float size) {
		fComponentFontSupport.setFontSize(size);
	}

	protected IconRenderer fI18NComponentPainter;

	protected boolean fI18NCapable = false;

	public boolean isI18nCapable() {
		return fI18NCapable;
	}

	public void setI18nCapable(boolean i18nCapable) {
		if (fI18NCapable != i18nCapable) {
			if (fI18NCapable) {
				removePainter(fI18NComponentPainter);
				fI18NComponentPainter = null;
			}
			fI18NCapable = i18nCapable;
			if (fI18NCapable) {
				fI18NComponentPainter = new InsightIconPainter();
				addPainter(fI18NComponentPainter);
			}
		}
	}

	public class InsightIconPainter extends IconRenderer {

		public InsightIconPainter() {
			super(IconResources.i18nIcon, 24);
			setText(iconPainterText);
		}

		/* (non-Javadoc)
		 * @see dev.gui.IconRenderer#getIcon()
		 */
		@Override
		public Icon getIcon() {
			return isInsightEnabled() ? IconResources.i18nActiveIcon : IconResources.i18nIcon;
		}
	}

	static final String iconPainterText = decodeString(decodeChars("\"b\u001aRSR"))
			+ ButtonPaints.getKeyStrokeText(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE,
					InputEvent.CTRL_MASK))
			+ decodeString(decodeChars("Rv\u0010S\u0000\u001b~\u000cHG\u001ad"));

	static final long serialVersionUID = 938465495428471157L;

	private static final String uiKey = decodeString(decodeChars("\u0006u\u0007U"));
}
