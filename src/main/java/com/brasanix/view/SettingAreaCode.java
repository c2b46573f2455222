/*
 * Screen that stores an area code in the private preferences file "setting_code" under the key
 * "areacode". onCreate builds the layout and title bar and wires the save button through init(),
 * then reads any saved code into the text field. The click handler uses the preferences object
 * assigned later in onCreate; this works because a click can only arrive after onCreate returns.
 */
package com.brasanix.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.KcBaseActivity;

public class SettingAreaCode extends KcBaseActivity {
	SharedPreferences sharedPreferences; 
    SharedPreferences.Editor editor;
    EditText editText_setting_areacode; //区号
    String code;
	private Button setting_code;
	
	
	private void init() {
		editText_setting_areacode = (EditText) findViewById(R.id.editText_setting_areacode);
		setting_code = (Button) findViewById(R.id.setting_code);
		

		setting_code.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				// A fresh editor is taken on every click, and the field's current text is saved as
				// is, so an empty field stores "".
				editor = sharedPreferences.edit();
				code = editText_setting_areacode.getText().toString();
				editor.putString("areacode", code);//写入数据键值对

				editor.commit();//提交更改，写入数据 
				Toast.makeText(SettingAreaCode.this, "设置成功", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kc_setting_code_area);
        
        this.initTitleNavBar();
        mTitleTextView.setText("设置区号");        
        this.showLeftNavaBtn();
        init();
        sharedPreferences = getSharedPreferences("setting_code", MODE_PRIVATE); //实例化SharedPreferences对象
        code = sharedPreferences.getString("areacode", "");
        // A stored empty string counts as "no code", so the field stays blank and shows the hint
        // instead.
        if (!code.equals("")) {
        	editText_setting_areacode.setText(code);
		} else {
			editText_setting_areacode.setHint("区号");
		}
    }
}
