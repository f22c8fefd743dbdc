/*
 * Holds the string keys of the remotely tuned game settings, together with a static map of their
 * fallback values that is filled once, when the class loads. Callers pass a key constant to
 * getConstValue or to one of the typed getters, and each getter casts the boxed object stored in
 * consts. The Java type of each default comes from the literal in the static block, so a caller
 * must use the getter that matches that type. The map is public and mutable, so a put made through
 * consts changes what every later getter call returns for that key.
 */
package com.gartevik.demolisher.data.vo;

import java.util.HashMap;

public class RemoteConfigConst {

    /**
     * Lookups match the string value, not the constant's name. Renaming a constant changes nothing
     * at runtime, but editing its string makes getConstValue miss the entry unless the static
     * block uses the same constant.
     */
    public static final String SHOP_MODE = "shop_mode";

    public static final String SHOP_ICON = "shop_icon";

    /**
     * INITIAL_CRYSTAL defaults to an Integer. The four finish-cost keys after it default to Float
     * (1f, 500f, 1f, 1f), so they are read with getConstFloatValue, not getConstIntValue.
     */
    public static final String INITIAL_CRYSTAL = "inital_crystals";
    public static final String FINISH_CRYSTAL_COST_MIN_VALUE = "finish_crystal_cost_min_value";
    public static final String FINISH_CRYSTAL_COST_MAX_VALUE = "finish_crystal_cost_max_value";
    public static final String FINISH_CRYSTALS_COST_MULTIPLIER = "finish_crystals_cost_multiplier";
    public static final String FINISH_COINS_COST_MULTIPLIER = "finish_coins_cost_multiplier";

    public static final String SHOP_CHESTS_FIRST = "shop_chests_first";

    /**
     * Every pack count here has an Integer default. For example,
     * getConstIntValue(CRYSTAL_COUNT_PACK_GEMPACK3) unboxes the stored 400.
     */
    public static final String CRYSTAL_COUNT_PACK_GEMPACK1 = "crystal_count_pack_gempack1";
    public static final String CRYSTAL_COUNT_PACK_GEMPACK2 = "crystal_count_pack_gempack2";
    public static final String CRYSTAL_COUNT_PACK_GEMPACK3 = "crystal_count_pack_gempack3";
    public static final String CRYSTAL_COUNT_PACK_GEMPACK4 = "crystal_count_pack_gempack4";
    public static final String CRYSTAL_COUNT_PACK_GEMPACK5 = "crystal_count_pack_gempack5";
    public static final String CRYSTAL_COUNT_PACK_GEMPACK5_DECOY = "crystal_count_pack_gempack5_decoy";
    public static final String CRYSTAL_COUNT_PACK_GEMPACK6 = "crystal_count_pack_gempack6";

    /**
     * These are separate keys from GEMPACK2 and GEMPACK5, with their own defaults (250 and 4500
     * against 150 and 3000). Changing one value of a pair leaves the other untouched.
     */
    public static final String CRYSTAL_COUNT_PACK_GEMPACK2SHIFT = "crystal_count_pack_gempack2_shift";
    public static final String CRYSTAL_COUNT_PACK_GEMPACK5SHIFT = "crystal_count_pack_gempack5_shift";

    /**
     * CRYSTAL_PACKS_MODE is an Integer and CRYSTAL_PACK_INTRO is a Boolean. The three badge keys
     * hold String defaults and must be read with getConstStringValue.
     */
    public static final String CRYSTAL_PACKS_MODE = "crystal_packs_mode";
    public static final String CRYSTAL_PACK_INTRO = "crystal_packs_intro";
    public static final String CRYSTAL_PACKS_POPULAR_BADGE = "crystal_packs_popular_badge";
    public static final String CRYSTAL_PACKS_BESTOFFER_BADGE = "crystal_packs_bestoffer_badge";
    public static final String CRYSTAL_PACKS_SALE_BADGE = "crystal_packs_sale_badge";
    /**
     * The whale, decoy and alt variants all default to Integer counts, e.g. 5000 for
     * GEMPACK5_WHALE and 10000 for both decoy-whale keys.
     */
    public static final String CRYSTAL_COUNT_PACK_GEMPACK5_WHALE = "crystal_count_pack_gempack5_whale";
    public static final String CRYSTAL_COUNT_PACK_GEMPACK5_DECOY_WHALE = "crystal_count_pack_gempack5_decoy_whale";
    public static final String CRYSTAL_COUNT_PACK_GEMPACK5_DECOY_ALT = "crystal_count_pack_gempack5_decoy_alt";
    public static final String CRYSTAL_COUNT_PACK_GEMPACK4_WHALE = "crystal_count_pack_gempack4_whale";

