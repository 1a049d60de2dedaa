/*
 * Base activity that gives screens a shared action bar color, options menu and navigation helpers.
 * onCreate stores the running instance in a static context field, which the menu handler later
 * passes to goToActivity. Each goToActivity overload builds an explicit intent, attaches zero, one
 * or two extras and starts the target with a slide transition. The menu offers an info dialog, a
 * random verse opened in AyahMainActivity, and AlarmActivity.
 */
package com.rk.ayah;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

import org.evmetec.orthography.Document;

public class SuperActivity extends Activity{
	/**
	 * Shared by all subclasses; each onCreate overwrites it, so it points at the most recently
	 * created instance.
	 */
	protected static Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here so that onMenuItemSelected can pass this field into goToActivity.
		this.context = this; 
		final ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blue_100)));
		
	}
	
	protected void goToActivity(Context context, Class<?> cls){
		Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // Called right after startActivity so the slide_in/slide_out pair applies to this launch.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);  
    }
	
	protected void goToActivity(Context context, Class<?> cls, ArrayList ayat){
		Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Stored as a serializable extra under "ayat", so every element must be serializable too.
        intent.putExtra("ayat", ayat);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);  
    }
	protected void goToActivity(Context context, Class<?> cls, String tafseerLink){
		Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("link", tafseerLink);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);  
    }
	/**
	 * Both pairs go into one intent, so if par1 equals par2 only val2 survives.
	 */
	protected void goToActivity(Context context, Class<?> cls, String par1, String val1, String par2, String val2){
		Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(par1, val1);
        intent.putExtra(par2, val2);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);  
    }
	protected void goToActivity(Context context, Class<?> cls, String par, String val){
		Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(par, val);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);  
    }
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ayah_main, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
       // Clearing before inflating keeps items from being added again each time the menu is
       // prepared.
       menu.clear();
       getMenuInflater().inflate(R.menu.ayah_main, menu);
       return super.onPrepareOptionsMenu(menu);
     }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
    	switch (item.getItemId()) {
    		case R.id.info:
            	Util.showDialog(this, getString(R.string.info));
                break;
            case R.id.randomAya:
            	// Initialised to zero so both are defined even if a lookup in the try block
            	// throws, in which case zeros are sent on.
            	int chapterNumber = 0;
        		int verseNumber = 0;
        		
        		try{
        			chapterNumber = Util.Random(1, 114);
                    
                    // Pick a random verse within the chosen chapter.
                    verseNumber = Util.Random(1, Document.getChapter(chapterNumber).getVerseCount());
        			
        		} catch (Exception e) { //TODO: handle exceptions   
                 }
        		
        		// Numbers are sent as strings, e.g. chapter 2 and verse 255 become "2" and "255".
        		goToActivity(context, AyahMainActivity.class,
        				"chapterNumber", chapterNumber+"",
        				"verseNumber", verseNumber+"");
                break;
            case R.id.action_settings:
            	goToActivity(context, AlarmActivity.class);
                   
                break;
            default:
            	break;
    	}
	    	
    	    	
    	// Reached after every case, so the base class still sees each selection.
    	return super.onMenuItemSelected(featureId, item);
    }
}
