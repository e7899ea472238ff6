package cz.obteren.math;

import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Builds one quiz question per call, writes it to questionView and returns the correct value. Each
 * call uses a fresh Random and keeps no state between calls, except the shuffled button order and
 * selectedButton.
 */
public class MathQuestions {
	
	/**
	 * Holds the four option buttons in constructor order. makeOperation shuffles this list in
	 * place when it asks for the missing operand, so later callers see the new order.
	 */
	private List<Button> answerButtons = new ArrayList<Button>();
	public TextView questionView;
	public Button option1;
	public Button option2;
	public Button option3;
	public Button option4;
	
	public int currentLevel;
	public int questionCount;
	public String operationLabel;
	
	/**
	 * Set only by makeOperation, to the button that shows the right operator or operand.
	 */
	public Button selectedButton;
	
	public MathQuestions(Button option1,
						 Button option2,
						 Button option3,
						 Button option4,
						 TextView questionView
						){
		
		this.option1 = option1;
		this.option2 = option2;
		this.option3 = option3;
		this.option4 = option4;
		
		this.questionView = questionView;
		
		answerButtons.add(option1);
		answerButtons.add(option2);
		answerButtons.add(option3);
		answerButtons.add(option4);		
		
	}
	
	/**
	 * Shows an addition question and fills answerValues with the sum followed by wrong answers.
	 * @return the correct sum
	 */
	public int makeAddition(int upTo, List<Integer> answerValues){
		
		final int maxNumber = 101;
		String question="";
		Random random = new Random();
		
		Integer one;
		Integer two; 
		
		// Caps the operand range at 101. A zero bound becomes 1 so that the modulo below never
		// divides by zero. A negative upTo is not adjusted.
		if(upTo>maxNumber){upTo=maxNumber;}
		else if(upTo==0){upTo=1;}
		
		one=Math.abs(random.nextInt()%upTo);
		two=Math.abs(random.nextInt()%upTo); 
		
		if(upTo>10){						
			
			// With upTo of 20, the operands fall in 10..19. The absolute value of the remainder
			// stays below upTo-10, so upTo of 11 always gives 10.
			one=Math.abs(random.nextInt()%(upTo-10))+10;
			two=Math.abs(random.nextInt()%(upTo-10))+10;
			
		}
		
		//Sum of one plus two.
		Integer sum = one+two;
		//Question String for addition
		question=one.toString()+" + "+two.toString()+" =";
		
		questionView.setText(question);
		
		//Add answerValues to an array
		answerValues.add(sum);
		
		//Create random wrong answerValues until we have 3 unique answerValue off sum
		for(int i=0;i<100;i++){
			
			Integer randNumber = sum;
			// Each wrong answer is the sum moved by -9..9 and then made non-negative. A shift of
			// zero lands on the sum itself and is skipped as a duplicate.
			randNumber = Math.abs((randNumber)+(random.nextInt()%10));
			
			if(!answerValues.contains(randNumber)){
				answerValues.add(randNumber);			
			}
			
			// Stops at four values, the sum plus three distractors. The 100-pass cap bounds the
			// loop if too few distinct values turn up.
			if(answerValues.size()>3) {break;}
				
		}
		
		return sum;
	}
	
