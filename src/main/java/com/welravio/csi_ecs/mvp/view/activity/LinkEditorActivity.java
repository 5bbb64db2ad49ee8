/*
 * Edits a shared link for one file or folder: its permissions through three checkboxes, an
 * optional access code, and an optional validity period. initData fills the views from the
 * LinkInfo and FileFolderInfo passed in the intent. Clicks and switch changes go to
 * LinkEditorActivityPresenter, which calls back through the ILinkEditorActivityView methods near
 * the end to toggle rows, fill fields, open date pickers and set the result. On save, the checkbox
 * states become a role string and the displayed times are parsed back before the presenter
 * receives them. The presenter's event bus is registered only between onStart and onStop.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.presenter.LinkEditorActivityPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.ILinkEditorActivityView;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.view.button.SlipButton;
import com.welravio.csi_ecs.view.dialog.DataTimerPickerDialog;
import com.welravio.netModules.BaseActivity;
import com.welravio.netModules.SDK.response.LinkInfo;

import java.io.File;

public class LinkEditorActivity extends BaseActivity implements View.OnClickListener, SlipButton
        .OnChangedListener,ILinkEditorActivityView{

    private LinkInfo linkInfo;
    private FileFolderInfo file;
    private TextView linkEditorFileName;
    private ImageView linkEditorFileIcon;
    private TextView linkEditorFileTime;
    private TextView linkEditorUrl;
    private CheckBox linkEditorUploadCb;
    private CheckBox linkEditorDownloadCb;
    private CheckBox linkEditorBrowerCb;
    private SlipButton accessCodeSlipBt;
    private View linkEditorAccessCodeRl;
    private EditText linkEditorAccessCodeEt;
    private SlipButton effectTimeSlipBt;
    private View linkEditorEffectStartRl;
    private TextView linkEditorEffectStartEt;
    private View linkEditorEffectEndRl;
    private TextView linkEditorEffectEndEt;

    /**
     * The start and end pickers share this field, and each time a picker opens it replaces the
     * previous one here.
     */
    private DataTimerPickerDialog dataTimerPickerDialog;

    private LinkEditorActivityPresenter presenter;
    /**
     * Read from the intent. When true, leaving through back deletes the link.
     */
    private boolean backIsDeleteLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_editor);
        presenter = new LinkEditorActivityPresenter(this);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the presenter gets bus events only while
        // the activity is visible.
        presenter.registerEventBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unregisterEventBus();
    }

    private void initView() {
        findViewById(R.id.link_editor_back).setOnClickListener(this);
        findViewById(R.id.link_editor_save).setOnClickListener(this);
        linkEditorFileName = (TextView) findViewById(R.id.link_editor_fileName);
        linkEditorFileIcon = (ImageView) findViewById(R.id.link_editor_Icon);
        linkEditorFileTime = (TextView) findViewById(R.id.link_editor_Time);
        linkEditorUrl = (TextView) findViewById(R.id.link_editor_url);
        linkEditorUploadCb = (CheckBox) findViewById(R.id.link_editor_upload_cb);
        linkEditorUploadCb.setOnClickListener(this);
        linkEditorDownloadCb = (CheckBox) findViewById(R.id.link_editor_download_cb);
        linkEditorDownloadCb.setOnClickListener(this);
        linkEditorBrowerCb = (CheckBox) findViewById(R.id.link_editor_brower_cb);
        linkEditorBrowerCb.setOnClickListener(this);

        accessCodeSlipBt = (SlipButton) findViewById(R.id.link_editor_accessCode_bt);
        accessCodeSlipBt.SetOnChangedListener(this);
        linkEditorAccessCodeRl = findViewById(R.id.link_editor_accessCode_rl);
        linkEditorAccessCodeEt = (EditText) findViewById(R.id.link_editor_accessCode_et);
        linkEditorAccessCodeEt.setKeyListener(null);    //禁止键盘输入内容
        // Because the code field accepts no typing, a new code can only arrive through the
        // presenter, which this refresh button triggers.
        findViewById(R.id.link_editor_accessCode_refresh).setOnClickListener(this);

        effectTimeSlipBt = (SlipButton) findViewById(R.id.link_editor_effectAt_bt);
        effectTimeSlipBt.SetOnChangedListener(this);
        linkEditorEffectStartRl = findViewById(R.id.link_editor_effectAt_start_rl);
        linkEditorEffectStartEt = (TextView) findViewById(R.id.link_editor_effectAt_start_et);
        linkEditorEffectStartEt.setKeyListener(null);    //禁止键盘输入内容
        // The whole row opens the start-time picker; the read-only text inside it only displays
        // the chosen time.
        linkEditorEffectStartRl.setOnClickListener(this);
        linkEditorEffectEndRl = findViewById(R.id.link_editor_effectAt_end_rl);
        linkEditorEffectEndEt = (TextView) findViewById(R.id.link_editor_effectAt_end_et);
        linkEditorEffectEndEt.setKeyListener(null);    //禁止键盘输入内容
        linkEditorEffectEndRl.setOnClickListener(this);

    }

    private void initData() {
        // Both "data" and "file" extras are dereferenced directly below, so the caller must supply
        // them.
        linkInfo = (LinkInfo) getIntent().getSerializableExtra("data");
        file = (FileFolderInfo) getIntent().getSerializableExtra("file");
        backIsDeleteLink = getIntent().getBooleanExtra("backIsDeleteLink",false);
        String fileName = file.getName();
        linkEditorFileName.setText(fileName);
        // Type 0 gets the folder icon and is the only case that shows the upload checkbox. Any
        // other type hides upload and picks an icon from the file name's MIME category.
        if (file.getType() == 0) {
            linkEditorUploadCb.setVisibility(View.VISIBLE);
            linkEditorFileIcon.setImageResource(R.mipmap.ic_list_folder);
        } else {
            linkEditorUploadCb.setVisibility(View.GONE);
            switch (PublicTools.getFileMimeType(fileName)) {
                case "IMAGE_TYPE":
                    // For images, shows the cached thumbnail under THUMBNAIL_PATH, named from the
                    // link's owner and node ids, if it exists. Otherwise shows an error
                    // placeholder.
                    File thumbnailFile = new File(Constants.THUMBNAIL_PATH,
                            PublicTools.getThumbnailName(Long.valueOf(linkInfo.getOwnedBy()),Long.valueOf(linkInfo.getNodeId())));
                    if (thumbnailFile.exists()) {
                        linkEditorFileIcon.setImageURI(Uri.fromFile(thumbnailFile));
                    } else {
                        linkEditorFileIcon.setImageResource(R.mipmap.default_error);
                    }
                    break;
                case "EXCEL_TYPE":
                    linkEditorFileIcon.setImageResource(R.mipmap.ic_list_excel);
                    break;
                case "WORD_TYPE":
                    linkEditorFileIcon.setImageResource(R.mipmap.ic_list_word);
                    break;
                case "PDF_TYPE":
                    linkEditorFileIcon.setImageResource(R.mipmap.ic_list_pdf);
                    break;
                case "PPT_TYPE":
                    linkEditorFileIcon.setImageResource(R.mipmap.ic_list_ppt);
                    break;
                case "RAR_TYPE":
                    linkEditorFileIcon.setImageResource(R.mipmap.ic_list_rar);
                    break;
                case "ZIP_TYPE":
                    linkEditorFileIcon.setImageResource(R.mipmap.ic_list_rar);
                    break;
                case "VIDEO_TYPE":
                    linkEditorFileIcon.setImageResource(R.mipmap.ic_list_video);
                    break;
                case "TXT_TYPE":
                    linkEditorFileIcon.setImageResource(R.mipmap.ic_list_txt);
                    break;
                case "APK_TYPE":
                    linkEditorFileIcon.setImageResource(android.R.drawable.sym_def_app_icon);
                    break;
                case "MUSIC_TYPE":
                    linkEditorFileIcon.setImageResource(R.mipmap.ic_list_music);
                    break;
                default:
                    linkEditorFileIcon.setImageResource(R.mipmap.ic_list_defualt);
                    break;
            }
        }
        linkEditorFileTime.setText(PublicTools.formatData(null,linkInfo.getModifiedAt()));
        linkEditorUrl.setText(PublicTools.buildLinkUrl(linkInfo.getId()));

        // Maps the stored role onto the checkboxes, with browse on in every known role. An empty
        // or unknown role leaves the checkboxes as the layout declared them.
        String role = linkInfo.getRole();
        if (!TextUtils.isEmpty(role)) {
            switch (role) {
                case "viewer":
                    linkEditorBrowerCb.setChecked(true);
                    linkEditorDownloadCb.setChecked(true);
                    linkEditorUploadCb.setChecked(false);
                    break;
                case "previewer":
                    linkEditorBrowerCb.setChecked(true);
                    linkEditorDownloadCb.setChecked(false);
                    linkEditorUploadCb.setChecked(false);
                    break;
                case "uploadAndView":
                    linkEditorBrowerCb.setChecked(true);
                    linkEditorDownloadCb.setChecked(true);
                    linkEditorUploadCb.setChecked(true);
                    break;
                case "uploader":
                    linkEditorBrowerCb.setChecked(true);
                    linkEditorDownloadCb.setChecked(false);
                    linkEditorUploadCb.setChecked(true);
                    break;
            }
        }

        // An empty access code hides its row and turns the switch off. A non-empty code shows the
        // row, fills it in and turns the switch on.
        String accessCode = linkInfo.getPlainAccessCode();
        if (TextUtils.isEmpty(accessCode)) {
            linkEditorAccessCodeRl.setVisibility(View.GONE);
            linkEditorAccessCodeEt.setText("");
            accessCodeSlipBt.setCheck(false);
        } else {
            linkEditorAccessCodeRl.setVisibility(View.VISIBLE);
            linkEditorAccessCodeEt.setText(accessCode);
            accessCodeSlipBt.setCheck(true);
        }

        // One switch covers both times. It ends up on if either the start or the end time is
        // positive.
        long startTime = linkInfo.getEffectiveAt();
        if (startTime >0) {
            linkEditorEffectStartRl.setVisibility(View.VISIBLE);
            linkEditorEffectStartEt.setText(PublicTools.formatData(null,startTime));
            effectTimeSlipBt.setCheck(true);
        } else {
            linkEditorEffectStartRl.setVisibility(View.GONE);
            linkEditorEffectStartEt.setText("");
            effectTimeSlipBt.setCheck(false);
        }
        long endTime = linkInfo.getExpireAt();
        if (endTime >0) {
            linkEditorEffectEndRl.setVisibility(View.VISIBLE);
            linkEditorEffectEndEt.setText(PublicTools.formatData(null,endTime));
            effectTimeSlipBt.setCheck(true);
        } else {
            // With no end time, the end row follows the switch as the start branch left it. A link
            // with only a start time shows an empty end row; a link with neither time hides both
            // rows.
            linkEditorEffectEndRl.setVisibility(effectTimeSlipBt.isChecked?View.VISIBLE:View.GONE);
            linkEditorEffectEndEt.setText("");
            effectTimeSlipBt.setCheck(effectTimeSlipBt.isChecked);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.link_editor_back:
                onBackPressed();
                break;
            case R.id.link_editor_save:
                // Collects the form values for saving. An empty time field becomes null rather
                // than 0.
                String accessCode = linkEditorAccessCodeEt.getText().toString().trim();
                String stringStartTime = linkEditorEffectStartEt.getText().toString();
                Long startTime = TextUtils.isEmpty(stringStartTime) ? null : PublicTools.stringToData(null,stringStartTime).getTime();
                String stringEndTime = linkEditorEffectEndEt.getText().toString();
                Long endTime = TextUtils.isEmpty(stringEndTime) ? null : PublicTools.stringToData(null,stringEndTime).getTime();
                // Derives the role from the checkboxes, and the five conditions are mutually
                // exclusive. Upload and browse on with download off gives uploader. Upload and
                // download on gives uploadAndView, whatever browse is. Only download on, or
                // download and browse, gives viewer. Only browse gives previewer. All off gives
                // Constants.NOTHING. Upload on with browse off matches no condition and leaves
                // null; the checkbox handlers below keep clicks from producing that state.
                String role = null;
                if (linkEditorUploadCb.isChecked() && !linkEditorDownloadCb.isChecked() && linkEditorBrowerCb.isChecked()) {
                    role = "uploader";
                }
                if (linkEditorUploadCb.isChecked() && linkEditorDownloadCb.isChecked() ) {
                    role = "uploadAndView";
                }
                if (!linkEditorUploadCb.isChecked() && linkEditorDownloadCb.isChecked() ) {
                    role="viewer";
                }
                if (!linkEditorUploadCb.isChecked() && !linkEditorDownloadCb.isChecked() && linkEditorBrowerCb.isChecked()) {
                    role="previewer";
                }
                if (!linkEditorUploadCb.isChecked() && !linkEditorDownloadCb.isChecked() && !linkEditorBrowerCb.isChecked()) {
                    role = Constants.NOTHING;
                }
                presenter.saveLink(linkInfo,accessCode,startTime,endTime,role);
                break;
            // Checking upload or download forces browse on, and unchecking browse clears both.
            // This keeps the other two permissions dependent on browse.
            case R.id.link_editor_upload_cb:
                if (linkEditorUploadCb.isChecked()) {
                    linkEditorBrowerCb.setChecked(true);
                }
                break;
            case R.id.link_editor_download_cb:
                if (linkEditorDownloadCb.isChecked()) {
                    linkEditorBrowerCb.setChecked(true);
                }
                break;
            case R.id.link_editor_brower_cb:
                if (!linkEditorBrowerCb.isChecked()) {
                    linkEditorDownloadCb.setChecked(false);
                    linkEditorUploadCb.setChecked(false);
                }
                break;
            // Refresh and the two time rows only notify the presenter, which decides what to show
            // and calls back into this view.
            case R.id.link_editor_accessCode_refresh:
                presenter.refreshAccessCode();
                break;
            case R.id.link_editor_effectAt_start_rl:
                presenter.setStartEffectTime();
                break;
            case R.id.link_editor_effectAt_end_rl:
                presenter.setEndEffectTime();
                break;

        }

    }

    @Override
    public void OnChanged(View view, boolean CheckState) {
        switch (view.getId()) {
            case R.id.link_editor_accessCode_bt:
                presenter.setAccessCode(CheckState);
                break;
            case R.id.link_editor_effectAt_bt:
                presenter.setEffectTime(CheckState);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The header back arrow also comes through here. When backIsDeleteLink is set, the link is
        // deleted before the screen closes.
        if (backIsDeleteLink) {
            presenter.deleteLink(linkInfo);
        }
        super.onBackPressed();
        finish();
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(this,content,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int sourceId) {
        Toast.makeText(this,getString(sourceId),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setAccessCodeVisible(int visible) {
        linkEditorAccessCodeRl.setVisibility(visible);
    }

    /**
     * A single visibility value drives both time rows, matching the single validity switch.
     */
    @Override
    public void setEffectTimeVisible(int visible) {
        linkEditorEffectStartRl.setVisibility(visible);
        linkEditorEffectEndRl.setVisibility(visible);
    }

    @Override
    public void setAccessCodeEt(String linkAccessCode) {
        linkEditorAccessCodeEt.setText(linkAccessCode);
    }

    @Override
    public void setStartEffectTime() {
        // The callbacks dismiss through the shared field, so they close whichever picker the field
        // holds when they run.
        dataTimerPickerDialog = null;
        dataTimerPickerDialog = new DataTimerPickerDialog(this, new DataTimerPickerDialog.DataDialogSettingListen() {
            @Override
            public void dataPickerDialogSettingDataTime(Long dataTime) {
                presenter.sureStartTime(dataTime);
                dataTimerPickerDialog.dismiss();
            }

            @Override
            public void dataPickerDialogCleanDataTime() {
                presenter.cleanStartTime();
                dataTimerPickerDialog.dismiss();
            }
        });
        dataTimerPickerDialog.show();
    }

    @Override
    public void setEndEffectTime() {
        // Works like setStartEffectTime, but a chosen or cleared time goes to the presenter's
        // end-time methods.
        dataTimerPickerDialog = null;
        dataTimerPickerDialog = new DataTimerPickerDialog(this, new DataTimerPickerDialog.DataDialogSettingListen() {
            @Override
            public void dataPickerDialogSettingDataTime(Long dataTime) {
                presenter.sureEndTime(dataTime);
                dataTimerPickerDialog.dismiss();
            }

            @Override
            public void dataPickerDialogCleanDataTime() {
                presenter.cleanEndTime();
                dataTimerPickerDialog.dismiss();
            }
        });
        dataTimerPickerDialog.show();
    }

    @Override
    public void setStartEffectTimeEt(Long dataTime) {
        // A null, zero or negative time empties the field, and getStartEffectTime then reads the
        // empty field back as null.
        if (dataTime != null && dataTime > 0l) {
            linkEditorEffectStartEt.setText(PublicTools.formatData(null,dataTime));
        } else {
            linkEditorEffectStartEt.setText("");
        }
    }

    @Override
    public void setEndEffectTimeEt(Long dataTime) {
        if (dataTime != null && dataTime > 0l) {
            linkEditorEffectEndEt.setText(PublicTools.formatData(null,dataTime));
        } else {
            linkEditorEffectEndEt.setText("");
        }
    }

    @Override
    public Long getStartEffectTime() {
        // Parses the displayed text back into a getTime() value. An empty field yields null, the
        // same way the save handler treats it.
        String stringStartTime = linkEditorEffectStartEt.getText().toString().trim();
        return TextUtils.isEmpty(stringStartTime) ? null : PublicTools.stringToData(null,stringStartTime).getTime();
    }

    @Override
    public Long getEndEffectTime() {
        String stringEndTime = linkEditorEffectEndEt.getText().toString().trim();
        return TextUtils.isEmpty(stringEndTime) ? null : PublicTools.stringToData(null,stringEndTime).getTime();
    }

    @Override
    public void setResult(Intent intent) {
        // Pairs the given intent with LINK_EDITOR_RESULT_CODE. The caller receives both when this
        // activity finishes.
        setResult(Constants.LINK_EDITOR_RESULT_CODE,intent);
    }
}
