/*
 * Maps a numeric error code to a localized message by passing a key to EventBus.translate, and
 * falls back to the server-supplied text for unknown codes. Only code 10028 uses the extra args,
 * formatting them through translateFormat; every other case ignores them.
 */
package app.util;

import app.core.EventBus;

public class ErrorMessages {
	/**
	 * Cases are not in numeric order (10028, 10038 and 1004 sit among the 100xx codes), so check
	 * every label before adding one: a duplicate label does not compile.
	 */
	public static String getMessage(int errorCode, String serverMessage, Object... args) {
		// Default result: any code not listed returns serverMessage unchanged, including null if
		// the caller passes null.
		String message = serverMessage;

		switch (errorCode) {
			case 10000: {
				message = EventBus.translate("$ERROR_WHILE_DONATING");
				break;
			}

			case 10001: {
				message = EventBus.translate("$YOU_CANNOT_DONATE_YOURSELF");
				break;
			}

			case 10002: {
				message = EventBus.translate("$YOU_CANNOT_DONATE_BECAUSE_OF_CHEATING");
				break;
			}

			case 10028: {
				// The only case that uses args; they fill the placeholders of the translated
				// template.
				message = EventBus.translateFormat("$DONATION_ALLOWED_IN", args);
				break;
			}

			case 10003: {
				message = EventBus.translate("$GUILD_MEMBERS_COUNT_LIMIT");
				break;
			}

			case 10004: {
				message = EventBus.translate("$AUTHENTICATION_ERROR");
				break;
			}

			case 10005: {
				message = EventBus.translate("$UPDATE_GAME_VERSION");
				break;
			}

			case 10009: {
				message = EventBus.translate("$USER_ALREADY_IN_A_GUILD");
				break;
			}

			case 10010: {
				message = EventBus.translate("$GUILD_WITH_THAT_NAME_ALREADY_EXISTS");
				break;
			}

			case 10011: {
				message = EventBus.translate("$PLEASE_PROVIDE_GUILD_NAME");
				break;
			}

			case 10012: {
				message = EventBus.translate("$GUILD_NAME_HAS_TO_BE_ALPHANUMERIC");
				break;
			}

			case 10013: {
				message = EventBus.translate("$GUILD_NAME_LENGTH_LIMIT");
				break;
			}

			case 10014: {
				message = EventBus.translate("$PLEASE_PROVIDE_GUILD_DESCRIPTION");
				break;
			}

			case 10015: {
				message = EventBus.translate("$GUILD_DESCRIPTION_LENGTH_LIMIT");
				break;
			}

			case 10016: {
				message = EventBus.translate("$PLEASE_PROVIDE_GUILD_BADGE");
				break;
			}

			case 10017: {
				message = EventBus.translate("$PLEASE_PROVIDE_GUILD_LOCATION");
				break;
			}

			case 10018: {
				message = EventBus.translate("$PLEASE_PROVIDE_GUILD_ACCESS_TYPE");
				break;
			}

			case 10038: {
				message = EventBus.translate("$GUILD_NAME_CONTAINS_PROFANE_WORDING");
				break;
			}

			case 10024: {
				message = EventBus.translate("$CD_CHRISTMAS_GIFT_APPLY_LIMIT");
				break;
			}

			case 10025: {
				message = EventBus.translate("$CD_CHRISTMAS_GIFT_PRESENT_YOURSELF");
				break;
			}

			case 10026: {
				message = EventBus.translate("$CD_CHRISTMAS_GIFT_ALREADY_CONSUMED");
				break;
			}

			// A four-digit code, distinct from 10004 above.
			case 1004: {
				message = EventBus.translate("$PLEASE_PROVIDE_VALID_EMAIL_ADDRESS");
				break;
			}

			case 10020: {
				message = EventBus.translate("$CD_CHRISTMAS_GIFT_INVALID_URL");
				break;
			}
		}

		return message;
	}
}
