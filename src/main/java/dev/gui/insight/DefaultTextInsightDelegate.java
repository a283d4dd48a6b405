/*
 * Supplies text insights through one TextInsightPane, built on first use with the current
 * separator and items. getInsights only shows that pane's popup; the results come back later
 * through the pane's applyInsights and openUrl overrides. The selection accessors also go through
 * getPane, so any of them may create the pane.
 */
package dev.gui.insight;

import dev.gui.BrowserLauncher;
import dev.util.StringUtil;

import java.awt.Component;
import java.awt.Point;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;

public class DefaultTextInsightDelegate implements InsightProvider {

    protected Component component;
    protected Collection items;
    protected String separator;

    public DefaultTextInsightDelegate(Component component, Collection items) {
        this(component, items, null);
    }

    public DefaultTextInsightDelegate(Component component, Collection items, String separator) {
        this.component = component;
        this.items = items;
        // A null or empty separator falls back to ":", so getSeparator never returns null or
        // empty.
        this.separator = separator!=null && (separator.length() > 0) ? separator : ":";

    }

    public String getSeparator() {
        return separator;
    }

    public Collection getItems() {
        return items;
    }

    public void setItems(Collection items) {
        this.items = items;
        // Before the pane exists only the field changes; getPane later copies it into the new
        // pane.
        if(pane!=null)
            pane.setItems(items);
    }

    protected void showUrl(URL url) throws IOException {
        BrowserLauncher.openUrl(url, pane);
    }

    /**
     * Stays null until getPane first runs, which is why setItems checks it.
     */
    protected TextInsightPane pane;
    public TextInsightPane getPane() {
        try {
            if(pane==null) {
                pane = new TextInsightPane() {
                    static final long serialVersionUID = -4480523739374519668L;

                    @Override
                    protected void applyInsights() {
                        // Hands the pane's current strings and fTextInsightConsumer to
                        // applyStrings, so subclasses can change how insights are delivered.
                        DefaultTextInsightDelegate.this.applyStrings(fTextInsightConsumer, getInsightStrings());
                    }
                    @Override
                    protected void openUrl(URL url) throws IOException {
                        DefaultTextInsightDelegate.this.showUrl(url);
                    }
                };
                pane.setSeparator(getSeparator());
                pane.setItems(getItems());
            }
            return pane;
        } catch (Throwable thrown) {
            // Any Throwable from building the pane, checked or not, propagates unchanged instead
            // of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public TextInsightPane.Selection getSelection() {
        return getPane().getSelection();
    }

    public void setSelection(TextInsightPane.Selection selection) {
        getPane().setSelection(selection);
    }

    //=============================================
    // INSIGHT PROVIDER
    //=============================================
    protected void applyStrings(InsightListener cons, String[] s) {
        cons.showInsights(StringUtil.wrapEach(s));
    }

    public String[] getInsights(Component component, InsightListener consumer,
                                Point point, int modifiers) {
        getPane().showPopup(component, consumer, point, modifiers);
        // Always null, because the insights reach the consumer only after the popup calls back.
        return null;
    }

    public String[] getInsightsAsync(Component component, InsightListener consumer,
                                     Point point, int modifiers) {
        return null;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable leaves as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
