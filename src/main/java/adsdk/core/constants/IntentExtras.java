/*
 * Holds the string keys for intent extras such as ad format, request info, scenario, end card
 * flag, target URL and event id, so the side that writes an extra and the side that reads it use
 * the same literal.
 */
package adsdk.core.constants;

public final class IntentExtras {

    public static final class Keys {
        public static final String extraAdFormat = "extra_ad_format";

        public static final String extraRequestInfo = "extra_request_info";

        public static final String extraShowFeedbackButton = "extra_show_feedback_button";

        public static final String extraOfferAd = "extra_offer_ad";

        public static final String extraScenario = "extra_scenario";

        public static final String extraIsShowEndCard = "extra_is_show_end_card";

        public static final String extraTargetUrl = "extra_target_url";

        public static final String extraEventId = "extra_event_id";
    }
}
