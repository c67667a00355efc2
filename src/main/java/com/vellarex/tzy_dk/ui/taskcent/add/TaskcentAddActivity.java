/*
 * Runs the screen for writing a new task or editing an existing one, with a title field, a
 * rich-text editor, formatting toolbars and pop-up panels. The two start methods put the tribe id,
 * task type and, for editing, a task id into the intent; onCreate binds the views and then runs
 * init and initEditorEvent. In edit mode the presenter loads the task, and onGetTaskMessage fills
 * the settings, material lists, title and content. The settings, image-picker and material
 * sub-screens return their results through onActivityResult. The publish button runs validateForm,
 * which builds a TaskcentEditBean and passes it to the presenter for add or update; onAddTask then
 * posts an event and closes the screen. The formatting flags are shared state: the toolbar buttons
 * write them, and the editor's decoration listener writes them back from the editor's real state.
 */
package com.vellarex.tzy_dk.ui.taskcent.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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
import butterknife.OnClick;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.richeditor.RichEditor;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.MaterialBean;
import com.vellarex.tzy_dk.entity.TaskMessage;
import com.vellarex.tzy_dk.entity.TaskMessageEvent;
import com.vellarex.tzy_dk.entity.TaskSettingParams;
import com.vellarex.tzy_dk.entity.TaskcentEditBean;
import com.vellarex.tzy_dk.ui.adapter.MaterialAdapter;
import com.vellarex.tzy_dk.ui.fragments.material.MaterialActivity;
import com.vellarex.tzy_dk.ui.fragments.material.MaterialTemp;
import com.vellarex.tzy_dk.ui.taskcent.TaskcentSettingActivity;
import com.vellarex.tzy_dk.utils.AppUtil;
import com.vellarex.tzy_dk.utils.ConstantTypeUtil;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import id.zelory.compressor.Compressor;
import id.zelory.compressor.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布或编辑任务的页面
 */
public class TaskcentAddActivity extends BaseActivity implements TaskcentAddViewer {

    /**
     * Used only as the log tag for the HTML logged at the end of validateForm.
     */
    private static final String TAG = "TaskcentAddActivity";
    /**
     * Intent extra keys written by the two start methods and read back in init; a renamed key must
     * change on both sides, or init silently falls back to its defaults.
     */
    private static final String KEY_TASK_ID = "TASK_ID";
    private static final String KEY_TASK_TYPE = "TASK_TYPE";
    private static final String KEY_TRIBE_ID = "TRIBE_ID";
    private static final String KEY_TYPE = "TYPE";
    /**
     * Written under KEY_TYPE by the start overloads; init does not check them and picks edit mode
     * from a nonzero task id.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_UPDATE = 2;
    /**
     * The three request codes tell onActivityResult which sub-screen returned, so they must stay
     * distinct from each other.
     */
    public static final int REQUEST_SETTING = 17;
    public static final int REQUEST_MATERIAL = 18;
    public static final int RICH_IMAGE_CODE = 0x33;
    /**
     * Zero means a new task; any other value makes init load that task and makes validateForm call
     * update with this id.
     */
    private int mTaskId;
    private int mTribeId;

    /**
     * Add mode: no task id extra is written, so init reads the default 0 and treats the screen as
     * a new task.
     */
    public static void start(Context context, int tribeId, int taskType) {
        Intent starter = new Intent(context, TaskcentAddActivity.class);
        starter.putExtra(KEY_TRIBE_ID, tribeId);
        starter.putExtra(KEY_TASK_TYPE, taskType);
        starter.putExtra(KEY_TYPE, TYPE_ADD);
        context.startActivity(starter);
    }

    /**
     * Edit mode: the task id is written, so init switches the title bar and button text and loads
     * the task.
     */
    public static void start(Context context, int tribeId, int taskId, int taskType) {
        Intent starter = new Intent(context, TaskcentAddActivity.class);
        starter.putExtra(KEY_TRIBE_ID, tribeId);
        starter.putExtra(KEY_TASK_ID, taskId);
        starter.putExtra(KEY_TASK_TYPE, taskType);
        starter.putExtra(KEY_TYPE, TYPE_UPDATE);
        context.startActivity(starter);
    }

    /**
     * 输入法
     */
    private InputMethodManager imm;

    /**
     * Created in init and handed this screen as its viewer, so it must exist before
     * getTaskMessage, addTask, updateTask or uploadImage run.
     */
    private TaskcentAddPresenter mPresenter;

    /**
     * Level stays 0 until the settings screen returns or an edited task is loaded, and
     * validateForm refuses to submit at level 0. The whole object is replaced by the one the
     * settings screen returns.
     */
    private TaskSettingParams mSettingParams = new TaskSettingParams();
    /**
     * One bean is reused for every submit; validateForm overwrites its fields each time and sets
     * materialIds only for task type 2.
     */
    private TaskcentEditBean mEditBean = new TaskcentEditBean();

    /**
     * Type 2 is material collection: it shows the material list and makes validateForm require at
     * least one material. The default read in init is 1.
     */
    private int mTaskType;


    @BindView(R.id.include_title_bar_right_tv)
    TextView mTitleBarRightTv;
    @BindView(R.id.et_task_title)
    EditText mTitleEt;
    @BindView(R.id.editor)
    RichEditor mRichEt;

