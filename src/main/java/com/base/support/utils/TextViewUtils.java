/*
 * Sets underline, strike-through and anti-alias flags on a TextView's Paint.
 */
package com.base.support.utils;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * 字体工具类<br>
 * 下划线、删除线、抗锯齿
 * 
 */
public class TextViewUtils
{
	/** 添加下画线*/
	public static void addButtomLine(TextView tvText)
	{
		// setFlags replaces the whole flag set, so this also clears any strike-through or
		// anti-aliasing set earlier.
		tvText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	/** 消除指定TextView 如果是添加了删除线，下划线，都会消除*/
	public static void removeLine(TextView tvText)
	{
		// Clearing all flags also turns off anti-aliasing.
		tvText.getPaint().setFlags(0);
	}

	/** 添加删除线*/
	public static void addLine(TextView tvText)
	{
		tvText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}

	/**给TextView添加中划线*/
	public static void addCenterLine(TextView mTexts)
	{
		mTexts.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	}

	/**给TextView开启抗锯齿*/
	public static void addjuchiLine(TextView mTexts)
	{
		// Unlike the methods above, this changes only the anti-alias bit and keeps any lines
		// already set.
		mTexts.getPaint().setAntiAlias(true);
	}
}
