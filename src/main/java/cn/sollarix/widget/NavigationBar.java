/*
 * A RelativeLayout that inflates a fixed navigation bar layout and exposes its parts through show,
 * hide, setter and listener methods: back and close buttons, left and right image and text
 * buttons, a title text or custom title view, a segmented title switcher and a bottom divider.
 * Both constructors run init() first to inflate the layout and look up the child views. The XML
 * constructor then runs initAttrs(), which reads styled attributes and applies them through the
 * same public setters. When the steep attribute is set, the static initNavi methods make the host
 * activity's status bar transparent and pad this view's top by the status bar height. The switcher
 * stores titles and titleChangedListener in fields that its click handlers and
 * setSwitcherSelection read later.
 */
package cn.sollarix.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sollarix.widget.util.StatusBarUtil;

public class NavigationBar extends RelativeLayout {
	private View mBar;
	private TextView mBackBtn;
	private TextView mCloseBtn;
	private ImageButton mLeftImg;
	private ImageButton mRightImg;
	private TextView mTitleTv;
	private LinearLayout mRightLayout;
	private LinearLayout mSwitcher;
	private TextView mLeftTextBtn;
	private TextView mRightTextBtn;
	private ImageView mTitleImg;
	private LinearLayout mTitleLayout;
	private View mBottomDivider;
	/**
	 * Top padding applied when the steep attribute is on, captured once in initAttrs; it stays 0
	 * when steep is off or the bar is built from code.
	 */
	private int statusHeight=0;

	/**
	 * Exposes the right text view so callers can style it directly beyond the provided setters.
	 */
	public TextView getmRightTextBtn() {
		return mRightTextBtn;
	}
	/**
	 * A bar built from code gets only the inflated layout and the default back action; no
	 * attributes are applied, so visibility follows the layout XML.
	 */
	public NavigationBar(Context context) {
		super(context);
		init();
	}

