/*
 * Banner view that lays out one ad and handles clicks on it: initView builds an optional animated
 * icon, a title line, a text line and an optional right-hand image from the Ad. Press feedback
 * comes from three bitmap backgrounds that onSizeChanged rebuilds at the view's current size.
 * Touch, trackball and key handlers all funnel into setPressed and triggerClick. The animating
 * flag links triggerClick, setPressed and onNetworkActivityEnd. It is set when a click starts,
 * blocks new presses while set, and is cleared only once the ad reports that its network activity
 * has ended.
 */
package com.solretix.android.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solretix.android.gif.GifView;

class AdContainer extends RelativeLayout implements Animation.AnimationListener, NetworkListener {
    
	/**
	 * Both typefaces are shared by every instance; titleView and textView both use the bold one.
	 */
	private static final Typeface boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
	private static final Typeface normalTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
	protected TextView textView, titleView, subTextView;
	protected ImageView imageView;
	protected GifView gifView;
	/**
	 * Built by onSizeChanged and swapped in by setPressed and onFocusChanged; release recycles
	 * their bitmaps.
	 */
	private BitmapDrawable normalBackground, focusedBackground, pressedBackground;
	/**
	 * Background that was showing when the view became pressed, restored by setPressed on release;
	 * it may be the focused or the normal one.
	 */
	private Drawable savedBackground;
	
	Handler handler;
	Ad ad;
	/**
	 * Gap around the icon: 8 without an icon, otherwise (HEIGHT - iconHeight) / 2 so the icon sits
	 * centred vertically; onSizeChanged reuses it for text width.
	 */
	private int margin;
	private int backgroundAlpha = DEFAULT_BACKGROUND_ALPHA;
	private int backgroundColor = DEFAULT_BACKGROUND_COLOR;
	private int textColor = DEFAULT_TEXT_COLOR;
	private Bitmap imageBitmap;
    public static final int MAX_WIDTH = 320;
    public static final int DEFAULT_BACKGROUND_ALPHA = 200;
    public static final int DEFAULT_BACKGROUND_COLOR = 0x000000;
    public static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    /**
     * True from the start of a click until onNetworkActivityEnd clears it; while true, setPressed
     * refuses to press and triggerClick does nothing.
     */
    boolean animating;
    
    
    /**
     * Only this constructor stores a handler; the AttributeSet constructors leave handler null,
     * and that null is what ad.clicked receives.
     */
    public AdContainer(Ad ad, Context context, Handler handler) {
        super(context);
        setHandler(handler);
        initView(ad, context, null, 0);
    }

    public AdContainer(Ad ad, Context context, AttributeSet attrs) {
        this(ad, context, attrs, 0);
    }

    public AdContainer(Ad ad, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(ad, context, attrs, defStyle);
    }

    private BitmapDrawable createBackgroundDrawable(Rect rect, int backgroundColor, int backgroundAlpha, int edgeStrokeColor) {
        return createBorderedBackground(rect, backgroundColor, backgroundAlpha, edgeStrokeColor, false);
    }

    /**
     * Draws into a bitmap the size of rect, with the origin at the top-left. Any Throwable, such
     * as an out-of-memory error or a zero-sized rect, makes it return null. A null background then
     * means the view shows none.
     */
    private BitmapDrawable createBorderedBackground(Rect rect, int backgroundColor, int backgroundAlpha, int edgeStrokeColor, boolean drawBorder) {
    	BitmapDrawable bitmapDrawable = null;
    	try {
	    	Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawBackground(canvas, rect, backgroundColor, backgroundAlpha, edgeStrokeColor);
			if (drawBorder) {
			    drawBorder(canvas, rect);
			}
			bitmapDrawable = new BitmapDrawable(bitmap); 
    	}catch (Throwable t){ 
    		
    	}
    	return bitmapDrawable;
    }

    /**
     * Strokes a 3-pixel rounded rectangle along the bitmap edge; only the focused background gets
     * it.
     */
    private static void drawBorder(Canvas canvas, Rect rect) {
        // Draw the border (all four sides)
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFF00CCFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);

