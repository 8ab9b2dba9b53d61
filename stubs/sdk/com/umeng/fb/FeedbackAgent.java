// Stand-in for the Umeng feedback SDK's FeedbackAgent: shows a plain feedback dialog instead of
// the SDK's feedback screen. There is no feedback server, so submitting only thanks the user.
package com.umeng.fb;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        final EditText input = new EditText(context);
        input.setHint("请输入您的意见或建议");
        new AlertDialog.Builder(context)
                .setTitle("意见反馈")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(input.getText().toString().trim())) {
                            Toast.makeText(context, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }
}