    public static final String CRYSTAL_COUNT_PACK_GEMPACK5_DECOY_WHALE_ALT = "crystal_count_pack_gempack5_decoy_whale_alt";
    public static final String RARE_AWESOME_ITEMS_COUNT = "rare_awesome_items_count";

    /**
     * The three defaults here are Integers (10, 1, 3), so callers get whole numbers with no
     * fractional part.
     */
    public static final String VIDEO_CHEST_RARE_ITEM_DROP_PERCENT = "video_chest_rare_item_drop_percent";
    public static final String MINI_CHEST_ITEMS_COUNT = "mini_chest_items_count";
    public static final String RARE_CHEST_ITEMS_COUNT = "rare_chest_items_count";

    /**
     * Both defaults are Integers (600 and 10). No unit is attached in this class.
     */
    public static final String NEXT_VIDEO_CHEST_TIME = "next_video_chest_time";
    public static final String MAX_VIDEO_CHEST_WATCH_AMOUNT = "max_video_chest_watch_amount";


    /**
     * SHOP_COIN_PACK_MULTIPLAIER is the only Float in the coin group (2.5f). COINS_PACK_DISABLED
     * is a Boolean, BAS_COIN_PACKS_JSON is a String, and the counts and prices are Integers.
     */
    public static final String SHOP_COIN_PACK_PRICE = "shop_coin_pack_price";
    public static final String SHOP_COIN_PACK_MULTIPLAIER = "shop_coin_pack_multiplaier";
    public static final String COINS_PACK_DISABLED = "shop_coin_pack_disabled";
    /**
     * The nine counts form a 3×3 grid. Within a row each step multiplies by 10, and each row
     * doubles the one above: 50000, 100000, 200000 in the first column, up to 20000000 for 3_3,
     * which still fits in an int.
     */
    public static final String COINS_PACK_COUNT_1_1 = "coins_pack_count_1_1";
    public static final String COINS_PACK_COUNT_1_2 = "coins_pack_count_1_2";
    public static final String COINS_PACK_COUNT_1_3 = "coins_pack_count_1_3";

    public static final String COINS_PACK_COUNT_2_1 = "coins_pack_count_2_1";
    public static final String COINS_PACK_COUNT_2_2 = "coins_pack_count_2_2";
    public static final String COINS_PACK_COUNT_2_3 = "coins_pack_count_2_3";

    public static final String COINS_PACK_COUNT_3_1 = "coins_pack_count_3_1";
    public static final String COINS_PACK_COUNT_3_2 = "coins_pack_count_3_2";
    public static final String COINS_PACK_COUNT_3_3 = "coins_pack_count_3_3";

    public static final String COINS_PACK_PRICE_1 = "coins_pack_price_1";
    public static final String COINS_PACK_PRICE_2 = "coins_pack_price_2";
    public static final String COINS_PACK_PRICE_3 = "coins_pack_price_3";
    public static final String BAS_COIN_PACKS_JSON = "base_coin_pack_json";

    /**
     * SHOP_DAILI_GIFT_MODE is an Integer (0), the three on-flags are Booleans (true, false,
     * false), and SHOP_SPECIAL_GIFT_ID defaults to an empty String rather than null.
     */
    public static final String SHOP_DAILI_GIFT_MODE = "shop_daily_gift_mode";

