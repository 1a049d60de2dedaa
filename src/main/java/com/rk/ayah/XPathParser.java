/*
 * Runs XPath queries over an XML input stream, parsing the stream into a namespace-aware DOM on
 * the first query only. Each later call reuses the cached Document, so the stream is read once,
 * and results come back either as a string or as a rounded int.
 */
package com.rk.ayah;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class XPathParser {
	private InputStream file;
	private DocumentBuilder builder;
	private Document document;
	private DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();

	public XPathParser(InputStream file){
		
		builderFactory.setNamespaceAware(true);
		try{
			builder = builderFactory.newDocumentBuilder();
		}catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		this.file = file;
	}  

	/**
	 * Evaluates the expression as a string. An IOException, or any parse or XPath error, makes it
	 * return "" instead of throwing.
	 */
	public String parseXmlString (String elementToParse)  {
		String outvalue="";


		try {
			// The factory and builder are created again just before the first parse, so the
			// document is built from a fresh namespace-aware builder.
			if (document==null){
				builderFactory = DocumentBuilderFactory.newInstance();
				builderFactory.setNamespaceAware(true);
				builder = builderFactory.newDocumentBuilder();
				document = builder.parse(file);
			}

			XPath xpath = XPathFactory.newInstance().newXPath();
			outvalue = (String) xpath.evaluate( elementToParse, document,
					XPathConstants.STRING);

		}
		catch (IOException e){
			outvalue="";
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}

		return outvalue;
	}

	/**
	 * Unlike parseXmlString, this lets every exception reach the caller. The NUMBER result is
	 * rounded half up, so 3.5 gives 4 and 2.4 gives 2.
	 */
	public   int parseXmlNumber(String elementToParse) throws ParserConfigurationException, XPathExpressionException, SAXException, IOException  {
		if (document==null){
			builderFactory = DocumentBuilderFactory.newInstance();
			builderFactory.setNamespaceAware(true);
			builder = builderFactory.newDocumentBuilder();
			document = builder.parse(file);
		}
		XPath xpath = XPathFactory.newInstance().newXPath();
		Double out = (Double)xpath.evaluate(elementToParse,document,XPathConstants.NUMBER);
		return (int)Math.round(out);
	}
}
