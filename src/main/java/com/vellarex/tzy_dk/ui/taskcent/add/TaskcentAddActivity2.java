/*
 * Screen for writing a new task or editing an existing one, with a title field, a rich-text body
 * and a bottom bar that opens font, insert and settings panels. Task data is loaded, added,
 * updated and image-uploaded through a TaskcentAddPresenter, which reports back through the
 * TaskcentAddViewer callbacks implemented here. Formatting buttons and the editor's decoration
 * callback both write the same flag fields, so toolbar icons follow the text at the cursor. Task
 * attributes live in mSettingParams, which is filled either by TaskcentSettingActivity's result or
 * by a loaded task. On submit, validateForm copies title, HTML body and settings into mEditBean
 * and sends it to add or update.
 */
package com.vellarex.tzy_dk.ui.taskcent.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.richeditor.RichEditor;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.TaskMessage;
import com.vellarex.tzy_dk.entity.TaskMessageEvent;
import com.vellarex.tzy_dk.entity.TaskSettingParams;
import com.vellarex.tzy_dk.entity.TaskcentEditBean;
import com.vellarex.tzy_dk.ui.taskcent.TaskcentSettingActivity;
import com.vellarex.tzy_dk.utils.AppUtil;
import com.vellarex.tzy_dk.utils.ConstantTypeUtil;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import id.zelory.compressor.Compressor;
import id.zelory.compressor.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskcentAddActivity2 extends BaseActivity implements TaskcentAddViewer{
    private static final String TAG = "TaskcentAddActivity";
    private static final String KEY_TRIBE_ID = "TRIBE_ID";
    private static final String KEY_TASK_ID = "TASK_ID";
    private static final String KEY_TYPE = "TYPE";

    /**
     * The add/update type is written into the launch intent, but init decides the mode only from
     * whether the task id is nonzero.
     */
    private static final int TYPE_ADD = 1;

    private static final int TYPE_UPDATE = 2;
    /**
     * Request code for the gallery pick whose result is compressed and uploaded in
     * onActivityResult.
     */
    public static final int RICH_IMAGE_CODE = 51;
    /**
     * Request code for TaskcentSettingActivity; its result replaces mSettingParams wholesale.
     */
    public static final int REQUEST_SETTING = 17;
    @BindView(R.id.include_title_bar_right_tv)
    TextView mTitleBarRightTv;
    @BindView(R.id.et_title)
    EditText mTitleEt;
    @BindView(R.id.et_content)
    RichEditor mRichEt;
    @BindView(R.id.action_bold)
    ImageButton mActionBold;
    @BindView(R.id.action_italic)
    ImageButton mActionItalic;
    @BindView(R.id.action_strikethrough)
    ImageButton mActionStrikethrough;
    @BindView(R.id.action_heading1)
    ImageButton mActionHeading1;
    @BindView(R.id.action_heading2)
    ImageButton mActionHeading2;
    @BindView(R.id.action_heading3)
    ImageButton mActionHeading3;
    @BindView(R.id.action_heading4)
    ImageButton mActionHeading4;
    @BindView(R.id.action_blockquote)
    ImageButton mActionBlockquote;
    @BindView(R.id.ll_layout_font)
    LinearLayout mLlLayoutFont;
    @BindView(R.id.ll_layout_setting)
    LinearLayout mLlLayoutSetting;
    @BindView(R.id.ll_layout_add)
    LinearLayout mLlLayoutAdd;

    @BindView(R.id.ll_setting_show)
    LinearLayout mSettingShowLayout;

    @BindView(R.id.appbs_action_add)
    ImageButton addBtn;
    @BindView(R.id.appbs_action_font)
    ImageButton fontBtn;
    @BindView(R.id.appbs_action_set)
    ImageButton setBtn;


    private int mTribeId;
    private int mTaskId;
    /**
     * Toggle state per toolbar button, going by where each is set: flag1 bold, flag2 italic, flag3
     * strikethrough, flag4 blockquote, flag5 to flag8 headings 1 to 4. Flags 4 to 8 are kept
     * mutually exclusive by the click handler and the decoration listener.
     */
    private boolean flag1,flag2,flag3,flag4,flag5,flag6,flag7,flag8;
    /**
     * Bold, italic and strikethrough are tracked twice, in flag1 to flag3 and in these fields;
     * every branch that changes one sets the other to the same value, and these copies are what
     * gets passed to setBlockquote and setHeading.
     */
    boolean isBold = false; //加粗
    boolean isItalic = false; //斜体
    boolean isStrikeThrough= false;
    /**
     * On/off value handed to setBlockquote and setHeading, shared by the blockquote and all four
     * heading buttons.
     */
    boolean isclick = true;
    private TaskcentAddPresenter mPresenter;
    private InputMethodManager imm;
    /**
     * Starts as a fresh object with level 0, which validateForm rejects until settings come back
     * from TaskcentSettingActivity or from a loaded task.
     */
    private TaskSettingParams mSettingParams = new TaskSettingParams();
    /**
     * One bean reused for every submit; its id is set only on the update path.
     */
    private TaskcentEditBean mEditBean = new TaskcentEditBean();
    /**
     * Held as a field so the OK and Cancel listeners created before the dialog is shown can
     * dismiss it.
     */
    private AlertDialog linkDialog;

    /**
     * Launches in add mode; no task id is put in the intent, so init reads it as 0.
     */
    public static void start(Context context, int tribeId){
        Intent intent = new Intent(context, TaskcentAddActivity2.class);
        intent.putExtra(KEY_TRIBE_ID, tribeId);
        intent.putExtra(KEY_TYPE, TYPE_ADD);
        context.startActivity(intent);
    }

    /**
     * Launches in edit mode; a taskId of 0 would still be treated as add by init and validateForm.
     */
    public static void start(Context context, int tribeId, int taskId){
        Intent intent = new Intent(context, TaskcentAddActivity2.class);
        intent.putExtra(KEY_TRIBE_ID, tribeId);
        intent.putExtra(KEY_TASK_ID, taskId);
        intent.putExtra(KEY_TYPE, TYPE_UPDATE);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before init, since init and
        // initEditorEvent use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_task_add_bar);
        ButterKnife.bind(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        init();
        initEditorEvent();
    }

    private void init(){
        Intent intent = getIntent();
        // A missing tribe id becomes 0 and is sent as "0" in the task bean.
        mTribeId = intent.getIntExtra(KEY_TRIBE_ID, 0);
        mTaskId = intent.getIntExtra(KEY_TASK_ID, 0);
        mPresenter = new TaskcentAddPresenter();
        mPresenter.setViewer(this);
        showBackView();
        // The default title reads "task publish" and the right button "publish"; edit mode
        // overwrites both below.
        setTitleBar("任务发布");
        mTitleBarRightTv.setVisibility(View.VISIBLE);
        mTitleBarRightTv.setEnabled(true);
        mTitleBarRightTv.setText("发布");

        // While the plain title field has focus, the font and insert buttons are disabled because
        // they act only on the rich editor; the settings button stays enabled.
        mTitleEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    fontBtn.setEnabled(false);
                    addBtn.setEnabled(false);
                }
            }
        });

        // Re-enables font and insert when focus moves to the rich editor; losing focus alone
        // changes nothing in either listener.
        mRichEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    fontBtn.setEnabled(true);
                    addBtn.setEnabled(true);
                }
            }
        });

        mRichEt.setPlaceholder("请输入内容");

        // A nonzero task id switches to edit mode ("edit task" title, "update" button) and asks
        // the presenter for the task, which arrives later in onGetTaskMessage.
        if(mTaskId != 0){
            setTitleBar("编辑任务");
            mTitleBarRightTv.setText("更新");
            getTaskMessage(mTaskId);
        }
    }


    /**
     * Sets the editor font size and registers a listener that brings the toolbar into line with
     * the formatting the editor reports for the current position.
     */
    private void initEditorEvent() {
        mRichEt.setEditorFontSize(18);
        mRichEt.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {
            @Override
            public void onStateChangeListener(String text, List<RichEditor.Type> types) {
                if (types.contains(RichEditor.Type.BOLD)) {
                    mActionBold.setImageResource(R.drawable.bold_l);
                    flag1 = true;
                    isBold = true;
                } else{
                    mActionBold.setImageResource(R.drawable.bold_d);
                    flag1=false;
                    isBold = false;
                }
                if (types.contains(RichEditor.Type.ITALIC)) {
                    mActionItalic.setImageResource(R.drawable.italic_l);
                    flag2 = true;
                    isItalic = true;
                } else{
                    mActionItalic.setImageResource(R.drawable.italic_d);
                    flag2 = false;
                    isItalic = false;
                }

                if (types.contains(RichEditor.Type.STRIKETHROUGH)) {
                    mActionStrikethrough.setImageResource(R.drawable.strikethrough_l);
                    flag3 = true;
                    isStrikeThrough = true;
                } else {
                    mActionStrikethrough.setImageResource(R.drawable.strikethrough_d);
                    flag3 = false;
                    isStrikeThrough = false;
                }

                // Blockquote and headings H1 to H4 are treated as exclusive: when one is present,
                // its flag is set, the other block flags are cleared and their icons are dimmed.
                // For example types = [H2] lights only the H2 icon and leaves flag6 as the only
                // true block flag.
                if(types.contains(RichEditor.Type.BLOCKQUOTE)){
                    flag4 = true;
                    flag5=flag6=flag7=flag8=false;
                    isclick = true;
                    mActionBlockquote.setImageResource(R.drawable.blockquote_l);
                    mActionHeading1.setImageResource(R.drawable.h1_d);
                    mActionHeading2.setImageResource(R.drawable.h2_d);
                    mActionHeading3.setImageResource(R.drawable.h3_d);
                    mActionHeading4.setImageResource(R.drawable.h4_d);
                }else {
                    mActionBlockquote.setImageResource(R.drawable.blockquote_d);
                    flag4=false;
                    isclick = false;
                }

                if(types.contains(RichEditor.Type.H1)){
                    flag4=false;
                    flag5 = true;
                    flag6=flag7=flag8=false;
                    isclick = true;
                    mActionBlockquote.setImageResource(R.drawable.blockquote_d);
                    mActionHeading1.setImageResource(R.drawable.h1_l);
                    mActionHeading2.setImageResource(R.drawable.h2_d);
                    mActionHeading3.setImageResource(R.drawable.h3_d);
                    mActionHeading4.setImageResource(R.drawable.h4_d);
                }else{
                    mActionHeading1.setImageResource(R.drawable.h1_d);
                    flag5=false;
                    isclick = false;
                }

                if(types.contains(RichEditor.Type.H2)){
                    flag4=false;
                    flag5=false;
                    flag6=true;
                    flag7=flag8=false;
                    isclick = true;
                    mActionBlockquote.setImageResource(R.drawable.blockquote_d);
                    mActionHeading1.setImageResource(R.drawable.h1_d);
                    mActionHeading2.setImageResource(R.drawable.h2_l);
                    mActionHeading3.setImageResource(R.drawable.h3_d);
                    mActionHeading4.setImageResource(R.drawable.h4_d);
                }else{
                    mActionHeading2.setImageResource(R.drawable.h2_d);
                    flag6 = false;
                    isclick = false;
                }

                if(types.contains(RichEditor.Type.H3)){
                    flag4 = false;
                    flag5=false;
                    flag6=false;
                    flag7=true;
                    flag8=false;
                    isclick = true;
                    mActionBlockquote.setImageResource(R.drawable.blockquote_d);
                    mActionHeading1.setImageResource(R.drawable.h1_d);
                    mActionHeading2.setImageResource(R.drawable.h2_d);
                    mActionHeading3.setImageResource(R.drawable.h3_l);
                    mActionHeading4.setImageResource(R.drawable.h4_d);
                }else{
                    mActionHeading3.setImageResource(R.drawable.h3_d);
                    flag7 = false;
                    isclick = false;
                }

                if(types.contains(RichEditor.Type.H4)){
                    flag4=false;
                    flag5=false;
                    flag6=false;
                    flag7=false;
                    flag8=true;
                    isclick = true;
                    mActionBlockquote.setImageResource(R.drawable.blockquote_d);
                    mActionHeading1.setImageResource(R.drawable.h1_d);
                    mActionHeading2.setImageResource(R.drawable.h2_d);
                    mActionHeading3.setImageResource(R.drawable.h3_d);
                    mActionHeading4.setImageResource(R.drawable.h4_l);
                }else{
                    mActionHeading4.setImageResource(R.drawable.h4_d);
                    flag8=false;
                    isclick = false;
                }

            }
        });

    }


    /**
     * @description 弹出插入链接的对话框
     */
    private void showInsertLinkDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("插入链接");
        linkDialog = builder.create();
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_insertlink,null);
        final TextInputLayout et_link_address = (TextInputLayout) dialogView.findViewById(R.id.et_link_address);
        final TextInputLayout et_link_title = (TextInputLayout) dialogView.findViewById(R.id.et_link_title);
        // 设置光标位置
        Editable editableText = et_link_address.getEditText().getText();
        // Puts the cursor at the end of whatever text the address field already holds.
        Selection.setSelection(editableText, editableText.length());
        //相应链接地址和标题错误的提示

        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link_address = et_link_address.getEditText().getText().toString();
                String link_title = et_link_title.getEditText().getText().toString();
                // Errors are shown one at a time: a bad address is reported first, and the title
                // is checked only once the address passes AppUtil.validateLink.
                if (!AppUtil.validateLink(link_address)) {
                    et_link_address.setError("请输入正确的超链接地址");
                } else if (TextUtils.isEmpty(link_title)) {
                    et_link_title.setError("请输入超链接标题");
                } else {
                    // The dialog closes only after a successful insert, so a failed check leaves
                    // the user's input in place.
                    mRichEt.insertLink(link_address, link_title);
                    linkDialog.dismiss();
                }
            }
        });
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkDialog.dismiss();
            }
        });
        // Back and outside taps cannot close the dialog; only OK after valid input or Cancel
        // dismiss it.
        linkDialog.setCancelable(false);
        // Uses the inflated layout with zero padding on all four sides.
        linkDialog.setView(dialogView,0,0,0,0);
        linkDialog.show();
    }

    /**
     * Returns an empty string once onDestroy has nulled the editor, which validateForm then treats
     * as missing content.
     */
    private String getHtml(){
        if (mRichEt != null){
            return mRichEt.getHtml();
        }
        return "";
    }

    /**
     * Ignored after onDestroy has released the editor.
     */
    private void setHtml(String html){
        if (mRichEt != null){
            mRichEt.setHtml(html);
        }
    }



    /**
     * Single handler for title bar, toolbar and panel buttons, dispatching on view id.
     */
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.include_title_bar_right_tv:
                // The right title-bar button submits the form in both add and edit mode.
                validateForm();
                break;
            //分别涉及的是富文本编辑器的开关
            case R.id.action_bold:
                // The local flag and icon are flipped first, then setBold asks the editor to
                // toggle; the decoration listener may later overwrite both from the editor's
                // reported state. Italic and strikethrough below follow the same pattern.
                if(flag1){
                    mActionBold.setImageResource(R.drawable.bold_d);
                    flag1=false;
                    isBold = false;
                }else{
                    mActionBold.setImageResource(R.drawable.bold_l);
                    flag1=true;
                    isBold = true;
                }
                mRichEt.setBold();
                break;
            case R.id.action_italic:
                if(flag2){
                    mActionItalic.setImageResource(R.drawable.italic_d);
                    flag2=false;
                    isItalic = false;
                }else{
                    mActionItalic.setImageResource(R.drawable.italic_l);
                    flag2=true;
                    isItalic = true;
                }
                mRichEt.setItalic();
                break;
            case R.id.action_strikethrough:
                if(flag3){
                    mActionStrikethrough.setImageResource(R.drawable.strikethrough_d);
                    flag3=false;
                    isStrikeThrough = false;
                }else{
                    mActionStrikethrough.setImageResource(R.drawable.strikethrough_l);
                    flag3=true;
                    isStrikeThrough = true;
                }
                mRichEt.setStrikeThrough();
                break;
            case R.id.action_blockquote:
                // Turning blockquote on clears all heading flags and dims their icons, keeping
                // block formats exclusive; turning it off touches only the blockquote state.
                if(flag4){
                    mActionBlockquote.setImageResource(R.drawable.blockquote_d);
                    flag4=false;
                    isclick = false;
                }else{
                    flag4=true;
                    flag5=flag6=flag7=flag8=false;
                    isclick = true;
                    mActionBlockquote.setImageResource(R.drawable.blockquote_l);
                    mActionHeading1.setImageResource(R.drawable.h1_d);
                    mActionHeading2.setImageResource(R.drawable.h2_d);
                    mActionHeading3.setImageResource(R.drawable.h3_d);
                    mActionHeading4.setImageResource(R.drawable.h4_d);

                }
                Log.e("BlockQuote","isItalic:"+isItalic+"，isBold："+isBold+"，isStrikeThrough:"+isStrikeThrough);
                // The current inline style flags go to setBlockquote along with the on/off value.
                mRichEt.setBlockquote(isclick, isItalic, isBold, isStrikeThrough);
                break;

            case R.id.action_heading1:
                // Switching a heading off also clears bold state and dims the bold icon; switching
                // it on clears blockquote and the other headings. Headings 2 to 4 below repeat
                // this with their own flag.
                if(flag5){
                    mActionHeading1.setImageResource(R.drawable.h1_d);
                    flag5=false;
                    isclick = false;
                    mActionBold.setImageResource(R.drawable.bold_d);
                    flag1 = false;
                    isBold = false;
                }else{
                    flag4=flag6=flag7=flag8=false;
                    flag5=true;
                    isclick = true;
                    mActionBlockquote.setImageResource(R.drawable.blockquote_d);
                    mActionHeading1.setImageResource(R.drawable.h1_l);
                    mActionHeading2.setImageResource(R.drawable.h2_d);
                    mActionHeading3.setImageResource(R.drawable.h3_d);
                    mActionHeading4.setImageResource(R.drawable.h4_d);
                }
                // The first argument is the heading level, 1 here, passed with the on/off value
                // and current inline flags.
                mRichEt.setHeading(1, isclick, isItalic, isBold, isStrikeThrough);
                break;

            case R.id.action_heading2:
                if(flag6){
                    mActionHeading2.setImageResource(R.drawable.h2_d);
                    flag6=false;
                    isclick = false;
                    mActionBold.setImageResource(R.drawable.bold_d);
                    flag1 = false;
                    isBold = false;
                }else{
                    flag4=flag5=flag7=flag8=false;
                    flag6=true;
                    isclick = true;
                    mActionBlockquote.setImageResource(R.drawable.blockquote_d);
                    mActionHeading1.setImageResource(R.drawable.h1_d);
                    mActionHeading2.setImageResource(R.drawable.h2_l);
                    mActionHeading3.setImageResource(R.drawable.h3_d);
                    mActionHeading4.setImageResource(R.drawable.h4_d);
                }
                mRichEt.setHeading(2, isclick, isItalic, isBold, isStrikeThrough);
                break;

            case R.id.action_heading3:
                if(flag7){
                    mActionHeading3.setImageResource(R.drawable.h3_d);
                    flag7=false;
                    isclick = false;
                    mActionBold.setImageResource(R.drawable.bold_d);
                    flag1 = false;
                    isBold = false;
                }else{
                    flag4=flag5=flag6=flag8=false;
                    flag7=true;
                    isclick = true;
                    mActionBlockquote.setImageResource(R.drawable.blockquote_d);
                    mActionHeading1.setImageResource(R.drawable.h1_d);
                    mActionHeading2.setImageResource(R.drawable.h2_d);
                    mActionHeading3.setImageResource(R.drawable.h3_l);
                    mActionHeading4.setImageResource(R.drawable.h4_d);
                }
                mRichEt.setHeading(3, isclick, isItalic, isBold, isStrikeThrough);
                break;
            case R.id.action_heading4:
                if(flag8){
                    mActionHeading4.setImageResource(R.drawable.h4_d);
                    flag8=false;
                    isclick = false;
                    mActionBold.setImageResource(R.drawable.bold_d);
                    flag1 = false;
                    isBold = false;
                }else{
                    flag4=flag5=flag6=flag7=false;
                    flag8=true;
                    isclick = true;
                    mActionBlockquote.setImageResource(R.drawable.blockquote_d);
                    mActionHeading1.setImageResource(R.drawable.h1_d);
                    mActionHeading2.setImageResource(R.drawable.h2_d);
                    mActionHeading3.setImageResource(R.drawable.h3_d);
                    mActionHeading4.setImageResource(R.drawable.h4_l);
                }
                mRichEt.setHeading(4, isclick, isItalic, isBold, isStrikeThrough);
                break;
            case R.id.action_split:
                // Insert actions (rule, image, link) first hide the insert panel so it does not
                // stay open over the editor.
                mLlLayoutAdd.setVisibility(View.GONE);
                mRichEt.insertHr();
                break;
            case R.id.action_image:
                mLlLayoutAdd.setVisibility(View.GONE);
                // Opens the system gallery picker; the chosen image returns in onActivityResult
                // under RICH_IMAGE_CODE.
                Intent intentImage = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(intentImage, RICH_IMAGE_CODE);
                break;
            case R.id.action_undo:
                mRichEt.undo();
                break;
            case R.id.action_redo:
                mRichEt.redo();
                break;
            case R.id.action_link:
                mLlLayoutAdd.setVisibility(View.GONE);
                showInsertLinkDialog();
                break;
            // The font, add and setting buttons share one rule: if any other panel or this one is
            // visible, the tap only hides it; a panel is shown, with the pop-in animation, only
            // when all three are hidden. So at most one panel is visible, and with the add panel
            // open, the first font tap closes it and a second tap opens the font panel.
            case R.id.appbs_action_font:
                if (mLlLayoutAdd.getVisibility() == View.VISIBLE){
                    mLlLayoutAdd.setVisibility(View.GONE);
                }else if (mLlLayoutSetting.getVisibility() == View.VISIBLE){
                    mLlLayoutSetting.setVisibility(View.GONE);
                }else if (mLlLayoutFont.getVisibility() == View.VISIBLE){
                    mLlLayoutFont.setVisibility(View.GONE);
                }else {
                    mLlLayoutFont.setVisibility(View.VISIBLE);
                    startAnimation(mLlLayoutFont);
                }
                break;
            case R.id.appbs_action_add:
                if (mLlLayoutFont.getVisibility() == View.VISIBLE){
                    mLlLayoutFont.setVisibility(View.GONE);
                }else if (mLlLayoutSetting.getVisibility() == View.VISIBLE){
                    mLlLayoutSetting.setVisibility(View.GONE);
                }else if (mLlLayoutAdd.getVisibility() == View.VISIBLE){
                    mLlLayoutAdd.setVisibility(View.GONE);
                }else {
                    mLlLayoutAdd.setVisibility(View.VISIBLE);
                    startAnimation(mLlLayoutAdd);
                }
                break;
            case R.id.appbs_action_set:
                if (mLlLayoutFont.getVisibility() == View.VISIBLE){
                    mLlLayoutFont.setVisibility(View.GONE);
                }else if (mLlLayoutAdd.getVisibility() == View.VISIBLE){
                    mLlLayoutAdd.setVisibility(View.GONE);
                }else if (mLlLayoutSetting.getVisibility() == View.VISIBLE){
                    mLlLayoutSetting.setVisibility(View.GONE);
                }else {
                    mLlLayoutSetting.setVisibility(View.VISIBLE);
                    startAnimation(mLlLayoutSetting);
                }
                break;
            case R.id.action_task_set:
                mLlLayoutSetting.setVisibility(View.GONE);
                // Opens the settings screen with the current params; the edited params come back
                // under REQUEST_SETTING.
                startActivityForResult(TaskcentSettingActivity.newIntent(context,mSettingParams),REQUEST_SETTING);
        }
    }

    //界面出现动画
    public void startAnimation(View view){
        AlphaAnimation aa = new AlphaAnimation(0.4f,1.0f);
        ScaleAnimation sa = new ScaleAnimation(0.5f,1.0f,0.5f,1.0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.5f);
        AnimationSet as = new AnimationSet(false);
        as.addAnimation(aa);
        as.addAnimation(sa);
        as.setDuration(500);
        view.startAnimation(as);
    }

    /**
     * Checks title, body and task level in that order and stops at the first failure with a toast,
     * so only one message shows per tap.
     */
    private void validateForm(){
        String title = mTitleEt.getText().toString();
        if(TextUtils.isEmpty(title)){
            showToastMessage("请填写任务标题");
            return;
        }
        String contentHtml = getHtml();
        // An empty string from getHtml, including after the editor is released, counts as no
        // content; whitespace-only HTML passes this check.
        if(TextUtils.isEmpty(contentHtml)){
            showToastMessage("请填写任务内容");
            return;
        }
        // Level 0 is the value of a new TaskSettingParams, so this check requires settings to have
        // been chosen or loaded from an existing task.
        if(mSettingParams.level == 0) {
            showToastMessage("请设置任务属性");
            return;
        }

        mEditBean.title = title;
        mEditBean.content = contentHtml;
        mEditBean.level = mSettingParams.level;
        // Dates and ids are sent as strings by appending to "", for example a dateLongline of 1000
        // becomes "1000".
        mEditBean.dateline = mSettingParams.dateLongline+"";
        mEditBean.informTypes = mSettingParams.informTypes;
        mEditBean.keywords = mSettingParams.keywords;
        mEditBean.flowType = 1;
        mEditBean.tribeId = mTribeId+"";
        // Only the update path sets the id, so the same bean cannot carry an id into an add
        // request.
        if(mTaskId != 0){
            mEditBean.id = mTaskId+"";
            updateTask(mEditBean);
        } else {
            addTask(mEditBean);
        }
        Log.d(TAG, "getHtml: "+contentHtml);
    }

    /**
     * Hides the soft keyboard using the window token of the given view and the manager fetched in
     * onCreate.
     */
    private void hideKeyBoard(View v){
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void getTaskMessage(int id){
        mPresenter.getEditTaskInfo(id);
    }

    @Override
    public void onGetTaskMessage(TaskMessage taskMessage){
        if(taskMessage != null){
            int level = taskMessage.level;
            mSettingParams.level = level;
            // The level's display text comes from ConstantTypeUtil and the deadline's from a
            // "yyyy-MM-dd HH:mm" format, so the settings screen can show them without reloading.
            mSettingParams.levelStr = ConstantTypeUtil.getTaskLevel(level);
            mSettingParams.dateLongline = taskMessage.dateline;
            mSettingParams.dateLonglineStr = ABTimeUtil.millisToStringDate(taskMessage.dateline, "yyyy-MM-dd HH:mm");
            // The inform types are stored twice: as name/value beans for the settings screen and
            // as a comma-separated id string for the submitted bean.
            mSettingParams.informTypeList = getInformTypes(taskMessage.informTypesName, taskMessage.informTypes);
            mSettingParams.informTypes = getInformTypeIds(taskMessage.informTypes);
            mSettingParams.keywords = taskMessage.keywords;
            mTitleEt.setText(taskMessage.title);
            setHtml(taskMessage.content);
        }
    }

    /**
     * Pairs the comma-separated names with the type ids by position. For example names "A,B" and
     * types [3,5] give beans (value "3", name "A") and (value "5", name "B"). If the counts
     * differ, an empty list is returned instead of a partial one; an empty names string splits
     * into one empty element, so it matches only a single type.
     */
    private ArrayList<ConstantTypeBean> getInformTypes(String names, ArrayList<Integer> types){
        ArrayList<ConstantTypeBean> list = new ArrayList<>();
        int count = types.size();
        String[] nameArray = names.split(",");
        if(nameArray.length != count) return list;
        for(int i=0;i<count;i++){
            ConstantTypeBean bean = new ConstantTypeBean();
            bean.value = types.get(i)+"";
            bean.name = nameArray[i];
            list.add(bean);
        }
        return list;
    }

    /**
     * Joins the ids with commas and no trailing separator: [3,5,7] gives "3,5,7", an empty list
     * gives "".
     */
    private String getInformTypeIds(ArrayList<Integer> types){
        StringBuffer sb = new StringBuffer();
        int count = types.size();
        for(int i=0;i<count;i++){
            sb.append(types.get(i));
            if(i != count-1){
                sb.append(",");
            }
        }
        return sb.toString();
    }

    @Override
    public void addTask(TaskcentEditBean taskcentEditBean){
        mPresenter.addTask(taskcentEditBean);
    }

    @Override
    public void updateTask(TaskcentEditBean taskcentEditBean){
        mPresenter.updateTask(taskcentEditBean);
    }

    @Override
    public void onAddTask(){
        // Posts an UPDATE event carrying true on the default EventBus so registered subscribers
        // can refresh, then closes this screen.
        EventBus.getDefault().post(new TaskMessageEvent(TaskMessageEvent.Type.UPDATE, true));
        finish();
    }

    @Override
    public void uploadImage(File file){
        mPresenter.uploadImage(file);
    }

    @Override
    public void onUploadImage(AttachmentBean attachmentBean){
        if(attachmentBean != null){
            mRichEt.insertImage(attachmentBean.getFilePath(),
                    "图片", "来自" + "样例组织" + prefsUtil.getString("pre_username"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes, so the previous settings
        // and editor content stay as they were.
        if(resultCode == RESULT_OK){
            if(requestCode == REQUEST_SETTING){
                mSettingParams = data.getParcelableExtra("result_data");
            } else if (requestCode == RICH_IMAGE_CODE){
                if (data != null) {
                    try {
                        // The picked content URI is copied to a file, compressed, and only the
                        // compressed file is uploaded. On IOException the trace is printed and
                        // nothing is uploaded or inserted.
                        File file = FileUtil.from(context, data.getData());
                        File compressedImageFile = Compressor.getDefault(context).compressToFile(file);
                        uploadImage(compressedImageFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Releases the editor's child views and resources, then nulls the field so getHtml and
        // setHtml become no-ops for any late callback.
        if (mRichEt != null) {
            mRichEt.removeAllViews();
            mRichEt.destroy();
            mRichEt = null;
        }
    }
}
