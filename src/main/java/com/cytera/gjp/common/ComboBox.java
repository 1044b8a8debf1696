/*
 * An editable text field that shows an arrow image at its right edge and opens or closes a
 * drop-down list of option strings when that edge is touched. setOption inflates one row per
 * string into a vertical LinearLayout. The first onSizeChanged wraps that layout in a ScrollView
 * inside a PopupWindow as wide as the field. All rows share one click listener built with this
 * field, and once the popup exists the constructor's focus listener is replaced by another.
 * Touches left of the arrow area close the popup and go on to normal text editing.
 */
package com.cytera.gjp.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytera.gjp.R;

import unnamed.ComboBoxFocusListener;
import unnamed.ComboBoxFocusLostListener;
import unnamed.ComboBoxItemClickListener;

public class ComboBox extends EditText{

	/**
	 * Null until the first onSizeChanged, so each use checks for null before touching it.
	 */
	private PopupWindow popupWindow=null;
	private String[] options = null;
	/**
	 * Created by whichever of populateOptions or createPopup runs first, so options set before
	 * layout still show up in the popup.
	 */
	private LinearLayout optionContainer=null;
	/**
	 * Width in pixels of the touch zone, measured from the right edge; only the two-argument
	 * constructor sets it.
	 */
	private int arrowWidth;
	View.OnClickListener itemClickListener=new ComboBoxItemClickListener(this);
	
	public ComboBox(Context context) {
		super(context);
	}
	
	public ComboBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		Bitmap bitmap=		BitmapFactory.decodeResource(this.getResources(), R.drawable.combo_normal);
		BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);
		int w=bitmap.getWidth();
		int h=bitmap.getHeight();
		// The hit area uses the full bitmap width while the drawable is drawn at half size. A 40
		// px bitmap draws 20 px wide and gets a 40 px zone; a 16 px one draws 8 px wide and,
		// doubled, gets a 32 px zone.
		arrowWidth=w;
		// small arrow images get a wider touch area
		if(arrowWidth<=20){
			arrowWidth=2*arrowWidth;
		}
		bmpDraw.setBounds(0, 0, w/2, h/2);
		this.setCompoundDrawables(null, null, bmpDraw, null);
		this.setOnFocusChangeListener(new ComboBoxFocusListener(this));
	}
	
	private void populateOptions(){
		LayoutInflater li = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Rows are only appended and never removed, so each setOption call adds to the rows
		// already there.
		if(options!=null){
			for(int i=0;i<options.length;i++){
				View itemOption =li.inflate(R.layout.editablespinneritem, null);
				TextView mem=(TextView) itemOption.findViewById(R.id.value);
				mem.setText(options[i]);
				mem.setGravity(Gravity.CENTER);
				mem.setOnClickListener(this.itemClickListener);
				if(this.optionContainer==null){
					this.optionContainer=new LinearLayout(this.getContext());
				}
				this.optionContainer.addView(itemOption, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
		else{
			// A null options array adds one blank row, and that row has no click listener.
			View itemOption =li.inflate(R.layout.editablespinneritem, null);
			TextView mem=(TextView) itemOption.findViewById(R.id.value);
			mem.setText("");
			mem.setGravity(Gravity.CENTER);
			this.optionContainer.addView(itemOption, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
	
	/**
	 * The body runs only once, so the popup keeps the width from the first size change; h is not
	 * used.
	 */
	private void createPopup(int w, int h){
		if(popupWindow==null){
			ScrollView popupScrollView=new ScrollView(this.getContext());
			popupWindow=   new PopupWindow(popupScrollView, w 
			         ,ViewGroup.LayoutParams.WRAP_CONTENT);
			if(this.optionContainer==null){
				this.optionContainer=new LinearLayout(this.getContext());
			}
			this.optionContainer.setOrientation(LinearLayout.VERTICAL);
			popupScrollView.addView(this.optionContainer, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Not focusable, so the field keeps keyboard input while the list is open; the
			// background drawable lets outside touches dismiss the popup.
			popupWindow.setFocusable(false);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			this.setOnFocusChangeListener(new ComboBoxFocusLostListener(this));
			
		}
	}
	
	/**
	 * Lets other classes close the popup, since dismissPopup is private.
	 */
	public static void hidePopup(ComboBox comp){
		comp.dismissPopup();
	}
	
	private void dismissPopup(){
		if(popupWindow!=null){
			popupWindow.dismiss();
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.createPopup(w, h);
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		float xPos;
		xPos=event.getX();
		// a touch on the arrow area toggles the popup
		if(xPos>this.getWidth()-arrowWidth){
			if(xPos<this.getWidth()){
				if(popupWindow!=null){
					if(popupWindow.isShowing()){
						this.dismissPopup();
					}
					else{
						popupWindow.showAsDropDown(this); 
						popupWindow.update();
						this.requestFocus();
					}
				}

			}
			return false;
		}
		else{
			this.dismissPopup();
			return super.onTouchEvent(event);
			
		}
	}

	/**
	 * Draws the given drawable at its full bitmap size; arrowWidth keeps the value set by the
	 * constructor.
	 */
	public void setLinkImage(int id){

		BitmapDrawable bmp=(BitmapDrawable)this.getResources().getDrawable(id);
		Bitmap bm=bmp.getBitmap();
		int w=bm.getWidth();
		int h=bm.getHeight();
		bmp.setBounds(0, 0, w, h);
		this.setCompoundDrawables(null, null, bmp, null);
	}

	public void setOption(String...op ){
		options=op;
		populateOptions();
	}
	
	
	
	
}
