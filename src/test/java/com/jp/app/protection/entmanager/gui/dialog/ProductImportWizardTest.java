/*
 * Runs the product import through the wizard and through the import service. The first test writes
 * its own files: a valid XMLEncoder file with a product, edition, account and template, an empty
 * text file, and an encoded list that also holds a java.awt.Point. It walks the file page through
 * the two unusable files to the valid one, finishes the options page, reads the summary text, and
 * then checks the stored edition, template and account. The other tests use the example product
 * file in resources: one checks that Back from the options page shows the file page again, the
 * other imports it twice with overwriting and expects the first product to keep one template.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import static org.junit.Assert.*;

import com.jp.app.protection.entmanager.entity.Account;
import com.jp.app.protection.entmanager.entity.EmailMessage;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;
import com.jp.app.protection.entmanager.entity.impl.AccountJPAImpl;
import com.jp.app.protection.entmanager.entity.impl.EmailMessageJPAImpl;
import com.jp.app.protection.entmanager.entity.impl.ProductEditionJPAImpl;
import com.jp.app.protection.entmanager.entity.impl.ProductJPAImpl;
import com.jp.app.protection.entmanager.gui.Main;
import com.jp.app.protection.entmanager.gui.MainFrame;
import com.jp.app.protection.entmanager.gui.panel.importwizard.FileSelectPanel;
import com.jp.app.protection.entmanager.service.AccountService;
import com.jp.app.protection.entmanager.service.ProductEmailService;
import com.jp.app.protection.entmanager.service.ProductImportService;
import com.jp.app.protection.entmanager.service.ProductService;

import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Product import: a product file read, imported with its account and template, the statistics shown. */
public class ProductImportWizardTest {

    private MainFrame frame;

    @Before
    public void setUp() throws Exception {
        frame = DialogScript.startFrame();
    }

    @After
    public void tearDown() throws Exception {
        DialogScript.close(frame);
    }

    @Test
    public void aProductFileIsImportedWithItsStatistics() throws Exception {
        Product product = new ProductJPAImpl();
        product.setId("IMP");
        product.setDescription("Imported Product");
        product.setMajorVersion(3);
        ProductEdition edition = new ProductEditionJPAImpl();
        edition.setCode("STD");
        edition.setDescription("Standard");
        // The encoder writes an ArrayList as a series of add calls, the only method openChecked
        // accepts.
        product.setEditions(new ArrayList(Arrays.asList(edition)));
        Account account = new AccountJPAImpl();
        account.setAccountLogin("shop");
        account.setActive(true);
        EmailMessage template = new EmailMessageJPAImpl();
        template.setProduct(product);
        template.setProductMajorVersion(-1);
        template.setSubject("Your ${product.name} licence");
        template.setBody("Thank you.");
        // Valid file: one list holding product, account and template; the file page puts the
        // product into products and the other two into related.
        File file = File.createTempFile("products", ".xml");
        try (XMLEncoder encoder = new XMLEncoder(new FileOutputStream(file))) {
            encoder.writeObject(new ArrayList(Arrays.asList(product, account, template)));
        }
        // An empty text file: SAX parsing fails on it, so the file page reads no product.
        final File notAProductFile = File.createTempFile("products", ".txt");
        // The Point class is outside the allowed classes, so the whole file is refused even though
        // it also holds the valid product.
        final File otherClassFile = File.createTempFile("products", ".xml");
        try (XMLEncoder encoder = new XMLEncoder(new FileOutputStream(otherClassFile))) {
            encoder.writeObject(new ArrayList(Arrays.asList(product, new java.awt.Point(1, 2))));
        }

        // One-element holder so the step lambda can hand the summary text back to the test.
        final String[] summary = new String[1];
        // Each step names the wizard page it waits for: file page, then options page, then summary
        // page.
        new DialogScript().then(ProductImportWizard.class, w -> w.getCurrentStep() == w.fileSelectPanel, w -> {
            // The wizard was opened on the unreadable file; setFile is called with each file in
            // turn and only the last leaves products.
            w.fileSelectPanel.setFile(notAProductFile);
            assertFalse(w.fileSelectPanel.isSkipAllowed());
            w.fileSelectPanel.setFile(otherClassFile);
            assertFalse("only entities are decoded", w.fileSelectPanel.isSkipAllowed());
            w.fileSelectPanel.setFile(file);
            assertTrue(w.fileSelectPanel.isSkipAllowed());
            w.showNext();
        }).again(ProductImportWizard.class, w -> w.getCurrentStep() == w.optionsPanel, w -> w.onOk())
                .again(ProductImportWizard.class, w -> w.getCurrentStep() == w.summaryPanel, w -> {
                    summary[0] = w.summaryPanel.getSummaryText();
                    w.onOk();
                }).run(() -> ProductImportWizard.showWizard(frame, notAProductFile));

        // The summary lists the product as imported and, indented by two spaces, the account and
        // the template as added.
        assertEquals("Product IMP (Imported Product): imported\n  account shop: added\n"
                + "  e-mail template added: Your ${product.name} licence\n", summary[0]);
        Main main = (Main) frame.getApplication();
        // The database holds no other product, so the imported one is listed first.
        Product stored = (Product) ((ProductService) main.getService(ProductService.class)).listProducts().get(0);
        assertEquals("STD", ((ProductEdition) stored.getEditions().get(0)).getCode());
        assertEquals(1, ((ProductEmailService) main.getService(ProductEmailService.class)).listEmailTemplates(stored).size());
        assertEquals("shop", ((Account) ((AccountService) main.getService(AccountService.class)).listAccounts().get(0))
                .getAccountLogin());
    }

    /**
     * A path relative to the working directory, so these tests need the project root as working
     * directory.
     */
    private final File exampleFile = new File("src/main/resources/com/jp/app/protection/entmanager/example-products.xml");

    @Test
    public void backOnTheOptionsPageShowsTheFilePage() throws Exception {
        new DialogScript().then(ProductImportWizard.class, w -> w.getCurrentStep() == w.fileSelectPanel,
                w -> w.showNext()).again(ProductImportWizard.class, w -> w.getCurrentStep() == w.optionsPanel, w -> {
                    // Back from the options page must make the file page visible again; the wizard
                    // is then hidden so showWizard can return.
                    w.showPrevious();
                    assertTrue(w.fileSelectPanel.isVisible());
                    w.setVisible(false);
                }).run(() -> ProductImportWizard.showWizard(frame, exampleFile));
    }

    @Test
    public void importingAFileAgainOverwritingReplacesItsTemplates() throws Exception {
        Main main = (Main) frame.getApplication();
        ProductImportService service = (ProductImportService) main.getService(ProductImportService.class);
        // Each pass builds its own page with no wizard around it and imports with the third
        // argument true.
        for (int i = 0; i < 2; i++) {
            FileSelectPanel file = new FileSelectPanel();
            file.setFile(exampleFile);
            assertFalse(service.importProducts(file.getProducts(), file.getRelated(), true).isError());
        }
        Product stored = (Product) ((ProductService) main.getService(ProductService.class)).listProducts().get(0);
        // The second import replaced the template from the first instead of adding another.
        assertEquals(1, ((ProductEmailService) main.getService(ProductEmailService.class)).listEmailTemplates(stored).size());
    }
}
