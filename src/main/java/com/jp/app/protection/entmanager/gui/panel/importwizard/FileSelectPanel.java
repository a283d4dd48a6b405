/*
 * Serves as the first page of a wizard that reads a product file. Browsing or setFile loads it,
 * splits the decoded list into Product instances and everything else, and shows either a count or
 * the error. Before decoding, openChecked parses the whole file once with SAX and refuses any
 * element, class or method outside a fixed set, so XMLDecoder only runs on files made of the
 * listed elements and classes. isSkipAllowed is true only when at least one product was read, and
 * after each load the hosting dialog, if there is one, is asked to refresh its buttons.
 */
package com.jp.app.protection.entmanager.gui.panel.importwizard;

import com.jp.app.protection.entmanager.entity.Product;

import dev.gui.wizard.WizardPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The first step of the product import: the product file. A product file is the list of the products to import
 * (with their editions) and of the web-service accounts and e-mail templates that come with them, written by
 * java.beans.XMLEncoder.
 */
public class FileSelectPanel extends WizardPanel implements ActionListener {

    /**
     * Not editable; it only shows the chosen path.
     */
    JTextField fileField = new JTextField();
    JButton browseButton = new JButton("Browse...");
    JLabel contentLabel = new JLabel(" ");
    /**
     * Last chosen file; it also gives the starting location of the next file chooser.
     */
    protected File file;
    /**
     * Both lists are final and are cleared and refilled in place, so callers holding them through
     * getProducts or getRelated see each new load.
     */
    protected final List products = new ArrayList();
    protected final List related = new ArrayList();

    public FileSelectPanel() {
        super(new BorderLayout(0, 10));
        setName("file");
        setDescription("Choose the product file to import.");
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        fileField.setEditable(false);
        browseButton.addActionListener(this);
        JPanel row = new JPanel(new BorderLayout(5, 0));
        row.add(new JLabel("Product file:"), BorderLayout.WEST);
        row.add(fileField, BorderLayout.CENTER);
        row.add(browseButton, BorderLayout.EAST);
        add(row, BorderLayout.NORTH);
        add(contentLabel, BorderLayout.CENTER);
    }

    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser(file);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
            setFile(chooser.getSelectedFile());
    }

    /** Reads the product file; what it holds is shown, a file that cannot be read is reported. */
    public void setFile(File file) {
        this.file = file;
        // Cleared first, so a null or failing file leaves nothing from the previous load.
        products.clear();
        related.clear();
        fileField.setText(file == null ? "" : file.getPath());
        if (file != null) {
            // A one-element holder so the listener lambda can record an exception; each report
            // overwrites the previous one.
            final Exception[] error = new Exception[1];
            // openChecked throws before any decoder exists when the file fails the element check;
            // the listener collects errors the decoder reports while reading instead of letting it
            // carry on with them.
            try (XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(openChecked(file)), null,
                    e -> error[0] = e)) {
                // The top-level object must be a List, otherwise the cast throws and is caught
                // below; iteration stops as soon as an error has been recorded.
                for (Iterator it = ((List) decoder.readObject()).iterator(); error[0] == null && it.hasNext();) {
                    // Products go to products; accounts, templates and any other object go to
                    // related.
                    Object o = it.next();
                    (o instanceof Product ? products : related).add(o);
                }
            } catch (Exception e) {
                // An error reported through the listener wins over the exception caught here.
                error[0] = error[0] == null ? e : error[0];
            }
            // Any error discards everything read, so a partly decoded file yields no products at
            // all.
            if (error[0] != null) {
                products.clear();
                related.clear();
                contentLabel.setText("The file is not a product file: " + error[0].getMessage());
            }
        }
        // Only set when products were read; otherwise the label keeps the error text or whatever
        // it showed before.
        if (!products.isEmpty())
            contentLabel.setText(products.size() + " product(s), " + related.size() + " account(s) and template(s).");
        // getDialog is null when the page is used outside a wizard, as the import test does.
        if (getDialog() != null)
            getDialog().updateButtons();
    }

    /** The elements that XMLEncoder writes for a list of entities with their properties. */
    static final List ELEMENTS = Arrays.asList("java", "object", "void", "string", "int", "long", "boolean", "double",
            "float", "null");

    /** Refuses a file that names another element, class or method, before a decoder can create or call anything. */
    static InputStream openChecked(File file) throws Exception {
        // Parses the whole file before the decoder's stream is opened; the first element that
        // breaks a rule throws SAXException, so openChecked throws and nothing is decoded.
        SAXParserFactory.newInstance().newSAXParser().parse(file, new DefaultHandler() {
            public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
                String type = attributes.getValue("class"), method = attributes.getValue("method");
                // An element passes only if its name is listed, it has no field or index
                // attribute, any method is add, and any class is XMLDecoder, ArrayList or a class
                // under the impl subpackage of the entity package; for example an object element
                // with class java.awt.Point fails, while a void element with only a property
                // attribute passes.
                if (!ELEMENTS.contains(name) || attributes.getValue("field") != null || attributes.getValue("index") != null
                        || (method != null && !method.equals("add")) || (type != null && !type.equals("java.beans.XMLDecoder")
                        && !type.equals("java.util.ArrayList") && !type.startsWith(Product.class.getPackage().getName() + ".impl.")))
                    throw new SAXException(name + " " + (type != null ? type : method != null ? method : "") + " is not allowed");
            }
        });
        // A new stream on the same file, opened only after the check has passed; closing the
        // decoder in setFile closes it.
        return new FileInputStream(file);
    }

    public File getFile() {
        return file;
    }

    public List getProducts() {
        return products;
    }

    public List getRelated() {
        return related;
    }

    /**
     * The wizard's readiness signal for this page: true only when products were read.
     */
    public boolean isSkipAllowed() {
        return !products.isEmpty();
    }

    /**
     * This page never finishes the wizard.
     */
    public boolean canFinish() {
        return false;
    }

    public int getOutcome() {
        return 0;
    }
}
