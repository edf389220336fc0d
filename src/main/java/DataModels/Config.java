package DataModels;

/**
 * The remote config: the keys the app reads from it (through PreferenceStore), which the splash
 * screen asks the server for.
 */
public class Config {

    public static final String[] needed_configs = {
            "active-version-codes",
            "api-url-v4",
            "app-sellers-rule-page-url",
            "category-min-max",
            "club-urls-back-handle",
            "commodity-id-url",
            "common-questions-url",
            "create-shop-help-video-url",
            "create-shop-need-pay",
            "create-shop-top-message",
            "default-transmission-duration",
            "ffmpeg-command",
            "ffmpeg-scale-value",
            "gift-usage-limit-message",
            "is-active-computing-commission-on-product",
            "is-active-product-name-suggestion",
            "is-app-start",
            "is-open-search-web-page-in-background",
            "is-show-start-message",
            "login-register-rules-link-url-app",
            "max-product-media-count",
            "max-product-video-count",
            "maximum-product-weight",
            "min-amount-deposited",
            "min-amount-withdrawn",
            "min-app-seller-version-code",
            "pasazh-club-main-url",
            "pasazh-club-url",
            "pasazh-discount-code-hint",
            "pasazh-phone-support-working-hours",
            "pasazh-tell",
            "product-create-narrow-message",
            "product-create-narrow-text-message",
            "product-create_narrow_background-color",
            "product-description-min-length",
            "server-address",
            "shop-scores-url",
            "start-message-text",
            "start-message-title"
    };
}
