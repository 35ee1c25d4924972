/*
 * Edits the stored address text for each slot of a host device and sends it to the host by SMS.
 * The host's phone, id and model arrive as intent extras, and the adapter fills the list. Tapping
 * a row opens a dialog prefilled from BaseApplication under the key id + phone + position. On
 * confirm the address is length-checked, sent as a text message, saved back under the same key,
 * and the dialog closes. Two model strings may edit only while the lunar setting is on.
 */
package com.example.bailing.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.BaseApplication;
import com.example.bailing.adapter.AddressAdapter;

public class AddAddress extends BaseActivity {

    private ListView aListView;
    private AddressAdapter addressAdapter;
    private String phone;
    private SmsManager smsManager;
    private String Id;
    /**
     * This is an exclusive upper bound on address length: with 10 the longest accepted address has
     * 9 characters, and with 21 it has 20. init resets it from the lunar setting.
     */
    private int len = 10;
    private String model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress);
        phone = this.getIntent().getStringExtra("phone");
        Id = this.getIntent().getStringExtra("Id");
        model = this.getIntent().getStringExtra("Model");
        System.out.println("用户ID:..." + model);
        init();
    }

    private void init() {
        if (BaseApplication.getInstance().isLunarSetting()) {
            len = 21;
        } else {
            len = 10;
        }
        smsManager = SmsManager.getDefault();
        aListView = (ListView) findViewById(R.id.address_list);
        addressAdapter = new AddressAdapter(this, phone, Id);
        aListView.setAdapter(addressAdapter);
        aListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // model comes from the "Model" intent extra and is dereferenced here, so the
                // caller must pass it; AddDevice does.
                if (model.equals("CG08B") || model.equals("E800")) {
                    if (BaseApplication.getInstance().isLunarSetting()) {
                        showAddressDialog(position);
                    } else {
                        Toast.makeText(AddAddress.this,
                                R.string.host_not_support, Toast.LENGTH_SHORT)
                                .show();
                    }
                } else
                    showAddressDialog(position);
            }
        });
    }

    private void showAddressDialog(final int position) {
        DisplayMetrics dm = new DisplayMetrics();  //取得窗口属性  
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        final Dialog editDialog = new Dialog(this, R.style.dialog);
        editDialog.setContentView(R.layout.midifydialog);
        WindowManager.LayoutParams params = editDialog
                .getWindow().getAttributes();
        // The dialog is ten elevenths of the screen width with integer division, e.g. 1080 px
        // gives 10800 / 11 = 981 px.
        params.width = screenWidth * 10 / 11;
        final EditText addressEdit = (EditText) editDialog.getWindow().findViewById(R.id.edit);
        TextView positiveText = (TextView) editDialog.getWindow().findViewById(R.id.ok);
        TextView negativeText = (TextView) editDialog.getWindow().findViewById(R.id.exit);
        TextView title = (TextView) editDialog.getWindow().findViewById(R.id.dialog_title);
        title.setText(R.string.enter_address);
        // The same key id + phone + position is read here and written on confirm, so each slot of
        // each host keeps its own text.
        addressEdit.setText(BaseApplication.getInstance().getAddress(Id + phone + position));
        addressEdit.setSelection(BaseApplication.getInstance().getAddress(Id + phone + position).length());
        positiveText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String address = addressEdit.getText().toString().trim();
                if (address.isEmpty()) {
                    Toast.makeText(getApplicationContext(),
                            R.string.input_not_empty, Toast.LENGTH_SHORT)
                            .show();
                } else if (address.length() < len) {
                    // Slot numbers sent to the host are one-based and zero-padded to two digits:
                    // position 0 becomes "01" and position 11 becomes "12".
                    int num = position + 1;
                    String sendNum;
                    if (num < 10) {
                        sendNum = "0" + num;
                    } else {
                        sendNum = num + "";
                    }
                    // The message has the form && + slot + >> + address + #, e.g. slot 01 with
                    // text Home gives &&01>>Home#. sendIntent and backIntent are inherited from
                    // BaseActivity.
                    smsManager.sendTextMessage(phone, null, "&&" + sendNum
                            + ">>" + address + "#", sendIntent, backIntent);
                    // The address is saved locally right after the message is handed to
                    // SmsManager, without waiting for the sent or delivery result.
                    BaseApplication.getInstance().setAddress(Id + phone + position, address);
                    editDialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(),
                            R.string.address_longest, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        negativeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (editDialog.isShowing()) {
                    editDialog.dismiss();
                }
            }
        });
        editDialog.show();
    }
}