	/**
	 * 
	 * @param upTo
	 * @param answerValues
	 * @param isInsertSign when true the question asks for the missing operand z, otherwise for the operator
	 * @return index of the chosen operator
	 */
	public int makeOperation(int upTo, List<Integer> answerValues,boolean isInsertSign){
		
		final int maxNumber = 101;			
		Random random = new Random();
		String question="";		
		// Picks the operator index 0..3. It indexes both signs arrays and the answer buttons in
		// order.
		int sign = Math.abs(random.nextInt()%4);
		
		String[] signs={"+","-","x","÷ /"};
		String[] signs2={" + "," - "," x "," ÷ "};		
		
		Integer one=0;
		Integer two=0;
		Integer quiz=0;
		//Value shown on the correct button, -1 until set
		Integer answer=-1;
		
		if(upTo>maxNumber){upTo=maxNumber;}
		else if(upTo==0){upTo=1;}
				
		one=Math.abs(random.nextInt()%upTo);
		two=Math.abs(random.nextInt()%upTo); 
		
		if(upTo>10){			
			if(one<10){one=one+3;}
			if(two<10){two=two+3;}
		}
		
		//Avoid zero operands
		if(one==0){one=Math.abs(random.nextInt()%upTo)+1;}
		if(two==0){two=Math.abs(random.nextInt()%upTo)+1;}
		
		
		// Computed before the switch, so it holds the product of the operands before any case
		// changes them. The division case uses it as the dividend.
		Integer dividend = one*two;
		
		switch (sign) {
		
		case 0:
			
			// Avoids 2+2 and 1+1, where + gives the same result as another operator (2x2, 1x1).
			// The operator question would then have two correct buttons.
			if (one==2 && two==2){two=3;}
			if (one==1 && two==1){two=2;}
			
			quiz=one+two;
			question=one.toString()+" ? "+two.toString()+" = "+quiz.toString();
			
			if(isInsertSign){
				question=one.toString()+signs2[sign]+"z = "+quiz.toString();
				answer=two;}
						
			break;
			
		case 1:
			
			// 4-2 equals 4÷2, so the subtrahend is moved to 3.
			if (one==4 && two==2){two=3;}
			
			quiz=one-two;
			question=one.toString()+" ? "+two.toString()+" = "+quiz.toString();
			
			if(isInsertSign){ 
				question=one.toString()+signs2[sign]+"z = "+quiz.toString();			
				answer=two;
									
			}			
			break;			
		
		case 2:
			
			if (one==2 && two==2){two=3;}			
			
			// A factor of 1 would make x match ÷ (for example 5x1 and 5÷1), so both factors are
			// raised.
			if (one==1){one=4;}
			if (two==1){two=3;}
			quiz=one*two;
			question=one.toString()+" ? "+two.toString()+" = "+quiz.toString();
			
			if(isInsertSign){ 
				question=one.toString()+signs2[sign]+"z = "+quiz.toString();
				answer=two;
				
			}			
			break;
		
		case 3:
			
			// 4÷2=2 would match 2+2 and 2x2. It is replaced with 6÷3=2. Any divisor or quotient of
			// 1 is replaced with 8÷4=2.
			if (dividend==4 && two==2){dividend=6;answer=3;}
			else{answer=one;}
			// This check uses answer, not one, so it also catches the replaced divisor. The
			// question shows dividend ÷ answer = two.
			if (answer==1 || two==1){dividend=8;answer=4;two=2;}
			
			question=dividend.toString()+" ? "+answer.toString()+" = "+two.toString();
			if(isInsertSign){
				question=dividend.toString()+signs2[sign]+"z = "+two.toString();}
			
			break;

		default:
			break;
		}
		
		questionView.setText(question);
		
		//Values already shown on the buttons
		List<Integer> usedValues = new ArrayList<Integer>();
		// Seeds the duplicate check with the correct value, so no wrong button repeats it. In
		// operator mode answer stays -1 for cases 0-2.
		usedValues.add(answer);
		
		if(isInsertSign==false){
			int i1 = 0;
			//First Answer assign
			for(Button button: answerButtons){
				
				
				// Operator mode: buttons keep their list order, and the button at the sign's index
				// becomes the correct one.
				if(i1!=sign){
					button.setText(signs[i1]);
				}else if(i1==sign){
					selectedButton = button;
					button.setText(signs[i1]);}
				i1++;
			}			
		}else if(isInsertSign==true) {
		
			// Operand mode: after the shuffle the first button holds the correct value, so its
			// screen position varies.
			Collections.shuffle(answerButtons);
			
			int i2 = 0;
			//Second Answer assign
			for(Button button:answerButtons){
				
				if(i2==0){				
					selectedButton = button;
					button.setText(answer.toString());
					
				}else if(i2!=0){

					// Wrong answers are drawn from 0..range+4. With answer 7, that is 0..11.
					int range = answer<=0 ? 10 : answer;
					
					Integer wrongAnswer=answer*3;
					// Tries up to 150 draws for an unused value. If every draw repeats, the button
					// shows the last draw, which may duplicate another button.
					for(int i2a=0;i2a<150;i2a++){
						
						wrongAnswer=Math.abs(random.nextInt()%(range+5));
						
						if(!usedValues.contains(wrongAnswer)){

							usedValues.add(wrongAnswer);
							break;

						}
					}
					button.setText(wrongAnswer.toString());
				}
				i2++;
			}
			
		}
		return sign;
	}

