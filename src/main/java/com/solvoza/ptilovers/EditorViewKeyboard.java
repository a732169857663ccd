/*
 * After the standard drawing, paints the labels of character keys again in bold white centred
 * text, in the font chosen by AppSettings.currentFont. The paint is set up only in the
 * constructor, so a new font setting applies only to a new view or after another setupPaint call.
 */
package com.solvoza.ptilovers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import java.util.List;

public class EditorViewKeyboard extends KeyboardView {

	List<Keyboard.Key> keys = null;
	Typeface typeface = null;
	
	Paint paint = new Paint();
	public EditorViewKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupPaint();
	}
	
	public void setupPaint() {
		// Font index 0 means the bold default typeface; any other index loads that entry of
		// fontAssets from assets, so it must be a valid index.
		if(AppSettings.currentFont==0){
			paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD) );
		}else{
			typeface = Typeface.createFromAsset(getContext().getAssets(),AppSettings.fontAssets[AppSettings.currentFont]);
			paint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
		}
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
	}
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		keys = getKeyboard().getKeys();
		
		for (Keyboard.Key key : keys) {
			// Skips keys without a label and keys whose first code is shift (-1), space (32),
			// delete (-5), done (-4) or -978903.
			if (   (key.label != null) && (key.codes[0] != -978903 ) && (key.codes[0] != -1) && (key.codes[0] != 32) && (key.codes[0] != -5) && (key.codes[0] != -4) ){
				// Labels are redrawn only when the layout has exactly 16 keys.
				if (keys.size() != 16){
					continue;
				}
				
				paint.setTextSize((int)getResources().getDimension(R.dimen.key_text_size_editor));
				// x is the key's horizontal centre, which matches Align.CENTER. y is the vertical
				// middle plus the text_top_margin1 offset, used as the text baseline.
				canvas.drawText(key.label.toString(), key.x + key.width / 2, key.y + key.height / 2 + (int)getResources().getDimension(R.dimen.text_top_margin1), paint);
			}
		}

	}

}
