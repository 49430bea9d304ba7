/* Stand-in for the host framework's multi-language text: keeps the text in its given language. */
package kd.ebg.egf.common.framework.lang;

public class MultiLangEnumBridge {

    private final String description;

    public MultiLangEnumBridge(String description, String resId, String project) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
