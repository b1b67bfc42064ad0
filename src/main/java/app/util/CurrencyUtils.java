/*
 * Maps currency codes to beans that hold a canonical code and a display sign. getCurrencyByCode
 * finds one code through a chain of case-insensitive comparisons. getAllCurrencies builds the full
 * list of the same 22 code and sign pairs, in the same order. The two methods keep separate copies
 * of the table, so a currency added or changed in one must be mirrored in the other for them to
 * stay consistent.
 */
package app.util;

import com.talvero.store.model.CurrencyBean;

import java.util.ArrayList;

public class CurrencyUtils {

	/**
	 * Returns a new bean on each call. The code is dereferenced directly, so it must not be null.
	 * The stored name is always the upper-case code of the matched branch, not the caller's
	 * spelling, so "eur" comes back with name "EUR" and sign "€".
	 */
	public static CurrencyBean getCurrencyByCode(String code) {
		CurrencyBean currencyBean = new CurrencyBean();
		if (code.equalsIgnoreCase("USD")) {//美元
			currencyBean.setCurrencyName("USD");
			currencyBean.setCurrencySign("$");
		} else if (code.equalsIgnoreCase("JPY")) {//日币
			currencyBean.setCurrencyName("JPY");
			currencyBean.setCurrencySign("円");
		} else if (code.equalsIgnoreCase("EUR")) {//欧元
			currencyBean.setCurrencyName("EUR");
			currencyBean.setCurrencySign("€");
		} else if (code.equalsIgnoreCase("GBP")) {//英镑
			currencyBean.setCurrencyName("GBP");
			currencyBean.setCurrencySign("£");
		} else if (code.equalsIgnoreCase("CAD")) {//加拿大元
			currencyBean.setCurrencyName("CAD");
			currencyBean.setCurrencySign("CA$");
		} else if (code.equalsIgnoreCase("AUD")) {//澳大利亚元
			currencyBean.setCurrencyName("AUD");
			currencyBean.setCurrencySign("AU$");
		}  else if (code.equalsIgnoreCase("CHF")) {//瑞郎 (瑞士)
			currencyBean.setCurrencyName("CHF");
			currencyBean.setCurrencySign("CHF");
		} else if (code.equalsIgnoreCase("HKD")) {//港元 (香港)
			currencyBean.setCurrencyName("HKD");
			currencyBean.setCurrencySign("HK$");
		} else if (code.equalsIgnoreCase("MXN")) {//墨西哥比索
			currencyBean.setCurrencyName("MXN");
			// This sign puts the dollar symbol before the code, while the other dollar-style signs
			// put their prefix before $.
			currencyBean.setCurrencySign("$MXN");
		} else if (code.equalsIgnoreCase("NOK")) {//挪威克朗
			currencyBean.setCurrencyName("NOK");
			currencyBean.setCurrencySign("Kr");
		} else if (code.equalsIgnoreCase("CZK")) {//捷克克朗
			currencyBean.setCurrencyName("CZK");
			currencyBean.setCurrencySign("Kč");
		} else if (code.equalsIgnoreCase("BRL")) {//巴西里亚尔
			currencyBean.setCurrencyName("BRL");
			currencyBean.setCurrencySign("R$");
		} else if (code.equalsIgnoreCase("ARS")) {//阿根廷比索
			currencyBean.setCurrencyName("ARS");
			// This is the only sign in the table that contains a space.
			currencyBean.setCurrencySign("ARS $");
		} else if (code.equalsIgnoreCase("SEK")) {//瑞典克朗
			currencyBean.setCurrencyName("SEK");
			currencyBean.setCurrencySign("Kr.");
		} else if (code.equalsIgnoreCase("DKK")) {//丹麦克朗(丹麦王国)
			currencyBean.setCurrencyName("DKK");
			// SEK and DKK differ only in the case of the sign's first letter, "Kr." against "kr.",
			// while NOK has no trailing dot.
			currencyBean.setCurrencySign("kr.");
		} else if (code.equalsIgnoreCase("PLN")) {//波兰兹罗提
			currencyBean.setCurrencyName("PLN");
			currencyBean.setCurrencySign("zł");
		} else if (code.equalsIgnoreCase("HUF")) {//匈牙利福林(匈牙利)
			currencyBean.setCurrencyName("HUF");
			currencyBean.setCurrencySign("HUF");
		} else if (code.equalsIgnoreCase("SGD")) {//新币 (新加坡)
			currencyBean.setCurrencyName("SGD");
			currencyBean.setCurrencySign("S$");
		} else if (code.equalsIgnoreCase("CLP")) {//智利比索
			currencyBean.setCurrencyName("CLP");
			currencyBean.setCurrencySign("CLP");
		} else if (code.equalsIgnoreCase("COP")) {//哥伦比亚比索
			currencyBean.setCurrencyName("COP");
			currencyBean.setCurrencySign("COP");
		} else if (code.equalsIgnoreCase("RON")) {//罗马尼亚列伊
			currencyBean.setCurrencyName("RON");
			currencyBean.setCurrencySign("RON");
		} else if (code.equalsIgnoreCase("KRW")) {//韩币(韩国)
			currencyBean.setCurrencyName("KRW");
			currencyBean.setCurrencySign("₩");
		}  else {
			currencyBean.setCurrencyName("USD");
			currencyBean.setCurrencySign("$");
		}
		
		// No branch returns early, so every path reaches this line with exactly one name and one
		// sign set.
		return currencyBean;
		
	}

