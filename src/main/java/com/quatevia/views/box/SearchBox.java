/*
 * Inflates its layout and rebuilds the option rows from the searchables whose title contains the
 * trimmed text, whenever the text changes or an option is added. A tapped row, the editor action
 * key and a speech result all go through choose, which writes the term into the field and reports
 * it to the search listener. Voice input needs enableVoiceRecognition first: it attaches a
 * headless VoiceFragment that starts the recognizer and passes back its first match.
 */
package com.quatevia.views.box;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevia.R;

import java.util.ArrayList;

/**
 * A search field over a list of options: typing filters the options, tapping one (or the search
 * key, or a spoken term) hands the term to the SearchListener. A menu button on the left reports
 * to the MenuListener, a microphone on the right appears once voice recognition is enabled.
 */
public class SearchBox extends LinearLayout implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

	public interface MenuListener {
		void onMenuClick();
	}

	public interface SearchListener {
		void onSearch(String term);
	}

	private EditText search;
	private LinearLayout results;
	private View mic;
	/**
	 * Every option added so far, in order; the list is only filtered for display and never
	 * trimmed.
	 */
	private ArrayList<SearchResult> searchables = new ArrayList<SearchResult>();
	private MenuListener menuListener;
	private SearchListener searchListener;
	private VoiceFragment voice;

	public SearchBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.searchbox, this);
		search = (EditText) findViewById(R.id.search);
		results = (LinearLayout) findViewById(R.id.results);
		mic = findViewById(R.id.mic);
		search.addTextChangedListener(this);
		search.setOnEditorActionListener(this);
		mic.setOnClickListener(this);
		// The menu button, the mic and every row share onClick, which tells them apart.
		findViewById(R.id.material_menu_button).setOnClickListener(this);
	}

	public void addSearchable(SearchResult result) {
		searchables.add(result);
		showResults();
	}

	public void setMenuListener(MenuListener menuListener) {
		this.menuListener = menuListener;
	}

	public void setSearchListener(SearchListener searchListener) {
		this.searchListener = searchListener;
	}

	/**
	 * Shows the microphone when the device has a speech recognizer; its result comes back through
	 * a fragment without a view added to the activity.
	 */
	public void enableVoiceRecognition(Activity activity) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		// With no activity that handles speech recognition, no fragment is added and the mic keeps
		// its layout visibility.
		if (activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
			return;
		}
		voice = new VoiceFragment();
		voice.box = this;
		// Added by tag with no container, so the fragment has no view yet still receives
		// onActivityResult for the recognizer it starts.
		activity.getFragmentManager().beginTransaction().add(voice, "voice").commit();
		mic.setVisibility(View.VISIBLE);
	}

	void choose(String term) {
		// setText fires afterTextChanged, so the rows are filtered to the chosen term before the
		// listener hears it.
		search.setText(term);
		search.setSelection(term.length());
		if (searchListener != null) {
			searchListener.onSearch(term);
		}
	}

	private void showResults() {
		results.removeAllViews();
		// An empty term matches every title, because contains("") is true, so all options show;
		// matching is case-sensitive.
		String term = search.getText().toString().trim();
		for (SearchResult result : searchables) {
			if (result.title.contains(term)) {
				TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.search_option, results, false);
				row.setText(result.title);
				row.setCompoundDrawablesWithIntrinsicBounds(result.icon, null, null, null);
				// The title is kept as the tag so onClick can hand it straight to choose.
				row.setTag(result.title);
				row.setOnClickListener(this);
				results.addView(row);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.material_menu_button) {
			if (menuListener != null) {
				menuListener.onMenuClick();
			}
		} else if (v == mic) {
			// Needs enableVoiceRecognition to have run, since voice is only created there; request
			// code 1 is not checked when the result comes back.
			voice.startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
					.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), 1);
		} else {
			// Any other clicked view is taken to be an option row whose tag holds its title.
			choose((String) v.getTag());
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Every editor action and key event chooses the trimmed text, even when it is empty.
		choose(search.getText().toString().trim());
		return true;
	}

	@Override
	public void afterTextChanged(Editable s) {
		showResults();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Receives the recognizer's answer and puts its best match in the box.
	 */
	public static class VoiceFragment extends Fragment {
		SearchBox box;

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (resultCode == Activity.RESULT_OK && box != null) {
				ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if (matches != null && !matches.isEmpty()) {
					// The first entry of the recognizer's list is taken as its best match.
					box.choose(matches.get(0));
				}
			}
		}
	}
}