    public static final String SHOP_DAILI_GIFT_CHEST_ON = "shop_daily_gift_chest_on";
    public static final String SHOP_DAILI_GIFT_CRYSTALS_ON = "shop_daily_gift_crystals_on";
    public static final String SHOP_DAILI_GIFT_CHEST_COINS_ON = "shop_daily_gift_coins_on";
    public static final String SHOP_SPECIAL_GIFT_ID = "shop_special_gift_id";

    public static final String SHOP_CHESTS_MODE = "shop_chests_mode";

    /**
     * Each chest tier pairs a price with a sale price, and the defaults of each pair are equal
     * (5/5, 12/12, 17/17, 32/32, 60/60). The legendary-plus pair also defaults to 60, the same as
     * legendary.
     */
    public static final String SHOP_MINI_CHEST_PRICE = "shop_mini_chest_price";
    public static final String SHOP_MINI_CHEST_SALE_PRICE = "shop_mini_chest_sale_price";

    public static final String SHOP_MINI_PLUS_CHEST_PRICE = "shop_mini_plus_chest_price";
    public static final String SHOP_MINI_PLUS_CHEST_SALE_PRICE = "shop_mini_plus_chest_sale_price";

    public static final String SHOP_RARE_CHEST_PRICE = "shop_rare_chest_price";
    public static final String SHOP_RARE_CHEST_SALE_PRICE = "shop_rare_chest_sale_price";
    public static final String SHOP_RARE_PLUS_CHEST_PRICE = "shop_rare_plus_chest_price";
    public static final String SHOP_RARE_PLUS_CHEST_SALE_PRICE = "shop_rare_plus_chest_sale_price";

    public static final String SHOP_LEGENDARY_CHEST_PRICE = "shop_legendary_chest_price";
    public static final String SHOP_LEGENDARY_CHEST_SALE_PRICE = "shop_legendary_chest_sale_price";
    public static final String SHOP_LEGENDARY_PLUS_CHEST_PRICE = "shop_legendary_plus_chest_price";
    public static final String SHOP_LEGENDARY_PLUS_CHEST_SALE_PRICE = "shop_legendary_plus_chest_sale_price";

    /**
     * Integer defaults 1 and 3 keep the minimum below the maximum. Overriding only one of them can
     * break that ordering.
     */
    public static final String GUILD_CHEST_RARE_MIN = "guild_chest_rare_min";
    public static final String GUILD_CHEST_RARE_MAX = "guild_chest_rare_max";

    /**
     * The chest counts default to increasing Integers: 1, 3, 5, 10, 20, 40.
     */
    public static final String SHOP_MINI_CHEST_COUNT = "shop_mini_chest_count";
    public static final String SHOP_MINI_PLUS_CHEST_COUNT = "shop_mini_plus_chest_count";
    public static final String SHOP_RARE_CHEST_COUNT = "shop_rare_chest_count";
    public static final String SHOP_RARE_PLUS_CHEST_COUNT = "shop_rare_plus_chest_count";
    public static final String SHOP_LEGENDARY_CHEST_COUNT = "shop_legendary_chest_count";
    public static final String SHOP_LEGENDARY_PLUS_CHEST_COUNT = "shop_legendary_plus_chest_count";

    public static final String SHOP_TOYS_ENABLED = "shop_toys_enabled";
    public static final String SHOP_TOY_PRICE = "shop_toy_price";

    /**
     * The three upgrade prices default to the Integers 40, 150 and 400.
     */
    public static final String BOT_BUILDING_UPGRADE_PRICE_1 = "bot_building_upgrade_price_1";
    public static final String BOT_BUILDING_UPGRADE_PRICE_2 = "bot_building_upgrade_price_2";
    public static final String BOT_BUILDING_UPGRADE_PRICE_3 = "bot_building_upgrade_price_3";

    public static final String DUST_FOR_ITEM_COUNT = "dust_for_item_count";

    public static final String STARTER_PACK_CRYSTALS_COUNT = "starter_pack_crystals_count";

    public static final String MIX_PANEL_USER_MAX_PERCENT = "mix_panel_user_max_percent";

