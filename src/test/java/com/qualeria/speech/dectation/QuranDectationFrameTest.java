/*
 * Exercises the dictation window from end to end: the chapter and verse lists, the text of the
 * chosen range, the highlighting of wrong letters and the font menu. Components are found by type
 * through a depth-first walk of the content pane, so their indexes in each list follow the order
 * in which the window adds them.
 */
package com.qualeria.speech.dectation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Highlighter;

import org.evmetec.orthography.Document;
import org.junit.After;
import org.junit.Test;

/** Drives the window through its own controls; needs a display (xvfb-run here). */
public class QuranDectationFrameTest {
    /**
     * JUnit creates a new test instance for each test, so each test starts with a fresh frame.
     */
    private QuranDectationFrame frame = new QuranDectationFrame();

    @After
    public void close() {
        // Disposes every frame, including any that StartUp opened, so that no window carries over
        // into the next test.
        for (Frame open : Frame.getFrames()) {
            open.dispose();
        }
    }

    /**
     * Depth-first with each parent before its children, so found follows the order in which the
     * components were added.
     */
    private <T extends Component> List<T> find(Container parent, Class<T> type, List<T> found) {
        for (Component child : parent.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                find((Container) child, type, found);
            }
        }
        return found;
    }

    private <T extends Component> List<T> find(Class<T> type) {
        return find(frame.getContentPane(), type, new ArrayList<T>());
    }

    /** The check button: the last button, after the arrows of the lists and scroll bars. */
    private JButton checkButton() {
        List<JButton> buttons = find(JButton.class);
        return buttons.get(buttons.size() - 1);
    }

    @Test
    public void startUpOpensTheWindowWithChapterOne() {
        // The field's own frame is disposed, so that the lookup below finds only the one StartUp
        // opens.
        frame.dispose();
        StartUp.main(new String[0]);
        frame = null;
        for (Frame open : Frame.getFrames()) {
            if (open instanceof QuranDectationFrame && open.isVisible()) {
                frame = (QuranDectationFrame) open;
            }
        }
        List<JComboBox> lists = find(JComboBox.class);
        // List 0 holds the 114 chapters. Lists 1 and 2 are the start and end verse, both filled
        // with chapter 1's 7 verses.
        assertEquals(114, lists.get(0).getItemCount());
        assertEquals("1 :  الفاتحة", lists.get(0).getItemAt(0));
        assertEquals(7, lists.get(1).getItemCount());
        assertEquals(7, lists.get(2).getItemCount());
        List<JLabel> labels = find(JLabel.class);
        assertEquals("Chapter", labels.get(0).getText());
        assertEquals("To verse", labels.get(2).getText());
        assertEquals("Check", checkButton().getText());
    }

    @Test
    public void choosingAChapterRefillsBothVerseLists() {
        List<JComboBox> lists = find(JComboBox.class);
        // Index 1 is chapter 2, whose 286 verses refill both verse lists.
        lists.get(0).setSelectedIndex(1);
        assertEquals(286, lists.get(1).getItemCount());
        assertEquals(286, lists.get(2).getItemCount());
    }

    @Test
    public void theEndListStartsAtTheStartVerseAndTheRangeIsChecked() {
        List<JComboBox> lists = find(JComboBox.class);
        // Start index 2 is verse 3, so the end list is rebuilt from 3 and its index 1 is verse 4.
        // The range text is those verses joined by one space.
        lists.get(1).setSelectedIndex(2);
        assertEquals("3", lists.get(2).getItemAt(0));
        lists.get(2).setSelectedIndex(1);
        assertEquals(Document.getVerse(1, 3).toUnicode() + " " + Document.getVerse(1, 4).toUnicode(), frame.getResultVerses());
    }

    private Highlighter.Highlight[] check(String input) {
        // Types the input, clicks Check and returns the highlights the pane holds afterwards.
        find(JTextArea.class).get(0).setText(input);
        checkButton().doClick();
        return find(JTextPane.class).get(0).getHighlighter().getHighlights();
    }

    @Test
    public void checkingHighlightsExactlyTheWrongLetter() throws Exception {
        // End index 1 sets the range to verses 1 and 2 of chapter 1.
        find(JComboBox.class).get(2).setSelectedIndex(1);
        // The input differs from the text by one letter in its last word.
        Highlighter.Highlight[] marks = check("بسم الله الرحمن الرحيم الحمد لله رب العلمبن");
        String shown = find(JTextPane.class).get(0).getText();
        assertEquals(frame.getResultVerses(), shown);
        assertEquals(1, marks.length);
        // A single highlight, one character wide, on the letter that was replaced in the last
        // word.
        assertEquals(marks[0].getStartOffset() + 1, marks[0].getEndOffset());
        assertEquals('ي', shown.charAt(marks[0].getStartOffset()));
        assertTrue(marks[0].getStartOffset() > shown.lastIndexOf(' '));
        // Correct input clears the earlier highlight.
        assertEquals(0, check("بسم الله الرحمن الرحيم الحمد لله رب العلمين").length);
        // Empty input marks the whole shown text as one range.
        marks = check("");
        assertEquals(shown.length(), marks[0].getEndOffset() - marks[0].getStartOffset());
        // a long range scrolls inside the window
        find(JComboBox.class).get(0).setSelectedIndex(1);
        // Chapter 2, verses 1 to 16, gives enough text to overflow the pane.
        find(JComboBox.class).get(2).setSelectedIndex(15);
        check("الم");
        // The window is laid out only once it is shown, and the event thread does that work.
        SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
        // the text is wrapped to the pane's width in a later pass on the event thread
        SwingUtilities.invokeAndWait(() -> { });
        JScrollBar bar = ((JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, find(JTextPane.class).get(0))).getVerticalScrollBar();
        // A maximum above the visible amount means the text is taller than the viewport.
        assertTrue(bar.getMaximum() > bar.getVisibleAmount());
    }

    @Test
    public void theEditMenuChangesThePanesFont() {
        JTextPane pane = find(JTextPane.class).get(0);
        // Item 0 of the first menu sets the pane's font to bold, and item 1 sets it to italic.
        frame.getJMenuBar().getMenu(0).getItem(0).doClick();
        assertEquals(Font.BOLD, pane.getFont().getStyle());
        frame.getJMenuBar().getMenu(0).getItem(1).doClick();
        assertEquals(Font.ITALIC, pane.getFont().getStyle());
    }
}