    @BindView(R.id.action_bold)
    ImageButton mActionBold;
    /**
     * Each format button has an Active flag that decides which icon it shows and which way its
     * next click toggles. The buttons and the decoration listener in initEditorEvent both write
     * these flags.
     */
    private boolean boldActive;
    @BindView(R.id.action_italic)
    ImageButton mActionItalic;
    private boolean italicActive;
    @BindView(R.id.action_strikethrough)
    ImageButton mActionStrikethrough;
    private boolean strikeActive;
    @BindView(R.id.action_blockquote)
    ImageButton mActionBlockquote;
    private boolean blockquoteActive;
    @BindView(R.id.action_heading1)
    ImageButton mActionHeading1;
    private boolean heading1Active;
    @BindView(R.id.action_heading2)
    ImageButton mActionHeading2;
    private boolean heading2Active;
    @BindView(R.id.action_heading3)
    ImageButton mActionHeading3;
    private boolean heading3Active;
    @BindView(R.id.action_heading4)
    ImageButton mActionHeading4;
    private boolean heading4Active;

    /**
     * The settings, font and add panels are toggled by action_set, action_font and action_add, and
     * each toggle first closes any other panel that is open.
     */
    @BindView(R.id.ll_layout_set)
    LinearLayout mLlLayoutSetting;
    @BindView(R.id.layout_setting_show)
    LinearLayout mSettingShowLayout;

    @BindView(R.id.ll_layout_font)
    LinearLayout mLlLayoutFont;

    @BindView(R.id.ll_layout_add)
    LinearLayout mLlLayoutAdd;

    @BindView(R.id.action_font)

    ImageButton fontBtn;
    @BindView(R.id.action_add)
    ImageButton addBtn;
    //键盘
    @BindView(R.id.action_keyboard)
    ImageButton mActionKeyboard;

    @BindView(R.id.action_set)
    ImageButton setBtn;

    @BindView(R.id.action_material)
    TextView materialTv;

    @BindView(R.id.rv_material)
    RecyclerView materialRv;

    private MaterialAdapter adapter;
    private LinearLayoutManager manager;

    /**
     * Holds the chosen materials in four lists. It is passed to MaterialActivity, replaced by the
     * result that comes back, filled by setMaterialsByIDs when editing, and serialized by
     * getMaterials.
     */
    private MaterialTemp temp = new MaterialTemp();

