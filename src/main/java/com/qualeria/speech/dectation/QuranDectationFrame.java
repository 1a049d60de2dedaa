/*
 * Runs a Swing window for checking typed recitation against a chosen range of verses. The user
 * picks a chapter, a start verse and a last verse, and the item listeners keep the chapter,
 * lastVerseNum and resultVerses fields in step with those choices. The check button passes the
 * typed text and resultVerses to DectationChecker. It then redraws the verses in the pane with
 * marks in red and letters in black, and paints each returned error range yellow. The constructor
 * builds every component before filling the lists, because the listeners and the change methods
 * read those components and the chapter field.
 */
package com.qualeria.speech.dectation;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.evmetec.orthography.Chapter;
import org.evmetec.orthography.Document;
import org.evmetec.orthography.Verse;

public class QuranDectationFrame extends JFrame {

    private Verse verse;
    /**
     * Chapter now selected; changeVerse and the range lookups read it, so changeChapter has to set
     * it first.
     */
    private Chapter chapter;
    /**
     * 1-based number of the last verse in the range, worked out from the indices of both verse
     * combo boxes.
     */
    private int lastVerseNum;
    private JLabel chapterLabel, verseStartLabel, verseEndLabel;
    /**
     * Verse text with diacritics for the current range; the checker returns positions in it, and
     * colorDiacritics rebuilds the pane from it character by character, so its indices match the
     * pane's offsets.
     */
    private String resultVerses;
    private JPanel panelDeterminedAya, panelWriteAyaText;
    private JTextArea writtenAyaTextArea;
    private JMenuBar menuBar;
    private JMenuItem boldMenuItem, italicMenuItem;
    private JComboBox chapterComboBox, verseStartComboBox, verseLastComboBox;
    private ResourceBundle bundle = ResourceBundle.getBundle("Bundle");
    private JButton buttonCheck;
    private JTextPane verseShowSelectedTextPane;
    private Highlighter highlighter;
    private Highlighter.HighlightPainter painter;
    private JMenu edit;

    public QuranDectationFrame() {

        buildMainFrame();
        // Fills the start list for chapter 1 and then the last list from verse 1, so the window
        // opens with a range already chosen.
        chapterComboBox.setSelectedIndex(0);
        changeChapter(1);
        changeVerse(1, 1);
    }

    /**
     * this method set the verse after checking and selecting verses
     * @param resultVerses 
     */
    private void setResultVerses(String resultVerses) {
        this.resultVerses = resultVerses;
    }

    /**
     * this method get result verses
     * @return
     */
    public String getResultVerses() {
        return resultVerses;
    }

    /**
     * build gui
     * @return 
     */
    private JFrame buildMainFrame() {
        JMenuBar menu = buildMenu();
        setJMenuBar(menu);
        JPanel ayaControlPanel = buildControlPanel();
        JPanel ayaWritePanel = buildTextAreasPanel();
        setSize(800, 600);
        // The content pane's default BorderLayout takes these string constraints, so the combo box
        // row sits above the text areas.
        getContentPane().add("North", ayaControlPanel);
        getContentPane().add("Center", ayaWritePanel);
        return this;
    }

    /**
     *  build menu
     * @return 
     */
    private JMenuBar buildMenu() {
        menuBar = new JMenuBar();
        edit = new JMenu("Edit");
        menuBar.add(edit);

        boldMenuItem = new JMenuItem("bold", KeyEvent.VK_T);
        italicMenuItem = new JMenuItem("Italic", KeyEvent.VK_T);

        edit.add(boldMenuItem);
        edit.add(italicMenuItem);

        boldMenuItem.addActionListener(new ActionListener() {
                    @Override
            public void actionPerformed(ActionEvent event) {
                // Replaces the pane's whole font, so the 24-point size set in buildTextAreasPanel
                // drops to 12, and bold and italic replace each other rather than combine.
                verseShowSelectedTextPane.setFont(new Font("Serif", Font.BOLD, 12));
            }
        });

        italicMenuItem.addActionListener(new ActionListener() {

                    @Override
            public void actionPerformed(ActionEvent event) {
                verseShowSelectedTextPane.setFont(new Font("Serif", Font.ITALIC, 12));
            }
        });

        return menuBar;
    }

