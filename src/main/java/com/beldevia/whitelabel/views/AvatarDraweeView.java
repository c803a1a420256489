/*
 * Draws a circular avatar through a Fresco DraweeHolder, showing a NameDrawable placeholder with
 * initials on a colored background until an image loads. Each constructor builds the hierarchy
 * once. The user and name setters change only the placeholder, while every setImageURI overload
 * funnels into the Uri form, which swaps the holder's controller. Attach and detach callbacks keep
 * the holder's lifecycle in step with the view, and draw() paints the holder's top-level drawable
 * over what the base view drew.
 */
package com.beldevia.whitelabel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.beldevia.whitelabel.models.User;
import com.beldevia.whitelabel.util.Util;

public class AvatarDraweeView extends View {

	/**
	 * Installed as the hierarchy's placeholder image, so setName and clearUser change what is
	 * shown in place without rebuilding the hierarchy.
	 */
	private final NameDrawable placeholder = new NameDrawable();
	DraweeHolder mDraweeHolder;


	public AvatarDraweeView(Context context) {
		super(context);
		inflateHierarchy(context, null);
	}

	public AvatarDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateHierarchy(context, attrs);
	}

	public AvatarDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateHierarchy(context, attrs);
	}

	public AvatarDraweeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		inflateHierarchy(context, attrs);
	}

	protected void inflateHierarchy(Context context, @Nullable AttributeSet attrs) {
		GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyInflater.inflateBuilder(context, attrs)
				.setPlaceholderImage(placeholder).setRoundingParams(RoundingParams.asCircle()).build();
		mDraweeHolder = DraweeHolder.create(hierarchy, context);
		// Setting this view as callback, together with verifyDrawable below, lets the drawable's
		// invalidation requests reach this view.
		mDraweeHolder.getTopLevelDrawable().setCallback(this);
	}

	public void clearUser() {
		placeholder.setName("");
		placeholder.setBackgroundColor(0xff777777);
	}


	public void setUser(User user) {
		if (user == null) {
			clearUser();
			return;
		}
		// Initials come from whatever the user's toString returns.
		setName(user.toString());
	}

	public void setName(String name) {
		if (name == null)
			name = "";
		Integer res = getNameColor();
		String letter = getLetterName(name);
		placeholder.setName(letter);
		placeholder.setBackgroundColor(res);
	}

	@ColorInt
	public Integer getNameColor() {
		return Util.Companion.getPrimaryColor();
	}

	/**
	 * Collects up to two uppercase letters in order, and falls back to the first character when
	 * there are none. For example, "John Smith" gives "JS", "ann lee" gives "a" and "" gives "".
	 */
	public static String getLetterName(String name) {
		char[] chars = name.toCharArray();
		String letter = "";
		for (char aChar : chars) {
			if (Character.isUpperCase(aChar))
				letter += aChar;
			if (letter.length() == 2)
				break;
		}
		if (letter.length() == 0 && name.length() > 0)
			letter = letter + name.charAt(0);
		return letter;
	}


	/**
	 * Accepts the holder's top-level drawable as one of this view's own, so its redraw and
	 * scheduling calls through the callback are honoured.
	 */
	@Override protected boolean verifyDrawable(Drawable who) {
		return who == mDraweeHolder.getTopLevelDrawable() || super.verifyDrawable(who);
	}

	/**
	 * Set uri
	 *
	 * @param uri The uri
	 */
	public void setImageURI(Uri uri) {
		setImageURI(uri, null);
	}

	/**
	 * Set uri
	 *
	 * @param uriString The uri string
	 */
	public void setImageURI(String uriString) {
		setImageURI(uriString, null);
	}

	/**
	 * Set uri
	 *
	 * @param uri The uri
	 * @param callerContext The context
	 */
	public void setImageURI(Uri uri, Object callerContext) {
		// Passing the current controller as the old one lets the builder reuse it rather than
		// start from scratch.
		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setCallerContext(callerContext)
				.setUri(uri)
				.setOldController(mDraweeHolder.getController())
				.build();
		mDraweeHolder.setController(controller);
	}

	public void cleanCash() {
		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		imagePipeline.clearMemoryCaches();
		imagePipeline.clearDiskCaches();
		imagePipeline.clearCaches();
	}

	/**
	 * Set uri
	 *
	 * @param uriString The uri string
	 * @param callerContext The context
	 */
	public void setImageURI(String uriString, Object callerContext) {
		// A null string becomes a null Uri, which is passed on to the builder rather than
		// rejected.
		Uri uri = uriString != null ? Uri.parse(uriString) : null;
		setImageURI(uri, callerContext);
	}

	/**
	 * Full and temporary detach both detach the holder, and the matching attach callbacks reattach
	 * it, so the image request follows the view's presence in the window.
	 */
	@Override public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mDraweeHolder.onDetach();
	}

	@Override public void onStartTemporaryDetach() {
		super.onStartTemporaryDetach();
		mDraweeHolder.onDetach();
	}

	@Override public void onAttachedToWindow() {
		super.onAttachedToWindow();
		mDraweeHolder.onAttach();
	}

	@Override public void onFinishTemporaryDetach() {
		super.onFinishTemporaryDetach();
		mDraweeHolder.onAttach();
	}

	@Override public void draw(Canvas canvas) {
		super.draw(canvas);
		Drawable drawable = mDraweeHolder.getTopLevelDrawable();
		// Bounds are reset to the canvas size on every draw, so the drawable follows size changes
		// without a separate size hook.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
	}

}
