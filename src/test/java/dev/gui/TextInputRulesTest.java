/*
 * Checks the text input documents: LimitedDocument's length cap, FilterDocument's pattern,
 * character and length rules, JTextFieldEx keeping its initial text and given document, and
 * MaskedTextField accepting only keys its mask allows. The type helper appends each input at the
 * end and returns the whole text.
 */
package dev.gui;

import static org.junit.Assert.*;

import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.junit.Test;

public class TextInputRulesTest {

    private static String type(Document doc, String... inputs) throws Exception {
        for (String s : inputs)
            doc.insertString(doc.getLength(), s, null);
        return doc.getText(0, doc.getLength());
    }

    @Test
    public void limitedDocumentKeepsMaxLength() throws Exception {
        // Over a cap of 4, "e" after "abcd" is dropped and "cde" after "ab" is refused whole; with
        // true it is cut to fit, giving "abcd". The no-argument form sets no cap.
        assertEquals("abcd", type(new LimitedDocument(4), "ab", "cd", "e"));
        assertEquals("ab", type(new LimitedDocument(4), "ab", "cde"));
        assertEquals("abcd", type(new LimitedDocument(4, true), "ab", "cde"));
        assertEquals("abcdef", type(new LimitedDocument(), "abc", "def"));
    }

    @Test
    public void filterDocumentAppliesPatternCharsAndLength() throws Exception {
        // "x" is refused and "3" would exceed the 2-character cap.
        assertEquals("12", type(new FilterDocument("\\d*", 2), "1", "x", "2", "3"));
        // "b" and "-" are refused, leaving "a1".
        assertEquals("a1", type(new FilterDocument("a1", "-", 5), "a", "b", "1", "-"));
        // "/" and ":" are refused, leaving "ab".
        assertEquals("ab", type(new FilterDocument(null, "/:", null), "a", "/", "b", ":"));
    }

    @Test
    public void textFieldExKeepsInitialTextAndGivenDocument() throws Exception {
        JTextFieldEx field = new JTextFieldEx("abc", 5);
        // The initial "abc" counts toward the cap of 4, so "d" fits and "e" is refused.
        field.setMaxLength(4);
        assertEquals("abcd", type(field.getDocument(), "d", "e"));
        Document doc = new PlainDocument();
        // The given document is used as is and receives the initial "xy".
        assertSame(doc, new JTextFieldEx(doc, "xy", 5).getDocument());
        assertEquals("xy", type(doc));
    }

    @Test
    public void maskedTextFieldTakesOnlyWhatTheMaskAllows() throws Exception {
        MaskedTextField field = new MaskedTextField("##-UU");
        // Keys go in at the caret: "x" is refused where the mask wants a digit, the literal "-" is
        // passed over, and the letters end up in upper case, giving "12-AB" after commit.
        field.setCaretPosition(0);
        for (String key : new String[] { "1", "x", "2", "a", "b" })
            field.replaceSelection(key);
        field.commitEdit();
        assertEquals("12-AB", field.getValue());
    }
}
