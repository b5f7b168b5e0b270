/*
 * An ImageSpan that draws its drawable vertically centred on the text line instead of on the
 * baseline.
 */
package com.ixvanex.elec.pandemimi.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenterAlignImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

	@Override
	public void draw(@NonNull Canvas canvas, CharSequence text, int start,
			int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
		Drawable drawable = getDrawable();
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// Centres the drawable between ascent and descent. For example, y=100, ascent=-30,
		// descent=10 and a 40px-high drawable give (110+70)/2 - 20 = 70, so it spans 70 to 110.
		int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
		canvas.save();
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}
}
