/*
 * Runs a ten-kind math quiz inside one activity: a ListView of kinds, then, on a click, the quiz
 * layout replaces it. nextQuestion asks MathQuestions for a question of the chosen kind and fills
 * the four answer buttons. onAnswerClick checks the pressed button and moves on only when the
 * answer is right. The fields kind, level, rightValue and isOperation are shared state that each
 * question rewrites and each click reads.
 */
package cz.obteren.math;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The math quiz: a start menu of the quiz kinds, then the questions of the kind picked.
 */
public class MainStartMenu extends Activity {

	/**
	 * The index into this array is the quiz kind: nextQuestion switches on it, and positions 4 and
	 * 6 are the two kinds that label their own buttons.
	 */
	private final String[] menuItems = { "Addition", "Subtraction", "Multiplication", "Division", "Insert Correct Sign",
			"Roman Numerals", "Value Of X", "Square Number", "% Off Sale", "Arithmetic sequences" };
	private MathQuestions questions;
	private int kind;
	/**
	 * Scales the number range: upTo is 10 times the level, so level 1 gives 10 and level 2 gives
	 * 20.
	 */
	private int level = 1;
	private int questionCount = 0;
	/**
	 * Counts right answers over the whole session and is never reset, so the level rises at 10,
	 * 20, 30 and so on.
	 */
	private int rightAnswers = 0;
	/**
	 * Set only by the kinds other than 4 and 6; for those two it keeps the value of an earlier
	 * question and is not read.
	 */
	private int rightValue;
	private boolean isOperation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ListView menuList = new ListView(this);
		menuList.setAdapter(new StartMenuAdapter(this, menuItems));
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startQuiz(position);
			}
		});
		setContentView(menuList);
	}

	/**
	 * Must run before nextQuestion, because the MathQuestions object is bound to the buttons and
	 * text view of the quiz layout set here.
	 */
	private void startQuiz(int position) {
		kind = position;
		setContentView(R.layout.math_quiz);
		questions = new MathQuestions((Button) findViewById(R.id.buttonAnswer1), (Button) findViewById(R.id.buttonAnswer2),
				(Button) findViewById(R.id.buttonAnswer3), (Button) findViewById(R.id.buttonAnswer4),
				(TextView) findViewById(R.id.textViewQuestion));
		nextQuestion();
	}

	private void nextQuestion() {
		int upTo = 10 * level;
		List<Integer> answerValues = new ArrayList<Integer>();
		// Incremented before setQuestionState, so the first question is numbered 1.
		questionCount++;
		questions.setQuestionState(level, questionCount, menuItems[kind]);

		isOperation = kind == 4 || kind == 6;
		switch (kind) {
		case 0: rightValue = questions.makeAddition(upTo, answerValues); break;
		case 1: rightValue = questions.makeSubtraction(upTo, answerValues); break;
		case 2: rightValue = questions.makeMultiplication(upTo, answerValues); break;
		case 3: rightValue = questions.makeDivision(upTo, answerValues); break;
		case 4: questions.makeOperation(upTo, answerValues, false); break;
		case 5: rightValue = questions.makeRomanNumeral(upTo, answerValues); break;
		case 6: questions.makeOperation(upTo, answerValues, true); break;
		case 7: rightValue = questions.makeSquareRoot(upTo, answerValues); break;
		case 8: rightValue = questions.makePercentOff(upTo, answerValues); break;
		// Covers position 9, Arithmetic sequences, and any position past the end of the menu.
		default: rightValue = questions.makeSequence(upTo, answerValues); break;
		}

		// makeOperation labels the buttons itself. The other kinds give the right value first, then
		// the wrong ones: the first four go onto the buttons in shuffled order.
		if (!isOperation) {
			// subList is a view of answerValues, so the shuffle reorders that list in place; with
			// fewer than four values, the remaining buttons are blanked.
			List<Integer> shown = answerValues.subList(0, Math.min(4, answerValues.size()));
			Collections.shuffle(shown);
			List<Button> buttons = questions.getAnswerButtons();
			for (int i = 0; i < buttons.size(); i++) {
				buttons.get(i).setText(i < shown.size() ? shown.get(i).toString() : "");
			}
		}
	}

	public void onAnswerClick(View button) {
		// Operation kinds compare the pressed button with the one MathQuestions marked; the others
		// compare the button text with rightValue, so "7" matches a rightValue of 7.
		boolean right = isOperation ? button == questions.selectedButton
				: ((Button) button).getText().toString().equals(String.valueOf(rightValue));
		if (right) {
			Toast.makeText(this, "Right!", Toast.LENGTH_SHORT).show();
			rightAnswers++;
			// A wrong answer neither counts nor advances, so the same question stays up until it
			// is answered right.
			if (rightAnswers % 10 == 0) {
				level++;
			}
			nextQuestion();
		} else {
			Toast.makeText(this, "Wrong, try again.", Toast.LENGTH_SHORT).show();
		}
	}
}
