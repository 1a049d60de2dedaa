/*
 * Parses the bundled Quran XML lazily into Chapter and Verse objects and serves them through
 * static lookups. Every accessor goes through load(), which parses the file on the first call and
 * returns the cached unmodifiable list after that. Chapters and verses are found by their
 * position, counting from 1.
 */
package org.evmetec.orthography;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.evmetec.arabic.ArabicText;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * The Quran's text. It is read once, when first asked for, from the classpath resource quran.xml
 * (<quran><sura index name><aya index text/></sura></quran>) by the SAX reader that
 * XMLReaderFactory gives, which honours the org.xml.sax.driver property.
 */
public final class Document {
    /**
     * Null until a parse succeeds, and only written inside the synchronized load().
     */
    private static List<Chapter> chapters;

    private Document() {
    }

    /**
     * Returns the 114 chapters in order.
     */
    public static Iterable<Chapter> getChapters() {
        return load();
    }

    public static Chapter getChapter(int chapterNumber) {
        // Looks up by list position, not by the index attribute, so it relies on the file listing
        // its suras in order.
        return load().get(chapterNumber - 1);
    }

    public static Verse getVerse(int chapterNumber, int verseNumber) {
        return getChapter(chapterNumber).getVerse(verseNumber);
    }

    /**
     * Synchronized so that concurrent first calls parse the file only once and all of them see the
     * finished list.
     */
    private static synchronized List<Chapter> load() {
        if (chapters == null) {
            final List<Chapter> read = new ArrayList<Chapter>();
            // The relative name resolves inside this class's package.
            try (InputStream in = Document.class.getResourceAsStream("quran.xml")) {
                XMLReader reader = XMLReaderFactory.createXMLReader();
                reader.setContentHandler(new DefaultHandler() {
                    @Override
                    public void startElement(String uri, String localName, String qName, Attributes attributes) {
                        if (localName.equals("sura")) {
                            read.add(new Chapter(Integer.parseInt(attributes.getValue("index")), attributes.getValue("name")));
                        } else if (localName.equals("aya")) {
                            // An aya joins the most recent sura. Its text goes through
                            // fromUnicode, so stray characters and extra spaces are already
                            // removed at load time.
                            read.get(read.size() - 1).addVerse(new Verse(ArabicText.fromUnicode(attributes.getValue("text"))));
                        }
                    }
                });
                reader.parse(new InputSource(in));
            } catch (IOException | SAXException e) {
                throw new IllegalStateException("The Quran text cannot be read", e);
            }
            // Assigned only after a full parse, so a failure leaves chapters null and the next
            // call tries again.
            chapters = Collections.unmodifiableList(read);
        }
        return chapters;
    }
}
