/*
 * Holds the outcome of an action and renders it as text: describe prints the platform in 【】
 * brackets, SUCCESS or FAIL, the error message only on failure, then detail's toString if detail
 * is non-null.
 */
package app.report.view;

import app.report.base.ConfigInfo;
import app.report.ChannelConfig;

public class StatusReport extends ConfigInfo {

    public boolean success;

    public String errorMessage;

    public ChannelConfig detail;

    public StatusReport(ChannelConfig detail) {
        // Sets the inherited platform, printed by describe as 【ACTION】.
        platform = "ACTION";
        this.detail = detail;
    }

    @Override
    public String describe() {
        StringBuilder content = new StringBuilder();
        content.append("【").append(platform).append("】").append("\n");
        content.append("Status：").append(success ? "SUCCESS" : "FAIL").append("\n");
        if (!success) {
            content.append("errorMsg：").append(errorMessage).append("\n");
        }
        if (null != detail) {
            content.append(detail.toString());
        }

        return content.toString();
    }
}
