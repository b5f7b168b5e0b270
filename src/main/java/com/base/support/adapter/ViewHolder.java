/*
 * Inflates one list row layout and reuses it across adapter calls. The static getView either
 * inflates a new holder, which tags its root view with itself, or takes the holder back from a
 * recycled view's tag. Child views are looked up by id once and kept in a SparseArray, so later
 * setters skip findViewById. Each setter takes the child from that cache, casts it to the type it
 * needs and applies text, color, image or background. Any exception, including a failed cast, is
 * caught and printed rather than thrown.
 */
package com.base.support.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.support.app.App;

public class ViewHolder {
    /**
     * Cache of child views keyed by view id; it belongs to this one inflated row, so the ids stay
     * valid for as long as the row is reused.
     */
    private SparseArray<View> arrayViews = new SparseArray<View>();
    /**
     * Taken once per holder; setImageView fetches it again if it is still null at that point.
     */
    private App ap = App.getInstance();
    private View mConvertView;
    private ViewGroup parent;

    public ViewHolder(int position, ViewGroup parent, Context context,
            int layoutId) {
        this.parent = parent;
        // attachToRoot is false, so the parent's layout params are applied but the row is not
        // added to the parent; the list adds it itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        // The tag is what lets the static getView recover this holder, and its cache, when the
        // list hands the same view back.
        mConvertView.setTag(this);
    }

    /**
     * For example, a first call with a null convertView inflates a new holder; when that root view
     * is recycled into a later call, the same holder comes back. A non-null convertView whose tag
     * is not a ViewHolder makes the cast throw, and nothing here catches it.
     */
    public static ViewHolder getView(int position, View convertView,
            ViewGroup parent, Context context, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(position, parent, context, layoutId);
        } else {
            return (ViewHolder) convertView.getTag();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewID) {
        try {
            if (viewID == 0) {
                return null;
            }
            if (this.arrayViews != null) {
                View result = arrayViews.get(viewID);
                if (result != null) {
                    return (T) result;
                }
            }
            View result = mConvertView.findViewById(viewID);
            if (result != null) {
                arrayViews.put(viewID, result);
                return (T) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public void setText(int id, String value) {
        if (id == 0) {
            return;
        }
        try {
            if (this.arrayViews != null) {
                TextView result = (TextView) arrayViews.get(id);
                // Unlike getView, a null lookup result is stored too; an id absent from the row
                // then ends in a caught, printed exception on the next line.
                if (result == null) {
                    result = (TextView) mConvertView.findViewById(id);
                    arrayViews.put(id, result);
                }
                result.setText(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setTextColor(int id, String colorString) {
        if (id == 0) {
            return;
        }
        try {
            if (this.arrayViews != null) {
                TextView result = (TextView) arrayViews.get(id);
                if (result == null) {
                    result = (TextView) mConvertView.findViewById(id);
                    arrayViews.put(id, result);
                }
                // parseColor takes forms such as "#RRGGBB" or "#AARRGGBB", e.g. "#FF0000" for
                // opaque red; a string it cannot parse throws IllegalArgumentException, which is
                // caught here.
                result.setTextColor(Color.parseColor(colorString));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * colorInt is a packed ARGB value such as 0xFFFF0000, not a color resource id.
     */
    public void setTextColor(int id, @ColorInt int colorInt) {
        if (id == 0) {
            return;
        }
        try {
            if (this.arrayViews != null) {
                TextView result = (TextView) arrayViews.get(id);
                if (result == null) {
                    result = (TextView) mConvertView.findViewById(id);
                    arrayViews.put(id, result);
                }
                result.setTextColor(colorInt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ViewGroup getParent() {
        // This is the parent passed when the holder was created, even if the row is later shown
        // under another call.
        return parent;
    }

    public void setImageViewResource(int id, int imageResId) {
        if (id == 0) {
            return;
        }
        try {
            if (this.arrayViews != null) {
                ImageView result = (ImageView) arrayViews.get(id);
                if (result == null) {
                    result = (ImageView) mConvertView.findViewById(id);
                    arrayViews.put(id, result);
                }
                result.setImageResource(imageResId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackgroundResource(int id, int backgroundResId) {
        if (id == 0) {
            return;
        }
        try {
            if (this.arrayViews != null) {
                // The target must be a ViewGroup; a plain View such as a TextView fails the cast,
                // and the catch swallows the failure.
                ViewGroup result = (ViewGroup) arrayViews.get(id);
                if (result == null) {
                    result = (ViewGroup) mConvertView.findViewById(id);
                    arrayViews.put(id, result);
                }
                result.setBackgroundResource(backgroundResId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public void setImageView(int id, String url) {
		try {
			if (id == 0) {
				return;
			}
			if (this.arrayViews != null) {
				ImageView result = (ImageView) arrayViews.get(id);
				if (result == null) {
					result = (ImageView) mConvertView.findViewById(id);
					arrayViews.put(id, result);
				}
				if (ap == null) {
					ap = App.getInstance();
				}
				// The url and the cached ImageView go to the image loader held on the app
				// instance.
				ap.imageLoader.displayImage(url, result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