    /**
     * this method will build the panel that will contain drop-down list to select chapter and verse.
     * @return 
     */
    private JPanel buildControlPanel() {
        panelDeterminedAya = new JPanel();
        panelDeterminedAya.setBackground(Color.LIGHT_GRAY);

        chapterLabel = new JLabel(bundle.getString("label_sora"));
        verseStartLabel = new JLabel(bundle.getString("label_aya"));
        verseEndLabel = new JLabel(bundle.getString("label_aya_end"));

        chapterComboBox = new JComboBox(JQuranUtilities.getNumberOfChaptersInXml());
        verseStartComboBox = new JComboBox();
        verseLastComboBox = new JComboBox();

        chapterComboBox.addItemListener(new ItemListener() {
                    @Override
            public void itemStateChanged(ItemEvent e) {
                // changeChapter installs a new start list whose selection is its first entry, so
                // changeVerse is then called with verse 1 of the new chapter.
                changeChapter(chapterComboBox.getSelectedIndex() + 1);
                changeVerse(chapterComboBox.getSelectedIndex() + 1, verseStartComboBox.getSelectedIndex() + 1);
            }
        });

        verseStartComboBox.addItemListener(new ItemListener() {
                    @Override
            public void itemStateChanged(ItemEvent e) {
                // Rebuilds the last verse list so that it begins at the chosen start verse; its
                // index 0 is then the start verse itself.
                changeVerse(chapterComboBox.getSelectedIndex() + 1, verseStartComboBox.getSelectedIndex() + 1);
                // The last list starts at the start verse, so its index is an offset from it:
                // start index 3 (verse 4) and last index 2 give 2 + 3 + 1 = verse 6.
                lastVerseNum = verseLastComboBox.getSelectedIndex() + verseStartComboBox.getSelectedIndex() + 1;
                setResultVerses(JQuranUtilities.getRangeVersesWithinDiacritics(chapter, verseStartComboBox.getSelectedIndex() + 1, lastVerseNum));
                // set verse 
                verse = Document.getVerse(chapterComboBox.getSelectedIndex() + 1, verseStartComboBox.getSelectedIndex() + 1);
            }
        });

        verseLastComboBox.addItemListener(new ItemListener() {
                    @Override
            public void itemStateChanged(ItemEvent e) {
                // Same offset rule as in the start listener, so picking a new last verse
                // recomputes the range without rebuilding the lists.
                lastVerseNum = verseLastComboBox.getSelectedIndex() + verseStartComboBox.getSelectedIndex() + 1;
                setResultVerses(JQuranUtilities.getRangeVersesWithinDiacritics(chapter, verseStartComboBox.getSelectedIndex() + 1, lastVerseNum));
            }
        });


        // add label and combo box to the panel
        panelDeterminedAya.add(chapterLabel);
        panelDeterminedAya.add(chapterComboBox);
        panelDeterminedAya.add(verseStartLabel);
        panelDeterminedAya.add(verseStartComboBox);
        panelDeterminedAya.add(verseEndLabel);
        panelDeterminedAya.add(verseLastComboBox);
        return panelDeterminedAya;
    }

    /**
     * this method build text area, text pane and button.
     * Text area has input of hafiz dectation. text pane display the selected verses
     * and button to check verses
     * 
     * @return
     */
    private JPanel buildTextAreasPanel() {
        panelWriteAyaText = new JPanel();
        panelWriteAyaText.setBackground(Color.LIGHT_GRAY);
        // display text
        verseShowSelectedTextPane = new JTextPane();
        verseShowSelectedTextPane.setFont(new Font("Serif", Font.PLAIN, 24));
        verseShowSelectedTextPane.setEditable(false);
        JScrollPane verseShowSelectedScrollPane = new JScrollPane(verseShowSelectedTextPane);
        verseShowSelectedScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // a fixed size, so that a long range of verses scrolls inside it
        verseShowSelectedScrollPane.setPreferredSize(new Dimension(700, 300));
        // Arabic text runs right to left, so the pane and the input area both use that
        // orientation.
        verseShowSelectedTextPane.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        // write text

        writtenAyaTextArea = new JTextArea(5, 40);
        writtenAyaTextArea.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        JScrollPane writtenAyaScrollPane = new JScrollPane(writtenAyaTextArea);
        writtenAyaScrollPane.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        writtenAyaScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        writtenAyaTextArea.setLineWrap(true);

        // box vertical
        Box verticalBox = Box.createVerticalBox();
        verticalBox.setAlignmentX(Box.CENTER_ALIGNMENT);
        verticalBox.setAlignmentY(Box.CENTER_ALIGNMENT);

        buttonCheck = new JButton(bundle.getString("button_check"));

        panelWriteAyaText.add(verticalBox);
        verticalBox.add(verseShowSelectedScrollPane);
        verticalBox.add(writtenAyaScrollPane);
        verticalBox.add(buttonCheck);

        buttonCheck.addActionListener(new ActionListener() {

                    @Override
            public void actionPerformed(ActionEvent e) {

                // Turns off word wrapping, so long lines in the input area break at any character.
                writtenAyaTextArea.setWrapStyleWord(false);
                String inputVerses = writtenAyaTextArea.getText();
                // The error positions are indices into resultVerses, diacritics included, not into
                // the typed text.
                List<DectationError> errorsList = new DectationChecker().checkVerseDectation(inputVerses, resultVerses);
                // The pane has to hold the verse text again before highlights are added, because a
                // highlight beyond the document length raises BadLocationException.
                colorDiacritics();
                addhighlight(errorsList);

            }
        });

        return panelWriteAyaText;

    }

