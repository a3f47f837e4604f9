package com.lorberen.facechanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Changes the cropped photo named by the "FileName" extra inside the areas of the "Face" extra,
 * writes the result beside it with "_Changed" before ".jpg" and shows it in ResultView. This
 * screen does the warps (Young, Fat, Alien, Thin) and Bald; Run does the colour effects.
 */
public class ShaderOpenGl extends Activity {
	// Powers of the radial warp: below 1 magnifies the middle of an ellipse, above 1 shrinks it
	static final float GENTLE_BULGE = 0.8f, BULGE = 0.7f, STRONG_BULGE = 0.55f;
	static final float GENTLE_PINCH = 1.25f, PINCH = 1.5f;
	// Distance in pixels between the vertices of the warp mesh
	static final int MESH_STEP = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extra = getIntent().getExtras();
		FaceObject face = (FaceObject) extra.getSerializable("Face");
		int mode = extra.getInt("Mode");
		String fileName = extra.getString("FileName");
		// Young_1700000000000.jpg becomes Young_1700000000000_Changed.jpg
		String path = fileName.replace(".jpg", "_Changed.jpg");
		try {
			// A photo that can't be decoded is null and fails at getWidth.
			Bitmap photo = BitmapFactory.decodeFile(fileName);
			Bitmap changed = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
			changeFace(photo, changed, face, mode, new File(fileName).getName());
			try (FileOutputStream out = new FileOutputStream(path)) {
				changed.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			}
			Intent intent = new Intent(this, ResultView.class);
			intent.putExtra("Mode", mode);
			intent.putExtra("Path", path);
			startActivity(intent);
		} catch (Exception e) {
			Log.e("Could not save", e.toString());
			Toast.makeText(this, "Could not save", Toast.LENGTH_SHORT).show();
		}
		finish();
	}

	/**
	 * Draws photo into changed with the effect of the mode. Area values times the face's width or
	 * height are pixel positions in the photo; name is the photo's file name.
	 */
	protected void changeFace(Bitmap photo, Bitmap changed, FaceObject face, int mode, String name) {
		int w = face.getWidth(), h = face.getHeight();
		int cols = (w + MESH_STEP - 1) / MESH_STEP, rows = (h + MESH_STEP - 1) / MESH_STEP;
		float[] verts = new float[(cols + 1) * (rows + 1) * 2];
		for (int j = 0, k = 0; j <= rows; j++) {
			for (int i = 0; i <= cols; i++) {
				verts[k++] = (float) w * i / cols;
				verts[k++] = (float) h * j / rows;
			}
		}
		RectF left, right;
		switch (mode) {
		case 0:// young: the band across both eyes a little larger, the mouth a little smaller
			warp(verts, face.LCheek.toRect(w, h), GENTLE_BULGE);
			warp(verts, face.Chin.toRect(w, h), GENTLE_PINCH);
			break;
		case 3:// fat: both cheeks and the jaw between them swollen
			left = face.LCheek.toRect(w, h);
			right = face.RCheek.toRect(w, h);
			warp(verts, left, STRONG_BULGE);
			warp(verts, right, STRONG_BULGE);
			warp(verts, new RectF(left.right, face.Chin.toRect(w, h).top, right.left, left.bottom), BULGE);
			break;
		case 5:// alien: big eyes over a small mouth, whose box is twice the size of an eye's
			left = face.LCheek.toRect(w, h);
			RectF mouth = face.Chin.toRect(w, h);
			warp(verts, left, STRONG_BULGE);
			warp(verts, face.RCheek.toRect(w, h), STRONG_BULGE);
			warp(verts, new RectF(mouth.left - left.width(), mouth.top - left.height(),
					mouth.left + left.width(), mouth.top + left.height()), PINCH);
			break;
		case 7:// thin: narrower cheeks
			warp(verts, face.LCheek.toRect(w, h), PINCH);
			warp(verts, face.RCheek.toRect(w, h), PINCH);
			break;
		}
		Canvas canvas = new Canvas(changed);
		// The photo goes below the mesh too, for where an ellipse reaches past the picture's edge
		// and the mesh pulls away from it
		canvas.drawBitmap(photo, 0, 0, null);
		canvas.drawBitmapMesh(photo, cols, rows, verts, 0, null, 0, null);
		if (mode == 0) {
			// The skin inside the face ellipse is softened with a blurred copy drawn over it
			Bitmap blur = Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(changed, w / 8 + 1, h / 8 + 1, true), w, h, true);
			Path oval = new Path();
			oval.addOval(face.Face.toRect(w, h), Path.Direction.CW);
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
			paint.setAlpha(150);
			canvas.clipPath(oval);
			canvas.drawBitmap(blur, 0, 0, paint);
		} else if (mode == 4) {
			paintBald(canvas, photo, face, w, h);
		}
	}

	/**
	 * Moves the mesh vertices inside the ellipse inscribed in box along their radius r, which is 0
	 * in the middle and 1 on the edge, to r to the given power; the edge stays in place.
	 */
	static void warp(float[] verts, RectF box, float power) {
		float cx = box.centerX(), cy = box.centerY();
		float rx = Math.abs(box.width() / 2), ry = Math.abs(box.height() / 2);
		if (rx == 0 || ry == 0)
			return;
		for (int k = 0; k < verts.length; k += 2) {
			float dx = (verts[k] - cx) / rx, dy = (verts[k + 1] - cy) / ry;
			float r = (float) Math.sqrt(dx * dx + dy * dy);
			if (r > 0 && r < 1) {
				float s = (float) Math.pow(r, power) / r;
				verts[k] = cx + dx * s * rx;
				verts[k + 1] = cy + dy * s * ry;
			}
		}
	}

	/**
	 * Covers the hair above the forehead with skin: the upper half of an ellipse centred on the
	 * hairline (Chin's top) under the middle of the face box, as wide as the face box and as high
	 * as the crown (Face's top), turned with the face.
	 */
	void paintBald(Canvas canvas, Bitmap photo, FaceObject face, int w, int h) {
		RectF crown = face.Face.toRect(w, h);
		float cx = crown.centerX(), cy = face.Chin.toRect(w, h).top;
		float rx = crown.width() / 2, ry = cy - crown.top;
		// The skin colour is averaged in a small square just below the hairline
		int side = Math.max(1, (int) (crown.width() / 10));
		int[] pixels = new int[side * side];
		int x = Math.min(Math.max(0, (int) cx - side / 2), w - side);
		int y = Math.min(Math.max(0, (int) cy), h - side);
		photo.getPixels(pixels, 0, side, x, y, side, side);
		int r = 0, g = 0, b = 0;
		for (int pixel : pixels) {
			r += Color.red(pixel);
			g += Color.green(pixel);
			b += Color.blue(pixel);
		}
		r /= pixels.length;
		g /= pixels.length;
		b /= pixels.length;
		int light = Color.rgb(r + (255 - r) / 5, g + (255 - g) / 5, b + (255 - b) / 5);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new RadialGradient(cx, cy - ry / 2, Math.max(rx, ry), light, Color.rgb(r, g, b), Shader.TileMode.CLAMP));
		canvas.save();
		canvas.rotate(face.getAngle(), cx, cy);
		canvas.clipRect(cx - rx, cy - ry, cx + rx, cy);
		canvas.drawOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), paint);
		canvas.restore();
	}
}