	/**
	 * init must run before initAttrs because every attribute is applied to views that init looks
	 * up.
	 */
	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		initAttrs(attrs);
	}

	public int getStatusHeight() {
		return statusHeight;
	}

	private void init() {
		// Inflating with a null parent means the root gets no layout params from XML; initAttrs
		// later gives it explicit params with the configured height.
		mBar = inflate(getContext(), R.layout.navigation_bar, null);
		addView(mBar);
		// findViewById searches this view's tree, which includes the inflated bar only after the
		// addView above.
		mBackBtn = (TextView) findViewById(R.id.navigation_back);
		mCloseBtn = (TextView) findViewById(R.id.navigation_close);
		mLeftImg = (ImageButton) findViewById(R.id.navigation_left_img);
		mRightImg = (ImageButton) findViewById(R.id.navigation_right_img);
		mTitleTv = (TextView) findViewById(R.id.navigation_title);
		mRightLayout = (LinearLayout) findViewById(R.id.navigation_right_layout);
		mSwitcher = (LinearLayout) findViewById(R.id.switcher);
		mLeftTextBtn = (TextView) findViewById(R.id.navigation_left_text);
		mRightTextBtn = (TextView) findViewById(R.id.navigation_right_text);
		mTitleImg = (ImageView) findViewById(R.id.navigation_title_img);
		mTitleLayout=(LinearLayout)findViewById(R.id.titleViewLayout);
		mBottomDivider=findViewById(R.id.bottom_divider);
		// The default back action casts the context to Activity and finishes it;
		// setBackBtnListener and setWebViewMode both replace this listener.
		mBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity)getContext()).finish();
			}
		});
	}

	/**
	 * Pads the given view's top by the status bar height on KitKat and later, so content under a
	 * transparent status bar starts below it; on older versions all padding is reset to zero.
	 */
	private static void initNavi(View ctx) {

		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
			int statusbar = getStatusHeight(ctx.getContext());
			ctx.setPadding(0,statusbar,0,0);
		}else {
			ctx.setPadding(0,0,0,0);
		}
	}




	/**
	 * 获取状态栏高度
	 * @param context
	 * @return
	 */
	public static int getStatusHeight(Context context){

		int statusHeight = 0;
		// Reads the platform's internal status_bar_height dimen id by reflection and resolves it
		// to pixels with this context's resources; any exception is printed and 0 is returned, so
		// callers then apply no padding.
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
			statusHeight = context.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}

	/**
	 * Unwraps ContextWrapper chains until an Activity is found, and returns null if the chain ends
	 * without one.
	 */
	private static Activity scanForActivity(Context cont) {
	    if (cont == null)
	        return null;
	    else if (cont instanceof Activity)
	        return (Activity) cont;
	    else if (cont instanceof ContextWrapper)
	        return scanForActivity(((ContextWrapper) cont).getBaseContext());
	    return null;
	}

	/**
	 * isDark selects the black text colors and black back icon, otherwise the default colors and
	 * the selector icon; setBounds to the minimum size is needed because setCompoundDrawables
	 * draws with whatever bounds the drawable already has.
	 */
	public void setBackBtnColor(boolean isDark){
		if (isDark){
			mBackBtn.setTextColor(getResources().getColorStateList(R.color.nav_back_text_black));
			Drawable drawable = getResources().getDrawable(R.drawable.icon_back_black);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mBackBtn.setCompoundDrawables(drawable, null, null,null);
		} else {
			mBackBtn.setTextColor(getResources().getColorStateList(R.color.nav_back_text));
			Drawable drawable = getResources().getDrawable(R.drawable.selector_btn_back);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mBackBtn.setCompoundDrawables(drawable, null, null,null);
		}
	}
	/**
	 * Shorthand for the dark-text path, with isLight false.
	 */
	public static void initNavi(Activity act, View view) {
        initNavi(act,view,false);
    }

    public static void initNavi(Activity act, View view,boolean isLight) {

        // The status bar is made transparent before the icon mode is chosen; in the dark branch
        // StatusBarLightMode is still called and its return value is passed to StatusBarDarkMode.
        StatusBarUtil.transparencyBar(act);
	    if (isLight){
			StatusBarUtil.StatusBarLightMode(act);
		} else {
			StatusBarUtil.StatusBarDarkMode(act,StatusBarUtil.StatusBarLightMode(act));
		}
        // A null view skips padding, so callers can style the status bar alone.
        if (view != null) {
            initNavi(view);
        }
    }

	public void showDivider(boolean show){
    	// GONE rather than INVISIBLE, so a hidden divider takes no space.
    	mBottomDivider.setVisibility(show ? VISIBLE : GONE);
	}
	public void setDividerColor(int color){
    	mBottomDivider.setBackgroundColor(color);
	}
	/**
	 * Defaults when an attribute is absent: bar height nav_height, back button shown, images,
	 * texts and divider hidden. Every read must come before a.recycle() at the end.
	 */
	private void initAttrs(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.NavigationBar);
		int height = getResources().getDimensionPixelSize(R.dimen.nav_height);
		int baseHeight = a.getDimensionPixelSize(
				R.styleable.NavigationBar_base_height, height);
		// Only the inflated bar gets this height; the outer view can still be taller by the status
		// bar padding added later.
		mBar.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, baseHeight));

		// set title text
		String title = a.getString(R.styleable.NavigationBar_nav_title);
		// setTitle also hides the custom title layout, so the text title stays visible even when
		// no title attribute is given.
		setTitle(title);
		// set title color
		int titleColor = a.getColor(R.styleable.NavigationBar_navTitleTextColor, getResources().getColor(R.color.nav_title));
		mTitleTv.setTextColor(titleColor);
		// set back text
		String backText = a.getString(R.styleable.NavigationBar_backText);
		// A missing or empty backText keeps the layout's default back text.
		if (backText != null && !backText.equals("")) {
			mBackBtn.setText(backText);
		}

		boolean showBack = a.getBoolean(R.styleable.NavigationBar_showBack,
				true);
		showBackButton(showBack);

		boolean showLeftImg = a.getBoolean(R.styleable.NavigationBar_showLeftImg,
				false);
		int leftImg = a.getResourceId(R.styleable.NavigationBar_leftImg,
				android.R.color.transparent);

		// Passing false shows or hides at once without animation. showLeftImgButton also hides the
		// back button, and it runs after showBackButton, so showLeftImg overrides showBack.
		if (showLeftImg){
			showLeftImgButton(false);
		} else {
			hideLeftImgButton(false);
		}
		// The image is set even when the button is hidden; the default resource is a transparent
		// color.
		setLeftButtonImage(leftImg);

		boolean showRightImg = a.getBoolean(R.styleable.NavigationBar_showRightImg,
				false);
		int rightImg = a.getResourceId(R.styleable.NavigationBar_rightImg,
				android.R.color.transparent);
		setRightButtonImage(rightImg);

		// Both branches also hide the right text button; the block below runs afterwards and shows
		// it again if showRightText is true.
		if(showRightImg){
			showRightImgButton(false);
		} else {
			hideRightImgButton(false);
		}

		boolean showLeftText = a.getBoolean(
				R.styleable.NavigationBar_showLeftText, false);
		String leftText = a.getString(R.styleable.NavigationBar_leftText);
		setLeftButtonText(leftText);
		if (showLeftText) {
			showLeftTextButton();
		} else {
			hideLeftTextButton();
		}
		// Read as a resource id rather than a color because a ColorStateList is loaded from it.
		int leftColorId = a.getResourceId(R.styleable.NavigationBar_leftTextColor,R.color.nav_right_text);
		mLeftTextBtn.setTextColor(getResources().getColorStateList(leftColorId));

		boolean showRightText = a.getBoolean(
				R.styleable.NavigationBar_showRightText, false);
		String rightText = a.getString(R.styleable.NavigationBar_rightText);
		setRightButtonText(rightText);
		if (showRightText) {
			showRightTextButton();
		} else {
			hideRightTextButton();
		}
		int colorId = a.getResourceId(R.styleable.NavigationBar_rightTextColor,R.color.nav_right_text);
		mRightTextBtn.setTextColor(getResources().getColorStateList(colorId));
		boolean steep = a.getBoolean(
				R.styleable.NavigationBar_steep, false);
		boolean light = a.getBoolean(
				R.styleable.NavigationBar_lightMode, false);
		// Finds the hosting Activity through any context wrappers; statusHeight records the
		// padding that was applied, which is 0 below KitKat or when the height lookup fails.
		if (steep){
            initNavi(scanForActivity(getContext()),this,light);
            statusHeight = getPaddingTop();
		}
		// Runs whether or not steep is set; lightMode true selects the black back button styling,
		// which suits a light status bar.
		setBackBtnColor(light);

		boolean showTitleImg = a.getBoolean(R.styleable.NavigationBar_showTitleImg,
				false);
		int titleImg = a.getResourceId(R.styleable.NavigationBar_titleImg,
				android.R.color.transparent);
		if (showTitleImg){
			showTitleImage();
		} else {
			hideTitleImage();
		}
		setTitleImage(titleImg);
		// The divider color is read as a color value, not a resource id.
		boolean showDivider=a.getBoolean(R.styleable.NavigationBar_showDivider,false);
		showDivider(showDivider);
		int dividerColor=a.getColor(R.styleable.NavigationBar_dividerColor,getResources().getColor(R.color.nav_divider));
		setDividerColor(dividerColor);
		a.recycle();
	}


	/**
	 * Removes any earlier custom title and hides the text title; the new view fills the title
	 * layout until setTitle switches back.
	 */
	public void addTitleView(View titleView){
		mTitleTv.setVisibility(GONE);
		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		mTitleLayout.removeAllViews();
		mTitleLayout.addView(titleView,params);
		mTitleLayout.setVisibility(VISIBLE);
	}
	/**
	 * Hides the custom title layout but does not change the switcher's visibility.
	 */
	public void setTitle(String title) {
		mTitleTv.setText(title);
		mTitleLayout.setVisibility(GONE);
		mTitleTv.setVisibility(VISIBLE);
	}

	/**
	 * Returns the text view's content even while a custom title or the switcher is shown instead.
	 */
	public String getTitle() {
		return mTitleTv.getText().toString();
	}

	/**
	 * The back button and the left image share the left slot, so showing back hides the image;
	 * hiding back does not bring the image back.
	 */
	public void showBackButton(boolean show) {
		if (show) {
			mBackBtn.setVisibility(VISIBLE);
			mLeftImg.setVisibility(GONE);
		} else {
			mBackBtn.setVisibility(GONE);
		}
	}

	/**
	 * Without animation the image shows and back hides at once. With animation a 500 ms fade-in
	 * starts on the image, and both visibility changes happen only when the fade ends.
	 */
	public void showLeftImgButton(boolean animate) {
		if (!animate) {
			mLeftImg.setVisibility(VISIBLE);
			mBackBtn.setVisibility(GONE);
		} else {
			AlphaAnimation animation = new AlphaAnimation(0, 1);
			animation.setDuration(500);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					mLeftImg.setVisibility(VISIBLE);
					mBackBtn.setVisibility(GONE);
				}
			});
			mLeftImg.startAnimation(animation);
		}
	}

	/**
	 * The animated path fades out over 500 ms and sets GONE only at the end; the back button is
	 * not restored in either path.
	 */
	public void hideLeftImgButton(boolean animate) {
		if (!animate) {
			mLeftImg.setVisibility(GONE);
		} else {
			AlphaAnimation animation = new AlphaAnimation(1, 0);
			animation.setDuration(500);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					mLeftImg.setVisibility(GONE);
				}
			});
			mLeftImg.startAnimation(animation);
		}
	}

	public void setLeftButtonImage(int resId) {
		mLeftImg.setImageResource(resId);
	}

	public void setLeftButtonImage(Drawable drawable) {
		mLeftImg.setImageDrawable(drawable);
	}

	public void showRightImgButton(boolean animate) {
		// The right text button is hidden first, before any animation, so this method never leaves
		// text and image shown together.
		mRightTextBtn.setVisibility(GONE);

		if (!animate) {
			mRightImg.setVisibility(VISIBLE);
		} else {
			AlphaAnimation animation = new AlphaAnimation(0, 1);
			animation.setDuration(500);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					mRightImg.setVisibility(VISIBLE);
				}
			});
			mRightImg.startAnimation(animation);
		}
	}

	public void hideRightImgButton(boolean animate) {
		// This also hides the right text button, so afterwards neither right control is shown.
		mRightTextBtn.setVisibility(GONE);

		if (!animate) {
			mRightImg.setVisibility(GONE);
		} else {
			AlphaAnimation animation = new AlphaAnimation(1, 0);
			animation.setDuration(500);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					mRightImg.setVisibility(GONE);
				}
			});
			mRightImg.startAnimation(animation);
		}
	}
	
	public void hideLeftTextButton() {
		mLeftTextBtn.setVisibility(GONE);
	}
	
	public void showLeftTextButton() {
		mLeftTextBtn.setVisibility(VISIBLE);
	}
	public void setLeftButtonText(String text) {
		mLeftTextBtn.setText(text);
	}
	
	public void hideRightTextButton() {
		mRightTextBtn.setVisibility(GONE);
	}
	
	public void showRightTextButton() {
		mRightTextBtn.setVisibility(VISIBLE);
	}
	public void setRightButtonText(String text) {
		mRightTextBtn.setText(text);
	}

	public void setLeftTextEnable(boolean enabled){
		mLeftTextBtn.setEnabled(enabled);
	}
	public void setLeftTextListener(OnClickListener clickListener) {
		mLeftTextBtn.setOnClickListener(clickListener);
	}
	
	public void setRightButtonImage(int resId) {
		mRightImg.setImageResource(resId);
	}
	
	public void showTitleImage(){
		mTitleImg.setVisibility(VISIBLE);
	}
	public void hideTitleImage(){
		mTitleImg.setVisibility(GONE);
	}
	public void setTitleImage(int resId){
		mTitleImg.setImageResource(resId);
	}
	public void setRightButtonImage(Drawable drawable) {
		mRightImg.setImageDrawable(drawable);
	}

	public void setTitleClickListener(OnClickListener listener) {
		mTitleTv.setOnClickListener(listener);
	}
	public void setLeftImgListener(OnClickListener listener) {
		mLeftImg.setOnClickListener(listener);
	}

	public void setRightImgListener(OnClickListener listener) {
		mRightImg.setOnClickListener(listener);
	}

	public void setRightTextListener(OnClickListener listener) {
		mRightTextBtn.setOnClickListener(listener);
	}

	public void setRightTextEnable(boolean enable){
		mRightTextBtn.setEnabled(enable);
	}

	public void setBackBtnListener(OnClickListener listener) {
		mBackBtn.setOnClickListener(listener);
	}

	public View getLeftImageButton() {
		return mLeftImg;
	}
	
	public View getRightImageButton() {
		return mRightImg;
	}

	/**
	 * Loads the drawable and delegates; each call appends a new button and replaces nothing.
	 */
	public View addRightButton(int drawableId, OnClickListener listener) {
		return addRightButton(getResources().getDrawable(drawableId), listener);
	}

	/**
	 * Buttons are appended to the right layout in call order. Each is nav_side_width wide, full
	 * height, with a 4 dp left margin in pixels (at density 2.0, 8 px). The returned view lets
	 * callers change or remove it later.
	 */
	public View addRightButton(Drawable d, OnClickListener listener) {
		ImageButton btn = new ImageButton(getContext());
		int buttonWidth = getResources()
				.getDimensionPixelSize(R.dimen.nav_side_width);
		LinearLayout.LayoutParams pam = new LinearLayout.LayoutParams(buttonWidth,
				LayoutParams.MATCH_PARENT);
		pam.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f,getResources().getDisplayMetrics()), 0, 0, 0);
		
		btn.setLayoutParams(pam);
		btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		btn.setBackgroundColor(Color.TRANSPARENT);
		btn.setImageDrawable(d);
		btn.setOnClickListener(listener);

		mRightLayout.addView(btn);
		return btn;
	}

	public void addRightView(View view) {
		int buttonWidth = getResources()
				.getDimensionPixelSize(R.dimen.nav_side_width);
		LinearLayout.LayoutParams pam = new LinearLayout.LayoutParams(buttonWidth,
				LayoutParams.MATCH_PARENT);
		pam.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics()), 0, 0, 0);

		// Any layout params the view already had are replaced by the fixed side width and margin.
		view.setLayoutParams(pam);
		mRightLayout.addView(view);
	}

	private String[] titles;

	public interface OnTitleChangedListener {
		void onTitleChanged(String title, int position);
	}

	private OnTitleChangedListener titleChangedListener;

	/**
	 * Builds the segmented switcher: one equal-weight TextView per title, with a left, center or
	 * right background by position, separated by white dividers. Three titles give children 0, 2
	 * and 4 as titles and 1 and 3 as dividers. At least one title is expected, because setup ends
	 * by clicking child 0.
	 */
	public void setSwitchTitle(final String[] titles, int dividerPadding,
			OnTitleChangedListener listener) {
		mTitleTv.setVisibility(GONE);
		mSwitcher.setVisibility(VISIBLE);
		titleChangedListener = listener;
		this.titles = titles;
		if (dividerPadding > 0) {
			TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, dividerPadding,
					getResources().getDisplayMetrics());
		}
		// Vertical padding of 4 dp for each segment.
		int padding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4f, getResources()
						.getDisplayMetrics());

		mSwitcher.removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			final int index = i;
			TextView text = new TextView(getContext());
			text.setGravity(Gravity.CENTER);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			text.setPadding(0, padding, 0, padding);
			text.setTextColor(getResources().getColorStateList(
					R.color.nav_title_switch_text));
			// With a single title this branch wins, so that segment gets the left background.
			if (i == 0) {
				text.setLayoutParams(new LinearLayout.LayoutParams(0,
						LayoutParams.WRAP_CONTENT, 1f));
				text.setBackgroundResource(R.drawable.title_left_selector);
			} else if (i == titles.length - 1) {
				text.setLayoutParams(new LinearLayout.LayoutParams(0,
						LayoutParams.WRAP_CONTENT, 1f));
				text.setBackgroundResource(R.drawable.title_right_selector);
			} else {
				text.setLayoutParams(new LinearLayout.LayoutParams(0,
						LayoutParams.WRAP_CONTENT, 1f));
				text.setBackgroundResource(R.drawable.title_center_selector);
			}
			text.setText(titles[i]);
			text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read from the field at click time, so a later setSwitchTitle
					// changes which listener receives clicks.
					if (titleChangedListener != null) {
						titleChangedListener.onTitleChanged(titles[index],
								index);
					}
					setSwitcherSelection(index);
				}
			});
			mSwitcher.addView(text);
			if (i < titles.length - 1) {
				addTitleSwitchDivider(mSwitcher);
			}
		}
		// Clicking the first segment during setup notifies the listener once with position 0 and
		// marks that segment selected.
		mSwitcher.getChildAt(0).performClick();
	}

	/**
	 * Shows a close button that always finishes the activity. The back button steps through
	 * WebView history first and finishes only when there is none. This replaces the default back
	 * listener and any listener set through setBackBtnListener.
	 */
	public void setWebViewMode(final WebView wv) {
		mCloseBtn.setVisibility(VISIBLE);
		mCloseBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((Activity) getContext()).finish();
			}
		});
		mBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (wv.canGoBack()) {
					wv.goBack();
				} else {
					((Activity) getContext()).finish();
				}
			}
		});
	}

	private void addTitleSwitchDivider(ViewGroup viewGroup) {
		// The divider width is density cast to int, one dp in whole pixels (density 2.75 gives 2
		// px).
		float density = getResources().getDisplayMetrics().density;
		View split = new View(getContext());
		split.setLayoutParams(new LinearLayout.LayoutParams((int) density,
				LayoutParams.MATCH_PARENT));
		split.setBackgroundColor(Color.WHITE);

		viewGroup.addView(split);
	}

	/**
	 * Selection n maps to child 2n, and the loop visits only even children. For example, selection
	 * 1 of three titles gives sel 2: the loop visits 0, 2 and 4 and selects only child 2. An
	 * out-of-range selection deselects every title. titles must already be set by setSwitchTitle.
	 */
	public void setSwitcherSelection(int selection) {
		// switcher children alternate between title views and dividers
		int sel = 2 * selection;
		for (int i = 0; i < titles.length * 2 - 1; i += 2) {
			if (i != sel) {
				mSwitcher.getChildAt(i).setSelected(false);
			} else {
				mSwitcher.getChildAt(i).setSelected(true);
			}
		}
	}
}
