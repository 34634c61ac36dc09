/*
 * Holds the text of a header element and writes it to the output when run. initialize checks that
 * an XTT-namespace element is named "header" (code 80 otherwise), takes the environment's display
 * setting if none is set yet, and stores the text. run writes the text, followed by the display's
 * line-break character, to the output stream.
 */
package dbmaker.xml.xttnode;

import dbmaker.xml.XttEnv;
import dbmaker.xml.XttMessageUtil;

import java.io.IOException;
import java.io.OutputStreamWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 *
 * "HeaderNode" represents a header node in the document tree.
 *
 */

public class HeaderNode extends VirtualTreeObject {

    /**
     * String to be printed
     */
    private String value = null;

    /**
     * Constructs a HeaderNode
     *
     * @param	env		environment
     * @param	scope	scope
     * @see	dbmaker.xml.XttEnv
     */
    HeaderNode(XttEnv env, int scope) {
        super(env, scope);
    }

    public int initialize(Element e, String xpath, int pos) throws IOException {
        int rc = 0;
        Text tnode = null;
        String localName;
        String namespaceURI;
        OutputStreamWriter err = env.getErrorOutputStreamWriter();

        localName = e.getLocalName();

        // An element in no namespace or another namespace skips the name check entirely; only
        // XTT-namespace elements must be named "header".
        if (((namespaceURI = e.getNamespaceURI()) != null) &&
                (namespaceURI.compareTo(XTT_NAMESPACE) == 0)) {
            if (localName.compareTo("header") != 0) {
                err.write(XttMessageUtil.formatMessage("XTT_INVALID_HEADER2"));
                return 80;
            }
        }

        if (display == null) {
            display = env.getDisplaySetting();
        }

        // the last text child becomes the header value
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.TEXT_NODE) {
                tnode = (Text) n;
                value = tnode.getData();
            }
        }

        return rc;
    }


    public int setXPath(String xpath, String lastNodeName, int pos) {

        // The node's path is the parent path plus the given name, e.g. "/doc" and "head" give
        // "/doc/head".
        this.xpath = xpath + "/" + lastNodeName;

        return 0;
    }

    public int run(OutputStreamWriter out) throws IOException {
        int rc = 0;

        // A header with no text child, or with empty text, prints nothing, not even the line
        // break.
        if (value != null && value.length() > 0) {
            out.write(value);
            out.write(display.linebreakchar);
        }

        return rc;
    }
}
