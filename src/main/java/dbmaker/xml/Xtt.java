/*
 * Command-line driver of the XML template tool: it parses the template file, opens a JDBC
 * connection, builds an XttEnv from the connection, the NAME=value arguments and the two streams,
 * then has a TemplateNode initialize from the root element and run. Output is flushed before
 * returning, and any failure becomes exit code 1.
 */
package dbmaker.xml;

import dbmaker.xml.xttnode.TemplateNode;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * The XML template tool's start:
 * Xtt jdbc-url user password template.xml [NAME=value ...]
 * writes the template's XML to standard output and exits with the code the nodes return.
 */
public class Xtt {

    public static void main(String[] args) {
        System.exit(run(args, System.out, System.err));
    }

    /**
     * Returns the exit code rather than exiting, so the tool can be driven with other streams.
     */
    public static int run(String[] args, OutputStream out, OutputStream err) {
        PrintStream messages = new PrintStream(err, true);
        // Fewer than the four required arguments prints usage and returns 1 without touching the
        // database.
        if (args.length < 4) {
            messages.println("usage: Xtt jdbc-url user password template.xml [NAME=value ...]");
            return 1;
        }
        XttEnv env = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness must be set before the builder is made, or it has no effect on
            // parsing.
            factory.setNamespaceAware(true);
            Document doc = factory.newDocumentBuilder().parse(new File(args[3]));
            // try-with-resources closes the connection on every path out of this block.
            try (Connection conn = DriverManager.getConnection(args[0], args[1], args[2])) {
                // Arguments after the fourth are passed on; for six arguments, args[4] and
                // args[5].
                env = new XttEnv(conn, Arrays.copyOfRange(args, 4, args.length), out, err);
                TemplateNode template = new TemplateNode(env, 0);
                // A nonzero result skips running and is returned as the exit code.
                int rc = template.initialize(doc.getDocumentElement(), "", 0);
                if (rc == 0) {
                    rc = template.run(env.getXmlOutputStreamWriter());
                }
                // The writer buffers, so the XML would be lost without this flush before
                // returning.
                env.getXmlOutputStreamWriter().flush();
                return rc;
            } finally {
                if (env != null) {
                    env.getErrorOutputStreamWriter().flush();
                }
            }
        } catch (Exception e) {
            // Any exception, from parsing, connecting or running, is reported by its message and
            // ends with code 1.
            messages.println(e.getMessage());
            return 1;
        }
    }
}
