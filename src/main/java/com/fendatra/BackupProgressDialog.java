package com.fendatra;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BackupProgressDialog extends AlertDialog{
	
	private LinearLayout progressRow;
	private LinearLayout labelRow;
	private LinearLayout percentRow;
	private LinearLayout rootLayout;
	private Context context;
    private boolean showing ;
   
    private TextView firstLabel;
    private TextView secondLabel;
    private TextView thirdLabel; 
    private TextView fourthLabel;
    private TextView percentText;
    
    private int maxValue;
    private int pendingProgress;
    private int pendingSecondaryProgress ;
    private int pendingIncrement ;
    private int pendingSecondaryIncrement;
    private Drawable pendingProgressDrawable;
    private Drawable pendingIndeterminateDrawable;
    private boolean pendingIndeterminate;    
    private ProgressBar horizontalProgress;
    private ProgressBar smallProgress;

    private TextView percentView;
    TextView messageView;
    private Handler updateHandler;
    private LinearLayout progressRowHolder;
    private LinearLayout percentRowHolder;
    private ProgressBar progressBar;
    public BackupProgressDialog(Context context) {
        this(context, android.R.style.Theme_Panel);
        this.context = context;
       
    }
    public BackupProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    private void notifyUpdate(){
    	if(customMode == 1)
	        updateHandler.sendEmptyMessage(0);
    }
    
    final CharSequence getMessage(){
        return message;
    }
    private LinearLayout buildLayout() {
    	// define the parent layout
    	rootLayout = new LinearLayout(context);
    	rootLayout.setOrientation(LinearLayout.VERTICAL);
    	rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    							  	
    	// define the top layout
    	progressRow = new LinearLayout(context);
    	progressRow.setOrientation(LinearLayout.VERTICAL);
    	progressRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    	//define label layout
    	labelRow = new LinearLayout(context);
    	labelRow.setOrientation(LinearLayout.HORIZONTAL);
    	labelRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    	labelRow.setGravity(Gravity.CENTER);
    	
    	firstLabel = new TextView(context);
    	firstLabel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    	firstLabel.setMinHeight(30);
    	firstLabel.setWidth(60);
    	firstLabel.setGravity(Gravity.CENTER);
    	
    	secondLabel = new TextView(context);
    	secondLabel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    	secondLabel.setGravity(Gravity.RIGHT);
    	secondLabel.setMinHeight(30);
    	secondLabel.setWidth(40);
    	
    	thirdLabel = new TextView(context);
    	thirdLabel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    	thirdLabel.setMinHeight(30);

    	fourthLabel = new TextView(context);
    	fourthLabel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    	fourthLabel.setMinHeight(30);
    	
    	labelRow.addView(firstLabel);
    	labelRow.addView(secondLabel);
    	labelRow.addView(thirdLabel);
    	labelRow.addView(fourthLabel);
    	
    	horizontalProgress = new ProgressBar(context);
    	ReflectionUtil.setFieldValue(horizontalProgress, "mOnlyIndeterminate", new Boolean(false));
    	ReflectionUtil.setFieldValue(horizontalProgress,"mMinHeight",new Integer(15));
    	horizontalProgress.setIndeterminate(false);
    	horizontalProgress.setProgressDrawable(context.getResources().getDrawable(android.R.drawable.progress_horizontal));
    	horizontalProgress.setIndeterminateDrawable(context.getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));                	
    	horizontalProgress.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    	  	
    	progressRow.addView(labelRow);
    	progressRow.addView(horizontalProgress);
    	 	
    	// define the bottom layout
    	
    	percentRow = new LinearLayout(context);
    	percentRow.setOrientation(LinearLayout.HORIZONTAL);
    	percentRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    	//define small progressbar     	
    	smallProgress = new ProgressBar(context); 
    	smallProgress.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    	ReflectionUtil.setFieldValue(smallProgress,"mMinHeight",new Integer(45));
    	smallProgress.setMax(10000); 
    	percentText = new TextView(context);
    	percentText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    	percentText.setPadding(20,10, 0, 0);
    	percentRow.addView(smallProgress);
    	percentRow.addView(percentText);
    	    	  	
    	rootLayout.addView(progressRow);
    	rootLayout.addView(percentRow);
    	return rootLayout;
    	
    }
    public void setProgress(int value){
        if (showing){
            progressBar.setProgress(value);
            notifyUpdate();
        }else{
            pendingProgress = value;
        }
    }
    public void setProgressDrawable(Drawable drawable){
        if (progressBar != null){
            progressBar.setProgressDrawable(drawable);
        }else{
            pendingProgressDrawable = drawable;
        }
    }
    public void setIndeterminate(boolean indeterminate){
        if (progressBar != null){
            progressBar.setIndeterminate(indeterminate);
        }else{
            pendingIndeterminate = indeterminate;
        }
    }
    public void setSecondaryProgress(int secondaryProgress){
        if (progressBar != null){
            progressBar.setSecondaryProgress(secondaryProgress);
            notifyUpdate();
        }else{
            pendingSecondaryProgress = secondaryProgress;
        }
    }
    public void setIndeterminateDrawable(Drawable d){
        if (progressBar != null){
            progressBar.setIndeterminateDrawable(d);
        }else{
            pendingIndeterminateDrawable = d;
        }
    }
    public void setMax(int max){
        if (progressBar != null){
            progressBar.setMax(max);
            notifyUpdate();
        }else{
            maxValue = max;
        }
    }
    public void incrementProgressBy(int diff){
        if (progressBar != null){
            progressBar.incrementProgressBy(diff);
            notifyUpdate();
        }else{
            pendingIncrement += diff;
        }
    }
    public void incrementSecondaryProgressBy(int diff){
        if (progressBar != null){
            progressBar.incrementSecondaryProgressBy(diff);
            notifyUpdate();
        }else{
            pendingSecondaryIncrement += diff;
        }
    }

    // mode 1 builds and uses the custom progress layout
    private int customMode = 0;
    private CharSequence message = "";
    
    public void setCustomMode(final int mode){
        customMode = mode; 
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (customMode == 1){
            updateHandler = new DialogMessageHandler(this);
            LinearLayout llayout  =  buildLayout();           
            progressRowHolder = this.progressRow;
            percentRowHolder = this.percentRow;
            percentRowHolder.setVisibility(View.GONE);
            progressBar = this.horizontalProgress;
            percentView = this.percentText;
            messageView = this.firstLabel;
            setView(llayout);
        }
        if (maxValue > 0){
            setMax(maxValue);
        }
        if (pendingProgress > 0){
            setProgress(pendingProgress);
        }
        if (pendingSecondaryProgress > 0){
            setSecondaryProgress(pendingSecondaryProgress);
        }
        if (pendingIncrement > 0){
            incrementProgressBy(pendingIncrement);
        }
        if (pendingSecondaryIncrement > 0){
            incrementSecondaryProgressBy(pendingSecondaryIncrement);
        }
        if (pendingProgressDrawable != null){
            setProgressDrawable(pendingProgressDrawable);
        }
        if (pendingIndeterminateDrawable != null){
            setIndeterminateDrawable(pendingIndeterminateDrawable);
        }
        if (message != null){
            setMessage(message);
        }
        setIndeterminate(pendingIndeterminate);
        notifyUpdate();
        super.onCreate(savedInstanceState);
    }
      @Override
    public void onStart(){
        super.onStart();
        showing = true;
    }
    
    @Override
    protected void onStop(){
        super.onStop();
        showing = false;
    }
       
    @Override
    public void setMessage(CharSequence msg){
        if (progressBar != null){
            if (customMode == 1){
                message = msg;
            }               
        }else{
            message = msg;
        }
    }
	
}