    /**
     * The constant names and their strings differ ("mine_offline_boost_*"), so only the strings
     * matter for lookup. ENABLED is a Boolean, PRICE and TIME are Integers (37, 9), and SPEED is a
     * Float (2f).
     */
    public static final String ALL_MINIMGS_OFFLINE_BOOST_ENABLED = "mine_offline_boost_enable";
    public static final String ALL_MINIMGS_OFFLINE_BOOST_PRICE = "mine_offline_boost_price";
    public static final String ALL_MINIMGS_OFFLINE_BOOST_TIME = "mine_offline_boost_time";
    public static final String ALL_MINIMGS_OFFLINE_BOOST_SPEED = "mine_offline_boost_mul";


    /**
     * STARTER_PACK_PRODUCT_COST is stored as the String "3.99", not a number. getConstFloatValue
     * on it throws ClassCastException, so read it with getConstStringValue and parse it if needed.
     */
    public static final String STARTER_PACK_PRODUCT_ID = "starter_pack_product_id";
    public static final String STARTER_PACK_PRODUCT_COST = "starter_pack_product_cost";

    public static final String STAIRCASE_ENABLED = "staircase_enabled";

    /**
     * SPEND_PROBABILITY_SAGE is a Boolean key. The three PREDICTION_METHOD_ constants below it are
     * values, not keys: no entry is stored under them, so getConstValue on any of them returns
     * null.
     */
    public static final String SPEND_PROBABILITY_SAGE = "spend_probability_sage";
    public static final String PREDICTION_METHOD_DEFAULT = "default";
    public static final String PREDICTION_METHOD_SKYFALL = "skyfall";
    public static final String PREDICTION_METHOD_SAGE = "sage";

    /**
     * Defaults to PREDICTION_METHOD_SAGE, so getConstStringValue on this key returns "sage" unless
     * the map entry is replaced.
     */
    public static final String PREFERRED_PREDICTION_METHOD = "preferred_prediction_method";

    /**
     * ENABLE is a Boolean (true). MIN_VAL, MAX_VAL and TIME_SECONDS are Integers (5, 25, 600),
     * with the minimum default below the maximum.
     */
    public static final String RES_DOUBLE_DIALOG_ENABLE = "res_double_dialog_enable";
    public static final String RES_DOUBLE_DIALOG_MIN_VAL = "res_double_dialog_min_val";
    public static final String RES_DOUBLE_DIALOG_MAX_VAL = "res_double_dialog_max_val";
    public static final String RES_DOUBLE_DIALOG_TIME_SECONDS = "res_double_dialog_time_seconds";

    /**
     * Defaults to an empty String, so getConstStringValue returns a non-null value here.
     */
    public static final String DEBUG_UNUSUAL_ERROR_REPORTING = "debug_unusual_error_reporting";

    /**
     * The event flags all default to Boolean false, the step keys to Integer 0, and the
     * drop-percent and shop-count keys to Integers such as 10, 100 and 400.
     */
    public static final String SPECIAL_EVENT_HALLOWEEN = "special_event_halloween";
    public static final String SPECIAL_EVENT_HALLOWEEN_STEP = "special_event_halloween_step";
    public static final String SPECIAL_EVENT_HALLOWEEN_ITEM_DROP_PERCENT = "special_event_halloween_item_drop_percent";
    public static final String SPECIAL_EVENT_HALLOWEEN_SHOP_CRYSTAL_COUNT = "special_event_halloween_shop_crystal_count";
    public static final String SPECIAL_EVENT_HALLOWEEN_SHOP_CRYSTAL_COUNT_WHALE = "special_event_halloween_shop_crystal_count_whale";
    public static final String SPECIAL_EVENT_HALLOWEEN_SHOP_PUMPKIN_COUNT = "special_event_halloween_shop_pumpkin_count";
    public static final String SPECIAL_EVENT_HALLOWEEN_SHOP_COPPER_COUNT = "special_event_halloween_shop_copper_count";
    /**
     * Stored as an Integer (2018). Like the other event keys, it is read with getConstIntValue.
     */
    public static final String SPECIAL_EVENT_ITERATION = "special_event_iteration";
    public static final String SPECIAL_EVENT_BLACK_FRIDAY = "special_event_black_friday";
    public static final String SPECIAL_EVENT_CHRISTMAS = "special_event_christmas";
    public static final String SPECIAL_EVENT_CHRISTMAS_STEP = "special_event_christmas_step";
    public static final String SPECIAL_EVENT_CHRISTMAS_ITEM_DROP_PERCENT = "special_event_christmas_item_drop_percent";
    public static final String SPECIAL_EVENT_CHRISTMAS_SHOP_CRYSTAL_COUNT = "special_event_christmas_shop_crystal_count";
    public static final String SPECIAL_EVENT_CHRISTMAS_SHOP_CRYSTAL_COUNT_WHALE = "special_event_christmas_shop_crystal_count_whale";
    public static final String SPECIAL_EVENT_CHRISTMAS_SHOP_CANDY_COUNT = "special_event_christmas_shop_candy_count";
    public static final String SPECIAL_EVENT_APRIL_ONE = "special_event_aprilone";
    /**
     * The percentage key defaults to Integer 0 and the enable key to Boolean false, so the two
     * need different getters.
     */
    public static final String ADMOB_OVER_IRONSOURCE_PRECENTAGE = "admob_over_ironsource_precentage";
    public static final String AD_ADMOB_ENABLE = "ad_admob_enable";