	/**
	 * Unlike getCurrencyByCode this is an instance method, so it needs a CurrencyUtils object.
	 * Each call returns a fresh list of fresh beans, with USD at index 0 and KRW at index 21.
	 */
	public ArrayList<CurrencyBean> getAllCurrencies() {
		ArrayList<CurrencyBean> currencies = new ArrayList<CurrencyBean>();
		// The bound 22 must equal the number of cases below. A larger bound only runs the empty
		// default, and a smaller one silently drops currencies from the end.
		for (int i = 0; i < 22; i++) {
			switch (i) {
			case 0: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("USD");
				currencyBean.setCurrencySign("$");
				currencies.add(currencyBean);
				break;
			}
			case 1: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("JPY");
				currencyBean.setCurrencySign("円");
				currencies.add(currencyBean);
				break;
			}
			case 2: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("EUR");
				currencyBean.setCurrencySign("€");
				currencies.add(currencyBean);
				break;
			}
			case 3: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("GBP");
				currencyBean.setCurrencySign("£");
				currencies.add(currencyBean);
				break;
			}
			case 4: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("CAD");
				currencyBean.setCurrencySign("CA$");
				currencies.add(currencyBean);
				break;
			}
			case 5: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("AUD");
				currencyBean.setCurrencySign("AU$");
				currencies.add(currencyBean);
				break;
			}
			case 6: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("CHF");
				currencyBean.setCurrencySign("CHF");
				currencies.add(currencyBean);
				break;
			}
			case 7: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("HKD");
				currencyBean.setCurrencySign("HK$");
				currencies.add(currencyBean);
				break;
			}
			case 8: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("MXN");
				currencyBean.setCurrencySign("$MXN");
				currencies.add(currencyBean);
				break;
			}
			case 9: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("NOK");
				currencyBean.setCurrencySign("Kr");
				currencies.add(currencyBean);
				break;
			}
			case 10: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("CZK");
				currencyBean.setCurrencySign("Kč");
				currencies.add(currencyBean);
				break;
			}
			case 11: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("BRL");
				currencyBean.setCurrencySign("R$");
				currencies.add(currencyBean);
				break;
			}
			case 12: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("ARS");
				currencyBean.setCurrencySign("ARS $");
				currencies.add(currencyBean);
				break;
			}
			case 13: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("SEK");
				currencyBean.setCurrencySign("Kr.");
				currencies.add(currencyBean);
				break;
			}
			case 14: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("DKK");
				currencyBean.setCurrencySign("kr.");
				currencies.add(currencyBean);
				break;
			}
			case 15: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("PLN");
				currencyBean.setCurrencySign("zł");
				currencies.add(currencyBean);
				break;
			}
			case 16: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("HUF");
				currencyBean.setCurrencySign("HUF");
				currencies.add(currencyBean);
				break;
			}
			case 17: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("SGD");
				currencyBean.setCurrencySign("S$");
				currencies.add(currencyBean);
				break;
			}
			case 18: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("CLP");
				currencyBean.setCurrencySign("CLP");
				currencies.add(currencyBean);
				break;
			}
			case 19: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("COP");
				currencyBean.setCurrencySign("COP");
				currencies.add(currencyBean);
				break;
			}
			case 20: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("RON");
				currencyBean.setCurrencySign("RON");
				currencies.add(currencyBean);
				break;
			}
			case 21: {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCurrencyName("KRW");
				currencyBean.setCurrencySign("₩");
				currencies.add(currencyBean);
				break;
			}

			// Never reached while the loop bound and the case labels match.
			default:
				break;
			}
		}
		return currencies;
	}

}
