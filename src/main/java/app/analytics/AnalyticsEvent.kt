/*
 * Gives each analytics event the fixed string sent for it in eventName. The constants are grouped
 * by the screen or flow they belong to, and each group's name prefix repeats in the string, which
 * keeps the events of one screen together when sorted by name.
 */
package app.analytics

/**
 * The events sent to the analytics service. [eventName] is the name the service files the event
 * under, so it must not change once events have been logged with it.
 */
enum class AnalyticsEvent(val eventName: String) {
    /**
     * Every eventName here is its constant's name in lower case. Nothing in the code derives one
     * from the other, so a new constant must spell its string out by hand to keep the pattern.
     */
    START_ASK_LOCATION("start_ask_location"),
    START_BYPASS_LOCATION("start_bypass_location"),
    START_CREATE_ACCOUNT("start_create_account"),
    START_DEFER_LOGIN("start_defer_login"),
    START_LOGIN("start_login"),
    START_SHOW("start_show"),
    START_WHATS_NEW("start_whats_new"),

    /**
     * The login constants include LOGIN_ATTEMPT, LOGIN_SUCCESS, LOGIN_ERROR and LOGIN_CANCEL as
     * separate events, so an attempt and its outcome are logged as two events.
     */
    LOGIN_ATTEMPT("login_attempt"),
    LOGIN_CANCEL("login_cancel"),
    LOGIN_CHANGE_PASSWORD_ERROR("login_change_password_error"),
    LOGIN_EMAIL_SUPPORT_SHOW("login_email_support_show"),
    LOGIN_ERROR("login_error"),
    LOGIN_HELP_SHOW("login_help_show"),
    LOGIN_RESET_PASSWORD("login_reset_password"),
    LOGIN_SUCCESS("login_success"),

    /**
     * The sign-up events are named CREATE_ACCOUNT, not sign up, and they include the verification
     * step and its error.
     */
    CREATE_ACCOUNT_ATTEMPT("create_account_attempt"),
    CREATE_ACCOUNT_CANCEL("create_account_cancel"),
    CREATE_ACCOUNT_NAME_INPUT("create_account_name_input"),
    CREATE_ACCOUNT_PASSWORD_INPUT("create_account_password_input"),
    CREATE_ACCOUNT_SUCCESS("create_account_success"),
    CREATE_ACCOUNT_VERIFY_ACCOUNT("create_account_verify_account"),
    CREATE_ACCOUNT_VERIFY_ACCOUNT_ERROR("create_account_verify_account_error"),

    SEARCH_VIEW("search_view"),

    /**
     * The journey planner constants include show, complete and cancel for both location selection
     * and travel time.
     */
    JOURNEY_PLANNER_BUS_LEG("journey_planner_bus_leg"),
    JOURNEY_PLANNER_CANCEL_SELECT_LOCATION("journey_planner_cancel_select_location"),
    JOURNEY_PLANNER_CANCEL_TIME_TRAVEL("journey_planner_cancel_time_travel"),
    JOURNEY_PLANNER_COMPLETE_SELECT_LOCATION("journey_planner_complete_select_location"),
    JOURNEY_PLANNER_COMPLETE_TIME_TRAVEL("journey_planner_complete_time_travel"),
    JOURNEY_PLANNER_ERROR("journey_planner_error"),
    JOURNEY_PLANNER_JOURNEY_PLANNED("journey_planner_journey_planned"),
    JOURNEY_PLANNER_SHOW_PLAN("journey_planner_show_plan"),
    JOURNEY_PLANNER_SHOW_SELECT_LOCATION("journey_planner_show_select_location"),
    JOURNEY_PLANNER_SHOW_TIME_TRAVEL("journey_planner_show_time_travel"),
    JOURNEY_PLANNER_SWITCH_LOCATIONS("journey_planner_switch_locations"),

    SHOW_DIRECTIONS("show_directions"),

    DEPARTURE_BOARD_SUCCESS("departure_board_success"),

    LOCATION_RESULT("location_result"),

    /**
     * The ticket events are spread over the catalogue, details, group, item, options and tab
     * prefixes rather than sharing one prefix.
     */
    TICKET_CATALOGUE_CATEGORY_SHOW("ticket_catalogue_category_show"),
    TICKET_DETAILS_BUY_TICKETS("ticket_details_buy_tickets"),
    TICKET_DETAILS_SHOW("ticket_details_show"),
    TICKET_GROUP_INFORMATION_SHOW("ticket_group_information_show"),
    TICKET_ITEM_SHOW("ticket_item_show"),
    TICKET_OPTIONS_CHANGE_PASSENGER_TYPE("ticket_options_change_passenger_type"),
    TICKET_OPTIONS_INFO_SHOW("ticket_options_info_show"),
    TICKET_TAB_VIEW("ticket_tab_view"),

    /**
     * The basket events include BASKET_LOGIN and BASKET_CREATE_ACCOUNT beside the LOGIN_ and
     * CREATE_ACCOUNT_ groups, so the same action from the basket is logged under its own name.
     */
    BASKET_ACCEPT_RESTRICTIONS("basket_accept_restrictions"),
    BASKET_BASKET_SHOW("basket_basket_show"),
    BASKET_CREATE_ACCOUNT("basket_create_account"),
    BASKET_LOGIN("basket_login"),
    BASKET_PROMO_CODE("basket_promo_code"),
    BASKET_PROMO_CODE_CLEAR("basket_promo_code_clear"),
    BASKET_TICKET_ADD("basket_ticket_add"),
    BASKET_TICKET_REMOVE("basket_ticket_remove"),

    /**
     * The wallet activation constants include ask, activate, cancel and error as four separate
     * events.
     */
    WALLET_ACTIVATE_TICKET("wallet_activate_ticket"),
    WALLET_ACTIVATE_TICKET_ASK("wallet_activate_ticket_ask"),
    WALLET_ACTIVATE_TICKET_CANCEL("wallet_activate_ticket_cancel"),
    WALLET_ACTIVATE_TICKET_ERROR("wallet_activate_ticket_error"),

    PROFILE_CONTACT_US_SHOW("profile_contact_us_show"),
    PROFILE_LICENSES_SHOW("profile_licenses_show"),
    PROFILE_LOGOUT_CANCEL("profile_logout_cancel"),
    PROFILE_LOGOUT_ERROR("profile_logout_error"),
    PROFILE_LOGOUT_START("profile_logout_start"),
    PROFILE_LOGOUT_SUCCESS("profile_logout_success"),
    PROFILE_TAB_VIEW("profile_tab_view"),
    /**
     * The semicolon closes the constant list, so any new constant goes before it, and any property
     * or method added to the enum goes after it.
     */
    PROFILE_TERMS_AND_CONDITIONS_SHOW("profile_terms_and_conditions_show");
}
