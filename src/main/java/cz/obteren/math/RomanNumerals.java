/*
 * Turns an int from 1 to 3999 into a Roman numeral by walking a table of values from largest to
 * smallest and subtracting greedily.
 */
package cz.obteren.math;

//Converts integers to Roman numerals.

public class RomanNumerals {

	private static class RomanDigit {

		RomanDigit(int value, String symbol) {
			this.value = value;
			this.symbol = symbol;
		}

		int value;
		String symbol;
	}

	/**
	 * Entries must stay in descending order, and the pairs such as 900 "CM" and 4 "IV" let the
	 * greedy loop emit subtractive forms.
	 */
	static final RomanDigit[] digits = { new RomanDigit(1000, "M"),
			new RomanDigit(900, "CM"), new RomanDigit(500, "D"),
			new RomanDigit(400, "CD"), new RomanDigit(100, "C"),
			new RomanDigit(90, "XC"), new RomanDigit(50, "L"),
			new RomanDigit(40, "XL"), new RomanDigit(10, "X"),
			new RomanDigit(9, "IX"), new RomanDigit(5, "V"),
			new RomanDigit(4, "IV"), new RomanDigit(1, "I") };

	public static String toRoman(int anInt) {
		if (anInt >= 4000 || anInt < 1)
			throw new NumberFormatException("Numbers must be in range 1-3999");
		int n = anInt;
		StringBuffer s = new StringBuffer(10);
		for (RomanDigit arabRomDigit : digits) {
			// Example: 1994 takes M (994 left), CM (94), XC (4), IV (0), giving "MCMXCIV".
			while (n >= arabRomDigit.value) {
				n -= arabRomDigit.value;
				s.append(arabRomDigit.symbol);
			}
		}
		return s.toString();
	}
}