        RectF rectf = new RectF(rect);
        paint.setPathEffect(new CornerPathEffect(3));
        float radius = 3;
        Path path = new Path();
        path.addRoundRect(rectf, radius, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    private static void drawBackground(Canvas canvas, Rect rect, int backgroundColor, int backgroundAlpha, int edgeStrokeColor) {
    	// setColor followed by setAlpha means the alpha bits of backgroundColor are replaced by
    	// backgroundAlpha, so the default black 0x000000 with alpha 200 gives mostly opaque black.
    	BannerLogger.d("solreTix", "backgroundAlpha== "+backgroundAlpha);
        // Draw the background with a gradient
        Paint paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setAlpha(backgroundAlpha);
        paint.setAntiAlias(true);
        canvas.drawRect(rect, paint);
        // The gradient runs from the edge colour at alpha 127 at the top to edgeStrokeColor itself
        // lower down.
        int[] gradientColors = {Color.argb(127,
                Color.red(edgeStrokeColor), Color.green(edgeStrokeColor), Color.blue(edgeStrokeColor)),
                edgeStrokeColor};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        // The gradient covers the top 60% and a solid band in edgeStrokeColor fills the rest; for
        // a 50-pixel-high rect, rows 0 to 30 are gradient and rows 30 to 50 are solid.
        int gradientBottom = rect.top + (int)(rect.height()*.6);
        gradientDrawable.setBounds(rect.left, rect.top, rect.right, gradientBottom);
        gradientDrawable.draw(canvas);
        Rect solidBottom = new Rect(rect.left, gradientBottom, rect.right, rect.bottom);
        Paint linePaint = new Paint();
        linePaint.setColor(edgeStrokeColor);
        canvas.drawRect(solidBottom, linePaint);
    }

    private void recycleDrawable(BitmapDrawable drawable) {
    	if (drawable != null) {
    		Bitmap bitmap = drawable.getBitmap();
    		if (bitmap != null) {
    			bitmap.recycle();
    		}
    	}
    }
    
    /**
     * The icon is only fetched when iconURL is non-empty and not the literal text "null". Show
     * type "2" turns the icon into a full-size banner and skips the text and right-hand image. The
     * icon gets id 1 so the text views can be placed RIGHT_OF it.
     */
    private void initView(Ad ad, Context context, AttributeSet attrs, int defStyle) {
        this.ad = ad;
        normalBackground = null;
        pressedBackground = null;
        focusedBackground = null;
        
        animating = false;
        if (ad != null) {
        	ad.setNetworkListener(this);
        	this.setFocusable(true);
        	this.setClickable(true);
        	byte[] imageData = null;
            if (!TextUtils.isEmpty(ad.iconURL)&&(!"null".equals(ad.iconURL))) {
                imageData = ad.getIconData();
            }
        	
            // Set up the main parts of the layout
            int height = AdView.HEIGHT;
            // Sizes are in density-independent units scaled by density; at density 1.5 the 27-unit
            // text height is 40 pixels, and space splits the leftover height into fifths for top
            // and bottom text margins.
            float scale = context.getResources().getDisplayMetrics().density;
            int textHeight = (int)(27 * scale);
            int space = (height - textHeight)/5;
            margin = 8;
            if (imageData != null) {
            	BannerLogger.d("solreTix", "AdContainer ad.iconURL == "+ad.iconURL);
                int imageWidth = (int)(40 * context.getResources().getDisplayMetrics().density);
                int imageHeight = (int)(40  * context.getResources().getDisplayMetrics().density);
                if("2".equals(ad.getShowType())){
                	 // For show type "2" the icon is 320 units wide and as tall as the view, so
                	 // margin becomes 0 and it fills the banner.
                	 imageWidth = (int)(MAX_WIDTH * context.getResources().getDisplayMetrics().density);
                     imageHeight = height;
                }
                margin = (height - imageHeight) / 2;
                gifView = new GifView(context);
                gifView.setGifImage(imageData);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                		imageWidth,
                		imageHeight);
                params.setMargins(margin, margin, margin, margin);
                gifView.setLayoutParams(params);
                gifView.setId(1);
                gifView.setShowDimension(imageWidth, imageHeight);
                this.addView(gifView);
            }
            
            // Set up the text views
           if(!"2".equals(ad.getShowType())){
            titleView = new TextView(context);
            titleView.setText(ad.getStyleTitle());
            titleView.setTypeface(boldTypeface);
            titleView.setTextColor(textColor);
            titleView.setTextSize(15);
            titleView.setId(2);
            titleView.setGravity(Gravity.LEFT | Gravity.TOP );
            RelativeLayout.LayoutParams paramsTitle = new RelativeLayout.LayoutParams(
            		RelativeLayout.LayoutParams.FILL_PARENT, 
            		RelativeLayout.LayoutParams.FILL_PARENT); 
            if (imageData != null) {
            	paramsTitle.addRule(RelativeLayout.RIGHT_OF, 1);
            }
            paramsTitle.setMargins((int)(2 * context.getResources().getDisplayMetrics().density), space, 0, 0);
            paramsTitle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramsTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titleView.setLayoutParams(paramsTitle);
            this.addView(titleView);
            
            textView = new TextView(context);
            textView.setText(ad.getText());
            textView.setTypeface(boldTypeface);
            textView.setTextColor(textColor);
            textView.setTextSize(12);
            textView.setId(2);
            textView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            textView.setHorizontallyScrolling(true);
            RelativeLayout.LayoutParams paramsText = new RelativeLayout.LayoutParams(
            		RelativeLayout.LayoutParams.FILL_PARENT, 
            		RelativeLayout.LayoutParams.FILL_PARENT); 
            if (imageData != null) {
            	paramsText.addRule(RelativeLayout.RIGHT_OF, 1);
            }
            // The 65-unit right margin matches the width of the right-hand image, so the text
            // stops short of where that image is drawn.
            paramsText.setMargins((int)(2 * context.getResources().getDisplayMetrics().density), 0, (int)(65 * context.getResources().getDisplayMetrics().density), space);
            paramsText.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramsText.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textView.setLayoutParams(paramsText);
            this.addView(textView);
            
            imageView = null;
            // imageData is reused here for the main ad image, which is independent of the icon
            // fetched above.
            imageData = ad.getImage();
            if (imageData != null) {
                imageBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                imageView = new ImageView(context);
                imageView.setImageBitmap(imageBitmap);
               imageView.setScaleType(ImageView.ScaleType.FIT_END);
                RelativeLayout.LayoutParams paramsImage = new RelativeLayout.LayoutParams(
                		(int)(65 * context.getResources().getDisplayMetrics().density),
                		(int)(50 * context.getResources().getDisplayMetrics().density)); 
                // For ALIGN_PARENT_RIGHT any non-zero value means true, so the 1 here is a flag,
                // not the icon's id.
                paramsImage.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,  1);
                imageView.setLayoutParams(paramsImage);
                this.addView(imageView);
            }
           }
        }
        // Runs even when ad is null; setTextColor forces full opacity, and setBackgroundColor only
        // stores the value for onSizeChanged to use.
        setTextColor(DEFAULT_TEXT_COLOR);
        setBackgroundColor(DEFAULT_BACKGROUND_COLOR);
	}
	protected Ad getAd() {
		return ad;
	}
	
	protected void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * Call only once the container is no longer drawn, because recycled bitmaps can't be drawn.
	 * Each background field is set to null before its bitmap is recycled, so later code sees null
	 * rather than a recycled drawable.
	 */
	void release() {
		if (ad != null) {
		}
		if (gifView != null) {
			gifView.free();
		}
		if (imageBitmap != null) {
			imageBitmap.recycle();
			imageBitmap = null;
		}
		
		if(normalBackground !=null){
			BitmapDrawable tmpDrawable = normalBackground;
			normalBackground =null;
			recycleDrawable(tmpDrawable);
		}
		if(pressedBackground != null){
			BitmapDrawable tmpDrawable = pressedBackground;
			pressedBackground = null;
			recycleDrawable(tmpDrawable);
		}
		if(focusedBackground !=null){
			BitmapDrawable tmpDrawable = focusedBackground;
			focusedBackground = null;
			recycleDrawable(tmpDrawable);
		}
		 
		
	}
	
    /**
     * Acts only when an ad exists and the view is still pressed, so callers must call it before
     * clearing the press. Without an icon or image, ad.clicked runs at once. Otherwise the image
     * grows to 1.2x over 200 ms and shrinks towards zero over the next 299 ms, about its own
     * centre. The click is posted at 500 ms, just after the 499 ms animation ends.
     */
    protected void triggerClick() {
    	BannerLogger.v("solreTix", "click() :"+ad);
    	if (ad != null && isPressed()) {
    		setPressed(false);
        	
    		if (!animating) {
            	animating = true;
            	if (imageView == null && gifView == null) {
            		ad.clicked(handler);
            	}else{
            		AnimationSet animationSet = new AnimationSet(true);
            		float pivotX = 0.0F, pivotY = 0.0F;
            		if (imageView != null) {
                		pivotX = imageView.getWidth()/2.0F;
                		pivotY = imageView.getHeight()/2.0F;
            		} else {
                		pivotX = gifView.getWidth()/2.0F;
                		pivotY = gifView.getHeight()/2.0F;
            		}
            		ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, pivotX, pivotY);
            		scaleAnimation1.setDuration(200);
            		animationSet.addAnimation(scaleAnimation1);
            		ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.2F, 0.001F, 1.2F, 0.001F, pivotX, pivotY);
            		scaleAnimation2.setDuration(299);
            		scaleAnimation2.setStartOffset(200);
            		scaleAnimation2.setAnimationListener(this);
            		animationSet.addAnimation(scaleAnimation2);
            		
            		// postDelayed only calls run() on the view's message thread; the Thread object
            		// is never started as a separate thread.
            		postDelayed(new Thread() {
            			@Override
            			public void run() {
            				ad.clicked(handler);
            			}
            		}, 500);
            		if (imageView != null) {
            			imageView.startAnimation(animationSet);
            		}else if (gifView != null) {
            			gifView.startAnimation(animationSet);
            		}
            	}
        	}
    	}
    }
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
        if (Log.isLoggable("solreTix", Log.VERBOSE)) {
            Log.v("solreTix", "dispatchTouchEvent: action=" + action +
                    " x=" + event.getX() + " y=" + event.getY());
        }
        // The press state set here decides whether ACTION_UP triggers a click, so dragging off the
        // view and releasing does nothing.
        if (action == MotionEvent.ACTION_DOWN) {
            setPressed(true);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Unpress the view if the touch left its bounds.
            float x = event.getX();
            float y = event.getY();
            int left = getLeft();
            int top = getTop();
            int right = getRight();
            int bottom = getBottom();
            // The touch coordinates are view-local, so they are compared with the view's size.
            boolean outOfBounds = (x < 0 || x > right - left || y < 0 || y > bottom - top);
            if (outOfBounds) {
            setPressed(false); 
        } else {
            setPressed(true);
        }
        } else if (action == MotionEvent.ACTION_UP) {
        	BannerLogger.v("solreTix", "dispatchTouchEvent:"+isPressed());
        	// triggerClick runs before the press is cleared, because it checks isPressed and would
        	// ignore the click otherwise.
        	if (isPressed()) {
                triggerClick();
        	}
            setPressed(false);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            setPressed(false);
        }
			
		return super.dispatchTouchEvent(event);
    } 

	@Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        if (Log.isLoggable("solreTix", Log.VERBOSE)) {
            Log.v("solreTix", "dispatchTrackballEvent: action=" + event.getAction());
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setPressed(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
        	// A trackball release clicks only when the view has focus; the result returned comes
        	// from the view's own trackball handler.
        	if (hasFocus()) {
        		triggerClick();
        	}
            setPressed(false);
        }
        return super.onTrackballEvent(event);
    }
	
	public int getBackgroundAlpha() {
		return backgroundAlpha;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getTextColor() {
		return textColor;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation)  {
	}

	/**
	 * Switches between the focused and normal backgrounds; either may still be null if the view
	 * has not been sized yet.
	 */
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            setBackgroundDrawable(focusedBackground);
        } else {
            setBackgroundDrawable(normalBackground);
        }
    }
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Log.isLoggable("solreTix", Log.VERBOSE)) {
            Log.v("solreTix", "onKeyDown: keyCode=" + keyCode);
        }
        // The centre and Enter keys only mark the view pressed here; the click itself happens in
        // onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_ENTER) {
            setPressed(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (Log.isLoggable("solreTix", Log.VERBOSE)) {
            Log.v("solreTix", "onKeyUp: keyCode=" + keyCode);
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_ENTER) {
            // triggerClick needs the press set by onKeyDown, so the press is cleared only
            // afterwards.
            triggerClick();
        }
        setPressed(false);
        return super.onKeyUp(keyCode, event);
    }
    
	/**
	 * Called through the NetworkListener that initView registers on the ad. Posting the work moves
	 * it to the UI thread. There it resets the image's matrix and visibility after the click
	 * animation, and clears animating so the next press is accepted.
	 */
	@Override
    public void onNetworkActivityEnd() {
    	BannerLogger.d("lxs123","onNetworkActivityEnd()");
    	post(new Thread(){
    		public void run(){
    			if (imageView != null) {
    				imageView.setImageMatrix(new Matrix());
    				imageView.setVisibility(ImageView.VISIBLE);
    			}  			
    			
    			animating = false;
    		}
    	});
    }
    
	@Override
    public void onNetworkActivityStart() {
    	BannerLogger.d("lxs123","onNetworkActivityStart()");
    	post(new Thread(){
    		public void run(){
    			if (imageView != null) {
    			} 
    		}
    	});
    }
	
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (subTextView != null && textView != null) {
            int subTextViewVisibility = subTextView.getVisibility();
            if (w > 0) {
                // Only resize the text when we know the width of the view
               	if(w <= 128){
        			textView.setTextSize(15);
        		} else if (w <= 176) {
        			textView.setTextSize(15);
        			subTextView.setTextSize(12);
        		} else {
        			textView.setTextSize(15);
        			subTextView.setTextSize(12);
        		}
            }
               	
            // Measures whether the text fits; nothing is done when it does not.
			if (subTextViewVisibility == View.VISIBLE) {
				Typeface typeface = textView.getTypeface();
				String text = ad.getText();
				if (text != null) {
					Paint paint = new Paint();
					paint.setTypeface(typeface);
					paint.setTextSize(textView.getTextSize());
					float textWidth = paint.measureText(text);
					float availableWidth = w - margin * 2;
					if (imageView != null) {
						availableWidth -= imageView.getWidth() + margin;
					}
					if (textWidth > availableWidth) {
					}
				}
			}
			subTextView.setVisibility(subTextViewVisibility);
        }
            
        // The backgrounds are rebuilt at the new size on every size change, so they always cover
        // the view exactly. They are skipped while either side is 0, since a zero-sized bitmap
        // can't be created.
        if (w != 0 && h != 0) {
        	Rect r = new Rect(0, 0, w, h);
        	normalBackground = createBackgroundDrawable(r, backgroundColor, backgroundAlpha, 0xCCFFFF);
        	// The pressed background is filled with 0xFF00CCFF; the focused one uses the same fill
        	// plus the drawn border.
        	pressedBackground = createBackgroundDrawable(r, 0xFF00CCFF, backgroundAlpha, 0xFF00CCFF);
        	focusedBackground = createBorderedBackground(r, 0xFF00CCFF, backgroundAlpha, 0xCCFFFF, true);
        	setBackgroundDrawable(normalBackground);
        }
    }

    /**
     * Stored only; it takes effect the next time onSizeChanged rebuilds the backgrounds.
     */
    public void setBackgroundAlpha(int backgroundAlpha) {
    	BannerLogger.d("solreTix", "backgroundAlpha AdContainer== "+backgroundAlpha);
    	this.backgroundAlpha = backgroundAlpha;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
    	this.backgroundColor = backgroundColor;
    }
    
    @Override
    public void setPressed(boolean pressed) {
    	BannerLogger.d("solreTix", "setPressed==  " + pressed +"isPressed()==  " + isPressed());
    	// While a click animation is running, requests to press are ignored but releasing still
    	// works, so a running click can't be pressed again.
    	boolean inAnimation = pressed && animating;
    	if (!inAnimation) {
	        // Acting only on a real change keeps savedBackground from being overwritten by the
	        // pressed background when ACTION_MOVE repeats setPressed(true).
	        if (isPressed() != pressed) {
	        	Drawable backgroundDrawable;
	        	int newTextColor = textColor;
	            if (pressed) {
	            	savedBackground = getBackground();
	            	backgroundDrawable = pressedBackground;
	            	// Only textView and subTextView turn black while pressed; titleView keeps its
	            	// colour.
	            	newTextColor = 0xFF000000;
	            } else {
	            	backgroundDrawable = savedBackground;
	            }
	            setBackgroundDrawable(backgroundDrawable);
	            if (textView != null) {
	            	textView.setTextColor(newTextColor);
	            }
	            if (subTextView != null) {
	            	subTextView.setTextColor(newTextColor);
	            }
	            super.setPressed(pressed);
	            invalidate();
	        }
    	}
    }
    
    public void setTextColor(int textColor) {
		// The top byte is forced to 0xFF, so 0x00FF0000 becomes 0xFFFF0000 and text is never
		// transparent.
		this.textColor = 0xFF << 24 | (textColor & 0xFFFFFF);
        if (textView != null) {
        	textView.setTextColor(this.textColor);
        }
        if(titleView !=null){
        	titleView.setTextColor(this.textColor);
        }
        postInvalidate();
    } 
}