    /**
     * One click handler for every toolbar and title-bar button, dispatched on the view id.
     */
    @OnClick({R.id.action_undo, R.id.action_redo, R.id.action_bold, R.id.action_italic,
            R.id.action_strikethrough, R.id.action_blockquote, R.id.action_heading1,
            R.id.action_image, R.id.action_heading2, R.id.action_heading3, R.id.action_heading4,
            R.id.action_link, R.id.action_split, R.id.action_keyboard, R.id.include_title_bar_right_tv, R.id
            .action_task_set,
            R.id.action_material, R.id.action_set, R.id.action_add, R.id.action_font

    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_undo:
                mRichEt.undo();
                break;
            case R.id.action_redo:
                mRichEt.redo();
                break;
            // Bold, italic and strikethrough flip the icon, the Active flag and the matching is
            // flag, then ask the editor to toggle that style; the decoration listener later
            // corrects the flags from the editor's state.
            case R.id.action_bold:
                if (boldActive) {
                    mActionBold.setImageResource(R.drawable.bold_d);
                    boldActive = false;
                    isBold = false;
                } else {
                    mActionBold.setImageResource(R.drawable.bold_l);
                    boldActive = true;
                    isBold = true;
                }
                mRichEt.setBold();
                break;
            case R.id.action_italic:
                if (italicActive) {
                    mActionItalic.setImageResource(R.drawable.italic_d);
                    italicActive = false;
                    isItalic = false;
                } else {
                    mActionItalic.setImageResource(R.drawable.italic_l);
                    italicActive = true;
                    isItalic = true;
                }
                mRichEt.setItalic();
                break;
            case R.id.action_strikethrough:
                if (strikeActive) {
                    mActionStrikethrough.setImageResource(R.drawable.strikethrough_d);
                    strikeActive = false;
                    isStrikeThrough = false;
                } else {
                    mActionStrikethrough.setImageResource(R.drawable.strikethrough_l);
                    strikeActive = true;
                    isStrikeThrough = true;
                }
                mRichEt.setStrikeThrough();
                break;
            // Turning blockquote on clears all four heading states and icons, because only one
            // block style is shown at a time; isclick tells setBlockquote whether the style is
            // being turned on or off.
            case R.id.action_blockquote:
                if (blockquoteActive) {
                    mActionBlockquote.setImageResource(R.drawable.blockquote_d);
                    blockquoteActive = false;
                    isclick = false;
                } else {
                    blockquoteActive = true;
                    heading1Active = false;
                    heading2Active = false;
                    heading3Active = false;
                    heading4Active = false;
                    isclick = true;
                    mActionBlockquote.setImageResource(R.drawable.blockquote_l);
                    mActionHeading1.setImageResource(R.drawable.h1_d);
                    mActionHeading2.setImageResource(R.drawable.h2_d);
                    mActionHeading3.setImageResource(R.drawable.h3_d);
                    mActionHeading4.setImageResource(R.drawable.h4_d);
                }
                // The current inline flags are logged and then passed with the block style so the
                // editor receives the bold, italic and strikethrough state along with it.
                Log.e("BlockQuote", "isItalic:" + isItalic + "，isBold：" + isBold + "，isStrikeThrough:" +
                        isStrikeThrough);
                mRichEt.setBlockquote(isclick, isItalic, isBold, isStrikeThrough);
                break;
            // Heading buttons follow the blockquote pattern. Turning a heading off also resets the
            // bold button and isBold, so the next setHeading call passes bold as false.
            case R.id.action_heading1:
                if (heading1Active) {
                    mActionHeading1.setImageResource(R.drawable.h1_d);
                    heading1Active = false;
                    isclick = false;
                    mActionBold.setImageResource(R.drawable.bold_d);
                    boldActive = false;
                    isBold = false;
                } else {
                    blockquoteActive = false;
                    heading1Active = true;
                    heading2Active = false;
                    heading3Active = false;
                    heading4Active = false;
                    isclick = true;
                    mActionBlockquote.setImageResource(R.drawable.blockquote_d);
                    mActionHeading1.setImageResource(R.drawable.h1_l);
                    mActionHeading2.setImageResource(R.drawable.h2_d);
                    mActionHeading3.setImageResource(R.drawable.h3_d);
                    mActionHeading4.setImageResource(R.drawable.h4_d);
                }
                mRichEt.setHeading(1, isclick, isItalic, isBold, isStrikeThrough);
                break;
            case R.id.action_heading2:
                if (heading2Active) {
                    mActionHeading2.setImageResource(R.drawable.h2_d);
                    heading2Active = false;
                    isclick = false;
                    mActionBold.setImageResource(R.drawable.bold_d);
                    boldActive = false;
                    isBold = false;
                } else {
                    blockquoteActive = false;
                    heading1Active = false;
                    heading2Active = true;
                    heading3Active = false;
                    heading4Active = false;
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
                if (heading3Active) {
                    mActionHeading3.setImageResource(R.drawable.h3_d);
                    heading3Active = false;
                    isclick = false;
                    mActionBold.setImageResource(R.drawable.bold_d);
                    boldActive = false;
                    isBold = false;
                } else {
                    blockquoteActive = false;
                    heading1Active = false;
                    heading2Active = false;
                    heading3Active = true;
                    heading4Active = false;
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
                if (heading4Active) {
                    mActionHeading4.setImageResource(R.drawable.h4_d);
                    heading4Active = false;
                    isclick = false;
                    mActionBold.setImageResource(R.drawable.bold_d);
                    boldActive = false;
                    isBold = false;
                } else {
                    blockquoteActive = false;
                    heading1Active = false;
                    heading2Active = false;
                    heading3Active = false;
                    heading4Active = true;
                    isclick = true;
                    mActionBlockquote.setImageResource(R.drawable.blockquote_d);
                    mActionHeading1.setImageResource(R.drawable.h1_d);
                    mActionHeading2.setImageResource(R.drawable.h2_d);
                    mActionHeading3.setImageResource(R.drawable.h3_d);
                    mActionHeading4.setImageResource(R.drawable.h4_l);
                }
                mRichEt.setHeading(4, isclick, isItalic, isBold, isStrikeThrough);
                break;
            // Each insert action closes the add panel first. The picked image is handled in
            // onActivityResult under RICH_IMAGE_CODE.
            case R.id.action_image:
                mLlLayoutAdd.setVisibility(View.GONE);

                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, RICH_IMAGE_CODE);

                break;
            // The link is inserted from the dialog's OK button, not here.
            case R.id.action_link:
                mLlLayoutAdd.setVisibility(View.GONE);
                showInsertLinkDialog();
                break;
            case R.id.action_split:
                mLlLayoutAdd.setVisibility(View.GONE);
                mRichEt.insertHr();
                break;
            // Hides the keyboard for whichever of the editor or the title field has focus; if
            // neither has focus, nothing happens.
            case R.id.action_keyboard:
                if (mRichEt.hasFocus()) {
                    hideKeyBoard(mRichEt);
                } else if (mTitleEt.hasFocus()) {
                    hideKeyBoard(mTitleEt);
                }
                break;
            // The publish or update button; all checks and the choice between add and update are
            // in validateForm.
            case R.id.include_title_bar_right_tv:
                validateForm();
                break;
            // A tap first closes an open font or add panel and stops there, so opening settings
            // from the add panel takes two taps: one closes add, the next opens settings with the
            // animation.
            case R.id.action_set:
                if (mLlLayoutFont.getVisibility() == View.VISIBLE) {
                    mLlLayoutFont.setVisibility(View.GONE);
                } else if (mLlLayoutAdd.getVisibility() == View.VISIBLE) {
                    mLlLayoutAdd.setVisibility(View.GONE);
                } else if (mLlLayoutSetting.getVisibility() == View.VISIBLE) {
                    mLlLayoutSetting.setVisibility(View.GONE);
                } else {
                    mLlLayoutSetting.setVisibility(View.VISIBLE);
                    startAnimation(mLlLayoutSetting);
                }
                break;
            // Same precedence as action_set, with the add panel as the one opened or closed last.
            case R.id.action_add:

                if (mLlLayoutFont.getVisibility() == View.VISIBLE) {
                    mLlLayoutFont.setVisibility(View.GONE);
                } else if (mLlLayoutSetting.getVisibility() == View.VISIBLE) {
                    mLlLayoutSetting.setVisibility(View.GONE);
                } else if (mLlLayoutAdd.getVisibility() == View.VISIBLE) {
                    mLlLayoutAdd.setVisibility(View.GONE);
                } else {
                    mLlLayoutAdd.setVisibility(View.VISIBLE);
                    startAnimation(mLlLayoutAdd);
                }

                break;
            // Same precedence again, with the font panel as the target.
            case R.id.action_font://字体
                if (mLlLayoutAdd.getVisibility() == View.VISIBLE) {
                    mLlLayoutAdd.setVisibility(View.GONE);
                } else if (mLlLayoutSetting.getVisibility() == View.VISIBLE) {
                    mLlLayoutSetting.setVisibility(View.GONE);
                } else if (mLlLayoutFont.getVisibility() == View.VISIBLE) {
                    mLlLayoutFont.setVisibility(View.GONE);
                } else {
                    mLlLayoutFont.setVisibility(View.VISIBLE);
                    startAnimation(mLlLayoutFont);
                }
                break;
            // The current settings are passed in so the settings screen starts from them; the
            // result replaces mSettingParams.
            case R.id.action_task_set:
                mLlLayoutSetting.setVisibility(View.GONE);
                startActivityForResult(TaskcentSettingActivity.newIntent(context, mSettingParams), REQUEST_SETTING);
                break;
            // temp carries the current selection into the material screen, which returns a
            // replacement.
            case R.id.action_material:
                mLlLayoutAdd.setVisibility(View.GONE);
                startActivityForResult(MaterialActivity.newIntent(context, temp), REQUEST_MATERIAL);
                break;
            case R.id.taskcent_add_bottom_layout:
                break;
        }
    }

    /**
     * The is flags mirror the inline style buttons and are the values passed to setBlockquote and
     * setHeading.
     */
    boolean isBold;
    boolean isItalic;
    boolean isStrikeThrough;
    /**
     * Starts true and is rewritten by every block-style click and by the decoration listener, so
     * it holds the on or off state of the last block-style change.
     */
    boolean isclick = true;

    /**
     * Opens a panel by fading from 40% to full opacity while scaling from half to full size. The
     * pivot is the view's left edge and vertical centre, so the panel grows rightward from the
     * left, over 500 ms; both parts share the duration.
     */
    public void startAnimation(View view) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.4f, 1.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(500);
        view.startAnimation(animationSet);
    }

