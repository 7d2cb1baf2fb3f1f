/*
 * Checks that XmlParser makes one Item_Bean per item of a data reply, read from a stream or a URL,
 * and that ClassUtils turns a bean's filled fields into an SQL insert fragment.
 */
package com.soltadex.Braille.util.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.soltadex.Braille.listing.Item_Bean;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

public class XmlParserTest {

	static final String ITEMS = "<?xml version=\"1.0\"?><data><code>1</code>"
			+ "<item><itemID>101</itemID><name>Morning &amp; Evening</name><source>a.wav</source></item>"
			+ "<item><itemID>102</itemID><name>Tide</name></item></data>";

	@Test
	public void recordsAreMadeFromStreamsAndUrls() throws Exception {
		// Child element text, with entities decoded, goes into the same-named field of a separate
		// record per item.
		ArrayList<Object> records = new XmlParser(new ByteArrayInputStream(ITEMS.getBytes(StandardCharsets.UTF_8)),
				new Item_Bean()).parse("data", "item");
		assertEquals(2, records.size());
		Item_Bean first = (Item_Bean) records.get(0);
		assertEquals("101", first.itemID);
		assertEquals("Morning & Evening", first.name);
		assertEquals("a.wav", first.source);
		// A missing child leaves its field null, and a root other than data makes parse return
		// null.
		assertNull(((Item_Bean) records.get(1)).source);
		assertNull(new XmlParser(new ByteArrayInputStream("<other/>".getBytes(StandardCharsets.UTF_8)),
				new Item_Bean()).parse("data", "item"));

		File file = File.createTempFile("items", ".xml");
		Files.write(file.toPath(), ITEMS.getBytes(StandardCharsets.UTF_8));
		records = new XmlParser(file.toURI().toString(), new Item_Bean()).ParseUrl("data", "item");
		assertEquals("Tide", ((Item_Bean) records.get(1)).name);
		// An unreadable URL, here a path under a plain file, also gives null.
		assertNull(new XmlParser(new File(file, "none").toURI().toString(), new Item_Bean()).ParseUrl("data", "item"));
	}

	@Test
	public void insertTextTakesTheFilledFieldsWithQuotesDoubled() {
		Item_Bean item = new Item_Bean();
		item.setId("7");
		item.setName("Tom's Tale");
		item.setAuthor("");
		item.setMainCat("News");
		assertEquals("Item_Bean", ClassUtils.getClassName(item));
		// The empty author is left out, setId and setMainCat fill itemID and category, and the
		// quote in Tom's is doubled.
		assertEquals(" (itemID, name, category) VALUES('7', 'Tom''s Tale', 'News')", ClassUtils.objectToInsert(item));
	}
}
