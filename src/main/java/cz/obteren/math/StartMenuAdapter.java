/*
 * Supplies rows for a start menu list built from a String array. Each row gets its text from the
 * array and an icon chosen by the text's leading words.
 */
package cz.obteren.math;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class StartMenuAdapter extends ArrayAdapter<String> {
	
	private final Activity activity;
	private final String[] items;
	
	public StartMenuAdapter(Activity activity,String[] items) {
		
		// The same array goes to the base adapter, so the row count and position range come from
		// it.
		super(activity, R.layout.rowlayout, items);
		
		this.activity=activity;
		this.items=items;
		
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent){

		LayoutInflater inflater = activity.getLayoutInflater();
		// A fresh row is inflated on every call and the passed-in view is not reused. With a null
		// root the attach flag has no effect, so the inflated row itself is returned.
		View rowView=inflater.inflate(R.layout.rowlayout,null,true);
		
		TextView label = (TextView) rowView.findViewById(R.id.labelRowLayoutMainStartMenu);
		ImageView icon = (ImageView) rowView.findViewById(R.id.iconRowMainStartMenu);
		
		String item = items[position];
		label.setText(item);
		
		// Checks run in order and the first matching prefix wins, so "Addition up to 10" gets the
		// plus icon. Text matching no prefix leaves the icon as the layout defines it.
		if(item.startsWith("Addition")==true){
			
			icon.setImageResource(R.drawable.plus_32x32);
			
		}else if(item.startsWith("Subtraction")==true){
			
			icon.setImageResource(R.drawable.minus_32x32);
			
		}else if(item.startsWith("Multiplication")==true){
		
			icon.setImageResource(R.drawable.cross_red_32x32);
			
		}else if(item.startsWith("Division")==true){
			
			icon.setImageResource(R.drawable.division_32x32);
			
		}else if(item.startsWith("Insert Correct Sign")==true){	
		
			icon.setImageResource(R.drawable.caution_32x32);
			
		}else if(item.startsWith("Roman Numerals")==true){
			
			icon.setImageResource(R.drawable.c_yellow_32x32);
			
		}else if(item.startsWith("Value Of X")==true){
			
			// This reuses the multiplication drawable, so both items show the same icon.
			icon.setImageResource(R.drawable.cross_red_32x32);
			
		}else if(item.startsWith("Square Number")==true){
			
			icon.setImageResource(R.drawable.odmocnina_32x32);
				
		}else if(item.startsWith("% Off Sale")==true){
			
			icon.setImageResource(R.drawable.pig_prasatko_sporeni_32x32);
			
		}else if(item.startsWith("Arithmetic sequences")==true){
			
			icon.setImageResource(R.drawable.kostky_32x32);
			
		}else if(item.startsWith("Send E-mail to friends")==true){
			
			icon.setImageResource(R.drawable.e_mail_32x32);
			
		}else if(item.startsWith("Software")==true){
			icon.setImageResource(R.drawable.download_32x32);
			
			
		}
		
		return rowView;		
	}
}