    /**
     * SHOP_QUICKOFFER_LEVEL_RANGE is an Integer (25). The two JSON keys default to empty Strings,
     * so a caller parsing them has to handle empty text.
     */
    public static final String SHOP_QUICKOFFER_LEVEL_RANGE = "shop_quickoffer_level_range";
    public static final String SHOP_QUICKOFFER_CHESTS_CONFIG_JSON_1 = "shop_quickoffer_chests_config_json_1";
    public static final String SHOP_QUICKOFFER_COINS_CONFIG_JSON = "shop_quickoffer_coins_config_json";

    /**
     * The types are mixed: MAX_VALUE is an Integer (62), TRASHHOLD is a Float (1f) and TIME is an
     * Integer (14400). Using one getter for all three throws ClassCastException on at least one of
     * them.
     */
    public static final String FINISH_QUICK_OFFER_REFRESH_MAX_VALUE = "finish_quick_offer_refresh_max_value";
    public static final String FINISH_QUICK_OFFER_REFRESH_TRASHHOLD = "finish_quick_offer_refresh_trashhold";
    public static final String FINISH_QUICK_OFFER_REFRESH_TIME = "finish_quick_offer_refresh_time";

    /**
     * SHOP_SPECIAL_EVENT_OFFER is a Boolean (false) and SHOP_SPECIAL_EVENT_OFFER_NAME is an empty
     * String.
     */
    public static final String SHOP_SPECIAL_EVENT_OFFER = "shop_special_event_offer";
    public static final String SHOP_SPECIAL_EVENT_OFFER_NAME = "shop_special_event_offer_name";

    /**
     * A Float default of 1f, read with getConstFloatValue.
     */
    public static final String CORRUPTED_BLOCK_HP_COEF = "corrupted_block_hp_coef";

    /**
     * A Boolean default of false.
     */
    public static final String NEW_GPGS = "new_gpgs";


    // Default values for the remote config keys
    public static final HashMap<String, Object> consts = new HashMap<String, Object>();


