/*
 * Parses XML into objects in two ways. The SAX path (ParseUrl or parse, followed by the
 * startElement, characters and endElement callbacks) creates a new instance of the template
 * object's class for each record element. It then copies each child element's trimmed text,
 * through ClassUtils, into the public field whose name matches case-insensitively. The static
 * helpers fetch XML with an HTTP POST, build a DOM from a string, and read text values and the
 * root's "update" attribute. Both SAX paths turn off DOCTYPE declarations when the parser supports
 * that feature.
 */
package com.soltadex.Braille.util.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParser extends DefaultHandler {

	/**
	 * Created when the root element opens, so the root element must appear before any record; null
	 * if parsing failed or no root element was seen.
	 */
	public ArrayList<Object> Records = null;
	public Object mainObj, newObj;
	public InputStream in;
	/**
	 * True between a record's start and end tags; child elements are mapped into newObj only while
	 * it is set.
	 */
	public boolean inProcess;
	public String xmlURL, RootElement, RecordElement;
	
	private final String TAG = "XmlParser";
	public XmlParser(InputStream is, Object tempObj) {
		in = is;
		mainObj = tempObj;
		inProcess = false;
	}

	public XmlParser(String strURL, Object tempObj) {
		xmlURL = strURL;
		mainObj = tempObj;
		inProcess = false;
	}

	/**
	 * Needs the URL constructor. Opens the stream, parses it into Records and closes the stream
	 * even when parsing throws. Any failure returns null instead of a partial list.
	 */
	public ArrayList<Object> ParseUrl(String rootElement, String recordElement) {
		this.RootElement = rootElement;
		this.RecordElement = recordElement;
		try {
			URL sourceUrl = new URL(xmlURL);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			try {
				spf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (Exception e) {
				// parser does not support the feature
			}
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);
			InputStream stream = sourceUrl.openStream();
			try {
				xr.parse(new InputSource(stream));
			} finally {
				stream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return Records;
	}

	public ArrayList<Object> parse(String rootElement, String recordElement) {
		this.RootElement = rootElement;
		this.RecordElement = recordElement;
		SAXParserFactory spf = null;
		SAXParser sp = null;

		try {
			spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			try {
				spf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (Exception e) {
				// parser does not support the feature
			}
			sp = spf.newSAXParser();
			// Reads the stream given to the InputStream constructor, so this path needs that
			// constructor; the stream is not closed here.
			sp.parse(in, this);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		for (int i = 0; Records != null && i <=  Records.size(); i++) {
                }
		return Records;
	}

	String elementName;
	StringBuffer buffer = new StringBuffer();
	/**
	 * Text gathered since the last start tag; characters may deliver one element's text in several
	 * pieces, so it is appended, not assigned.
	 */
	String elementValue;

	@Override
	public void startElement(String Uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		elementValue = "";
		if (localName.length() > 0) {
			if (localName.equalsIgnoreCase(RootElement)) {
				Records = new ArrayList<Object>();
			} else if (localName.equalsIgnoreCase(RecordElement)) {
				newObj = ClassUtils.newObject(mainObj);
				ClassUtils.objectMapping(newObj, localName, elementValue);
				inProcess = true;
			}

		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		elementValue += new String(ch, start, length);
	}

	@Override
	public void endElement(String Uri, String localName, String qName)
			throws SAXException {
		// For <item><name> Ann </name></item> with record element item, closing name sets newObj's
		// name field to "Ann", and closing item adds newObj to Records.
		if (localName.equalsIgnoreCase(RecordElement)) {
			Records.add(newObj);
			inProcess = false;
		} else if (inProcess) {
			ClassUtils.objectMapping(newObj, localName, elementValue.trim());
		}
	}
	
	/**
	 * Returns null if the string cannot be parsed; a null argument throws at trim.
	 */
	public static final Document XMLfromString(String xml) {
		Document doc = null;
		xml  = xml.trim();
		System.out.println("XML**************>>>>>>>>>>>>>>>" + xml);
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (Exception e) {
			// parser does not support the feature
		}
		DocumentBuilder db;
		try {
			db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();

		    // Escapes bare ampersands that do not start a named or numeric entity, so "a & b"
		    // becomes "a &amp; b" while "&lt;" and "&#38;" stay as they are.
		    xml= xml.replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)","&amp;");
		    is.setCharacterStream(new StringReader(xml));
			
			doc = db.parse(is);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return doc;

	}

	/**
	 * Returns only the first direct text child, so <a>x<b/>y</a> gives "x"; a null node, or one
	 * without text children, gives an empty string.
	 */
	public final static String getElementValue(Node elem) {
		Node kid;
		if (elem != null) {
			if (elem.hasChildNodes()) {
				for (kid = elem.getFirstChild(); kid != null; kid = kid
						.getNextSibling()) {
					if (kid.getNodeType() == Node.TEXT_NODE) {
						return kid.getNodeValue();
					}
				}
			}
		}
		return "";
	}

	public static String getXML(String strUrl) {
		// Returned unchanged when the request fails with an I/O error, so callers get XML with
		// status error instead of an exception.
		String line = "<results status=\"error\"><msg>Can't connect to server</msg></results>";
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(strUrl);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			line = EntityUtils.toString(httpEntity);
			httpClient.getConnectionManager().shutdown();

		} catch (UnsupportedEncodingException e) {

		} catch (MalformedURLException e) {

		} catch (IOException e) {

		}
		return line;
	}

	/**
	 * Reads the root's update attribute as an integer; returns -1 if the attribute is missing or
	 * is not a number.
	 */
	public static int numResults(Document doc) {
		Node results = doc.getDocumentElement();
		int res = -1;
		try {
			res = Integer.valueOf(results.getAttributes()
					.getNamedItem("update").getNodeValue());
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Text of the first descendant with the given tag name, or an empty string when there is none.
	 */
	public static String getValue(Element item, String str) {
		NodeList n = item.getElementsByTagName(str);
		return XmlParser.getElementValue(n.item(0));
	}
}
