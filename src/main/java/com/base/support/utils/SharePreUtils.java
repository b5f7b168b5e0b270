/*
 * Stores and reads typed key-value pairs in Android SharedPreferences files, using the named file
 * or SHARE_NAME when the name is empty. The writers pick an Editor method from each value's class
 * and send every edit batch through SharePreferencesCompat, which calls Editor.apply by reflection
 * and falls back to commit. putObject saves an object's declared fields under their field names,
 * and getObject rebuilds an instance from those keys. Search history is written as keys "0", "1"
 * and so on, and read back sorted by each key's leading digits. Most methods catch every exception
 * and then log it or return null or false.
 */
package com.base.support.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixvanex.elec.pandemimi.ob.LoginUser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SharedPreference操作工具类
 * 
 */
public class SharePreUtils
{
	/**
	 * Tag for the error logging in put, get, putObject, getObject and the history methods.
	 */
	private static final String TAG = "SharePreUtils.class";
	/**默认的记录文件名*/
	private static final String SHARE_NAME = "default_share_name";

	/**
	 * Writes one key as a one-entry batch. A null context or value, or an empty name, throws a
	 * NullPointerException that the catch below only logs, so the caller sees no failure.
	 */
	public static void put(Context mContext, String name, Object value, String shareName)
	{
		try
		{
			// 参数非空判断
			if (mContext == null || value == null || TextUtils.isEmpty(name))
			{
				throw new NullPointerException("sharePreference params have value null");
			}

			SharedPreferences sharePre = null;
			// 获取sharePreference并用于操作
			{
				// A null or empty shareName falls back to SHARE_NAME, and every method that takes
				// a shareName repeats this choice.
				if (!TextUtils.isEmpty(shareName))
				{
					sharePre = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
				}
				else
				{
					sharePre = mContext.getSharedPreferences(SHARE_NAME, android.content.Context.MODE_PRIVATE);
				}
			}

			// 判断是否正常获取到SharedPreferences对象
			if (sharePre == null)
			{
				return;
			}

			// 获取本地类型并判断后进行存储
			SharedPreferences.Editor editor = sharePre.edit();
			// value is an Object, so its class is always a wrapper such as Integer and never a
			// primitive token like int.class; only the wrapper comparisons can match.
			Class valueClass = value.getClass();
			if (valueClass == int.class || valueClass == Integer.class)
			{
				editor.putInt(name, (Integer) value);
			}
			else if (valueClass == long.class || valueClass == Long.class)
			{
				editor.putLong(name, (Long) value);
			}
			else if (valueClass == Float.class || valueClass == float.class)
			{
				editor.putFloat(name, (Float) value);
			}
			else if (valueClass == String.class)
			{
				editor.putString(name, (String) value);
			}
			// 存储boolean数据(andorid api未提供直接存储double方式,需手动转换)
			else if (valueClass == Boolean.class || valueClass == boolean.class)
			{
				editor.putBoolean(name, (Boolean) value);
			}
			else if (valueClass == Double.class || valueClass == double.class)
			{
				// The Double is narrowed to float, so 0.1 reads back through get as
				// 0.10000000149011612 and keeps only about seven significant digits.
				float fVal = ((Double) value).floatValue();
				editor.putFloat(name, fVal);
			}
			// 提交
			SharePreferencesCompat.apply(editor);

		}
		catch (Exception e)
		{
			L.e(TAG, "***:" + e.getMessage());
		}

	}


