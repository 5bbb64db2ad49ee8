/*
 * Confirmation prompt with cancel and OK buttons over the shared warning layout. The text can come
 * from setWarningText before creation, because initView copies warningTextContent into the label.
 * It can also come from show(content, warning), which overwrites the label on every call. OK hands
 * the listener the Warning from the latest show call, while cancel passes only the view.
 */
package com.welravio.csi_ecs.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.Warning;

/**
 * @description 退出登陆提示框
 */
public class UnregisterDialog extends CloudDriveDialog {

    private TextView warningText;
    private String warningTextContent = "";
    private Warning warning;
    private UnregisterClickListener listener;

    public UnregisterDialog(Context context, UnregisterClickListener listener) {
        super(context, R.style.dialog_normal, R.layout.dialog_warning);
        setWidth(MyApplication.windowWidth);
        setPosition(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);
        this.listener = listener;
    }

    /**
     * Returns the stored field, not the label, so text supplied later through show(content,
     * warning) is not reflected here.
     */
    public String getWarningText() {
        return warningTextContent;
    }

    public void setWarningText(String warningTextContent) {
        this.warningTextContent = warningTextContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    /**
     * Both buttons call the listener without a null check, so it must be non-null.
     */
    private void initView() {
        warningText = (TextView) findViewById(R.id.tv_content);
        warningText.setText(warningTextContent);

        findViewById(R.id.b_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.cancelClick(view);
            }
        });

        findViewById(R.id.b_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.okClick(view, warning);
            }
        });
    }

    /**
     * super.show() runs first so warningText, found in initView during creation, exists before its
     * text is set. warning is stored afterwards, so until a show call supplies one, okClick
     * receives null.
     */
    public void show(String content, Warning warning) {
        super.show();

        warningText.setText(content);
        this.warning = warning;
    }

    public interface UnregisterClickListener {
        void cancelClick(View view);

        void okClick(View view, Warning warning);
    }
}
