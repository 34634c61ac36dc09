package startup;

/**
 * Facts about the product the tools belong to.
 */
public class ToolInfo {

    /**
     * The product name in lower case, as the first part of its package names spells it.
     */
    public static String getProductName() {
        String pkg = dbmaker.xml.XttEnv.class.getPackageName();
        // Throws if the package name has no dot; for example, dbmaker.xml gives dbmaker.
        return pkg.substring(0, pkg.indexOf('.'));
    }
}
