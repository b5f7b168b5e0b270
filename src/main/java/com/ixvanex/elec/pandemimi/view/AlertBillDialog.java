/*
 * Month picker dialog shown as a single-choice list. builder() must be called first, because it
 * creates the dialog and the list that setCancelable, setData and show use. setData labels rows
 * with each month's show text, pre-checks the row whose value equals the selected month's value
 * and wires row clicks. A click dismisses the dialog and then passes the chosen month object to
 * the DialogListener, read at click time, so setDialogListener may be called before or after
 * setData.
 */
package com.ixvanex.elec.pandemimi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.AsstestBillMonthOB;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账单：选择月份弹窗
 */
public class AlertBillDialog {
    private Context context;
    private Dialog dialog;
    private ListView listView;
    private DialogListener dialogListener;

    public AlertBillDialog(Context context) {
        this.context = context;
    }

    /**
     * Inflates with a null parent, so the layout's root size attributes are ignored; the dialog
     * window decides the size.
     */
    public AlertBillDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_bill_dialog, null);
        listView = (ListView) view.findViewById(R.id.bill_month_list);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public AlertBillDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 月份列表，selected 为当前选中的月份（可为 null）
     */
    public AlertBillDialog setData(final List<AsstestBillMonthOB> months, AsstestBillMonthOB selected) {
        List<String> names = new ArrayList<>();
        // months must not be null; row positions follow list order, which lets the click handler
        // map a position back to the same object.
        for (AsstestBillMonthOB ob : months) {
            names.add(ob.show);
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        // Matching uses the value field, not object identity, so a freshly built selected object
        // still checks the right row; in single-choice mode, if several rows match, the last one
        // checked stays checked.
        if (selected != null) {
            for (int i = 0; i < months.size(); i++) {
                if (months.get(i).value != null && months.get(i).value.equals(selected.value)) {
                    listView.setItemChecked(i, true);
                }
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before calling back, so the listener can open another dialog without
                // this one still showing.
                dismiss();
                if (dialogListener != null) {
                    dialogListener.onDialogListener(months.get(position));
                }
            }
        });
        return this;
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Receives the month object the user tapped, taken from the list given to setData.
     */
    public interface DialogListener {
        void onDialogListener(AsstestBillMonthOB ob);
    }
}
