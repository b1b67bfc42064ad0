/*
 * Supplies the fixed set of six language configurations. Each is a new bean carrying a lang tag, a
 * display name, a short code, a string id and several numeric ids fixed per language. The lang
 * tags are the same six that LocaleUtils.toLocale recognises, so the two tables must change
 * together.
 */
package app.util;

import com.talvero.store.model.LanguageBean;

import java.util.ArrayList;

public class LanguageList {

	/**
	 * An instance method that returns a fresh list on each call. The order is English, Japanese,
	 * French, Spanish, German and Italian, with string ids "2" through "7" in that order.
	 */
	public ArrayList<LanguageBean> getLanguages() {
		ArrayList<LanguageBean> list = new ArrayList<LanguageBean>();
		// The bound 6 must equal the number of cases. Extra iterations hit the empty default, and
		// fewer iterations drop languages from the end.
		for (int i = 0; i < 6; i++) {
			switch (i) {
			case 0: {
				LanguageBean config = new LanguageBean();
				config.setLang("en-uk");
				config.setName("English");
				config.setShortName("en");
				// The numeric ids differ for every language, while positionIds is "475" for all
				// six entries.
				config.setReturnPolicyId(165);
				config.setPaymentMethodsId(19);
				config.setPrivacyPolicyId(1459);
				config.setUserTermsId(73);
				config.setId("2");
				config.setLotteryRuleId(1788);
				config.setPointGuideId(1784);
				config.setPositionIds("475");
				list.add(config);
				break;
			}
			case 1: {
				LanguageBean config = new LanguageBean();
				config.setLang("ja-jp");
				config.setName("日本語");
				config.setShortName("ja");
				config.setId("3");
				config.setReturnPolicyId(1177);
				config.setPaymentMethodsId(140);
				config.setPrivacyPolicyId(640);
				config.setUserTermsId(638);
				config.setLotteryRuleId(1464);
				config.setPointGuideId(1460);
				config.setPositionIds("475");
				list.add(config);
				break;
			}
			case 2: {
				LanguageBean config = new LanguageBean();
				config.setLang("fr-fr");
				config.setName("Français");
				config.setShortName("fr");
				config.setId("4");
				config.setReturnPolicyId(182);
				config.setPaymentMethodsId(156);
				config.setPrivacyPolicyId(262);
				config.setUserTermsId(264);
				config.setLotteryRuleId(2280);
				config.setPointGuideId(2276);
				config.setPositionIds("475");
				list.add(config);
				break;
			}
			case 3: {
				LanguageBean config = new LanguageBean();
				// LocaleUtils matches this exact spelling, so the tag cannot be changed here
				// alone.
				config.setLang("es-sp");
				config.setName("Español");
				config.setShortName("es");
				config.setId("5");
				config.setReturnPolicyId(1283);
				config.setPaymentMethodsId(762);
				config.setPrivacyPolicyId(322);
				config.setUserTermsId(324);
				config.setLotteryRuleId(1576);
				config.setPointGuideId(1574);
				config.setPositionIds("475");
				list.add(config);
				break;
			}
			case 4: {
				LanguageBean config = new LanguageBean();
				config.setLang("de-ge");
				config.setName("Deutsch");
				config.setShortName("de");
				config.setId("6");
				config.setReturnPolicyId(758);
				config.setPaymentMethodsId(272);
				config.setPrivacyPolicyId(626);
				config.setUserTermsId(630);
				config.setLotteryRuleId(1694);
				config.setPointGuideId(1690);
				config.setPositionIds("475");
				list.add(config);
				break;
			}
			case 5: {
				LanguageBean config = new LanguageBean();
				config.setLang("it-it");
				config.setName("Italiano");
				config.setShortName("it");
				config.setId("7");
				config.setReturnPolicyId(202);
				config.setPaymentMethodsId(282);
				config.setPrivacyPolicyId(398);
				config.setUserTermsId(400);
				config.setLotteryRuleId(1588);
				config.setPointGuideId(1584);
				config.setPositionIds("475");
				list.add(config);
				break;
			}
			default:
				break;
			}
		}
		return list;
	}

}