	/**
	 * Returns the stored value boxed to match clazz, or that type's default ("", 0 or false) when
	 * the key is absent. An unlisted class, a null context or an empty key gives null. Reading a
	 * key stored as another type makes SharedPreferences throw ClassCastException, and the catch
	 * turns that into null.
	 */
	public static Object get(Context mContext, String key, Class<?> clazz, String shareName)
	{
		try
		{
			if (mContext == null || TextUtils.isEmpty(key))
			{
				return null;

			}
            SharedPreferences sharePre = null;
            // 获取sharepreference并返回结果
            {
	            // 初始化sharedPreference并返回结果
	            if (!TextUtils.isEmpty(shareName))
	            {
		            sharePre = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
	            }
	            else
	            {
		            sharePre = mContext.getSharedPreferences(SHARE_NAME, android.content.Context.MODE_PRIVATE);
	            }
            }
			// 判断是否正常获取到sharepreference
			if (sharePre == null)
			{
				return null;
			}

            // 根据不同的类型返回记录的值
            if (clazz == String.class)
            {
                return sharePre.getString(key, "");
            }
            else if (clazz == Float.class || clazz == float.class)
            {
                if (clazz == Float.class)
                {
                    return sharePre.getFloat(key, (float)0);
                }
                else
                {
                    return sharePre.getFloat(key, 0);
                }
            }
            /**Android默认没有提供直接putDouble接口,转换为Float存储*/
            else if (clazz == Double.class || clazz == double.class)
            {
                if (clazz == Double.class)
                {
                    // Only the Double token tells a missing key apart, by returning null. A stored
                    // float widens to double here.
                    return sharePre.contains(key) ? Double.valueOf(sharePre.getFloat(key, 0)) : null;
                }
                else
                {
                    // Returns getFloat's result unchanged, which is a boxed Float that defaults to
                    // 0 when the key is missing.
                    return sharePre.getFloat(key, 0);
                }
            }
            else if (clazz == Integer.class || clazz == int.class)
            {
                if (clazz == Integer.class)
                {
                    return sharePre.getInt(key, 0);
                }
                else
                {
                    return sharePre.getInt(key, 0);
                }
            }
            else if (clazz == Long.class || clazz == long.class)
            {
                if (clazz == Long.class)
                {
                    return sharePre.getLong(key, 0L);
                }
                else
                {
                    return sharePre.getLong(key, 0);
                }
            }
            else if (clazz == Boolean.class || clazz == boolean.class)
            {
                if (clazz == Boolean.class)
                {
                    return sharePre.getBoolean(key, false);
                }
                else
                {
                    return sharePre.getBoolean(key, false);
                }
            }

        }
        catch (Exception e)
        {
            L.e(TAG, "get Error:" + e.getMessage());
        }
        return null;
	}

