/*
 * Settings screen: one click handler routes the feedback, update, cache-clean, about and logout
 * rows. The cache row's text shows the size reported by DataCleanManager. It is filled in initView
 * and read again right after clearing, so it reflects the emptied cache. The about row opens
 * WebViewActivity with a title from string resources and a fixed page address passed as extras.
 */
package com.norreno.zyt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.utils.DataCleanManager;

public class SystemSetTwoActivity extends BaseActivity implements View.OnClickListener {
    private TextView cleanMsgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemsettwo);
        initView();
    }

    private void initView() {
        TextView title = (TextView) this.findViewById(R.id.bar_title_text);
        title.setText("设置");
        cleanMsgView = (TextView) findViewById(R.id.sys_clena_msg);
        findViewById(R.id.sys_feedback).setOnClickListener(this);
        findViewById(R.id.sys_update).setOnClickListener(this);
        findViewById(R.id.sys_clean).setOnClickListener(this);
        findViewById(R.id.sys_about_our).setOnClickListener(this);
        findViewById(R.id.sys_cancel).setOnClickListener(this);

        // Computed once when the screen is built and refreshed only after a clean, not when the
        // screen is shown again.
        cleanMsgView.setText(DataCleanManager
                .getTotalCacheSize(getApplicationContext()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sys_feedback: {
                Intent intent1 = new Intent(this, FeedbackActivity.class);
                startActivityForResult(intent1, 0);
                break;
            }
            case R.id.sys_update: {
                // No server check is made; this row always shows the same toast.
                UIHelp.toastMessage("目前已是最新版本");
                break;
            }
            case R.id.sys_clean: {
                // Clears first and then re-reads the size, so the label shows what remains after
                // clearing.
                DataCleanManager.clearAllCache(getApplicationContext());
                cleanMsgView.setText(DataCleanManager
                        .getTotalCacheSize(getApplicationContext()));
                Toast.makeText(getApplicationContext(), "缓存清理完成",
                        Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.sys_about_our: {
                Intent intent = new Intent(
                        getApplicationContext(),
                        WebViewActivity.class);
                String _title = getResources().getString(R.string.about_app);
                // WebViewActivity receives the page title under "name" and the address under
                // "url".
                intent.putExtra("name", _title);
                intent.putExtra("url", "http://m.example/static/guangzzixun/news_1008.html");
                startActivity(intent);
                break;
            }
            case R.id.sys_cancel: {
                // Logout goes through the base class's mDbUtil, and the settings screen stays open
                // afterwards.
                mDbUtil.logout();
                try {
                    UIHelp.toastMessage("注销成功");
                } catch (Exception e) {
                    UIHelp.toastMessage("注销失败");
                }
                break;
            }
            default:
                break;
        }
    }

}
