/*
 * Runs the app's single translation screen. Text arrives from typing, the clipboard, voice
 * recognition, a share intent or a text-selection action, and each path ends in a new
 * TranslateTask. The task reads the direction in languageIndex, translates piece by piece off the
 * UI thread, appends each piece to the output field and then reveals copy, share and speak
 * buttons. Around this, the screen loads banner and interstitial ads on each start, offers a rate
 * or remove-ads dialog at creation, and saves the result buttons' visibility across recreation.
 */
package com.altefen.translator.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.altefen.rues.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import lib.translate.common.SpeechEngine;
import lib.translate.common.settings.AppSettings;
import lib.translate.common.text.TextSplitter;
import lib.translate.common.text.Translator;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
	
	/**
	 * The views below are bound in onCreate and shared with the listener classes, which reach them
	 * through package access.
	 */
	EditText inputText;
	ImageButton pasteButton;
	ImageButton voiceSearchButton;
	ImageButton speakInputButton;
	ImageButton shareButton;
	ImageButton copyButton;
	ImageButton speakOutputButton;
	ImageButton searchButton;
	ProgressBar progressBar;
	TextView lang1Label;
	TextView lang2Label;
	ImageButton swapButton;
	TextView outputText;
	AdView adView;
	/**
	 * May be null if the service is unavailable; the clear path checks it before showing the
	 * keyboard.
	 */
	InputMethodManager inputMethodManager;
	/**
	 * 0 means the first language is translated to the second, and any other value means the
	 * reverse. It is read from AppSettings in onCreate and swapLanguages, and used by
	 * TranslateTask, the speak buttons and voice search.
	 */
	int languageIndex;
	/**
	 * Replaced on every start by loadAds and also by reloadInterstitialAd; read by
	 * showInterstitialAd and BannerAdListener.
	 */
	InterstitialAd interstitialAd;
	/** The latest translation; a newer one cancels it, so their texts never mix. */
	TranslateTask translateTask;

	/**
	 * Shown from onCreate once rating is done and the remove-ads page has not yet been opened.
	 */
	private void showRemoveAdsDialog() {
		//show dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.remove_ads) + "?");
		builder.setPositiveButton(android.R.string.yes,new RemoveAdsClickListener(this));

		builder.setNegativeButton(android.R.string.no, new AdsCancelClickListener(this));

		AlertDialog alert = builder.create();
		alert.show();
	}

	private String playStoreUrl = "https://play.google.com/store/apps/details?id=com.altefen.alles";

	/**
	 * The shown flag is set only after startActivity returns, so onCreate stops offering the
	 * remove-ads dialog; if startActivity throws, the flag stays unset.
	 */
	final void openRemoveAdsPage() {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl));
		startActivity(browserIntent);
		AppSettings.setRemoveAdsShown(MainActivity.this, true);
	}

	/**
	 * Starts at 6, so the first interstitial comes on the 14th translation. Each onPreExecute adds
	 * one, and at 20 the ad is shown and the counter resets to 0, so later ads come every 20th
	 * translation.
	 */
	int adCounter = 6;
	/**
	 * Shows the interstitial only if one exists and has finished loading; otherwise nothing is
	 * shown, while the counter in onPreExecute resets anyway.
	 */
	public void showInterstitialAd()
	{
		try {
			if (interstitialAd != null && interstitialAd.isLoaded())
				interstitialAd.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a fresh interstitial with the reload listener and requests an ad at once, whereas
	 * loadAds leaves the request to BannerAdListener.
	 */
	final void reloadInterstitialAd()
	{
		try {
			interstitialAd = null;
			interstitialAd = new InterstitialAd(getApplicationContext());
			interstitialAd.setAdUnitId(getString(R.string.admob_interstitail_id));
			interstitialAd.setAdListener(new InterstitialReloadListener(this));

			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the interstitial without loading it, then attaches the banner listener and requests
	 * a banner; the banner's load or failure triggers the interstitial request. Each step has its
	 * own try, so one failure does not stop the next.
	 */
	private void loadAds()
	{
		try {
			interstitialAd=  new InterstitialAd(getApplicationContext());
			interstitialAd.setAdUnitId(getString(R.string.admob_interstitail_id));
			interstitialAd.setAdListener(new InterstitialLoadListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			adView.setAdListener(new BannerAdListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Create an ad request.
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the ads are rebuilt and the banner is requested again each time
		// the screen becomes visible; adView must already be bound by onCreate.
		loadAds();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Stops any speech still playing once the screen leaves view.
		SpeechEngine.getInstance(this).stop();
	}
	final void postponeRateDialogOneDay(){
		// The time is in seconds, not milliseconds: now + 86400 s. isRateDialogTimeExpired must
		// compare in the same unit.
		long timeToShowRateDialog  = System.currentTimeMillis() / 1000 + 24 * 60 * 60;
		AppSettings.setRateDialogTime(getApplicationContext(), timeToShowRateDialog);
	}
	private boolean isRateDialogTimeExpired() {
		long timeToShowRateDialog =  AppSettings.getRateDialogTime(getApplicationContext());
		// True once the stored time is in the past, so "Another time" holds the dialog back a day.
		return timeToShowRateDialog < System.currentTimeMillis() / 1000;
	}
    private void showRateDialog()
	{
		// Converts 8 dp to pixels for the current density, for example 16 px at density 2.0; the
		// cast drops any fraction.
		final int paddingInPx = (int)TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources()
						.getDisplayMetrics());

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		TextView textView = new TextView(this);
		textView.setTextSize(18f);
		textView.setTextColor(Color.BLACK);
		textView.setPadding(paddingInPx, paddingInPx, paddingInPx, paddingInPx);
		textView.setText("\nPlease, rate our app! We appreciate your comments.\n" + "★★★★★\n");
		textView.setGravity(Gravity.CENTER_HORIZONTAL);

		builder.setView(textView);
		builder.setTitle("Do you like this app?");
		// Each button hands off to a listener class: Rate opens the store, "No, thank you" marks
		// rating done, and "Another time" postpones the dialog by one day.
		builder.setPositiveButton(Html.fromHtml("<b>Rate<b>"), new RateClickListener(this));

		builder.setNegativeButton("No, thank you", new NoThanksClickListener(this));

		builder.setNeutralButton("Another time", new LaterClickListener(this));
		builder.show();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Makes the volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		inputText = findViewById(R.id.etInput);
		pasteButton = findViewById(R.id.btnCleanPaste);

		voiceSearchButton = findViewById(R.id.btnVoiceSearch);
		speakInputButton = findViewById(R.id.btnSpeackInput);
		outputText = findViewById(R.id.etOutput);
		copyButton = findViewById(R.id.btnCopy);
		speakOutputButton = findViewById(R.id.btnSpeackOutput);
		shareButton = findViewById(R.id.btnShare);
		searchButton = findViewById(R.id.btnSearch);
		progressBar = findViewById(R.id.progressBar1);
		lang1Label = findViewById(R.id.tvlang1);
		lang2Label = findViewById(R.id.tvlang2);
		swapButton = findViewById(R.id.btnSwap);
		swapButton.setOnClickListener(new SwapClickListener(this));
		LinearLayout switcher = findViewById(R.id.llSwitcher);
		switcher.setOnClickListener(new SwitcherClickListener(this));
		//support toobar
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// The labels follow the stored direction, so the left label names the source language.
		languageIndex = AppSettings.getDirection(getApplicationContext());
		if (languageIndex == 0) {
			lang1Label.setText(AppSettings.FIRST_LANGUAGE_NAME);
			lang2Label.setText(AppSettings.SECOND_LANGUAGE_NAME);
		}
		else {
			lang1Label.setText(AppSettings.SECOND_LANGUAGE_NAME);
			lang2Label.setText(AppSettings.FIRST_LANGUAGE_NAME);
		}

		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

		//hide result control buttons
		copyButton.setVisibility(View.GONE);
		// The result buttons start hidden and appear only after a successful translation.
		shareButton.setVisibility(View.GONE);
		speakInputButton.setVisibility(View.GONE);
		speakOutputButton.setVisibility(View.GONE);
		
		//assign buttons click listeners
		copyButton.setOnClickListener(this);
		pasteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		voiceSearchButton.setOnClickListener(this);
		speakInputButton.setOnClickListener(this);
		speakOutputButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		
		//banner ad view
		adView = findViewById(R.id.adView);

		// assign inputTextField listener
		inputText.addTextChangedListener(new InputTextWatcher(this));
		// Enter starts a translation; the watcher added above toggles between paste and clear and
		// shows or hides search.
		inputText.setOnKeyListener(new EnterKeyListener(this));

		//handle intents
		Intent myIntent = getIntent();
		String action = myIntent.getAction();
		String type = myIntent.getType();

		// Text shared from another app as text/plain is put in the field and translated at once.
		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if ("text/plain".equals(type)) {
				handleSendIntent(myIntent);
			} 
		}

		// The rate dialog comes first, and only once its postponement time has passed. After
		// rating is done or declined, the remove-ads dialog shows on each creation until its page
		// has been opened.
		if (!AppSettings.isRateDialogDone(getApplicationContext())){
			if(isRateDialogTimeExpired()){
				showRateDialog();
			}
		}
		else {
			if(!AppSettings.isRemoveAdsShown(this)){				
				showRemoveAdsDialog();
			}
		}

		//support drawer
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		// The toggle links the drawer to the toolbar icon, and syncState draws that icon for the
		// drawer's current state.
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		toggle.syncState();

		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		// Runs last, so a selected-text action is translated after all views and listeners are
		// set.
		handleProcessText();
	}
	final void rateApp(){
		String appName = getPackageName();//your application package name i.e play store application url
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id="+appName));
		try {
			startActivity(intent);
			// Marked done once the store is opened, so the dialog is not offered again.
			AppSettings.setRateDialogDone(getApplicationContext(), true);
		} catch (ActivityNotFoundException e) {
			// No store app: rating stays undone, so the dialog may be offered again.
		}
	}

	/**
	 * On API 23 and above, this reads text handed over by a text-selection action and translates
	 * it; a launch without that extra does nothing.
	 */
	private void handleProcessText() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			Intent intent = this.getIntent();
			CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
			if(text != null){
				inputText.setText(text.toString());
				new TranslateTask().execute(text.toString());
			}
		}
	}
	
	private void handleSendIntent(Intent intent) {
		String text = intent.getStringExtra(Intent.EXTRA_TEXT);
		// A null EXTRA_TEXT leaves the screen unchanged.
		if (text == null)
			return;
		
		inputText.setText(text);
		
		new TranslateTask().execute(text);		
	}
	
	/*
	 * Process user click action 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCleanPaste:
			// Speech stops before either branch, so playback of old text ends when the user pastes
			// or clears.
			SpeechEngine.getInstance(this).stop();
			// One button does two things. If the input is empty, it pastes the clipboard and
			// translates it; otherwise it clears both fields, hides the result buttons and reopens
			// the keyboard.
			if (inputText.getText().length() == 0) {
				String copiedText = getClipboardText(this.getApplicationContext());
                // getClipboardText returns an empty string when there is nothing to paste, so
                // nothing happens in that case.
                if (copiedText.length() > 0) {
					inputText.setText(copiedText);

					TranslateTask t = new TranslateTask();
					t.execute(copiedText);
				}
			}
			else {
				shareButton.setVisibility(View.GONE);
				copyButton.setVisibility(View.GONE);
				speakInputButton.setVisibility(View.GONE);
				speakOutputButton.setVisibility(View.GONE);
				inputText.setText("");
				outputText.setText("");
				inputText.requestFocus();
				
				if (inputMethodManager != null)
				inputMethodManager.showSoftInput(inputText, 0);
				
			}
			break;
		case R.id.btnVoiceSearch:
			startVoiceSearch();
			break;
		case R.id.btnCopy:
			//copy input text to clipboard
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
			// The clip holds the output field's translation; "text label" is only the clip's
			// description.
			ClipData clip = ClipData.newPlainText("text label", outputText.getText().toString());
			if (clipboard != null)
			clipboard.setPrimaryClip(clip);
			
			//notify user that text copied to clipboard
			showToast(getResources().getString(R.string.copy));
			break;
		case R.id.btnSearch:
			// Same guard as EnterKeyListener: empty input starts no task.
			String text = inputText.getText().toString();
			if (text.length() > 0) {
				TranslateTask t = new TranslateTask();
				t.execute(text);
			}
			break;
		case R.id.btnSpeackInput:
			// Channel 0 speaks the input in its source language, and channel 1 speaks the output
			// in the target language.
			speak(0);
			break;
		case R.id.btnSpeackOutput:
			speak(1);
			break;
		case R.id.btnShare:
			String translation = outputText.getText().toString();
			// Sharing happens only when there is a translation; the chooser lets the user pick the
			// receiving app.
			if (translation.length() > 0) {
				Intent intent = new Intent(Intent.ACTION_SEND); 
				intent.setType("text/plain"); 
				intent.putExtra(Intent.EXTRA_TEXT, translation);
				startActivity(Intent.createChooser(intent, ""));	
			}
		}	
	}

	/**
	 * Toggles the stored direction first and then rereads it. A retranslation started here
	 * therefore already uses the new direction, because doInBackground reads languageIndex.
	 */
	final void swapLanguages() {
		AppSettings.toggleDirection(getApplicationContext());
		languageIndex = AppSettings.getDirection(getApplicationContext());
		//retranslate
		String inputTextString = inputText.getText().toString();
		if (inputTextString.length() > 0) {
			TranslateTask task = new TranslateTask();
			task.execute(inputTextString);
		}

		// The labels slide by 100 px for 150 ms in opposite directions while their texts are
		// exchanged.
		TranslateAnimation anim = new TranslateAnimation( 0, 100, 0, 0);
		anim.setDuration(150);
		anim.setFillAfter(true);
		lang1Label.startAnimation(anim);

		TranslateAnimation anim2 = new TranslateAnimation( 0, -100, 0, 0);
		anim2.setDuration(150);
		anim2.setFillAfter(true);
		lang2Label.startAnimation(anim2);

		// The label texts are exchanged directly. They match the new direction because onCreate
		// set them from the same stored direction that is toggled here.
		String tmpLanguage1LabelsText = lang1Label.getText().toString();
		String tmpLanguage2LabelsText = lang2Label.getText().toString();

		lang1Label.setText(tmpLanguage2LabelsText);
		lang2Label.setText(tmpLanguage1LabelsText);

		TranslateAnimation anim3 = new TranslateAnimation( 100, 0, 0, 0);
		anim3.setDuration(150);
		anim3.setFillAfter(true);
		lang1Label.startAnimation(anim3);

		TranslateAnimation anim4 = new TranslateAnimation( -100, 0, 0, 0);
		anim4.setDuration(150);
		anim4.setFillAfter(true);
		lang2Label.startAnimation(anim4);

	}




	/*
	 * Translate the given text asynchronously and show the result.
	 */
	class TranslateTask extends AsyncTask<String, String, Boolean> {
		/**
		 * Runs off the UI thread. It picks language codes from languageIndex and splits the text
		 * with 300 as TextSplitter's size argument. It then translates the pieces in order,
		 * publishing each non-empty result so the output grows piece by piece. It returns true if
		 * at least one piece produced text; any exception returns false, but pieces already
		 * published stay on screen.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				
				String from = null;
				String to = null;
				if (languageIndex == 0) {
					from = AppSettings.FIRST_LANGUAGE_CODE;
					to = AppSettings.SECOND_LANGUAGE_CODE;
				}
				else {
					from = AppSettings.SECOND_LANGUAGE_CODE;
					to = AppSettings.FIRST_LANGUAGE_CODE;
				}				
				
				ArrayList<String> texts = TextSplitter.split(params[0], 300);
				Boolean succeed = false;
				for (Iterator<String> iterator = texts.iterator(); iterator.hasNext();) {
					String text = iterator.next();
					String translatedText = Translator.translate(text, from, to);
					// Empty results are skipped, so one successful piece is enough to report
					// success.
					if (translatedText.length() > 0){
						succeed = true;
						publishProgress(translatedText);
					}
				}		
				return succeed;
			}
			catch(Exception e) {
				return false;
			}
		}
		
		/**
		 * Runs on the UI thread before doInBackground. It cancels the previous task so that task's
		 * late pieces are dropped, clears the output, hides the result and search buttons, shows
		 * the progress bar and counts toward the interstitial.
		 */
		@Override  
	    protected void onPreExecute() {  
	        super.onPreExecute();
	        hideKeyboard();
			if (translateTask != null)
				translateTask.cancel(true);
			translateTask = this;
			shareButton.setVisibility(View.GONE);
			copyButton.setVisibility(View.GONE);
			speakInputButton.setVisibility(View.GONE);
			speakOutputButton.setVisibility(View.GONE);
			// Search stays hidden until the input text changes and InputTextWatcher shows it
			// again.
			searchButton.setVisibility(View.GONE);
			outputText.setText("");
			progressBar.setVisibility(View.VISIBLE);
			adCounter++;
			//displaying intersitital ad once in 20 translations
			if(adCounter>=20){	    	
				showInterstitialAd();
				adCounter = 0;
			}
	    }  
	  
	    /**
	     * AsyncTask skips this method for a cancelled task, so only the newest task hides the
	     * progress bar. On success, copy and share appear, and each speak button appears only if
	     * AppSettings reports speech for that side's language.
	     */
	    @Override  
	    protected void onPostExecute(Boolean result) {  
	        super.onPostExecute(result);
	        progressBar.setVisibility(View.GONE);	
	        if (result) {
	        	shareButton.setVisibility(View.VISIBLE);
				copyButton.setVisibility(View.VISIBLE);
				if (AppSettings.isSpeechAvailable(languageIndex))
				speakInputButton.setVisibility(View.VISIBLE);
				if (AppSettings.isSpeechAvailable(AppSettings.getOppositeDirection(languageIndex)))
				speakOutputButton.setVisibility(View.VISIBLE);
	        }        
	    } 
	    
	    @Override  
	    protected void onProgressUpdate(String... values) {  
	        // Appends the chunk to the text already shown, unless a newer translation replaced this one.
	        final String substring = values[0];
	        if (substring != null && substring.length() > 0 && !isCancelled()){
		    	String resultTxt = outputText.getText() + substring;
		    	// If the input's first character is unchanged by uppercasing, the output's first
		    	// character is uppercased. For example, "Hello" or "1 cat" capitalises the output,
		    	// while "hello" leaves it as it is. This is applied to the joined text on every
		    	// piece.
		    	if (inputText.getText().length() > 0) {
			    	     String firstChar = inputText.getText().toString().substring(0,1);
			    	     boolean isCapitalized = firstChar.toUpperCase(Locale.getDefault()).equals(firstChar);
			    	     if (isCapitalized) {
			    	    		String firstCharOutput = resultTxt.substring(0, 1);
			    			    resultTxt = firstCharOutput.toUpperCase(Locale.getDefault()) + resultTxt.substring(1);
			    	     }
		    	}
		    	outputText.setText(resultTxt);
	        }
	    }     
	}

	/**
	 * Direction 1 means the second language is the source. Channel 0 reads the input in the source
	 * language, and any other channel reads the output in the target language. The text is split
	 * with 200 as the size argument, and the pieces and language code are passed to a new
	 * TranslationThread.
	 */
	private void speak(int channel){
		try {
			String text = null;
			String lang = null;
			if (AppSettings.getDirection(this) == 1){
				lang = AppSettings.SECOND_LANGUAGE_CODE;
			}
			else {
				lang = AppSettings.FIRST_LANGUAGE_CODE;
			}     	
			if (channel == 0)
				text = inputText.getText().toString();
			else
			{
				text = outputText.getText().toString();
				if (AppSettings.getDirection(this) != 1){
					lang = AppSettings.SECOND_LANGUAGE_CODE;
				}
				else {
					lang = AppSettings.FIRST_LANGUAGE_CODE;
				}    
			}

			ArrayList<String> texts = TextSplitter.split(text, 200);
			TranslationThread thread = new TranslationThread(this, texts, lang);	
			thread.start();
		}  
		catch (Exception e){
			e.printStackTrace();
		}
	}
    
	
	
	/**
	 * Reads only the first item of the primary clip; returns an empty string when there is no
	 * clipboard service or no clip.
	 */
	public String getClipboardText(Context context) { 
		ClipboardManager clipboard = (ClipboardManager) context  
				.getSystemService(Context.CLIPBOARD_SERVICE); 
		ClipData clip = null; 
		if (clipboard != null)
		clip = clipboard.getPrimaryClip(); 
		if (clip != null) {
			CharSequence text = getClipItemText(context, clip.getItemAt(0));
			return text.toString(); 
		}
		
		return ""; 
	} 
	  
	/** 
	    * Retrieves the text content of this clipboard item.  
	    */
	   public CharSequence getClipItemText(Context cont, ClipData.Item item) { 
	       // If this Item has an explicit textual value, simply return that. 
	       CharSequence text = item.getText(); 
	       if (text != null) { 
	           return text; 
	       } 
	   
	       // If this Item has a URI value, try using that. 
	       Uri uri = item.getUri(); 
	       if (uri != null) { 
	   
	           // First see if the URI can be opened as a plain text stream  
	           // (of any sub-type).  If so, this is the best textual  
	           // representation for it. 
	           FileInputStream stream = null; 
	           try { 
	               // Ask for a stream of the desired type. 
	               AssetFileDescriptor descr = cont.getContentResolver()  
	                           .openTypedAssetFileDescriptor(uri, "text/*", null); 
	               stream = descr.createInputStream(); 
	               InputStreamReader reader = new InputStreamReader(stream,  
	                               "UTF-8"); 
	   
	               // Got it...  copy the stream into a local string and return it. 
	               StringBuilder builder = new StringBuilder(128); 
	               char[] buffer = new char[8192]; 
	               int len; 
	               // Reads 8192 characters at a time until the reader reports the end; the builder
	               // grows past its initial 128 as needed.
	               while ((len = reader.read(buffer)) > 0) { 
	                   builder.append(buffer, 0, len); 
	               } 
	               // The finally block still closes the stream on this return.
	               return builder.toString(); 
	   
	           } catch (FileNotFoundException e) { 
	               // Unable to open content URI as text...  not really an 
	               // error, just something to ignore. 
	   
	           } catch (IOException e) { 
	               // Something bad has happened. 
	               return e.toString(); 
	           } finally { 
	               if (stream != null) { 
	                   try { 
	                       stream.close(); 
	                   } catch (IOException e) { 
	                    e.printStackTrace(); 
	                } 
	               } 
	           } 
	           // If we couldn't open the URI as a stream, then the URI itself 
	           // probably points to text. 
	           return uri.toString(); 
	       } 
	   
	       // Finally, if all we have is an Intent, then we can just turn that 
	       // into text.  Not the most user-friendly thing, but it's something. 
	       Intent intent = item.getIntent(); 
	       if (intent != null) { 
	           // Gives the intent as an intent-scheme URI string.
	           return intent.toUri(Intent.URI_INTENT_SCHEME); 
	       } 
	   
	       // Shouldn't get here, but just in case... 
	       return ""; 
	   } 
	
	/**
	 * Request code 1 must match the case handled in onActivityResult.
	 */
	public void startVoiceSearch() {

		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		// The recognition language follows the current source side.
		String lang = AppSettings.getSpeechLanguage(languageIndex);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang);
		try {
			startActivityForResult(intent, 1);
		} catch (ActivityNotFoundException activityNotFoundException) {
			showToast(getString(R.string.install_google_search));
		}
	}	
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        //handle voice search answer
        switch (requestCode) {
        case 1:
            // Only a successful result that carries data is used, and the first entry is the one
            // placed in the field and translated.
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String result = text.get(0);
                if (result.length() > 0) {
                	inputText.setText(result);
					TranslateTask task = new TranslateTask();
					task.execute(result);
				}
                break;
            }
        }
    }
	
	/*
	 * Hide soft keyboard
	 */
	private void hideKeyboard() {
		// Closes the soft keyboard attached to the input field's window; does nothing if the
		// service is missing.
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
		}
		
	
	/**
	 * Shows a short message in the centre of the screen, using the application context.
	 */
	public void showToast(String text)
	{
		//show a short message in the middle of the screen
		Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the five result buttons in the order written by onSaveInstanceState. Any
		// exception is logged and stops the restore, leaving the remaining buttons as they were.
		try{
		
		int[] arr = savedInstanceState.getIntArray("values");
		if (arr != null && arr.length > 0)
		{			
			speakInputButton.setVisibility(arr[0]);
			searchButton.setVisibility(arr[1]);
			copyButton.setVisibility(arr[2]);
			speakOutputButton.setVisibility(arr[3]);
			shareButton.setVisibility(arr[4]);
		}	
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Index order is 0 speak input, 1 search, 2 copy, 3 speak output, 4 share;
		// onRestoreInstanceState reads the same order, so the two must change together.
		int[] arr = new int[5];
		arr[0] = speakInputButton.getVisibility();
		arr[1] = searchButton.getVisibility();
		arr[2] = copyButton.getVisibility();
		arr[3] = speakOutputButton.getVisibility();
		arr[4] = shareButton.getVisibility();
		
		outState.putIntArray("values", arr);
	}
	
	@Override
	public void onBackPressed() {
	    // Back closes an open drawer first and leaves the screen only when the drawer is already
	    // shut.
	    DrawerLayout drawer = findViewById(R.id.drawer_layout);
	    if (drawer.isDrawerOpen(GravityCompat.START)) {
	        drawer.closeDrawer(GravityCompat.START);
	    } else {
	        super.onBackPressed();
	    }
	}

	/**
	 * Handles the drawer menu: rate, remove ads or the privacy policy link. The drawer closes, and
	 * true marks the item as handled whatever was chosen.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		if (id == R.id.nav_rate) {
			rateApp();
		} else if (id == R.id.nav_remove_ads) {
			openRemoveAdsPage();

		} else if (id == R.id.nav_privacy_policy) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(getString(R.string.privacy_policy_url)));
			startActivity(i);
		}

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}
}
