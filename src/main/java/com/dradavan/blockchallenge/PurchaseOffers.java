/*
 * Validates in-app offers against a catalog entry: findBestOffer picks the base entry that sets
 * the regular price, getOfferError checks a selected entry against it and returns the first
 * failing rule as an error code, and findOffer returns the entry only when that check passes;
 * nothing keeps state.
 */
package com.dradavan.blockchallenge;

import s2.g_2;
import s2.h_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class PurchaseOffers {
	// Returns null when the selected offer is a valid discount on the product's
	// regular price, otherwise an error code telling why the offer is rejected.
	public static String getOfferError(h_2 catalog, String selectedOfferId) {
		// Only products in blockProductIds can take a selected offer, and a null product id fails
		// here too, so findBestOffer is never reached with one from this path.
		if (isBlank(selectedOfferId) || !(PurchaseOffers.blockProductIds).contains(catalog.c)) {
			return "OFFER_UNAVAILABLE";
		}

		final g_2 currentOffer = PurchaseOffers.findBestOffer(catalog);
		final List<g_2> detailsList = catalog.i;
		if (currentOffer == null) {
			return "REGULAR_PRICE_UNAVAILABLE";
		}
		// Only the first entry whose e equals the id is checked, and the first failing rule is
		// reported; since isPurchasable needs a blank e and the id is non-blank, the match is
		// never the base offer itself.
		if (detailsList != null) {
			for (g_2 details : detailsList) {
				if (!selectedOfferId.equals(details.e)) {
					continue;
				}
				final Long regularPrice = details.h;
				if (!"buy".equals(details.f)) {
					return "PURCHASE_OPTION_MISMATCH";
				}
				if (details.l != null || details.k != null) {
					return "UNSUPPORTED_OFFER_TYPE";
				}
				if (details.i == null || regularPrice == null) {
					return "PRICE_METADATA_MISSING";
				}
				if (isBlank(details.d)) {
					return "OFFER_TOKEN_MISSING";
				}
				if (!currentOffer.c.equals(details.c)) {
					return "CURRENCY_MISMATCH";
				}
				if (regularPrice.longValue() != currentOffer.b) {
					return "REGULAR_PRICE_MISMATCH";
				}
				// Example: with a base b of 1990000, an entry with h 1990000 and b 990000 passes,
				// while b 0 or b 1990000 gives INVALID_DISCOUNT_PRICE.
				if (details.b <= 0L || details.b >= regularPrice.longValue()) {
					return "INVALID_DISCOUNT_PRICE";
				}
				return null;
			}
		}
		return "OFFER_UNAVAILABLE";
	}

	// Returns the selected offer only when it passes getOfferError.
	public static g_2 findOffer(h_2 catalog, String offerId) {
		if (getOfferError(catalog, offerId) == null) {
			final List<g_2> detailsList = catalog.i;
			// detailsList is non-null here, because a null result from getOfferError needs a
			// matching entry, and this loop returns that same first match.
			for (g_2 details : detailsList) {
				if (offerId.equals(details.e)) {
					return details;
				}
			}
		}
		return null;
	}

	// Returns the plain, non-promotional offer for the product's purchase
	// option, falling back to the default offer when it has no purchase option.
	public static g_2 findBestOffer(h_2 catalog) {
		final String requiredPurchaseType;
		if ((blockProductIds).contains(catalog.c)) {
			requiredPurchaseType = "buy";
		} else {
			final String productId = catalog.c;
			// Switching on a null String throws NullPointerException, so direct callers must pass
			// a product id.
			switch (productId) {
				case "block_bird_aurora":
				case "block_bird_sunburst":
					requiredPurchaseType = "buy";
					break;
				case "block_bird_shields_pocket":
				case "block_bird_combo_pocket":
				case "block_bird_boost5_pocket":
					requiredPurchaseType = "pocket-buy";
					break;
				case "block_bird_shields_vault":
				case "block_bird_combo_vault":
				case "block_bird_boost5_vault":
					requiredPurchaseType = "vault-buy";
					break;
				case "block_bird_shields_chest":
				case "block_bird_combo_chest":
				case "block_bird_boost5_chest":
					requiredPurchaseType = "chest-buy";
					break;
				default:
					return null;
			}
		}

		final List<g_2> detailsList = catalog.i;
		if (detailsList != null) {
			// The first purchasable entry with the required f and a non-blank d wins, so list
			// order decides between several candidates.
			for (g_2 details : detailsList) {
				if (isPurchasable(details)
						&& requiredPurchaseType.equals(details.f)
						&& !isBlank(details.d))
					return details;
			}
		}

		// Used only when no listed entry matched; isPurchasable rejects a null result from
		// catalog.a(), and a non-blank f rules the fallback out.
		final g_2 defaultOffer = catalog.a();
		return isPurchasable(defaultOffer) && isBlank(defaultOffer.f)
				? defaultOffer
				: null;
	}

	public static boolean isBlank(String value) {
		return value == null || value.isEmpty();
	}

	public static boolean isPurchasable(g_2 details) {
		return details != null
				&& isBlank(details.e)
				&& details.l == null
				&& details.k == null
				&& details.i == null
				&& details.b > 0L
				&& !isBlank(details.c)
				&& !isBlank(details.a);
	}

	// Products sold through the plain "buy" purchase option; only these accept
	// discount offers in getOfferError.
	public static final List<String> blockProductIds = Collections.unmodifiableList(Arrays.asList(
			"block_hammer_pocket",
			"block_hammer_chest",
			"block_hammer_vault",
			"block_bomb_pocket",
			"block_bomb_chest",
			"block_bomb_vault",
			"block_cross_pocket",
			"block_cross_chest",
			"block_cross_vault",
			"block_tools_pocket",
			"block_tools_chest",
			"block_tools_vault",
			"block_skip_single",
			"block_skip_pack",
			"block_skip_box"));
}