    /**
     * 提交前对表单进行验证
     */
    private void validateForm() {
        // Checks run in order: title, editor HTML, task level, then materials for type 2. The
        // first failure shows a toast and returns, so nothing is sent until all pass.
        String title = mTitleEt.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToastMessage("请填写任务标题");
            return;
        }

        String htmlContent = getHtml();
        if (TextUtils.isEmpty(htmlContent)) {
            showToastMessage("请填写任务内容");
            return;
        }

        // Level 0 means the settings were never set, whether from the settings screen or from a
        // loaded task.
        if (mSettingParams.level == 0) {
            showToastMessage("请设置任务属性");
            return;
        }
        // For type 2 the material string must be non-empty. It is built twice here, once for the
        // check and once for the bean.
        if (mTaskType == 2) {
            //素材采编
            if (TextUtils.isEmpty(getMaterials())) {
                showToastMessage("请添加素材");
                return;
            } else {
                mEditBean.materialIds = getMaterials();
            }
        }

        mEditBean.title = title;
        mEditBean.content = htmlContent;
        mEditBean.level = mSettingParams.level;
        // The millisecond deadline from the settings is sent as its decimal string.
        mEditBean.dateline = mSettingParams.dateLongline + "";
        mEditBean.informTypes = mSettingParams.informTypes;
        mEditBean.keywords = mSettingParams.keywords;
        // Every submit from this screen sends flowType 1.
        mEditBean.flowType = 1;
        mEditBean.tribeId = mTribeId + "";