	public List<Button> getAnswerButtons(){
		
		return answerButtons;
	}

/**
 * Stores the state of the current question.
 * 
 * @param currentLevel
 * @param questionCount
 * @param operationLabel
 */
public void setQuestionState(int currentLevel, int questionCount, String operationLabel){

	this.currentLevel = currentLevel;
	this.questionCount = questionCount;
	this.operationLabel = operationLabel;
}

public int makeSubtraction(int upTo, List<Integer> answerValues){
		
		final int maxNumber = 101;		
		Random random = new Random();
		String question="";
		
		Integer two;

		
		if(upTo>maxNumber){upTo=maxNumber;}
		else if(upTo==0){upTo=1;}
		
		// two is the minuend. one is drawn below it, so the difference is at least 1 and never
		// negative.
		two=Math.abs(random.nextInt()%upTo);
		
		if(upTo>10){	
			
			// Only reached when upTo is above 10, so upTo-10 is at least 1 and the fallback of 5
			// never applies.
			int randomFix = upTo-10==0 ? 5 : upTo-10;
			two=Math.abs(random.nextInt()%randomFix)+10;
			
		}
		
		//Avoid a zero minuend
		if(two==0){two++;}		
		//Difference of two minus one.
		Integer one = Math.abs(random.nextInt()%two);
		Integer difference = two-one;		
		//Question String for subtraction
		question=two.toString()+" - "+one.toString()+" =";
		
		questionView.setText(question);
		
		//Add answerValues to an array
		answerValues.add(difference);
		
		//Create random wrong answerValues until we have 3 unique answerValue off sum
		for(int i=0;i<100;i++){
			
			Integer randNumber = difference;
			randNumber = Math.abs((randNumber)+(random.nextInt()%10));
			
			if(!answerValues.contains(randNumber)){
					answerValues.add(randNumber);
				}
			
			if(answerValues.size()>3) {break;}
				
		}
		
		return difference;
}

public int makeSquareRoot(int upTo, List<Integer> answerValues){
	
	
	// The cap of 59 keeps the square at 58*58=3364 or less. This is before the step up from below
	// 10 is added.
	final int maxNumber = 59;
	Random random = new Random();
	String question="";
	
	Integer two;
	
	if(upTo>maxNumber){upTo=maxNumber;}
	else if(upTo==0){upTo=1;}
	
	two=Math.abs(random.nextInt()%upTo);
	
	// The redraw can still return 0. The question is then √0 with answer 0.
	if(two==0){two=Math.abs(random.nextInt()%upTo);}
	
	if(upTo>10){	
				
		// With upTo above 10, a root below 10 is pushed up by 10..19, so it lands in 10..28.
		if(two<10){two+=Math.abs(random.nextInt()%10)+10;}
		
	}
	
	//Square of two.
	Integer three = two*two;
	//Question String for square root
	question="√"+three.toString()+" =";
	
	questionView.setText(question);
	
	//Add answerValues to an array
	answerValues.add(two);
	
	//Create wrong answerValues next to the correct root
	for(int i=1;i<4;i++){
		
		Integer randNumber = two;
		randNumber = randNumber+i;
		
		if(!answerValues.contains(randNumber)){
			answerValues.add(randNumber);//Positive answers added
		}
		
		if(answerValues.size()>3) {break;}			
	}
	// The lower distractors run two-1 down to two-3 and stop before going negative. For two=1, the
	// options are 1, 2, 3 and 4.
	for(int i=1;i<4;i++){
		
		Integer randNumber = two;
		randNumber = randNumber-i;
		
		if(randNumber<=-1){break;}
		
		if(answerValues.contains(randNumber)){							
			
		}
		else{
			answerValues.add(randNumber);//Negative answers added
		}
		
		if(answerValues.size()>3) {break;}			
	}
	
	return two;
	
}

public int makeMultiplication(int upTo, List<Integer> answerValues){
	
	
	final int maxNumber = 101;
	Random random = new Random();
	String question="";
	
	Integer one;
	Integer two;
	
	if(upTo>maxNumber){upTo=maxNumber;}
	else if(upTo==0){upTo=1;}
	
	one=Math.abs(random.nextInt()%upTo);
	two=Math.abs(random.nextInt()%upTo); 
	
	if(upTo>10){				
		
		if(one<10){one=one+3;}
		if(two<10){two=two+3;}
		
	}
	
	if(one==0){one=Math.abs(random.nextInt()%upTo);}
	if(two==0){two=Math.abs(random.nextInt()%upTo);}
	
	//Product of one and two.
	Integer product = (one*two);
	//Question String for multiplication
	question=one.toString()+" x "+two.toString()+" =";
	
	questionView.setText(question);
	
	//Add answerValues to an array
	answerValues.add(product);
	
	//Create random wrong answerValues until we have 3 unique answerValue off sum
	for(int i=0;i<100;i++){
		
		Integer randNumber = product;
		randNumber = Math.abs((randNumber)+(random.nextInt()%10));
					
		if(randNumber!=0&& product!=0){
			// Moves each distractor onto the same parity as the product, so parity alone cannot
			// reveal the answer.
			if(randNumber%2==0 && product%2==1){randNumber++;}
			else if(randNumber%2==1 && product%2==0){randNumber++;}
		}
		
		if(!answerValues.contains(randNumber)){
			answerValues.add(randNumber);
			
		}
		
		if(answerValues.size()>3) {break;}			
	}
	
	return product;
}

public int makePercentOff(int upTo, List<Integer> answerValues){
	
	
	final int maxNumber = 101;
	Random random = new Random();
	String question="";
	
	Integer one;
	Integer two;
	
	if(upTo>maxNumber){upTo=maxNumber;}
	else if(upTo==0){upTo=1;}
	
	// The discounted price is drawn from 0..upTo*10-1. The discount is a multiple of 10 from 0 to
	// 80, or 6 once raised.
	one=Math.abs(random.nextInt()%((upTo)*10));
	two=Math.abs(random.nextInt()%9)*10; 
	
	if(upTo>10){				
		
		if(one<10){one=one+7;}
		if(two<10){two=two+6;}
		
	}
	
	if(one==0){one=Math.abs(random.nextInt()%upTo)+1;}
	if(two==0){two=Math.abs(random.nextInt()%upTo)+1;}
	
	//Original price before the discount of two percent.
	Integer three = Math.round(one/(100f-two)*100f);
	//Question String for percent off
	question=two.toString()+"% off sale! "+one.toString();
	
	questionView.setText(question);
	
	//Add answerValues to an array
	answerValues.add(three);
	
	//Create random wrong answerValues until we have 3 unique answerValue off sum
	for(int i=0;i<100;i++){
		
		Integer randNumber = three;
		randNumber = Math.abs((randNumber)+(random.nextInt()%10));
					
		if(randNumber!=0&& three!=0){
			if(randNumber%2==0 && three%2==1){randNumber++;}
			else if(randNumber%2==1 && three%2==0){randNumber++;}
		}
		
		if(!answerValues.contains(randNumber)){
			answerValues.add(randNumber);
			
		}
		
		if(answerValues.size()>3) {break;}			
	}
	
	return three;
}

public int makeSequence(int upTo, List<Integer> answerValues){
	
	
	final int maxNumber = 101;
	Random random = new Random();
	String question="";
	
	Integer one;
	Integer two;
	
	if(upTo>maxNumber){upTo=maxNumber;}
	else if(upTo==0){upTo=1;}
	
	one=Math.abs(random.nextInt()%(upTo+1));
	two=Math.abs(random.nextInt()%10)+1; 
	
	if(upTo>10){				
		
		if(one<10){one=one+7;}
		if(two<10){two=two+6;}
		
	}
	
	if(one==0){one=Math.abs(random.nextInt()%upTo)+1;}
	if(two==0){two=Math.abs(random.nextInt()%upTo)+1;}
	
	//Base of the sequence; two is the common difference
	Integer n1=one-(two*2);
	
	//Five members, the third one is hidden
	for(int i=1;i<6;i++){
		
		int result = n1 + (two*i);
		
		if(i==3){			
			question+="?, ";
		}else{				
			question+=result+", ";
		}		
		
	}
	
	questionView.setText(question);
	
	//The hidden third member is the answer
	Integer hidden = n1 + (two*3);
	
	//Add answerValues to an array
	answerValues.add(hidden);
	
	//Create random wrong answerValues until we have 3 unique answerValue off sum
	for(int i=0;i<100;i++){
		
		Integer randNumber = hidden;
		randNumber = Math.abs((randNumber)+(random.nextInt()%10));
					
		if(randNumber!=0&& hidden!=0){
			if(randNumber%2==0 && hidden%2==1){randNumber++;}
			else if(randNumber%2==1 && hidden%2==0){randNumber++;}
		}
		
		if(!answerValues.contains(randNumber)){
			answerValues.add(randNumber);
			
		}
		
		if(answerValues.size()>3) {break;}			
	}
	
	return hidden;
}

public int makeDivision(int upTo, List<Integer> answerValues){
	
	
	final int maxNumber = 101;
	Random random = new Random();
	String question="";
	
	Integer one;
	Integer two;
	
	if(upTo>maxNumber){upTo=maxNumber;}
	else if(upTo==0){upTo=1;}
	
	one=Math.abs(random.nextInt()%upTo);
	two=Math.abs(random.nextInt()%upTo); 
	
	if(upTo>10){				
		
		if(one<10){one=one+3;}
		if(two<10){two=two+3;}
		
	}
	
	//Avoid zero operands
	if(one==0){one=Math.abs(random.nextInt()%upTo)+1;}
	if(two==0){two=Math.abs(random.nextInt()%upTo)+1;}
	
	
	//Dividend is the product of one and two.
	Integer three = (one*two);
	//Question String for division
	question=three.toString()+" ÷ "+one.toString()+" =";
	
	questionView.setText(question);
	
	//Add answerValues to an array
	answerValues.add(two);
	
	//Create random wrong answerValues until we have 3 unique answerValue off sum
	for(int i=0;i<100;i++){
		
		Integer randNumber = two;
		randNumber = Math.abs((randNumber)+(random.nextInt()%10));
					
		if(randNumber!=0&& two!=0){
			if(randNumber%2==0 && two%2==1){randNumber++;}
			else if(randNumber%2==1 && two%2==0){randNumber++;}
		}
		
		if(!answerValues.contains(randNumber)){
			answerValues.add(randNumber);
			
		}
		
		if(answerValues.size()>3) {break;}			
	}
	
	return two;
}

public int makeRomanNumeral(int upTo, List<Integer> answerValues){

	//Highest value the Roman numeral conversion accepts plus one
	final int maxNumber = 4000;
	Random random = new Random();
	String question="";
	
	Integer one;
	
	// Caps upTo at 4000 so the value stays within 1..3999, which toRoman accepts. A zero upTo
	// becomes 10.
	if(upTo>maxNumber){upTo=maxNumber;}
	else if(upTo==0){upTo=10;}
	
	one=Math.abs(random.nextInt()%upTo);
	if(one<=0){one=1;}
	
	//Question string for Roman Numeral
	question=RomanNumerals.toRoman(one);
	
	questionView.setText(question);
	
	//Add answerValues to an array
	answerValues.add(one);
	
	//Create random wrong answerValues until we have 3 unique answerValue off sum
	for(int i=0;i<100;i++){
		
		Integer randNumber = one;
		// Distractors lie within 49 of the value and may be 0. Only the question itself is
		// converted to a Roman numeral.
		randNumber = Math.abs((randNumber)+(random.nextInt()%50));
		
		if(!answerValues.contains(randNumber)){
					answerValues.add(randNumber);
				}		
		if(answerValues.size()>3) {break;}			
	}
	
	return one;
}

}