	/**
	 * Removes one key from the named or default file. A null context or empty key does nothing,
	 * and an absent key leaves the file unchanged.
	 */
	public static void removeValueByKey(Context context, String key, String shareName)
	{
		try
		{
			if (context == null || TextUtils.isEmpty(key))
			{
				return;
			}
			SharedPreferences sharePre = null;
			// 获取sharePreference
			if (!TextUtils.isEmpty(shareName))
			{
				sharePre = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
			}
			else
			{
				sharePre = context.getSharedPreferences(SHARE_NAME, android.content.Context.MODE_PRIVATE);
			}
			// 如若存在sharePreference,则移除对应的项
			if (sharePre != null)
			{
				SharedPreferences.Editor editor = sharePre.edit();
				editor.remove(key);
				SharePreferencesCompat.apply(editor);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same removal, always on the SHARE_NAME file.
	 */
	public static void removeValueByKey(Context context, String key)
	{
		try
		{
			if (context == null || TextUtils.isEmpty(key))
			{
				return;
			}
			SharedPreferences sharePre = null;
			// 获取sharePreference
			sharePre = context.getSharedPreferences(SHARE_NAME, android.content.Context.MODE_PRIVATE);
			// 如若存在sharePreference,则移除对应的项
			if (sharePre != null)
			{
				SharedPreferences.Editor editor = sharePre.edit();
				editor.remove(key);
				SharePreferencesCompat.apply(editor);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reports whether the key exists, whatever type it was stored as. A null context, an empty key
	 * or any exception gives false.
	 */
	public static boolean containValueByKey(Context context, String key, String shareName)
	{
		try
		{
			if (context == null || TextUtils.isEmpty(key))
			{
				return false;
			}
			SharedPreferences sharePre = null;
			// 获取sharePreference
			if (!TextUtils.isEmpty(shareName))
			{
				sharePre = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
			}
			else
			{
				sharePre = context.getSharedPreferences(SHARE_NAME, android.content.Context.MODE_PRIVATE);
			}

			// 如若存在sharePreference,则返回Boolean结果
			if (sharePre == null)
			{
				return false;
			}
			return sharePre.contains(key);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same lookup as above, on the SHARE_NAME file.
	 */
	public static boolean containValueByKey(Context context, String key)
	{
		try
		{
			if (context == null || TextUtils.isEmpty(key))
			{
				return false;
			}
			SharedPreferences sharePre = null;
			// 获取sharePreference
			sharePre = context.getSharedPreferences(SHARE_NAME, android.content.Context.MODE_PRIVATE);
			// 如若存在sharePreference,则返回Boolean结果
			if (sharePre == null)
			{
				return false;
			}
			return sharePre.contains(key);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the map from SharedPreferences.getAll, which that API's contract says must not be
	 * modified. The cast to V is unchecked: with V set to String, int entries are still Integers
	 * and fail only when a caller reads them as String. A null context returns null.
	 */
	public static <V> Map<String, V> getAll(Context context, String shareName)
	{
		try
		{
			if (context != null)
			{
				SharedPreferences sharePre = null;
				// 获取sharePreference
				if (!TextUtils.isEmpty(shareName))
				{
					sharePre = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
				}
				else
				{
					sharePre = context.getSharedPreferences(SHARE_NAME, android.content.Context.MODE_PRIVATE);
				}
				// 如若存在sharePreference,则返回Map
				if (sharePre == null)
				{
					return null;
				}
				return (Map<String, V>) sharePre.getAll();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same as getAll above, on the SHARE_NAME file.
	 */
	public static <V> Map<String, V> getAll(Context context)
	{
		try
		{
			if (context != null)
			{
				SharedPreferences sharePre = null;
				// 获取sharePreference
				sharePre = context.getSharedPreferences(SHARE_NAME, android.content.Context.MODE_PRIVATE);
				// 如若存在sharePreference,则返回Map
				if (sharePre == null)
				{
					return null;
				}
				return (Map<String, V>) sharePre.getAll();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Clears every key of the named or default file in one batch. There is no null check, so a
	 * null context throws inside the try and the stack trace is only printed.
	 */
	public static void removeValueAll(Context context, String shareName)
	{
		try
		{
			SharedPreferences sharePref = null;
			if (!TextUtils.isEmpty(shareName))
			{
				sharePref = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
			}
			else
			{
				sharePref = context.getSharedPreferences(SHARE_NAME, android.content.Context.MODE_PRIVATE);
			}
			if (sharePref != null)
			{
				SharedPreferences.Editor editor = sharePref.edit();
				editor.clear();
				SharePreferencesCompat.apply(editor);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Writes all entries in one batch, so they become visible together. Values are handled as in
	 * put: doubles are narrowed to float and unknown types are skipped. A null value makes
	 * getClass throw before apply is reached, so none of that map is written. A null context or
	 * map does nothing.
	 */
	public static void putMap(Context context, Map<String, ?> map, String shareName)
	{
		try
		{
			if (context != null && map != null)
			{
				SharedPreferences sharePref = null;
				if (!TextUtils.isEmpty(shareName))
				{
					sharePref = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
				}
				else
				{
					sharePref = context.getSharedPreferences(SHARE_NAME, android.content.Context.MODE_PRIVATE);
				}
				if (sharePref == null)
				{
					return;
				}
				SharedPreferences.Editor editor = sharePref.edit();
				// 运用for循环,配合属性值进行选择并赋值
				for (Map.Entry<String, ?> entry : map.entrySet())
				{
					String key = entry.getKey();
					Object value = entry.getValue();
					Class valueClass = value.getClass();
					if (valueClass == String.class)
					{
						editor.putString(key, (String) value);
					}
					else if (valueClass == float.class || valueClass == Float.class)
					{
						editor.putFloat(key, (Float) value);
					}
					else if (valueClass == double.class || valueClass == Double.class)
					{
						editor.putFloat(key, ((Double) value).floatValue());
					}
					else if (valueClass == int.class || valueClass == Integer.class)
					{
						if (valueClass == Integer.class)
						{
							if ((Integer) value != null)
							{
								editor.putInt(key, (Integer) value);
							}
						}
						else
						{
							editor.putInt(key, (Integer) value);
						}
					}
					else if (valueClass == long.class || valueClass == Long.class)
					{
						editor.putLong(key, (Long) value);
					}
					else if (valueClass == boolean.class || valueClass == Boolean.class)
					{
						editor.putBoolean(key, (Boolean) value);
					}
				}
				// 异步提交
				SharePreferencesCompat.apply(editor);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same as putMap above, on the SHARE_NAME file.
	 */
	public static void putMap(Context context, Map<String, ?> map)
	{
		try
		{
			if (context != null && map != null)
			{
				SharedPreferences sharePref = null;
				sharePref = context.getSharedPreferences(SHARE_NAME, android.content.Context.MODE_PRIVATE);
				if (sharePref == null)
				{
					return;
				}
				SharedPreferences.Editor editor = sharePref.edit();
				// 运用for循环,配合属性值进行选择并赋值
				for (Map.Entry<String, ?> entry : map.entrySet())
				{
					String key = entry.getKey();
					Object value = entry.getValue();
					Class valueClass = value.getClass();
					if (valueClass == String.class)
					{
						editor.putString(key, (String) value);
					}
					else if (valueClass == float.class || valueClass == Float.class)
					{
						editor.putFloat(key, (Float) value);
					}
					else if (valueClass == double.class || valueClass == Double.class)
					{
						editor.putFloat(key, ((Double) value).floatValue());
					}
					else if (valueClass == int.class || valueClass == Integer.class)
					{
						if (valueClass == Integer.class)
						{
							if ((Integer) value != null)
							{
								editor.putInt(key, (Integer) value);
							}
						}
						else
						{
							editor.putInt(key, (Integer) value);
						}
					}
					else if (valueClass == long.class || valueClass == Long.class)
					{
						editor.putLong(key, (Long) value);
					}
					else if (valueClass == boolean.class || valueClass == Boolean.class)
					{
						editor.putBoolean(key, (Boolean) value);
					}
				}
				// 异步提交
				SharePreferencesCompat.apply(editor);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Saves each field declared on the LoginUser's class, including static ones but not inherited
	 * ones, under its field name. shareName must be non-empty here, since this method has no
	 * default file. A null String is passed to putString, which SharedPreferences treats as
	 * removing that key. A null Integer is skipped and its old stored value stays. A null Float,
	 * Double, Long or Boolean throws when unboxed, so nothing from the object is written.
	 */
	public static void putObject(Context mContext, LoginUser obj, String shareName)
	{
		try
		{
			if (!TextUtils.isEmpty(shareName) && obj != null && mContext != null)
			{
				SharedPreferences sharePref = null;
				sharePref = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
				if (sharePref == null)
				{
					return;
				}
				SharedPreferences.Editor editor = sharePref.edit();
				// 声明属性操作类
				Field[] fields = obj.getClass().getDeclaredFields();
				// 循环取出属性名
				if (fields != null && fields.length > 0)
				{
					for (Field field : fields)
					{
						// 设置可见性
						field.setAccessible(true);
						// 获取field属性的类型
						Class<?> clazz = field.getType();
						// 获取字段的属性名
						String key = field.getName();
						// 获取该属性的值(返回指定对象上此 Field 表示的字段的值)
						Object value = field.get(obj);
						// 运用for循环，配合属性值进行选择并赋值
						if (clazz == String.class)
						{
							editor.putString(key, (String) value);
						}
						else if (clazz == float.class || clazz == Float.class)
						{
							editor.putFloat(key, (Float) value);
						}
						else if (clazz == double.class || clazz == Double.class)
						{
							editor.putFloat(key, ((Double) value).floatValue());
						}
						else if (clazz == int.class || clazz == Integer.class)
						{
							if (clazz == Integer.class)
							{
								if ((Integer) value != null)
								{
									editor.putInt(key, (Integer) value);
								}
							}
							else
							{
								editor.putInt(key, (Integer) value);
							}
						}
						else if (clazz == long.class || clazz == Long.class)
						{
							editor.putLong(key, (Long) value);
						}
						else if (clazz == boolean.class || clazz == Boolean.class)
						{
							editor.putBoolean(key, (Boolean) value);
						}
					}
					// 异步提交
					SharePreferencesCompat.apply(editor);
				}
			}
		}
		catch (Exception e)
		{
			L.e(TAG, "保存实体 error：" + e.getMessage());
		}
	}

	/**
	 * Creates obj through its no-argument constructor and copies each stored key into the declared
	 * field of the same name. Fields with no stored key keep the values the constructor set.
	 * Returns null when shareName is empty, the context is null or the class declares no fields,
	 * and on any failure, such as a missing constructor or a stored type that differs from the
	 * field's type.
	 */
	public static Object getObject(Context context, String shareName, Class<?> obj)
	{
		try
		{
			if (!TextUtils.isEmpty(shareName) && context != null)
			{
				SharedPreferences sharePref = null;
				sharePref = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
				if (sharePref == null)
				{
					return null;
				}
				// 创建指定class实例
				Object instance = obj.newInstance();
				// 获取属性
				Field[] fields = instance.getClass().getDeclaredFields();
				if (fields != null && fields.length > 0)
				{
					// 循环判断属性的对应值
					for (Field field : fields)
					{
						// Synthetic fields and serialVersionUID are skipped. The latter is static
						// final, and Field.set would reject a write to it.
						if (field.isSynthetic())
						{
							continue;
						}
						if (field.getName().equals("serialVersionUID"))
						{
							continue;
						}
						// 设置可见性
						field.setAccessible(true);
						// 获取field属性的类型
						Class<?> clazz = field.getType();
						// 获取字段的属性名
						String key = field.getName();
						// 运用for循环，配合属性值进行选择并赋值,判断sharedperference中是否有对应的项
						if (clazz == String.class)
						{
							// Each branch reads only when contains(key) is true, so a getter's
							// default is never written into the instance.
							if (sharePref.contains(key))
							{
								field.set(instance, sharePref.getString(key, ""));
							}
						}
						else if (clazz == float.class || clazz == Float.class)
						{
							if (sharePref.contains(key))
							{
								field.set(instance, sharePref.getFloat(key, (float) 0));
							}
						}
						else if (clazz == double.class || clazz == Double.class)
						{
							if (sharePref.contains(key))
							{
								// Doubles were stored as float, so they come back widened but only
								// float-precise.
								field.set(instance, (double) sharePref.getFloat(key, 0));
							}
						}
						else if (clazz == int.class || clazz == Integer.class)
						{
							if (sharePref.contains(key))
							{
								field.set(instance, sharePref.getInt(key, 0));
							}
						}
						else if (clazz == long.class || clazz == Long.class)
						{
							if (sharePref.contains(key))
							{
								field.set(instance, sharePref.getLong(key, 0));
							}
						}
						else if (clazz == boolean.class || clazz == Boolean.class)
						{
							if (sharePref.contains(key))
							{
								field.set(instance, sharePref.getBoolean(key, false));
							}
						}
					}
					return instance;
				}
			}
		}
		catch (Exception e)
		{
			L.e(TAG, "getObject Error:" + e.getMessage());
		}
		return null;
	}

	/**
	 * 创建、判断sharedPreference是否存在
	 * 
	 * @param shareName （空的话为默认文件名）
	 * @return SharePreference实体（null表示未获取成功）
	 */
	public SharedPreferences checkSharePreference(Context context, String shareName)
	{
		// Unlike the rest of the class this is an instance method, so it needs a SharePreUtils
		// object. A null context ends in the catch and returns null.
		try
		{
			if (!TextUtils.isEmpty(shareName))
			{
				return context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
			}
			else
			{
				return context.getSharedPreferences(SHARE_NAME, android.content.Context.MODE_PRIVATE);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same as checkSharePreference above, on the SHARE_NAME file.
	 */
	public SharedPreferences checkSharePreference(Context context)
	{
		try
		{
			return context.getSharedPreferences(SHARE_NAME, android.content.Context.MODE_PRIVATE);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**保存搜索历史*/
	public static void saveHistoryRecod(Context context, String shareName, List<String> list)
	{
		try
		{
			if (context == null)
			{
				throw new NullPointerException("Context 不能为空");
			}
			if (TextUtils.isEmpty(shareName))
			{
				throw new NullPointerException("shareName 不能为空");
			}
			// Mode 0 is the value of Context.MODE_PRIVATE.
			SharedPreferences sharedPreferences = context.getSharedPreferences(shareName, 0);
			if (sharedPreferences != null)
			{
				SharedPreferences.Editor editor = sharedPreferences.edit();
				if (editor != null)
				{
					// The clear is committed synchronously before putMap's batch is applied. A
					// shorter new list therefore leaves no old keys with higher indexes behind.
					editor.clear();
					editor.commit();
					Map<String, Object> map = new LinkedHashMap<String, Object>();
					if (list != null && list.size() > 0)
					{
						int historySize = list.size();
						// When the list is over the limit, exactly one item is dropped, not the
						// whole excess. For example, with a limit of 10 and 12 items, historySize
						// becomes 11 and keys "0" to "10" are written.
						if (historySize > Settings.SEARCH_HISTORY_RECORD_COUNT_MAX)
						{
							historySize--;
						}
						for (int i = 0; i < historySize; i++)
						{
							String record = list.get(i);
							// Keys are list indexes as strings, and getHistoryRecod sorts them by
							// number to restore the order.
							map.put(i + "", record);
						}
					}
					// A null or empty list reaches putMap as an empty map, so the file stays
					// cleared.
					putMap(context, map, shareName);
				}
			}
		}
		catch (Exception e)
		{
			L.e(TAG, "saveHistoryRecod Error:" + e.getMessage());
		}
	}

	/** 获取搜索历史*/
	public static LinkedList<String> getHistoryRecod(Context context, String shareName)
	{
		// Returns the list saved by saveHistoryRecod in index order. It is never null, and it is
		// empty when the file is empty or the lookup fails early.
		LinkedList<String> historyRecord = new LinkedList<>();
		try
		{
			// These throws are caught below, so a null context or empty name just yields the empty
			// list.
			if (context == null)
			{
				throw new NullPointerException("Context 不能为空");
			}
			if (TextUtils.isEmpty(shareName))
			{
				throw new NullPointerException("shareName 不能为空");
			}
			SharedPreferences sharedPreferences = context.getSharedPreferences(shareName, 0);
			if (sharedPreferences != null)
			{
				Map<String, ?> map = sharedPreferences.getAll();
				if (map != null && map.size() > 0)
				{
					if (map != null && !map.isEmpty())
					{
						// Sorting by leading digits puts "2" before "10", the reverse of plain
						// string order. Keys with the same number compare as equal, so the TreeMap
						// keeps only one of them, and keys with no leading digits all count as 0.
						Map<String, String> map2 = new TreeMap<String, String>(new Comparator<String>()
						{
							@Override
							public int compare(String obj1, String obj2)
							{
								// 升序排列
								return getInt(obj1) - getInt(obj2);
							}
						});
						map2.putAll((Map<? extends String, ? extends String>) map);
						if (map2.size() > 0)
						{
							Set<String> keys = map2.keySet();
							for (String key : keys)
							{
								String record = map2.get(key);
								historyRecord.add(record);
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			L.e(TAG, "getHistoryRecod Error:" + e.getMessage());
		}
		return historyRecord;
	}

	/**字符串中提取数字*/
	private static int getInt(String string)
	{
		// Returns the number formed by the digits at the start of string, or 0 if it starts with
		// none: "12abc" gives 12 and "a12" gives 0. A digit run too large for int throws
		// NumberFormatException, which is caught here and leaves 0.
		int num = 0;
		try
		{
			String regex = "^\\d+";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(string);
			if (m.find())
			{
				String integer = m.group();
				num = Integer.valueOf(integer);
			}
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		return num;
	}

	/**
	 * Commits edits through Editor.apply when the platform's Editor has it, otherwise through
	 * commit. The Method is looked up once, when this class is initialized.
	 */
	private static class SharePreferencesCompat
	{

		private static Method mApplyMethod = findApplyMethod();

		/**
		 * 反射查找apply方法
		 * 
		 */
		private static Method findApplyMethod()
		{
			try
			{
				Class<SharedPreferences.Editor> clazz = SharedPreferences.Editor.class;
				return clazz.getMethod("apply");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return null;
		}

		// 异步提交方式
		public static void apply(SharedPreferences.Editor editor)
		{
			// apply updates memory at once and writes to disk in the background, while commit
			// blocks until the disk write finishes. If invoke throws, control falls through to
			// commit.
			try
			{
				// 判断mApplyMethod是否为空,不为空则表示此手机提供了apply方法,则使用apply方式提交

				if (mApplyMethod != null && editor != null)
				{
					mApplyMethod.invoke(editor);
					return;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// 未提供apply 接口则使用 传统的 commit方式
			if (editor != null)
			{
				editor.commit();
			}
		}
	}
}
