/*
 * WebView that shows justified text by rendering it inside a small HTML page. Each setter stores
 * one value and calls reloadData. reloadData formats the page template with the current color,
 * size and text and reloads the page in full.
 */
package com.valvivik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MsecJustifiedTextView extends WebView {

	// Textview Properties
	private String core = "<html><head>"
			+ "<meta http-equiv='Content-Type' content='text/html' charset='UTF-8' />"
			+ "<body style='text-align:justify;"
			+ "color:%s;" 
			+ "font-size:%dpx;"
			+ "margin: 0px 0px 0px 0px;" 
			+ "'>"
			+ "%s" 
			+ "</body></html>";

	private String textColor = "#000000";
	private String text = "";
	/**
	 * Used as a CSS pixel size, e.g. 12 gives font-size:12px.
	 */
	private int textSize = 12;
	private int backgroundColor = Color.TRANSPARENT;

	
	public MsecJustifiedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebChromeClient(new WebChromeClient() {
		});
	}

	/**
	 * text is placed into the page as is, so any HTML markup in it is rendered.
	 */
	public void setText(String text) {	    
	    this.text = text;
	    reloadData();
	}


	@SuppressLint("NewApi")
	private void reloadData(){
        
        this.getSettings().setDefaultTextEncodingName("utf-8");
        this.loadDataWithBaseURL(null, String.format(core, textColor,textSize, text), "text/html", "utf-8",null);
        // Calls the WebView method directly, because the override below would call reloadData
        // again without end.
        super.setBackgroundColor(backgroundColor);
        // setLayerType exists only from API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	this.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
	    }
    }

	public void setTextColor(String textColor) {
	    this.textColor = textColor;
	    reloadData();
	}

	@Override
	public void setBackgroundColor(int color) {
	    this.backgroundColor = color;
	    reloadData();
	}

	public void setTextSize(int textSize){
	    this.textSize = textSize;
	    reloadData();
	}
}
