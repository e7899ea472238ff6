/*
 * Shows a dialog-style screen with an input field, two buttons and a text view holding the
 * launching intent's "key" extra. Pressing search sends back that text as LINK and the typed query
 * as SEARCH_DIALOG with RESULT_OK, then closes. Pressing cancel closes without setting a result,
 * so the caller receives RESULT_CANCELED.
 */
package cz.obteren.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SearchDialogActivity extends Activity {

	private TextView urlView;
	private EditText queryInput;
	private Button searchButton;
	private Button cancelButton;
	Bundle extras;
	String searchTerm;

	public SearchDialogActivity() {

	}

	private void returnResult() {
		Intent i = new Intent(this, SearchDialogActivity.class);
		i.putExtra("LINK", urlView.getText().toString());
		i.putExtra("SEARCH_DIALOG", queryInput.getText().toString());

		setResult(RESULT_OK, i);

		finish();
	}

	private void cancelSearch() {
		
		finish();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		extras = getIntent().getExtras();
		// The launching intent must carry extras. If it has none, getExtras returns null and this
		// line throws.
		searchTerm = extras.getString("key");

		setContentView(AppResources.Layouts.search_dialog_library);

		urlView = (TextView) findViewById(AppResources.Ids.textViewUrl_library);
		urlView.setText(searchTerm);

		searchButton = (Button) findViewById(AppResources.Ids.search);

		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				returnResult();
			}
		});

		cancelButton = (Button) findViewById(AppResources.Ids.cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelSearch();
				
			}
		});

		// queryInput is assigned after the listeners are set, but clicks can arrive only after
		// onCreate returns, so returnResult always finds it assigned.
		queryInput = (EditText) findViewById(AppResources.Ids.search_query);

		// blur whatever is shown behind this dialog
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,

		WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
	}

}
