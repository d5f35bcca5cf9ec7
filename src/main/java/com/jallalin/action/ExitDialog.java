/*
 * Builds in code an untitled dialog with a transparent window background, showing a white row that
 * holds a spinning progress bar and a fixed exit message. The views are created with the context
 * from ContextHolder, while the constructor argument only goes to the Dialog superclass. The row's
 * width is half of a screen dimension read from the default display when the instance is created,
 * and its height is a fixed 198 pixels.
 */
package com.jallalin.action;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallalin.util.ContextHolder;

public final class ExitDialog extends Dialog {
	
	/**
	 * Field initializers run after super() returns and before the constructor body, so both sizes
	 * are ready when the row width is chosen; they reflect the orientation at creation time.
	 */
	int screenHeight=((WindowManager) ContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
	int screenWidth=((WindowManager) ContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

	/**
	 * @function 构造函数
	 * @param context
	 * **/
	public ExitDialog(Context context) {
		// The transparent window background set below lets only the white row show over what lies
		// behind.
		super(context, android.R.style.Theme_NoTitleBar);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		/**
		 * 最外层框架布局
		 * **/
		rootLayout=new LinearLayout(ContextHolder.getContext());
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		rootLayout.setBackgroundColor(Color.TRANSPARENT);
		rootLayout.setGravity(Gravity.CENTER);
		
		/**
		 * 进度条
		 * **/
		progressBar=new ProgressBar(ContextHolder.getContext());
		progressBarParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressBar.setLayoutParams(progressBarParams);
		
		buttonRow=new LinearLayout(ContextHolder.getContext());
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setBackgroundColor(Color.WHITE);
		buttonRow.setGravity(Gravity.CENTER);
		
		Configuration configuration=ContextHolder.getContext().getResources().getConfiguration();
        // Branches are tried in order; on a 1920x1080 display in landscape the width gives 1920/2
        // = 960, and in portrait the height of 1920 gives the same 960, so the row spans half the
        // long side.
        if(configuration.orientation==Configuration.ORIENTATION_LANDSCAPE){
            buttonRowParams=new LayoutParams(screenWidth/2, 198); 
            
        }else if(configuration.orientation==Configuration.ORIENTATION_PORTRAIT){
			buttonRowParams=new LayoutParams(screenHeight/2, 198);
			
        }else if(configuration.hardKeyboardHidden==Configuration.HARDKEYBOARDHIDDEN_NO){
			buttonRowParams=new LayoutParams(screenWidth/2, 198);
			
        }else if(configuration.hardKeyboardHidden==Configuration.HARDKEYBOARDHIDDEN_YES){
        	buttonRowParams=new LayoutParams(screenHeight/2, 198);
       
        }
        buttonRow.setLayoutParams(buttonRowParams);
        
		/**
		 * 文字
		 * **/
		messageText=new TextView(ContextHolder.getContext());
		messageText.setBackgroundColor(Color.WHITE);
		messageText.setGravity(Gravity.CENTER);
		messageTextParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		messageText.setLayoutParams(messageTextParams);
		messageText.setText("退出程序");
		messageText.setTextColor(Color.BLACK);
		
	
		// Bar and text sit side by side in the horizontal row, which the root layout centres.
		buttonRow.addView(progressBar);
		buttonRow.addView(messageText);
		rootLayout.addView(buttonRow);
		
		setContentView(rootLayout);
	}
	
	LinearLayout rootLayout,buttonRow;
	LinearLayout.LayoutParams rootLayoutParams,buttonRowParams;
	
	ProgressBar progressBar;
	LinearLayout.LayoutParams progressBarParams;
	
	TextView messageText;
	LinearLayout.LayoutParams messageTextParams;
}
