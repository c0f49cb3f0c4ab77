/*
 * Stand-in for the maker's com.elitecore utility library (not available): the currency of a property file.
 */
package com.elitecore.utils;

import java.util.Currency;

import eleclipse.util.PropertySupport;

public class EliteCurrencyInfoProvider {

	/**
	 * @return the currency named by the Currency key of strName.properties
	 */
	public static Currency getCurrencyInfoFromProperty(String strName) {
		return Currency.getInstance(new PropertySupport(strName).getResource("Currency", null));
	}
}
