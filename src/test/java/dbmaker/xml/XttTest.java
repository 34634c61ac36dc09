/*
 * Runs the Xtt command on small XML templates against an in-memory H2 database and checks its exit
 * code, XML output and error text. Each template is written to a temporary file and passed to
 * Xtt.run with the URL, user, password and any NAME=VALUE parameters. Standard output and error
 * are captured as UTF-8. The tests cover nested queries, parameters, text expressions, NULL and
 * CDATA rendering, abbreviation, line layout, large objects, and template errors.
 */
package dbmaker.xml;

import static org.junit.jupiter.api.Assertions.*;

import dbmaker.xml.xttnode.VirtualTreeObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class XttTest {
	/**
	 * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive, so the tables made in fill stay
	 * visible to the connections Xtt.run makes from this URL.
	 */
	static final String URL = "jdbc:h2:mem:xtt;DB_CLOSE_DELAY=-1";
	static final String DECL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	static Connection keep;

	@BeforeAll
	static void fill() throws Exception {
		keep = DriverManager.getConnection(URL, "sa", "");
		Statement st = keep.createStatement();
		st.execute("CREATE TABLE FRUIT(ID INT, NAME VARCHAR(20), PRICE INT, NOTE VARCHAR(20))");
		st.execute("INSERT INTO FRUIT VALUES(1, 'apple', 1, NULL), (2, 'pear', 2, 'a<b & \"c\"'), (3, 'plum', 3, NULL)");
		st.execute("CREATE TABLE COLOR(FRUIT_ID INT, COLOR VARCHAR(20))");
		st.execute("INSERT INTO COLOR VALUES(2, 'green'), (2, 'yellow'), (3, 'blue')");
	}

	/** Runs a template through the start; answers {exit code, XML, messages}. */
	static String[] xtt(String body, String... params) throws Exception {
		// The body is wrapped in an xtt:template root that binds the xtt prefix to the XTT
		// namespace.
		return xttTemplate("<xtt:template xmlns:xtt=\"" + VirtualTreeObject.XTT_NAMESPACE + "\">" + body + "</xtt:template>", params);
	}

	static String[] xttTemplate(String template, String... params) throws Exception {
		Path file = Files.createTempFile("template", ".xml");
		Files.writeString(file, template);
		// For example, two parameters make an args array of 6: URL, user, password, path, and then
		// the parameters.
		String[] args = new String[4 + params.length];
		args[0] = URL;
		args[1] = "sa";
		args[2] = "";
		args[3] = file.toString();
		System.arraycopy(params, 0, args, 4, params.length);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		int rc = Xtt.run(args, out, err);
		return new String[] { Integer.toString(rc), out.toString(StandardCharsets.UTF_8), err.toString(StandardCharsets.UTF_8) };
	}

	@Test
	void writesTheTemplatesXml() throws Exception {
		// Query C runs once for each F row, using that row's ID. With minprice defaulting to 2,
		// only pear and plum match, and $$ writes a single $.
		String body = "<xtt:parameter name=\"minprice\" default=\"2\"/>"
				+ "<xtt:header>&lt;!-- fruit --&gt;</xtt:header>"
				+ "<fruits>"
				+ "<fruit xtt:query=\"F\" xtt:command=\"SELECT ID, NAME FROM FRUIT WHERE PRICE &gt;= $MINPRICE ORDER BY ID\">"
				+ "<xtt:attribute name=\"id\" value=\"${F.ID}\"/>"
				+ "<name xtt:textvalue=\"$F.NAME\"/>"
				+ "<xtt:query name=\"C\" command=\"SELECT COLOR FROM COLOR WHERE FRUIT_ID = ${F.ID} ORDER BY COLOR\">"
				+ "<color xtt:textvalue=\"${C.COLOR}$$\"/>"
				+ "</xtt:query>"
				+ "</fruit>"
				+ "</fruits>";
		String[] r = xtt(body);
		assertEquals("0", r[0], r[2]);
		assertEquals(DECL + "\n<!-- fruit -->\n<fruits>"
				+ "<fruit id=\"2\"><name>pear</name><color>green$</color><color>yellow$</color></fruit>"
				+ "<fruit id=\"3\"><name>plum</name><color>blue$</color></fruit>"
				+ "</fruits>", r[1]);

		// MINPRICE=3 leaves only plum, and the parameter declared as minprice still resolves as
		// $MINPRICE.
		r = xtt(body, "MINPRICE=3");
		assertTrue(r[1].endsWith("<fruits><fruit id=\"3\"><name>plum</name><color>blue$</color></fruit></fruits>"), r[1]);

		// The root may sit in the XTT namespace as the default namespace. Other elements keep
		// their prefix, and an empty element prints as a start tag followed by an end tag.
		r = xttTemplate("<template xmlns=\"" + VirtualTreeObject.XTT_NAMESPACE + "\" xmlns:o=\"urn:out\"><o:r/></template>");
		assertEquals(DECL + "\n<o:r></o:r>", r[1], r[2]);
	}

	@Test
	void reportsABadTemplate() throws Exception {
		// A parameter alone leaves the template without a root element to output.
		String[] r = xtt("<xtt:parameter name=\"P\"/>");
		assertEquals("72", r[0]);
		assertEquals("invalid template: a template holds exactly one root element\n", r[2]);

		r = xtt("<list xtt:query=\"\" xtt:command=\"FRUIT\"/>");
		assertEquals("76", r[0]);
		assertEquals("invalid query at /list: a query needs a name\n", r[2]);

		r = xtt("<list xtt:colour=\"red\"/>");
		assertEquals("84", r[0]);
		assertEquals("invalid attribute colour at /list\n", r[2]);
		// The same error is raised even when a plain attribute comes first.
		r = xtt("<list a=\"\" xtt:colour=\"red\"/>");
		assertEquals("84", r[0]);
		assertEquals("invalid attribute colour at /list\n", r[2]);

		r = xttTemplate("<template xmlns=\"urn:other\"><list/></template>");
		assertEquals("69", r[0]);
		assertEquals("invalid template: xtt:template must be in the namespace " + VirtualTreeObject.XTT_NAMESPACE + "\n", r[2]);

		// A failing SQL command exits with 1 and reports the database's message.
		r = xtt("<list xtt:query=\"F\" xtt:command=\"NO_SUCH_TABLE\"/>");
		assertEquals("1", r[0]);
		assertTrue(r[2].contains("NO_SUCH_TABLE"), r[2]);
	}

	@Test
	void textExpressions() throws Exception {
		// $$1 writes $1, and both ${A} and $A read the default x.
		String[] r = xtt("<xtt:parameter name=\"A\" default=\"x\"/><v xtt:textvalue=\"$$1 ${A}-$A end\"/>");
		assertEquals(DECL + "\n<v>$1 x-x end</v>", r[1]);

		r = xtt("<v xtt:textvalue=\"a ${A\"/>");
		assertEquals("87", r[0]);
		assertEquals("invalid text expression ${A at /v\n", r[2]);

		r = xtt("<v xtt:textvalue=\"$UNKNOWN\"/>");
		assertEquals("5", r[0]);
		assertTrue(r[2].startsWith("invalid variable name: UNKNOWN\n"), r[2]);
	}

	@Test
	void nullHandlingAndDisplayMode() throws Exception {
		String query = "<list><n xtt:query=\"F\" xtt:command=\"SELECT NOTE FROM FRUIT WHERE ID &lt; 3 ORDER BY ID\"";
		// By default a NULL drops the element's whole text, brackets included, while non-null text
		// escapes <, & and double quotes.
		String[] r = xtt(query + " xtt:textvalue=\"[$F.NOTE]\"/></list>");
		assertEquals(DECL + "\n<list><n></n><n>[a&lt;b &amp; &quot;c&quot;]</n></list>", r[1]);
		// null_handling 1 treats NULL as empty text, so the brackets remain.
		r = xtt(query + " xtt:null_handling=\"1\" xtt:textvalue=\"[$F.NOTE]\"/></list>");
		assertTrue(r[1].endsWith("<list><n>[]</n><n>[a&lt;b &amp; &quot;c&quot;]</n></list>"), r[1]);
		// null_handling 2 writes NULL, and display_mode 1 wraps the text, unescaped, in CDATA.
		r = xtt(query + " xtt:null_handling=\"2\" xtt:display_mode=\"1\" xtt:textvalue=\"$F.NOTE\"/></list>");
		assertTrue(r[1].endsWith("<list><n><![CDATA[NULL]]></n><n><![CDATA[a<b & \"c\"]]></n></list>"), r[1]);
		r = xtt(query + " xtt:display_mode=\"9\"/></list>");
		assertEquals("90", r[0]);
	}

	@Test
	void abbreviationLineBreaksAndIndent() throws Exception {
		// abbreviation 1 self-closes an empty element. abbreviation 2 self-closes an element that
		// has attributes and drops one that has neither attributes nor content, as gone shows.
		String body = "<list xtt:abbreviation=\"1\"><empty xtt:abbreviation=\"1\"/>"
				+ "<item xtt:abbreviation=\"2\"><xtt:attribute name=\"a\" value=\"1\"/></item>"
				+ "<gone xtt:abbreviation=\"2\"/></list>";
		String[] r = xtt(body);
		assertEquals(DECL + "\n<list><empty/><item a=\"1\"/></list>", r[1]);

		// Each start tag goes on its own CRLF-ended line, indented two spaces per level, and a
		// break also follows text before its end tag.
		r = xttTemplate("<xtt:template xmlns:xtt=\"" + VirtualTreeObject.XTT_NAMESPACE + "\" xtt:linebreak=\"2\""
				+ " xtt:linebreakchar=\"CRLF\" xtt:indent=\"2\"><a><b xtt:textvalue=\"t\"/></a></xtt:template>");
		assertEquals(DECL + "\r\n  <a>\r\n    <b>t\r\n    </b>\r\n  </a>\r\n", r[1]);
	}

	@Test
	void largeObjectsInlineOrExternalAndEncoding() throws Exception {
		String query = "<d xtt:query=\"Q\" xtt:command=\"SELECT CAST('caf\u00e9 &amp; co' AS CLOB) AS C\"";
		String[] r = xtt(query + " xtt:textvalue=\"$Q.C\"/>");
		assertEquals(DECL + "\n<d>caf\u00e9 &amp; co</d>", r[1]);

		// lo_mode 1 writes the raw, unescaped value to a file in the working directory and puts
		// the file name in the element.
		r = xtt(query + " xtt:lo_mode=\"1\" xtt:textvalue=\"$Q.C\"/>");
		String name = r[1].substring(r[1].indexOf("<d>") + 3, r[1].indexOf("</d>"));
		Path external = Path.of(System.getProperty("user.dir"), name);
		assertEquals("caf\u00e9 & co", Files.readString(external));
		Files.delete(external);

		// The encoding attribute sets the declaration, and é becomes one ISO-8859-1 byte that is
		// invalid as UTF-8. Decoding the output as UTF-8 therefore gives U+FFFD.
		r = xttTemplate("<xtt:template xmlns:xtt=\"" + VirtualTreeObject.XTT_NAMESPACE + "\" encoding=\"ISO-8859-1\">"
				+ query + " xtt:textvalue=\"$Q.C\"/></xtt:template>");
		assertEquals("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<d>caf\ufffd &amp; co</d>", r[1]);
	}
}