    /**
     * this method fills the last verse list with the remainder verses according to the start verse
     * 
     * @param numChapter
     * @param numVerse
     */
    private void changeVerse(int numChapter, int numVerse) {
        // The last list gets the verse numbers from numVerse to the chapter's end; in a chapter of
        // 10 verses, start 4 gives "4" to "10", seven entries.
        String[] resultVersesEnd = JQuranUtilities.getRemainderNumberOfVersesInChapter(chapter, numVerse);
        verseLastComboBox.setModel(new DefaultComboBoxModel<String>(resultVersesEnd));
        // Resets the result to the chapter's first verse alone; the start and last verse listeners
        // then set it again from the chosen range.
        setResultVerses(JQuranUtilities.getRangeVersesWithinDiacritics(chapter, 1, 1));
    }

    /**
     * this method fills the start verse list with the verses in the selected chapter
     * @param numChapter 
     */
    private void changeChapter(int numChapter) {
        // Chapters are looked up by 1-based number, which is why the callers add 1 to the combo
        // index.
        chapter = Document.getChapter(numChapter);
        String[] resultVersesStart = JQuranUtilities.getNumberOfVersesInChapter(chapter);
        verseStartComboBox.setModel(new DefaultComboBoxModel<String>(resultVersesStart));
        verse = Document.getVerse(numChapter, 1);
    }

    /**
     * this method will add the highlights to the errors. 
     * @param error 
     * 
     */
    public void addhighlight(List<DectationError> error) {
        // A new highlighter on each call drops every highlight from the previous check.
        highlighter = new DefaultHighlighter();
        painter = new DefaultHighlighter.DefaultHighlightPainter(Color.yellow);
        verseShowSelectedTextPane.setHighlighter(highlighter);

        for (DectationError dictationError : error) {
            try {
                // get position of start and end positions
                int posOne = dictationError.getFirstPosition();
                int posTwo = dictationError.getLastPosition();
                // an empty range would not be highlighted
                if (posOne == posTwo) {
                    // A one-letter error such as (5, 5) becomes the range 5 to 6, so that letter
                    // is painted.
                    posTwo = posTwo + 1;
                }
                // add highlighter    
                highlighter.addHighlight(posOne, posTwo, painter);
            } catch (BadLocationException e) {
                // Every position in the list is expected to fall inside the pane's text; any that
                // does not ends the handler with an unchecked exception.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * this method will color the text pane to mark the diacritics
     */
    private void colorDiacritics() {
        String resultText = getResultVerses();
        StyledDocument doc = verseShowSelectedTextPane.getStyledDocument();
        // One style object serves every character; its foreground is changed just before each
        // insert.
        Style style = verseShowSelectedTextPane.addStyle(getResultVerses(), null);

        // replace the previously shown verses
        try {
            // Clears the old text, so that offsets start at 0 and match resultVerses again.
            doc.remove(0, doc.getLength());
        } catch (BadLocationException e) {
            throw new RuntimeException(e);
        }

        for (int i = 0; i < resultText.length(); i++) {
            // Anything that is not a letter goes red, so spaces and diacritic marks both show up
            // in red.
            if (!Character.isLetter(getResultVerses().charAt(i))) {
                StyleConstants.setForeground(style, Color.RED);
                try {
                    doc.insertString(doc.getLength(), Character.toString(getResultVerses().charAt(i)), style);
                } catch (BadLocationException e) {
                    throw new RuntimeException(e);
                }

            } else {
                StyleConstants.setForeground(style, Color.black);
                try {
                    doc.insertString(doc.getLength(), Character.toString(getResultVerses().charAt(i)), style);
                } catch (BadLocationException e) {
                    throw new RuntimeException(e);
                }

            }
        }
    }
}