    static {

        // Each put autoboxes its literal: a bare number becomes an Integer, a number with an f
        // suffix a Float, true or false a Boolean, and quoted text a String. That boxed type is
        // what the typed getters cast to later.
        consts.put(SHOP_MODE, 1);
        consts.put(SHOP_ICON, 0);

        consts.put(INITIAL_CRYSTAL, 120);
        // These are Float literals. Writing 1 instead of 1f here would store an Integer and make
        // getConstFloatValue throw.
        consts.put(FINISH_CRYSTAL_COST_MIN_VALUE, 1f);
        consts.put(FINISH_CRYSTAL_COST_MAX_VALUE, 500f);
        consts.put(FINISH_CRYSTALS_COST_MULTIPLIER, 1f);
        consts.put(FINISH_COINS_COST_MULTIPLIER, 1f);

        consts.put(SHOP_CHESTS_FIRST, true);

        consts.put(CRYSTAL_PACKS_MODE, 1);
        consts.put(CRYSTAL_PACK_INTRO, true);
        // The badge defaults are plain strings. Nothing here checks them against the pack keys
        // above.
        consts.put(CRYSTAL_PACKS_POPULAR_BADGE, "com.dralevia.gempack3");
        consts.put(CRYSTAL_PACKS_BESTOFFER_BADGE, "com.dralevia.gempack6");
        consts.put(CRYSTAL_PACKS_SALE_BADGE, "com.dralevia.gempack4");


        consts.put(CRYSTAL_COUNT_PACK_GEMPACK1, 40);
        consts.put(CRYSTAL_COUNT_PACK_GEMPACK2, 150);
        consts.put(CRYSTAL_COUNT_PACK_GEMPACK3, 400);
        consts.put(CRYSTAL_COUNT_PACK_GEMPACK4, 1000);
        consts.put(CRYSTAL_COUNT_PACK_GEMPACK5, 3000);
        consts.put(CRYSTAL_COUNT_PACK_GEMPACK5_DECOY, 6000);
        consts.put(CRYSTAL_COUNT_PACK_GEMPACK6, 7000);

        consts.put(CRYSTAL_COUNT_PACK_GEMPACK2SHIFT, 250);
        consts.put(CRYSTAL_COUNT_PACK_GEMPACK5SHIFT, 4500);

        consts.put(CRYSTAL_COUNT_PACK_GEMPACK5_WHALE, 5000);
        consts.put(CRYSTAL_COUNT_PACK_GEMPACK5_DECOY_WHALE, 10000);

        consts.put(CRYSTAL_COUNT_PACK_GEMPACK5_DECOY_ALT, 7000);
        consts.put(CRYSTAL_COUNT_PACK_GEMPACK4_WHALE, 1500);
        consts.put(CRYSTAL_COUNT_PACK_GEMPACK5_DECOY_WHALE_ALT, 10000);

        consts.put(VIDEO_CHEST_RARE_ITEM_DROP_PERCENT, 10);
        consts.put(MINI_CHEST_ITEMS_COUNT, 1);
        consts.put(RARE_CHEST_ITEMS_COUNT, 3);
        consts.put(RARE_AWESOME_ITEMS_COUNT, 15);

        consts.put(NEXT_VIDEO_CHEST_TIME, 600);
        consts.put(MAX_VIDEO_CHEST_WATCH_AMOUNT, 10);

        consts.put(SHOP_COIN_PACK_PRICE, 40);
        // A Float because of the f suffix. getConstFloatValue returns 2.5, while getConstIntValue
        // on this key throws instead of truncating to 2.
        consts.put(SHOP_COIN_PACK_MULTIPLAIER, 2.5f);
        consts.put(COINS_PACK_DISABLED, false);
        consts.put(COINS_PACK_COUNT_1_1, 50000);
        consts.put(COINS_PACK_COUNT_1_2, 500000);
        consts.put(COINS_PACK_COUNT_1_3, 5000000);

        consts.put(COINS_PACK_COUNT_2_1, 100000);
        consts.put(COINS_PACK_COUNT_2_2, 1000000);
        consts.put(COINS_PACK_COUNT_2_3, 10000000);

        consts.put(COINS_PACK_COUNT_3_1, 200000);
        consts.put(COINS_PACK_COUNT_3_2, 2000000);
        consts.put(COINS_PACK_COUNT_3_3, 20000000);

        consts.put(COINS_PACK_PRICE_1, 50);
        consts.put(COINS_PACK_PRICE_2, 80);
        consts.put(COINS_PACK_PRICE_3, 130);
        consts.put(BAS_COIN_PACKS_JSON, "");

        consts.put(SHOP_DAILI_GIFT_MODE, 0);

        consts.put(SHOP_DAILI_GIFT_CHEST_ON, true);
        consts.put(SHOP_DAILI_GIFT_CRYSTALS_ON, false);
        consts.put(SHOP_DAILI_GIFT_CHEST_COINS_ON, false);
        consts.put(SHOP_SPECIAL_GIFT_ID, "");

        consts.put(SHOP_CHESTS_MODE, 2);

        consts.put(SHOP_MINI_CHEST_PRICE, 5);
        consts.put(SHOP_MINI_CHEST_SALE_PRICE, 5);

        consts.put(SHOP_MINI_PLUS_CHEST_PRICE, 12);
        consts.put(SHOP_MINI_PLUS_CHEST_SALE_PRICE, 12);

        consts.put(SHOP_RARE_CHEST_PRICE, 17);
        consts.put(SHOP_RARE_CHEST_SALE_PRICE, 17);

        consts.put(SHOP_RARE_PLUS_CHEST_PRICE, 32);
        consts.put(SHOP_RARE_PLUS_CHEST_SALE_PRICE, 32);

        consts.put(SHOP_LEGENDARY_CHEST_PRICE, 60);
        consts.put(SHOP_LEGENDARY_CHEST_SALE_PRICE, 60);

        consts.put(GUILD_CHEST_RARE_MIN, 1);
        consts.put(GUILD_CHEST_RARE_MAX, 3);

        // The legendary-plus price pair is set after the guild keys. Order inside this block does
        // not matter, because each put writes a distinct key.
        consts.put(SHOP_LEGENDARY_PLUS_CHEST_PRICE, 60);
        consts.put(SHOP_LEGENDARY_PLUS_CHEST_SALE_PRICE, 60);

        consts.put(SHOP_MINI_CHEST_COUNT, 1);
        consts.put(SHOP_MINI_PLUS_CHEST_COUNT, 3);
        consts.put(SHOP_RARE_CHEST_COUNT, 5);
        consts.put(SHOP_RARE_PLUS_CHEST_COUNT, 10);
        consts.put(SHOP_LEGENDARY_CHEST_COUNT, 20);
        consts.put(SHOP_LEGENDARY_PLUS_CHEST_COUNT, 40);

        consts.put(SHOP_TOYS_ENABLED, true);
        consts.put(SHOP_TOY_PRICE, 15);

        consts.put(BOT_BUILDING_UPGRADE_PRICE_1, 40);
        consts.put(BOT_BUILDING_UPGRADE_PRICE_2, 150);
        consts.put(BOT_BUILDING_UPGRADE_PRICE_3, 400);

        consts.put(DUST_FOR_ITEM_COUNT, 6);

        consts.put(STARTER_PACK_CRYSTALS_COUNT, 200);

        consts.put(MIX_PANEL_USER_MAX_PERCENT, 1);

        consts.put(ALL_MINIMGS_OFFLINE_BOOST_ENABLED, true);
        consts.put(ALL_MINIMGS_OFFLINE_BOOST_PRICE, 37);
        consts.put(ALL_MINIMGS_OFFLINE_BOOST_TIME, 9);
        consts.put(ALL_MINIMGS_OFFLINE_BOOST_SPEED, 2f);

        consts.put(STARTER_PACK_PRODUCT_ID, "com.dralevia.deeptown.offer.starterpack");
        // Stored as a String, so no numeric getter can read it.
        consts.put(STARTER_PACK_PRODUCT_COST, "3.99");

        consts.put(STAIRCASE_ENABLED, false);


        consts.put(SPEND_PROBABILITY_SAGE, false);
        // Stores the shared constant, so the value compares equal to PREDICTION_METHOD_SAGE.
        consts.put(PREFERRED_PREDICTION_METHOD, PREDICTION_METHOD_SAGE);

        consts.put(RES_DOUBLE_DIALOG_ENABLE, true);
        consts.put(RES_DOUBLE_DIALOG_MIN_VAL, 5);
        consts.put(RES_DOUBLE_DIALOG_MAX_VAL, 25);
        consts.put(RES_DOUBLE_DIALOG_TIME_SECONDS, 600);

        consts.put(DEBUG_UNUSUAL_ERROR_REPORTING, "");

        consts.put(SPECIAL_EVENT_HALLOWEEN, false);
        consts.put(SPECIAL_EVENT_HALLOWEEN_STEP, 0);
        consts.put(SPECIAL_EVENT_HALLOWEEN_ITEM_DROP_PERCENT, 10);
        consts.put(SPECIAL_EVENT_HALLOWEEN_SHOP_CRYSTAL_COUNT, 100);
        consts.put(SPECIAL_EVENT_HALLOWEEN_SHOP_CRYSTAL_COUNT_WHALE, 400);
        consts.put(SPECIAL_EVENT_HALLOWEEN_SHOP_PUMPKIN_COUNT, 1000);
        consts.put(SPECIAL_EVENT_HALLOWEEN_SHOP_COPPER_COUNT, 1000);
        consts.put(SPECIAL_EVENT_ITERATION, 2018);
        consts.put(SPECIAL_EVENT_BLACK_FRIDAY, false);
        consts.put(SPECIAL_EVENT_CHRISTMAS, false);
        consts.put(SPECIAL_EVENT_CHRISTMAS_STEP, 0);
        consts.put(SPECIAL_EVENT_CHRISTMAS_ITEM_DROP_PERCENT, 10);
        consts.put(SPECIAL_EVENT_CHRISTMAS_SHOP_CRYSTAL_COUNT, 120);
        consts.put(SPECIAL_EVENT_CHRISTMAS_SHOP_CRYSTAL_COUNT_WHALE, 450);
        consts.put(SPECIAL_EVENT_CHRISTMAS_SHOP_CANDY_COUNT, 700);
        consts.put(SPECIAL_EVENT_APRIL_ONE, false);
        consts.put(ADMOB_OVER_IRONSOURCE_PRECENTAGE, 0);
        consts.put(AD_ADMOB_ENABLE, false);

        consts.put(SHOP_QUICKOFFER_LEVEL_RANGE, 25);
        consts.put(SHOP_QUICKOFFER_CHESTS_CONFIG_JSON_1, "");
        consts.put(SHOP_QUICKOFFER_COINS_CONFIG_JSON, "");
        consts.put(FINISH_QUICK_OFFER_REFRESH_MAX_VALUE, 62);
        // A Float, unlike the Integer entries around it.
        consts.put(FINISH_QUICK_OFFER_REFRESH_TRASHHOLD, 1f);
        consts.put(FINISH_QUICK_OFFER_REFRESH_TIME, 14400);
        consts.put(SHOP_SPECIAL_EVENT_OFFER, false);
        consts.put(SHOP_SPECIAL_EVENT_OFFER_NAME, "");
        consts.put(CORRUPTED_BLOCK_HP_COEF, 1f);
        consts.put(NEW_GPGS, false);
    }

