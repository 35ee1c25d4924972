/*
 * Hub screen for a chosen host device. The user picks a host from the application's user list,
 * then taps one of five action rows: add a remote, add another accessory, set addresses, link
 * special zones, or send a check message. Picking a row stores the Item and its list position and
 * writes its name and phone into a label. Each action first tests that label to know whether a
 * host has been picked, then filters by the host's model string. It then either starts another
 * activity with the host's data as extras or sends an SMS after confirmation.
 */
package com.example.bailing.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.BaseApplication;
import com.example.bailing.adapter.UserAdapter;
import com.example.bailing.bean.Item;

import java.util.List;

public class AddDevice extends BaseActivity implements View.OnClickListener {

    private ListView userList;
    /**
     * Hosts from BaseApplication. The clicked row position indexes straight into this list, which
     * relies on the adapter listing the hosts in the same order.
     */
    private List<Item> list;
    private LinearLayout remoteLayout, otherLayout, checkLayout,
            addressLayout, specialLayout;
    /**
     * The host picked last; it stays null until a row is tapped, which is why every action checks
     * the label first.
     */
    private Item item;
    private SmsManager smsManager;
    private TextView userName;
    /**
     * List position of the selected host, passed to LinkZoneActivity under the key "positions".
     */
    private int positions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adddevice);
        init();
    }

    private void init() {
        list = BaseApplication.getInstance().getUserList();
        smsManager = SmsManager.getDefault();
        userList = (ListView) findViewById(R.id.device_user_list);
        UserAdapter adapter = new UserAdapter(this);
        userList.setAdapter(adapter);
        remoteLayout = (LinearLayout) findViewById(R.id.remote);
        otherLayout = (LinearLayout) findViewById(R.id.other_device);
        checkLayout = (LinearLayout) findViewById(R.id.check_device);
        userName = (TextView) findViewById(R.id.device_name);
        addressLayout = (LinearLayout) findViewById(R.id.add_address);
        specialLayout = (LinearLayout) findViewById(R.id.add_special);
        specialLayout.setOnClickListener(this);
        checkLayout.setOnClickListener(this);
        remoteLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                positions = position;
                item = list.get(position);
                // Filling this label is the only signal that a selection exists; onClick checks
                // that its text is non-empty before touching item.
                userName.setText(item.getName() + ":" + item.getPhone());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The remote, other-device and check actions are blocked only for model "3000"; every
            // other model proceeds.
            case R.id.remote:
                if (userName.getText() != null
                        && !userName.getText().toString().equals("")) {
                    // item is non-null here because the label is filled only by the row click
                    // handler, which sets item in the same step.
                    if (item.getModel().equals("3000")) {
                        Toast.makeText(this, R.string.host_not_support,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        goAddRemote();
                    }
                } else {
                    // Reached when no row has been tapped yet.
                    Toast.makeText(this, getString(R.string.unselected),
                            Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.other_device:
                if (userName.getText() != null
                        && !userName.getText().toString().equals("")) {
                    if (item.getModel().equals("3000")) {
                        Toast.makeText(this, R.string.host_not_support,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        goAddOther();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.unselected),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.add_special:
                if (userName.getText() != null
                        && !userName.getText().toString().equals("")) {
                    goAddSpecial();
                } else {
                    Toast.makeText(this, getString(R.string.unselected),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Address editing is offered for six model strings, and AddAddress further requires
            // the lunar setting for two of them.
            case R.id.add_address:
                if (userName.getText() != null
                        && !userName.getText().toString().equals("")) {
                    if (item.getModel().equals("E99")
                            || item.getModel().equals("911LCD")
                            || item.getModel().equals("911TFT")
                            || item.getModel().equals("CG08")
                            || item.getModel().equals("CG08B")
                            || item.getModel().equals("E800")) {
                        goAddAddress();
                    } else {
                        Toast.makeText(this, R.string.host_not_support,
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, getString(R.string.unselected),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.check_device:
                if (userName.getText() != null
                        && !userName.getText().toString().equals("")) {
                    if (item.getModel().equals("3000")) {
                        Toast.makeText(this, R.string.host_not_support,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        dialogTrans();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.unselected),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    private void goAddAddress() {
            // AddAddress reads these three extras by the exact keys "phone", "Model" and "Id", so
            // spelling and case must match on both sides.
            Intent intent = new Intent(this, AddAddress.class);
            intent.putExtra("phone", item.getPhone());
            intent.putExtra("Model", item.getModel());
            intent.putExtra("Id", item.getId());
            startActivity(intent);
    }

    private void goAddOther() {
        // AddOtherActivity needs only the phone, which it also uses to key its saved accessory
        // slots.
        Intent intent = new Intent(this, AddOtherActivity.class);
        intent.putExtra("phone", item.getPhone());
        startActivity(intent);

    }

    private void goAddRemote() {
        Intent intent = new Intent(this, AddRemoteActivity.class);
        Bundle bundle = new Bundle();
        // The whole Item is passed as a Serializable under "rephone", which requires Item to stay
        // Serializable for this call to compile.
        bundle.putSerializable("rephone", item);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void goAddSpecial() {
        // Only four model strings are accepted here. The two extra models allowed for addresses
        // get the not-supported toast.
        if (item.getModel().equals("E99") || item.getModel().equals("911LCD")
                || item.getModel().equals("911TFT")
                || item.getModel().equals("CG08")) {
            Intent intent = new Intent(this, LinkZoneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("positions", positions);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Toast.makeText(AddDevice.this, R.string.host_not_support,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void dialogTrans() {
        // Asks for confirmation before sending: only the positive button sends the fixed message
        // to the selected host's phone, and the negative one just closes.
        Dialog sendDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage(R.string.sending_sms).setPositiveButton(
                        R.string.ok1, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // sendIntent and backIntent come from BaseActivity and are handed
                                // to SmsManager as the sent and delivery callbacks.
                                smsManager.sendTextMessage(item.getPhone(), null,
                                        "##<<>>%%", sendIntent, backIntent);
                            }
                        }).setNegativeButton(R.string.exit1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create();
        if (!sendDialog.isShowing()) {
            sendDialog.show();
        }
    }
}
