/*
 * Drives the math quiz under Robolectric. It checks each menu row's label and icon, then has each
 * kind reject a wrong button, keeping the question, and accept the right one. The right answer is
 * worked out afresh from the question text, by parsing its numbers and applying the sign. It also
 * checks the level rise after ten right answers and the Roman numeral conversion and its range.
 */
package cz.obteren.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MathQuizTest {

	private static final String[] LABELS = { "Addition", "Subtraction", "Multiplication", "Division", "Insert Correct Sign",
			"Roman Numerals", "Value Of X", "Square Number", "% Off Sale", "Arithmetic sequences" };
	/**
	 * Multiplication and Value Of X share the same icon.
	 */
	private static final int[] ICONS = { R.drawable.plus_32x32, R.drawable.minus_32x32, R.drawable.cross_red_32x32,
			R.drawable.division_32x32, R.drawable.caution_32x32, R.drawable.c_yellow_32x32, R.drawable.cross_red_32x32,
			R.drawable.odmocnina_32x32, R.drawable.pig_prasatko_sporeni_32x32, R.drawable.kostky_32x32 };
	/**
	 * The button labels of the sign kind; the last label is division's and falls to the default
	 * case of apply.
	 */
	private static final String[] SIGNS = { "+", "-", "x", "÷ /" };

	private MainStartMenu menu;

	private ListView startMenu() {
		menu = Robolectric.buildActivity(MainStartMenu.class).setup().get();
		// The menu's content view is the ListView itself, the only child of the content frame.
		return (ListView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
	}

	private String question() {
		return ((TextView) menu.findViewById(R.id.textViewQuestion)).getText().toString();
	}

	private List<Button> buttons() {
		List<Button> buttons = new ArrayList<Button>();
		for (int id : new int[] { R.id.buttonAnswer1, R.id.buttonAnswer2, R.id.buttonAnswer3, R.id.buttonAnswer4 }) {
			buttons.add((Button) menu.findViewById(id));
		}
		return buttons;
	}

	private static int apply(int a, String sign, int b) {
		switch (sign) {
		case "+": return a + b;
		case "-": return a - b;
		case "x": return a * b;
		// Division counts only when exact: 8 ÷ 2 gives 4, while 7 ÷ 2 gives Integer.MIN_VALUE, so
		// it never matches.
		default: return b != 0 && a % b == 0 ? a / b : Integer.MIN_VALUE;
		}
	}

	private static int roman(String numeral) {
		String symbols = "IVXLCDM";
		int[] values = { 1, 5, 10, 50, 100, 500, 1000 };
		int total = 0;
		for (int i = 0; i < numeral.length(); i++) {
			int value = values[symbols.indexOf(numeral.charAt(i))];
			// A symbol placed before a larger one is subtracted: MCMXCIV is 1000 − 100 + 1000 − 10
			// + 100 − 1 + 5 = 1994.
			boolean smaller = i + 1 < numeral.length() && value < values[symbols.indexOf(numeral.charAt(i + 1))];
			total += smaller ? -value : value;
		}
		return total;
	}

	/** The label that is right for the question shown, worked out from its text. */
	private String rightLabel(int kind) {
		String q = question();
		// Collects every integer in the question, minus signs included, in reading order.
		Matcher m = Pattern.compile("(-?\\d+)").matcher(q);
		List<Integer> n = new ArrayList<Integer>();
		while (m.find()) {
			n.add(Integer.parseInt(m.group()));
		}
		switch (kind) {
		case 4:
			for (String sign : SIGNS) {
				// The first sign for which a sign b equals c wins.
				if (apply(n.get(0), sign, n.get(1)) == n.get(2)) {
					return sign;
				}
			}
			break;
		// The whole question text is parsed as a numeral.
		case 5: return String.valueOf(roman(q));
		case 6:
			for (int z = 0; z <= 200; z++) {
				// Takes the sign from the second space-separated token; with "3 + x = 7", the
				// numbers are 3 and 7, and z = 4 is the answer.
				if (apply(n.get(0), q.split(" ")[1].trim(), z) == n.get(1)) {
					return String.valueOf(z);
				}
			}
			break;
		// The nearest whole square root: 49 gives 7.
		case 7: return String.valueOf((int) Math.round(Math.sqrt(n.get(0))));
		// The original price from the percent off and the sale price: 20 and 80 give 80 / 80 × 100
		// = 100.
		case 8: return String.valueOf(Math.round(n.get(1) / (100f - n.get(0)) * 100f));
		// The next term from the first two: 5 and 8 give 11.
		case 9: return String.valueOf(2 * n.get(1) - n.get(0));
		// "3 + 4 =" gives 7.
		default: return String.valueOf(apply(n.get(0), q.split(" ")[1], n.get(1)));
		}
		fail("no right answer for " + q);
		return null;
	}

	private Button button(String label, boolean right) {
		for (Button button : buttons()) {
			// Returns the first button whose text equals the label when right is true, or the
			// first whose text differs when it is false.
			if (button.getText().toString().equals(label) == right) {
				return button;
			}
		}
		fail("no " + (right ? "right" : "wrong") + " button " + label + " for " + question());
		return null;
	}

	@Test
	public void theMenuShowsTheTenKindsWithTheirIcons() {
		ListView list = startMenu();
		assertEquals(LABELS.length, list.getAdapter().getCount());
		for (int i = 0; i < LABELS.length; i++) {
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			assertEquals(LABELS[i], ((TextView) row.findViewById(R.id.labelRowLayoutMainStartMenu)).getText().toString());
			ImageView icon = (ImageView) row.findViewById(R.id.iconRowMainStartMenu);
			assertEquals(ICONS[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void eachKindAcceptsTheRightAnswerOnly() {
		for (int kind = 0; kind < LABELS.length; kind++) {
			for (int round = 0; round < 10; round++) {
				ListView list = startMenu();
				// A new menu for each round, so every question starts at level 1.
				list.performItemClick(list.getAdapter().getView(kind, null, list), kind, kind);
				String asked = question();
				String right = rightLabel(kind);

				button(right, false).performClick();
				assertEquals("Wrong, try again.", ShadowToast.getTextOfLatestToast());
				assertEquals(asked, question());

				button(right, true).performClick();
				assertEquals(LABELS[kind] + ": " + asked, "Right!", ShadowToast.getTextOfLatestToast());
			}
		}
	}

	@Test
	public void theLevelRisesAfterTenRightAnswers() {
		ListView list = startMenu();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		for (int i = 0; i < 10; i++) {
			assertTrue(question(), question().matches("\\d \\+ \\d ="));
			button(rightLabel(0), true).performClick();
		}
		// At level 2, both operands are expected to be from 10 to 19.
		assertTrue(question(), question().matches("1\\d \\+ 1\\d ="));
	}

	@Test
	public void romanNumeralsCoverOneTo3999() {
		assertEquals("I", RomanNumerals.toRoman(1));
		assertEquals("XIV", RomanNumerals.toRoman(14));
		assertEquals("MCMXCIV", RomanNumerals.toRoman(1994));
		assertEquals("MMMCMXCIX", RomanNumerals.toRoman(3999));
		// One value just below and one just above the accepted range.
		for (int outside : new int[] { 0, 4000 }) {
			try {
				RomanNumerals.toRoman(outside);
				fail("accepted " + outside);
			} catch (NumberFormatException expected) {
				assertEquals("Numbers must be in range 1-3999", expected.getMessage());
			}
		}
	}
}
