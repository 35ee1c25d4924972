/*
 * Manages the accessory slots of one host, identified by the phone extra. The occupied slot
 * numbers are read into addList from a comma-separated string saved in BaseApplication under phone
 * + "se". DeviceAdapter shows the slots using a shared static selection map. Tapping a free slot
 * opens the QR scanner and, once a long enough code returns and is confirmed, sends an add SMS;
 * tapping an occupied slot offers removal by SMS. After either change, addList, the selection map
 * and the saved string are updated together so all three stay consistent.
 */
package com.example.bailing.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.pelnelio.oem.R;
import com.example.bailing.BaseActivity;
import com.example.bailing.BaseApplication;
import com.example.bailing.adapter.DeviceAdapter;
import com.zm.app.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class AddOtherActivity extends BaseActivity {

    private ListView listView;
    private DeviceAdapter adapter;
    private String phone;
    /**
     * One-based slot numbers in use, e.g. 1 and 3; the list is rebuilt from the saved string each
     * time the screen is created.
     */
    private List<Integer> addList = new ArrayList<Integer>();
    /**
     * Ties the scanner result back to this screen in onActivityResult.
     */
    private int REQUEST_CODE = 20160419;
    /**
     * The one-based slot chosen by the last icon tap. The add and remove dialogs both read it, so
     * it must be set before either one fires.
     */
    private int number = 1;
    private SmsManager smsManager;
    private String saveSelected;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addother);
        phone = getIntent().getStringExtra("phone");
        init();
    }

    private void init() {
        smsManager = SmsManager.getDefault();
        initdatas();
        listView = (ListView) findViewById(R.id.device_user_list);
        adapter = new DeviceAdapter(this, addList, IconOnClickListener);
        listView.setAdapter(adapter);
    }

    private void initdatas() {
        saveSelected = BaseApplication.getInstance().getSector(phone + "se");
        // The saved string is the list's toString without brackets, e.g. "1, 3"; splitting on
        // commas and trimming each part gives "1" and "3" back.
        String[] sp = saveSelected.split(",");
        for (String t : sp) {
            System.out.println("hhh..." + t.trim());
            if (t.trim() != null) {
                try {
                    addList.add(Integer.parseInt(t.trim()));
                } catch (NumberFormatException e) {
                    System.out.println(e + "不是数字？。。" + t);
                }
            }
        }
    }

    private View.OnClickListener IconOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The icon's tag holds the zero-based slot index as text. DeviceAdapter's selection
            // map uses the same index while number is one-based, so index 2 means slot 3.
            int index = Integer.parseInt(v.getTag().toString());
            System.out.println("点击..." + index);
            // A selected slot is already occupied, so the tap offers removal; a free slot starts a
            // scan to fill it.
            if (DeviceAdapter.getIsSelected().get(index)) {
                number = index + 1;
                dialogRemove();
            } else {
                ShowSysScanView();
                // This runs after startActivityForResult returns but before the scan result
                // arrives in onActivityResult, so dialogAdd still sees this slot.
                number = index + 1;
            }
        }
    };

    /**
     * 开启 二维码扫描视图
     */
    private void ShowSysScanView() {
        try {
            // Open Scan plugin
            Intent intent = new Intent();
            intent.setClass(this, MipcaActivityCapture.class);
            startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException ae) {
            System.out.println("错误在哪了》》" + ae);
            Toast.makeText(getApplicationContext(),
                    R.string.str_Plugin_Not_installed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 扫描二维码/条码回传
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying the scanner's request code is analysed; a cancelled
        // scan does nothing.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == REQUEST_CODE) {
                    // The result becomes the activity's current intent before Analyze reads it.
                    // Any exception on that path is printed and dropped.
                    setIntent(data);
                    Analyze(getIntent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void Analyze(Intent intent) {
        if (intent != null) {
            System.out.println(intent);
            String dataString = intent.getExtras().getString(
                    "scan_result@mail.example");
            System.out.println(".....扫描结果>>>...." + dataString);
            if (dataString != null) {
                // Codes of 13 characters or fewer are rejected with a toast; 14 or more go on to
                // confirmation.
                if (dataString.length() > 13) {
                    dialogAdd(dataString);
                } else {
                    Toast.makeText(this, R.string.code_error, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    private void dialogAdd(final String qrcode) {
        Dialog sendDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage(R.string.confirm_add_accessory)
                .setPositiveButton(R.string.ok1,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The add message is ## + slot + << + scanned code, e.g. slot 3
                                // gives ##3<< followed by the code. The slot is not zero-padded
                                // here, unlike in the address messages.
                                smsManager.sendTextMessage(phone, null, "##" + number
                                        + "<<" + qrcode, null, null);
                                addList.add(number);
                                System.out.println("添加....." + addList.toString());
                                // The map key is number - 1, matching the zero-based index from
                                // the icon tag.
                                DeviceAdapter.isSelected.put(number - 1, true);
                                DeviceAdapter.setIsSelected(DeviceAdapter.isSelected);
                                adapter.notifyDataSetChanged();
                                // The list is persisted as its text without brackets, e.g. [1, 3]
                                // is saved as "1, 3", the form that initdatas splits.
                                BaseApplication.getInstance().setSector(
                                        phone + "se",
                                        StringUtils.strip(addList.toString(), "[]"));
                                Toast.makeText(AddOtherActivity.this,
                                        getString(R.string.send_success),
                                        Toast.LENGTH_SHORT).show();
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

    private void zonesDialog(final String qrcode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择性别");
        final String[] sex = new String[]{"布防防区", "留守防区", "紧急求救"};
        // 设置一个单选列表
        builder.setSingleChoiceItems(sex, 0, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 切记 which 选项 从0 开始
                Toast.makeText(AddOtherActivity.this, "性别为：" + sex[which],
                        Toast.LENGTH_SHORT).show();

            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            // 设置一个PositiveButton
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // 设置一个NegativeButton
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();

    }

    private void dialogRemove() {
        Dialog sendDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage(R.string.confirm_delete_accessory)
                .setPositiveButton(R.string.ok1,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The remove message mirrors the add format as << + slot + ##,
                                // e.g. <<3##.
                                smsManager.sendTextMessage(phone, null, "<<" + number
                                        + "##", null, null);
                                // Because i is an int, remove(i) removes by index. The i--
                                // revisits the element that shifted into that index, so every copy
                                // of number goes, e.g. [3, 3, 5] becomes [5].
                                for (int i = 0; i < addList.size(); i++) {
                                    if (number == addList.get(i)) {
                                        addList.remove(i);
                                        i--;
                                    }
                                }
                                System.out.println("删除....." + addList.toString());
                                // Clearing the zero-based map entry makes the next tap on this
                                // slot start a scan again.
                                DeviceAdapter.isSelected.put(number - 1, false);
                                DeviceAdapter.setIsSelected(DeviceAdapter.isSelected);
                                adapter.notifyDataSetChanged();
                                BaseApplication.getInstance().setSector(
                                        phone + "se",
                                        StringUtils.strip(addList.toString(), "[]"));
                                Toast.makeText(AddOtherActivity.this,
                                        R.string.successfully_deleted,
                                        Toast.LENGTH_SHORT).show();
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