        // A nonzero id from the intent marks edit mode: the id goes into the bean and update is
        // called; otherwise the bean goes to add with its id field left as it was.
        if (mTaskId != 0) {
            mEditBean.id = mTaskId + "";
            updateTask(mEditBean);

        } else {
            addTask(mEditBean);
        }
        Log.d(TAG, "getHtml: " + htmlContent);
    }

    /**
     * Needs the focused view only for its window token; the 0 flag passes no extra hide options.
     */
    private void hideKeyBoard(View currentFocus) {
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    /**
     * Kept in a field so the dialog's button listeners, created before the dialog is shown, can
     * dismiss it.
     */
    private AlertDialog linkDialog;

    private void showInsertLinkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("插入链接");

        linkDialog = builder.create();
        View rootView = getLayoutInflater().inflate(R.layout.dialog_insertlink, null);
        final TextInputLayout et_link_address = (TextInputLayout) rootView.findViewById(R.id.et_link_address);
        final TextInputLayout et_link_title = (TextInputLayout) rootView.findViewById(R.id.et_link_title);
        // Moves the cursor to the end of any text already in the address field.
        Editable editable = et_link_address.getEditText().getText();
        Selection.setSelection(editable, editable.length());

        rootView.findViewById(R.id.btn_ok).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                String linkAddress = et_link_address.getEditText().getText().toString();
                String linkTitle = et_link_title.getEditText().getText().toString();

                // The address is checked with AppUtil.validateLink before the title is checked, so
                // only one error shows at a time; the dialog stays open until both pass.
                if (!AppUtil.validateLink(linkAddress)) {
                    et_link_address.setError("请输入正确的超链接地址");
                } else if (TextUtils.isEmpty(linkTitle)) {
                    et_link_title.setError("请输入超链接标题");
                } else {
                    mRichEt.insertLink(linkAddress, linkTitle);
                    linkDialog.dismiss();
                }
            }
        });
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkDialog.dismiss();
            }
        });

        // Back and outside taps do not close the dialog; only OK with valid input or Cancel
        // dismisses it.
        linkDialog.setCancelable(false);
        linkDialog.setView(rootView, 0, 0, 0, 0);
        linkDialog.show();
    }


    /**
     * 获取编辑器中的html内容
     */
    private String getHtml() {
        // onDestroy sets mRichEt to null, so after that this returns "", and validateForm would
        // report missing content.
        return mRichEt != null ? mRichEt.getHtml() : "";
    }

    /**
     * 给编辑器设置内容
     */
    private void setHtml(String html) {
        // After onDestroy the editor is null and the content is dropped without error.
        if (mRichEt != null) {
            mRichEt.setHtml(html);
        }
    }


    /**
     * 初始化编辑器监听
     */
    private void initEditorEvent() {
        // Sets the editor font size to 18 and registers a listener. Each time the editor reports
        // the styles at the cursor, the listener rewrites every flag and icon from that list,
        // which keeps the buttons in line with the text.
        mRichEt.setEditorFontSize(18);
        mRichEt.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {
            @Override
            public void onStateChangeListener(String text, List<RichEditor.Type> types) {
                // Each inline style is set from whether its type is in the reported list, so a
                // style missing from the list turns its button off even if the user turned it on.
                if (types.contains(RichEditor.Type.BOLD)) {
                    mActionBold.setImageResource(R.drawable.bold_l);
                    boldActive = true;
                    isBold = true;
                } else {
                    mActionBold.setImageResource(R.drawable.bold_d);
                    boldActive = false;
                    isBold = false;
                }

                if (types.contains(RichEditor.Type.ITALIC)) {
                    mActionItalic.setImageResource(R.drawable.italic_l);
                    italicActive = true;
                    isItalic = true;
                } else {
                    mActionItalic.setImageResource(R.drawable.italic_d);
                    italicActive = false;
                    isItalic = false;
                }

                if (types.contains(RichEditor.Type.STRIKETHROUGH)) {
                    mActionStrikethrough.setImageResource(R.drawable.strikethrough_l);
                    strikeActive = true;
                    isStrikeThrough = true;
                } else {
                    mActionStrikethrough.setImageResource(R.drawable.strikethrough_d);
                    strikeActive = false;
                    isStrikeThrough = false;
                }

                // Block styles are checked in the order blockquote, H1, H2, H3, H4. A style that
                // is found clears the other block flags and icons, and a style that is missing
                // turns off its own.
                if (types.contains(RichEditor.Type.BLOCKQUOTE)) {
                    blockquoteActive = true;
                    heading1Active = false;
                    heading2Active = false;
                    heading3Active = false;
                    heading4Active = false;
                    isclick = true;
                    mActionBlockquote.setImageResource(R.drawable.blockquote_l);
                    mActionHeading1.setImageResource(R.drawable.h1_d);
                    mActionHeading2.setImageResource(R.drawable.h2_d);
                    mActionHeading3.setImageResource(R.drawable.h3_d);
                    mActionHeading4.setImageResource(R.drawable.h4_d);
                } else {
                    mActionBlockquote.setImageResource(R.drawable.blockquote_d);
                    blockquoteActive = false;
                    isclick = false;
                }

                if (types.contains(RichEditor.Type.H1)) {
                    blockquoteActive = false;
                    heading1Active = true;
                    heading2Active = false;
                    heading3Active = false;
                    heading4Active = false;
                    isclick = true;
                    mActionBlockquote.setImageResource(R.drawable.blockquote_d);
                    mActionHeading1.setImageResource(R.drawable.h1_l);
                    mActionHeading2.setImageResource(R.drawable.h2_d);
                    mActionHeading3.setImageResource(R.drawable.h3_d);
                    mActionHeading4.setImageResource(R.drawable.h4_d);
                } else {
                    mActionHeading1.setImageResource(R.drawable.h1_d);
                    heading1Active = false;
                    isclick = false;
                }

                if (types.contains(RichEditor.Type.H2)) {
                    blockquoteActive = false;
                    heading1Active = false;
                    heading2Active = true;
                    heading3Active = false;
                    heading4Active = false;
                    isclick = true;
                    mActionBlockquote.setImageResource(R.drawable.blockquote_d);
                    mActionHeading1.setImageResource(R.drawable.h1_d);
                    mActionHeading2.setImageResource(R.drawable.h2_l);
                    mActionHeading3.setImageResource(R.drawable.h3_d);
                    mActionHeading4.setImageResource(R.drawable.h4_d);
                } else {
                    mActionHeading2.setImageResource(R.drawable.h2_d);
                    heading2Active = false;
                    isclick = false;
                }

                if (types.contains(RichEditor.Type.H3)) {
                    blockquoteActive = false;
                    heading1Active = false;
                    heading2Active = false;
                    heading3Active = true;
                    heading4Active = false;
                    isclick = true;
                    mActionBlockquote.setImageResource(R.drawable.blockquote_d);
                    mActionHeading1.setImageResource(R.drawable.h1_d);
                    mActionHeading2.setImageResource(R.drawable.h2_d);
                    mActionHeading3.setImageResource(R.drawable.h3_l);
                    mActionHeading4.setImageResource(R.drawable.h4_d);
                } else {
                    mActionHeading3.setImageResource(R.drawable.h3_d);
                    heading3Active = false;
                    isclick = false;
                }

                if (types.contains(RichEditor.Type.H4)) {
                    blockquoteActive = false;
                    heading1Active = false;
                    heading2Active = false;
                    heading3Active = false;
                    heading4Active = true;
                    isclick = true;
                    mActionBlockquote.setImageResource(R.drawable.blockquote_d);
                    mActionHeading1.setImageResource(R.drawable.h1_d);
                    mActionHeading2.setImageResource(R.drawable.h2_d);
                    mActionHeading3.setImageResource(R.drawable.h3_d);
                    mActionHeading4.setImageResource(R.drawable.h4_l);
                } else {
                    mActionHeading4.setImageResource(R.drawable.h4_d);
                    heading4Active = false;
                    isclick = false;
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before init and initEditorEvent, which use the bound fields; the
        // input manager is fetched first because hideKeyBoard needs it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskcent_add);
        ButterKnife.bind(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        init();
        initEditorEvent();
    }

    @BindView(R.id.taskcent_add_ll)
    LinearLayout mRootView;
    @BindView(R.id.taskcent_add_bottom_layout)
    LinearLayout mBottomLayout;

    private void init() {
        Intent intent = getIntent();
        // Missing extras fall back to tribe 0, task 0 (new task) and type 1.
        mTribeId = intent.getIntExtra(KEY_TRIBE_ID, 0);
        mTaskId = intent.getIntExtra(KEY_TASK_ID, 0);
        mTaskType = intent.getIntExtra(KEY_TASK_TYPE, 1);

        mPresenter = new TaskcentAddPresenter();
        mPresenter.setViewer(this);

        showBackView();
        setTitleBar("任务发布");
        adapter = new MaterialAdapter(context);
        manager = new LinearLayoutManager(this);
        materialRv.setLayoutManager(manager);
        materialRv.setAdapter(adapter);

        mTitleBarRightTv.setVisibility(View.VISIBLE);
        mTitleBarRightTv.setEnabled(true);
        mTitleBarRightTv.setText("发布");

        // Focus in the title disables the font and add buttons, and focus in the editor enables
        // them again. Losing focus changes nothing, so the buttons keep the state set by the last
        // field that gained focus.
        mTitleEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    fontBtn.setEnabled(false);
                    addBtn.setEnabled(false);
                }
            }
        });

        mRichEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    fontBtn.setEnabled(true);
                    addBtn.setEnabled(true);
                }
            }
        });
        mRichEt.setPlaceholder("请输入内容");

        // Type 2 shows the material label and list; other types hide only the label.
        if (mTaskType == 2) {
            //素材采编
            materialTv.setVisibility(View.VISIBLE);
            materialRv.setVisibility(View.VISIBLE);
        } else {
            materialTv.setVisibility(View.GONE);
        }
        // Edit mode renames the title bar and button, then starts loading the task.
        if (mTaskId != 0) {
            setTitleBar("编辑任务");
            mTitleBarRightTv.setText("更新");
            getTaskMessage(mTaskId);
        }

    }

    //<editor-fold desc="task message">
    @Override
    public void getTaskMessage(int id) {
        // The loaded task is applied in the viewer callback onGetTaskMessage.
        mPresenter.getEditTaskInfo(id);
    }

    @Override
    public void onGetTaskMessage(TaskMessage data) {
        // A null result is ignored. Otherwise the settings are rebuilt from the task, including
        // the level label and a deadline formatted as yyyy-MM-dd HH:mm, so validateForm's level
        // check passes without opening the settings screen.
        if (data != null) {
            int level = data.level;
            mSettingParams.level = level;
            mSettingParams.levelStr = ConstantTypeUtil.getTaskLevel(level);
            mSettingParams.dateLongline = data.dateline;
            mSettingParams.dateLonglineStr = ABTimeUtil.millisToStringDate(data.dateline, "yyyy-MM-dd HH:mm");
            mSettingParams.informTypeList = getInformTypes(data.informTypesName, data.informTypes);
            mSettingParams.informTypes = getInformTypeIds(data.informTypes);
            mSettingParams.keywords = data.keywords;

            // Materials are parsed before the title and HTML content are put into the views.
            if (data.materialIds != null) {
                setMaterialsByIDs(data.materialIds);
            }

            mTitleEt.setText(data.title);
            setHtml(data.content);
        }
    }

    /**
     * Parses a comma-separated list in which each entry is type:mediaId with an optional :title.
     * The leading digit 1, 2, 3 or 4 selects the list in temp, and every entry is also added to
     * the adapter. For example, "1:a:News,3:c" adds a to imgAndCharType with title News and c to
     * imgType with no title. Entries starting with any other character are skipped. The adapter is
     * refreshed once at the end.
     */
    private void setMaterialsByIDs(String materialIds) {
        Logger.i("setMaterialsByIDs", "setMaterialsByIDs start " + System.currentTimeMillis());
        String[] splitStr = materialIds.split(",");
        for (String str : splitStr) {
            if (str.contains("1") && str.indexOf("1") == 0) {
                //图文和文本
                String[] split2 = str.split(":");
                MaterialBean materialBean = new MaterialBean();
                materialBean.setMedia_id(split2[1]);
                // The title is optional: "3:c:" splits to two parts, because split drops trailing
                // empty strings, so no title is set.
                if (split2.length > 2) {
                    materialBean.setTitle(split2[2]);
                }
                temp.imgAndCharType.add(materialBean);
                adapter.getData().add(materialBean);
            } else if (str.contains("2") && str.indexOf("2") == 0) {
                String[] split2 = str.split(":");
                MaterialBean materialBean = new MaterialBean();
                materialBean.setMedia_id(split2[1]);
                if (split2.length > 2) {
                    materialBean.setTitle(split2[2]);
                }
                temp.videoType.add(materialBean);
                adapter.getData().add(materialBean);
            } else if (str.contains("3") && str.indexOf("3") == 0) {
                String[] split2 = str.split(":");
                MaterialBean materialBean = new MaterialBean();
                materialBean.setMedia_id(split2[1]);
                if (split2.length > 2) {
                    materialBean.setTitle(split2[2]);
                }
                temp.imgType.add(materialBean);
                adapter.getData().add(materialBean);
            } else if (str.contains("4") && str.indexOf("4") == 0) {
                String[] split2 = str.split(":");
                MaterialBean materialBean = new MaterialBean();
                materialBean.setMedia_id(split2[1]);
                if (split2.length > 2) {
                    materialBean.setTitle(split2[2]);
                }
                temp.audioType.add(materialBean);
                adapter.getData().add(materialBean);
            }
        }
        Logger.i("setMaterialsByIDs", "setMaterialsByIDs end " + System.currentTimeMillis());
        adapter.notifyDataSetChanged();
    }

    /**
     * Pairs each inform type id with the name at the same position. For example, names "A,B" and
     * ids [3,5] give beans 3/A and 5/B. If the counts differ, an empty list is returned.
     */
    private ArrayList<ConstantTypeBean> getInformTypes(String informTypesName, ArrayList<Integer> informTypes) {
        ArrayList<ConstantTypeBean> ret = new ArrayList<>();
        int idSize = informTypes.size();
        String[] names = informTypesName.split(",");
        // An empty name string still splits into one element, so empty ids with empty names give a
        // count of 1 against 0 and return the empty list.
        if (names.length != idSize)
            return ret;
        for (int i = 0; i < idSize; i++) {
            ConstantTypeBean t = new ConstantTypeBean();
            t.value = informTypes.get(i) + "";
            t.name = names[i];
            ret.add(t);
        }

        return ret;
    }

    /**
     * Joins the ids with commas and no trailing comma: [3,5] gives "3,5", and an empty list gives
     * "".
     */
    private String getInformTypeIds(ArrayList<Integer> informTypes) {

        StringBuffer buffer = new StringBuffer();
        int size = informTypes.size();
        for (int i = 0; i < size; i++) {
            buffer.append(informTypes.get(i));
            if (i != size - 1) {
                buffer.append(",");
            }
        }

        return buffer.toString();
    }
    //</editor-fold>

    //<editor-fold desc="add/update task">
    @Override
    public void addTask(TaskcentEditBean params) {
        // addTask and updateTask only forward the bean to the presenter; the screen closes in
        // onAddTask.
        mPresenter.addTask(params);
    }

    @Override
    public void updateTask(TaskcentEditBean params) {
        mPresenter.updateTask(params);
    }

    /**
     * Posts an UPDATE event so listeners can refresh, then closes this screen.
     */
    @Override
    public void onAddTask() {
        EventBus.getDefault().post(new TaskMessageEvent(TaskMessageEvent.Type.UPDATE, true));
        finish();
    }
    //</editor-fold>

    //<editor-fold desc="upload image">
    @Override
    public void uploadImage(File imgFile) {
        mPresenter.uploadImage(imgFile);
    }

    @Override
    public void onUploadImage(AttachmentBean data) {
        // A null result inserts nothing. Otherwise the uploaded file path is inserted into the
        // editor as an image with a fixed alt text and a caption that includes the stored user
        // name.
        if (data != null) {
            mRichEt.insertImage(data.getFilePath(), "图片", "来自团中央" + prefsUtil.getString("pre_username"));
        }
    }
    //</editor-fold>

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed sub-screens are ignored, so the settings, materials and editor stay
        // as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SETTING) {
                // The returned object replaces the current settings entirely, including the level
                // that validateForm checks.
                mSettingParams = data.getParcelableExtra("result_data");
            } else if (requestCode == RICH_IMAGE_CODE) {
                if (data != null) {
                    try {
                        // The picked content URI is copied to a file, compressed, and the
                        // compressed file is uploaded; the image reaches the editor only after
                        // onUploadImage.
                        File compressFile = FileUtil.from(context, data.getData());
                        //压缩后的文件路径
                        File actualImage = Compressor.getDefault(context).compressToFile(compressFile);
                        uploadImage(actualImage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == REQUEST_MATERIAL) {
                // The adapter list is rebuilt in the order text and image, video, image, audio,
                // the same order getMaterials writes them in.
                temp = data.getParcelableExtra(MaterialActivity.MATERIAL_DATA);
                adapter.getData().clear();
                adapter.getData().addAll(temp.imgAndCharType);
                adapter.getData().addAll(temp.videoType);
                adapter.getData().addAll(temp.imgType);
                adapter.getData().addAll(temp.audioType);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The editor is removed from its parent, its children are removed, and it is destroyed;
        // then the field is nulled, which is what getHtml and setHtml check for.
        if (mRichEt != null) {
            final ViewParent viewParent = mRichEt.getParent();
            if (viewParent != null)
                ((ViewGroup) viewParent).removeView(mRichEt);
            mRichEt.removeAllViews();
            mRichEt.destroy();
            mRichEt = null;
        }
    }

    /**
     * Writes the four lists in the order 1 (text and image), 2 (video), 3 (image), 4 (audio), each
     * entry as type:mediaId:title, with commas between entries. For example, one text-and-image
     * item a titled "x:y" and one image item c with no title give "1:a:x：y,3:c:". A null temp or
     * four empty lists give "".
     */
    private String getMaterials() {
        StringBuilder sb = new StringBuilder();
        if (temp != null) {
            int imgAndCharTypeSize = temp.imgAndCharType.size();
            int videoTypeSize = temp.videoType.size();
            int imgTypeSize = temp.imgType.size();
            int audioTypeSize = temp.audioType.size();
            for (int i = 0; i < imgAndCharTypeSize; i++) {
                sb.append("1:");
                sb.append(temp.imgAndCharType.get(i).getMedia_id());
                sb.append(":");
                // A half-width colon inside a title would add a field to the entry when it is
                // split on ":" again, so it is replaced with the full-width colon. A comma in a
                // title is likewise replaced with the full-width comma so the entry is not split.
                String tempTitle = materialTitle(temp.imgAndCharType.get(i).getTitle());
                sb.append(tempTitle);
                if (i != temp.imgAndCharType.size() - 1) {//  判断是不是最后一个
                    sb.append(",");
                }
            }

            // The commas inside each loop separate entries of one list only. These checks add one
            // comma between groups, and only when a later group is non-empty, so empty groups
            // never leave a doubled or trailing comma.
            if (imgAndCharTypeSize != 0 && (videoTypeSize != 0 || imgTypeSize != 0 || audioTypeSize != 0)) {
                sb.append(",");
            }

            for (int i = 0; i < videoTypeSize; i++) {
                sb.append("2:");
                sb.append(temp.videoType.get(i).getMedia_id());
                sb.append(":");
                String tempTitle = materialTitle(temp.videoType.get(i).getTitle());
                sb.append(tempTitle);
                if (i != temp.videoType.size() - 1) {//  判断是不是最后一个
                    sb.append(",");
                }
            }

            if (videoTypeSize != 0 && (imgTypeSize != 0 || audioTypeSize != 0)) {
                sb.append(",");
            }

            for (int i = 0; i < imgTypeSize; i++) {
                sb.append("3:");
                sb.append(temp.imgType.get(i).getMedia_id());
                sb.append(":");
                String tempTitle = materialTitle(temp.imgType.get(i).getTitle());
                sb.append(tempTitle);
                if (i != temp.imgType.size() - 1) {//  判断是不是最后一个
                    sb.append(",");
                }
            }

            if (imgTypeSize != 0 && audioTypeSize != 0) {
                sb.append(",");
            }

            for (int i = 0; i < audioTypeSize; i++) {
                sb.append("4:");
                sb.append(temp.audioType.get(i).getMedia_id());
                sb.append(":");
                String tempTitle = materialTitle(temp.audioType.get(i).getTitle());
                sb.append(tempTitle);
                if (i != temp.audioType.size() - 1) {//  判断是不是最后一个
                    sb.append(",");
                }
            }

        }
        return sb.toString();
    }

    /**
     * An empty title gives ""; otherwise half-width colons and commas become full-width, so that
     * the title does not split its entry.
     */
    private static String materialTitle(String title) {
        // For example, "a:b,c" becomes "a：b，c", so that setMaterialsByIDs does not split the title
        // into extra fields or entries; a null or empty title becomes "".
        return TextUtils.isEmpty(title) ? "" : title.replaceAll(":", "：").replaceAll(",", "，");
    }

}
