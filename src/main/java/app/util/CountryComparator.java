/*
 * Orders country beans by sort letter, placing "@" before and "#" after every other letter, which
 * compare as plain strings; equal letters compare as 0.
 */
package app.util;

import com.talvero.store.model.AllCountiesBean;

import java.util.Comparator;

public class CountryComparator implements Comparator<AllCountiesBean> {

	@Override
	public int compare(AllCountiesBean lhs, AllCountiesBean rhs) {
		if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
			return 0;
		}
		if (lhs.getSortLetters().equals("@")
				|| rhs.getSortLetters().equals("#")) {
			return -1;
		} else if (lhs.getSortLetters().equals("#")
				|| rhs.getSortLetters().equals("@")) {
			return 1;
		} else {
			return lhs.getSortLetters().compareTo(rhs.getSortLetters());
		}
	}

}
