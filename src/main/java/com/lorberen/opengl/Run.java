package com.lorberen.opengl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.lorberen.facechanger.FaceObject;
import com.lorberen.facechanger.ShaderOpenGl;

import java.util.Random;

/**
 * The colour effects (Old, Spotty, Sun), drawn inside the ellipse of the Face box turned by the
 * face's angle about its centre. Reading, writing and starting ResultView are ShaderOpenGl's.
 */
public class Run extends ShaderOpenGl {

	@Override
	protected void changeFace(Bitmap photo, Bitmap changed, FaceObject face, int mode, String name) {
		RectF oval = face.Face.toRect(face.getWidth(), face.getHeight());
		float w = oval.width(), h = oval.height();
		Matrix turn = new Matrix();
		turn.setRotate(face.getAngle(), oval.centerX(), oval.centerY());
		Path path = new Path();
		path.addOval(oval, Path.Direction.CW);
		path.transform(turn);
		Canvas canvas = new Canvas(changed);
		canvas.drawBitmap(photo, 0, 0, null);
		canvas.clipPath(path);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (mode == 1) {
			// The skin partly greyed and yellowed
			ColorMatrix matrix = new ColorMatrix();
			matrix.setSaturation(0.5f);
			matrix.postConcat(new ColorMatrix(new float[] { 1, 0, 0, 0, 12, 0, 1, 0, 0, 8, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0 }));
			paint.setColorFilter(new ColorMatrixColorFilter(matrix));
			canvas.drawBitmap(photo, 0, 0, paint);
			paint.setColorFilter(null);
		}
		// From here on the drawing is in the face's own frame
		canvas.concat(turn);
		switch (mode) {
		case 1:// old: wrinkles across the forehead and beside the mouth
			paint.setColor(Color.argb(140, 62, 39, 35));
			paint.setStrokeWidth(Math.max(1, w / 100));
			for (float y = 0.1f; y < 0.25f; y += 0.05f)
				canvas.drawLine(oval.left + w * 0.3f, oval.top + h * y, oval.right - w * 0.3f, oval.top + h * y, paint);
			canvas.drawLine(oval.left + w * 0.35f, oval.top + h * 0.6f, oval.left + w * 0.3f, oval.top + h * 0.8f, paint);
			canvas.drawLine(oval.right - w * 0.35f, oval.top + h * 0.6f, oval.right - w * 0.3f, oval.top + h * 0.8f, paint);
			break;
		case 2:// spotty: the same photo always gets the same spots
			Random random = new Random(name.hashCode());
			for (int i = 30 + random.nextInt(20); i > 0; i--) {
				double angle = random.nextDouble() * 2 * Math.PI, radius = Math.sqrt(random.nextDouble()) / 2;
				paint.setColor(Color.argb(80 + random.nextInt(140), 150, 55, 35));
				canvas.drawCircle(oval.centerX() + (float) (Math.cos(angle) * radius) * w,
						oval.centerY() + (float) (Math.sin(angle) * radius) * h, w * (0.01f + random.nextFloat() * 0.025f), paint);
			}
			break;
		case 6:// sun: a red-orange tint, strongest in the middle and gone at the edge
			canvas.translate(oval.centerX(), oval.centerY());
			canvas.scale(w / 2, h / 2);
			paint.setShader(new RadialGradient(0, 0, 1, Color.argb(170, 255, 69, 0), Color.argb(0, 255, 69, 0), Shader.TileMode.CLAMP));
			canvas.drawCircle(0, 0, 1, paint);
			break;
		}
	}
}