    /**
     * HashMap.get returns the boxed default, or null when no entry exists under the id, e.g. for
     * PREDICTION_METHOD_DEFAULT. No type check happens here.
     */
    public static Object getConstValue(String id) {
        return consts.get(id);
    }

    /**
     * Casting Object to int unboxes through Integer without converting between numeric types. A
     * Float entry such as FINISH_CRYSTAL_COST_MIN_VALUE throws ClassCastException, and a key with
     * no entry throws NullPointerException.
     */
    public static int getConstIntValue(String key) {
        return (int) getConstValue(key);
    }

    /**
     * Needs a Float entry. getConstFloatValue(ALL_MINIMGS_OFFLINE_BOOST_SPEED) gives 2.0, while an
     * Integer entry such as SHOP_TOY_PRICE (15) throws ClassCastException rather than returning
     * 15.0.
     */
    public static float getConstFloatValue(String key) {
        return (float) getConstValue(key);
    }

    /**
     * Needs a Boolean entry. A key with no entry throws NullPointerException during unboxing, so a
     * missing key never reads as false.
     */
    public static boolean getConstBooleanValue(String key) {
        return (boolean) getConstValue(key);
    }

    /**
     * Unlike the primitive getters, this one passes a missing key through as null without
     * throwing. A non-String entry still throws ClassCastException.
     */
    public static String getConstStringValue(String key) {
        return (String) getConstValue(key);
    }

}
