/*
 * Shows a modal dialog for a promoted item where the user picks attribute values, sets a purchase
 * amount, and saves the choice to a locally stored purchase list through CartBuyUpdateUtils. The
 * constructor keeps the context, the item data and the default display. builder() inflates the
 * layout, wires the amount field and the minus, plus, close and confirm buttons, and creates the
 * Dialog, so it must run before show(). The attribute view reports each selection through the
 * FilterListener callbacks, which store the selected map and its value object in fields that the
 * button handlers read later. After a successful save, the item's cart count is refreshed and an
 * adapter row registered through setAdapterGetView is redrawn.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.app.App;
import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.DitchAdapter;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.GoodAttrListOB;
import com.ixvanex.elec.pandemimi.ob.GoodValueOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopOB;
import com.ixvanex.elec.pandemimi.view.LinearSearchFilterView;

import java.util.Map;

public class AlertPromotionDialog implements LinearSearchFilterView.FilterListener {

	/**
	 * Log tag passed to every L.e call in this class.
	 */
	private static final String TAG = "AlertCateDialog.class";
	private Context context = null;
	private App app = null;
	private Display display;
	private Dialog dialog;

	private LayoutInflater inflater;
	private LinearLayout dialogLayout;

	private View popView;
	private TextView type_pop;
	private ImageView pop_goods_image;
	private TextView pop_price;
	private TextView pop_store;
	private TextView pop_goods_title;
	private TextView ditch_amount_title;
	private RelativeLayout popCancleRel;
	private ImageView popCancleImage;
	private LinearSearchFilterView linearFilterView;
	private Button popSureBtn;
	private EditText et_amount;
	private Button btn_decrease;
	private Button btn_increase;

	/**
	 * Latest selection from the filter view, keyed by attribute key; the keys are shown in toasts
	 * as the thing to choose, and a null value means that key has no choice yet. It stays null
	 * until onChangecateListener first runs, and while it is null the minus, plus and confirm
	 * buttons do nothing.
	 */
	private Map<String, GoodAttrListOB> selectObject = null;
	/**
	 * Value object for the current selection; its num string is parsed as the stock ceiling, and
	 * while it is null every amount change and save is refused.
	 */
	private GoodValueOB valueOB = null;
	private GoodsPopOB popOB = null;
	private DitchSaleOB ditchSaleOB = null;

	/**
	 * Row data from setAdapterGetView, used after a save to call getView again and fire the
	 * adapter listener; with no adapter set, that refresh is skipped.
	 */
	private DitchAdapter ditchAdapter = null;
	private int position;
	private ViewGroup parent = null;
	private View finalView = null;

	/**
	 * Stores the arguments and reads the default display, whose width later sizes the dialog; the
	 * application context must be an App or the cast throws. Nothing is inflated until builder().
	 */
	public AlertPromotionDialog(Context context, DitchSaleOB ditchSaleOB,
			GoodsPopOB popOB) {
		this.context = context;
		this.popOB = popOB;
		this.ditchSaleOB = ditchSaleOB;
		this.app = (App) context.getApplicationContext();
		inflater = LayoutInflater.from(context);
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Every view lookup and listener is set up inside one try, so any exception is only logged.
	 * The method still returns this, possibly with dialog null, and show() then does nothing.
	 */
	public AlertPromotionDialog builder() {

		try {
			popView = inflater.inflate(R.layout.layout_search_cate_buy_dialog,
					null);
			type_pop = (TextView) popView.findViewById(R.id.type_pop);
			type_pop.setText("已选择:");

			pop_goods_image = (ImageView) popView
					.findViewById(R.id.pop_goods_image);
			// Initial picture comes from popOB.photo; onChangeImageListener and the
			// empty-selection branch of onChangecateListener can replace it later.
			app.imageLoader.displayImage(popOB.photo, pop_goods_image);

			pop_goods_title = (TextView) popView
					.findViewById(R.id.pop_goods_title);
			pop_goods_title.setText(popOB.goods_name);

			pop_price = (TextView) popView.findViewById(R.id.pop_price);
			pop_price.setText("¥" + popOB.price);

			pop_store = (TextView) popView.findViewById(R.id.pop_store);
			pop_store.setText("库存" + popOB.num + "件");

			popCancleRel = (RelativeLayout) popView
					.findViewById(R.id.delete_pop_btn);
			popCancleImage = (ImageView) popView
					.findViewById(R.id.delete_pop_btn_image);
			linearFilterView = (LinearSearchFilterView) popView
					.findViewById(R.id.line_filter_content);

			// setFlowLayout receives popOB to build the attribute choices, and registering this
			// object as listener routes every selection change back into onChangecateListener.
			linearFilterView.setFlowLayout(popOB);
			linearFilterView.setFilterListener(this);

			ditch_amount_title = (TextView) popView
					.findViewById(R.id.ditch_amount_title);
			popSureBtn = (Button) popView.findViewById(R.id.sure_btn);
			et_amount = (EditText) popView.findViewById(R.id.et_amount);
			// The watcher keeps ditch_amount_title equal to the edit text, and all handlers read
			// the count from ditch_amount_title, so this mirror is what lets a typed amount take
			// effect.
			et_amount.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

					String amountString = s.toString();
					if (!TextUtils.isEmpty(amountString)) {
						// Moves the cursor to the end of the text, for example to position 2 after
						// "12".
						et_amount.setSelection(amountString.length());
					}
					ditch_amount_title.setText("" + amountString);
				}

			});
			// The starting amount is small_num; it is set after the watcher is attached, so the
			// watcher mirrors it as well.
			et_amount.setText("" + ditchSaleOB.small_num);
			ditch_amount_title.setText("" + ditchSaleOB.small_num);

			btn_decrease = (Button) popView.findViewById(R.id.btn_decrease);
			// Minus button. It requires every attribute key in the selection to have a value and a
			// matching valueOB. The count never goes below 1, nor below small_num with one
			// attribute, and an empty amount leaves everything unchanged.
			btn_decrease.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (selectObject != null) {
						if (selectObject.size() == 2) {
							for (Map.Entry<String, GoodAttrListOB> entry : selectObject
									.entrySet()) {
								if (entry.getValue() == null) {
									Toast.makeText(context,
											"请选择:" + entry.getKey(),
											Toast.LENGTH_SHORT).show();
									return;
								}
							}
							if (valueOB == null) {
								Toast.makeText(context, "无此产品的规格参数",
										Toast.LENGTH_SHORT).show();
								return;
							}

							String amountString = ditch_amount_title.getText()
									.toString();
							int maxCount = Integer.parseInt(valueOB.num);
							if (!TextUtils.isEmpty(amountString)) {
								int buyCount = Integer.parseInt(amountString);
								// With two attributes the floor is 1: at 1 a toast is shown, and 2
								// becomes 1.
								if (buyCount <= 1) {
									Toast.makeText(context, "不能小于1件",
											Toast.LENGTH_SHORT).show();
									return;
								} else {
									buyCount--;
									// setText runs the watcher, which already mirrors the value
									// into ditch_amount_title; the next line writes the same text.
									et_amount.setText("" + buyCount);
									ditch_amount_title.setText("" + buyCount);
									et_amount.setSelection((""+buyCount).length());
								}

							}

						} else if (selectObject.size() == 1) {
							L.e(TAG, "长度为1");
							for (Map.Entry<String, GoodAttrListOB> entry : selectObject
									.entrySet()) {
								if (entry.getValue() == null) {
									Toast.makeText(context,
											"请选择:" + entry.getKey(),
											Toast.LENGTH_SHORT).show();
									return;
								}
							}
							if (valueOB == null) {
								Toast.makeText(context, "无此产品的规格参数",
										Toast.LENGTH_SHORT).show();
								return;
							}

							String amountString = ditch_amount_title.getText()
									.toString();
							int maxCount = Integer.parseInt(valueOB.num);
							if (!TextUtils.isEmpty(amountString)) {
								int buyCount = Integer.parseInt(amountString);
								// The floor here is max(1, small_num): with small_num 5, an amount
								// of 5 is refused and 6 becomes 5; with small_num 0 the floor is
								// 1.
								if (buyCount <= Math.max(1, ditchSaleOB.small_num)) {
									Toast.makeText(context, "不能小于最小起购数",
											Toast.LENGTH_SHORT).show();
									return;
								} else {
									buyCount--;
									et_amount.setText("" + buyCount);
									ditch_amount_title.setText("" + buyCount);
									et_amount.setSelection((""+buyCount).length());
								}

							}
						}
					}

				}
			});

			btn_increase = (Button) popView.findViewById(R.id.btn_increase);
			// Plus button, with the same selection and valueOB checks as the minus button, capped
			// by the parsed valueOB.num. With num "10", 9 becomes 10 and 10 shows a toast; an
			// empty amount changes nothing, and a map size other than 1 or 2 asks the user to
			// choose.
			btn_increase.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (selectObject != null) {

						if (selectObject.size() == 2) {
							for (Map.Entry<String, GoodAttrListOB> entry : selectObject
									.entrySet()) {
								if (entry.getValue() == null) {
									Toast.makeText(context,
											"请选择:" + entry.getKey(),
											Toast.LENGTH_SHORT).show();
									return;
								}
							}
							if (valueOB == null) {
								Toast.makeText(context, "无此产品的规格参数",
										Toast.LENGTH_SHORT).show();
								return;
							}
							String amountString = ditch_amount_title.getText()
									.toString();
							int maxCount = Integer.parseInt(valueOB.num);
							if (!TextUtils.isEmpty(amountString)) {

								int buyCount = Integer.parseInt(amountString);
								if (buyCount >= maxCount) {
									Toast.makeText(context, "不能大于库存数量",
											Toast.LENGTH_SHORT).show();
									return;
								} else {
									buyCount++;
									et_amount.setText("" + buyCount);
									ditch_amount_title.setText("" + buyCount);
									et_amount.setSelection((""+buyCount).length());
								}

							}

						} else if (selectObject.size() == 1) {
							L.e(TAG, "长度为1");
							for (Map.Entry<String, GoodAttrListOB> entry : selectObject
									.entrySet()) {
								if (entry.getValue() == null) {
									Toast.makeText(context,
											"请选择:" + entry.getKey(),
											Toast.LENGTH_SHORT).show();
									return;
								}
							}

							if (valueOB == null) {
								Toast.makeText(context, "无此产品的规格参数",
										Toast.LENGTH_SHORT).show();
								return;
							}

							String amountString = ditch_amount_title.getText()
									.toString();
							int maxCount = Integer.parseInt(valueOB.num);
							if (!TextUtils.isEmpty(amountString)) {

								int buyCount = Integer.parseInt(amountString);
								if (buyCount >= maxCount) {
									Toast.makeText(context, "不能大于库存数量",
											Toast.LENGTH_SHORT).show();
									return;
								} else {
									buyCount++;
									et_amount.setText("" + buyCount);
									ditch_amount_title.setText("" + buyCount);
									et_amount.setSelection((""+buyCount).length());
								}

							}
						} else {
							Toast.makeText(context, "请选择规格参数",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}

				}
			});

			// Close cancels the dialog and drops the reference, so later show() and dismiss() do
			// nothing until builder() runs again.
			popCancleRel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.cancel();
					}
					dialog = null;
				}
			});

			// Confirm joins the chosen attribute ids and names with ":", checks the amount against
			// the lower bound and the stock, and writes a CartBuyOB through updateVartBuyData. A
			// result of -1 leaves the dialog open with no message.
			popSureBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (linearFilterView != null) {
						if (selectObject != null) {

							if (selectObject.size() == 2) {
								// index makes the first non-null entry go in plain and the second
								// with a ":" prefix, so ids 3 and 7 give "3:7"; the order follows
								// the map's entrySet.
								int index = 0;
								String attrIds = "";
								String attrNames = "";
								for (Map.Entry<String, GoodAttrListOB> entry : selectObject
										.entrySet()) {
									if (entry.getValue() != null) {
										if (index == 0) {
											index++;
											attrIds += entry.getValue().parent_attr_id;
											attrNames += (entry.getValue().name);
										} else {
											if (index == 1) {
												attrIds += (":" + entry
														.getValue().parent_attr_id);
												attrNames += (":" + entry
														.getValue().name);
											}
										}
									} else {
										Toast.makeText(context,
												"请选择" + entry.getKey(),
												Toast.LENGTH_SHORT).show();
										return;
									}
								}

								// Without a value object the save stops silently, with no toast.
								if (valueOB == null) {
									return;
								}
								String amountString = ditch_amount_title
										.getText().toString();
								String maxString = valueOB.num;
								if (TextUtils.isEmpty(amountString)) {
									Toast.makeText(context, "不能低于最小起购数",
											Toast.LENGTH_SHORT).show();
									return;
								}
								int buyCount;
								// Catches text that Integer.parseInt rejects, such as a number
								// beyond int range.
								try {
									buyCount = Integer.parseInt(amountString);
								} catch (NumberFormatException e) {
									Toast.makeText(context, "不能大于库存",
											Toast.LENGTH_SHORT).show();
									return;
								}
								int maxCount = Integer.parseInt(maxString);
								// The lower bound is ditchSaleOB.small_num, as in the
								// one-attribute branch below.
								if (buyCount < Math.max(1, ditchSaleOB.small_num)) {
									Toast.makeText(context, "不能低于最小起购数",
											Toast.LENGTH_SHORT).show();
									return;
								} else {
									// Example with small_num 2 and stock "10": 1 and 11 are
									// refused, and any amount from 2 to 10 is saved.
									if (buyCount > maxCount) {
										Toast.makeText(context, "不能大于库存",
												Toast.LENGTH_SHORT).show();
										return;
									}
								}
								CartBuyOB cartBuyOB = new CartBuyOB();
								cartBuyOB.goods_id = ditchSaleOB.goods_id;
								cartBuyOB.attr_ids = attrIds;
								cartBuyOB.attr_value = attrNames;
								cartBuyOB.num = "" + buyCount;
								int update = CartBuyUpdateUtils.getInstance(
										context).updateVartBuyData(cartBuyOB);
								if (update != -1) {
									// filterData updates cart_num before the adapter redraws, so
									// the row shows the new stored count.
									filterData(ditchSaleOB);
									if (ditchAdapter != null) {
										ditchAdapter.getView(position,
												finalView, parent);
										ditchAdapter.listener
												.onLoginListener();
									}
									Toast.makeText(context, "添加进货单成功",
											Toast.LENGTH_SHORT).show();
									if (dialog != null) {
										dialog.cancel();
									}
									dialog = null;

								}

							} else if (selectObject.size() == 1) {
								// Here null entries are skipped rather than refused, so an
								// unselected attribute leaves the ids and names empty.
								String attrIds = "";
								String attrNames = "";
								for (Map.Entry<String, GoodAttrListOB> entry : selectObject
										.entrySet()) {
									if (entry.getValue() != null) {
										attrIds += entry.getValue().parent_attr_id;
										attrNames += (entry.getValue().name);
									}
								}

								if (valueOB == null) {
									return;
								}
								String amountString = ditch_amount_title
										.getText().toString();
								String maxString = valueOB.num;
								if (TextUtils.isEmpty(amountString)) {
									Toast.makeText(context, "不能低于最小起购数",
											Toast.LENGTH_SHORT).show();
									return;
								}
								int buyCount;
								try {
									buyCount = Integer.parseInt(amountString);
								} catch (NumberFormatException e) {
									Toast.makeText(context, "不能大于库存",
											Toast.LENGTH_SHORT).show();
									return;
								}
								int maxCount = Integer.parseInt(maxString);
								// This bound is small_num alone, without the max with 1 used
								// elsewhere.
								if (buyCount < ditchSaleOB.small_num) {
									Toast.makeText(context, "不能低于最小起购数",
											Toast.LENGTH_SHORT).show();
									return;
								} else {
									if (buyCount > maxCount) {
										Toast.makeText(context, "不能大于库存",
												Toast.LENGTH_SHORT).show();
										return;
									}
								}
								CartBuyOB cartBuyOB = new CartBuyOB();
								cartBuyOB.goods_id = ditchSaleOB.goods_id;
								cartBuyOB.attr_ids = attrIds;
								cartBuyOB.attr_value = attrNames;
								cartBuyOB.num = "" + buyCount;
								int update = CartBuyUpdateUtils.getInstance(
										context).updateVartBuyData(cartBuyOB);
								// Same follow-up as the two-attribute path, except the success
								// toast comes before the refresh.
								if (update != -1) {
									Toast.makeText(context, "添加进货单成功",
											Toast.LENGTH_SHORT).show();
									filterData(ditchSaleOB);
									if (ditchAdapter != null) {
										ditchAdapter.getView(position,
												finalView, parent);
										ditchAdapter.listener
												.onLoginListener();
									}
									if (dialog != null) {
										dialog.cancel();
									}
									dialog = null;
								}
							} else {
								Toast.makeText(context, "请选择规格参数",
										Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}
				}

			});

			// The view is 5/6 of the display width, using integer division: 1080 gives 1080/6*5 =
			// 900. Its height wraps the content.
			dialog = new Dialog(context, R.style.AlertDialogStyle);
			dialog.setContentView(popView);

			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					display.getWidth() / 6 * 5,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			popView.setLayoutParams(layoutParams);
		} catch (Exception e) {
			L.e(TAG, "loadPopWindowData Error:" + e.getMessage());
		}
		return this;
	}

	/**
	 * Looks up the stored row for the goods id with empty attribute fields and copies its num into
	 * cart_num, using 0 for an empty num. If no row is found, cart_num is left as it was.
	 */
	private void filterData(DitchSaleOB ditchChildOB) {
		if (ditchChildOB != null) {
			CartBuyOB cartBuyOB = new CartBuyOB();
			cartBuyOB.goods_id = ditchChildOB.goods_id;
			cartBuyOB.attr_ids = "";
			cartBuyOB.attr_value = "";
			CartBuyOB cartBuyOB2 = CartBuyUpdateUtils.getInstance(context)
					.getCartBuyByArgsToGoodId(cartBuyOB);
			if (cartBuyOB2 != null) {
				String num = cartBuyOB2.num;
				ditchChildOB.cart_num = Integer
						.parseInt(TextUtils.isEmpty(num) ? "0" : num);
			}

		}
	}

	/**
	 * Does nothing when builder() failed or the dialog was closed.
	 */
	public AlertPromotionDialog setCancelable(boolean cancel) {
		if (dialog != null) {
			dialog.setCancelable(cancel);
		}
		return this;
	}

	/**
	 * Calls the dialog directly, so builder() must have created it first.
	 */
	public AlertPromotionDialog setCancleAble(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * Cancels but keeps the reference, unlike the close button, so show() can open it again.
	 */
	public void dismiss() {
		if (dialog != null) {
			dialog.cancel();
		}
	}

	/**
	 * Swaps the picture for the chosen attribute; it is ignored if the image view was never set
	 * up.
	 */
	@Override
	public void onChangeImageListener(String imageUrl) {

		if (app != null) {
			if (pop_goods_image != null) {
				app.imageLoader.displayImage(imageUrl, pop_goods_image);
			}
		}

	}

	/**
	 * Stores the selection for the button handlers, builds the label text and, once every key is
	 * chosen, shows the stock for that combination. It then loads any stored amount for that exact
	 * id and name pair, or resets the amount to small_num.
	 */
	@Override
	public void onChangecateListener(
			Map<String, GoodAttrListOB> selectObject, GoodValueOB valueOB) {


		this.selectObject = selectObject;
		this.valueOB = valueOB;
		StringBuilder stringBuilder = new StringBuilder();
		String attrIds = "";
		String attrNames = "";
		if (selectObject != null) {
			if (selectObject.size() == 2) {
				L.e(TAG, "长度为2");
				int index = 0;
				// Set when any key has no choice; the stock text and amount then stay as they
				// were, while the label shows the partial selection.
				boolean judgeFlag = false;
				for (Map.Entry<String, GoodAttrListOB> entry : selectObject
						.entrySet()) {
					GoodAttrListOB goodAttrListOB = entry.getValue();
					if (goodAttrListOB != null) {
						if (index == 0) {
							stringBuilder.append(goodAttrListOB.name);
							index++;
							attrIds += goodAttrListOB.parent_attr_id;
							attrNames += goodAttrListOB.name;
						} else {
							if (index == 1) {
								stringBuilder.append(":"
										+ goodAttrListOB.name);
								attrIds += ":"
										+ goodAttrListOB.parent_attr_id;
								attrNames += ":" + goodAttrListOB.name;
							}
						}

						L.e(
								TAG,
								"key:" + entry.getKey() + " - value:"
										+ goodAttrListOB.toString());
					} else {
						judgeFlag = true;
						L.e(TAG, "key:" + entry.getKey());
					}
				}
				if (!judgeFlag) {
					if (valueOB != null) {
						L.e(TAG, "" + valueOB.toString());
						pop_store.setText("库存" + valueOB.num + "件");

						CartBuyOB cartBuyOB = new CartBuyOB();
						cartBuyOB.goods_id = ditchSaleOB.goods_id;
						cartBuyOB.attr_ids = attrIds;
						cartBuyOB.attr_value = attrNames;

						CartBuyOB cartBuyOB2 = CartBuyUpdateUtils.getInstance(
								context).getCartBuyByArgs(cartBuyOB);
						// A stored amount is shown even when it exceeds stock, with only a warning
						// toast: stored "12" with stock "10" shows 12.
						if (cartBuyOB2 != null) {
							String num = cartBuyOB2.num;
							if (!TextUtils.isEmpty(num)) {
								int buyCount = Integer.parseInt(num);
								String maxNum = valueOB.num;
								if (!TextUtils.isEmpty(maxNum)) {
									int maxCount = Integer.parseInt(maxNum);
									if (buyCount > maxCount) {
										Toast.makeText(context, "库存不足,请重新选购数量",
												Toast.LENGTH_SHORT).show();
									}
								}

							}
							et_amount.setText("" + cartBuyOB2.num);
							ditch_amount_title.setText("" + cartBuyOB2.num);
						} else {
							et_amount.setText(""+ditchSaleOB.small_num);
							ditch_amount_title.setText(""+ditchSaleOB.small_num);
						}
					}
				}
			} else {
				if (selectObject.size() == 1) {
					L.e(TAG, "长度为1");
					attrIds = "";
					attrNames = "";
					for (Map.Entry<String, GoodAttrListOB> entry : selectObject
							.entrySet()) {
						GoodAttrListOB goodAttrListOB = entry.getValue();
						if (goodAttrListOB != null) {
							attrIds += goodAttrListOB.parent_attr_id;
							attrNames += goodAttrListOB.name;

							stringBuilder.append(goodAttrListOB.name);

							L.e(
									TAG,
									"key:" + entry.getKey() + " - value:"
											+ goodAttrListOB.toString());
						}
					}
					if (valueOB != null) {
						L.e(TAG, "" + valueOB.toString());

						pop_store.setText("库存" + valueOB.num + "件");
						CartBuyOB cartBuyOB = new CartBuyOB();
						cartBuyOB.goods_id = ditchSaleOB.goods_id;
						cartBuyOB.attr_ids = attrIds;
						cartBuyOB.attr_value = attrNames;

						CartBuyOB cartBuyOB2 = CartBuyUpdateUtils.getInstance(
								context).getCartBuyByArgs(cartBuyOB);
						// In the one-attribute case, a missing stored row resets the amount to
						// small_num.
						if (cartBuyOB2 != null) {
							String num = cartBuyOB2.num;
							if (!TextUtils.isEmpty(num)) {
								int buyCount = Integer.parseInt(num);
								String maxNum = valueOB.num;
								if (!TextUtils.isEmpty(maxNum)) {
									int maxCount = Integer.parseInt(maxNum);
									if (buyCount > maxCount) {
										Toast.makeText(context, "库存不足,请重新选购数量",
												Toast.LENGTH_SHORT).show();
									}
								}

							}

							et_amount.setText("" + cartBuyOB2.num);
							ditch_amount_title.setText("" + cartBuyOB2.num);
						} else {
							et_amount.setText(""+ditchSaleOB.small_num);
							ditch_amount_title.setText(""+ditchSaleOB.small_num);
						}

					}
				} else {
					// Reached for map sizes other than 1 or 2; the picture and stock text go back
					// to popOB's values.
					L.e(TAG, "长度为0");
					app.imageLoader.displayImage(popOB.photo, pop_goods_image);
					pop_store.setText("库存" + popOB.num + "件");
				}
			}
		}

		// Always rewrites the label, leaving it empty when nothing is chosen or the map is null.
		type_pop.setText("" + stringBuilder.toString());

	}

	/**
	 * Call this before the user confirms so a successful save can redraw that row and notify the
	 * adapter's listener.
	 */
	public void setAdapterGetView(int position, View finalView,
			ViewGroup parent, DitchAdapter ditchAdapter) {
		this.position = position;
		this.parent = parent;
		this.finalView = finalView;
		this.ditchAdapter = ditchAdapter;
	}

}
