/*
 * At construction, builds one LicenseAddressBean per entry of UnicodeCharTable.charTable. Each
 * show inflates a grid, binds those same beans through a LicenseAddressAdapter, and opens the grid
 * with DialogUtil.showBottomDialog. A tap sets isCheck on the tapped bean only, redraws the grid,
 * and reports the name and position to the listener. The beans outlive each dialog, so the last
 * choice is still marked the next time the picker is shown.
 */
package com.lorvomex.insurance.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.adapter.LicenseAddressAdapter;
import com.lorvomex.insurance.bean.LicenseAddressBean;
import com.lorvomex.insurance.utils.DialogUtil;
import com.lorvomex.insurance.utils.UnicodeCharTable;

import java.util.ArrayList;

/**
 * A bottom dialog with a grid of the plate province abbreviations; a tap marks the province and
 * hands it to the listener, which closes the dialog.
 */
public class ProvincePicker {

    public interface OnProvinceSelectedListener {
        void onProvinceSelected(String province, int position);
    }

    private Context context;
    private ArrayList<LicenseAddressBean> provinces = new ArrayList<>();
    private OnProvinceSelectedListener listener;

    public ProvincePicker(Context context) {
        this.context = context;
        for (String name : UnicodeCharTable.charTable) {
            LicenseAddressBean bean = new LicenseAddressBean();
            bean.addressName = name;
            provinces.add(bean);
        }
    }

    public void setOnProvinceSelectedListener(OnProvinceSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.province_picker_layout, null);
        MyGridView grid = (MyGridView) view.findViewById(R.id.province_grid);
        // A new adapter is made for each show but over the same list, so the checked flag carries
        // over between shows.
        final LicenseAddressAdapter adapter = new LicenseAddressAdapter(context, provinces);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every other bean is cleared, so at most one province is checked. Tapping
                // position 3 leaves only bean 3 checked.
                for (int i = 0; i < provinces.size(); i++) {
                    provinces.get(i).isCheck = i == position;
                }
                adapter.notifyDataSetChanged();
                // Without a listener the tap still marks the province, but nothing is reported.
                if (listener != null) {
                    listener.onProvinceSelected(provinces.get(position).addressName, position);
                }
            }
        });
        DialogUtil.showBottomDialog(context, view);
    }
}
