/*
 * Plain string constants with no logic. TelvinixTools.init compares element names from game.xml
 * against the tool names with String.equals, and reads the billing and offers options by the
 * attribute names. Matching is exact and case-sensitive, so Admob or ADMOB is not recognized as
 * admob.
 */
package com.telvinix.tools;

/**
 * Tag and attribute names read from game.xml by TelvinixTools.init and by the wrappers. Changing a
 * value breaks existing settings files.
 */
class TelvinixToolsConst {
    /**
     * Each element name under settings must equal one of these values character for character. A
     * namespace-prefixed tag does not match, because init sees its qualified name.
     */
    public static final String ADMOB                   = "admob";
    public static final String CHARTBOOST              = "chartboost";
    /**
     * Several names here, such as this one, have no case in TelvinixTools.init, so the settings
     * loop ignores those tags.
     */
    public static final String MORE_GAMES              = "more_games";
    public static final String APPS_FLYER              = "apps_flyer";
    public static final String PUSH_WOOSH              = "push_woosh";
    public static final String HELPSHIFT               = "helpshift";
    public static final String RATE_MY_APP             = "rate_my_app";
    public static final String FACEBOOK                = "facebook";
    public static final String NEWSLETTER              = "newsletter";
    public static final String WELBEREX_FRAMEWORK        = "welberex_framework";
    public static final String TELLAFRIEND             = "tell_a_friend";
    public static final String TAPJOY                  = "tapjoy";
    public static final String VUNGLE                  = "vungle";
    public static final String TWITTER                 = "twitter";
    public static final String PUBLIC_KEY              = "public_key";
    public static final String BILLING                 = "billing";
    /**
     * BILLING_DEBUG and OFFERS_DEBUG share the value "debug", and the two name constants share
     * "name". They never clash, because init reads them from different elements, billing and
     * offers. Renaming one pair alone would change only that element's attribute.
     */
    public static final String BILLING_DEBUG           = "debug";
    public static final String BILLING_VALIDATION      = "validation";
    public static final String BILLING_NAME            = "name";
    public static final String OFFERS                  = "offers";
    public static final String OFFERS_DEBUG            = "debug";
    public static final String OFFERS_NAME             = "name";
    public static final String PLAYPHONE_BILLING       = "Playphone";
    public static final String PLAYPHONE_TAG           = "playphone";
    public static final String MOCEAN                  = "mocean";
    public static final String GAME_CIRCLE             = "game_circle";
    public static final String APPLOVIN                = "applovin";
    public static final String TELBEVIO               = "telbevio";
    public static final String ANALYTICS               = "analytics";
    public static final String NOTIFICATIONS           = "notifications";
    public static final String PLAYSERVICES            = "playservices";
    

    // Facebook
    public static final String FACEBOOK_APP_ID         = "facebook_app_id";
    /**
     * Facebook and Twitter both use "sender" and "link" as attribute names, each read from its own
     * element.
     */
    public static final String FACEBOOK_SENDER         = "sender";
    public static final String FACEBOOK_LINK           = "link";

    // Twitter
    public static final String TWITTER_SCHEME          = "twitter_scheme";
    public static final String TWITTER_CONSUMER_KEY    = "twitter_consumer_key";
    public static final String TWITTER_CONSUMER_SECRET = "twitter_consumer_secret";
    public static final String TWITTER_HOST            = "twitter_host";
    public static final String TWITTER_SENDER          = "sender";
    public static final String TWITTER_LINK            = "link";

    // Settings
    public static final String LOG_LEVEL               = "log_level";

}
