package dbmaker.xml;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Messages of the template tool, from the bundle XttMessage beside this class.
 */
public class XttMessageUtil {

    /**
     * Loaded once when the class loads; a missing bundle fails there with
     * MissingResourceException.
     */
    private static final ResourceBundle messages = ResourceBundle.getBundle("dbmaker.xml.XttMessage");

    /**
     * The message of key with args in place, ended by a line break.
     */
    public static String formatMessage(String key, Object... args) {
        // MessageFormat treats single quotes as quoting, so a literal apostrophe in a message has
        // to be doubled.
        return MessageFormat.format(messages.getString(key), args) + "\n";
    }
}
